package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import cn.smssdk.SMSSDK;
import com.belritia.app.AppTestRunner;
import com.belritia.app.InfomationDataActivity;
import com.belritia.app.JobType;
import com.belritia.app.MoneyMain;
import com.belritia.app.MyHiring;
import com.belritia.app.MyJobWanted;
import com.belritia.app.MySubscribe;
import com.belritia.app.MySubscribeBusList;
import com.belritia.app.PerInfoEditor;
import com.belritia.app.Person;
import com.belritia.app.R;
import com.belritia.app.ResumePubOrEdit;
import com.belritia.app.Security;
import com.belritia.app.SecuritySuccess;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Wallet, verification, profile, subscriptions and jobs (seeker and employer), against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception {
    backend.Backend.startAsProxy();
    login(1001, "13800000001", 0);
  }

  @After
  public void stop() {
    backend.Backend.stop();
  }

  private void login(int id, String name, int isPer) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", id).putString("userName", name).putString("passWord", "123456")
        .putInt("isPer", isPer).putBoolean("is_login", true).commit();
  }

  private static String texts(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** Wallet: the balance, then a transfer to another user with the pay password, and the balance after it. */
  @Test
  public void walletTransferMovesMoney() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("1000", text(money, R.id.money));
    money.findViewById(R.id.kymoney_zz).performClick();
    Activity transfer = host.next();
    ((EditText) transfer.findViewById(R.id.user)).setText("13800000002");
    transfer.findViewById(R.id.submit).performClick();
    host.settle();
    Activity amount = host.next();
    assertEquals("李四", text(amount, R.id.nicheng));
    ((EditText) amount.findViewById(R.id.money)).setText("100");
    amount.findViewById(R.id.confirm).performClick();
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.password)).setText("123456");
    pwd.findViewById(R.id.submit).performClick();
    host.settle();
    assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
    assertEquals("900", text(host.next(), R.id.money));
  }

  /** Wallet recharge through Alipay: the payment stand-in answers cancelled, so the balance stays. */
  @Test
  public void cancelledRechargeLeavesTheBalance() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    money.findViewById(R.id.rel_pay).performClick();
    FragmentActivity recharge = (FragmentActivity) host.next();
    ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
    recharge.findViewById(R.id.bt_recharge).performClick();
    host.settle();
    Dialog pay = ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("payDetail")).getDialog();
    pay.findViewById(R.id.alipay_layout).performClick();
    pay.findViewById(R.id.btn_confirm_pay).performClick();
    for (int i = 0; i < 50 && !"支付未完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
      Thread.sleep(20); // Alipay answers on its own thread
      host.settle();
    }
    assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    assertEquals("1000", text(host.launch(new Intent(app, MoneyMain.class)), R.id.money));
  }

  /** Merchant deposit paid from the balance: the balance pays it and the deposit shows it. */
  @Test
  public void depositPaidFromTheBalance() throws Exception {
    Activity security = host.launch(new Intent(app, Security.class).putExtra("baozheng", true).putExtra("security", "0"));
    ((EditText) security.findViewById(R.id.number)).setText("1000");
    security.findViewById(R.id.keyong_layout).performClick();
    security.findViewById(R.id.submit).performClick();
    host.settle();
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.pass)).setText("123456");
    pwd.findViewById(R.id.queren).performClick();
    host.settle();
    assertTrue(host.next() instanceof SecuritySuccess);
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("0", text(money, R.id.money));
    assertEquals("1000", text(money, R.id.baozheng));
  }

  /** Phone binding: the code sent by SMS binds the phone (a wrong one is refused); the profile shows it. */
  @Test
  public void phoneBindingNeedsTheSmsCode() throws Exception {
    login(1004, "13800000004", 1);
    Activity editor = host.launch(new Intent(app, PerInfoEditor.class));
    editor.findViewById(R.id.rel_phone).performClick();
    Activity bind = host.next();
    ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000004");
    bind.findViewById(R.id.btn_next).performClick();
    host.settle();
    Activity sms = host.next();
    EditText code = sms.findViewById(R.id.et_verification_code);
    code.setText("0000");
    sms.findViewById(R.id.btn_binding).performClick();
    host.settle();
    assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    code.setText(SMSSDK.lastCodeSentTo("13900000004"));
    sms.findViewById(R.id.btn_binding).performClick();
    host.settle();
    assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
    Activity again = host.launch(new Intent(app, PerInfoEditor.class));
    assertEquals("13900000004", text(again, R.id.tv_phone_number));
  }

  /** Profile: a changed real name is saved and shows in the personal centre; another user's profile shows its checks. */
  @Test
  public void editedProfileShowsInPersonAndProfilePage() throws Exception {
    login(1002, "13800000002", 1);
    Activity editor = host.launch(new Intent(app, PerInfoEditor.class));
    assertEquals("小李", text(editor, R.id.nick));
    ((EditText) editor.findViewById(R.id.name)).setText("李小四");
    editor.findViewById(R.id.save).performClick();
    host.settle();
    assertTrue(editor.isFinishing());
    Activity person = host.launch(new Intent(app, Person.class));
    assertEquals("李小四", text(person, R.id.userName));
    assertEquals("可用余额:500", text(person, R.id.money));
    login(1001, "13800000001", 0);
    Activity profile = host.launch(new Intent(app, InfomationDataActivity.class).putExtra("userId", 1002));
    assertTrue(texts(profile).contains("ID:8801002"));
    assertTrue(texts(profile).contains("通过公安部身份证系统校验"));
  }

  /** Subscriptions: my subscription lists, and its leads show the other users' matching requests. */
  @Test
  public void subscriptionShowsMatchingLeads() throws Exception {
    Activity subs = host.launch(new Intent(app, MySubscribe.class).putExtra("isPerson", true));
    ListView list = subs.findViewById(R.id.list);
    assertEquals(1, list.getAdapter().getCount());
    list.getChildAt(0).findViewById(R.id.type).performClick();
    // the leads screen's two loads answer one after the other, as over a network
    PausedExecutorService network = new PausedExecutorService();
    ShadowPausedAsyncTask.overrideExecutor(network);
    Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    Activity leads = Robolectric.buildActivity(MySubscribeBusList.class, open).setup().get();
    while (network.runNext()) shadowOf(Looper.getMainLooper()).idle();
    assertTrue(texts(leads).contains("采购办公电脑10台"));
  }

  /** Deleting a subscription from its long-press menu removes it from the list. */
  @Test
  public void deletedSubscriptionLeavesTheList() throws Exception {
    Activity subs = host.launch(new Intent(app, MySubscribe.class));
    subs.onContextItemSelected(new RoboMenuItem(1)); // 删除
    host.settle();
    assertEquals(0, ((ListView) subs.findViewById(R.id.list)).getAdapter().getCount());
  }

  /** Job seeker: finds the posting, applies with a resume, and sees the application in my job search. */
  @Test
  public void seekerAppliesForAJob() throws Exception {
    login(1002, "13800000002", 1);
    Activity type = host.launch(new Intent(app, JobType.class));
    type.findViewById(R.id.tv_job_search).performClick();
    Activity jobs = host.next();
    ListView list = jobs.findViewById(R.id.job_list);
    assertTrue(AppHost.texts(list).contains("Java开发工程师"));
    shadowOf(list).performItemClick(list.getHeaderViewsCount());
    Activity details = host.next();
    details.findViewById(R.id.btn_invite_job).performClick();
    Activity apply = host.next();
    ListView resumes = apply.findViewById(R.id.listview);
    resumes.getChildAt(0).findViewById(R.id.checkbox).performClick();
    apply.findViewById(R.id.btn_edit).performClick();
    host.settle();
    assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    Activity mine = host.launch(new Intent(app, MyJobWanted.class));
    assertEquals("2", text(mine, R.id.tv_send_sum));
  }

  /** Job seeker: my resumes' + picks a job kind and opens the resume form for it. */
  @Test
  public void seekerStartsAResumeFromAJobKind() throws Exception {
    login(1002, "13800000002", 1);
    Activity resumes = host.launch(new Intent(app, MyJobWanted.class));
    resumes.findViewById(R.id.ll_resume_sum).performClick();
    host.next().findViewById(R.id.iv_add).performClick();
    Activity types = host.next();
    AdapterView<?> kinds = types.findViewById(R.id.type_list);
    kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0); // 技术
    AdapterView<?> jobs = types.findViewById(R.id.type_list1);
    jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0); // Java开发
    Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ResumePubOrEdit.class.getName(), form.getComponent().getClassName());
    assertEquals("Java开发", form.getStringExtra("typename"));
  }

  /** Employer: a received application gets an interview invitation and moves to the invited list. */
  @Test
  public void employerInvitesAnApplicant() throws Exception {
    Activity hiring = host.launch(new Intent(app, MyHiring.class));
    assertFalse(texts(hiring).contains("李四"));
    hiring.findViewById(R.id.rel_resume_sum).performClick();
    Activity received = host.next();
    received.findViewById(R.id.btn_invite_interview).performClick();
    Activity invite = host.next();
    assertEquals("Java开发工程师", text(invite, R.id.tv_catid));
    // what the date picker sets (its calendar view refuses the screen's minimum date under Robolectric)
    ((TextView) invite.findViewById(R.id.tv_date)).setText("2026-12-20");
    invite.findViewById(R.id.rel_address).performClick();
    Activity addresses = host.next();
    ListView list = addresses.findViewById(R.id.list);
    shadowOf(list).performItemClick(0);
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(invite);
    invite.findViewById(R.id.btn_send_invite).performClick();
    host.settle();
    assertEquals("发送面试邀请成功", ShadowToast.getTextOfLatestToast());
    assertTrue(texts(host.launch(new Intent(app, MyHiring.class))).contains("李四"));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
