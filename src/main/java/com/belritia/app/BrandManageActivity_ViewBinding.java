/*
 * Butter Knife binding that fills BrandManageActivity's title, pull-to-refresh container and list
 * fields from the layout, and clears them on unbind. The one-argument constructor searches the
 * window's decor view, so setContentView must come first, and a second unbind throws.
 */
package com.belritia.app;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.belritia.view.PullToRefreshView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrandManageActivity_ViewBinding implements Unbinder {
    private BrandManageActivity target;

    @UiThread
    public BrandManageActivity_ViewBinding(BrandManageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandManageActivity_ViewBinding(BrandManageActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // A missing refresh_view or list_view id makes construction throw rather than leave the
        // field null.
        target.mPullToRefreshView = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mPullToRefreshView'", PullToRefreshView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrandManageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.mPullToRefreshView = null;
        target.mListView = null;
    }
}
