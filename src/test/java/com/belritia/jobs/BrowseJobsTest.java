package com.belritia.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import com.belritia.app.AppTestRunner;
import com.belritia.app.GoblinVoice;
import com.belritia.app.R;
import com.belritia.app.VoiceSearchResult;
import com.belritia.app.start.AppHost;
import com.iflytek.cloud.SpeechRecognizer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Voice assistant, search, categories, nearby and procurement jobs, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class BrowseJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    backend.Backend.startAsProxy();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the welcome sound
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1001).putString("userName", "13800000001").putInt("isPer", 2).commit();
  }

  @After
  public void tearDown() {
    backend.Backend.stop();
  }

  /** Holds the mic, speaks, lets go over the mic: the recognizer's text goes to the assistant. */
  private void speak(Activity goblin, String words) {
    SpeechRecognizer.queueResult(words);
    View mic = goblin.findViewById(R.id.voice_mic);
    mic.performLongClick();
    long t = SystemClock.uptimeMillis();
    mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 50, 0));
    host.settle();
  }

  /** Issue 6: a command heard through the recognizer reaches the assistant, which opens the search it names. */
  @Test
  public void spokenSearchCommandOpensTheMatchingCategories() throws Exception {
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    speak(goblin, "搜索五金");
    assertEquals("好哒！小妖正在为您执行", ((TextView) goblin.findViewById(R.id.tv_leftcontent)).getText().toString());
    Activity result = host.next();
    assertTrue(result instanceof VoiceSearchResult);
    assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("#tv_content: 五金工具"));
  }
}
