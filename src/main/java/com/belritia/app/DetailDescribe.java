/*
 * Edits a text description with an optional voice clip and returns both to the caller. getData
 * reads the detail text, voice path and flags from the starting intent, then either locks the
 * screen read-only or plays the clip and shows the voice controls. Taps go through onClick. Back
 * returns the text, the current clip path and a removal flag with result code 15. The record
 * button goes through PermissionChecker before opening a Record popup, and another button fills
 * the text from voice dictation. The MediaPlayer created in getData serves all playback and is
 * released in onDestroy.
 */
package com.belritia.app;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.RequiresApi;

import com.belritia.common.Const;
import com.belritia.util.PermissionChecker;
import com.belritia.util.StringUtil;
import com.belritia.view.Record;

public class DetailDescribe extends BaseList implements View.OnClickListener {
    private Intent intent;
    private EditText et_detail;
    private ImageView voice;
    private ImageView voice_fresh;
    private Button btn_voice;
    private String detail;
    private String mDetail;
    private String file;
    private MediaPlayer player;
    private String filePath = null;
    private int noVoice;
    private Boolean isRemoveVoice;
    /**
     * Last clicked view; the permission callbacks anchor the Record popup on it.
     */
    private View view;
    private PermissionChecker mPermissionChecker;
    private RelativeLayout relBottom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.detail_describe_layout);
        initContentView();
        getData();
    }

    private void initContentView() {
        et_detail = (EditText) findViewById(R.id.et_detail);
        voice = (ImageView) findViewById(R.id.voice);
        voice_fresh = (ImageView) findViewById(R.id.voice_fresh);
        btn_voice = (Button) findViewById(R.id.btn_voice);
        relBottom = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    private void getData() {
        player = new MediaPlayer();
        intent = getIntent();
        detail = intent.getStringExtra("detail");
        file = intent.getStringExtra("voice");
        // Defaults to -1 when absent; only the value 1 hides the clip-removal and record controls.
        noVoice = intent.getIntExtra("noVoice", -1);
        // Read-only mode hides the bottom bar and disables editing, and no clip is played even if
        // one was passed.
        if (intent.getBooleanExtra("isRefundDetailsAty", false)) {
            relBottom.setVisibility(View.GONE);
            et_detail.setEnabled(false);
        } else {
            if (noVoice == 1) {
                voice_fresh.setVisibility(View.GONE);
                btn_voice.setVisibility(View.GONE);
            }

            if (file != null) {
                // Plays the passed clip at once, using the passed path with test.aac appended.
                StringUtil.playVoice(DetailDescribe.this, file + "test.aac", player);
                // Keeps the passed path, so back returns it unchanged unless it is removed or
                // re-recorded.
                filePath = file;
                voice.setVisibility(View.VISIBLE);
            }
        }
        if (detail != null) {
            et_detail.setText(detail);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onClick(final View v) {
        view = v;
        switch (v.getId()) {
            case R.id.btn_return:
                // The keyboard is dismissed before the result is sent.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 2);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                mDetail = et_detail.getText().toString();
                intent = new Intent();
                // The text is read from the field, so both typed edits and dictation are included.
                intent.putExtra("Detail", mDetail);
                intent.putExtra("filePath", filePath);
                intent.putExtra("isRemoveVoice", isRemoveVoice);
                setResult(15, intent);
                finish();
                break;
            case R.id.btn_voice:
                setPermission();
                break;
            case R.id.voice_6:
                // Dictation replaces the text: the field is cleared, and each recognised piece is
                // appended with the cursor moved to the end.
                et_detail.setText(null);
                showIatDialog(false);
                setVoiceOnclickListener(new BasePublish.VoiceOnclickListener() {

                    @Override
                    public void getContent(String result) {
                        et_detail.append(result);    //追加显示
                        et_detail.setSelection(et_detail.length());
                    }
                });
                break;
            case R.id.voice:
                // Plays from the superclass's voicePath plus test.aac, not from filePath.
                StringUtil.playVoice(DetailDescribe.this, voicePath + "test.aac", player);
                break;
            case R.id.voice_fresh:
                // Removing the clip clears filePath, so back returns no path, and marks the
                // removal for the caller.
                filePath = null;
                isRemoveVoice = true;
                voice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 设置录音所需要的权限
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void setPermission() {
        mPermissionChecker = new PermissionChecker();
        mPermissionChecker.setActivity(this).setDefaultDialog(true)
                .setPermissions(new String[]{"android.permission.RECORD_AUDIO","android.permission.WRITE_EXTERNAL_STORAGE"})
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        // Both grant callbacks do the same thing: open the recorder popup under
                        // the clicked view.
                        isRemoveVoice = true;
                        Record popWin = new Record(DetailDescribe.this);
                        popWin.showAsDropDownp1(view);
                        popWin.setTimeOnclickListener(new Record.TimeOnclickListener() {

                            @Override
                            public void getTime(int time, String path) {
                                // A recording time of zero or less keeps the previous path.
                                // Otherwise the new path is stored here and in the shared
                                // Const.recordPath.
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath = path;
                                }
                            }
                        });
                    }
                    @Override
                    public void onGrantSuccess() {
                        isRemoveVoice = true;
                        Record popWin = new Record(DetailDescribe.this);
                        popWin.showAsDropDownp1(view);
                        popWin.setTimeOnclickListener(new Record.TimeOnclickListener() {

                            @Override
                            public void getTime(int time, String path) {
                                if (time > 0) {
                                    filePath = path;
                                    Const.recordPath = path;
                                }
                            }
                        });

                    }

                    @Override
                    public void onGrantFail() {

                    }
                }).checkPermission();
    }


    @Override
    protected void onDestroy() {
        // Releases the player so it holds no media resources after the screen closes.
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 0 is handed to the checker; other codes are ignored.
            case 0:
                mPermissionChecker.onRequestPermissionsResult(
                        requestCode, permissions, grantResults);
                break;
        }
    }
}
