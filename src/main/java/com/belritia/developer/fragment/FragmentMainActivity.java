/*
 * Hosts the app's main screen, made of a CustomRadioGroup footer with four items and five
 * fragments stacked in R.id.main_body, where only the fragment for the checked footer index is
 * visible. onCreate builds the footer. It then either reuses fragments the FragmentManager
 * restored by class-name tag or creates and adds all five, and calls setTabSelection, which hides
 * every fragment before showing one. Footer clicks route back through setTabSelection. Unread
 * counts arrive both through the conversation list callback and through EventBus events, and
 * become badges on footer items 0 and 1.
 */
package com.belritia.developer.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belritia.app.BrandCircleFocusFragment;
import com.belritia.app.R;
import com.belritia.developer.view.CustomRadioGroup;
import com.belritia.evenbus.MessageEvent;
import com.belritia.jiguang.activity.fragment.ConversationListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMainActivity extends FragmentActivity implements CustomRadioGroup.OnDragPointViewOnDragListencer, ConversationListFragment.FragmentACallBack {

    private CustomRadioGroup footer;
    /**
     * Each fragment is added under its own class name as tag, which is how initContentView finds
     * it again after recreation; inform is added and hidden with the rest, but no tab index shows
     * it.
     */
    private Fragment frgBrand, messages, frgUser, inform, setting;
    private Intent intent;

    // 未点击图标
    private int[] itemImage = {R.drawable.sy_icon_synot, R.drawable.rongim_ball, R.drawable.sy_icon_brand_n,
            R.drawable.sy_icon_sznot
    };
    // 点击图标
    private int[] itemCheckedImage = {R.drawable.sy_icon_sy, R.drawable.rongim_ball_active, R.drawable.sy_icon_brand_s,
            R.drawable.sy_icon_sz
    };
    //底部文字
    private String[] itemText = {"会话", "商友", "品牌圈", "设置"};

    /**
     * Index of the footer item and tab to show at start; it is read from the launching intent and
     * replaced by the saved value on recreation.
     */
    private int checkedIndex = 0;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The footer's live index is saved rather than checkedIndex, because checkedIndex is only
        // set at start and would lose the tab the user last picked.
        outState.putInt("checkedIndex", footer.getCheckedIndex());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.fragment_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//判断是否是4.4及以上版本的安卓系统
            // On API 19 and up the status bar becomes translucent and content draws behind it;
            // FragmentSetting and FrgMerchantFriend each add a spacer view for that area.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initContentView(savedInstanceState);
        // Registered after initContentView so that the footer exists before any MessageEvent
        // reaches messageEventBus.
        EventBus.getDefault().register(this);
    }


    public void initContentView(Bundle savedInstanceState) {

        footer = (CustomRadioGroup) findViewById(R.id.main_footer);
        // The three arrays are parallel: entry i of itemImage, itemCheckedImage and itemText forms
        // footer item i, so all three must keep the same length and order.
        for (int i = 0; i < itemImage.length; i++) {
            footer.addItem(itemImage[i], itemCheckedImage[i], itemText[i]);
        }

        intent = getIntent();
        // Defaults to the first tab, index 0, when the launching intent carries no extra.
        checkedIndex = intent.getIntExtra("checkedIndex", 0);

        if (savedInstanceState != null) {
            // A saved index wins over the intent extra; if the bundle lacks the key, index 1 is
            // used.
            checkedIndex = savedInstanceState.getInt("checkedIndex", 1);

            // After recreation the FragmentManager brings back the fragments it held, so each is
            // looked up by its class-name tag first; adding a new instance instead would stack a
            // second copy in main_body.
            FragmentManager fm = getSupportFragmentManager();
            frgBrand = fm.findFragmentByTag(BrandCircleFocusFragment.class.getName());
            messages = fm.findFragmentByTag(ConversationListFragment.class.getName());
            frgUser = fm.findFragmentByTag(FrgMerchantFriend.class.getName());
            inform = fm.findFragmentByTag(FragmentInform.class.getName());
            setting = fm.findFragmentByTag(FragmentSetting.class.getName());


            if (frgBrand == null) frgBrand = new BrandCircleFocusFragment();
            if (messages == null) messages = new ConversationListFragment();
            if (frgUser == null) frgUser = new FrgMerchantFriend();
            if (inform == null) inform = new FragmentInform();
            if (setting == null) setting = new FragmentSetting();

            // Fragments that were not restored are added hidden, each in its own transaction, so
            // that setTabSelection alone decides which one shows.
            if (!frgBrand.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_body, frgBrand, frgBrand.getClass().getName()).hide(frgBrand).commit();
            }
            if (!messages.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_body, messages, messages.getClass().getName()).hide(messages).commit();
            }
            if (!frgUser.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_body, frgUser, frgUser.getClass().getName()).hide(frgUser).commit();
            }
            if (!inform.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_body, inform, inform.getClass().getName()).hide(inform).commit();
            }
            if (!setting.isAdded()) {
                getSupportFragmentManager().beginTransaction().add(R.id.main_body, setting, setting.getClass().getName()).hide(setting).commit();
            }
        } else {
            frgBrand = new BrandCircleFocusFragment();
            messages = new ConversationListFragment();
            frgUser = new FrgMerchantFriend();
            inform = new FragmentInform();
            setting = new FragmentSetting();

            // On first launch one transaction adds all five with their class-name tags and hides
            // all but messages; setTabSelection below then hides everything again and shows the
            // tab for checkedIndex.
            getSupportFragmentManager().beginTransaction().add(R.id.main_body, frgBrand, frgBrand.getClass().getName()).add(R.id.main_body, messages, messages.getClass().getName()).add(R.id.main_body, frgUser, frgUser.getClass().getName()).add(R.id.main_body, inform, inform.getClass().getName()).add(R.id.main_body, setting, setting.getClass().getName()).hide(frgBrand).hide(frgUser).hide(inform).hide(setting).commit();
        }

        // The fragment and the footer highlight come from the same index, and the change listener
        // is attached only after this, so the initial setCheckedIndex cannot reach it.
        setTabSelection(checkedIndex);
        footer.setCheckedIndex(checkedIndex);

        footer.setOnItemChangedListener(new CustomRadioGroup.OnItemChangedListener() {
            @Override
            public void onItemChanged() {
                // Indices 0 to 3 are forwarded unchanged; any other index leaves the fragments as
                // they are.
                if (footer.getCheckedIndex() == 0) {
                    setTabSelection(0);
                } else if (footer.getCheckedIndex() == 1) {
                    setTabSelection(1);
                } else if (footer.getCheckedIndex() == 2) {
                    setTabSelection(2);
                } else if (footer.getCheckedIndex() == 3) {
                    setTabSelection(3);
                }
            }
        });

        // Drag events from the footer come back to onDrag, whose body is empty.
        footer.setOnDragPointViewOnDragListencer(this);

    }

    /**
     * Maps tab index to fragment as 0 messages, 1 frgUser, 2 frgBrand and 3 setting; for example,
     * index 2 hides all five and then commits a show of frgBrand. When a field is null, the else
     * branch adds a fresh fragment without a tag.
     */
    private void setTabSelection(int index) {

        // 每次选中之前先清楚掉上次的选中状态
        hideFragments();

        switch (index) {
            case 0:
                if (messages != null) {
                    getSupportFragmentManager().beginTransaction().show(messages).commit();
                } else {
                    messages = new ConversationListFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.main_body, messages).commit();
                }
                break;
            case 1:
                if (frgUser != null) {
                    getSupportFragmentManager().beginTransaction().show(frgUser).commit();
                } else {
                    frgUser = new FrgMerchantFriend();
                    getSupportFragmentManager().beginTransaction().add(R.id.main_body, frgUser).commit();
                }
                break;
            case 2:
                if (frgBrand != null) {
                    getSupportFragmentManager().beginTransaction().show(frgBrand).commit();
                } else {
                    frgBrand = new BrandCircleFocusFragment();
                    getSupportFragmentManager().beginTransaction().add(R.id.main_body, frgBrand).commit();
                }
                break;
            case 3:
                if (setting != null) {
                    getSupportFragmentManager().beginTransaction().show(setting).commit();
                } else {
                    setting = new FragmentSetting();
                    getSupportFragmentManager().beginTransaction().add(R.id.main_body, setting).commit();
                }
                break;

            default:
                break;

        }
    }

    /**
     * Commits one hide transaction per fragment and relies on all five fields being set, which
     * initContentView does on both paths before the first call.
     */
    private void hideFragments() {
        getSupportFragmentManager().beginTransaction().hide(frgBrand).commit();
        getSupportFragmentManager().beginTransaction().hide(messages).commit();
        getSupportFragmentManager().beginTransaction().hide(frgUser).commit();
        getSupportFragmentManager().beginTransaction().hide(inform).commit();
        getSupportFragmentManager().beginTransaction().hide(setting).commit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the default bus from delivering events to
        // this destroyed activity or keeping a reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDrag() {

    }

    @Override
    public void setCount(int count) {
        footer.setItemNewsCount(0, count);
    }

    /**
     * Delivered on the main thread because it updates the footer view; the event's count becomes
     * the badge on footer item 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessageEvent event){
        footer.setItemNewsCount(1,event.count);
    }

    public void publish(String userName, String pushId, int rcType) {
        // A new, unattached BrandCircleFocusFragment is made only to run publish with this
        // activity as context; the instance held in frgBrand is not used.
        BrandCircleFocusFragment fragment = new BrandCircleFocusFragment();
        fragment.publish(FragmentMainActivity.this, userName, pushId, rcType);
    }
}
