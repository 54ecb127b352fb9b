/*
 * Hosts two child fragments in one frame and switches between them with a two-button radio group:
 * status 1 shows the disabled-key list and status 2 shows the enabled-key list. Each child is
 * created and added on its first selection, and afterwards it is only hidden or shown, so its list
 * state survives tab switches. The status field picks the first tab and then records the current
 * one. upDataAdapter uses it to forward refresh requests to the visible child.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

@SuppressLint("ValidFragment")
public class AlKeyManageFrg extends Fragment {
    private RadioGroup mRadioGroup;
    private RadioButton radioButton1, radioButton2;
    private Button btAdd;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private AlKeyDisabledFrg disabledFrg;
    private AlKeyEnableFrg enableFrg;
    /**
     * Tab index, 1 or 2. If the system re-creates this fragment, it uses the no-argument
     * constructor, so a value passed to the other constructor falls back to 1.
     */
    private int status = 1;
    private Intent intent;

    public AlKeyManageFrg() {
    }

    public AlKeyManageFrg(int status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_key_manage_frg, container,
                false);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
        radioButton1 = (RadioButton) view.findViewById(R.id.radioButton_1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton_2);
        btAdd = (Button) view.findViewById(R.id.bt_add);

        fm = getChildFragmentManager();
        // Runs before the change listener is attached, so the setChecked inside setTabSelection
        // only marks the starting button here and does not call back into setTabSelection.
        setTabSelection(status);

        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        switch (checkedId) {
                            case R.id.radioButton_1:
                                status = 1;
                                setTabSelection(status);
                                break;
                            case R.id.radioButton_2:
                                status = 2;
                                setTabSelection(status);
                                break;
                        }
                    }
                });
        return view;
    }

    // 选择那个频道
    private void setTabSelection(int index) {
        // The other child is hidden in its own separate commit; this transaction carries only the
        // add or show of the chosen child.
        transaction = fm.beginTransaction(); // 开始一个Fragment事务
        switch (index) {
            case 1:
                if (enableFrg != null) {
                    fm.beginTransaction().hide(enableFrg).commit();
                }
                if (disabledFrg == null) {
                    radioButton1.setChecked(true);
                    disabledFrg = new AlKeyDisabledFrg();
                    transaction.add(R.id.key_frame_layout, disabledFrg).commit();

                } else {
                    transaction.show(disabledFrg).commit();
                }
                break;

            case 2:
                if (disabledFrg != null) {
                    fm.beginTransaction().hide(disabledFrg).commit();
                }

                if (enableFrg == null) {
                    radioButton2.setChecked(true);
                    enableFrg = new AlKeyEnableFrg();
                    transaction.add(R.id.key_frame_layout, enableFrg).commit();
                } else {
                    transaction.show(enableFrg).commit();
                }
                break;
        }
    }

    /**
     * Forwards to the child for the current status. Callers need the view created first, because
     * the child fields are only set by setTabSelection.
     */
    public void upDataAdapter(boolean refresh_flag) {
        if (status == 1) {
            disabledFrg.upDataAdapter(refresh_flag);
        } else {
            enableFrg.upDataAdapter(refresh_flag);
        }
    }
}
