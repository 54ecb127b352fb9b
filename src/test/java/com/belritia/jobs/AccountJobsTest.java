package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest.permission;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import cn.smssdk.SMSSDK;
import com.belritia.app.AddBankCard;
import com.belritia.app.AppTestRunner;
import com.belritia.app.InfoShowSettingActivity;
import com.belritia.app.InfomationDataActivity;
import com.belritia.app.JobDetails;
import com.belritia.app.JobPublish;
import com.belritia.app.JobType;
import com.belritia.app.MoneyChangePwd;
import com.belritia.app.MoneyDetails;
import com.belritia.app.MoneyMain;
import com.belritia.app.MyBankCar;
import com.belritia.app.MyHiring;
import com.belritia.app.MyJobWanted;
import com.belritia.app.MySubscribe;
import com.belritia.app.MySubscribeBusList;
import com.belritia.app.PerInfoEditor;
import com.belritia.app.Person;
import com.belritia.app.R;
import com.belritia.app.ResOrDownList;
import com.belritia.app.ResumePubOrEdit;
import com.belritia.app.LogisticsPublish;
import com.belritia.app.ManageSubscriptionActivity;
import com.belritia.app.Security;
import com.belritia.app.SecuritySuccess;
import com.belritia.app.StoreIntake;
import com.belritia.app.Subscribe;
import com.belritia.app.start.AppHost;
import com.belritia.common.Const;
import java.io.File;
import java.nio.file.Files;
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
    System.clearProperty("facepp.idcard.front");
    System.clearProperty("facepp.idcard.back");
  }

  private void login(int id, String name, int isPer) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", id).putString("userName", name).putString("passWord", "123456")
        .putInt("isPer", isPer).putBoolean("is_login", true).commit();
  }

  private static String texts(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** Wallet: locked funds come ten at a time; pulled up, the eleventh follows, none twice. */
  @Test
  public void lockedFundsPageOnPullUp() throws Exception {
    login(1005, "13800000005", 0);
    Activity locked = host.launch(new Intent(app, MoneyMain.class).putExtra("isSuoding", true));
    ListView list = locked.findViewById(R.id.list);
    assertEquals(10, list.getAdapter().getCount());
    host.pull(locked.findViewById(R.id.listViewLayout), false);
    assertEquals(11, list.getAdapter().getCount());
  }

  /** Job 35: a price range above a posting's pay leaves the posting out of the job search. */
  @Test
  public void jobSearchFiltersByPrice() throws Exception {
    login(1002, "13800000002", 1);
    AppHost.tap(host.launch(new Intent(app, JobType.class)).findViewById(R.id.tv_job_search));
    Activity jobs = host.next();
    assertTrue(AppHost.texts(jobs.findViewById(R.id.job_list)).contains("Java开发工程师")); // 15000-25000
    AppHost.tap(jobs.findViewById(R.id.price));
    android.view.ViewGroup menu = (android.view.ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ((EditText) menu.getChildAt(0)).setText("30000"); // 最低价
    menu.getChildAt(3).performClick(); // 确定
    host.settle();
    assertFalse(AppHost.texts(jobs.findViewById(R.id.job_list)).contains("Java开发工程师"));
  }

  /** Wallet: the balance, then a transfer to another user with the pay password, and the balance after it. */
  @Test
  public void walletTransferMovesMoney() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("1000", text(money, R.id.money));
    AppHost.tap(money.findViewById(R.id.kymoney_zz));
    Activity transfer = host.next();
    ((EditText) transfer.findViewById(R.id.user)).setText("13800000002");
    AppHost.tap(transfer.findViewById(R.id.submit));
    host.settle();
    Activity amount = host.next();
    assertEquals("李四", text(amount, R.id.nicheng));
    ((EditText) amount.findViewById(R.id.money)).setText("100");
    AppHost.tap(amount.findViewById(R.id.confirm));
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.password)).setText("123456");
    AppHost.tap(pwd.findViewById(R.id.submit));
    host.settle();
    assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
    assertEquals("900", text(host.next(), R.id.money));
    assertEquals("100", ((TextView) AppHost.onScreen(fundsAnalysis().findViewById(R.id.tv_giro))).getText().toString());
  }

  /** 资金分析 of the expenses (MoneyDetails → 资金分析). */
  private Activity fundsAnalysis() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MoneyDetails.class)).findViewById(R.id.tv_analysis));
    return host.next();
  }

  /** 资金明细: 收入明细 lists the recharge; its row opens its details, whose 查看充值记录 lists the recharges. */
  @Test
  public void fundsDetailsOpenARow() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MoneyMain.class)).findViewById(R.id.propmt_7));
    Activity funds = host.next();
    AppHost.tap(funds.findViewById(R.id.radio1)); // 收入明细, shown over 支出明细
    host.settle();
    android.view.ViewGroup shownTab = funds.findViewById(R.id.id_content);
    android.widget.ExpandableListView list = shownTab.getChildAt(shownTab.getChildCount() - 1).findViewById(R.id.list);
    list.performItemClick(host.row(list, 1), 1, 0); // the first entry under its month
    host.settle();
    Activity entry = host.next();
    assertTrue(texts(entry), texts(entry).contains("#tv_type: 充值\nTextView#tv_price: 1000\nTextView#tv_explain: 账户充值\nTextView#tv_state: 交易成功\n"));
    AppHost.tap(entry.findViewById(R.id.check_layout));
    host.settle();
    String charges = texts(host.next());
    assertTrue(charges, charges.contains("#tv_username: 充值记录\n") && charges.contains("#title: 账户充值\nTextView#price: 1000\n"));
  }

  /** Wallet: a withdrawal to Alipay with the pay password, counted as 提现 in the funds analysis. */
  @Test
  public void withdrawalShowsInFundsAnalysis() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MoneyMain.class)).findViewById(R.id.rel_withdraw_deposit));
    Activity withdraw = host.next();
    AppHost.tap(withdraw.findViewById(R.id.ali_layout));
    ((EditText) withdraw.findViewById(R.id.et_withdraw)).setText("50");
    ((EditText) withdraw.findViewById(R.id.et_account)).setText("zhangsan@example.com");
    ((EditText) withdraw.findViewById(R.id.et_name)).setText("张三");
    AppHost.tap(withdraw.findViewById(R.id.bt_next));
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.password)).setText("123456");
    AppHost.tap(pwd.findViewById(R.id.submit));
    host.settle();
    assertEquals("950", text(host.launch(new Intent(app, MoneyMain.class)), R.id.money));
    assertEquals("50", ((TextView) AppHost.onScreen(fundsAnalysis().findViewById(R.id.tv_cash))).getText().toString());
  }

  /** A user's verifications where asked: 添加银行卡 needs the real-name one; 商家资质认证 shows the merchant's. */
  @Test
  public void verificationsShowWhereAsked() throws Exception {
    Activity cards = host.launch(new Intent(app, MyBankCar.class));
    AppHost.tap(cards.findViewById(R.id.btn_add_car));
    host.settle();
    assertTrue(host.next() instanceof AddBankCard);
    String s = texts(host.launch(new Intent(app, StoreIntake.class).putExtra("type", 1)));
    assertTrue(s, s.contains("商家资质认证成功") && s.contains("北京三元商贸有限公司"));
  }

  /** Job 32: 实用工具's 认证 shows the verified company's qualification; withdrawn, 认证 offers the application, and one sent with its licence then shows as under review. */
  @Test
  public void companyVerificationShowsItsState() throws Exception {
    AppHost.tap(host.launch(new Intent(app, com.belritia.app.CommonUtilActivity.class)).findViewById(R.id.tv_auth));
    Activity intake = host.next();
    assertEquals("商家资质认证成功", text(intake, R.id.tv_show_state));
    AppHost.tap(intake.findViewById(R.id.tv_revoke)); // 撤销
    host.settle();
    AppHost.tap(host.launch(new Intent(app, com.belritia.app.CommonUtilActivity.class)).findViewById(R.id.tv_auth));
    AppHost.tap(host.next().findViewById(R.id.seller_submit)); // EnterChoose: 企业
    Activity seller = host.next();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.CAMERA, permission.READ_EXTERNAL_STORAGE, permission.WRITE_EXTERNAL_STORAGE);
    pickPhoto(seller, R.id.pic1_layout, "licence");
    AppHost.tap(seller.findViewById(R.id.btn_submit));
    host.settle();
    assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    AppHost.tap(host.launch(new Intent(app, com.belritia.app.CommonUtilActivity.class)).findViewById(R.id.tv_auth));
    Activity again = host.next();
    assertTrue(String.valueOf(again), again instanceof StoreIntake);
    assertEquals("商家资质认证审核中...", text(again, R.id.tv_show_state));
    assertEquals("北京三元商贸有限公司", text(again, R.id.tv_name));
  }

  /** 信息展示设置: the ticked boxes are kept when the screen is opened again. */
  @Test
  public void infoShowSettingsAreKept() throws Exception {
    Activity settings = host.launch(new Intent(app, InfoShowSettingActivity.class));
    AppHost.tap(settings.findViewById(R.id.cb_2));
    AppHost.tap(settings.findViewById(R.id.cb_5));
    host.settle();
    Activity again = host.launch(new Intent(app, InfoShowSettingActivity.class));
    assertTrue(((CheckBox) again.findViewById(R.id.cb_2)).isChecked());
    assertTrue(((CheckBox) again.findViewById(R.id.cb_5)).isChecked());
    assertFalse(((CheckBox) again.findViewById(R.id.cb_1)).isChecked());
  }

  /** Pay password change: a wrong old one is refused; the right one leads on, and the new one typed twice is kept. */
  @Test
  public void payPasswordChanged() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MoneyMain.class)).findViewById(R.id.rel_security));
    Activity check = host.next();
    ((EditText) check.findViewById(R.id.user)).setText("111111");
    AppHost.tap(check.findViewById(R.id.next));
    host.settle();
    assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
    ((EditText) check.findViewById(R.id.user)).setText("123456");
    AppHost.tap(check.findViewById(R.id.next));
    host.settle();
    for (int i = 0; i < 2; i++) {
      Activity pwd = host.next();
      ((EditText) pwd.findViewById(R.id.sdk2_pwd_edit_simple)).setText("222222");
      AppHost.tap(pwd.findViewById(R.id.next));
      host.settle();
    }
    assertEquals("支付密码修改成功！", ShadowToast.getTextOfLatestToast());
    ((EditText) check.findViewById(R.id.user)).setText("222222");
    AppHost.tap(check.findViewById(R.id.next));
    host.settle();
    assertTrue(host.next() instanceof MoneyChangePwd);
  }

  /** Wallet recharge through Alipay: the payment stand-in answers cancelled, so the balance stays. */
  @Test
  public void cancelledRechargeLeavesTheBalance() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    AppHost.tap(money.findViewById(R.id.rel_pay));
    FragmentActivity recharge = (FragmentActivity) host.next();
    ((EditText) recharge.findViewById(R.id.et_money)).setText("100");
    AppHost.tap(recharge.findViewById(R.id.bt_recharge));
    host.settle();
    Dialog pay = ((DialogFragment) recharge.getSupportFragmentManager().findFragmentByTag("payDetail")).getDialog();
    AppHost.tap(pay.findViewById(R.id.alipay_layout));
    AppHost.tap(pay.findViewById(R.id.btn_confirm_pay));
    for (int i = 0; i < 50 && !"支付未完成".equals(ShadowToast.getTextOfLatestToast()); i++) {
      Thread.sleep(20); // Alipay answers on its own thread
      host.settle();
    }
    assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    assertEquals("1000", text(host.launch(new Intent(app, MoneyMain.class)), R.id.money));
  }

  /** Merchant deposit: its reference page, then paid from the balance: the balance pays it and the deposit shows it. */
  @Test
  public void depositPaidFromTheBalance() throws Exception {
    Activity security = host.launch(new Intent(app, Security.class).putExtra("baozheng", true).putExtra("security", "0"));
    AppHost.tap(security.findViewById(R.id.reference)); // its reference page shows the deposit's words
    assertTrue(text(host.next(), R.id.content).startsWith("商家缴纳保证金后"));
    ((EditText) security.findViewById(R.id.number)).setText("1000");
    AppHost.tap(security.findViewById(R.id.keyong_layout));
    AppHost.tap(security.findViewById(R.id.submit));
    host.settle();
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.pass)).setText("123456");
    AppHost.tap(pwd.findViewById(R.id.queren));
    host.settle();
    assertTrue(host.next() instanceof SecuritySuccess);
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("0", text(money, R.id.money));
    assertEquals("1000", text(money, R.id.baozheng));
  }

  /** A typed deposit above the balance, paid from the balance, is refused. */
  @Test
  public void depositAboveTheBalanceRefused() throws Exception {
    Activity security = host.launch(new Intent(app, Security.class).putExtra("baozheng", true).putExtra("security", "0"));
    ((EditText) security.findViewById(R.id.number)).setText("2000");
    AppHost.tap(security.findViewById(R.id.keyong_layout));
    AppHost.tap(security.findViewById(R.id.submit));
    host.settle();
    assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
  }

  /** Phone binding: the code sent by SMS binds the phone (a wrong one is refused); the profile shows it. */
  @Test
  public void phoneBindingNeedsTheSmsCode() throws Exception {
    login(1004, "13800000004", 1);
    Activity editor = host.launch(new Intent(app, PerInfoEditor.class));
    AppHost.tap(editor.findViewById(R.id.rel_phone));
    Activity bind = host.next();
    ((EditText) bind.findViewById(R.id.et_phone)).setText("13900000004");
    AppHost.tap(bind.findViewById(R.id.btn_next));
    host.settle();
    Activity sms = host.next();
    EditText code = sms.findViewById(R.id.et_verification_code);
    code.setText("0000");
    AppHost.tap(sms.findViewById(R.id.btn_binding));
    host.settle();
    assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    code.setText(SMSSDK.lastCodeSentTo("13900000004"));
    AppHost.tap(sms.findViewById(R.id.btn_binding));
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
    AppHost.tap(editor.findViewById(R.id.save));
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

  /**
   * A merchant's settings tab opens the company editor, which shows the saved city (province and city, as its menu picks them)
   * and no 类别 yet; a 类别 chosen there is saved; logged in again, the account is still a company: 我的's head picture opens
   * the company editor, showing that 类别 and the city.
   */
  @Test
  public void companyEditorShowsTheSavedCity() throws Exception {
    Activity main = host.launch(new Intent(app, com.belritia.developer.fragment.FragmentMainActivity.class));
    ((com.belritia.developer.view.CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(3);
    host.settle();
    AppHost.tap(main.findViewById(R.id.iv_set_picture));
    Activity editor = host.next();
    assertEquals("北京北京", text(editor, R.id.company_city));
    assertEquals("", text(editor, R.id.company_type)); // none chosen (not the account's kind)
    AppHost.tap(editor.findViewById(R.id.companytype_choose));
    host.pick(host.next().findViewById(R.id.type_list), "办公电脑");
    Activity kinds = host.next();
    host.pick(kinds.findViewById(R.id.type_list), "台式电脑");
    host.pick(kinds.findViewById(R.id.type_list1), "品牌台式机");
    assertTrue(kinds.isFinishing());
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(editor); // back in the editor
    assertEquals("品牌台式机", text(editor, R.id.company_type));
    AppHost.tap(editor.findViewById(R.id.save)); // the seeded head picture stands, so the save goes through
    host.settle();
    assertEquals("已保存", ShadowToast.getTextOfLatestToast());
    Activity login = host.launch(new Intent(app, com.belritia.app.UserLogin.class)); // the app keeps the kind the login answer gives
    ((EditText) login.findViewById(R.id.user_name)).setText("13800000001");
    ((EditText) login.findViewById(R.id.password)).setText("123456");
    AppHost.tap(login.findViewById(R.id.login_submit));
    host.settle();
    AppHost.tap(host.launch(new Intent(app, Person.class)).findViewById(R.id.person_head));
    Activity again = host.next();
    assertTrue(again instanceof com.belritia.app.CompanyInfoEditor);
    assertEquals("品牌台式机", text(again, R.id.company_type));
    assertEquals("北京北京", text(again, R.id.company_city));
  }

  /** Subscriptions: my subscription lists, and its leads show the other users' matching requests. */
  @Test
  public void subscriptionShowsMatchingLeads() throws Exception {
    Activity subs = host.launch(new Intent(app, MySubscribe.class).putExtra("isPerson", true));
    ListView list = subs.findViewById(R.id.list);
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("采购 办公用品", ((TextView) list.getChildAt(0).findViewById(R.id.tv_type)).getText().toString()); // its trade
    assertEquals("1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_num)).getText().toString()); // the one lead below
    AppHost.tap(list.getChildAt(0).findViewById(R.id.expandable_toggle_button)); // 更多 opens the row's actions
    AppHost.tap(list.getChildAt(0).findViewById(R.id.type));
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

  /** 管理订阅 → 编辑: the subscription deleted there leaves 管理订阅's grid on return. */
  @Test
  public void deletedSubscriptionLeavesTheManageGrid() throws Exception {
    Activity manage = host.launch(new Intent(app, ManageSubscriptionActivity.class).putExtra("subscribe", true));
    AdapterView<?> grid = manage.findViewById(R.id.gv_person_subscription);
    assertEquals(1, grid.getAdapter().getCount());
    AppHost.tap(manage.findViewById(R.id.btn_edit));
    host.next().onContextItemSelected(new RoboMenuItem(1)); // 删除
    host.settle();
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(manage); // back from 编辑
    host.settle();
    assertEquals(0, grid.getAdapter().getCount());
  }

  /** 订阅 logged out: 确定 asks to log in; logged in on the way, 确定 adds the subscription to the user's. */
  @Test
  public void subscribeAfterLoggingInOnTheWay() throws Exception {
    login(-1, null, 0);
    Activity form = host.launch(new Intent(app, Subscribe.class));
    Const.pubCityId = 14; // as the city and trade pickers leave them
    Const.pubCityName = "北京";
    Const.typeId = 601;
    Const.typeName = "电脑";
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(form);
    AppHost.tap(form.findViewById(R.id.btn_ok));
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // the login screen
    login(1001, "13800000001", 0);
    AppHost.tap(form.findViewById(R.id.btn_ok));
    host.settle();
    assertEquals("订阅成功", ShadowToast.getTextOfLatestToast());
    assertEquals(2, ((ListView) host.next().findViewById(R.id.list)).getAdapter().getCount());
  }

  /** Job seeker: names the resume anew, finds the posting, applies with it and sees the application in my job search; the employer sees the applicant's gender and can invite them. */
  @Test
  public void seekerAppliesForAJob() throws Exception {
    Activity edit = savedResumeEditor();
    ((TextView) edit.findViewById(R.id.show_name)).setText("李小四");
    ((TextView) edit.findViewById(R.id.show_biyeschool)).setText("北京大学");
    AppHost.tap(edit.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    Activity type = host.launch(new Intent(app, JobType.class));
    AppHost.tap(type.findViewById(R.id.tv_job_search));
    Activity jobs = host.next();
    ListView list = jobs.findViewById(R.id.job_list);
    assertTrue(AppHost.texts(list).contains("Java开发工程师"));
    shadowOf(list).performItemClick(list.getHeaderViewsCount());
    Activity details = host.next();
    assertEquals("朝阳区", text(details, R.id.tv_area)); // the details name the area
    AppHost.tap(details.findViewById(R.id.btn_invite_job));
    Activity apply = host.next();
    ListView resumes = apply.findViewById(R.id.listview);
    AppHost.tap(resumes.getChildAt(0).findViewById(R.id.checkbox));
    AppHost.tap(apply.findViewById(R.id.btn_edit));
    host.settle();
    assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    Activity mine = host.launch(new Intent(app, MyJobWanted.class));
    assertEquals("2", ((TextView) AppHost.onScreen(mine.findViewById(R.id.tv_send_sum))).getText().toString());
    login(1001, "13800000001", 0);
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.rel_resume_sum));
    Activity received = host.next(); // the new application first, by the resume's name, waiting for an invitation
    assertEquals("李小四", text(received, R.id.tv_name));
    assertEquals("海淀区 男 本科 3年", text(received, R.id.tv_other));
    assertEquals("- 求职意向: Java开发", text(received, R.id.tv_intention)); // the resume's wanted kind
    AppHost.tap(received.findViewById(R.id.btn_invite_interview));
    assertEquals("招聘Java开发工程师", text(host.next(), R.id.tv_catid));
  }

  /** Job seeker: 申请职位 tapped before the posting's details have arrived does nothing yet. */
  @Test
  public void applyBeforeTheDetailsArriveWaits() throws Exception {
    login(1002, "13800000002", 1);
    Activity details = Robolectric.buildActivity(JobDetails.class, new Intent(app, JobDetails.class).putExtra("id", 2004)).setup().get();
    AppHost.tap(details.findViewById(R.id.btn_invite_job));
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }

  /** The seeker (1002) in 我的简历 taps + and picks the kind 技术 → Java开发, which starts the resume form. */
  private void pickJavaForANewResume() throws Exception {
    login(1002, "13800000002", 1);
    AppHost.tap(host.launch(new Intent(app, MyJobWanted.class)).findViewById(R.id.ll_resume_sum));
    AppHost.tap(host.next().findViewById(R.id.iv_add));
    Activity types = host.next();
    AdapterView<?> kinds = types.findViewById(R.id.type_list);
    kinds.performItemClick(kinds.getAdapter().getView(0, null, kinds), 0, 0); // 技术
    AdapterView<?> jobs = types.findViewById(R.id.type_list1);
    jobs.performItemClick(jobs.getAdapter().getView(0, null, jobs), 0, 0); // Java开发
  }

  /** Job seeker: my resumes' + picks a job kind and opens the resume form for it. */
  @Test
  public void seekerStartsAResumeFromAJobKind() throws Exception {
    pickJavaForANewResume();
    Intent form = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(ResumePubOrEdit.class.getName(), form.getComponent().getClassName());
    assertEquals("Java开发", form.getStringExtra("typename"));
  }

  /** Job seeker: a resume published through the form opens from 我的简历 with its salary, work history and highlights, and 编辑 reads each back. */
  @Test
  public void publishedResumeOpensWithItsWork() throws Exception {
    pickJavaForANewResume();
    Activity form = host.next();
    int[] ids = {R.id.show_demand, R.id.show_name, R.id.show_borndate, R.id.show_highxue, R.id.show_biyeschool, R.id.show_telenumber,
        R.id.show_workjinyan, R.id.show_findstate, R.id.show_hopezhiwei, R.id.min_left, R.id.max_right};
    String[] typed = {"求后端开发职位", "王小明", "1996-03-01", "本科", "浙江大学", "13800000002", "3年", "正在求职  随时到岗", "Java开发", "9000", "15000"};
    for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(typed[i]); // or as the pickers set them
    AppHost.tap(form.findViewById(R.id.rl_worklocation));
    host.settle();
    host.pickArea(1, 1, 4); // 北京 北京 海淀区
    AppHost.tap(form.findViewById(R.id.jilishow)); // 工作经历
    int[] work = {R.id.show_worklongtime, R.id.show_companyname, R.id.show_zhiweiname, R.id.show_workmark};
    String[] worked = {"24", "星海科技", "后端开发", "负责订单系统"};
    for (int i = 0; i < work.length; i++) ((TextView) form.findViewById(work[i])).setText(worked[i]);
    AppHost.tap(form.findViewById(R.id.add_content)); // 亮点
    android.view.View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    ((TextView) menu.findViewById(R.id.ed1)).setText("沟通好");
    AppHost.tap(menu.findViewById(R.id.price_ok));
    AppHost.tap(form.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    ListView mine = host.next().findViewById(R.id.resuordown_list); // 我的简历: the new one first
    host.pick(mine, "求后端开发职位");
    String shown = texts(host.next());
    for (String w : new String[] {"9000-15000", "24个月", "星海科技", "后端开发", "负责订单系统", "沟通好"}) assertTrue(w + " in " + shown, shown.contains(w));
    AppHost.tap(host.row(mine, "求后端开发职位").findViewById(R.id.btn_resume_edit));
    host.settle();
    Activity edit = host.next();
    int[] back = {R.id.show_demand, R.id.show_worklongtime, R.id.show_companyname, R.id.show_zhiweiname, R.id.show_workmark};
    String[] read = {"求后端开发职位", "24", "星海科技", "后端开发", "负责订单系统"};
    for (int i = 0; i < back.length; i++) assertEquals(read[i], text(edit, back[i]));
  }

  /** Job seeker: 编辑 of the saved resume (born 1997-05) opens the birth date picker, and it is sent again with the salary left open. */
  @Test
  public void savedResumeEditedWithTheSalaryLeftOpen() throws Exception {
    Activity edit = savedResumeEditor();
    AppHost.tap(edit.findViewById(R.id.rl_borndate));
    Dialog picker = ShadowDialog.getLatestDialog();
    assertTrue(picker.isShowing());
    picker.dismiss();
    ((TextView) edit.findViewById(R.id.show_biyeschool)).setText("北京大学");
    ((TextView) edit.findViewById(R.id.min_left)).setText("");
    ((TextView) edit.findViewById(R.id.max_right)).setText("");
    AppHost.tap(edit.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
  }

  /** The seeker 13800000002 opens 编辑 of his saved resume from 我的求职. */
  private Activity savedResumeEditor() throws Exception {
    login(1002, "13800000002", 1);
    AppHost.tap(host.launch(new Intent(app, MyJobWanted.class)).findViewById(R.id.ll_resume_sum));
    AppHost.tap(((ListView) host.next().findViewById(R.id.resuordown_list)).getChildAt(0).findViewById(R.id.btn_resume_edit));
    host.settle();
    return host.next();
  }

  /** Employer: a received application gets an interview invitation and moves to the invited list; the seeker agrees and finds it under 已同意. */
  @Test
  public void employerInvitesAnApplicant() throws Exception {
    Activity hiring = host.launch(new Intent(app, MyHiring.class));
    assertFalse(texts(hiring).contains("李四"));
    inviteTheApplicant(hiring);
    assertTrue(texts(host.launch(new Intent(app, MyHiring.class))).contains("李四"));
    login(1002, "13800000002", 1);
    AppHost.tap(host.launch(new Intent(app, MyJobWanted.class)).findViewById(R.id.btn_invite_manage));
    AppHost.tap(host.next().findViewById(R.id.btn_consent)); // 未处理: the invitation, agreed to
    host.settle();
    assertEquals("成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyJobWanted.class)).findViewById(R.id.rel_interview));
    String agreed = texts(host.next()); // 已同意
    assertTrue(agreed, agreed.contains("#tv_title: Java开发工程师") && agreed.contains("#tv_repulse: 已同意"));
  }

  /** Employer: the received application's interview invitation, sent from 简历总数. */
  private void inviteTheApplicant(Activity hiring) throws Exception {
    AppHost.tap(hiring.findViewById(R.id.rel_resume_sum));
    Activity received = host.next();
    AppHost.tap(received.findViewById(R.id.btn_invite_interview));
    Activity invite = host.next();
    assertEquals("Java开发工程师", text(invite, R.id.tv_catid));
    // what the date picker sets (its calendar view refuses the screen's minimum date under Robolectric)
    ((TextView) invite.findViewById(R.id.tv_date)).setText("2026-12-20");
    AppHost.tap(invite.findViewById(R.id.rel_address));
    Activity addresses = host.next();
    ListView list = addresses.findViewById(R.id.list);
    shadowOf(list).performItemClick(0);
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(invite);
    AppHost.tap(invite.findViewById(R.id.btn_send_invite));
    host.settle();
    assertEquals("发送面试邀请成功", ShadowToast.getTextOfLatestToast());
  }

  /** Employer: the invited applicant marked 已面试 in 面试管理 leaves it and, reopened, 录用管理 lists them as interviewed that day. */
  @Test
  public void interviewedApplicantStaysInterviewed() throws Exception {
    inviteTheApplicant(host.launch(new Intent(app, MyHiring.class)));
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.btn_interview_manage));
    AppHost.tap(host.next().findViewById(R.id.btn_already_interveiw));
    host.settle();
    assertEquals("已面试", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.btn_interview_manage));
    assertFalse(texts(host.next()).contains("李四"));
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.btn_entry_manage));
    Activity hire = host.next();
    assertEquals("李四", text(hire, R.id.tv_name));
    assertEquals("已面试\n" + java.time.LocalDate.now(java.time.ZoneOffset.ofHours(8)), text(hire, R.id.tv_status));
  }

  /** Employer: a new posting lists in 招聘管理 with its area and the education picked; edited from there, the form reads it back and the list shows the change. */
  @Test
  public void postedJobShowsItsEducation() throws Exception {
    Activity form = host.launch(new Intent(app, JobPublish.class).putExtra("typeid", 4359).putExtra("typename", "技术")
        .putExtra("smalltype", "招聘").putExtra("newTypeId", 9011).putExtra("newTypeName", "Java开发").putExtra("ispub", 1));
    int[] ids = {R.id.show_demand, R.id.tv_job, R.id.show_zrenshu, R.id.min_left, R.id.max_right, R.id.shwo_address, R.id.show_lianxiren, R.id.show_telenum};
    String[] typed = {"招聘测试工程师", "Java开发", "3", "8000", "12000", "海淀区中关村大街1号", "张三", "13800000001"};
    for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(typed[i]); // or as the pickers set them
    AppHost.tap(form.findViewById(R.id.rl_xueli));
    Dialog levels = ShadowDialog.getLatestDialog();
    ((com.fenbetec.select.WheelView) levels.findViewById(R.id.id_province)).setCurrentItem(4); // 大专
    AppHost.tap(levels.findViewById(R.id.confirm));
    AppHost.tap(form.findViewById(R.id.rl_workyear));
    Dialog years = ShadowDialog.getLatestDialog();
    ((com.fenbetec.select.WheelView) years.findViewById(R.id.id_province)).setCurrentItem(3); // 3年
    AppHost.tap(years.findViewById(R.id.confirm));
    AppHost.tap(form.findViewById(R.id.rl_location));
    host.settle();
    host.pickArea(1, 1, 4); // 北京 北京 海淀区
    AppHost.tap(form.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.btn_post_manage)); // 招聘管理: the new posting first
    Activity manage = host.next();
    assertEquals("海淀区-大专", text(manage, R.id.tv_area));
    AppHost.tap(manage.findViewById(R.id.iv_edit)); // edited: the form reads the posting back
    host.settle();
    Activity edit = host.next();
    assertEquals("3年", text(edit, R.id.shwo_workyear));
    ((TextView) edit.findViewById(R.id.show_demand)).setText("招聘高级测试工程师");
    AppHost.tap(edit.findViewById(R.id.submit));
    host.settle();
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyHiring.class)).findViewById(R.id.btn_post_manage));
    manage = host.next();
    assertEquals("招聘高级测试工程师", text(manage, cn.smssdk.gui.R.id.tv_title));
    assertEquals("海淀区-大专", text(manage, R.id.tv_area));
  }

  /** Real-name verification from 个人中心: the card OCR reads both photos (a side it finds no card on is refused) and the form is sent. */
  @Test
  public void idCardPhotosPassTheRealNameForm() throws Exception {
    login(1004, "13800000004", 1);
    System.setProperty("facepp.idcard.front", "name=赵六;gender=女;id_card_number=110101199001010021;birthday=1990-01-01;race=汉;address=北京市朝阳区");
    AppHost.tap(host.launch(new Intent(app, Person.class)).findViewById(R.id.rel_auth));
    Activity auth = host.next();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.CAMERA, permission.READ_EXTERNAL_STORAGE);
    pickPhoto(auth, R.id.card_layout, "front");
    pickPhoto(auth, R.id.auxiliary_layout, "back");
    ((EditText) auth.findViewById(R.id.true_name)).setText("赵六");
    ((EditText) auth.findViewById(R.id.et_id_card)).setText("110101199001010021");
    AppHost.tap(auth.findViewById(R.id.btn_submit));
    host.settle();
    assertEquals("身份证反面无法识别,请检查", ShadowToast.getTextOfLatestToast());
    System.setProperty("facepp.idcard.back", "issued_by=北京市公安局朝阳分局;valid_date=2015.01.01-2035.01.01");
    AppHost.tap(auth.findViewById(R.id.btn_submit));
    host.settle();
    assertEquals("提交认证成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, Person.class)).findViewById(R.id.person_head));
    AppHost.tap(host.next().findViewById(R.id.auth_layout)); // 个人资料 → 实名认证: the check sent
    Activity again = host.next();
    assertEquals("实名认证审核中...", text(again, R.id.iv_name_state));
    assertEquals("赵*", text(again, R.id.true_username));
    assertEquals("110101199001010***", text(again, R.id.id_card));
  }

  /** Job 33: 我的 → 头像 → 技能服务 sends a skill with its two photos; 技能服务 then lists it by name, its number masked, 审核中. */
  @Test
  public void skillSentFromTheProfileIsListedAsWaiting() throws Exception {
    login(1004, "13800000004", 1);
    AppHost.tap(host.launch(new Intent(app, Person.class)).findViewById(R.id.person_head));
    AppHost.tap(host.next().findViewById(R.id.skill_layout));
    Activity apply = host.next();
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission.CAMERA, permission.READ_EXTERNAL_STORAGE);
    ((EditText) apply.findViewById(R.id.skill_name)).setText("钢琴教学");
    pickPhoto(apply, R.id.card_layout, "certificate");
    pickPhoto(apply, R.id.auxiliary_layout, "lesson");
    ((EditText) apply.findViewById(R.id.et_id)).setText("GQ2024051");
    AppHost.tap(apply.findViewById(R.id.btn_submit));
    host.settle();
    assertEquals("提交认证成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, Person.class)).findViewById(R.id.person_head));
    AppHost.tap(host.next().findViewById(R.id.skill_layout));
    String listed = texts(host.next());
    assertTrue(listed, listed.contains("钢琴教学") && listed.contains("证件编号：GQ2024***") && listed.contains("审核中"));
  }

  /** What the system picker returns for a photo the user picks (the file holds the given text). */
  private void pickPhoto(Activity a, int view, String name) throws Exception {
    AppHost.tap(a.findViewById(view));
    File photo = new File(app.getCacheDir(), name + ".jpg");
    Files.write(photo.toPath(), name.getBytes());
    Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
    shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
  }

  /** Bank cards from the wallet (我的银行卡 counts them): a listed card number is looked up, shows its bank and is bound; an unknown one is refused. */
  @Test
  public void listedBankCardIsBoundUnknownRefused() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("1", text(money, R.id.tv_car_num));
    AppHost.tap(money.findViewById(R.id.propmt_6));
    AppHost.tap(host.next().findViewById(R.id.btn_add));
    host.settle();
    Activity add = host.next();
    EditText number = add.findViewById(R.id.tv_car_num);
    number.setText("6200000000000000000");
    AppHost.tap(add.findViewById(R.id.bt_next));
    host.settle();
    assertEquals("查询不到该银行卡信息", ShadowToast.getTextOfLatestToast());
    number.setText("6222020200112233445");
    AppHost.tap(add.findViewById(R.id.bt_next));
    host.settle();
    Activity confirm = host.next();
    assertEquals("中国工商银行", text(confirm, R.id.tv_bank));
    assertEquals("借记卡", text(confirm, R.id.tv_type));
    AppHost.tap(confirm.findViewById(R.id.bt_confirm));
    host.settle();
    assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    assertTrue(texts(host.next()).contains("中国工商银行"));
    assertEquals("2", text(host.launch(new Intent(app, MoneyMain.class)), R.id.tv_car_num));
  }

  /** Buttons only the layouts' android:onClick reach: a new resume is published; the withdrawal takes a chosen card; the freight form opens its city pickers. */
  @Test
  public void layoutClickTargetsAct() throws Exception {
    Activity resume = host.launch(new Intent(app, ResumePubOrEdit.class).putExtra("typeid", 9).putExtra("typename", "IT互联网").putExtra("ispub", 1));
    int[] ids = {R.id.show_demand, R.id.show_name, R.id.show_highxue, R.id.show_biyeschool, R.id.show_workjinyan,
        R.id.show_findstate, R.id.min_left, R.id.max_right};
    String[] typed = {"Java开发三年", "王五", "本科", "北京大学", "3年", "在职", "8000", "12000"};
    for (int i = 0; i < ids.length; i++) ((TextView) resume.findViewById(ids[i])).setText(typed[i]); // or as the wheels set them
    AppHost.tap(resume.findViewById(R.id.rel_hopezhiwei)); // 期望职位: the kinds of IT互联网 on a wheel
    host.settle();
    android.app.Dialog kinds = ShadowDialog.getLatestDialog();
    ((com.fenbetec.select.WheelView) kinds.findViewById(R.id.id_province)).setCurrentItem(0); // Java开发
    AppHost.tap(kinds.findViewById(R.id.confirm));
    AppHost.tap(resume.findViewById(R.id.rl_worklocation));
    host.settle();
    host.pickArea(1, 1, 4); // 北京 北京 海淀区
    AppHost.tap(resume.findViewById(R.id.rl_borndate));
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
    AppHost.tap(resume.findViewById(R.id.show_telenumber));
    android.widget.GridView keys = ShadowDialog.getLatestDialog().findViewById(R.id.gv);
    for (char c : "13900000005".toCharArray()) keys.performItemClick(null, c == '0' ? 10 : c - '1', 0);
    AppHost.tap(resume.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    Activity mine = host.next();
    assertEquals(1, ((ListView) mine.findViewById(R.id.resuordown_list)).getAdapter().getCount()); // my resumes: the new one
    assertTrue(texts(mine), texts(mine).contains("#tv_title: Java开发三年") // its 求职简述, public and the default
        && texts(mine).contains("#cb_status: 已公开") && texts(mine).contains("#cb_default_resume: 默认"));
    AppHost.tap(((ListView) mine.findViewById(R.id.resuordown_list)).getChildAt(0).findViewById(R.id.btn_resume_edit));
    host.settle();
    Activity edit = host.next();
    assertEquals("3年", text(edit, R.id.show_workjinyan)); // the experience as it was picked
    ((TextView) edit.findViewById(R.id.show_demand)).setText("Java开发五年");
    AppHost.tap(edit.findViewById(R.id.submit));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    assertTrue(texts(host.launch(new Intent(app, ResOrDownList.class))).contains("#tv_title: Java开发五年"));
    AppHost.tap(host.launch(new Intent(app, MoneyMain.class)).findViewById(R.id.rel_withdraw_deposit));
    Activity withdraw = host.next();
    AppHost.tap(withdraw.findViewById(R.id.select_layout));
    Activity cards = host.next();
    shadowOf((ListView) cards.findViewById(R.id.bankcard_list)).performItemClick(0);
    shadowOf(withdraw).receiveResult(cards.getIntent(), 1, shadowOf(cards).getResultIntent());
    assertEquals("6217000000000001", text(withdraw, R.id.et_account));
    Activity freight = host.launch(new Intent(app, LogisticsPublish.class).putExtra("ispub", 1).putExtra("typeid", 93));
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    AppHost.tap(freight.findViewById(R.id.btn_start));
    assertEquals(3, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", 0));
    AppHost.tap(freight.findViewById(R.id.btn_destination));
    assertEquals(4, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("type", 0));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
