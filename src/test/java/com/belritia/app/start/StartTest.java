package com.belritia.app.start;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;
import com.belritia.app.AdStart;
import com.belritia.app.AppStart;
import com.belritia.app.AppTestRunner;
import com.belritia.app.GoblinVoice;
import com.belritia.app.GuideActivity;
import com.belritia.app.Person;
import com.belritia.app.R;
import com.belritia.app.Setting;
import com.belritia.app.UserLogin;
import com.belritia.app.Welcome;
import com.belritia.common.Const;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.developer.view.CustomRadioGroup;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.util.StringUtil;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The start (AppStart → guide, or welcome and the ad → GoblinVoice), logging in and out, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class StartTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void backend() throws Exception {
    backend.Backend.startAsProxy();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // GoblinVoice's welcome sound
  }

  @After
  public void stop() {
    backend.Backend.stop(); // the next test starts again from the seed
  }

  @Test
  public void firstStartGuideLeadsToGoblinVoice() throws Exception {
    host.launch(new Intent(app, AppStart.class));
    Activity guide = host.next();
    assertTrue(guide instanceof GuideActivity);
    host.tapThroughGuide(guide);
    assertTrue(host.next() instanceof GoblinVoice);
  }

  /** A logged-in user's later start: RongCloud connected again, welcome, the ad an earlier start fetched, then GoblinVoice; its 聊天 opens the messaging part with the backend's data. */
  @Test
  public void laterStartShowsTheServedAdThenGoblinVoice() throws Exception {
    app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
    login("13800000001", "123456");
    host.launch(new Intent(app, GoblinVoice.class)); // an earlier start: fetches the ad
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    RongIM.getInstance().logout(); // that process ended
    host.launch(new Intent(app, AppStart.class));
    assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    assertTrue(host.next() instanceof Welcome);
    Activity ad = host.next();
    assertTrue(ad instanceof AdStart);
    ImageView img = ad.findViewById(R.id.ad_img);
    for (int i = 0; i < 100 && img.getDrawable() == null; i++) { // Glide decodes on its own threads
      Thread.sleep(50);
      host.settle();
    }
    Drawable shown = img.getDrawable();
    assertEquals(1.5, (double) shown.getIntrinsicWidth() / shown.getIntrinsicHeight(), 0.01); // the served 6×4 ad
    Activity goblin = host.next();
    assertTrue(goblin instanceof GoblinVoice);
    assertEquals("13800000001", Const.vTel); // the user's default address, loaded by AppStart
    host.speak(goblin, "打开聊天");
    Activity main = host.next();
    assertTrue(main instanceof FragmentMainActivity);
    CustomRadioGroup footer = main.findViewById(R.id.main_footer);
    footer.setCheckedIndex(1);
    host.settle();
    assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("13800000003")); // 1001's friend
    footer.setCheckedIndex(2);
    host.settle();
    assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("海淀家修")); // a brand circle
    AppHost.onScreen(((android.view.ViewGroup) main.findViewById(R.id.recycler_view)).getChildAt(0)); // where a user sees it
  }

  /** Nobody logged in: GoblinVoice's 添加自定义语音 asks for the login. */
  @Test
  public void loggedOutUserIsAskedToLogIn() throws Exception {
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    AppHost.tap(goblin.findViewById(R.id.add_layout));
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    assertTrue(host.next() instanceof UserLogin);
  }

  /** The conversation tab lists what the IM stand-in delivered, badges the unread count and opens the chat. */
  @Test
  public void conversationTabShowsUnreadMessagesAndOpensTheChat() throws Exception {
    JMessageClient.login("13800000002", "<im-password>", null); // a seeded user's account, held by the IM stand-in
    JMessageClient.sendMessage(Conversation.createSingleConversation("13800000001").createSendTextMessage("你好"));
    host.settle();
    JMessageClient.login("13800000001", "<im-password>", null);
    host.settle();
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    String shown = AppHost.texts(main.getWindow().getDecorView());
    assertTrue(shown, shown.contains("TextView: 会话\nTextView: 1\n")); // footer badge
    assertTrue(shown, shown.contains("#conv_item_content: 你好"));
    ListView list = main.findViewById(R.id.conv_list_view);
    list.performItemClick(list.getChildAt(0), 0, 0);
    Activity chat = host.next();
    assertTrue(chat instanceof ChatActivity);
    assertTrue(AppHost.texts(chat.getWindow().getDecorView()).contains("#tv_chat_content: 你好"));
    ((EditText) chat.findViewById(R.id.chat_edittext)).setText("收到");
    AppHost.tap(chat.findViewById(R.id.btn_send));
    host.settle();
    Message reply = JMessageClient.conversationOf("13800000002", "13800000001", false).getLatestMessage();
    assertEquals("收到", ((TextContent) reply.getContent()).getText());
  }

  private Activity login(String user, String password) throws Exception {
    return submit(host.launch(new Intent(app, UserLogin.class)), user, password);
  }

  private Activity submit(Activity login, String user, String password) {
    ((EditText) login.findViewById(R.id.user_name)).setText(user);
    ((EditText) login.findViewById(R.id.password)).setText(password);
    AppHost.tap(login.findViewById(R.id.login_submit));
    host.settle();
    return login;
  }

  /** Job 3: a merchant registers and completes the profile; the app signs the new user in, to RongCloud too, and opens GoblinVoice. */
  @Test
  public void registeredMerchantIsSignedIn() throws Exception {
    RongIM.getInstance().logout(); // nobody signed in yet
    host.registerMerchant("13900000011", "654321", "新商家");
    assertEquals("13900000011", StringUtil.getUserInfo(app).getUserName()); // (JMessage answers IM登录失败: README's known limit)
    assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    assertTrue(host.next() instanceof GoblinVoice);
  }

  @Test
  public void loginSavesTheUserAndReturnsOk() throws Exception {
    Activity login = login("13800000002", "123456");
    assertEquals(1002, StringUtil.getUserInfo(app).getUserId());
    assertEquals("13800000002", StringUtil.getUserInfo(app).getUserName());
    assertTrue(login.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
  }

  /** Person → 设置 (its version, 关于's words) → 退出登录 leaves the user logged out on the login screen, where logging in again works. */
  @Test
  public void logOutFromSettingThenLogInAgain() throws Exception {
    login("13800000002", "123456");
    Activity person = host.launch(new Intent(app, Person.class));
    AppHost.tap(person.findViewById(R.id.rel_set));
    Activity setting = host.next();
    assertTrue(setting instanceof Setting);
    String rows = AppHost.texts(setting.getWindow().getDecorView());
    for (String w : new String[] {"消息提醒", "修改密码", "意见反馈", "检查版本更新", "帮助中心",
        "关于我们", "清除缓存", "退出登录", "我的收货地址", "企业认证"}) {
      assertTrue(w, rows.contains(w));
    }
    assertTrue(AppHost.texts(setting.findViewById(R.id.version)).contains("当前版本号1.0"));
    AppHost.tap(setting.findViewById(R.id.propmt_6));
    assertTrue(AppHost.texts(host.next().getWindow().getDecorView()).contains("#content: 一个连接采购与服务的交易平台。"));
    AppHost.tap(setting.findViewById(R.id.propmt_13));
    Activity login = host.next();
    assertTrue(login instanceof UserLogin);
    assertEquals(-1, StringUtil.getUserInfo(app).getUserId());
    assertEquals(ConnectionStatus.DISCONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
    submit(login, "13800000002", "123456");
    assertEquals(1002, StringUtil.getUserInfo(app).getUserId());
    assertEquals(ConnectionStatus.CONNECTED, RongIM.getInstance().getCurrentConnectionStatus());
  }

  @Test
  public void wrongPasswordIsRefused() throws Exception {
    Activity login = login("13800000002", "000000");
    assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
    assertEquals(-1, StringUtil.getUserInfo(app).getUserId());
  }

  @Test
  public void emptyPasswordStopsBeforeAsking() throws Exception {
    Activity login = login("13800000002", "");
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    assertFalse(login.isFinishing());
    assertEquals(-1, StringUtil.getUserInfo(app).getUserId());
  }
}
