/*
 * Offers and runs an in-app update from a VersionInfo. checkUpdate shows a prompt, and choosing
 * download opens a progress dialog and starts a worker thread. The thread streams the apk from the
 * update server into a per-version folder on external storage, posting progress and completion to
 * a main-thread Handler. On completion the handler closes the dialog, and installApk checks that
 * the file carries this app's package name and signatures before handing it to the system
 * installer; a mismatching file is deleted. Cancelling sets a flag that the download loop checks
 * after each chunk.
 */
package com.belritia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belritia.app.R;
import com.belritia.entity.VersionInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

/**
 * 更新
 */
public class UpdateVersion {
    /**
     * Dialogs are built on this context, so it must be able to host windows, such as an Activity.
     */
    private Context mContext;
    private VersionInfo versionInfo;
    //进度条
    private ProgressBar progressBar;
    //是否取消更新
    private boolean isInterceptDownload = false;
    /**
     * Percent written by the download thread and read by the handler when message 1 arrives.
     */
    private int progress = 0;
    private AlertDialog mDownloadDialog = null;

    /**
     * 初始化
     */
    public UpdateVersion(Context context, VersionInfo versionInfo) {
        this.mContext = context;
        this.versionInfo = versionInfo;
    }

    /**
     * 有版本信息时显示更新提示
     */
    public void checkUpdate() {
        // A null VersionInfo shows only a toast and never reaches the download.
        if (versionInfo != null) {
            //显示提示对话框
            showUpdateDialog();
        } else {
            //版本信息读取失败
            Toast.makeText(mContext, "读取数据失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示更新信息对话框
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle("版本更新");
        //更新说明
        builder.setMessage("更新日志");
        //确定更新
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                showDownloadDialog();
            }
        });
        //稍后更新
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                /**
                 * 以后再说无动作
                 **/
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {
        // Kept in a field so the handler can cancel it when the download completes.
        mDownloadDialog = new AlertDialog.Builder(mContext).create();
        mDownloadDialog.setTitle("版本更新中...");
        View v = LayoutInflater.from(mContext).inflate(R.layout.update_version_progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.pb_update_progress);
        mDownloadDialog.setView(v);
        // Cancel only sets the flag; the worker stops after its current chunk and leaves the
        // partial file on disk.
        mDownloadDialog.setButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isInterceptDownload = true; //设置取消状态
            }
        });
        mDownloadDialog.show();
        downloadApk();
    }

    /**
     * 下载文件线程
     */
    private void downloadApk() {
        Thread downLoadThread = new Thread(downApkRunnable);
        downLoadThread.start();
    }

    /**
     * 开启一个线程下载apk
     * 更新进度条
     */
    private Runnable downApkRunnable = new Runnable() {
        @Override
        public void run() {

            // Checked on the worker thread, so the warning dialog is posted to the main-thread
            // handler.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle("提示");
                builder.setMessage("当前设备无SD卡，数据无法下载");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                    }
                });
                return;
            }
            try {
                // The relative path from VersionInfo is appended to the update host; its last
                // segment also names the local file.
                URL url = new URL("http://update.app-host.example/" + versionInfo.getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                // Per-version folder, created together with any missing parent folders.
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/" + versionInfo.getVersion());
                if (!file.exists()) {
                    file.mkdirs();
                }
                //最新安装包名称
                String apkName = versionInfo.getUrl().substring(versionInfo.getUrl().lastIndexOf("/") + 1, versionInfo.getUrl().length());
                // installApk rebuilds this exact path, so both places must change together.
                String apkFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/" + versionInfo.getVersion() + "/" + apkName;
                File ApkFile = new File(apkFile);
                FileOutputStream fos = new FileOutputStream(ApkFile);

                int count = 0;
                byte buf[] = new byte[1024];

                // Each pass reads up to 1 KB, sets progress to count divided by Content-Length
                // times 100, and notifies the handler. For example, 51200 of 102400 bytes gives
                // 50. When read reports no more data, message 0 starts the install.
                do {
                    int numRead = is.read(buf);
                    count += numRead;
                    progress = (int) (((float) count / length) * 100);
                    //更新进度
                    handler.sendEmptyMessage(1);
                    if (numRead <= 0) {
                        //下载完成
                        handler.sendEmptyMessage(0);
                        return;
                    }
                    fos.write(buf, 0, numRead);
                } while (!isInterceptDownload);//点击取消就停止下载.

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                System.out.println("异常信息：" + e.getMessage());
                e.printStackTrace();
            }

        }

    };
    /**
     * new Handler() binds to the looper of the thread that constructs this object, so the object
     * must be created on the main thread, because the messages touch views.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Finish: hide the bar, cancel the dialog, then install.
                case 0:
                    //下载完成，安装
                    progressBar.setVisibility(View.GONE);
                    mDownloadDialog.cancel();
                    installApk();
                    break;
                case 1:
                    //更新进度
                    progressBar.setProgress(progress);
                    break;
            }
        }
    };

    /**
     * 调用系统的安装程序
     */
    private void installApk() {
        // Same path the download wrote to; if the file is missing, the method ends without a
        // message.
        String apkName = versionInfo.getUrl().substring(versionInfo.getUrl().lastIndexOf("/") + 1, versionInfo.getUrl().length());
        File apkfile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/updateApkFile/" + versionInfo.getVersion() + "/" + apkName);
        if (!apkfile.exists()) {
            return;
        }
        // Only an apk from the same package, signed like the running app, is passed on; otherwise
        // it is removed.
        if (!isSignedLikeInstalledApp(apkfile)) {
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// Uri may not leave the app: the installer reads the apk through
        // the app's FileProvider (external-path in res/xml/file_paths.xml), with read access granted.
        Uri apkUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? MyFileProvider.getUriForFile(mContext, "com.yancy.gallerypickdemo.fileprovider", apkfile)
                : Uri.fromFile(new File(apkfile.getAbsolutePath()));
        i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context start the installer; the read grant lets the
        // installer open the content Uri.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        mContext.startActivity(i);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    private boolean isSignedLikeInstalledApp(File apk) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
