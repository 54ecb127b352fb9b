// Stand-in for SMSSDK's EventHandler: receives the outcome of an SMSSDK request (see SMSSDK).
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
