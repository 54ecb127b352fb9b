/*
 * Opens DetailDescribe with an old description, queues a recognizer phrase and presses the voice
 * button, checking that the dictated text replaces the field's contents instead of being appended.
 */
package com.belritia.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.iflytek.cloud.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Publish forms: the voice button of the description editor dictates into the text field
 * (DetailDescribe → BasePublish.showIatDialog → recognizer → VoiceOnclickListener).
 */
@RunWith(AppTestRunner.class)
public class VoiceInputTest {

  @Test
  public void dictationReplacesTheDescription() {
    // Microphone permission is granted first; the queued phrase is what SpeechRecognizer returns
    // to the next recognition.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    SpeechRecognizer.queueResult("三室两厅，南北通透");
    DetailDescribe screen = Robolectric.buildActivity(DetailDescribe.class,
        new Intent().putExtra("detail", "旧的描述")).setup().get();

    // A bare View carrying the voice_6 id is handed to onClick in place of the layout's button.
    View voiceButton = new View(screen);
    voiceButton.setId(R.id.voice_6);
    screen.onClick(voiceButton);
    // Runs posted main-thread work so the recognizer result reaches the EditText before the
    // assertion.
    shadowOf(Looper.getMainLooper()).idle();

    EditText detail = screen.findViewById(R.id.et_detail);
    assertEquals("三室两厅，南北通透", detail.getText().toString());
  }
}
