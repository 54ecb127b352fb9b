/*
 * Binds the views of a BrandCircleMainActivity layout into that activity's fields, then clears
 * them again. The constructor searches a root view for each resource id, checks the view's class
 * and stores it in the matching field of the target. unbind drops the stored target and sets each
 * of those same fields back to null. The fields can be read only after construction, and unbind
 * may run only once per binding.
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
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.belritia.view.NoScrollListView;
import com.belritia.view.RoundImageView;

public class BrandCircleMainActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled. unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private BrandCircleMainActivity target;

    @UiThread
    public BrandCircleMainActivity_ViewBinding(BrandCircleMainActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandCircleMainActivity_ViewBinding(BrandCircleMainActivity target, View source) {
        // Kept so that unbind later clears the fields of this same activity.
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent under source or the
        // view is not of the given class. A layout that drops or changes the type of any of these
        // views therefore fails here, at construction.
        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        target.storeLayout = Utils.findRequiredViewAsType(source, R.id.store_layout, "field 'storeLayout'", RelativeLayout.class);
        target.outsideBtnReturn = Utils.findRequiredViewAsType(source, R.id.outside_btn_return, "field 'outsideBtnReturn'", ImageView.class);
        // The header images are bound as RoundImageView, so the layout must use that view class
        // for these ids, not a plain ImageView.
        target.ivOutsideHead = Utils.findRequiredViewAsType(source, R.id.iv_outside_head, "field 'ivOutsideHead'", RoundImageView.class);
        target.tvOutsideBrandName = Utils.findRequiredViewAsType(source, R.id.tv_outside_brand_name, "field 'tvOutsideBrandName'", TextView.class);
        target.outsideIvMore = Utils.findRequiredViewAsType(source, R.id.outside_iv_more, "field 'outsideIvMore'", ImageView.class);
        target.outsideTopLayout = Utils.findRequiredViewAsType(source, R.id.outside_top_layout, "field 'outsideTopLayout'", RelativeLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
        target.tvBrandName = Utils.findRequiredViewAsType(source, R.id.tv_brand_name, "field 'tvBrandName'", TextView.class);
        target.tvFocusNum = Utils.findRequiredViewAsType(source, R.id.tv_focus_num, "field 'tvFocusNum'", TextView.class);
        target.focusLayout = Utils.findRequiredViewAsType(source, R.id.focus_layout, "field 'focusLayout'", LinearLayout.class);
        target.introduceLayout = Utils.findRequiredViewAsType(source, R.id.introduce_layout, "field 'introduceLayout'", LinearLayout.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
        target.btShop = Utils.findRequiredViewAsType(source, R.id.bt_shop, "field 'btShop'", TextView.class);
        target.btPromotion = Utils.findRequiredViewAsType(source, R.id.bt_promotion, "field 'btPromotion'", TextView.class);
        target.btService = Utils.findRequiredViewAsType(source, R.id.bt_service, "field 'btService'", TextView.class);
        target.ivGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'ivGoodsImg'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.tv_goods_title, "field 'tvGoodsTitle'", TextView.class);
        target.tvGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_goods_price, "field 'tvGoodsPrice'", TextView.class);
        target.btBuy = Utils.findRequiredViewAsType(source, R.id.bt_buy, "field 'btBuy'", TextView.class);
        // The inside_ and outside_ ids are two separate sets of tab, time checkbox and container
        // views, and both sets must be present in the layout.
        target.insideTab = Utils.findRequiredViewAsType(source, R.id.inside_tab, "field 'insideTab'", TabLayout.class);
        target.insideCbTime = Utils.findRequiredViewAsType(source, R.id.inside_cb_time, "field 'insideCbTime'", CheckBox.class);
        target.insideTabLayout = Utils.findRequiredViewAsType(source, R.id.inside_tab_layout, "field 'insideTabLayout'", RelativeLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv_aiming_point, "field 'mScrollView'", NestedScrollView.class);
        target. outsideTab = Utils.findRequiredViewAsType(source, R.id.outside_tab, "field 'outsideTab'", TabLayout.class);
        target.outsideCbTime = Utils.findRequiredViewAsType(source, R.id.outside_cb_time, "field 'outsideCbTime'", CheckBox.class);
        target.outsideTabLayout = Utils.findRequiredViewAsType(source, R.id.outside_tab_layout, "field 'outsideTabLayout'", RelativeLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", NoScrollListView.class);
    }

    /**
     * Because of CallSuper, a subclass that overrides unbind has to call this version so the
     * fields below are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Read into a local so the field can be cleared before the activity's view fields are
        // nulled.
        BrandCircleMainActivity target = this.target;
        // A second call finds null here and throws, so each binding must be unbound exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the view references, so the activity must not use any of
        // these fields after unbinding.
        target.btnReturn = null;
        target.ivMore = null;
        target.topLayout = null;
        target.storeLayout = null;
        target.outsideBtnReturn = null;
        target.ivOutsideHead = null;
        target.tvOutsideBrandName = null;
        target.outsideIvMore = null;
        target.outsideTopLayout = null;
        target.ivHead = null;
        target.tvBrandName = null;
        target.tvFocusNum = null;
        target.focusLayout = null;
        target.introduceLayout = null;
        target.tvShare = null;
        target.tvIntroduce = null;
        target.btShop = null;
        target.btPromotion = null;
        target.btService = null;
        target.ivGoodsImg = null;
        target.tvGoodsTitle = null;
        target.tvGoodsPrice = null;
        target.btBuy = null;
        target.insideTab = null;
        target.insideCbTime = null;
        target.insideTabLayout = null;
        target.mScrollView = null;
        target.outsideTab = null;
        target.outsideCbTime = null;
        target.outsideTabLayout = null;
        target.listView = null;
    }
}
