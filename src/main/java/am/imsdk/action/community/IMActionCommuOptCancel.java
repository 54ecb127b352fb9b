/*
 * Cancels a community operation of type ntype on the target given by dest_type and dest_id. It
 * uses the same two-step pattern as the other community actions: step 1 advances at once and step
 * 2 sends the command. Any failure ends with one generic message, and any reply ends with success.
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.community.IMCmdCommuOptCancel;
import am.imsdk.action.IMAction;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionCommuOptCancel extends IMAction {

    public int dest_type;
    public long dest_id;
    /**
     * Copied unchanged into the command's ntype, and this class places no range on it.
     */
    public int ntype;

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
                IMCmdCommuOptCancel cmd = new IMCmdCommuOptCancel();
                cmd.dest_id = dest_id;
                cmd.dest_type = dest_type;
                cmd.ntype = ntype;

                cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                    @Override
                    public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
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
