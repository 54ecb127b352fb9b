/*
 * Connects the activity's annotated fields to their views and clears them again. The constructor
 * looks up each of the eight checkboxes and the return button by id, under the given root view or
 * the window's decor view, and stores it in the matching field. unbind sets every one of those
 * fields to null and allows only one call.
 */
package com.belritia.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InfoShowSettingActivity_ViewBinding implements Unbinder {
  private InfoShowSettingActivity target;

  @UiThread
  public InfoShowSettingActivity_ViewBinding(InfoShowSettingActivity target) {
    // Uses the window's decor view as the root, so the lookup covers the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoShowSettingActivity_ViewBinding(InfoShowSettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not of the given class;
    // the quoted field name goes into that error message.
    target.cb1 = Utils.findRequiredViewAsType(source, R.id.cb_1, "field 'cb1'", CheckBox.class);
    target.cb2 = Utils.findRequiredViewAsType(source, R.id.cb_2, "field 'cb2'", CheckBox.class);
    target.cb3 = Utils.findRequiredViewAsType(source, R.id.cb_3, "field 'cb3'", CheckBox.class);
    target.cb4 = Utils.findRequiredViewAsType(source, R.id.cb_4, "field 'cb4'", CheckBox.class);
    target.cb5 = Utils.findRequiredViewAsType(source, R.id.cb_5, "field 'cb5'", CheckBox.class);
    target.cb6 = Utils.findRequiredViewAsType(source, R.id.cb_6, "field 'cb6'", CheckBox.class);
    target.cb7 = Utils.findRequiredViewAsType(source, R.id.cb_7, "field 'cb7'", CheckBox.class);
    target.cb8 = Utils.findRequiredViewAsType(source, R.id.cb_8, "field 'cb8'", CheckBox.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoShowSettingActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb1 = null;
    target.cb2 = null;
    target.cb3 = null;
    target.cb4 = null;
    target.cb5 = null;
    target.cb6 = null;
    target.cb7 = null;
    target.cb8 = null;
    target.btnReturn = null;
  }
}
