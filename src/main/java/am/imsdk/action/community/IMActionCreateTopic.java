/*
 * Creates a topic with a title and content, first uploading any attached bitmaps so their file ids
 * can go with the create command. Step 1 compresses each bitmap to JPEG in its own AsyncTask and
 * starts one upload action per bitmap. Each finished upload adds its file id to mFileIDList, and
 * the step advances only when that list is as long as mBitmapList. Step 2 builds the create
 * command, attaches the collected ids as images, and on reply stores the server's "topic_id".
 */
package am.imsdk.action.community;

import am.dtlib.model.c.socket.DTCmd;
import am.imsdk.aacmd.community.IMCmdCreateTopic;
import am.imsdk.action.IMAction;
import am.imsdk.action.fileserver.IMActionUploadFile;
import am.imsdk.t.DTLog;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IMActionCreateTopic extends IMAction {

    /**
     * File ids of finished uploads in the order the uploads complete, which need not match the
     * order of mBitmapList; this list stays null when there are no bitmaps.
     */
    private List<String> mFileIDList;
    public List<Bitmap> mBitmapList;
    /**
     * Output id read from the reply, whereas topicId below is an input sent with the request.
     */
    public long topic_id;
    public String title;
    public long topicId;
    public String content;

    @Override
    public void onActionBegan() {
        // Only content is required, so title and topicId are sent as they are even when null or
        // zero.
        if (content == null || content.length() == 0) {
            DTLog.w("doneWithIMSDKError!");
            doneWithIMSDKError();
        } else {
            mStepCount = 2;
        }
    }

    @Override
    public void onActionStepBegan(int stepNumber) {
        switch (stepNumber) {
            case 1:
                if (mBitmapList == null || mBitmapList.size() == 0)//如果没有图片,则跳过图片上传步骤
                    nextStep();
                else {
                    // A fresh list for each run, so the size check against mBitmapList counts only
                    // the uploads from this run.
                    mFileIDList = new ArrayList<String>();
                    for (int i = 0; i < mBitmapList.size(); i++) {
                        AsyncTask<Bitmap, Integer, byte[]> asyncTask = new AsyncTask<Bitmap, Integer, byte[]>() {
                            @Override
                            protected byte[] doInBackground(Bitmap... params) {
                                Bitmap bitmap = params[0];
                                byte[] buffer = null;
                                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                                // Compresses to JPEG at quality 50 into the stream, and only those
                                // bytes are uploaded.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                                buffer = stream.toByteArray();
                                try {
                                    stream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                return buffer;
                            }

                            @Override
                            protected void onPostExecute(byte[] buffer) {
                                super.onPostExecute(buffer);
                                final IMActionUploadFile action = new IMActionUploadFile();
                                action.mBuffer = buffer;
                                action.mTimeoutInterval = 60;
                                action.mOnActionFailedListener = new OnActionFailedListener() {
                                    @Override
                                    public void onActionFailed(String errorInfo) {
                                        // A single failed upload ends the whole action with an
                                        // upload error.
                                        done("upload file error!");
                                        DTLog.e("upload file error!");
                                    }
                                };
                                action.mOnActionPartiallyDoneListener = new OnActionPartiallyDoneListener() {
                                    @Override
                                    public void onActionPartiallyDone(double donePercentage) {

                                    }
                                };
                                action.mOnActionDoneEndListener = new OnActionDoneEndListener() {

                                    @Override
                                    public void onActionDoneEnd() {
                                        // The id is added before the size check, so with 3 bitmaps
                                        // the third completed upload makes the sizes equal (3 ==
                                        // 3) and starts step 2.
                                        mFileIDList.add(action.mFileID);
                                        if (mFileIDList.size() == mBitmapList.size())
                                            nextStep();
                                    }
                                };
                                action.begin();
                            }
                        };
                        // Each bitmap gets its own task, started here with that bitmap as its only
                        // parameter.
                        asyncTask.execute(mBitmapList.get(i));
                    }

                }
                break;
            case 2: {
                IMCmdCreateTopic cmd = new IMCmdCreateTopic();
                cmd.title = title;
                cmd.topicId = topicId;
                cmd.content = content;
                // When nothing was uploaded, the images field of the command is left unset.
                if (mFileIDList != null && mFileIDList.size() > 0) {
                    String[] ids = mFileIDList.toArray(new String[mFileIDList.size()]);
                    cmd.images = ids;
                }
                cmd.mOnCommonFailedListener = new DTCmd.OnCommonFailedListener() {
                    @Override
                    public void onCommonFailed(DTCmd.FailedType type, long errorCode, JSONObject errorJsonObject) throws JSONException {
                        done("create topic failed");
                    }
                };

                cmd.mOnRecvEndListener = new DTCmd.OnRecvEndListener() {
                    @Override
                    public void onRecvEnd(JSONObject recvJsonObject) throws JSONException {
                        // A null reply fails, and a reply without "topic_id" makes getLong throw
                        // JSONException.
                        if (recvJsonObject != null) {
                            topic_id = recvJsonObject.getLong("topic_id");
                            done();
                        } else {
                            done("create topic failed");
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
