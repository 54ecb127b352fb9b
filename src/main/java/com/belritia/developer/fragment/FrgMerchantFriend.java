/*
 * Shows two child fragments, FrgUser1 and FrgUser2, stacked in R.id.framelayout and switched by
 * two radio buttons so that one is visible at a time. They live in the child FragmentManager under
 * their class-name tags. After recreation, init finds the restored ones, adds any missing ones
 * hidden, and shows the one named by the saved isShowFrgUser2 flag. onSaveInstanceState writes
 * that flag from radioButton2, and each radio click runs setTabSelection, which hides both
 * children and shows the chosen one.
 */
package com.belritia.developer.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belritia.app.R;
import com.belritia.developer.app.TianJiaPYActivity;
import com.belritia.util.StringUtil;

public class FrgMerchantFriend extends Fragment {

    private ImageView btnReturn, btnAdd;

    private RadioButton radioButton1, radioButton2;

    /**
     * Held in the child fragment manager and tagged with their class names.
     */
    private Fragment frgUser1, frgUser2;

    private int num;

    private RelativeLayout stateLayout;

    private String userName;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Records which child is visible through the second radio button's checked state; init
        // reads it back with default false, which means the first child.
        outState.putBoolean("isShowFrgUser2", radioButton2.isChecked());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_merchant_friend, container, false);

        init(view, savedInstanceState);
        return view;
    }

    private void init(View view, Bundle savedInstanceState) {
        userName = StringUtil.getUserInfo(getContext()).getUserName();
        radioButton1 = (RadioButton) view.findViewById(R.id.radioButton_1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton_2);
        btnAdd = (ImageView) view.findViewById(cn.smssdk.gui.R.id.btn_add);
        btnReturn = (ImageView) view.findViewById(R.id.btn_return);
        stateLayout = (RelativeLayout) view.findViewById(R.id.state_view);
        // Fills the status-bar area with the title background colour, because the host activity
        // draws under a translucent status bar.
        View statusView = StringUtil.createStatusView(getActivity(), getActivity().getResources().getColor(R.color.title_background_color));
        stateLayout.addView(statusView);
        if (savedInstanceState != null) {
            boolean isShowFrgUser2 = savedInstanceState.getBoolean("isShowFrgUser2", false);

            // The child FragmentManager recreates the children, so they are looked up by tag
            // before any new instance is made.
            FragmentManager fm = getChildFragmentManager();
            frgUser1 = fm.findFragmentByTag(FrgUser1.class.getName());
            frgUser2 = fm.findFragmentByTag(FrgUser2.class.getName());
            if (frgUser1 == null) frgUser1 = new FrgUser1();
            if (frgUser2 == null) frgUser2 = new FrgUser2();

            // A child that was not restored is added hidden, and the show step below picks the
            // visible one.
            if (!frgUser1.isAdded()) {
                getChildFragmentManager().beginTransaction().add(R.id.framelayout, frgUser1, frgUser1.getClass().getName()).hide(frgUser1).commit();
            }
            if (!frgUser2.isAdded()) {
                getChildFragmentManager().beginTransaction().add(R.id.framelayout, frgUser2, frgUser2.getClass().getName()).hide(frgUser2).commit();
            }

            // For example, a saved true hides frgUser1 and shows frgUser2.
            if (isShowFrgUser2) {
                getChildFragmentManager().beginTransaction().hide(frgUser1).show(frgUser2).commit();
            } else {
                getChildFragmentManager().beginTransaction().hide(frgUser2).show(frgUser1).commit();
            }
        } else {
            frgUser1 = new FrgUser1();
            frgUser2 = new FrgUser2();
            // On a fresh start both children are added in one transaction and frgUser2 is hidden,
            // so frgUser1 is visible, matching the default false flag.
            getChildFragmentManager().beginTransaction().add(R.id.framelayout, frgUser1, frgUser1.getClass().getName()).add(R.id.framelayout, frgUser2, frgUser2.getClass().getName()).hide(frgUser2).commit();
        }

        btnReturn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes the whole host activity, not only this fragment.
                getActivity().finish();

            }
        });
        radioButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(0);
            }
        });
        radioButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setTabSelection(1);
            }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TianJiaPYActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index 每个tab页对应的下标。
     */
    @SuppressLint("NewApi")
    private void setTabSelection(int index) {
        // 每次选中之前先清楚掉上次的选中状态
        hideFragments();
        // Index 0 shows frgUser1 and 1 shows frgUser2; any other index leaves both hidden after
        // hideFragments.
        switch (index) {
            case 0:

                if (frgUser1 != null) {
                    getChildFragmentManager().beginTransaction().show(frgUser1).commit();
                } else {
                    frgUser1 = new FrgUser1();
                    getChildFragmentManager().beginTransaction().add(R.id.framelayout, frgUser1).commit();
                }
                break;
            case 1:
                if (frgUser2 != null) {
                    getChildFragmentManager().beginTransaction().show(frgUser2).commit();
                } else {
                    frgUser2 = new FrgUser2();
                    getChildFragmentManager().beginTransaction().add(R.id.framelayout, frgUser2).commit();
                }
                break;
        }

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     */
    private void hideFragments() {
        // Commits one hide transaction per child; init sets both fields before any radio click can
        // call this.
        getChildFragmentManager().beginTransaction().hide(frgUser1).commit();
        getChildFragmentManager().beginTransaction().hide(frgUser2).commit();

    }
}
