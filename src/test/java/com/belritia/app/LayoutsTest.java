/*
 * Inflates app layouts under an AppCompat theme and asserts that view ids resolve to the widget
 * classes the screens cast them to, including a button that exists only after a ViewStub is
 * inflated.
 */
package com.belritia.app;

import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The layouts hold the views their screens look up, with the classes the screens cast them to. */
@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class LayoutsTest {
  /**
   * The ContextThemeWrapper supplies Theme.AppCompat.Light.DarkActionBar so theme attributes used
   * by the layouts resolve; the null parent means no root layout params are applied.
   */
  private View inflate(int layout) {
    return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar)).inflate(layout, null);
  }

  @Test
  public void screensFindTheirViews() {
    View hub = inflate(R.layout.goblin_main_layout);   // GoblinVoice
    // instanceof is false for null as well, so a missing id fails the same way as a wrong widget
    // class.
    assertTrue(hub.findViewById(R.id.content) instanceof EditText);
    assertTrue(hub.findViewById(R.id.voice_mic) instanceof ImageView);
    assertTrue(hub.findViewById(R.id.tv_leftcontent) instanceof TextView);

    View pwd = inflate(R.layout.money_dialog_pwd);     // MoneyTransfer's password dialog
    assertTrue(pwd.findViewById(R.id.password) instanceof EditText);
    assertTrue(pwd.findViewById(R.id.submit) instanceof Button);

    // MyJobWanted inflates its no-data stub and wires the button inside it
    View wanted = inflate(R.layout.my_job_wanted_layout);
    // The button belongs to the stub's own layout, so it is only reachable through the view that
    // inflate() returns.
    View noData = ((ViewStub) wanted.findViewById(R.id.viewstub_no_data)).inflate();
    assertTrue(noData.findViewById(R.id.btn_establish_resume) instanceof Button);
  }
}
