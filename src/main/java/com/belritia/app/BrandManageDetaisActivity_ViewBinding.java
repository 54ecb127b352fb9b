/*
 * Butter Knife binding that assigns twelve views of BrandManageDetaisActivity by id: the return
 * button, the round logo and ten text views. unbind sets them back to null. The one-argument
 * constructor uses the window's decor view as its root, so the layout must already be set. Each
 * required lookup throws if its id is missing or its view has another type.
 */
package com.belritia.app;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.belritia.view.RoundImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrandManageDetaisActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; after that it is null, which marks the binding as used up.
     */
    private BrandManageDetaisActivity target;

    @UiThread
    public BrandManageDetaisActivity_ViewBinding(BrandManageDetaisActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrandManageDetaisActivity_ViewBinding(BrandManageDetaisActivity target, View source) {
        this.target = target;

        target.btnReturn = Utils.findRequiredViewAsType(source, R.id.btn_return, "field 'btnReturn'", ImageView.class);
        // The logo is bound as RoundImageView, so the iv_logo element in the layout must be that
        // class or a subclass of it.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvNew = Utils.findRequiredViewAsType(source, R.id.tv_new, "field 'tvNew'", TextView.class);
        target.tvFocus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tvFocus'", TextView.class);
        target.tvInteraction = Utils.findRequiredViewAsType(source, R.id.tv_interaction, "field 'tvInteraction'", TextView.class);
        target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
        target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
        target.tvPromotion = Utils.findRequiredViewAsType(source, R.id.tv_promotion, "field 'tvPromotion'", TextView.class);
        target.tvService = Utils.findRequiredViewAsType(source, R.id.tv_service, "field 'tvService'", TextView.class);
        target.tvRelation = Utils.findRequiredViewAsType(source, R.id.tv_relation, "field 'tvRelation'", TextView.class);
        target.tvImage = Utils.findRequiredViewAsType(source, R.id.tv_image, "field 'tvImage'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Because this.target is cleared before the fields, a repeated unbind throws at the check
        // instead of nulling fields of an activity that was already released.
        BrandManageDetaisActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnReturn = null;
        target.ivLogo = null;
        target.tvName = null;
        target.tvNew = null;
        target.tvFocus = null;
        target.tvInteraction = null;
        target.tvIntroduction = null;
        target.tvCoupon = null;
        target.tvPromotion = null;
        target.tvService = null;
        target.tvRelation = null;
        target.tvImage = null;
    }
}
