/*
 * Posts a comment with text content under topic topicId, sending commId along with it, and stores
 * the id of the new comment that the server returns. Input is checked before any step runs. Step 2
 * sends the command and reads "comm_id" from the reply.
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.community.IMCmdCreateComm;
import am.imsdk.action.IMAction;
import am.imsdk.t.DTLog;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionCreateComm extends IMAction {

    /**
     * Output field, filled from the reply's "comm_id" on success, and separate from commId, which
     * is an input sent with the request.
     */
    public long comm_id;
    public long commId;
    public long topicId;
    public String content;

    @Override
    public void onActionBegan() {
        // A zero topicId, a null content or an empty content ends the action with an SDK error,
        // and mStepCount is then left unset.
        if(topicId==0||content==null||content.length()==0){
            DTLog.w("doneWithIMSDKError!");
            doneWithIMSDKError();
        }else{
            mStepCount = 2;
        }
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            case 1:
                nextStep();
                break;
            case 2: {
                IMCmdCreateComm cmd = new IMCmdCreateComm();
                cmd.commId = commId;
                cmd.topicId = topicId;
                cmd.content = content;

                cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                    @Override
                    public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
                        // Error code 111 is reported as a missing commId, and all other failures
                        // share one message.
                        if(errorCode==111){
                            done("commId is no exist");
                        }else{
                            done("create comm failed");
                        }
                    }
                };

                cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
                    @Override
                    public void onRecvEnd(JSONObject recvJsonObject) throws JSONException {
                        // A null reply body counts as failure, and a body without "comm_id" makes
                        // getLong throw JSONException out of this listener.
                        if (recvJsonObject != null) {
                            comm_id = recvJsonObject.getLong("comm_id");
                            done();
                        } else {
                            done("create comm failed");
                        }
                    }
                };

                cmd.send();

                break;
            }
            default:
                break;
        }
    }
}
