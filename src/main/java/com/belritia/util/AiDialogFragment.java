/*
 * Runs a bottom-sheet dialog with two flows, chosen by the "isBuy" argument: buying one word whose
 * price is passed in, or claiming a main word plus five recommended words, each priced by
 * StringUtil.getLength (800, 500 or 300). onCreateDialog reads the arguments, binds every view and
 * sets the first panel; one shared click listener then toggles word tiles and keeps the count and
 * price fields up to date, builds the joined word strings on confirm, and moves between the order,
 * payment-method and password panels. Payment and claim requests go out either through
 * PayListenerInterface (buy flow) or through methods on the host BrandClaimActivity (claim flow).
 * The host later reports the outcome through setType, which swaps in the success, limit or failure
 * panel.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.belritia.adapter.TabGrideAdapter;
import com.belritia.app.BrandClaimActivity;
import com.belritia.app.R;
import com.belritia.app.WebActivity;
import com.belritia.entity.CommonListInfo;

import java.util.ArrayList;

/**
 * The layout holds several full-size panels. Only one is meant to be visible at a time, and every
 * move between them hides the current panel and shows the next, each with a slide animation. All
 * selection and price state lives in the fields below and is shared by onCreateDialog, the click
 * listener, setType and setFlow.
 */
public class AiDialogFragment extends DialogFragment {
    private RecyclerView recyclerview;//fragment标签集合
    private GridLayoutManager mLayoutManager;
    /**
     * These four slide animations are loaded once in onCreateDialog and reused on every move
     * between panels. The same Animation object is started on different views, so changing one of
     * them changes every transition that uses it.
     */
    private Animation slide_left_to_left;
    private Animation slide_right_to_left;
    private Animation slide_left_to_right;
    private Animation slide_left_to_left_in;

    /**
     * The tvWord1..tvWord5 tiles show infos entries 0..4 in that order. Each tile's selection
     * lives in the matching isSelect flag, and the tiles are the only place the user can change
     * that selection one word at a time.
     */
    private TextView tvType, tvWord, tvSum, tvPrice, tvWord1, tvWord2, tvWord3, tvWord4, tvWord5, tvPayType, tvNameBuy;
    /**
     * Result labels for the success panel. setType fills them in wordList order, so there are six
     * of them: the main word plus up to five recommended words.
     */
    private TextView tvSelectWord1, tvSelectWord2, tvSelectWord3, tvSelectWord4, tvSelectWord5, tvSelectWord6;
    private Button btnPasswordPay, btnPay, btnPayBack, btConfirm, btContinue, btContinueBuy, btManage, btLimitContinue;
    private ImageView ivClose, ivUnregistered;
    /**
     * content is the main word, sbrand picks the pricing display (tvSum and the order panel are
     * used only when it equals "brand"), and price is the preset price used by the buy flow. All
     * three come from the fragment arguments.
     */
    private String content, sbrand, price;
    private TextView tvRegistered;
    private CheckBox cbAll;
    private EditText etPassword;
    private Button btLimitManage;
    private LinearLayout availableLayout, alipayLayout, wechatpayLayout;
    private Button btManageBuy;
    /**
     * Panels switched by this class: word selection, keyword-limit result, claim success, buy
     * success, order details, the pay-way row, the password entry and the failure result.
     */
    private RelativeLayout reWordSelect, reLimit, reSuccess, reSuccessBuy, reOrder, rePayWay, linPass, reFail;
    private LinearLayout linPayWay;

    /**
     * Replaced by a fresh TabGrideAdapter on each setFlow call.
     */
    private TabGrideAdapter adapter;
    /**
     * The words shown in the order panel's horizontal list, then in the success labels. The buy
     * flow fills it once with content. The claim flow clears and rebuilds it on every press of
     * confirm.
     */
    private ArrayList<String> wordList = new ArrayList<>();
    /**
     * sum is the number of words currently selected and is shown in the confirm button's label.
     * totalPrice is the running price of that selection in the 800/500/300 scheme. Both change by
     * plus or minus one price per tile tap and are recomputed outright whenever the select-all
     * checkbox changes.
     */
    private int sum = 0, totalPrice = 0;
    /**
     * When true, the main word counts as one selected word and is priced into totalPrice. When
     * false, only recommended tiles count, so sum starts at 0.
     */
    private boolean isClaim;
    /**
     * Buy flow flag. When true, the dialog opens straight on the order panel, and payment goes
     * through payListenerInterface instead of BrandClaimActivity.
     */
    private boolean isBuy;
    /**
     * Recommended words for the claim flow. The tile code reads indices 0 to 4, so outside the buy
     * flow this list must hold at least five entries.
     */
    private ArrayList<CommonListInfo> infos = null;
    /**
     * Key sent with a payment: in the buy flow it is content unchanged, otherwise "word:price"
     * pairs joined by "|", built in setFlow.
     */
    private String aikey;
    /**
     * Payment method code sent as a string with every payment: 1 is set by the Alipay row, 3 by
     * the available-funds row, 4 by the WeChat row. It starts at 1, so paying without choosing a
     * method sends "1".
     */
    private int payType = 1;
    /**
     * Selected words joined with "|||", rebuilt on each press of confirm. It is null until confirm
     * has run, and it stays null in the non-claim case when no tile is selected.
     */
    private String allWord;

    /**
     * Kept in step with each tile's background: orange and white text when true, gray outline when
     * false.
     */
    private boolean isSelect1, isSelect2, isSelect3, isSelect4, isSelect5; //是否已选择

    /**
     * Must be called before any buy-flow button is pressed, because those clicks call
     * payListenerInterface without a null check.
     */
    public void setClicklistener(PayListenerInterface callback) {
        payListenerInterface = callback;
    }

    /**
     * The host callback for the buy flow. It is also used by the "continue buying" and "back to
     * manage" buttons.
     */
    private PayListenerInterface payListenerInterface;

    /**
     * Callback used only when the dialog is in the buy flow.
     */
    public interface PayListenerInterface {
        /**
         * The first argument is the entered password for available-funds payment, or null for
         * Alipay and WeChat. The second is payType as a string.
         */
        void doPay(String s, String type);

        /**
         * Called by the close icon and the "continue buying" button in the buy flow.
         */
        void doClose();

        /**
         * Called by the manage button on the buy-success panel.
         */
        void doManage();
    }

    /**
     * Builds the dialog and binds all views in one pass. Precondition: arguments must be set,
     * holding "content", "sbrand", "price", "isClaim", "isBuy" and, for the claim flow, "info".
     * The click listener and setType both assume the view fields assigned here are non-null.
     */
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The BottomDialog theme, together with the BOTTOM gravity set below, anchors the sheet to
        // the bottom edge of the screen.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_ai_dialog);
        // A tap outside the sheet dismisses the dialog without calling doClose or the activity's
        // close.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置弹窗进入和退出的动画
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置显示位置
        WindowManager.LayoutParams lp = window.getAttributes();
        // The sheet fills the screen width, and its height is computed from the display height.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Integer math multiplies first and then divides, so a display height of 1920 gives
        // 1920*3/5 = 1152 pixels, and no precision is lost to an early division.
        lp.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3/5;
        window.setAttributes(lp);

        // Read after the window setup but before any view is filled, because the branch below
        // depends on these values.
        content = getArguments().getString("content");
        sbrand = getArguments().getString("sbrand");
        price = getArguments().getString("price");
        isClaim = getArguments().getBoolean("isClaim");
        isBuy = getArguments().getBoolean("isBuy");
        // Unchecked cast of the serialized list. It may be absent in the buy flow, since that
        // branch never reads infos during setup.
        infos = (ArrayList) getArguments().getSerializable("info");

        recyclerview = dialog.findViewById(R.id.tab_view);
        // A span count of 1 with horizontal orientation lays the selected words out as a single
        // scrolling row.
        mLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(mLayoutManager);


        tvType = dialog.findViewById(R.id.tv_type);
        tvWord = dialog.findViewById(R.id.tv_word);
        tvRegistered = dialog.findViewById(R.id.tv_tips);
        tvSum = dialog.findViewById(R.id.tv_sum);
        tvPrice = dialog.findViewById(R.id.tv_price);
        tvPayType = dialog.findViewById(R.id.tv_pay_type);
        tvNameBuy = dialog.findViewById(R.id.tv_name_buy);
        tvWord1 = dialog.findViewById(R.id.tv_word_1);
        tvWord2 = dialog.findViewById(R.id.tv_word_2);
        tvWord3 = dialog.findViewById(R.id.tv_word_3);
        tvWord4 = dialog.findViewById(R.id.tv_word_4);
        tvWord5 = dialog.findViewById(R.id.tv_word_5);

        tvSelectWord1 = dialog.findViewById(R.id.tv_select_1);
        tvSelectWord2 = dialog.findViewById(R.id.tv_select_2);
        tvSelectWord3 = dialog.findViewById(R.id.tv_select_3);
        tvSelectWord4 = dialog.findViewById(R.id.tv_select_4);
        tvSelectWord5 = dialog.findViewById(R.id.tv_select_5);
        tvSelectWord6 = dialog.findViewById(R.id.tv_select_6);
        ivClose = dialog.findViewById(R.id.iv_close);
        btnPasswordPay = dialog.findViewById(R.id.btn_password_pay);
        btnPay = dialog.findViewById(R.id.bt_pay);
        btnPayBack = dialog.findViewById(R.id.btn_pay_back);
        etPassword = dialog.findViewById(R.id.et_password);
        reWordSelect = dialog.findViewById(R.id.re_word_select);//修改关键词
        reLimit = dialog.findViewById(R.id.re_limit);//关键词超限
        reSuccess = dialog.findViewById(R.id.re_success);//支付成功
        reSuccessBuy = dialog.findViewById(R.id.re_success_buy);//购买词支付成功
        reOrder = dialog.findViewById(R.id.re_order);//订单详情
        rePayWay = dialog.findViewById(R.id.re_pay_way);//支付方式
        linPass = dialog.findViewById(R.id.lin_pass);//输入密码页面
        reFail = dialog.findViewById(R.id.re_fail);//支付失败页面
        linPayWay = dialog.findViewById(R.id.lin_pay_way);
        availableLayout = dialog.findViewById(R.id.available_layout);
        alipayLayout = dialog.findViewById(R.id.alipay_layout);
        wechatpayLayout = dialog.findViewById(R.id.wechatpay_layout);

        // Loaded against the activity, so the fragment must be attached when the dialog is
        // created.
        slide_left_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
        slide_right_to_left = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
        slide_left_to_right = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
        slide_left_to_left_in = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);

        btConfirm = dialog.findViewById(R.id.btn_confirm);
        btContinue = dialog.findViewById(R.id.btn_continue);
        btLimitContinue = dialog.findViewById(R.id.btn_limit_continue);
        btContinueBuy = dialog.findViewById(R.id.btn_continue_buy);//继续购买
        btManage = dialog.findViewById(R.id.btn_manage);//返回管理名词
        btLimitManage = dialog.findViewById(R.id.btn_limit_manage);
        btManageBuy = dialog.findViewById(R.id.btn_manage_buy);

        cbAll = dialog.findViewById(R.id.cb_all);
        ivUnregistered = dialog.findViewById(R.id.iv_cur);

        // In the buy flow there is nothing to select: the order panel replaces the word-selection
        // panel, the passed price is shown as-is, and setFlow builds the list and aikey from
        // content alone.
        if (isBuy) {
            tvType.setText("品牌词购入");
            reWordSelect.setVisibility(View.GONE);
            reOrder.setVisibility(View.VISIBLE);
            tvPrice.setText(price + "  元");
            // wordList must hold the word before setFlow runs, because setFlow hands this same
            // list to the adapter.
            wordList.add(content);
            setFlow();
        } else {
            tvWord.setText(content);
            // Fills the five tiles from infos entries 0 to 4. A list shorter than five throws
            // here.
            tvWord1.setText(infos.get(0).getRecommend());
            tvWord2.setText(infos.get(1).getRecommend());
            tvWord3.setText(infos.get(2).getRecommend());
            tvWord4.setText(infos.get(3).getRecommend());
            tvWord5.setText(infos.get(4).getRecommend());
            // The title depends only on sbrand. The pricing below also shows a total only for the
            // "brand" value.
            if ("brand".equals(sbrand)) {
                tvType.setText("AI名抢注");
            } else {
                tvType.setText("AI关键词抢注");
            }

            // When isClaim is true, the main word is preselected and counted. The registered-tip
            // and the available icon are shown in opposite states for the two cases.
            if(isClaim) {
                sum = 1;
                ivUnregistered.setVisibility(View.VISIBLE);
                tvRegistered.setVisibility(View.GONE);

                if ("brand".equals(sbrand)) {
                    // Price tiers by StringUtil.getLength: 2 gives 800, 3 gives 500, anything else
                    // gives 300. The same three-way rule is repeated for tiles, select-all and
                    // setFlow, so a change to the prices must be made at every copy.
                    if (StringUtil.getLength(content) == 2.0) totalPrice = 800;
                    else if (StringUtil.getLength(content) == 3.0) totalPrice = 500;
                    else totalPrice = 300;
                    tvSum.setText("¥" + totalPrice);
                }
            } else {
                // totalPrice is left at its initial 0 here, so the total starts empty.
                sum = 0;
                ivUnregistered.setVisibility(View.GONE);
                tvRegistered.setVisibility(View.VISIBLE);

            }
            // The confirm label shows the selected count, for example "抢注（1）" when the main word
            // is claimable.
            btConfirm.setText("抢注（" + sum + "）");
        }

        // Select-all recomputes count and price from scratch rather than adjusting them, so it
        // overwrites any earlier per-tile choices. It then forces all five tiles into the matching
        // state.
        cbAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheck) {
                // totalPrice is first set to the main word's price. The claim branch below adds to
                // that price, while the non-claim branch replaces it with 0.
                if (isCheck) {
                    if (StringUtil.getLength(content) == 2.0) totalPrice = 800;
                    else if (StringUtil.getLength(content) == 3.0) totalPrice = 500;
                    else totalPrice = 300;
                    // When isClaim is false, the count is 5 tiles and the price is the sum over
                    // every entry in infos. For example, entries priced 800, 500, 300, 300 and 300
                    // give 2200.
                    if (!isClaim) {
                        btConfirm.setText("抢注（5）");
                        sum = 5;
                        // the main word is not claimed here, so only the recommended words count
                        totalPrice = 0;
                        for (int i = 0; i < infos.size(); i++) {
                            if (StringUtil.getLength(infos.get(i).getRecommend()) == 2.0) totalPrice = totalPrice + 800;
                            else if (StringUtil.getLength(infos.get(i).getRecommend()) == 3.0) totalPrice = totalPrice + 500;
                            else totalPrice = totalPrice + 300;
                        }
                    } else {
                        // When isClaim is true, the main word plus five tiles gives 6, and each
                        // infos entry's price is added to the main word's price. For example, a
                        // main word at 800 plus the entries above gives 3000.
                        btConfirm.setText("抢注（6）");
                        sum = 6;
                        for (int i = 0; i < infos.size(); i++) {
                            if (StringUtil.getLength(infos.get(i).getRecommend()) == 2.0) totalPrice = totalPrice + 800;
                            else if (StringUtil.getLength(infos.get(i).getRecommend()) == 3.0) totalPrice = totalPrice + 500;
                            else totalPrice = totalPrice + 300;
                        }
                    }
                    // The total is displayed only in the "brand" mode, yet totalPrice is still
                    // kept and later sent with payment in every mode.
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    // Setting every flag true lets a later tile tap deselect that tile and
                    // subtract its price from the select-all total.
                    isSelect1 = true;
                    isSelect2 = true;
                    isSelect3 = true;
                    isSelect4 = true;
                    isSelect5 = true;

                    // getDrawable and getColor without a theme are deprecated API calls, but they
                    // still return the resources.
                    tvWord1.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                    tvWord2.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                    tvWord3.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                    tvWord4.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                    tvWord5.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                    tvWord1.setTextColor(getResources().getColor(R.color.white));
                    tvWord2.setTextColor(getResources().getColor(R.color.white));
                    tvWord3.setTextColor(getResources().getColor(R.color.white));
                    tvWord4.setTextColor(getResources().getColor(R.color.white));
                    tvWord5.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // Unchecking falls back to the state onCreateDialog sets up: only the main
                    // word when isClaim is true, otherwise nothing. The main word's price is
                    // recomputed here, even outside "brand" mode.
                    if(isClaim) {
                        btConfirm.setText("抢注（1）");
                        sum = 1;
                        if (StringUtil.getLength(content) == 2.0) totalPrice = 800;
                        else if (StringUtil.getLength(content) == 3.0) totalPrice = 500;
                        else totalPrice = 300;
                    } else {
                        // With nothing selected, confirm builds an empty wordList and does nothing
                        // further.
                        btConfirm.setText("抢注（0）");
                        sum = 0;
                        totalPrice = 0;
                    }
                    // Only the "brand" mode shows the total.
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    // All flags are cleared so that they match the reset count. A later tile tap
                    // then adds that tile's price back.
                    isSelect1 = false;
                    isSelect2 = false;
                    isSelect3 = false;
                    isSelect4 = false;
                    isSelect5 = false;
                    tvWord1.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                    tvWord2.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                    tvWord3.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                    tvWord4.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                    tvWord5.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                    tvWord1.setTextColor(getResources().getColor(R.color.text_80));
                    tvWord2.setTextColor(getResources().getColor(R.color.text_80));
                    tvWord3.setTextColor(getResources().getColor(R.color.text_80));
                    tvWord4.setTextColor(getResources().getColor(R.color.text_80));
                    tvWord5.setTextColor(getResources().getColor(R.color.text_80));
                }
            }
        });
        // Every clickable view shares one listener, which dispatches on the view id.
        btnPay.setOnClickListener(listener);
        btnPayBack.setOnClickListener(listener);
        btnPasswordPay.setOnClickListener(listener);
        rePayWay.setOnClickListener(listener);
        availableLayout.setOnClickListener(listener);
        alipayLayout.setOnClickListener(listener);
        wechatpayLayout.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);
        tvWord1.setOnClickListener(listener);
        tvWord2.setOnClickListener(listener);
        tvWord3.setOnClickListener(listener);
        tvWord4.setOnClickListener(listener);
        tvWord5.setOnClickListener(listener);
        btConfirm.setOnClickListener(listener);
        btContinue.setOnClickListener(listener);
        btLimitContinue.setOnClickListener(listener);
        btContinueBuy.setOnClickListener(listener);
        btManage.setOnClickListener(listener);
        btLimitManage.setOnClickListener(listener);
        btManageBuy.setOnClickListener(listener);
        return dialog;
    }

    /**
     * A single handler for every button and tile. Any case that calls payListenerInterface assumes
     * setClicklistener was called, and any case that casts getActivity() assumes the host is a
     * BrandClaimActivity.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Switching on resource ids needs them to be constant expressions, which holds in an
            // app module but not in a library module.
            switch (view.getId()) {
                case R.id.iv_close:
                    // The buy flow closes through the callback. The claim flow asks the activity
                    // to close, which requires the host to be a BrandClaimActivity.
                    if (isBuy) payListenerInterface.doClose();
                    else ((BrandClaimActivity) getActivity()).close();
                    break;
                // Tiles 1 to 5 each toggle one flag. Each tap moves sum by one and totalPrice by
                // that tile's own price, so the two stay consistent with the flags as long as each
                // tile's word does not change.
                case R.id.tv_word_1:
                    int aPrice;
                    // The tile price uses the same tiers as elsewhere. Worked example: main word
                    // at 800, then tile 1 with getLength 3 is tapped, so totalPrice goes from 800
                    // to 1300 and the button reads "抢注（2）".
                    if(StringUtil.getLength(infos.get(0).getRecommend()) == 2) aPrice = 800;
                    else if(StringUtil.getLength(infos.get(0).getRecommend()) == 3) aPrice = 500;
                    else aPrice = 300;
                    // When deselecting, the price being subtracted is recomputed from the word, so
                    // it matches exactly the amount that was added on selection.
                    if (isSelect1) {
                        sum--;
                        isSelect1 = false;
                        totalPrice = totalPrice - aPrice;
                        tvWord1.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                        tvWord1.setTextColor(getResources().getColor(R.color.text_80));
                    } else {
                        sum++;
                        isSelect1 = true;
                        totalPrice = totalPrice + aPrice;
                        tvWord1.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                        tvWord1.setTextColor(getResources().getColor(R.color.white));
                    }
                    // The total label is refreshed only in "brand" mode, while the count label is
                    // refreshed in every mode.
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    btConfirm.setText("抢注（" + sum + "）");
                    break;
                // Same toggle as tile 1, using infos entry 1 and isSelect2.
                case R.id.tv_word_2:
                    if(StringUtil.getLength(infos.get(1).getRecommend()) == 2) aPrice = 800;
                    else if(StringUtil.getLength(infos.get(1).getRecommend()) == 3) aPrice = 500;
                    else aPrice = 300;
                    if (isSelect2) {
                        sum--;
                        isSelect2 = false;
                        totalPrice = totalPrice - aPrice;
                        tvWord2.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                        tvWord2.setTextColor(getResources().getColor(R.color.text_80));
                    } else {
                        sum++;
                        isSelect2 = true;
                        totalPrice = totalPrice + aPrice;
                        tvWord2.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                        tvWord2.setTextColor(getResources().getColor(R.color.white));
                    }
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    btConfirm.setText("抢注（" + sum + "）");
                    break;
                // Same toggle as tile 1, using infos entry 2 and isSelect3.
                case R.id.tv_word_3:
                    if(StringUtil.getLength(infos.get(2).getRecommend()) == 2) aPrice = 800;
                    else if(StringUtil.getLength(infos.get(2).getRecommend()) == 3) aPrice = 500;
                    else aPrice = 300;
                    if (isSelect3) {
                        sum--;
                        isSelect3 = false;
                        totalPrice = totalPrice - aPrice;
                        tvWord3.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                        tvWord3.setTextColor(getResources().getColor(R.color.text_80));
                    } else {
                        sum++;
                        isSelect3 = true;
                        totalPrice = totalPrice + aPrice;
                        tvWord3.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                        tvWord3.setTextColor(getResources().getColor(R.color.white));
                    }
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    btConfirm.setText("抢注（" + sum + "）");
                    break;

                // Same toggle as tile 1, using infos entry 3 and isSelect4.
                case R.id.tv_word_4:
                    if(StringUtil.getLength(infos.get(3).getRecommend()) == 2) aPrice = 800;
                    else if(StringUtil.getLength(infos.get(3).getRecommend()) == 3) aPrice = 500;
                    else aPrice = 300;
                    if (isSelect4) {
                        sum--;
                        isSelect4 = false;
                        totalPrice = totalPrice - aPrice;
                        tvWord4.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                        tvWord4.setTextColor(getResources().getColor(R.color.text_80));
                    } else {
                        sum++;
                        isSelect4 = true;
                        totalPrice = totalPrice + aPrice;
                        tvWord4.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                        tvWord4.setTextColor(getResources().getColor(R.color.white));
                    }
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    btConfirm.setText("抢注（" + sum + "）");
                    break;
                // Same toggle as tile 1, using infos entry 4 and isSelect5.
                case R.id.tv_word_5:
                    if(StringUtil.getLength(infos.get(4).getRecommend()) == 2) aPrice = 800;
                    else if(StringUtil.getLength(infos.get(4).getRecommend()) == 3) aPrice = 500;
                    else aPrice = 300;
                    if (isSelect5) {
                        sum--;
                        isSelect5 = false;
                        totalPrice = totalPrice - aPrice;
                        tvWord5.setBackground(getResources().getDrawable(R.drawable.gray_stroke_corner_button));
                        tvWord5.setTextColor(getResources().getColor(R.color.text_80));
                    } else {
                        sum++;
                        isSelect5 = true;
                        totalPrice = totalPrice + aPrice;
                        tvWord5.setBackground(getResources().getDrawable(R.drawable.orange_button_corner));
                        tvWord5.setTextColor(getResources().getColor(R.color.white));
                    }
                    if ("brand".equals(sbrand)) tvSum.setText("¥" + totalPrice);
                    btConfirm.setText("抢注（" + sum + "）");
                    break;
                // Goes through the callback, so it is only usable in the buy flow.
                case R.id.btn_manage_buy://购买关键词 返回
                    payListenerInterface.doManage();
                    break;
                // Available funds need a password, so this row moves on to the password panel
                // instead of back to the order panel. payType 3 later tells setType to hide the
                // password panel.
                case R.id.available_layout:
                    payType = 3;
                    tvPayType.setText("可用资金支付");
                    linPass.startAnimation(slide_right_to_left);
                    linPass.setVisibility(View.VISIBLE);
                    linPayWay.startAnimation(slide_left_to_left);
                    linPayWay.setVisibility(View.GONE);
                    break;
                // Alipay needs no password: it records code 1, updates the label and slides back
                // to the order panel, where bt_pay sends the payment.
                case R.id.alipay_layout:
                    payType = 1;
                    tvPayType.setText("支付宝支付");
                    reOrder.startAnimation(slide_left_to_left_in);
                    reOrder.setVisibility(View.VISIBLE);
                    linPayWay.startAnimation(slide_left_to_right);
                    linPayWay.setVisibility(View.GONE);
                    break;
                // WeChat Pay works like Alipay with code 4: it returns to the order panel, and the
                // payment is sent from there.
                case R.id.wechatpay_layout:
                    payType = 4;
                    tvPayType.setText("微信支付");
                    reOrder.startAnimation(slide_left_to_left_in);
                    reOrder.setVisibility(View.VISIBLE);
                    linPayWay.startAnimation(slide_left_to_right);
                    linPayWay.setVisibility(View.GONE);
                    break;
                // Opens the method picker by sliding the order panel out and the method list in.
                case R.id.re_pay_way://选择支付方式
                    reOrder.startAnimation(slide_left_to_left);
                    reOrder.setVisibility(View.GONE);
                    linPayWay.startAnimation(slide_right_to_left);
                    linPayWay.setVisibility(View.VISIBLE);
                    break;
                // Steps back from the password panel to the method list.
                case R.id.password_return://选择支付方式
                    linPayWay.startAnimation(slide_left_to_left_in);
                    linPayWay.setVisibility(View.VISIBLE);
                    linPass.startAnimation(slide_left_to_right);
                    linPass.setVisibility(View.GONE);
                    break;
                // Leaves the failure panel and returns to the order panel, so that the payment can
                // be retried with the same payType.
                case R.id.btn_pay_back://支付失败
                    reOrder.startAnimation(slide_left_to_left_in);
                    reOrder.setVisibility(View.VISIBLE);
                    reFail.startAnimation(slide_left_to_right);
                    reFail.setVisibility(View.GONE);
                    break;
                // Pays without a password. The buy flow passes null and the code. The claim flow
                // sends aikey, totalPrice, allWord and the code, and so needs confirm and setFlow
                // to have run first.
                case R.id.bt_pay:
                    if(isBuy) {
                        payListenerInterface.doPay(null, payType + "");
                    } else
                        ((BrandClaimActivity) getActivity()).pay(aikey, totalPrice + "", allWord, payType + "");
                    break;
                // An empty password is rejected with a message, and nothing is sent.
                case R.id.btn_password_pay:
                    if (!TextUtils.isEmpty(etPassword.getText().toString())) {
                        if(isBuy) {
                            payListenerInterface.doPay(etPassword.getText().toString(), payType + "");
                        } else
                            ((BrandClaimActivity) getActivity()).password(etPassword.getText().toString(), aikey, totalPrice + "", allWord, payType + "");
                    } else {
                        ToastUtil.showMsg(getActivity(), "请输入密码");
                    }
                    break;
                // The list is cleared first, so each press reflects only the current flags and not
                // earlier presses.
                case R.id.btn_confirm:
                    wordList.clear();
                    // When isClaim is true, the main word always comes first, and the selected
                    // tiles follow in order 1 to 5. For example, with tiles 2 and 5 selected:
                    // "main|||w2|||w5".
                    if(isClaim) {
                        allWord = content;
                        // wordList is cleared and rebuilt on every press of confirm, so it holds
                        // only the current selection.
                        wordList.add(content);
                        if (isSelect1) {
                            allWord += "|||" + infos.get(0).getRecommend();
                            wordList.add(infos.get(0).getRecommend());
                        }
                        if (isSelect2) {
                            allWord += "|||" + infos.get(1).getRecommend();
                            wordList.add(infos.get(1).getRecommend());
                        }
                        if (isSelect3) {
                            allWord += "|||" + infos.get(2).getRecommend();
                            wordList.add(infos.get(2).getRecommend());
                        }
                        if (isSelect4) {
                            allWord += "|||" + infos.get(3).getRecommend();
                            wordList.add(infos.get(3).getRecommend());
                        }
                        if (isSelect5) {
                            allWord += "|||" + infos.get(4).getRecommend();
                            wordList.add(infos.get(4).getRecommend());
                        }
                    } else {
                        // The first selected tile starts the string. Each later branch runs only
                        // when every earlier flag is false, so its re-checks of lower tiles never
                        // match, and the result is always in tile order. Example: tiles 2 and 4
                        // selected gives "w2|||w4". With nothing selected, allWord stays null and
                        // wordList stays empty.
                        allWord = null;
                        if (isSelect1) {
                            allWord = infos.get(0).getRecommend();
                            wordList.add(infos.get(0).getRecommend());
                            if (isSelect2) {
                                allWord += "|||" + infos.get(1).getRecommend();
                                wordList.add(infos.get(1).getRecommend());
                            }
                            if (isSelect3) {
                                allWord += "|||" + infos.get(2).getRecommend();
                                wordList.add(infos.get(2).getRecommend());
                            }
                            if (isSelect4) {
                                allWord += "|||" + infos.get(3).getRecommend();
                                wordList.add(infos.get(3).getRecommend());
                            }
                            if (isSelect5) {
                                allWord += "|||" + infos.get(4).getRecommend();
                                wordList.add(infos.get(4).getRecommend());
                            }
                        } else if (isSelect2) {
                            allWord = infos.get(1).getRecommend();
                            wordList.add(infos.get(1).getRecommend());
                            if (isSelect1) {
                                allWord += "|||" + infos.get(0).getRecommend();
                                wordList.add(infos.get(0).getRecommend());
                            }
                            if (isSelect3) {
                                allWord += "|||" + infos.get(2).getRecommend();
                                wordList.add(infos.get(2).getRecommend());
                            }
                            if (isSelect4) {
                                allWord += "|||" + infos.get(3).getRecommend();
                                wordList.add(infos.get(3).getRecommend());
                            }
                            if (isSelect5) {
                                allWord += "|||" + infos.get(4).getRecommend();
                                wordList.add(infos.get(4).getRecommend());
                            }
                        } else if (isSelect3) {
                            allWord = infos.get(2).getRecommend();
                            wordList.add(infos.get(2).getRecommend());
                            if (isSelect1) {
                                allWord += "|||" + infos.get(0).getRecommend();
                                wordList.add(infos.get(0).getRecommend());
                            }
                            if (isSelect2) {
                                allWord += "|||" + infos.get(1).getRecommend();
                                wordList.add(infos.get(1).getRecommend());
                            }
                            if (isSelect4) {
                                allWord += "|||" + infos.get(3).getRecommend();
                                wordList.add(infos.get(3).getRecommend());
                            }
                            if (isSelect5) {
                                allWord += "|||" + infos.get(4).getRecommend();
                                wordList.add(infos.get(4).getRecommend());
                            }
                        } else if (isSelect4) {
                            allWord = infos.get(3).getRecommend();
                            wordList.add(infos.get(3).getRecommend());
                            if (isSelect1) {
                                allWord += "|||" + infos.get(0).getRecommend();
                                wordList.add(infos.get(0).getRecommend());
                            }
                            if (isSelect2) {
                                allWord += "|||" + infos.get(1).getRecommend();
                                wordList.add(infos.get(1).getRecommend());
                            }
                            if (isSelect3) {
                                allWord += "|||" + infos.get(2).getRecommend();
                                wordList.add(infos.get(2).getRecommend());
                            }
                            if (isSelect5) {
                                allWord += "|||" + infos.get(4).getRecommend();
                                wordList.add(infos.get(4).getRecommend());
                            }
                        } else if (isSelect5) {
                            allWord = infos.get(4).getRecommend();
                            wordList.add(infos.get(4).getRecommend());
                            if (isSelect1) {
                                allWord += "|||" + infos.get(0).getRecommend();
                                wordList.add(infos.get(0).getRecommend());
                            }
                            if (isSelect2) {
                                allWord += "|||" + infos.get(1).getRecommend();
                                wordList.add(infos.get(1).getRecommend());
                            }
                            if (isSelect3) {
                                allWord += "|||" + infos.get(2).getRecommend();
                                wordList.add(infos.get(2).getRecommend());
                            }
                            if (isSelect4) {
                                allWord += "|||" + infos.get(3).getRecommend();
                                wordList.add(infos.get(3).getRecommend());
                            }
                        }
                    }

                    // An empty selection is ignored. Otherwise "brand" mode moves on to the order
                    // panel, where payment happens. Any other mode asks BrandClaimActivity.claim
                    // to register the words at once, with no payment step in this dialog.
                    if(wordList.size() > 0) {
                        if("brand".equals(sbrand)) {
                            reWordSelect.startAnimation(slide_left_to_left);
                            reWordSelect.setVisibility(View.GONE);
                            reOrder.startAnimation(slide_right_to_left);
                            reOrder.setVisibility(View.VISIBLE);
                            // The order panel shows the totalPrice built from the selection, in
                            // place of the preset price that the buy flow shows.
                            tvPrice.setText(totalPrice + "  元");
                            // setFlow must run after wordList is rebuilt, because it reads the
                            // list to make both the visible row and aikey.
                            setFlow();
                        } else {
                            ((BrandClaimActivity) getActivity()).claim(allWord);
                        }
                    }
                    break;
                // Both "continue" buttons on the claim result panels close through the activity.
                case R.id.btn_continue:
                    ((BrandClaimActivity) getActivity()).close();
                    break;
                case R.id.btn_limit_continue:
                    ((BrandClaimActivity) getActivity()).close();
                    break;
                // The buy-success panel's "continue buying" goes through the callback, as the buy
                // flow does everywhere.
                case R.id.btn_continue_buy:
                    payListenerInterface.doClose();
                    break;
                // The manage buttons on the claim-success and limit panels both call the
                // activity's manage().
                case R.id.btn_manage:
                    ((BrandClaimActivity) getActivity()).manage();
                    break;
                case R.id.btn_limit_manage:
                    ((BrandClaimActivity) getActivity()).manage();
                    break;
                // Opens WebActivity with the "help" extra set to 1.
                case R.id.iv_hlep://说明
                    Intent intent = new Intent(getActivity(), WebActivity.class);
                    intent.putExtra("help", 1);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Shows the result panel for a code: 1 means success, 2 means word limit reached, 3 means
     * payment failed, and any other value does nothing. Which panel is hidden depends on the path
     * that led there: the password panel when payType is 3, the order panel for other payments,
     * and the word-selection panel for a direct claim outside "brand" mode.
     */
    public void setType(int type) {
        switch (type) {
            // On success, the buy flow shows the single bought word. The claim flow lists wordList
            // as it was left by the last press of confirm.
            case 1://恭喜抢注成功
                if(isBuy) {
                    tvNameBuy.setText(content);
                } else {
                    // Each index fills the matching label, and only those labels become visible. A
                    // list longer than six would leave the extra words unshown, though confirm
                    // builds at most six.
                    for (int i = 0; i < wordList.size(); i++) {
                        switch (i) {
                            case 0:
                                tvSelectWord1.setText(wordList.get(i));
                                tvSelectWord1.setVisibility(View.VISIBLE);
                                break;
                            case 1:
                                tvSelectWord2.setText(wordList.get(i));
                                tvSelectWord2.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                tvSelectWord3.setText(wordList.get(i));
                                tvSelectWord3.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                tvSelectWord4.setText(wordList.get(i));
                                tvSelectWord4.setVisibility(View.VISIBLE);
                                break;
                            case 4:
                                tvSelectWord5.setText(wordList.get(i));
                                tvSelectWord5.setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                tvSelectWord6.setText(wordList.get(i));
                                tvSelectWord6.setVisibility(View.VISIBLE);
                                break;
                        }
                    }
                }

                // The buy flow and "brand" mode both reach success through payment, so the panel
                // to hide follows the payment method. Other claim modes never left word selection.
                if(isBuy) {
                    if (payType == 3) {
                        linPass.startAnimation(slide_left_to_left);
                        linPass.setVisibility(View.GONE);
                    } else {
                        reOrder.startAnimation(slide_left_to_left);
                        reOrder.setVisibility(View.GONE);
                    }
                } else if ("brand".equals(sbrand)) {
                    if (payType == 3) {
                        linPass.startAnimation(slide_left_to_left);
                        linPass.setVisibility(View.GONE);
                    } else {
                        reOrder.startAnimation(slide_left_to_left);
                        reOrder.setVisibility(View.GONE);
                    }
                } else {
                    // A direct claim goes from the word-selection panel straight to success.
                    reWordSelect.startAnimation(slide_left_to_left);
                    reWordSelect.setVisibility(View.GONE);
                }

                // Buy and claim each have their own success panel with different buttons.
                if(isBuy) {
                    reSuccessBuy.startAnimation(slide_right_to_left);
                    reSuccessBuy.setVisibility(View.VISIBLE);
                } else {
                    reSuccess.startAnimation(slide_right_to_left);
                    reSuccess.setVisibility(View.VISIBLE);
                }
                break;
            // Assumes the word-selection panel is the one showing, since a limit is reported in
            // answer to a claim.
            case 2://关键词超限
                reWordSelect.startAnimation(slide_left_to_left);
                reWordSelect.setVisibility(View.GONE);
                reLimit.startAnimation(slide_right_to_left);
                reLimit.setVisibility(View.VISIBLE);
                break;
            // Hides whichever panel the payment started from. The failure panel's back button then
            // returns to the order panel.
            case 3://支付失败
                if (payType == 3) {
                    linPass.startAnimation(slide_left_to_left);
                    linPass.setVisibility(View.GONE);
                } else {
                    reOrder.startAnimation(slide_left_to_left);
                    reOrder.setVisibility(View.GONE);
                }
                reFail.startAnimation(slide_right_to_left);
                reFail.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Creates a new adapter over wordList and builds aikey. It needs wordList to be filled first
     * and is called once in the buy flow and on each "brand" confirm.
     */
    private void setFlow() {
        // The adapter gets the same list object, so later changes to wordList reach it only when
        // notified or when it is replaced.
        recyclerview.setAdapter(adapter = new TabGrideAdapter(JMRTCInternalUse.getApplicationContext(), wordList));
        int count = wordList.size();

        // The buy flow uses the bare word as the key, with no price.
        if(isBuy) {
            aikey = content;
        } else {
            // The first entry starts the key and later entries append "|word:price". For example,
            // two words with getLength 2 and 3 give "w1:800|w2:500". Prices use the same tiers as
            // totalPrice, so the sum of the key's prices equals totalPrice for the same selection.
            for (int i = 0; i < count; i++) {
                if(i == 0) {
                    if(StringUtil.getLength(wordList.get(i)) == 2) aikey = wordList.get(i) + ":800";
                    else if(StringUtil.getLength(wordList.get(i)) == 3) aikey = wordList.get(i) + ":500";
                    else aikey = wordList.get(i) + ":300";
                } else {
                    // Each later entry appends to the key started at index 0, so the loop relies
                    // on starting from index 0.
                    if(StringUtil.getLength(wordList.get(i)) == 2) aikey = aikey + "|" + wordList.get(i) + ":800";
                    else if (StringUtil.getLength(wordList.get(i)) == 3) aikey = aikey + "|" + wordList.get(i) + ":500";
                    else aikey += "|" + wordList.get(i) + ":300";
                }
            }
        }
    }
}
