/*
 * Replaces the chat input row with a merchant menu bar when the user taps a switch icon. Each tap
 * first reads the host RongIMAty's load status. Only a successful load copies the menu list into
 * infos and labels up to three buttons. isShow then decides whether the input row is hidden and
 * the menu shown, or the reverse. The first two buttons each open one entry. The third either
 * opens the third entry or, when there are more than three, lists the rest in a popup. onClick()
 * lets the activity trigger the same toggle.
 */
package com.belritia.developer.plgin;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belritia.app.R;
import com.belritia.developer.app.RongIMAty;
import com.belritia.developer.app.RongIMMerchantNavigation;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;

import io.rong.imkit.RongExtension;
import io.rong.imkit.fragment.ConversationFragment;

import java.util.ArrayList;

public class CustomConversationFragment extends ConversationFragment implements RongIMAty.OnClickNavigationListener {

    /**
     * The first two menu buttons; each opens the entry at its own position in infos.
     */
    private Button btnCustom1;
    private Button btnCustom2;
    /**
     * Third menu button: it opens the third entry when there are exactly three, or the overflow
     * popup when there are four or more.
     */
    private Button btnCustomMore;
    private View verticalLine0;
    private View verticalLine1;
    private View verticalLine2;
    /**
     * Fetched from the layout that super.onCreateView builds, so it is only set once onCreateView
     * has run.
     */
    private RongExtension mRongExtension;
    private ViewGroup vgContainerLayout;
    private LinearLayout llCustom;
    /**
     * True while the normal input row is showing, meaning the next toggle switches to the menu; it
     * is flipped on every toggle that gets past the status check.
     */
    private boolean isShow = true;
    /**
     * Refreshed only when the status is 102; every button listener reads entries from it by
     * position.
     */
    private ArrayList<NavigationInfo> infos;
    /**
     * Switch icon whose click listener holds the whole toggle logic; onClick() reuses it through
     * performClick.
     */
    private ImageView rcSwitchMerchantToMenu;

    public CustomConversationFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent fragment inflates the standard conversation layout; every lookup below
        // depends on that view tree.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mRongExtension = (RongExtension) view.findViewById(R.id.rc_extension);
        //设置点击监听
        mRongExtension.setExtensionClickListener(this);
        vgContainerLayout = (ViewGroup) mRongExtension.findViewById(R.id.rc_container_layout);
        // Inflated with no parent and attached by hand on the next lines, so the menu bar becomes
        // the last child of the extension's container.
        llCustom = (LinearLayout) LayoutInflater.from(getContext()).inflate(io.rong.imkit.R.layout.rc_custom_layout, (ViewGroup)null);
        // Hidden at first so the input row shows until the user toggles.
        llCustom.setVisibility(View.GONE);
        vgContainerLayout.addView(llCustom);

        btnCustom1 = (Button)llCustom.findViewById(io.rong.imkit.R.id.btn_custom_1);
        btnCustom2 = (Button) llCustom.findViewById(io.rong.imkit.R.id.btn_custom_2);
        btnCustomMore = (Button)llCustom.findViewById(io.rong.imkit.R.id.btn_custom_more);
        verticalLine0 = llCustom.findViewById(io.rong.imkit.R.id.vertical_line_0);
        verticalLine1 = llCustom.findViewById(io.rong.imkit.R.id.vertical_line_1);
        verticalLine2 = llCustom.findViewById(io.rong.imkit.R.id.vertical_line_2);


        // 默认菜单、切换键盘功能的显隐逻辑
        final ImageView ivVoiceToggle =(ImageView)mRongExtension.findViewById(R.id.rc_voice_toggle);
        final LinearLayout llPluginLayout = (LinearLayout)mRongExtension.findViewById(R.id.rc_plugin_layout);

        // 添加图片的ImageView
        rcSwitchMerchantToMenu = (ImageView)mRongExtension.findViewById(io.rong.imkit.R.id.rc_switch_merchant_to_menu);
        // 设置可见
        rcSwitchMerchantToMenu.setVisibility(View.VISIBLE);

        // 设置点击事件
        rcSwitchMerchantToMenu.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                // Status from the activity. 102 means menu data is loaded. 103, 104 and 105 show
                // an error and return without toggling. 106 shows a toast and also returns without
                // toggling. Any other value means loading is still under way, and the toggle
                // is skipped.
                switch (((RongIMAty) getActivity()).getDataSucceed()) {
                    case 105:
                        ToastUtil.showMsg(getActivity(), "获取数据异常！");
                        return;
                    case 104:
                        ToastUtil.showMsg(getActivity(), "暂无查询信息！");
                        return;
                    case 103:
                        ToastUtil.showMsg(getActivity(), "数据解析错误！");
                        return;
                    case 102:
                        // Re-read on every tap, so the buttons always reflect the activity's
                        // latest list.
                        infos = ((RongIMAty) getActivity()).getNavigationInfos();
                        if (infos == null || infos.size() == 0) {
                            ToastUtil.showMsg(getActivity(), "对方无自定义菜单!");
                            return;
                        }
                        // The entry count picks the layout. With 2 entries, the third button and
                        // its divider are hidden and buttons 1 and 2 show entries 0 and 1. With 5
                        // entries, buttons 1 and 2 show entries 0 and 1, and the third button
                        // becomes the overflow entry.
                        int size = infos.size();
                        if (size == 1) {
                            btnCustom2.setVisibility(View.GONE);
                            btnCustomMore.setVisibility(View.GONE);
                            verticalLine1.setVisibility(View.GONE);
                            verticalLine2.setVisibility(View.GONE);
                            btnCustom1.setText(infos.get(0).getMenuName());
                        } else if (size == 2) {
                            btnCustomMore.setVisibility(View.GONE);
                            verticalLine2.setVisibility(View.GONE);
                            btnCustom1.setText(infos.get(0).getMenuName());
                            btnCustom2.setText(infos.get(1).getMenuName());
                        } else if (size == 3) {
                            btnCustom1.setText(infos.get(0).getMenuName());
                            btnCustom2.setText(infos.get(1).getMenuName());
                            btnCustomMore.setText(infos.get(2).getMenuName());
                        } else if(size >= 4){
                            btnCustom1.setText(infos.get(0).getMenuName());
                            btnCustom2.setText(infos.get(1).getMenuName());
                            btnCustomMore.setText("更多");
                        }
                        break;
                    case 106:
                        ToastUtil.showMsg(getActivity(),"对方无自定义菜单!");
                        return;
                    default:
                        ToastUtil.showMsg(getActivity(), "正在获取数据!");
                        return;
                }

                // Reached only after a 102 status with a non-empty list; every other status has
                // already returned.
                if (isShow)
                {
                    //隐藏发消息的键盘
                    StringUtil.HideKeyboard(vgContainerLayout.getChildAt(0));
                    // 隐藏键盘
                    vgContainerLayout.getChildAt(0).setVisibility(View.GONE);
                    // The container's children are switched by index: 0 and 1 are hidden and 2 is
                    // shown. Since the menu bar was appended last, which view index 2 is depends
                    // on how many children the container held before.
                    vgContainerLayout.getChildAt(1).setVisibility(View.GONE);
                    vgContainerLayout.getChildAt(2).setVisibility(View.VISIBLE);
                    // 控制录音键的隐藏
                    ivVoiceToggle.setVisibility(View.GONE);
                    //插件
                    llPluginLayout.setVisibility(View.GONE);
                    // The icon swaps to show that the next tap returns to message input.
                    rcSwitchMerchantToMenu.setImageResource(io.rong.imkit.R.drawable.rong_msg);
                    // 改变显示状态
                    isShow = false;
                }
                else
                {
                    // 切换状态
                    isShow = true;
                    // Restores the input row by reversing the index-based switch, and also hides
                    // the menu bar itself.
                    vgContainerLayout.getChildAt(2).setVisibility(View.GONE);
                    vgContainerLayout.getChildAt(0).setVisibility(View.VISIBLE);
                    llCustom.setVisibility(View.GONE);
                    // 录音键显示
                    ivVoiceToggle.setVisibility(View.VISIBLE);
                    llPluginLayout.setVisibility(View.VISIBLE);
                    // Puts the original switch icon back, ready for the next toggle to the menu.
                    rcSwitchMerchantToMenu.setImageResource(io.rong.imkit.R.drawable.rong_qieh);
                }

            }
        });

        btnCustom1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the private startActivity(NavigationInfo) overload below, not the
                // fragment's Intent-based method.
                startActivity(infos.get(0));
            }
        });

        btnCustom2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(infos.get(1));
            }
        });

        btnCustomMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With exactly three entries the third button is a plain item. A null list or
                // three or fewer entries does nothing. Only four or more entries go on to build
                // the popup.
                if (infos != null && infos.size() == 3) {
                    startActivity(infos.get(2));
                    return;
                } else if (infos == null || infos.size() <= 3) {
                    return;
                }

                DisplayMetrics dm = new DisplayMetrics();
                // Fills dm with the default display's size; only heightPixels is read.
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels;
                final View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.rongim_more_popup,null);
                int bntWidth = btnCustomMore.getWidth(); // 获取按钮的宽度
                // The popup is 50 pixels wider than the third button and as tall as its content.
                final PopupWindow pop = new PopupWindow(contentView,bntWidth + 50,ViewGroup.LayoutParams.WRAP_CONTENT);
                TextView tvMore3 = (TextView)contentView.findViewById(R.id.tv_more_3);
                TextView tvMore4 = (TextView)contentView.findViewById(R.id.tv_more_4);
                TextView tvMore5 = (TextView)contentView.findViewById(R.id.tv_more_5);
                TextView tvMore6 = (TextView)contentView.findViewById(R.id.tv_more_6);
                TextView tvMore7 = (TextView)contentView.findViewById(R.id.tv_more_7);
                TextView tvMore8 = (TextView)contentView.findViewById(R.id.tv_more_8);
                View line8 = contentView.findViewById(R.id.line_8);
                View line7 = contentView.findViewById(R.id.line_7);
                View line6 = contentView.findViewById(R.id.line_6);
                View line5 = contentView.findViewById(R.id.line_5);
                View line4 = contentView.findViewById(R.id.line_4);

                // The cases have no breaks, so each one runs every case below it. For 5 entries,
                // case 5 fills tvMore5 with entry 4, then case 4 fills tvMore4 with entry 3, and
                // case 3 fills tvMore3 with entry 2. Rows for higher sizes keep their inflated
                // state.
                switch (infos.size()) {
                    case 8:
                        tvMore8.setText(infos.get(7).getMenuName());
                        tvMore8.setVisibility(View.VISIBLE);
                        line8.setVisibility(View.VISIBLE);
                        tvMore8.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(7));
                                // Each row closes the popup right after launching its entry's
                                // screen.
                                pop.dismiss();
                            }
                        });

                    case 7:
                        tvMore7.setText(infos.get(6).getMenuName());
                        tvMore7.setVisibility(View.VISIBLE);
                        line7.setVisibility(View.VISIBLE);
                        tvMore7.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(6));
                                pop.dismiss();
                            }
                        });

                    case 6:
                        tvMore6.setText(infos.get(5).getMenuName());
                        tvMore6.setVisibility(View.VISIBLE);
                        line6.setVisibility(View.VISIBLE);
                        tvMore6.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(5));
                                pop.dismiss();
                            }
                        });

                    case 5:
                        tvMore5.setText(infos.get(4).getMenuName());
                        tvMore5.setVisibility(View.VISIBLE);
                        line5.setVisibility(View.VISIBLE);
                        tvMore5.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(4));
                                pop.dismiss();
                            }
                        });

                    case 4:
                        tvMore4.setText(infos.get(3).getMenuName());
                        tvMore4.setVisibility(View.VISIBLE);
                        line4.setVisibility(View.VISIBLE);
                        tvMore4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(3));
                                pop.dismiss();
                            }
                        });

                    // The first popup row has no divider of its own to reveal, unlike rows 4 to 8.
                    case 3:
                        tvMore3.setText(infos.get(2).getMenuName());
                        tvMore3.setVisibility(View.VISIBLE);
                        tvMore3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startActivity(infos.get(2));
                                pop.dismiss();
                            }
                        });
                }

                //设置popupWindow外的区域是否可以点击
                pop.setOutsideTouchable(true);
                //设置popupwindow显示的背景颜色
                ColorDrawable cd = new ColorDrawable(0xb0000000);
                // With a background set, and with focusable and outside-touchable on, a tap
                // outside the popup closes it.
                pop.setBackgroundDrawable(cd);
                pop.setFocusable(true);

                // Measures with unspecified specs (0), giving the content's natural height before
                // the popup has been laid out.
                contentView.measure(0,0);
                int popupHeight =contentView.getMeasuredHeight();

                //获取导航extension所在的坐标
                final int[] location = new int[2];
                // location[1] gets the extension's top edge in screen coordinates.
                mRongExtension.getLocationOnScreen(location);

                //获取对话框的高度
                int height = mRongExtension.getHeight() - btnCustomMore.getHeight();

                // The y coordinate puts the popup's bottom on the extension's top edge. For
                // example, a top at 1500 and a popup 400 tall give y = 1100.
                pop.showAtLocation(btnCustomMore, Gravity.NO_GRAVITY, screenHeight,location[1] - popupHeight);
            }
        });

        return view;
    }

    /**
     * Opens RongIMMerchantNavigation with the chosen entry under the "info" extra. For putExtra to
     * accept it, NavigationInfo must be Serializable or Parcelable.
     */
    private void startActivity(NavigationInfo info) {
        Intent intent = new Intent(getActivity(), RongIMMerchantNavigation.class);
        intent.putExtra("info",info);
        getActivity().startActivity(intent);
    }

    /**
     * Called through RongIMAty.OnClickNavigationListener. It simulates a tap on the switch icon,
     * so the activity's toggle goes through the same status checks and state flip.
     */
    @Override
    public void onClick() {
        rcSwitchMerchantToMenu.performClick();
    }
}
