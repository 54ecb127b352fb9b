/*
 * Deletes a community target by sending one delete command built from dest_type and dest_id. It
 * runs as a two-step action: step 1 only advances, and step 2 sends the command. The action ends
 * with done() when a reply arrives, or with a fixed message on any failure.
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.community.IMCmdCommuDelete;
import am.imsdk.action.IMAction;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionCommuDelete extends IMAction {

    public int dest_type;
    public long dest_id;

    @Override
    public void onActionBegan() {
        // Two steps: step 1 passes straight through and step 2 sends the command.
        mStepCount = 2;
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            case 1:
                nextStep();
                break;
            case 2: {
                IMCmdCommuDelete cmd = new IMCmdCommuDelete();
                cmd.dest_id = dest_id;
                cmd.dest_type = dest_type;

                cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                    @Override
                    public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
                        // Every failure type and error code maps to this one message, so the cause
                        // is not passed on to the caller.
                        done("community operate failed");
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
