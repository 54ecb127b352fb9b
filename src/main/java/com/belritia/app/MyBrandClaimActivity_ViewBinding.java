/*
 * Binds MyBrandClaimActivity's view fields to views in its layout and clears them again, following
 * ButterKnife's Unbinder contract. The one-argument constructor uses the window's decor view as
 * the lookup root and passes it to the two-argument constructor. That constructor assigns each
 * field by view id. unbind nulls the same fields and drops the target, so a binding can be cleared
 * only once.
 */
package com.belritia.app;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belritia.expandable.ActionSlideExpandableListView;
import com.belritia.view.PullToRefreshView;

public class MyBrandClaimActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private MyBrandClaimActivity target;

  @UiThread
  public MyBrandClaimActivity_ViewBinding(MyBrandClaimActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyBrandClaimActivity_ViewBinding(MyBrandClaimActivity target, View source) {
    this.target = target;

    // Each lookup is required: Utils throws if the id is missing or the view is not of the given
    // class, and the quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.cbChooseIcon = Utils.findRequiredViewAsType(source, R.id.cb_choose_icon, "field 'cbChooseIcon'", CheckBox.class);
    target.refreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'refreshView'", PullToRefreshView.class);
    target.etKeySearch = Utils.findRequiredViewAsType(source, R.id.et_key_search, "field 'etKeySearch'", EditText.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ActionSlideExpandableListView.class);
    // transparentView is looked up without a type, so it is bound as a plain View.
    target.transparentView = Utils.findRequiredView(source, R.id.transparent_view, "field 'transparentView'");
    target.ivDel = Utils.findRequiredViewAsType(source, R.id.iv_del, "field 'ivDel'", ImageView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'addLayout'", RelativeLayout.class);
    target.delLayout = Utils.findRequiredViewAsType(source, R.id.del_layout, "field 'delLayout'", RelativeLayout.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", CheckBox.class);
    target.btCancel = Utils.findRequiredViewAsType(source, R.id.bt_cancel, "field 'btCancel'", Button.class);
    target.btDelete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'btDelete'", Button.class);
    target.btAdd = Utils.findRequiredViewAsType(source, R.id.bt_add, "field 'btAdd'", Button.class);
    target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
    target.btNameAdd = Utils.findRequiredViewAsType(source, R.id.bt_name_add, "field 'btNameAdd'", Button.class);
    target.enterTransferLayout = Utils.findRequiredViewAsType(source, R.id.enter_transfer_layout, "field 'enterTransferLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBrandClaimActivity target = this.target;
    // A second call to unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    // Nulling each field releases the activity's references to the bound views.
    target.tvTitle = null;
    target.cbChooseIcon = null;
    target.refreshView = null;
    target.etKeySearch = null;
    target.list = null;
    target.transparentView = null;
    target.ivDel = null;
    target.addLayout = null;
    target.delLayout = null;
    target.selectAll = null;
    target.btCancel = null;
    target.btDelete = null;
    target.btAdd = null;
    target.btnReturn = null;
    target.btNameAdd = null;
    target.enterTransferLayout = null;
  }
}
