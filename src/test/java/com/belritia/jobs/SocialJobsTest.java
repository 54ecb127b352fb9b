package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import com.belritia.app.AddFriendsAty;
import com.belritia.app.AddressManage;
import com.belritia.app.AppTestRunner;
import com.belritia.app.Code;
import com.belritia.app.ConversationFrg;
import com.belritia.app.GoblinVoice;
import com.belritia.app.MessageChat;
import com.belritia.app.MessageMsg;
import com.belritia.app.Msg;
import com.belritia.app.R;
import com.belritia.app.SmallCity;
import com.belritia.app.UserLogin;
import com.belritia.app.start.AppHost;
import com.belritia.common.Const;
import com.belritia.developer.app.BlackListActivity;
import com.belritia.developer.app.CreateGroupActivity;
import com.belritia.developer.app.MerchantNavigationSettingActivity;
import com.belritia.developer.app.MyGroupsManagerActivity;
import com.belritia.developer.app.TestAddMemberActivity;
import com.belritia.developer.app.TianJiaPYActivity;
import com.belritia.developer.app.RongIMAty;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.developer.view.CustomRadioGroup;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.friends.Wechat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Messages, IM chat, business friends, groups, settings, addresses and sharing (jobs 37-43). */
@RunWith(AppTestRunner.class)
public class SocialJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    backend.Backend.startAsProxy();
    signIn(1002, "13800000002", 1);
  }

  @After
  public void tearDown() {
    host.close();
    backend.Backend.stop();
  }

  private void signIn(int id, String name, int isPer) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", id)
        .putString("userName", name).putString("passWord", "123456").putInt("isPer", isPer)
        .putBoolean("is_login", true).commit();
  }

  private String shown(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** The Activity the app started last, resolved through the manifest as the system would. */
  private Activity started() throws Exception {
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    if (i.getComponent() == null) {
      ResolveInfo r = app.getPackageManager().resolveActivity(i, 0);
      i.setClassName(app, r.activityInfo.name);
    }
    return host.launch(i);
  }

  private static View find(View v, Class<?> type, String text) {
    if (type.isInstance(v) && (text == null || text.equals(((android.widget.TextView) v).getText().toString()))) return v;
    if (v instanceof ViewGroup)
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        View f = find(((ViewGroup) v).getChildAt(i), type, text);
        if (f != null) return f;
      }
    return null;
  }

  /** Job 37: a site mail row opens its exchange; mail sent from there shows in the chat and in the message list. */
  @Test
  public void siteMailShowsInChatAndMessageList() throws Exception {
    Activity msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1));
    assertTrue(shown(msgs), shown(msgs).contains("有现货，今天下单明天发货。"));
    ((ListView) msgs.findViewById(R.id.traverl_list)).performItemClick(null, 0, 0);
    Activity chat = host.next();
    assertTrue(chat instanceof MessageChat);
    assertTrue(shown(chat), shown(chat).contains("请问A4打印纸还有现货吗？") && shown(chat).contains("有现货，今天下单明天发货。"));
    ((EditText) chat.findViewById(R.id.chat_edittext)).setText("明天能送货吗");
    AppHost.tap(chat.findViewById(R.id.chat_send));
    host.settle();
    assertTrue(shown(chat), shown(chat).contains("明天能送货吗"));
    assertTrue(shown(host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1))).contains("明天能送货吗"));
  }

  /** Job 37: the exchanges are listed newest first, and the older one's row opens that exchange. */
  @Test
  public void siteMailRowOpensItsOwnExchange() throws Exception {
    Activity msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1));
    ((ListView) msgs.findViewById(R.id.traverl_list)).performItemClick(null, 1, 0);
    String chat = shown(host.next());
    assertTrue(chat, chat.contains("空调清洗周末能上门吗？") && !chat.contains("请问A4打印纸还有现货吗？"));
  }

  /** Job 37: two mails sent quickly, before the first one went out, both arrive. */
  @Test
  public void siteMailsSentQuicklyBothArrive() throws Exception {
    Activity msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1));
    ((ListView) msgs.findViewById(R.id.traverl_list)).performItemClick(null, 0, 0);
    Activity chat = host.next();
    for (String s : new String[] {"明天能送货吗", "送到望京"}) {
      ((EditText) chat.findViewById(R.id.chat_edittext)).setText(s);
      AppHost.tap(chat.findViewById(R.id.chat_send));
    }
    host.settle();
    assertTrue(shown(chat), shown(chat).contains("明天能送货吗") && shown(chat).contains("送到望京"));
  }

  /** Job 37: a quote notice is counted under 交易通知 and shown as its T1 row and in the T1 list. */
  @Test
  public void tradeNoticeShowsUnderTradeNotices() throws Exception {
    Activity msg = host.launch(new Intent(app, Msg.class));
    assertTrue(shown(msg), shown(msg).contains("#offer_num: 1"));
    AppHost.tap(msg.findViewById(R.id.offer_msg));
    Activity trade = host.next();
    ListView rows = trade.findViewById(R.id.traverl_list);
    assertEquals(5, rows.getAdapter().getCount());
    assertTrue(shown(trade), shown(trade).contains("#tv_sys_msg: 您的采购「采购办公电脑10台」收到一条报价\nTextView#tv_sys_title: T1:报价通知"));
    rows.performItemClick(null, 0, 0);
    assertTrue(shown(host.next()).contains("您的采购「采购办公电脑10台」收到一条报价"));
  }

  private void logIn(String name) throws Exception {
    Activity login = host.launch(new Intent(app, UserLogin.class)); // connects RongCloud with the token the login answer gives
    ((EditText) login.findViewById(R.id.user_name)).setText(name);
    ((EditText) login.findViewById(R.id.password)).setText("123456");
    AppHost.tap(login.findViewById(R.id.login_submit));
    host.settle();
  }

  /** What the 会话 list (RongCloud conversations) shows. */
  private String conversations() {
    android.support.v4.app.FragmentActivity holder = Robolectric.setupActivity(android.support.v4.app.FragmentActivity.class);
    holder.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConversationFrg()).commitNow();
    host.settle();
    return shown(holder);
  }

  /** Job 38: after logging in, a RongCloud chat opened from the friends list; what is sent there shows in the conversation list, and in the friend's when they log in, whose friends list opens it too. */
  @Test
  public void rongChatFromFriendListShowsInConversationList() throws Exception {
    logIn("13800000002");
    Activity msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1));
    ListView friends = msgs.findViewById(R.id.listview);
    friends.performItemClick(null, 0, 0);
    Activity chat = started();
    assertTrue(chat instanceof RongIMAty);
    ((EditText) find(chat.findViewById(R.id.rc_container_layout), EditText.class, null)).setText("请问有现货吗");
    AppHost.tap(find(chat.getWindow().getDecorView(), Button.class, "发送"));
    host.settle();
    String mine = conversations();
    assertTrue(mine, mine.contains("请问有现货吗"));
    logIn("13800000001");
    String theirs = conversations();
    assertTrue(theirs, theirs.contains("请问有现货吗"));
    msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1)); // and his friends list opens that chat
    ((ListView) msgs.findViewById(R.id.listview)).performItemClick(null, 0, 0);
    chat = started();
    assertTrue(shown(chat), chat instanceof RongIMAty && shown(chat).contains("请问有现货吗"));
  }

  /** Job 39: the blacklist (settings tab) lists the blocked user; removing one empties it on the server. */
  @Test
  public void blacklistShowsBlockedUserAndRemovesIt() throws Exception {
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(3);
    host.settle();
    AppHost.tap(main.findViewById(R.id.bt_set_blist));
    Activity black = host.next();
    assertTrue(shown(black), shown(black).contains("13800000003"));
    ListView list = (ListView) find(black.getWindow().getDecorView(), ListView.class, null);
    list.performItemClick(null, 0, 0);
    AppHost.tap(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    host.settle();
    assertEquals("移除黑名单成功", ShadowToast.getTextOfLatestToast());
    Activity again = host.launch(new Intent(app, BlackListActivity.class));
    assertEquals(0, ((ListView) find(again.getWindow().getDecorView(), ListView.class, null)).getAdapter().getCount());
  }

  /** Jobs 39, 40: a friend in the 商友 tab opens a chat with them; a group created then offers each friend once, the ticked one becomes a member, and the group shows beside the groups the user joined, its settings counting and listing its members. */
  @Test
  public void createdGroupShowsInMyGroups() throws Exception {
    signIn(1001, "13800000001", 0);
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // GoblinVoice's welcome sound
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class)); // the home screen keeps the user's friends and 商友 on the phone
    host.speak(goblin, "打开聊天");
    Activity main = host.next();
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(1); // 商友
    host.settle();
    ((ListView) main.findViewById(R.id.listview)).performItemClick(null, 0, 0);
    assertEquals("13800000003", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("userId"));
    Activity create = host.launch(new Intent(app, CreateGroupActivity.class));
    ((EditText) create.findViewById(R.id.et_groupName)).setText("周末采购群");
    AppHost.tap(create.findViewById(R.id.bt_right));
    host.settle();
    assertEquals("创建群成功", ShadowToast.getTextOfLatestToast());
    Activity members = host.next();
    ListView friends = members.findViewById(R.id.listview);
    assertEquals(2, friends.getAdapter().getCount()); // the 商友 tab's friend and the 站内信 one
    assertTrue(shown(members), members instanceof TestAddMemberActivity && shown(members).contains("13800000003") && shown(members).contains("13800000002"));
    AppHost.tap(((android.widget.CheckBox) friends.getChildAt(0).findViewById(R.id.checkbox)));
    AppHost.tap(members.findViewById(R.id.btn_confirm));
    host.settle();
    assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
    Activity groups = host.launch(new Intent(app, MyGroupsManagerActivity.class));
    assertTrue(shown(groups), shown(groups).contains("周末采购群") && shown(groups).contains("办公采购群"));
    android.widget.GridView grid = groups.findViewById(R.id.gridview);
    grid.performItemClick(null, 1, 1); // the new group, after the seeded one
    Activity chat = started();
    AppHost.tap(chat.findViewById(R.id.btn_user_message));
    Activity editor = host.next();
    assertTrue(shown(editor), shown(editor).contains("#qunzhu: 13800000001") && shown(editor).contains("#qunnumber: 2"));
    AppHost.tap(editor.findViewById(R.id.rl_groupnumber));
    assertTrue(shown(host.next()).contains("13800000003"));
  }

  /** Job 40: a search key no group's name holds leaves my groups empty. */
  @Test
  public void groupSearchWithoutMatchShowsNoGroup() throws Exception {
    Activity groups = host.launch(new Intent(app, MyGroupsManagerActivity.class));
    android.widget.GridView grid = groups.findViewById(R.id.gridview);
    assertEquals(1, grid.getAdapter().getCount());
    ((EditText) groups.findViewById(R.id.et_serach_key)).setText("旅游");
    host.settle();
    assertEquals(0, grid.getAdapter().getCount());
  }

  /** Job 41: a merchant's settings tab opens the chat menu settings; two menu items added there are kept, each as its own row. */
  @Test
  public void merchantSettingsAddChatMenuItem() throws Exception {
    signIn(1001, "13800000001", 0);
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(3);
    host.settle();
    AppHost.tap(main.findViewById(R.id.btn_merchant_setting));
    Activity nav = host.next();
    assertTrue(shown(nav), shown(nav).contains("店铺首页"));
    AppHost.tap(nav.findViewById(R.id.btn_save_next));
    host.settle();
    View row = ((ViewGroup) nav.findViewById(R.id.listview)).getChildAt(1);
    ((EditText) row.findViewById(R.id.et_name)).setText("优惠活动");
    ((EditText) row.findViewById(R.id.et_link)).setText("http://www.shop.example/store/5001/sale");
    ((EditText) row.findViewById(R.id.et_sort)).setText("2");
    AppHost.tap(nav.findViewById(R.id.btn_save_next)); // and a second one, saved together with it
    host.settle();
    row = ((ViewGroup) nav.findViewById(R.id.listview)).getChildAt(2);
    ((EditText) row.findViewById(R.id.et_name)).setText("品牌故事");
    ((EditText) row.findViewById(R.id.et_link)).setText("http://www.shop.example/store/5001/story");
    ((EditText) row.findViewById(R.id.et_sort)).setText("3");
    AppHost.tap(nav.findViewById(R.id.btn_save));
    host.settle();
    assertEquals("添加功能菜单成功", ShadowToast.getTextOfLatestToast());
    Activity again = host.launch(new Intent(app, MerchantNavigationSettingActivity.class));
    assertEquals(3, ((ListView) again.findViewById(R.id.listview)).getAdapter().getCount());
    assertTrue(shown(again), shown(again).contains(": 优惠活动\n") && shown(again).contains(": 品牌故事\n"));
  }

  /** Job 42: an address added with province, city and district chosen from the area menu shows in the address list. */
  @Test
  public void addedAddressShowsInAddressList() throws Exception {
    Activity manage = host.launch(new Intent(app, AddressManage.class));
    AppHost.tap(manage.findViewById(R.id.newadd));
    Activity add = host.next();
    AppHost.tap(add.findViewById(R.id.area));
    host.settle();
    host.pickArea(1, 1, 4); // 北京 (after 全国), 北京 (after 全北京), 海淀区 (after 全北京)
    ((EditText) add.findViewById(R.id.address)).setText("中关村东路8号");
    ((EditText) add.findViewById(R.id.name)).setText("王小二");
    ((EditText) add.findViewById(R.id.tel)).setText("13900000009");
    AppHost.tap(add.findViewById(R.id.address_save));
    host.settle();
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    Activity again = host.launch(new Intent(app, AddressManage.class));
    ((ListView) again.findViewById(R.id.list)).setSelection(2); // scrolled to the third address, the new one
    host.settle();
    String list = shown(again);
    assertTrue(list, list.contains("王小二") && list.contains("北京北京海淀区 中关村东路8号"));
  }

  /** Job 42: a city's districts (City, type 2) head with the whole city, so the first district picked is kept. */
  @Test
  public void firstDistrictPickedIsKept() throws Exception {
    Const.areaId = 2; // 北京, as City leaves it
    Const.areaName = "北京";
    ListView districts = host.launch(new Intent(app, SmallCity.class).putExtra("index", 6)).findViewById(R.id.city_list);
    host.pick(districts, "东城区");
    assertEquals(11, Const.areaId);
  }

  /** Job 39: business friends ticked together on the add screen each become the user's friend. */
  @Test
  public void tickedFriendsGetARequest() throws Exception {
    Activity add = host.launch(new Intent(app, AddFriendsAty.class));
    EditText key = add.findViewById(R.id.et_search_key);
    key.setText("1380000000");
    key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    host.settle();
    ListView found = add.findViewById(R.id.listview);
    for (int row = 0; row < found.getChildCount(); row++) {
      View tick = found.getChildAt(row).findViewById(R.id.checkbox);
      assertTrue(tick.isShown() && tick.getWidth() > 0);
      if (AppHost.texts(found.getChildAt(row)).matches("(?s).*1380000000[34].*")) AppHost.tap(tick);
    }
    AppHost.tap(add.findViewById(R.id.btn_add_friends));
    host.settle();
    assertEquals("添加商友成功", ShadowToast.getTextOfLatestToast());
    Activity msgs = host.launch(new Intent(app, MessageMsg.class).putExtra("type", 1));
    AppHost.tap(msgs.findViewById(R.id.rb_friends));
    host.settle();
    assertTrue(shown(msgs), shown(msgs).contains("13800000003") && shown(msgs).contains("13800000004"));
  }

  /** Job 42: an address edited in the address list is saved, and the list the screen asks for afterwards comes back. */
  @Test
  public void editedAddressIsSaved() throws Exception {
    Activity manage = host.launch(new Intent(app, AddressManage.class));
    AppHost.tap(((ListView) manage.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.tv_edit));
    Activity edit = host.next();
    ((EditText) edit.findViewById(R.id.name)).setText("李小四");
    AppHost.tap(edit.findViewById(R.id.address_save));
    host.settle();
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(host.launch(new Intent(app, AddressManage.class))).contains("李小四"));
  }

  /** Job 43: the QR code screen shows my code, which scans to my invite link; sharing it to WeChat shares its title, invite text and that link. */
  @Test
  public void myCodeSharesToWechat() throws Exception {
    Activity code = host.launch(new Intent(app, Code.class));
    android.widget.ImageView img = code.findViewById(R.id.code_img);
    android.graphics.drawable.Drawable placeholder = img.getDrawable(); // the layout's nopic
    for (int i = 0; i < 100 && (img.getDrawable() == null || img.getDrawable() == placeholder); i++) { // Glide decodes on its own threads
      Thread.sleep(50);
      host.settle();
    }
    assertNotSame(placeholder, img.getDrawable());
    android.graphics.Bitmap shown = android.graphics.Bitmap.createBitmap(img.getWidth(), img.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    img.draw(new android.graphics.Canvas(shown)); // the code as the screen shows it, read as a scanner would
    int[] px = new int[shown.getWidth() * shown.getHeight()];
    shown.getPixels(px, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
    assertEquals("http://shop-portal.example/wap/fx/index.php?act=register&parentid=1002", new QRCodeReader().decode(new BinaryBitmap(
        new HybridBinarizer(new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), px)))).getText());
    AppHost.tap(code.findViewById(R.id.show_to));
    Activity share = host.next();
    AppHost.tap(share.findViewById(R.id.wechat));
    host.settle();
    Platform.ShareParams sp = OnekeyShare.shared().get(OnekeyShare.shared().size() - 1);
    assertEquals(Wechat.NAME, sp.get("platform"));
    assertEquals("我的二维码名片", sp.getTitle());
    assertTrue(sp.getText(), sp.getText().startsWith("扫一扫，加我为商友。"));
    assertEquals("http://shop-portal.example/wap/fx/index.php?act=register&parentid=1002", sp.getUrl()); // my invite link
  }

  /** Job 43 offline: no code comes, so neither it nor its share is offered. */
  @Test
  public void myCodeOfflineOffersNoShare() throws Exception {
    shadowOf(app.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
    Activity code = host.launch(new Intent(app, Code.class));
    assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());
    assertFalse(code.findViewById(R.id.show_to).isShown());
  }

  /** Job 39: a user found by number on the 商友 tab's add-friend screen and added shows in that tab's friends. */
  @Test
  public void foundUserAddedShowsAmongFriends() throws Exception {
    Activity add = host.launch(new Intent(app, TianJiaPYActivity.class));
    EditText key = add.findViewById(R.id.edit_note);
    key.setText("13800000003");
    key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    host.settle();
    ListView found = add.findViewById(R.id.lv_frends);
    assertEquals(1, found.getAdapter().getCount());
    found.performItemClick(null, 0, 0);
    Activity info = host.next();
    AppHost.tap(find(info.getWindow().getDecorView(), Button.class, "加为好友"));
    host.settle();
    assertEquals("好友请求发送成功", ShadowToast.getTextOfLatestToast());
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class)); // the 商友 tab, whose search found them
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(1);
    host.settle();
    assertTrue(shown(main), shown(main).contains("13800000003"));
  }

  /** The 商友 tab, opened from the home page (which keeps the user's friends on the phone) by 打开聊天. */
  private Activity friendsTab() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // GoblinVoice's welcome sound
    host.speak(host.launch(new Intent(app, GoblinVoice.class)), "打开聊天");
    Activity main = host.next();
    AppHost.tap(((ViewGroup) main.findViewById(R.id.main_footer)).getChildAt(1)); // 商友
    host.settle();
    return main;
  }

  /** Job 39: a second 加为好友 to a 商友-tab friend (13800000001's 13800000003) leaves him listed once on that tab and in 建群's 添加成员. */
  @Test
  public void friendAddedAgainIsListedOnce() throws Exception {
    signIn(1001, "13800000001", 0);
    AppHost.tap(friendsTab().findViewById(R.id.btn_add)); // +
    Activity add = host.next();
    EditText key = add.findViewById(R.id.edit_note);
    key.setText("13800000003");
    key.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
    host.settle();
    ListView found = add.findViewById(R.id.lv_frends);
    found.performItemClick(AppHost.onScreen(found.getChildAt(0)), 0, 0);
    AppHost.tap(find(host.next().getWindow().getDecorView(), Button.class, "加为好友"));
    host.settle();
    assertEquals("好友请求发送成功", ShadowToast.getTextOfLatestToast());
    Activity main = friendsTab(); // the app started again
    assertEquals(shown(main), 1, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    Activity create = host.launch(new Intent(app, CreateGroupActivity.class)); // 建群
    ((EditText) create.findViewById(R.id.et_groupName)).setText("周末采购群");
    AppHost.tap(create.findViewById(R.id.bt_right));
    host.settle();
    Activity members = host.next(); // 添加成员: 13800000003 and the 站内信 friend 13800000002, each once
    assertEquals(shown(members), 2, ((ListView) members.findViewById(R.id.listview)).getAdapter().getCount());
    assertTrue(shown(members), shown(members).contains("13800000003"));
  }

  /** Job 39: a search on the 商友 tab that no friend matches shows no friend. */
  @Test
  public void friendSearchMatchingNobodyShowsNone() throws Exception {
    signIn(1001, "13800000001", 0);
    ListView friends = friendsTab().findViewById(R.id.listview);
    ((EditText) ((View) friends.getParent()).findViewById(R.id.et_serach_key)).setText("13900");
    assertEquals(0, friends.getAdapter().getCount());
  }
}
