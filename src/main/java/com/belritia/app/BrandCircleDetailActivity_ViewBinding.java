/*
 * Butter Knife view binding for BrandCircleDetailActivity. The constructor looks up each view by
 * id in a root view and assigns it to the matching activity field, and unbind sets those fields
 * back to null. The one-argument constructor searches the window's decor view, so it must run
 * after setContentView. Every lookup is required, so a missing id or a view of another class stops
 * construction with an exception that quotes the field name. A binding can be unbound once; a
 * second call throws.
 */
package com.belritia.app;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belritia.view.NoScrollListView;
import com.belritia.view.RoundImageView;
import com.belritia.view.VerticalScrollView;

public class BrandCircleDetailActivity_ViewBinding implements Unbinder {
    private BrandCircleDetailActivity target;

    @UiThread
    public BrandCircleDetailActivity_ViewBinding(BrandCircleDetailActivity target) {
        // The decor view contains the activity's content only after setContentView has been
        // called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandCircleDetailActivity_ViewBinding(BrandCircleDetailActivity target, View source) {
        this.target = target;

        // The quoted string only names the field in the exception message thrown when the id is
        // absent or the view has the wrong type.
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.more_layout, "field 'moreLayout'", LinearLayout.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.ivThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'ivThumb'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tv_add_friend, "field 'tvAddFriend'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.videoLayout = Utils.findRequiredViewAsType(source, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        target.ivVideo = Utils.findRequiredViewAsType(source, R.id.iv_video, "field 'ivVideo'", ImageView.class);
        target.imageLayout = Utils.findRequiredViewAsType(source, R.id.image_layout, "field 'imageLayout'", LinearLayout.class);
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        // tvApprove is bound as a CheckBox despite its tv prefix, so the activity field must be
        // declared as CheckBox or a supertype of it.
        target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", CheckBox.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        // The list is found under the id eList, not under a list_view id.
        target.listView = Utils.findRequiredViewAsType(source, R.id.eList, "field 'listView'", NoScrollListView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", VerticalScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local and nulling the field first means a repeated unbind hits the
        // check and throws instead of clearing the fields twice.
        BrandCircleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be garbage-collected even while the activity
        // object itself is still referenced.
        target.btnReturn = null;
        target.moreLayout = null;
        target.topLayout = null;
        target.ivThumb = null;
        target.tvName = null;
        target.tvTitle = null;
        target.tvTime = null;
        target.tvAddFriend = null;
        target.tvDetails = null;
        target.videoLayout = null;
        target.ivVideo = null;
        target.imageLayout = null;
        target.ivAdd = null;
        target.tvApprove = null;
        target.tvComment = null;
        target.listView = null;
        target.mScrollView = null;
    }
}
