/*
 * Builds one dialog that serves either as a plain loading box or as one of several prompt boxes,
 * picked by the isEnter flag and the type number given at construction. In init the flag and type
 * pick one of three layouts, and the type then fills in the title, message and button labels and
 * decides which buttons get click handlers. Both buttons forward to a single
 * ClickListenerInterface set by setClicklistener, which must be in place before the user can press
 * a button. The fee string is only used by types 3 and 4, where it is written into the message
 * text.
 */
package com.belritia.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belritia.app.R;

/**
 * Title:自定义dialog
 *
 */
public class LoadingDialog extends Dialog {
    /**
     * Set through setClicklistener; the click handler calls it without a null check, so it has to
     * be set before either button can be pressed.
     */
    private ClickListenerInterface clickListenerInterface;
    /**
     * Stays 0 with the first three constructors; 0 matches no branch in init, so only the layout's
     * own texts are shown.
     */
    private int type;
    private Button exit;
    private TextView tvTitle;
    private TextView tvMessage;
    private Button reloading;
    private int theme;
    private Context context;
    /**
     * Read only for type 3 (as the amount) and type 4 (as the order number); a null value is
     * concatenated as the text "null".
     */
    private String fee;
    /**
     * 原无标题进入等待框
     * true   申明为进入界面加载
     * false  申明为网络请求数据加载
     */
    private Boolean isEnter = false;

    /**
     * @param context
     */
    public LoadingDialog(Context context) {
        // With this constructor isEnter stays false and type stays 0, so init inflates
        // loading_dialog and sets no custom text.
        super(context);
        this.context = context;
    }

    /**
     * 加载普通等待框
     *
     * @param context
     * @param theme
     */
    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
    }

    /**
     * 进入界面而方没有显示标题
     * 等待画面对话框
     *
     * @param context
     * @param theme
     * @param isEnter true    进入等待
     *                false   加载等待
     */
    public LoadingDialog(Context context, int theme, boolean isEnter) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.isEnter = isEnter;
    }

    /**
     * 接单结果提示框
     * 用户认领界面提示框
     *
     * @param context
     * @param theme   风格
     * @param isEnter true    进入等待
     *                false   加载等待
     * @param type    整型参数，用做不同界面显隐
     *                type=1 用户认领成功提示
     *                type=2 未认证成为服务配送员提示
     *                type=3 提示是否完成服务
     *                type=4 取消接单提示
     *                type=5 手机未绑定的提示
     */
    public LoadingDialog(Context context, int theme, boolean isEnter, int type) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.isEnter = isEnter;
        this.type = type;
    }

    /**
     * 完成服务  取消接单  接单结果提示框
     * 用户认领界面提示框
     *
     * @param context
     * @param theme   风格
     * @param isEnter true    进入等待（false 申明为加载）
     * @param type    整型参数，用做不同界面显隐
     *                type=1 用户认领成功提示
     *                type=2 未认证成为服务配送员提示
     *                type=3 提示是否完成服务
     *                type=4 取消接单提示
     *                type=5 手机未绑定的提示
     * @param fee     当type=3 fee 代表此次服务结束的服务费用
     *                当type=4  fee 代表订单号
     */
    public LoadingDialog(Context context, int theme, boolean isEnter, int type, String fee) {
        super(context, theme);
        this.context = context;
        this.theme = theme;
        this.isEnter = isEnter;
        this.type = type;
        this.fee = fee;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Layout choice: isEnter true with type 6 or 7 gives tips_dialog, isEnter true with any other
     * type gives enter_dialog, and isEnter false always gives loading_dialog, whatever the type.
     * For example isEnter true with type 3 uses enter_dialog. The chosen layout must contain the
     * title, message and reloading views, and also exit for types 1 to 5, because they are used
     * without null checks.
     */
    public void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = null;
        /**进入等待画面*/
        if (isEnter) {
            if (type == 6 || type == 7) {
                view = inflater.inflate(R.layout.tips_dialog, null);
            } else {
                view = inflater.inflate(R.layout.enter_dialog, null);
            }
        }
        /**加载等待框*/
        else {
            view = inflater.inflate(R.layout.loading_dialog, null);
        }
        setContentView(view);

        exit = (Button) view.findViewById(R.id.exit);
        reloading = (Button) view.findViewById(R.id.reloading);

        tvTitle = (TextView) view.findViewById(R.id.title);
        tvMessage = (TextView) view.findViewById(R.id.message);
        if (type == 1) {
            tvTitle.setText("品牌认领提交成功");
            tvMessage.setText("请耐心等待认领结果将会有专人联系您");
            exit.setText("确定");
            reloading.setText("返回首页");
            exit.setOnClickListener(new clickListener());
        } else if (type == 2) {
            tvTitle.setText("您还未认证成为服务配送员");
            tvMessage.setText("参与服务抢单必须认证成为服务配送员");
            exit.setText("取消");
            reloading.setText("抢单认证");
            exit.setOnClickListener(new clickListener());
        } else if (type == 3) {
            // Html.fromHtml renders the font tag, so with fee "30" the amount 30 appears in colour
            // #FDB65E followed by the currency word.
            String msg = "确认完成您将收到此次服务费用<font color='#FDB65E'>" + fee + "</font>元";
            tvMessage.setText(Html.fromHtml(msg));
            tvTitle.setText("您正在确认服务已完成");
            exit.setText("取消");
            reloading.setText("完成服务");
            exit.setOnClickListener(new clickListener());
        } else if (type == 4) {
            String msg = "您在取消订单号:" + fee + "接单操作，该操作需要商家确认后才能生效";
            tvMessage.setText(msg);
            // Type 4 sets the text plainly and only recolours it, using the red_text colour
            // resource.
            tvMessage.setTextColor(ContextCompat.getColor(context, R.color.red_text));
            tvTitle.setText("您正在取消接单");
            exit.setText("取消接单");
            reloading.setText("处理订单");
            exit.setOnClickListener(new clickListener());
        } else if (type == 5) {
            tvMessage.setVisibility(View.GONE);
            // With the message hidden, the title alone carries the text; padding is in pixels: 40
            // left and right, 15 top, 50 bottom.
            tvTitle.setPadding(40, 15, 40, 50);
            tvTitle.setText("该账号未绑定手机，可通过提交问题申请重置密码");
            exit.setText("取消");
            reloading.setText("提交问题");
            exit.setOnClickListener(new clickListener());
        } else if (type == 6) {
            // Types 6 and 7 only relabel the reloading button; exit gets no click handler in these
            // two cases.
            tvTitle.setText("提示");
            tvMessage.setText("密码重置申请已经提交请耐心等候客服处理时间为24小时");
            reloading.setText("确定");
        } else if (type == 7) {
            tvTitle.setText("提示");
            tvMessage.setText("您已经提交了密码重置申请，运营团队正在为您处理请耐心等候，您也可以联系运营团队客服进行反馈");
            reloading.setText("返回");
        }
        // Attached last for every type, including 0 and 6 and 7, so reloading always reaches the
        // listener.
        reloading.setOnClickListener(new clickListener());
    }

    /**
     * 例如监听按钮可以调用此方法设置
     */
    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Mapping: a click on reloading calls doCancel and a click on exit calls doConfirm;
            // other ids are ignored.
            switch (v.getId()) {
                case R.id.reloading:
                    clickListenerInterface.doCancel();
                    break;
                case R.id.exit:
                    clickListenerInterface.doConfirm();
                    break;
            }
        }
    }

    /**
     * 定义一个接口暴露两个方法（取消和确定）
     */
    public interface ClickListenerInterface {
        void doConfirm();
        void doCancel();
    }
}
