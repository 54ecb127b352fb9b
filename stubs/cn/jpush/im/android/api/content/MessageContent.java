// Stand-in for JMessage's MessageContent: base type of a message's content.
package cn.jpush.im.android.api.content;

public abstract class MessageContent {
}
