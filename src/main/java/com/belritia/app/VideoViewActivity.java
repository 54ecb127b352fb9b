/*
 * Plays the video whose address arrives as the "uri" string extra, with standard playback controls
 * attached. Playback starts as soon as the screen is created; the return icon closes it.
 */
package com.belritia.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoViewActivity extends AppCompatActivity {

    private VideoView videoView;
    private String uri;
    private ImageView ivReturn;
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_view_layout);
        videoView = (VideoView) findViewById(R.id.videoView);
        ivReturn =(ImageView) findViewById(R.id.iv_return);
        intent = getIntent();
        uri =intent.getStringExtra("uri");
//使用MediaController
        MediaController mediaController = new MediaController(this);
        // Uri.parse rejects null, so the caller must always pass the "uri" extra.
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setMediaController(mediaController);
        // The controller and the view are linked both ways, so the controls drive this view's
        // playback.
        mediaController.setMediaPlayer(videoView);

//让videoView获取焦点
        videoView.requestFocus();
//开始播放
        videoView.start();
        // Leaving the screen is the only action the return icon performs.
        ivReturn.setOnClickListener((view) -> finish());
    }
}
