package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.belritia.app.AppTestRunner;
import com.belritia.app.CommonList;
import com.belritia.app.MyPublishList;
import com.belritia.app.OnlineOrdersAty;
import com.belritia.app.Order;
import com.belritia.app.MyQuotate;
import com.belritia.app.PaySuccessActivity;
import com.belritia.app.PurSerQuoteDetails;
import com.belritia.app.QueRenOrder;
import com.belritia.app.PurSerDetails;
import com.belritia.app.PurSerQuote;
import com.belritia.app.PublishSuccess;
import com.belritia.app.DemandAty;
import com.belritia.app.PublishType;
import com.belritia.app.PurPublish;
import com.belritia.app.PurchasePage;
import com.belritia.app.R;
import com.belritia.app.start.AppHost;
import com.belritia.app.wxapi.WXPayEntryActivity;
import com.belritia.entity.CommonListInfo;
import com.belritia.util.StringUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 16-19: publish a request, manage it, quote on it, order on the quote and pay. */
@RunWith(AppTestRunner.class)
public class TradeJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception {
    backend.Backend.startAsProxy();
  }

  @After
  public void stop() {
    backend.Backend.stop();
  }

  private void loginAs(int id, String name) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", id).putString("userName", name).commit();
  }

  private static String shown(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  private void tap(AdapterView<?> list, int position) {
    host.settle();
    list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    host.settle();
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  private static void type(android.app.Dialog d, int id, String text) {
    ((TextView) d.findViewById(id)).setText(text);
  }

  /** Opens the purchase period wheel and confirms its first choice. */
  private void pickPeriod(Activity form) {
    AppHost.tap(form.findViewById(R.id.rl_pursertime));
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
  }

  /** Job 16: publish a purchase request from the purchase page, then find it in its category's list. */
  @Test
  public void publishedPurchaseShowsInItsCategoryList() throws Exception {
    loginAs(1002, "13800000002");
    Activity page = host.launch(new Intent(app, PurchasePage.class).putExtra("id", 1).putExtra("title", "采购"));
    AppHost.tap(page.findViewById(R.id.publish_layout));
    Activity types = host.next();
    assertTrue(types instanceof PublishType);
    tap((AdapterView<?>) types.findViewById(R.id.type_list), 0); // 办公用品
    tap((AdapterView<?>) types.findViewById(R.id.type_list1), 1); // 电脑整机
    Activity form = host.next();
    assertTrue(form instanceof PurPublish);
    type(form, R.id.show_demand, "采购激光打印机");
    type(form, R.id.show_pursernum, "3");
    type(form, R.id.show_purserunit, "台");
    type(form, R.id.show_purserprice, "1500");
    pickPeriod(form);
    type(form, R.id.et_address, "海淀区中关村大街2号");
    type(form, R.id.lianxiren, "李四");
    type(form, R.id.tv_tel, "13800000002");
    AppHost.tap(form.findViewById(R.id.bt_fabu));
    host.settle();
    assertTrue(host.next() instanceof PublishSuccess);
    tap((AdapterView<?>) page.findViewById(R.id.car_grid), 0); // 办公用品
    Activity list = host.next();
    assertTrue(String.valueOf(list), list instanceof CommonList);
    assertTrue(shown(list), shown(list).contains("采购激光打印机") && shown(list).contains("数量 3台"));
    loginAs(1003, "13800000003"); // a merchant opens it and quotes on it
    tap((AdapterView<?>) list.findViewById(R.id.common_list), 0);
    Activity details = host.next();
    assertTrue(shown(details), shown(details).contains("采购激光打印机"));
    AppHost.tap(details.findViewById(R.id.baojia_layout));
    host.settle();
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_detail));
    assertTrue(host.next() instanceof PurSerQuote);
  }

  /** Row {@code position}'s action button {@code id} in a list of my items, tapped. */
  private void tapRow(Activity a, int listId, int position, int id) {
    host.settle();
    AppHost.tap(host.row((AdapterView<?>) a.findViewById(listId), position).findViewById(id));
    host.settle();
  }

  /** Job 17: in my purchase requests, edit one, stop it (it leaves the category list), delete another. */
  @Test
  public void myRequestsAreEditedStoppedAndDeleted() throws Exception {
    loginAs(1002, "13800000002");
    Activity mine = host.launch(new Intent(app, MyPublishList.class).putExtra("moduleid", 6));
    ((AdapterView<?>) mine.findViewById(R.id.list)).setSelection(1); // scrolled to the second row
    host.settle();
    assertTrue(shown(mine), shown(mine).contains("求望京附近酒店 两晚\n"));
    tapRow(mine, R.id.list, 2, R.id.modify); // 采购办公电脑10台
    Activity form = host.next();
    assertEquals("采购办公电脑10台", ((TextView) form.findViewById(R.id.show_demand)).getText().toString());
    type(form, R.id.show_demand, "采购办公电脑12台");
    pickPeriod(form); // the edit form asks for the period again
    AppHost.tap(form.findViewById(R.id.bt_fabu));
    host.settle();
    assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    Activity page = host.launch(new Intent(app, PurchasePage.class).putExtra("id", 1).putExtra("title", "采购"));
    tap((AdapterView<?>) page.findViewById(R.id.car_grid), 0); // 办公用品: the edit keeps its kind and area
    String kind = shown(host.next());
    assertTrue(kind, kind.contains("采购办公电脑12台") && kind.contains("询价区域 海淀区"));
    tapRow(mine, R.id.list, 2, R.id.stop);
    assertEquals("停止报价成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(mine.findViewById(R.id.delete_list)); // 删除: each row shows its delete mark
    tapRow(mine, R.id.list, 1, R.id.delete);
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    assertFalse(shown(mine).contains("求望京附近酒店"));
    ((AdapterView<?>) mine.findViewById(R.id.list)).setSelection(1); // the edited request, now second
    host.settle();
    assertTrue(shown(mine).contains("采购办公电脑12台"));
    StringUtil.savatype(app, 1, "采购"); // as the purchase page's category grid does
    StringUtil.savaSiteId(app, 1, "采购");
    Activity list = host.launch(new Intent(app, CommonList.class));
    assertTrue(shown(list), shown(list).contains("供应五金工具套装"));
    assertFalse(shown(list).contains("采购办公电脑"));
  }

  /** Job 17: my requests' 采购 tab holds each of my purchase requests. */
  @Test
  public void myPurchaseTabListsMyPurchases() throws Exception {
    loginAs(1002, "13800000002");
    Activity mine = host.launch(new Intent(app, DemandAty.class)); // as the voice command 我的需求 opens it
    ((RadioGroup) mine.findViewById(R.id.radiogroup)).check(1); // 采购
    host.settle();
    AdapterView<?> rows = mine.findViewById(R.id.list);
    assertEquals("求购办公台式电脑20台", ((CommonListInfo) rows.getAdapter().getItem(0)).getTitle());
  }

  /**
   * Job 18: a merchant quotes 20 元 × 2 for 5 days with 其他费用 left empty through the quote form; it
   * shows in his quotes. The buyer opens the quotes on the request (PersonCommon), orders on it; the
   * order form shows the quote's freight template, and its total is what the balance pays.
   */
  @Test
  public void quotedOrderChargesTheTotalShown() throws Exception {
    host.sendQuote(quoteFormOn2001(), "20", "2");
    assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
    Activity quoted = host.launch(new Intent(app, MyQuotate.class));
    assertTrue(shown(quoted), shown(quoted).contains("采购办公电脑10台\nTextView#price: 报价金额:20元\nTextView#state: 等待采纳\nTextView#quotate_time: 日期:20"));
    loginAs(1002, "13800000002");
    Activity mine = host.launch(new Intent(app, MyPublishList.class).putExtra("moduleid", 6));
    tapRow(mine, R.id.list, 2, R.id.right_layout); // 采购办公电脑10台
    Activity quotes = host.next();
    assertTrue(shown(quotes), shown(quotes).contains("不允许抵用红包 | 3900 元"));
    tap((AdapterView<?>) quotes.findViewById(R.id.list), 1); // the new quote, the cheapest
    Activity quote = host.next();
    assertTrue(shown(quote), shown(quote).contains("#tv_num: 与您合作 0 次\nTextView#tv_skill: 技能未认证\nTextView#state: 等待采纳\n"));
    AppHost.tap(quote.findViewById(R.id.submit));
    Activity order = host.next();
    assertEquals("200.00", ((TextView) AppHost.onScreen(order.findViewById(R.id.total2))).getText().toString());
    AppHost.tap(order.findViewById(R.id.express_layout)); // 运费 opens its rule
    assertTrue(shown(order), shown(order).contains("#tv_freight_price: 1件商品内，运费0元\nTextView#tv_freight_add: 每增加1件商品，运费增加0\n")); // 上门服务, his default
    type(order, R.id.lianxiren_name, "李四");
    type(order, R.id.dizhi, "海淀区中关村大街2号");
    AppHost.tap(order.findViewById(R.id.tijiao));
    host.settle();
    android.app.Dialog pay = ShadowDialog.getLatestDialog();
    AppHost.tap(pay.findViewById(R.id.available_layout));
    type(pay, R.id.et_password, "654321");
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    host.settle();
    assertTrue(shown(host.next()).contains("#tv_price: ¥200\n"));
    assertTrue(shown(host.launch(new Intent(app, com.belritia.app.MoneyMain.class))).contains("#money: 300\n"));
    assertTrue(shown(host.launch(new Intent(app, com.belritia.app.SerPurBuyOrder.class).putExtra("orderType", 1))).contains("(运费: ¥0)"));
  }

  /** Job 18: a price typed as 600元 (hotel) or 1,200 (ticket keypad) and left keeps the quote form open. */
  @Test
  public void quoteFormsTakeAPriceThatIsNoPlainNumber() throws Exception {
    loginAs(1003, "13800000003");
    String[][] forms = {{"HotelQuote", "600元"}, {"TicketQuote", "1,200"}};
    for (String[] f : forms) {
      Activity form = host.launch(new Intent().setClassName(app, "com.belritia.app." + f[0])
          .putExtra("id", 2012).putExtra("siteId", 6).putExtra("userId", 1002).putExtra("days", 2));
      EditText price = form.findViewById(R.id.et_unityuan);
      price.requestFocus();
      price.setText(f[1]);
      form.findViewById(R.id.add_num).requestFocus();
      assertFalse(f[0], price.hasFocus() || form.isFinishing());
    }
  }

  /** Job 18: a quote of 19.5 元 on 采购办公电脑10台; its buyer sorts the quotes by time, then by price: the cheapest comes first. */
  @Test
  public void quotesWithADecimalPriceSortByPrice() throws Exception {
    host.sendQuote(quoteFormOn2001(), "19.5", "1");
    loginAs(1002, "13800000002");
    tapRow(host.launch(new Intent(app, MyPublishList.class).putExtra("moduleid", 6)), R.id.list, 2, R.id.right_layout);
    Activity quotes = host.next();
    AppHost.tap(quotes.findViewById(R.id.tv_screen)); // by time
    AppHost.tap(quotes.findViewById(R.id.tv_screen)); // by price
    host.settle();
    String first = AppHost.texts(host.row((AdapterView<?>) quotes.findViewById(R.id.list), 0));
    assertTrue(first, first.contains("19.5"));
  }

  /** Job 18: on the quote sheet of request 2001 a price typed as 1,200 (phone keypad) and left keeps the sheet open. */
  @Test
  public void quoteSheetTakesAPriceThatIsNoPlainNumber() throws Exception {
    android.app.Dialog sheet = quoteSheetOn2001();
    EditText price = sheet.findViewById(R.id.et_price);
    price.requestFocus();
    price.setText("1,200");
    sheet.findViewById(R.id.et_num).requestFocus();
    assertFalse(price.hasFocus());
    assertTrue(sheet.isShowing());
  }

  /** The merchant 13800000003 opens the quote sheet on purchase request 2001 (采购办公电脑10台). */
  private android.app.Dialog quoteSheetOn2001() throws Exception {
    loginAs(1003, "13800000003");
    Activity details = host.launch(new Intent(app, PurSerDetails.class).putExtra("id", 2001).putExtra("siteid", 1));
    AppHost.tap(details.findViewById(R.id.baojia_layout));
    host.settle();
    return ShadowDialog.getLatestDialog();
  }

  /** The merchant 13800000003 opens his quote form on purchase request 2001, from its quote sheet. */
  private Activity quoteFormOn2001() throws Exception {
    AppHost.tap(quoteSheetOn2001().findViewById(R.id.bt_detail));
    return host.next();
  }

  /** The buyer adopts quote 3002 (450 元) on service request 2010 and submits the order: the pay sheet opens. */
  private android.app.Dialog orderOnTheQuote() throws Exception {
    tapOrderOnTheQuote();
    return submitOrder("张三");
  }

  /** As user 1001, taps 下单 on quote 3002; the order confirmation opens next. */
  private void tapOrderOnTheQuote() throws Exception {
    loginAs(1001, "13800000001");
    Activity quote = host.launch(new Intent(app, PurSerQuoteDetails.class)
        .putExtra("siteid", 7).putExtra("id", 3002).putExtra("isPur", false).putExtra("selectType", 1));
    AppHost.tap(quote.findViewById(R.id.submit));
  }

  /** Job 19: with no default address at start, the address picked in 地址管理 stays on the order when a location fix comes after it. */
  @Test
  public void pickedAddressStaysPastALaterFix() throws Exception {
    com.belritia.common.Const.vAddress = null;
    tapOrderOnTheQuote();
    Activity order = host.next();
    AppHost.tap(order.findViewById(R.id.addarea)); // 修改联系人信息
    shadowOf((android.widget.ListView) host.next().findViewById(R.id.list)).performItemClick(0);
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(order);
    com.belritia.util.GetLocation.getLocation(); // a new fix
    host.settle();
    assertEquals("北京 朝阳区 望京街1号", ((TextView) order.findViewById(R.id.dizhi)).getText().toString());
  }

  /** The chat's online order form to a merchant: a 空调清洗 service of the given sum and count, confirmed. */
  private void directOrder(String merchant, String sum, String count) throws Exception {
    Activity form = host.launch(new Intent(app, OnlineOrdersAty.class).putExtra("CustomUserID", merchant));
    type(form, R.id.et_order_name, "空调清洗");
    AppHost.tap(form.findViewById(R.id.rel_order_type));
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_service));
    type(form, R.id.et_order_sum, sum);
    type(form, R.id.et_order_count, count);
    AppHost.tap(form.findViewById(R.id.rel_order_content));
    Activity detail = host.next();
    type(detail, R.id.et_detail, "两台挂机");
    AppHost.tap(detail.findViewById(R.id.btn_return));
    shadowOf(form).receiveResult(detail.getIntent(), 15, shadowOf(detail).getResultIntent());
    AppHost.tap(form.findViewById(R.id.btn_confirm_order));
    host.settle();
  }

  /** On the order confirmation that opens next, the buyer gives the receiver and address and submits. */
  private android.app.Dialog submitOrder(String receiver) throws Exception {
    Activity order = host.next();
    assertTrue(String.valueOf(order), order instanceof QueRenOrder);
    type(order, R.id.lianxiren_name, receiver);
    type(order, R.id.dizhi, "朝阳区望京街1号");
    AppHost.tap(order.findViewById(R.id.tijiao));
    host.settle();
    return ShadowDialog.getLatestDialog();
  }

  /** Job 19: order on a quote and pay from the balance with the pay password. */
  @Test
  public void orderOnAQuotePaidFromTheBalance() throws Exception {
    android.app.Dialog pay = orderOnTheQuote();
    AppHost.tap(pay.findViewById(R.id.available_layout));
    type(pay, R.id.et_password, "123456");
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    host.settle();
    Activity done = host.next();
    assertTrue(ShadowToast.getTextOfLatestToast(), done instanceof PaySuccessActivity);
    assertTrue(shown(done), shown(done).contains("#tv_price: ¥450\nTextView#tv_type: 可用资金"));
  }

  /** Job 19: the seller's 我的订单, left open, shows the service order paid meanwhile on coming back. */
  @Test
  public void myOrdersCountAPaymentOnReturn() throws Exception {
    loginAs(1003, "13800000003");
    Activity mine = host.launch(new Intent(app, Order.class));
    android.app.Dialog pay = orderOnTheQuote();
    AppHost.tap(pay.findViewById(R.id.available_layout));
    type(pay, R.id.et_password, "123456");
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    host.settle();
    androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnRestart(mine);
    host.settle();
    AppHost.tap(mine.findViewById(R.id.bt_sell));
    host.settle();
    assertTrue(AppHost.texts(host.row((AdapterView<?>) mine.findViewById(R.id.es_gridview), 1)).contains("#tips: 1"));
  }

  /**
   * Job 19: a direct order of 2 × 130 left unpaid (the pay sheet, asking the 260 charged, closed)
   * opens from 我的订单 → 我买 → 服务 with its state, the receiver typed and a pay button.
   */
  @Test
  public void unpaidOrderOpensWithItsPayButton() throws Exception {
    loginAs(1002, "13800000002");
    directOrder("13800000001", "260", "2");
    android.app.Dialog pay = submitOrder("韩雪梅");
    assertEquals("260.00元", ((TextView) pay.findViewById(R.id.tv_money)).getText().toString());
    AppHost.tap(pay.findViewById(R.id.iv_close));
    Activity mine = host.launch(new Intent(app, Order.class));
    AppHost.tap(mine.findViewById(R.id.bt_buy));
    tap((AdapterView<?>) mine.findViewById(R.id.es_gridview), 1); // 服务
    Activity orders = host.next();
    tap((AdapterView<?>) orders.findViewById(R.id.list), 0);
    String s = shown(host.next());
    assertTrue(s, s.contains("#state: 等待买家付款\n") && s.contains("#tv_name: 收  货  人: 韩雪梅\n") && s.contains("#btn_left: 支付\n"));
  }

  /** Job 19: a direct order's sum typed from its decimal point, .8 for two, gives 0.40 each. */
  @Test
  public void directOrderSumTypedFromItsDecimalPoint() throws Exception {
    loginAs(1002, "13800000002");
    Activity form = host.launch(new Intent(app, OnlineOrdersAty.class).putExtra("CustomUserID", "13800000001"));
    type(form, R.id.et_order_count, "2");
    type(form, R.id.et_order_sum, ".");
    ((EditText) form.findViewById(R.id.et_order_sum)).append("8");
    assertEquals("0.40", ((TextView) form.findViewById(R.id.tv_order_price)).getText().toString());
  }

  /**
   * A direct order to a merchant (the chat's online order): a wrong pay password is refused and
   * WeChat, unpaid by default, ends cancelled; nothing is paid.
   */
  @Test
  public void refusedPaymentsOfADirectOrder() throws Exception {
    loginAs(1001, "13800000001");
    directOrder("13800000003", "120", "1");
    android.app.Dialog pay = submitOrder("张三");
    AppHost.tap(pay.findViewById(R.id.available_layout));
    type(pay, R.id.et_password, "654321");
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    host.settle();
    assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
    AppHost.tap(pay.findViewById(R.id.password_return));
    AppHost.tap(pay.findViewById(R.id.wechatpay_layout));
    AppHost.tap(pay.findViewById(R.id.btn_confirm_pay));
    host.settle();
    Activity wx = host.next();
    assertTrue(String.valueOf(wx), wx instanceof WXPayEntryActivity);
    assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
    assertNull(host.next());
  }
}
