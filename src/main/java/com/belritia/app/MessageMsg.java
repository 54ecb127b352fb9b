/*
 * Hosts a messages tab and a friends tab as two fragments in one container, switches between them
 * through a radio group, and reuses them by tag after recreation. A single TextView serves both
 * tabs. On the messages tab it shows a countdown from 5 driven by a Timer, and on the friends tab
 * it has no text and opens the add-friends screen. The timer starts in onCreate, restarts on the
 * messages tab and in onRestart, and is cancelled on tab changes, onStop and onDestroy.
 */
package com.belritia.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belritia.util.StringUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

public class MessageMsg extends FragmentActivity {
    private RadioGroup radioGroup;
    private Intent intent;
    private MessageFrg frgMsg;
    private MessageFriendsFrg frgFriend;
    private TextView ivUpdate;
    private Timer timer;
    private TimerTask tt;
    /**
     * type comes from the starting intent, or -1 when absent, and is passed to each new MessageFrg
     * as an argument; userid is read and stored.
     */
    private int type, userid;
    private WaitProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.message_msg_aty);
        StringUtil.setColor(MessageMsg.this,
                MessageMsg.this.getResources().getColor(R.color.title_background_color));
        initContentView();
        listener();
        upData();
    }

    /**
     * Each call builds a fresh Timer and stores it in timer. The old one is cancelled on tab
     * change and in onStop.
     */
    private void upData() {
        timer = new Timer();
        tt = new TimerTask() {

            @Override
            public void run() {
                // Timer tasks run on the timer's own thread, so the label update is posted to the
                // UI thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        String waitNum = ivUpdate.getText().toString();
                        // Empty text, as set for the friends tab, leaves the label unchanged, so a
                        // running timer there does nothing visible.
                        if (waitNum != null && !waitNum.equals("")
                                && waitNum.length() != 0) {
                            // The label counts down and wraps: 5 to 4, and so on down to 2 to 1,
                            // and then 1 back to 5.
                            if ("1".equals(waitNum)) {
                                ivUpdate.setText("5");
                            } else {
                                ivUpdate.setText(String.valueOf(Integer
                                        .valueOf(waitNum) - 1));
                            }
                        }
                    }
                });

            }
        };

        // The first tick comes after 5000 ms, then one every 1000 ms.
        timer.schedule(tt, 5000, 1000);
    }

    private void listener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both fragments are hidden first, and then the chosen one is shown or created.
                hideFragments();
                // The countdown stops on every switch; only the messages branch starts it again.
                if (timer != null) {
                    timer.cancel();
                    timer.cancel();
                    timer.purge();
                    timer = null;
                }
                if (checkedId == R.id.rb_msg) {
                    ivUpdate.setBackgroundResource(R.drawable.ic_refurbish);
                    ivUpdate.setText("5");
                    // A missing MessageFrg is recreated with the same type argument and added to
                    // the container.
                    if (frgMsg != null) {
                        getSupportFragmentManager().beginTransaction()
                                .show(frgMsg).commit();
                    } else {
                        frgMsg = new MessageFrg();
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        frgMsg.setArguments(bundle);
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.ll_add_fragment, frgMsg)
                                .commit();
                    }
                    upData();
                } else if (checkedId == R.id.rb_friends) {
                    ivUpdate.setBackgroundResource(R.drawable.ic_fried_ccc);
                    // Null text keeps the countdown ticks from changing the label.
                    ivUpdate.setText(null);
                    if (frgFriend != null) {
                        getSupportFragmentManager().beginTransaction()
                                .show(frgFriend).commit();
                    } else {
                        frgFriend = new MessageFriendsFrg();
                        getSupportFragmentManager()
                                .beginTransaction()
                                .add(R.id.ll_add_fragment, frgFriend)
                                .commit();
                    }
                }
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The label is restored for the checked tab, and a new timer starts in both cases. On the
        // friends tab its ticks find empty text and change nothing.
        int id = radioGroup.getCheckedRadioButtonId();
        if (id == R.id.rb_friends) {
            ivUpdate.setBackgroundResource(R.drawable.ic_fried_ccc);
            ivUpdate.setText(null);
            if (timer != null) {
                timer.cancel();
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } else {
            ivUpdate.setBackgroundResource(R.drawable.ic_refurbish);
            ivUpdate.setText("5");
        }

        upData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping here keeps ticks from posting to a hidden screen; onRestart starts a new timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    private void hideFragments() {
        // Each hide is committed as its own transaction.
        getSupportFragmentManager().beginTransaction().hide(frgMsg).commit();
        getSupportFragmentManager().beginTransaction().hide(frgFriend).commit();
    }

    private void initContentView() {
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        ivUpdate = (TextView) findViewById(R.id.iv_update);
        //--->获取用户的id
        userid = StringUtil.getUserInfo(this).getUserId();
        intent = getIntent();
        type = intent.getIntExtra("type", -1);

        // After recreation the fragment manager already holds both fragments under these tags, and
        // reusing them avoids adding copies to the container.
        frgMsg = (MessageFrg) getSupportFragmentManager().findFragmentByTag("frgMsg");
        frgFriend = (MessageFriendsFrg) getSupportFragmentManager().findFragmentByTag("frgFriend");
        if (frgMsg != null && frgFriend != null) {
            return;
        }
        frgMsg = new MessageFrg();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        frgMsg.setArguments(bundle);
        frgFriend = new MessageFriendsFrg();
        // Both fragments go into the same container, and the friends one is hidden so the messages
        // tab shows first.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.ll_add_fragment, frgMsg, "frgMsg")
                .add(R.id.ll_add_fragment, frgFriend, "frgFriend").hide(frgFriend).commit();
    }

    /**
     * Handles taps on the return and update views. The update view acts by tab: on friends it
     * opens AddFriendsAty, otherwise it shows or recreates the messages fragment.
     */
    public void onAction(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btn_return) {
            finish();
        } else if (viewId == R.id.iv_update) {
            int id = radioGroup.getCheckedRadioButtonId();
            if (id == R.id.rb_friends) {
                intent = new Intent(MessageMsg.this, AddFriendsAty.class);
                startActivity(intent);
            } else {
                if (frgMsg != null) {
                    getSupportFragmentManager().beginTransaction()
                            .show(frgMsg).commit();
                } else {
                    frgMsg = new MessageFrg();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    frgMsg.setArguments(bundle);
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.ll_add_fragment, frgMsg)
                            .commit();
                }
            }
        }
    }
}
