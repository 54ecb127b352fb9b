package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import android.view.inputmethod.EditorInfo;
import com.belritia.app.AddCustomVoiceActivity;
import com.belritia.app.AfterCreditAty;
import com.belritia.app.AppStart;
import com.belritia.app.AppTestRunner;
import com.belritia.app.ChooseCustomVoiceTypeActivity;
import com.belritia.app.CommodityList;
import com.belritia.jiguang.activity.ChatActivity;
import com.belritia.app.CommonType;
import com.belritia.app.DemandAty;
import com.belritia.app.EnterChoose;
import com.belritia.app.GoblinVoice;
import com.belritia.app.HouseRentDetails;
import com.belritia.app.InfomationDataActivity;
import com.belritia.app.MoneyTransfer;
import com.belritia.app.Msg;
import com.belritia.app.MyQuotate;
import com.belritia.app.MyStoreDetail;
import com.belritia.app.MyTogetherActivity;
import com.belritia.app.Near;
import com.belritia.app.OnlineOrdersAty;
import com.belritia.app.Order;
import com.belritia.app.PurSerDetails;
import com.belritia.app.PurchasePage;
import com.belritia.app.QualityBusinessActivity;
import com.belritia.app.R;
import com.belritia.app.SearchCompanyList;
import com.belritia.app.SearchLonely;
import com.belritia.app.ServiceLBSAty;
import com.belritia.app.ShortRentList;
import com.belritia.app.Shopping;
import com.belritia.app.StoreList;
import com.belritia.app.StoreUniversal;
import com.belritia.app.VoiceSearchList;
import com.belritia.app.VoiceSearchResult;
import com.belritia.app.VoiceType;
import com.belritia.app.WebActivity;
import com.belritia.app.XWebViewActivity;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Voice assistant, search, categories, nearby and procurement jobs, against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class BrowseJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    backend.Backend.startAsProxy();
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // the welcome sound
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1001).putString("userName", "13800000001").putInt("isPer", 2).commit();
    app.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putInt("count", 1).commit();
    host.launch(new Intent(app, AppStart.class)); // loads the city list and the default address
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
  }

  @After
  public void tearDown() {
    backend.Backend.stop();
    System.clearProperty("baidu.location");
  }

  /** A command heard through the recognizer reaches the assistant, which opens the search it names. */
  @Test
  public void spokenSearchCommandOpensTheMatchingCategories() throws Exception {
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "搜索五金");
    assertEquals("好哒！小妖正在为您执行", ((TextView) goblin.findViewById(R.id.tv_leftcontent)).getText().toString());
    Activity result = host.next();
    assertTrue(result instanceof VoiceSearchResult);
    assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("#tv_content: 五金工具"));
  }

  /** A spoken goods search: the category that holds the word, then its goods. */
  @Test
  public void spokenGoodsSearchListsTheGoods() throws Exception {
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "搜索火锅");
    Activity result = host.next();
    ListView cats = result.findViewById(R.id.lv_subscription_search);
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // a permission prompt
    cats.performItemClick(cats.getChildAt(0), 0, 0); // 火锅
    Activity list = host.next();
    assertTrue(list instanceof VoiceSearchList);
    assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("火锅底料 500g"));
  }

  /** Each spoken command opens the screen its type names, or shows on the assistant's screen what it found. */
  @Test
  public void spokenCommandsOpenTheirScreens() throws Exception {
    Object[][] said = {{"我的订单", Order.class}, {"我的需求", DemandAty.class}, {"我的报价", MyQuotate.class},
        {"我的售后", AfterCreditAty.class}, {"我的消息", Msg.class}, {"查商家资料", SearchCompanyList.class},
        {"优质商家", QualityBusinessActivity.class}, {"我的搭伴", MyTogetherActivity.class}, {"发布采购", VoiceType.class},
        {"店铺分类", CommodityList.class}, {"看看商品", MyStoreDetail.class}, {"联系商家", ChatActivity.class},
        {"进店看看", StoreUniversal.class}, {"查会员王五", InfomationDataActivity.class}, {"下单给王五", OnlineOrdersAty.class},
        {"转账给李四", MoneyTransfer.class}, {"看广告", WebActivity.class}, {"播放茉莉花", "#tv_singer: 江苏民歌"},
        {"请问增值税发票怎么开", "填写抬头和税号"}, {"讲个笑话", "讨价还价"}, {"附近的火锅", "#tv_name: 望京火锅店"}, {"今天天气", "周五"}};
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("isPer", 1).commit(); // a person
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    for (Object[] s : said) {
      host.speak(goblin, (String) s[0]);
      Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
      if (s[1] instanceof String) assertTrue((String) s[0], onScreen(goblin.getWindow().getDecorView(), (String) s[1]));
      else assertEquals((String) s[0], ((Class<?>) s[1]).getName(), opened == null ? null : opened.getComponent().getClassName());
    }
  }

  /** Job 4: a merchant who has just registered in the app says 小妖帮我商铺注册; the assistant opens the store sign-up choice. */
  @Test
  public void newMerchantsSpokenStoreSignUpOpensTheChoice() throws Exception {
    host.registerMerchant("13900000052", "520520", "五二花店");
    Activity goblin = host.next();
    host.speak(goblin, "小妖帮我商铺注册");
    assertTrue(host.next() instanceof EnterChoose);
  }

  /** Job 4: 打开通讯录张三 with a contact of no name in the phone's address book calls 张三, its one match. */
  @Test
  public void spokenContactIsCalledPastANamelessOne() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_CONTACTS, android.Manifest.permission.CALL_PHONE);
    org.robolectric.fakes.RoboCursor people = new org.robolectric.fakes.RoboCursor();
    people.setColumnNames(java.util.Arrays.asList("_id", "display_name", "has_phone_number"));
    people.setResults(new Object[][] {{"1", null, 1}, {"2", "张三", 1}});
    org.robolectric.fakes.RoboCursor phones = new org.robolectric.fakes.RoboCursor();
    phones.setColumnNames(java.util.Arrays.asList("data1"));
    phones.setResults(new Object[][] {{"13800000001"}});
    shadowOf(app.getContentResolver()).setCursor(android.provider.ContactsContract.Contacts.CONTENT_URI, people);
    shadowOf(app.getContentResolver()).setCursor(android.provider.ContactsContract.CommonDataKinds.Phone.CONTENT_URI, phones);
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "打开通讯录张三");
    Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call == null ? null : call.getAction());
    assertEquals("tel:13800000001", call.getDataString());
  }

  /** Whether a shown text under v that holds s lies wholly within the screen, not scrolled out of it. */
  private static boolean onScreen(View v, String s) {
    if (v.getVisibility() != View.VISIBLE) return false;
    Rect r = new Rect();
    if (v instanceof TextView && AppHost.texts(v).contains(s)) return v.getGlobalVisibleRect(r) && r.height() == v.getHeight();
    if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (onScreen(((ViewGroup) v).getChildAt(i), s)) return true;
    return false;
  }

  /** Keyword search for demands (采购, 服务): the categories that hold the word, then that category's listings. */
  @Test
  public void keywordSearchFindsTheListing() throws Exception {
    String[][] searches = {{"电脑", "电脑整机", "采购办公电脑10台"}, {"保洁", "家政保洁", "找家政保洁 每周一次"}};
    for (int i = 0; i < searches.length; i++) {
      Activity search = host.launch(new Intent(app, SearchLonely.class));
      assertTrue(AppHost.texts(search.findViewById(R.id.hot_search_list)).contains("#tv_content: 电脑")); // a hot word
      ((RadioButton) search.findViewById(R.id.rb_demand)).setChecked(true);
      GridView kinds = search.findViewById(R.id.gv_demand);
      kinds.performItemClick(kinds.getChildAt(i), i, i);
      EditText key = search.findViewById(R.id.et_key_word);
      key.setText(searches[i][0]);
      key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
      Activity result = host.next();
      assertTrue(AppHost.texts(result.getWindow().getDecorView()).contains("#tv_content: " + searches[i][1]));
      ListView cats = result.findViewById(R.id.lv_subscription_search);
      cats.performItemClick(cats.getChildAt(0), 0, 0);
      Activity list = host.next();
      assertTrue(list instanceof VoiceSearchList);
      assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("#title: " + searches[i][2]));
    }
  }

  /** Job 5: a second word searched on the search page: its results show, the first word's go. */
  @Test
  public void secondWordSearchedShowsOnlyItsResults() throws Exception {
    Activity search = host.launch(new Intent(app, com.belritia.app.Search.class).putExtra("type", 2).putExtra("siteid", 1).putExtra("key", "科技"));
    assertTrue(AppHost.texts(search.findViewById(R.id.key_list)).contains("海淀科技服务有限公司"));
    ((EditText) search.findViewById(R.id.key_search)).setText("三元");
    AppHost.tap(search.findViewById(R.id.btn_ok));
    host.settle();
    String shown = AppHost.texts(search.findViewById(R.id.key_list));
    assertTrue(shown, shown.contains("北京三元商贸有限公司") && !shown.contains("海淀科技服务有限公司"));
  }

  /** SearchLonely: searches a kind (需求/商家/商品) for a word; taps the category found by that name; the screen it opens. */
  private String searchAndOpen(int kind, String word, String category) throws Exception {
    Activity search = host.launch(new Intent(app, SearchLonely.class));
    ((RadioButton) search.findViewById(kind)).setChecked(true);
    EditText key = search.findViewById(R.id.et_key_word);
    key.setText(word);
    key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    Activity result = host.next();
    ListView cats = result.findViewById(R.id.lv_subscription_search);
    int row = 0;
    while (!AppHost.texts(cats.getChildAt(row)).contains("#tv_content: " + category)) row++;
    cats.performItemClick(cats.getChildAt(row), row, row);
    Activity list = host.next();
    return list.getClass().getSimpleName() + "\n" + AppHost.texts(list.getWindow().getDecorView());
  }

  /** 选择类别: the brand kinds as tabs over the first kind's sites (fewer than ten kinds); a site opens its page. */
  @Test
  public void brandKindsListTheirSites() throws Exception {
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    AppHost.tap(goblin.findViewById(R.id.select_layout));
    host.settle();
    android.app.Dialog kinds = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    String shown = AppHost.texts(kinds.getWindow().getDecorView());
    assertTrue(shown, shown.contains("办公") && shown.contains("家政") && shown.contains("办公用品批发"));
    androidx.recyclerview.widget.RecyclerView sites = kinds.findViewById(R.id.recycler_view);
    AppHost.tap(sites.getChildAt(0));
    Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals("http://www.shop.example/store/5001", page.getStringExtra("url"));
    assertEquals("三元办公", page.getStringExtra("name"));
  }

  /** 找服务 and a word: its kind, that kind's categories, then their group buys (module 17) or requests (module 6). */
  @Test
  public void spokenServiceSearchListsTheKindsOffers() throws Exception {
    String[][] said = {{"找服务火锅", "双人火锅套餐团购"}, {"找服务工具", "供应五金工具套装"}};
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    for (String[] s : said) {
      host.speak(goblin, s[0]);
      ListView kinds = host.next().findViewById(R.id.type_list);
      kinds.performItemClick(kinds.getChildAt(0), 0, 0);
      ListView cats = host.next().findViewById(R.id.lv_subscription_search);
      shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities(); // a permission prompt
      cats.performItemClick(cats.getChildAt(0), 0, 0);
      String shown = AppHost.texts(host.next().getWindow().getDecorView());
      assertTrue(shown, shown.contains(s[1]));
    }
  }

  /** Goods and merchant searches find them by their categories; a spoken search (VoiceType, no area) searches every area. */
  @Test
  public void goodsMerchantAndSpokenSearchesFindTheirResults() throws Exception {
    String s = searchAndOpen(R.id.rb_commodity, "打印纸", "文具耗材");
    assertTrue(s, s.contains("A4打印纸 5包"));
    s = searchAndOpen(R.id.rb_merchant, "科技", "家电维修");
    assertTrue(s, s.startsWith("StoreList") && s.contains("海淀科技服务有限公司"));
    Activity type = host.launch(new Intent(app, VoiceType.class).putExtra("key", "电脑").putExtra("type", 2));
    ListView kinds = type.findViewById(R.id.type_list);
    kinds.performItemClick(kinds.getChildAt(0), 0, 0);
    assertTrue(AppHost.texts(host.next().getWindow().getDecorView()).contains("#tv_content: 电脑整机"));
  }

  /** Shopping → 房产土地: the category's kinds, then its listings. */
  @Test
  public void categoryShowsItsKindsAndListings() throws Exception {
    Activity shopping = host.launch(new Intent(app, Shopping.class));
    AppHost.tap(shopping.findViewById(R.id.radioButton_2)); // 服务
    AppHost.tap(shopping.findViewById(R.id.item_6));
    Activity type = host.next();
    assertTrue(type instanceof CommonType);
    assertTrue(AppHost.texts(type.getWindow().getDecorView()).contains("#tv_title: 短租房"));
    AppHost.tap(type.findViewById(R.id.tv_demand));
    Activity list = host.next();
    ListView listings = list.findViewById(R.id.common_list);
    assertEquals(2, listings.getAdapter().getCount()); // the two open listings under site 7
    assertTrue(AppHost.texts(listings).contains("#tv_title: 五道口日租房 近地铁"));
    shadowOf(listings).performItemClick(1); // 五道口两居室整租
    Activity details = host.next();
    assertTrue(details instanceof HouseRentDetails);
    String s = AppHost.texts(details.getWindow().getDecorView());
    assertTrue(s, s.contains("#area: 区域:海淀区")); // the area by name, as the other details show it
    GridView kinds = (GridView) AppHost.onScreen((ViewPager) type.findViewById(R.id.myviewpager)).getChildAt(0);
    kinds.performItemClick(kinds.getChildAt(2), 2, 2); // 短租房
    assertTrue(host.next() instanceof ShortRentList);
  }

  /** Shopping → 本地服务 (site 2): its kinds, then 正在预约's listings and one's details. */
  @Test
  public void localServicesShowTheirListings() throws Exception {
    Activity shopping = host.launch(new Intent(app, Shopping.class));
    AppHost.tap(shopping.findViewById(R.id.radioButton_2)); // 服务
    AppHost.tap(shopping.findViewById(R.id.item_1));
    Activity type = host.next();
    assertTrue(AppHost.texts(type.getWindow().getDecorView()).contains("#tv_title: 家政保洁"));
    AppHost.tap(type.findViewById(R.id.tv_demand));
    ListView listings = host.next().findViewById(R.id.common_list);
    assertTrue(AppHost.texts(listings).contains("#title: 承接企业平面设计")); // shown, below the ad pager
    assertTrue(AppHost.texts(listings), AppHost.texts(listings).contains("#tv_type4: 抢单 长期")); // job 6: a 长期 listing is open, not 己截止
    listings.performItemClick(listings.getChildAt(0), 0, 0);
    assertTrue(host.next() instanceof PurSerDetails);
  }

  /** Near → 本地服务 (site 2) at Zhongguancun: the first kind's listings, then the merchants, within 5 km become the map's cards; a merchant's marker shows its card. */
  @Test
  public void nearbyKindShowsListingsAround() throws Exception {
    System.setProperty("baidu.location", "39.986,116.326,北京市,海淀区,中关村大街,1号,北京市");
    Activity near = host.launch(new Intent(app, Near.class));
    GridView kinds = near.findViewById(R.id.type_grid);
    kinds.performItemClick(kinds.getChildAt(0), 0, 0);
    Activity lbs = host.next();
    assertTrue(lbs instanceof ServiceLBSAty);
    ViewPager cards = lbs.findViewById(R.id.viewpager);
    assertEquals(1, cards.getAdapter().getCount());
    String card = AppHost.texts(cards.getChildAt(0));
    assertTrue(card, card.contains("#tv_title: 找家政保洁 每周一次") && card.contains("#tv_distance: 1.5km"));
    AppHost.tap(lbs.findViewById(R.id.tv_nearby_merchant)); // merchants around instead
    host.settle();
    assertEquals(1, cards.getAdapter().getCount());
    MapView map = AppHost.onScreen(lbs.findViewById(R.id.bmapView)); // its centre shows the status target, 256dp per 360° at zoom 0
    MapStatus at = map.getMap().getMapStatus();
    double perDegree = 256 * Math.pow(2, at.zoom) / 360 * map.getResources().getDisplayMetrics().density;
    float x = (float) (map.getWidth() / 2 + (116.33 - at.target.longitude) * perDegree); // the merchant's marker
    float y = (float) (map.getHeight() / 2 - (39.99 - at.target.latitude) * perDegree);
    long t = SystemClock.uptimeMillis();
    for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) map.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x, y, 0));
    host.settle();
    card = AppHost.texts(AppHost.onScreen(cards).getChildAt(0));
    assertTrue(card, card.contains("#tv_title: 海淀科技服务有限公司") && card.contains("#tv_distance: 560m"));
    AppHost.tap(cards.getChildAt(0)); // the merchant's store
    Activity store = host.next();
    assertTrue(store instanceof StoreUniversal);
    assertTrue(AppHost.texts(store.getWindow().getDecorView()).contains("#tv_store_name: 海淀科服小店"));
  }

  /** 附近酒店有哪些 at Wangjing: the hotels (all China, 3765), then those of a district picked under 北京 北京. */
  @Test
  public void spokenNearbyHotelsListsTheHotels() throws Exception {
    System.setProperty("baidu.location", "39.99,116.47,北京市,朝阳区,望京街,1号,北京市");
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "附近酒店有哪些");
    Activity hotels = host.next();
    assertTrue(hotels instanceof StoreList);
    assertTrue(AppHost.texts(hotels.getWindow().getDecorView()).contains("#tv_title: 北京望京商务酒店有限公司"));
    AppHost.tap(hotels.findViewById(R.id.rel_area));
    host.settle();
    host.pickArea(1, 1, 3); // 北京 北京 朝阳区
    String shown = AppHost.texts(hotels.getWindow().getDecorView());
    assertTrue(shown, shown.contains("#tv_area: 朝阳区") && shown.contains("#tv_title: 北京望京商务酒店有限公司"));
  }

  /** 实用工具's area: a hot city tapped in the city list (杭州) becomes its area. */
  @Test
  public void tappedHotCityBecomesTheToolsArea() throws Exception {
    Activity tools = host.launch(new Intent(app, com.belritia.app.CommonUtilActivity.class));
    AppHost.tap(tools.findViewById(R.id.tv_area));
    Activity city = host.next();
    ((GridView) city.findViewById(R.id.hot_grid_list)).performItemClick(null, 16, 16); // 杭州
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(tools);
    assertEquals("杭州", ((TextView) tools.findViewById(R.id.tv_area)).getText().toString());
  }

  /** 播放茉莉 lists 茉莉花; tapping it looks its link up by song id and plays the file served there; a song without a link plays nothing. */
  @Test
  public void tappedSongPlays() throws Exception {
    java.util.List<org.robolectric.shadows.util.DataSource> played = new java.util.ArrayList<>();
    ShadowMediaPlayer.setMediaInfoProvider(source -> {
      played.add(source);
      return new ShadowMediaPlayer.MediaInfo();
    });
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "播放茉莉");
    androidx.recyclerview.widget.RecyclerView songs = goblin.findViewById(R.id.recycler_view);
    View row = songs.getChildAt(0); // its first row, as the screen shows it
    assertTrue(AppHost.texts(row).contains("#tv_song: 茉莉花"));
    AppHost.tap(row.findViewById(R.id.list_layout));
    host.settle();
    assertTrue(played.contains(org.robolectric.shadows.util.DataSource.toDataSource("http://www.app-host.example/upload/molihua.mp3")));
    host.speak(goblin, "播放梁祝"); // job 4: a song the music service has no link for (its answer has no bitrate)
    int heard = played.size();
    AppHost.tap(songs.getChildAt(0).findViewById(R.id.list_layout));
    host.settle();
    assertEquals(heard, played.size()); // nothing plays, and the assistant stays open
  }

  /** Shopping → 办公电脑: the procurement page's kinds and goods, then its purchase requests (one opened) and suppliers. */
  @Test
  public void procurementPageShowsGoodsAndSuppliers() throws Exception {
    Activity shopping = host.launch(new Intent(app, Shopping.class));
    ListView rows = shopping.findViewById(R.id.menu_listview);
    rows.performItemClick(rows.getChildAt(7), 7, 7);
    Activity page = host.next();
    assertTrue(page instanceof PurchasePage);
    String shown = AppHost.texts(page.getWindow().getDecorView());
    assertTrue(shown, shown.contains("#tv_title: 台式电脑") && shown.contains("#market_page_title: 办公台式电脑 i5"));
    AppHost.tap(page.findViewById(R.id.tv_demand));
    Activity requests = host.next();
    assertTrue(AppHost.texts(requests.getWindow().getDecorView()).contains("#title: 求购办公台式电脑20台"));
    shadowOf((ListView) requests.findViewById(R.id.common_list)).performItemClick(0);
    String request = AppHost.texts(host.next().getWindow().getDecorView()); // its details: where and by when
    assertTrue(request, request.contains("地址:海淀区中关村大街2号") && request.contains("期限:2025-12-31 18:00:00"));
    AppHost.tap(page.findViewById(R.id.tv_merchant));
    Activity stores = host.next();
    assertTrue(stores instanceof StoreList);
    assertTrue(AppHost.texts(stores.getWindow().getDecorView()).contains("#tv_title: 北京三元商贸有限公司"));
  }

  /** Job 6: 更多's quantity 1000以上, picked after 500-1000, lists the supply of 5000 sets. */
  @Test
  public void quantityAbove1000ListsTheLargeSupply() throws Exception {
    com.belritia.util.StringUtil.savatype(app, 1, "采购"); // as the purchase page's category grid does
    com.belritia.util.StringUtil.savaSiteId(app, 1, "采购");
    Activity list = host.launch(new Intent(app, com.belritia.app.CommonList.class));
    ListView listings = list.findViewById(R.id.common_list);
    for (int range : new int[] {4, 5}) { // 500-1000, 1000以上
      AppHost.tap(list.findViewById(R.id.more));
      shadowOf((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
          .findViewById(R.id.paixu_list)).performItemClick(range);
      host.settle();
      assertEquals(range == 5, AppHost.texts(listings).contains("供应五金工具套装"));
    }
  }

  /** A custom voice word the user added is heard as that command: it opens the page saved with it; 定制管理 lists it, each word with its time. */
  @Test
  public void addedCustomVoiceWordOpensItsPage() throws Exception {
    Activity add = host.launch(new Intent(app, AddCustomVoiceActivity.class).putExtra("index", 2));
    ((EditText) add.findViewById(R.id.et_name)).setText("三元官网");
    ((EditText) add.findViewById(R.id.et_content)).setText("http://www.sanyuan.example/");
    AppHost.tap(add.findViewById(R.id.bt_submit));
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    host.settle();
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    Activity goblin = host.launch(new Intent(app, GoblinVoice.class));
    host.speak(goblin, "打开三元官网");
    Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    assertEquals(XWebViewActivity.class.getName(), opened.getComponent().getClassName());
    assertEquals("http://www.sanyuan.example/", opened.getStringExtra("url"));
    AppHost.tap(host.launch(new Intent(app, ChooseCustomVoiceTypeActivity.class)).findViewById(R.id.tv_manage)); // 定制管理
    String listed = AppHost.texts(host.next().getWindow().getDecorView());
    assertTrue(listed, listed.contains("三元官网") && listed.contains("#tv_title: 三元办公\nTextView#tv_time: 2025-12-08 21:20\n"));
  }

  /** Job 4: 常用工具's last tab (分享推广), whose section cannot reach the top, stays chosen once the page has scrolled to it. */
  @Test
  public void tappedLastToolsTabStaysChosen() throws Exception {
    Activity tools = host.launch(new Intent(app, com.belritia.app.CommonUtilActivity.class));
    com.google.android.material.tabs.TabLayout tabs = tools.findViewById(R.id.inside_tab);
    AppHost.tap(tabs.getTabAt(6).view);
    android.graphics.Canvas screen = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
    for (int frame = 0; frame < 30; frame++) { // the frames the phone draws while the page scrolls
      tools.getWindow().getDecorView().draw(screen);
      host.settle();
    }
    assertTrue(tools.findViewById(R.id.sv_aiming_point).getScrollY() > 0);
    assertEquals(6, tabs.getSelectedTabPosition());
  }
}

