package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.belritia.app.*;
import androidx.test.platform.app.InstrumentationRegistry;
import com.belritia.app.start.AppHost;
import com.belritia.entity.CommonListInfo;
import com.belritia.util.StringUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Listings by module (details, group-buy, second-hand, travel, transport, housing, partners). */
@RunWith(AppTestRunner.class)
public class ListingJobsTest {
  private final AppHost host = new AppHost();
  private final android.app.Application app = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception {
    backend.Backend.startAsProxy();
    // user 1002 (a person) logged in, as UserLogin saves it
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1002)
        .putString("userName", "13800000002").putString("passWord", "123456").putInt("isPer", 1)
        .putBoolean("is_login", true).commit();
  }

  @After
  public void stop() {
    backend.Backend.stop();
  }

  private String texts(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** Types into a field, or sets what a picker would put into a text view. */
  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  /** Job 13: a driver's seats in the carpool list, their details, and joining them. */
  @Test
  public void carpoolListDetailsAndJoin() throws Exception {
    Activity list = host.launch(new Intent(app, CarpoolingList.class).putExtra("types", 2));
    ListView lv = list.findViewById(R.id.common_list);
    assertEquals(1, lv.getAdapter().getCount());
    shadowOf(lv).performItemClick(0);
    Activity details = host.next();
    assertTrue(texts(details), texts(details).contains("望京"));
    AppHost.tap(details.findViewById(R.id.join_layout));
    Activity join = host.next();
    type(join, R.id.dizhi, "五道口地铁站");
    type(join, R.id.lianxi, "李四四");
    type(join, R.id.tel, "13800000002");
    AppHost.tap(join.findViewById(R.id.zhifu));
    host.settle();
    assertEquals("拼车成功", ShadowToast.getTextOfLatestToast());
    assertEquals(QueRenOrder.class.getName(),
        shadowOf(app).getNextStartedActivity().getComponent().getClassName());
  }

  /** Job 13: 王五 edits his ride from 我的需求 → 拼车 → 修改: the form shows its day and time; saved, its details show the new seats. */
  @Test
  public void rideIsEditedFromMyRequests() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1003)
        .putString("userName", "13800000003").putInt("isPer", 0).commit();
    Activity mine = host.launch(new Intent(app, DemandAty.class));
    ((android.widget.RadioGroup) mine.findViewById(R.id.radiogroup)).check(5); // 拼车
    host.settle();
    AppHost.tap(host.row((android.widget.AdapterView<?>) mine.findViewById(R.id.list), 0).findViewById(R.id.modify_layout));
    Activity form = host.next();
    host.settle();
    assertTrue(texts(form), texts(form).contains("#chudate: 2025-12-14\n") && texts(form).contains("#chutime: 16:13\n"));
    type(form, R.id.pack_people, "4");
    type(form, R.id.et_number_plate, "京B54321");
    AppHost.tap(form.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    String details = texts(host.launch(new Intent(app, CarpoolingDetails.class).putExtra("id", 2006)));
    assertTrue(details, details.contains("#pc_time: 2025-12-14 16:13\n") && details.contains("#pc_number: 余 4 座\n")
        && details.contains("#pc_type: 约拼车\n")); // a driver's ride
  }

  /** Picks a city in the City screen that {@code button} opens, as it leaves it in Const. */
  private void pickCity(Activity form, int button) {
    AppHost.tap(form.findViewById(button));
    shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
  }

  /** Fills a carpool form's route: 海淀区 五道口 to 朝阳区 望京. */
  private void fillRoute(Activity form) {
    com.belritia.common.Const.areaName = "海淀区";
    com.belritia.common.Const.areaId = 14;
    pickCity(form, R.id.btn_start);
    com.belritia.common.Const.areaName2 = "朝阳区";
    com.belritia.common.Const.areaId2 = 13;
    pickCity(form, R.id.btn_destination);
    type(form, R.id.area1, "五道口");
    type(form, R.id.et_gmudidi, "望京");
  }

  /** Job 13: a driver offers 2 seats from 五道口; the drivers' list shows them. */
  @Test
  public void publishedCarpoolOfferShowsItsSeats() throws Exception {
    com.belritia.common.Const.vContact = "李四"; // the saved contact
    Activity form = host.launch(new Intent(app, CarpoolingType.class));
    ((android.widget.RadioButton) form.findViewById(R.id.model_choose2)).setChecked(true); // 我是车主
    AppHost.tap(form.findViewById(R.id.iv_right)); // 短途 as it opens: the drivers' short rides, the seeded one among them
    String shortRides = texts(host.next());
    assertTrue(shortRides, shortRides.contains("#pc_title_list: 五道口到望京 上下班拼车\n"));
    fillRoute(form);
    AppHost.tap(form.findViewById(R.id.time_layout));
    android.app.Dialog wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    AppHost.tap(wheel.findViewById(R.id.tv_confirm));
    AppHost.tap(form.findViewById(R.id.number_layout)); // 2 seats
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    ((android.widget.RadioButton) form.findViewById(R.id.bt_price2)).setChecked(true);
    type(form, R.id.et_plate, "京A12345");
    AppHost.tap(form.findViewById(R.id.bt_left));
    host.settle();
    Activity drivers = host.launch(new Intent(app, CarpoolingList.class).putExtra("types", 2));
    String list = texts(drivers);
    assertTrue(list, list.contains("#pc_number: 余 2 座\n") && list.contains("起：海淀区五道口\n")); // the city picked, then the street
    shadowOf((ListView) drivers.findViewById(R.id.common_list)).performItemClick(0); // its details: its start and destination
    String details = texts(host.next());
    assertTrue(details, details.contains("海淀区\n") && details.contains("五道口\n") && details.contains("朝阳区\n") && details.contains("望京\n"));
  }

  /** Job 13: a rider asks for a ride leaving now (出发时间's current time): it is published. */
  @Test
  public void carpoolRequestForNowIsPublished() throws Exception {
    com.belritia.common.Const.vContact = "李四"; // the saved contact
    Activity form = host.launch(new Intent(app, CarpoolingType.class)); // 我是乘客, 短途
    fillRoute(form);
    AppHost.tap(form.findViewById(R.id.time_layout));
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_now_time)); // 现在
    AppHost.tap(form.findViewById(R.id.number_layout)); // 2 riders
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
    AppHost.tap(form.findViewById(R.id.bt_left));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
  }

  /** Job 9: a group buy free of logistics is ordered as it opens, no receiver picked: the pay dialog comes up. */
  @Test
  public void groupBuyOrderedWithoutPickingAReceiver() throws Exception {
    Activity details = host.launch(new Intent(app, GroupDetails.class).putExtra("type", "团购")
        .putExtra("id", 2011).putExtra("index", 1));
    AppHost.tap(details.findViewById(R.id.buy));
    Activity confirm = host.next();
    AppHost.tap(confirm.findViewById(R.id.submit));
    host.settle();
    assertNotNull(ShadowToast.getTextOfLatestToast(), ((ConfirmOrder) confirm).getSupportFragmentManager().findFragmentByTag("payDetail"));
  }

  /** Job 9: a deposit group buy (定金) is ordered for its deposit, ¥20 a piece. */
  @Test
  public void depositGroupBuyOrdersTheDeposit() throws Exception {
    Activity details = host.launch(new Intent(app, GroupDetails.class).putExtra("type", "团购")
        .putExtra("id", 2015).putExtra("index", 1));
    AppHost.tap(details.findViewById(R.id.buy));
    Activity confirm = host.next();
    AppHost.tap(confirm.findViewById(R.id.add_number));
    assertEquals("¥40.0", ((TextView) confirm.findViewById(R.id.payment)).getText().toString());
  }

  /** Job 9: a group buy's comments come ten at a time; pulled up, the eleventh follows, none twice. */
  @Test
  public void groupBuyCommentsPageOnPullUp() throws Exception {
    Activity details = host.launch(new Intent(app, GroupDetails.class).putExtra("type", "团购")
        .putExtra("id", 2011).putExtra("index", 1));
    AppHost.tap(details.findViewById(R.id.comment_layout));
    Activity comments = host.next();
    ListView list = comments.findViewById(R.id.comment_list);
    assertEquals(10, list.getAdapter().getCount());
    host.pull(comments.findViewById(R.id.listViewLayout), false);
    assertEquals(11, list.getAdapter().getCount());
  }

  /** Job 9: a group buy paid in full, bought from 更多详情: fewer keeps one, and no deposit (付款方式) is offered. */
  @Test
  public void groupBuyFromItsMoreDetails() throws Exception {
    Activity details = host.launch(new Intent(app, GroupDetails.class).putExtra("type", "团购")
        .putExtra("id", 2011).putExtra("index", 1));
    AppHost.tap(details.findViewById(R.id.more_details_layout));
    Activity more = host.next();
    AppHost.tap(more.findViewById(R.id.buy));
    Activity confirm = host.next();
    AppHost.tap(confirm.findViewById(R.id.reduce_number));
    assertEquals("1", ((TextView) confirm.findViewById(R.id.number)).getText().toString());
    assertFalse(confirm.findViewById(R.id.type_layout).isShown());
  }

  /** Job 9: a group buy's details, buying it up to its limit of 2, paying it from the balance and its 订单详情. */
  @Test
  public void groupBuyDetailsAndOrder() throws Exception {
    Activity details = host.launch(new Intent(app, GroupDetails.class).putExtra("type", "团购")
        .putExtra("id", 2011).putExtra("index", 1));
    assertTrue(texts(details), texts(details).contains("双人火锅套餐团购"));
    android.widget.ImageView img = details.findViewById(R.id.img); // its picture (6×4)
    for (int i = 0; i < 100 && img.getDrawable() == null; i++) { // Glide decodes on its own threads
      Thread.sleep(50);
      host.settle();
    }
    assertEquals(1.5, (double) img.getDrawable().getIntrinsicWidth() / img.getDrawable().getIntrinsicHeight(), 0.01);
    AppHost.tap(details.findViewById(R.id.buy));
    Activity confirm = host.next();
    for (int i = 0; i < 3; i++) AppHost.tap(confirm.findViewById(R.id.add_number));
    assertEquals("2", ((TextView) confirm.findViewById(R.id.number)).getText().toString());
    AppHost.tap(confirm.findViewById(R.id.shouhuo)); // 收货人信息: a group buy free of logistics hides 收货地址
    ListView addresses = host.next().findViewById(R.id.list);
    shadowOf(addresses).performItemClick(1); // 李小红, another receiver than the account
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(confirm);
    AppHost.tap(confirm.findViewById(R.id.submit));
    host.settle();
    assertNotNull(((ConfirmOrder) confirm).getSupportFragmentManager().findFragmentByTag("payDetail"));
    ((ConfirmOrder) confirm).password("654321"); // the pay dialog's balance password
    host.settle();
    Activity paid = host.next();
    assertTrue(paid instanceof PaySuccessActivity);
    assertTrue(texts(paid), texts(paid).contains("¥256"));
    AppHost.tap(paid.findViewById(R.id.bt_details)); // 订单详情
    Activity order = host.next();
    assertTrue(order instanceof OrderDetails);
    assertTrue(texts(order), texts(order).contains("#title: 双人火锅套餐团购") && texts(order).contains("#num: ×2"));
    assertTrue(texts(order), texts(order).contains("#transaction_state: 买家已付款"));
    assertTrue(texts(order), texts(order).contains("收  货  人: 李小红") && texts(order).contains("13900000012"));
  }

  /** Job 11: a second-hand wanted ad published from the purchase list shows in that list. */
  @Test
  public void secondHandPublishShowsInTheList() throws Exception {
    StringUtil.savatype(app, 37583, "二手买"); // as MarketSecond's buy button saves it
    Intent open = new Intent(app, SecondPurchaseList.class).putExtra("type", 1).putExtra("isFromMarketSecond", true);
    Activity list = host.launch(open);
    ListView lv = list.findViewById(R.id.common_list);
    assertEquals(1, lv.getAdapter().getCount());
    AppHost.tap(list.findViewById(R.id.btn_es_sell));
    Activity pub = host.next();
    type(pub, R.id.show_wpname, "求购二手笔记本");
    type(pub, R.id.show_price, "2000");
    type(pub, R.id.show_num, "1");
    type(pub, R.id.show_newdegree, "八成新(稍微磨损)");
    type(pub, R.id.et_address, "海淀区中关村大街2号");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    assertTrue(host.next() instanceof PublishSuccess);
    lv = host.launch(open).findViewById(R.id.common_list);
    assertEquals(2, lv.getAdapter().getCount());
  }

  /** Job 11: the second-hand market's 二手卖 tapped as it opens, before its categories have come: they come in the sell grid. */
  @Test
  public void secondHandSellTabTappedBeforeTheCategoriesCome() throws Exception {
    Activity market = org.robolectric.Robolectric.buildActivity(MarketSecond.class).setup().get();
    AppHost.tap(market.findViewById(R.id.es_mai));
    host.settle();
    assertTrue(texts(market), AppHost.onScreen(market.findViewById(R.id.gv_market)) != null && texts(market).contains("免费赠送"));
  }

  /** Job 12: travel & hotel → hotels → a hotel request's details; a published hotel request is listed and its details show it. */
  @Test
  public void hotelRequestsListDetailsAndPublish() throws Exception {
    Activity travel = host.launch(new Intent(app, TravelHotel.class));
    AppHost.tap(travel.findViewById(R.id.hotel_layout));
    Activity list = host.next();
    ListView lv = list.findViewById(R.id.traverl_list);
    assertEquals(1, lv.getAdapter().getCount());
    shadowOf(lv).performItemClick(0);
    Activity details = host.next();
    assertTrue(details instanceof HotelDetails);
    assertTrue(texts(details).contains("求望京附近酒店 两晚"));
    assertTrue(texts(details).contains("价格:600"));
    AppHost.tap(travel.findViewById(R.id.btn_publish));
    Activity types = host.next();
    ListView kinds = types.findViewById(R.id.type_list);
    shadowOf(kinds).performItemClick(1); // 酒店
    host.settle();
    shadowOf((ListView) types.findViewById(R.id.type_list1)).performItemClick(0); // 商务酒店
    Activity pub = host.next();
    assertTrue(pub instanceof HotelPublish);
    type(pub, R.id.show_demand, "求五道口酒店 五晚");
    type(pub, R.id.show_rucity, "北京海淀区");
    type(pub, R.id.show_rutime, "2026-12-20");
    type(pub, R.id.show_daynum, "5");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(travel.findViewById(R.id.hotel_layout));
    lv = host.next().findViewById(R.id.traverl_list);
    assertEquals(2, lv.getAdapter().getCount());
    host.pick(lv, "求五道口酒店 五晚");
    String s = texts(host.next());
    assertTrue(s, s.contains("#days: 入住天数:5") && s.contains("#seller_type: (个人)")); // the requester's kind, by which the quote form names him
  }

  /** 李四 publishes a domestic flight request 北京 → 上海 on 2026-12-20 from the ticket page's 发布 (航空机票 → 国内机票). */
  private void publishFlightRequest(Activity tickets) throws Exception {
    AppHost.tap(tickets.findViewById(R.id.btn_publish));
    Activity types = host.next();
    shadowOf((ListView) types.findViewById(R.id.type_list)).performItemClick(0); // 航空机票
    host.settle();
    shadowOf((ListView) types.findViewById(R.id.type_list1)).performItemClick(0); // 国内机票
    Activity pub = host.next();
    assertTrue(pub instanceof TicketPublish);
    for (int city : new int[] {R.id.rl_chufa, R.id.rl_goal}) { // City (type 4) keeps the pick, the form reads it back
      AppHost.tap(pub.findViewById(city));
      assertEquals(City.class.getName(), shadowOf(pub).getNextStartedActivity().getComponent().getClassName());
      com.belritia.common.Const.areaName2 = city == R.id.rl_chufa ? "北京" : "上海";
      com.belritia.common.Const.areaId2 = city == R.id.rl_chufa ? 2 : 4;
      InstrumentationRegistry.getInstrumentation().callActivityOnRestart(pub);
    }
    type(pub, R.id.time, "2026-12-20");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
  }

  /** Job 12: a flight-ticket request published through 航空机票's kinds shows in the flight list. */
  @Test
  public void ticketRequestPublishShowsInTheFlightList() throws Exception {
    Activity tickets = host.launch(new Intent(app, TravelTicket.class));
    publishFlightRequest(tickets);
    AppHost.tap(tickets.findViewById(R.id.tv_plan));
    String list = texts(host.next());
    assertTrue(list, list.contains("#tv_type: 类型 国内机票") && list.contains("#tv_title: 北京 - 上海")
        && list.contains("#tv_date: 日期 2026-12-20(周日)"));
  }

  /**
   * Job 12: a merchant quotes on a flight request from its details: the details and the quote form
   * show the title its kind and route make, the quote goes out (报价成功) and 我的报价 lists it by that title.
   */
  @Test
  public void ticketRequestTakesAQuote() throws Exception {
    Activity tickets = host.launch(new Intent(app, TravelTicket.class));
    publishFlightRequest(tickets);
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1003)
        .putString("userName", "13800000003").putInt("isPer", 0).commit(); // 王五, a company
    AppHost.tap(tickets.findViewById(R.id.tv_plan));
    shadowOf((ListView) host.next().findViewById(R.id.traverl_list)).performItemClick(0);
    Activity details = host.next();
    assertTrue(texts(details), texts(details).contains("#title: 国内机票 北京-上海\n")
        && texts(details).matches("(?s).*发布时间:\\d{4}-\\d\\d-\\d\\d\n.*")); // its publish date
    AppHost.tap(details.findViewById(R.id.baojia_layout));
    host.settle();
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.bt_detail));
    Activity quote = host.next();
    assertTrue(texts(quote), texts(quote).contains("#truename: 李四\n")); // the requester, a person, by name
    host.sendQuote(quote, "800", "1");
    assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
    String mine = texts(host.launch(new Intent(app, MyQuotate.class)));
    assertTrue(mine, mine.contains("#title: 国内机票 北京-上海\nTextView#price: 报价金额:800元"));
  }

  /**
   * Job 13: 物流货运's open requests list the seeded freight request, its vehicle and its date; a
   * freight offer published through 供应 is listed on its picked day, its details show it.
   */
  @Test
  public void logisticsRequestsAreListed() throws Exception {
    Activity shopping = host.launch(new Intent(app, Shopping.class));
    AppHost.tap(shopping.findViewById(R.id.radioButton_2)); // 服务
    AppHost.tap(shopping.findViewById(R.id.item_5));
    Activity kinds = host.next();
    AppHost.tap(kinds.findViewById(R.id.tv_demand));
    Activity list = host.next();
    assertTrue(list instanceof LogisticsList);
    String s = texts(list);
    assertTrue(s, s.contains("同城货运 搬家拉货") && s.contains("货物/车型: 厢式货车") && s.contains("起运时间: 2025-12-29"));
    AppHost.tap(list.findViewById(R.id.rb_publish)); // 供应
    Activity pub = host.next();
    assertTrue(pub instanceof LogisticsPublish);
    com.belritia.common.Const.areaName = "北京";
    com.belritia.common.Const.areaId = 2;
    com.belritia.common.Const.areaName2 = "上海";
    com.belritia.common.Const.areaId2 = 4;
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(pub); // back from the two City picks
    type(pub, R.id.area1, "海淀区");
    type(pub, R.id.et_gmudidi, "浦东新区");
    AppHost.tap(pub.findViewById(R.id.now_time)); // 起运时间: 20 December next year
    android.app.Dialog wheel = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((com.fenbetec.select.WheelView) wheel.findViewById(R.id.year)).setCurrentItem(2);
    ((com.fenbetec.select.WheelView) wheel.findViewById(R.id.month)).setCurrentItem(11);
    ((com.fenbetec.select.WheelView) wheel.findViewById(R.id.day)).setCurrentItem(19);
    AppHost.tap(wheel.findViewById(R.id.confirm));
    String day = (java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 1) + "-12-20";
    ((android.widget.RadioButton) pub.findViewById(R.id.long_gather)).setChecked(true); // 长途
    type(pub, R.id.pack, "冷藏车");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(kinds.findViewById(R.id.tv_demand));
    list = host.next();
    s = texts(list);
    assertTrue(s, s.contains("货物/车型: 冷藏车") && s.contains("起运时间: " + day));
    shadowOf((ListView) list.findViewById(R.id.common_list)).performItemClick(0);
    Activity details = host.next();
    assertTrue(details instanceof LogisticsDetails);
    s = texts(details);
    assertTrue(s, s.contains("运输方式:长途") && s.contains("期限:" + day) && s.contains("#seller_type: (物流)"));
  }

  /** Job 14: the short-rent list, a room's details, and a short-rent wanted ad published there. */
  @Test
  public void shortRentListDetailsAndPublish() throws Exception {
    StringUtil.savatype(app, 7031, "短租房"); // as ServiceLBSAty saves the picked type
    Activity list = host.launch(new Intent(app, ShortRentList.class));
    ListView lv = list.findViewById(R.id.common_list);
    int i = 0;
    while (!"五道口日租房 近地铁".equals(((CommonListInfo) lv.getAdapter().getItem(i)).getTitle())) i++;
    shadowOf(lv).performItemClick(i);
    Activity details = host.next();
    assertTrue(details instanceof HouseRentDetails);
    assertTrue(texts(details), texts(details).contains("租金:260") && texts(details).contains("#area: 区域:海淀区"));
    AppHost.tap(list.findViewById(R.id.btn_publish));
    Activity pub = host.next();
    type(pub, R.id.show_demand, "求五道口短租一周");
    type(pub, R.id.show_diduan, "五道口");
    type(pub, R.id.show_huxing, "1室");
    type(pub, R.id.show_price, "300");
    type(pub, R.id.show_daynum, "7");
    type(pub, R.id.show_date, "2026-12-20");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    int before = lv.getAdapter().getCount();
    lv = host.launch(new Intent(app, ShortRentList.class)).findViewById(R.id.common_list);
    assertEquals(before + 1, lv.getAdapter().getCount());
    StringUtil.savaSiteId(app, 7, "房产"); // 房产土地's requests list it too, and it opens
    lv = host.launch(new Intent(app, CommonList.class)).findViewById(R.id.common_list);
    i = 0;
    while (!"求五道口短租一周".equals(((CommonListInfo) lv.getAdapter().getItem(i)).getTitle())) i++;
    shadowOf(lv).performItemClick(i);
    details = host.next();
    assertTrue(details instanceof HouseRentDetails && texts(details).contains("#title: 求五道口短租一周"));
    assertTrue(texts(details), texts(details).contains("#community: 小区:\n")); // the short-rent form posts no 小区
  }

  /** Job 14: the short-rent list's area 朝阳区 holds none of the seeded rooms (both in 海淀区). */
  @Test
  public void shortRentListAreaPickFilters() throws Exception {
    StringUtil.savatype(app, 7031, "短租房");
    Activity list = host.launch(new Intent(app, ShortRentList.class));
    ListView lv = list.findViewById(R.id.common_list);
    assertTrue(lv.getAdapter().getCount() > 0);
    list.findViewById(R.id.price).performClick(); // 区域 (the filter row shows 21 of its 22 px, so AppHost.tap refuses it)
    host.settle();
    host.pickArea(1, 1, 3); // 北京 北京 朝阳区
    assertEquals(0, lv.getAdapter().getCount());
  }

  /** Job 14: 房产土地 → 发布 → 住宅 → 住宅出售: the house for sale is published, 房产's requests list it and it opens. */
  @Test
  public void houseForSalePublishShowsInTheHousingList() throws Exception {
    Activity shopping = host.launch(new Intent(app, Shopping.class));
    AppHost.tap(shopping.findViewById(R.id.radioButton_2)); // 服务
    AppHost.tap(shopping.findViewById(R.id.item_6));
    Activity kinds = host.next();
    AppHost.tap(kinds.findViewById(R.id.btn_publish));
    Activity types = host.next();
    shadowOf((ListView) types.findViewById(R.id.type_list)).performItemClick(1); // 住宅
    shadowOf((ListView) types.findViewById(R.id.type_list1)).performItemClick(0); // 住宅出售
    Activity pub = host.next();
    assertTrue(pub instanceof HouseSalePublish);
    type(pub, R.id.show_demand, "五道口三居室出售");
    AppHost.tap(pub.findViewById(R.id.rl_location));
    host.settle();
    host.pickArea(1, 1); // 北京 北京
    type(pub, R.id.show_huxing, "3室2厅1卫");
    type(pub, R.id.show_price, "900");
    type(pub, R.id.lianxiren, "李四四");
    type(pub, R.id.tele_num, "13800000002");
    AppHost.tap(pub.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(kinds.findViewById(R.id.tv_demand));
    ListView lv = host.next().findViewById(R.id.common_list);
    int i = 0;
    while (!"五道口三居室出售".equals(((CommonListInfo) lv.getAdapter().getItem(i)).getTitle())) i++;
    shadowOf(lv).performItemClick(i);
    Activity details = host.next();
    assertTrue(details instanceof HouseSaleDetails);
    assertTrue(texts(details), texts(details).contains("#title: 五道口三居室出售") && texts(details).contains("价格:900")
        && texts(details).contains("#area: 区域:北京")); // the picked city by name
    AppHost.tap(details.findViewById(R.id.btn_collect)); // kept, it opens from 收藏 too
    host.settle();
    lv = host.launch(new Intent(app, Collect.class)).findViewById(R.id.collect_list);
    lv.performItemClick(lv.getChildAt(0), 0, 0);
    assertTrue(host.next() instanceof HouseSaleDetails);
  }

  /** Job 15: my partner posts list the user's post, in both of its lists; pulled down, the list keeps it once. */
  @Test
  public void myPartnerPostsListedOnceAfterPullDown() throws Exception {
    Activity person = host.launch(new Intent(app, TogetherPerson.class));
    assertEquals(1, ((ListView) person.findViewById(R.id.list)).getAdapter().getCount());
    assertTrue(texts(person).contains("周末京郊爬山找伴"));
    Activity mine = host.launch(new Intent(app, TogetherMyList.class));
    host.pull(mine.findViewById(R.id.listViewLayout), true);
    assertEquals(1, ((ListView) mine.findViewById(R.id.fabu_list)).getAdapter().getCount());
  }

  /** Job 15: nearby partner dates and one partner post's details. */
  @Test
  public void partnerListAndDetails() throws Exception {
    Activity list = host.launch(new Intent(app, TogetherList.class).putExtra("leixing", 9));
    ListView lv = list.findViewById(R.id.list_view);
    assertEquals(1, lv.getAdapter().getCount());
    shadowOf(lv).performItemClick(0);
    Activity details = host.next();
    assertTrue(details instanceof TogetherDetails);
    assertTrue(texts(details).contains("周六香山，AA制"));
  }

  /** Jobs 8, 23: a listing opened from its list shows its record; collected, it is in 收藏. */
  @Test
  public void listingDetailsAndCollect() throws Exception {
    StringUtil.savatype(app, 37583, "二手买");
    Activity list = host.launch(new Intent(app, SecondPurchaseList.class).putExtra("type", 1));
    shadowOf((ListView) list.findViewById(R.id.common_list)).performItemClick(0);
    Activity details = host.next();
    assertTrue(details instanceof SecondDetails);
    assertTrue(texts(details).contains("出售九成新手机"));
    assertTrue(texts(details).contains("价格:1200"));
    AppHost.tap(details.findViewById(R.id.btn_collect));
    host.settle();
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001))
        .findViewById(R.id.rel_collect)); // and a store
    host.settle();
    AppHost.tap(host.launch(new Intent(app, CarpoolingDetails.class).putExtra("id", 2006)).findViewById(R.id.btn_collect)); // and a carpool
    host.settle();
    Activity kept = host.launch(new Intent(app, Collect.class)); // as 我的收藏 opens it
    ListView lv = kept.findViewById(R.id.collect_list); // 信息: the listings kept and the seeded favourite, not the store
    assertEquals(3, lv.getChildCount());
    assertTrue(AppHost.texts(lv.getChildAt(1)).contains("#title: 出售九成新手机"));
    assertTrue(AppHost.texts(lv.getChildAt(2)).contains("#title: 供应五金工具套装"));
    lv.performItemClick(lv.getChildAt(1), 1, 0);
    details = host.next();
    assertTrue(details instanceof SecondDetails && texts(details).contains("价格:1200"));
    lv.performItemClick(lv.getChildAt(0), 0, 0);
    details = host.next();
    assertTrue(details instanceof CarpoolingDetails && texts(details).contains("五道口"));
    AppHost.tap(kept.findViewById(R.id.radioButton_3)); // 店铺
    host.settle();
    lv = ((Collect) kept).getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.collect_list);
    assertTrue(AppHost.texts(lv.getChildAt(0)).contains("#title: 三元商贸旗舰店"));
    lv.performItemClick(lv.getChildAt(0), 0, 0);
    details = host.next();
    assertTrue(details instanceof StoreUniversal && texts(details).contains("三元商贸旗舰店"));
  }

  /** Job 8: a used car's details → ⋯ → 分享 → QQ shares the listing to QQ. */
  @Test
  public void usedCarSharedToTheChosenPlatform() throws Exception {
    cn.sharesdk.onekeyshare.OnekeyShare.clearShared();
    Activity details = host.launch(new Intent(app, CarRentOrAttornDetails.class).putExtra("id", 2005));
    AppHost.tap(details.findViewById(R.id.btn_collect));
    ListView menu = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list);
    host.pick(menu, "分享");
    android.widget.GridView platforms = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.show_gridview);
    platforms.performItemClick(AppHost.onScreen(host.row(platforms, 2)), 2, 0); // QQ
    host.settle();
    assertEquals(cn.sharesdk.tencent.qq.QQ.NAME, cn.sharesdk.onekeyshare.OnekeyShare.shared().get(0).get("platform"));
  }

  /** Job 9: the seller verifies a buyer's group-buy code once; the used code is then refused. */
  @Test
  public void sellerVerifiesGroupBuyCodeOnce() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1001)
        .putString("userName", "13800000001").putInt("isPer", 0).commit();
    Activity orders = host.launch(new Intent(app, GroupSellOrder.class));
    type(orders, R.id.input_code, "88886666");
    AppHost.tap(orders.findViewById(R.id.validate));
    host.settle();
    Activity ok = host.next();
    assertTrue(ok instanceof ValidateCodeSuccess);
    assertTrue(texts(ok).contains("双人火锅套餐团购"));
    AppHost.tap(ok.findViewById(R.id.btn_ok));
    host.settle();
    assertEquals("确认消费成功", ShadowToast.getTextOfLatestToast());
    type(orders, R.id.input_code, "88886666");
    AppHost.tap(orders.findViewById(R.id.validate));
    host.settle();
    assertNull(shadowOf(app).getNextStartedActivity());
    assertEquals("", ((EditText) orders.findViewById(R.id.input_code)).getText().toString());
  }

  /** Job 9: the buyer rates a received group order from its 已评价 tab; the rating is posted as the buyer's. */
  @Test
  public void buyerRatesAGroupOrder() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1002)
        .putString("userName", "13800000002").putInt("isPer", 1).commit();
    Activity orders = host.launch(new Intent(app, GroupBuyOrder.class));
    AppHost.tap(orders.findViewById(R.id.evaluate));
    host.settle();
    android.view.View row = host.row(orders.findViewById(R.id.list), "BT4006");
    ((android.widget.RatingBar) row.findViewById(R.id.evaluate_state)).setRating(4);
    ((EditText) row.findViewById(R.id.content)).setText("味道不错");
    AppHost.tap(row.findViewById(R.id.btn_evaluate));
    host.settle();
    assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
  }

  /** Job 9: the seller rates the buyer of a received group order from the 评价 tab; the rating is posted as the seller's. */
  @Test
  public void sellerRatesAGroupOrder() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1001)
        .putString("userName", "13800000001").putInt("isPer", 0).commit();
    Activity orders = host.launch(new Intent(app, GroupSellOrder.class));
    AppHost.tap(orders.findViewById(R.id.eval));
    host.settle();
    android.view.View row = host.row(orders.findViewById(R.id.list), "BT4006");
    ((android.widget.RatingBar) row.findViewById(R.id.evaluate_state)).setRating(5);
    ((EditText) row.findViewById(R.id.content)).setText("买家爽快");
    AppHost.tap(row.findViewById(R.id.btn_evaluate));
    host.settle();
    assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
  }

  /** Job 21: the seller ships a paid group order from the send tab with its carrier and number. */
  @Test
  public void sellerShipsAGroupOrder() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1001)
        .putString("userName", "13800000001").putInt("isPer", 0).commit();
    Activity orders = host.launch(new Intent(app, GroupSellOrder.class));
    AppHost.tap(orders.findViewById(R.id.send));
    host.settle();
    android.view.View row = host.row(orders.findViewById(R.id.list), "BT4003");
    ((EditText) row.findViewById(R.id.logistics2)).setText("顺丰");
    ((EditText) row.findViewById(R.id.logisticsnum2)).setText("SF1001");
    AppHost.tap(row.findViewById(R.id.btn_send));
    host.settle();
    assertEquals("评价成功", ShadowToast.getTextOfLatestToast()); // the send's success toast
  }
}
