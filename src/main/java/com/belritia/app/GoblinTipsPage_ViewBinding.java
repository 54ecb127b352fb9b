/*
 * Binds the views of a GoblinTipsPage screen to its fields through ButterKnife's Utils lookups and
 * clears those fields again on unbind. The target is held only until the first unbind.
 */
package com.belritia.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GoblinTipsPage_ViewBinding implements Unbinder {
  private GoblinTipsPage target;

  /**
   * Uses the window's decor view as the search root, so each id is looked up across the whole
   * activity layout.
   */
  @UiThread
  public GoblinTipsPage_ViewBinding(GoblinTipsPage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoblinTipsPage_ViewBinding(GoblinTipsPage target, View source) {
    this.target = target;

    // Each lookup needs the view to exist under source and to be of the given class, or it fails.
    // The quoted field name labels that failure.
    target.btReturn = Utils.findRequiredViewAsType(source, R.id.bt_return, "field 'btReturn'", ImageView.class);
    target.page1 = Utils.findRequiredViewAsType(source, R.id.page_1, "field 'page1'", LinearLayout.class);
    target.page2 = Utils.findRequiredViewAsType(source, R.id.page_2, "field 'page2'", LinearLayout.class);
    target.page3 = Utils.findRequiredViewAsType(source, R.id.page_3, "field 'page3'", LinearLayout.class);
    target.page4 = Utils.findRequiredViewAsType(source, R.id.page_4, "field 'page4'", LinearLayout.class);
    target.page5 = Utils.findRequiredViewAsType(source, R.id.page_5, "field 'page5'", LinearLayout.class);
    target.page6 = Utils.findRequiredViewAsType(source, R.id.page_6, "field 'page6'", LinearLayout.class);
    target.page7 = Utils.findRequiredViewAsType(source, R.id.page_7, "field 'page7'", LinearLayout.class);
    target.page8 = Utils.findRequiredViewAsType(source, R.id.page_8, "field 'page8'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying and then nulling target makes a second unbind throw instead of repeating. Setting
    // each field to null drops the screen's references to these views.
    GoblinTipsPage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btReturn = null;
    target.page1 = null;
    target.page2 = null;
    target.page3 = null;
    target.page4 = null;
    target.page5 = null;
    target.page6 = null;
    target.page7 = null;
    target.page8 = null;
  }
}
