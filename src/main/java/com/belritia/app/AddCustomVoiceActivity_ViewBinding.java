/*
 * Looks up the six views of AddCustomVoiceActivity by id and stores them in its annotated fields,
 * then clears those fields again on unbind.
 */
package com.belritia.app;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AddCustomVoiceActivity_ViewBinding implements Unbinder {
  private AddCustomVoiceActivity target;

  @UiThread
  public AddCustomVoiceActivity_ViewBinding(AddCustomVoiceActivity target) {
    // Uses the window's decor view as the root to search, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomVoiceActivity_ViewBinding(AddCustomVoiceActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the view is missing or has a
    // different type.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.voiceInstructionsLayout = Utils.findRequiredViewAsType(source, R.id.voice_instructions_layout, "field 'voiceInstructionsLayout'", LinearLayout.class);
    target.etMusicName = Utils.findRequiredViewAsType(source, R.id.et_music_name, "field 'etMusicName'", EditText.class);
    target.etMusicContent = Utils.findRequiredViewAsType(source, R.id.et_music_content, "field 'etMusicContent'", EditText.class);
    target.musicInstructionsLayout = Utils.findRequiredViewAsType(source, R.id.music_instructions_layout, "field 'musicInstructionsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomVoiceActivity target = this.target;
    // Clearing target first makes a second unbind call fail here rather than repeat the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etContent = null;
    target.voiceInstructionsLayout = null;
    target.etMusicName = null;
    target.etMusicContent = null;
    target.musicInstructionsLayout = null;
  }
}
