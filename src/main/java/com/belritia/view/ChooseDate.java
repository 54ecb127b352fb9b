/*
 * A popup in which a radio group chooses between a fixed label and a specific date and time. The
 * first option stores the label in selectTime and hides the time layout. The second option shows
 * the time layout and sets isSelect, so that ok joins the date and time strings and checks them
 * with StringUtil.getTimeDiff. An accepted value goes to OnDateChangeListener and closes the
 * popup; a rejected one shows a toast and leaves the popup open.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.belritia.app.R;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

/**
 * @ClassName: ChooseDate
 * @Function: 日期选择器
 * 
 */
public class ChooseDate {
    private Context context;
    private PopupWindow popupWindow;
    private DatePicker dp_choose;
    private TimePicker tm_choose;
    private ImageView ok;// 确认
    private ImageView close;// 取消
    private String date;
    private String time;
    private LinearLayout mTimeLayout;
    /**
     * Set to true only by the second radio option. It decides whether ok builds and checks a value
     * from the pickers or sends selectTime as it is.
     */
    private boolean isSelect = false;
    private RadioGroup group;
    /**
     * Value sent by ok. It is null until an option is checked, so pressing ok with neither option
     * checked sends null.
     */
    private String selectTime;

    // 接口监听
    private OnDateChangeListener onDateChangeListener;

    public ChooseDate(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(
                R.layout.choose_date2_layout, null);
        dp_choose = (DatePicker) view.findViewById(R.id.choose_date);
        tm_choose = (TimePicker) view.findViewById(R.id.choose_time);

        ok = (ImageView) view.findViewById(R.id.btn_ok);
        close = (ImageView) view.findViewById(R.id.btn_return);

        mTimeLayout = (LinearLayout) view.findViewById(R.id.time_layout);
        // Hidden at the start to match isSelect being false; only the second radio option makes it
        // visible.
        mTimeLayout.setVisibility(View.GONE);
        group = (RadioGroup) view.findViewById(R.id.type_group);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onDateChangeListener != null) {
                    if (isSelect) {
                        // For example, date "2024-03-07" and time " 09:05" give "2024-03-07
                        // 09:05". If either picker has not reported yet, Java string concatenation
                        // puts the text null in its place.
                        selectTime = date + time;
                        // When the result is false, the toast explains the problem and the popup
                        // stays open so the user can choose again.
                        boolean isFuture = StringUtil.getTimeDiff(selectTime);
                        if (isFuture) {
                            onDateChangeListener.getMyContent(selectTime);
                            dismiss();
                        } else {
                            ToastUtil.showMsg(context, "选择的时间必须大于当前时间");
                        }
                    } else {
                        // Sends the fixed label set by the first option, or null if no option has
                        // been checked.
                        onDateChangeListener.getMyContent(selectTime);
                        dismiss();
                    }
                }
            }
        });
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.type_1:
                        // selectTime is reset to the fixed label, so a date and time built earlier
                        // are not sent after switching back.
                        isSelect = false;
                        mTimeLayout.setVisibility(View.GONE);
                        selectTime = "长期";
                        break;
                    case R.id.type_2:
                        // selectTime is left unchanged here; ok rebuilds it from date and time.
                        isSelect = true;
                        mTimeLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        dp_choose.setOnChangeListener(dp_onchanghelistener);
        tm_choose.setOnChangeListener(new TimePicker.OnChangeListener() {

            @Override
            public void onChange(int hour, int munite) {
                // Adds a leading space so the result can follow a date string directly; hour 7 and
                // minute 45 give " 07:45".
                time = new StringBuilder().append(" ")
                        .append(hour < 10 ? "0" + hour : hour)
                        .append(":")
                        .append(munite < 10 ? "0" + munite : munite).toString();
            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // 需要设置一下此参数，点击外边可消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * A field initializer, so it exists before the constructor registers it with dp_choose.
     */
    DatePicker.OnChangeListener dp_onchanghelistener = new DatePicker.OnChangeListener() {

        @Override
        public void onChange(int year, int month, int day, int day_of_week) {
            // For example, year 2024, month 11 and day 3 give "2024-11-03".
            date = new StringBuilder()
                    .append(year)
                    .append("-")
                    .append(month < 10 ? "0" + month
                            : month)
                    .append("-")
                    .append(day < 10 ? "0" + day : day)
                    .toString();
        }
    };

    public void setOnDateChangeListener(OnDateChangeListener listener) {
        this.onDateChangeListener = listener;
    }

    /**
     * Focus and outside touch are set after showing, and update() applies them to the open window.
     */
    public void showAsDropDownp1(View parent) {
        // 使其聚集
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);

        // 刷新状态
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    // 时间接口
    public interface OnDateChangeListener {
        void getMyContent(String date);
    }
}
