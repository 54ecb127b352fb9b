// Stand-in for ShareSDK Yixin's YXMessage: a message handed back from the Yixin app (no fields used).
package cn.sharesdk.yixin.utils;

public class YXMessage {
}
