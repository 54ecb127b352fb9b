/*
 * Hosts three child fragments in one frame behind a three-button radio group: tab 1 shows the
 * disabled list, tab 2 the enabled list and tab 3 the transfer list. Each child is built and added
 * on first selection, and afterwards it is only hidden or shown, so it keeps its state across
 * switches. Two buttons start further screens: one opens BrandClaimActivity and the other
 * BrandTransactionListActivity.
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
public class AlNameManageFrg extends Fragment {
    private RadioGroup mRadioGroup;
    private RadioButton radioButton1, radioButton2, radioButton3;
    private Button btAdd, btTransfer;
    private FragmentManager fm;
    private FragmentTransaction transaction;
    private AlNameDisabledFrg disabledFrg;
    private AlNameEnableFrg enableFrg;
    private AlNameTransferFrg transferFrg;
    /**
     * Used only to pick the first tab in onCreateView; tab changes do not write it back. If the
     * system re-creates this fragment through the no-argument constructor, the value falls back to
     * 1.
     */
    private int status = 1;
    private Intent intent;

    public AlNameManageFrg() {
    }

    public AlNameManageFrg(int status) {
        this.status = status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ai_name_manage_frg, container,
                false);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_tab);
        radioButton1 = (RadioButton) view.findViewById(R.id.radioButton_1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radioButton_2);
        radioButton3 = (RadioButton) view.findViewById(R.id.radioButton_3);
        btAdd = (Button) view.findViewById(R.id.bt_add);
        btTransfer = (Button) view.findViewById(R.id.bt_transfer);

        fm = getChildFragmentManager();
        // Called before the listener is attached, so the setChecked inside it only marks the
        // starting button without re-entering setTabSelection.
        setTabSelection(status);

        mRadioGroup
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // When the user taps a tab, that button is already checked, so the
                        // setChecked call in setTabSelection changes nothing and fires no second
                        // callback.
                        switch (checkedId) {
                            case R.id.radioButton_1:
                                setTabSelection(1);
                                break;
                            case R.id.radioButton_2:
                                setTabSelection(2);
                                break;
                            case R.id.radioButton_3:
                                setTabSelection(3);
                                break;
                        }
                    }
                });
        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // intent is a field shared by both buttons; each click builds a new one before
                // starting the screen.
                intent = new Intent(getContext(), BrandClaimActivity.class);
                startActivity(intent);
            }
        });

        btTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getContext(),BrandTransactionListActivity.class);
                startActivity(intent);
            }
        });


        return view;
    }

    // 选择那个频道
    private void setTabSelection(int index) {
        // Each other child that exists is hidden in its own commit, then this transaction adds the
        // chosen child on first use or shows it. For example, choosing tab 3 with tabs 1 and 2
        // already built makes two hide commits and one add.
        transaction = fm.beginTransaction(); // 开始一个Fragment事务
        // A value other than 1 to 3 matches no case and leaves the frame unchanged.
        switch (index) {
            case 1:
                if (enableFrg != null) {
                    fm.beginTransaction().hide(enableFrg).commit();
                }
                if (transferFrg != null) {
                    fm.beginTransaction().hide(transferFrg).commit();
                }
                if (disabledFrg == null) {
                    radioButton1.setChecked(true);
                    disabledFrg = new AlNameDisabledFrg();
                    transaction.add(R.id.frame_layout, disabledFrg).commit();
                } else {
                    transaction.show(disabledFrg).commit();
                }
                break;

            case 2:
                if (disabledFrg != null) {
                    fm.beginTransaction().hide(disabledFrg).commit();
                }
                if (transferFrg != null) {
                    fm.beginTransaction().hide(transferFrg).commit();
                }
                if (enableFrg == null) {
                    radioButton2.setChecked(true);
                    enableFrg = new AlNameEnableFrg();
                    transaction.add(R.id.frame_layout, enableFrg).commit();
                } else {
                    transaction.show(enableFrg).commit();
                }
                break;
            case 3:
                if (disabledFrg != null) {
                    fm.beginTransaction().hide(disabledFrg).commit();
                }
                if (enableFrg != null) {
                    fm.beginTransaction().hide(enableFrg).commit();
                }
                if (transferFrg == null) {
                    radioButton3.setChecked(true);
                    transferFrg = new AlNameTransferFrg();
                    transaction.add(R.id.frame_layout, transferFrg).commit();
                } else {
                    transaction.show(transferFrg).commit();
                }
                break;
        }
    }

}
