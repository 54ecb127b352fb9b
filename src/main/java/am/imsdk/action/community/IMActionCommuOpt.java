/*
 * Sends a community operation of kind opt_type against the target named by dest_type and dest_id,
 * using a two-step action whose first step just advances. Known server error codes become distinct
 * failure messages. A received reply ends the action successfully without its body being read.
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.community.IMCmdCommuOpt;
import am.imsdk.action.IMAction;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionCommuOpt extends IMAction {
    public int dest_type;
    public long dest_id;
    public int opt_type;

    @Override
    public void onActionBegan() {
        mStepCount = 2;
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            case 1:
                nextStep();
                break;
            case 2: {
                IMCmdCommuOpt cmd = new IMCmdCommuOpt();
                cmd.dest_id = dest_id;
                cmd.dest_type = dest_type;
                cmd.opt_type = opt_type;

                cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                    @Override
                    public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
                        // Code 111 means the target was not found, and the message depends on
                        // dest_type: a dest_type of 1 reports a missing topicId, and any other
                        // value reports a missing commId.
                        if (errorCode == 111) {
                            if (dest_type == 1)
                                done("topicId is no exist");
                            else
                                done("commId is no exist");
                        } else if(errorCode == 112){
                            // Code 112 gets its own message, and every other code falls through to
                            // the generic message below.
                            done("operate repeat");
                        } else {
                            done("community operate failed");
                        }
                    }
                };

                cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
                    @Override
                    public void onRecvEnd(JSONObject recvJsonObject) throws JSONException {
                        done();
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
