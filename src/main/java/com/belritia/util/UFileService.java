/*
 * Background service that uploads a batch of local files to a UFile bucket and then posts them as
 * a publication to the app's API. onStartCommand reads the file paths and post fields from the
 * intent, builds the SDK client and starts one asynchronous upload per file; each upload first
 * records its object's public URL. The SDK callbacks count finished uploads, and when the count
 * reaches the batch size setPublish runs, splits the URLs into video and image fields, and starts
 * PublishAsyncTask. After the server replies, the URLs and text are broadcast. Const.isComplete
 * stays false until every upload of the batch has reported.
 */
package com.belritia.util;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.ucloud.ufile.UfileClient;
import cn.ucloud.ufile.api.ApiError;
import cn.ucloud.ufile.api.object.ObjectApiBuilder;
import cn.ucloud.ufile.api.object.ObjectConfig;
import cn.ucloud.ufile.auth.ObjectRemoteAuthorization;
import cn.ucloud.ufile.auth.UfileObjectRemoteAuthorization;
import cn.ucloud.ufile.bean.PutObjectResultBean;
import cn.ucloud.ufile.bean.UfileErrorBean;
import cn.ucloud.ufile.http.UfileCallback;
import cn.ucloud.ufile.util.MimeTypeUtil;

import com.luck.picture.lib.tools.PictureFileUtils;
import com.belritia.common.Const;
import com.belritia.httputil.HttpUtil;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Request;

/**
 * UFile 上传服务
 *
 */
public class UFileService extends Service {
    /**
     * fileNum counts uploads that have finished, successfully or not; the batch ends when it
     * equals fileList.size().
     */
    private int userId, fileNum = 0;
    private ObjectConfig objectConfig;
    private ObjectApiBuilder objectApiBuilder;
    private UfileObjectRemoteAuthorization authorization;
    private File file;
    /**
     * fileUrlList holds one URL per started upload, in start order rather than completion order.
     */
    private ArrayList<String> fileList = new ArrayList<String>(), fileUrlList = new ArrayList<>();
    private StringBuffer sb;
    private String fileName;
    private String content, videoUrl, thumbUrl, id, aiKey;
    /**
     * uploadFailed becomes true if any upload in the batch errors, which stops the publish step.
     */
    private boolean haveVideo, uploadFailed;
    private Intent intent;

    private String publicKey = "YOUR_UFILE_PUBLIC_KEY";
    private String authUrl = "http://www.app-host.example/ufilesdk/FileOperateSign.php";
    private String authPrivateUrl = "http://www.app-host.example/ufilesdk/FileAddressSign.php";
    private String targetBucketName = "ysfile";
    private String fileUrl = "http://ysfile.cn-bj.ufileos.com/";

    /**
     * Built on the main thread with the service, so Runnables posted from SDK callback threads run
     * where toasts can be shown.
     */
    Handler handler = new Handler();


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Const.isComplete = false;
        // A new batch starts its own count and list.
        fileNum = 0;
        fileUrlList = new ArrayList<>();
        uploadFailed = false;
        userId = StringUtil.getUserInfo(getApplicationContext()).getUserId();
        // The client is rebuilt for each batch, with authorization handled through the two signing
        // URLs above.
        objectConfig = new ObjectConfig("cn-bj", "ufileos.com");
        authorization = new UfileObjectRemoteAuthorization(publicKey, new ObjectRemoteAuthorization.ApiConfig(authUrl, authPrivateUrl));
        objectApiBuilder = UfileClient.object(authorization, objectConfig);
        // getStringArrayListExtra returns null when the extra is absent, so every start intent
        // must carry fileList.
        fileList = intent.getStringArrayListExtra("fileList");
        haveVideo = intent.getBooleanExtra("haveVideo", false);
        content = intent.getStringExtra("content");
        id = intent.getStringExtra("id");
        aiKey = intent.getStringExtra("aiKey");
        // All files upload at once. An empty list starts nothing, so setPublish never runs and
        // Const.isComplete stays false.
        for (int i = 0; i < fileList.size(); i++) {
            file = new File(fileList.get(i));
            Log.e("file----", file.getPath());
            upLoad(file);
        }
        // Not restarted after the process is killed: the batch's intent is gone then.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * The object name is the user id, then the current milliseconds, then two random numbers from
     * 1 to 10, then the original extension. For example, user 42 at millisecond 1000 drawing 3 and
     * 10 gives 421000310.jpg.
     */
    public void upLoad(File file) {
        sb = new StringBuffer();
        for (int i = 0; i < 2; i++) {
            sb.append((int) (Math.random() * 10 + 1));
        }
        fileName = String.valueOf(userId) + System.currentTimeMillis() + sb.toString() + "." + StringUtil.getExtensionName(file.getName());
        // The URL is listed before the upload ends, so it stays in the list even if this upload
        // later fails.
        fileUrlList.add(fileUrl + fileName);
        objectApiBuilder.putObject(file, MimeTypeUtil.getMimeType(file.getName())).nameAs(fileName).toBucket(targetBucketName).executeAsync(new UfileCallback<PutObjectResultBean>() {
            @Override
            public void onProgress(long byteWritten, long contentLength) {
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onResponse(PutObjectResultBean response) {
                // Uploads end on the SDK's threads; the count is kept under one lock.
                synchronized (UFileService.this) {
                    fileNum++;
                    Log.e("success-----", fileNum + "%" + fileList.size());
                    // Only the callback whose increment reaches the batch size calls setPublish,
                    // so it runs once per batch.
                    if (fileNum == fileList.size()) {
                        Const.isComplete = true;
                        setPublish();
                    }
                }
            }

            @Override
            @RequiresApi(api = Build.VERSION_CODES.O)
            public void onError(Request request, ApiError error, UfileErrorBean response) {
                synchronized (UFileService.this) {
                    // A failure still counts toward the total, so the batch still ends and
                    // setPublish then declines to publish.
                    fileNum++;
                    uploadFailed = true;
                    Log.e("error-----", fileNum + "%" + fileList.size());
                    if (fileNum == fileList.size()) {
                        Const.isComplete = true;
                        setPublish();
                    }
                }
            }
        });
    }

    /**
     * 提交发布
     */
    private void getPublishData() {
        // When offline, nothing is posted and no broadcast is sent.
        if (NetStates.isNetworkConnected(this)) {
            new PublishAsyncTask().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on an SDK callback thread; String.join below needs API 26 on Android, hence the
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void setPublish() {
        PictureFileUtils.deleteCacheDirFile(this);
        // A file that was not stored is not published: the post is not sent.
        if (uploadFailed) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showMsg(getApplicationContext(), "上传失败");
                }
            });
            return;
        }
        // With a video, the first URL is the video and the rest, joined with '|', fill the thumb
        // field. For example, [v, a, b] gives videoUrl v and thumbUrl "a|b". remove(0) also drops
        // the video URL from the list that is broadcast later, and a single URL sets only
        // videoUrl.
        if (haveVideo) {
            if (fileUrlList.size() == 1) {
                videoUrl = fileUrlList.get(0);
            } else if (fileUrlList.size() > 1) {
                videoUrl = fileUrlList.get(0);
                fileUrlList.remove(0);
                thumbUrl = String.join("|", fileUrlList);
            }
        } else {
            if (fileUrlList != null) {
                thumbUrl = String.join("|", fileUrlList);
            }
        }
        getPublishData();
    }

    /**
     * 发送数据广播
     */
    private void sendData() {
        // Without aiKey, the broadcast carries the circle id and the BrandCircleFocusActivity
        // action; otherwise it uses this class's full name as the action.
        intent = new Intent();
        intent.putExtra("list", fileUrlList);
        intent.putExtra("haveVideo", haveVideo);
        intent.putExtra("content", content);
        if (TextUtils.isEmpty(aiKey)) {
            intent.putExtra("id", id);
            intent.setAction("BrandCircleFocusActivity");
        } else {
            intent.setAction("com.belritia.util.UFileService");
        }
        sendBroadcast(intent);
    }

    /**
     * Sends the publication as named form fields to the app API, then reports the outcome and
     * broadcasts the data.
     */
    class PublishAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addquanpost");
            names.add("userid");
            values.add(String.valueOf(userId));
            names.add("quanid");
            values.add(id + "");
            names.add("content");
            values.add(content);
            // Empty thumb or video values are left out of the request entirely.
            if (!TextUtils.isEmpty(thumbUrl)) {
                names.add("thumb");
                values.add(thumbUrl);
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                names.add("vedio");
                values.add(videoUrl);
            }
            names.add("back");
            values.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取到的发布信息为：" + data);
            // An empty reply shows a timeout toast, the literal "error" sends message 105 to the
            // handler, and any other reply is parsed by JsonTools.getResult.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String code = JsonTools.getResult(data, handler);
                if (code.equals("succeed")) {
                    ToastUtil.showMsg(getApplicationContext(), "发布成功");
                } else {
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                }
            }

            // The broadcast goes out whatever the server answered.
            sendData();
        }
    }

}
