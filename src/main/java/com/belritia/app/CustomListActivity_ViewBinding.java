/*
 * Butter Knife binding that gives CustomListActivity its search field, its empty-state layout and
 * its RecyclerView by id, and clears them on unbind. With one argument the root is the window's
 * decor view, so the content view must be set first.
 */
package com.belritia.app;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomListActivity_ViewBinding implements Unbinder {
    private CustomListActivity target;

    @UiThread
    public CustomListActivity_ViewBinding(CustomListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CustomListActivity_ViewBinding(CustomListActivity target, View source) {
        this.target = target;

        target.etKeySearch = Utils.findRequiredViewAsType(source, R.id.et_key_search, "field 'etKeySearch'", EditText.class);
        target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'emptyLayout'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomListActivity target = this.target;
        // A second unbind throws here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKeySearch = null;
        target.emptyLayout = null;
        target.recyclerView = null;
    }
}
