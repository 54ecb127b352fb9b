/*
 * Drives the app's store screens end to end under AppTestRunner: each test launches activities
 * through an AppHost, taps views, settles pending work and then checks view texts, toasts, dialogs
 * or the next started activity. Before each test, backend.Backend is started as a proxy, the
 * "belritia" preferences are written with logged-in user 1002, and a default address is set in
 * Const; after each test the backend is stopped. Tests switch between users 1002, 1001 and 1003
 * with loginAs and launch screens anew after each switch. Several tests run a buyer step and then
 * a seller step, so the later half depends on what the earlier half posted.
 */
package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import com.belritia.app.AddComplaint;
import java.io.File;
import java.nio.file.Files;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.belritia.common.Const;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import com.belritia.app.Collect;
import com.belritia.app.EvaluateDetailsAty;
import android.widget.TextView;
import com.belritia.app.AfterCreditAty;
import com.belritia.app.MyComment;
import com.belritia.app.MyComplaint;
import com.belritia.app.MyStoreCartwo;
import com.belritia.app.MyStoreDetail;
import com.belritia.app.OrderEntrustActivity;
import com.belritia.app.AppTestRunner;
import com.belritia.app.PaySuccessActivity;
import com.belritia.app.R;
import com.belritia.app.StoreBuyOrder;
import com.belritia.app.StoreUniversal;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Store jobs: shop in a store, orders, after-sales, ratings, complaints, delivery entrust. */
@RunWith(AppTestRunner.class)
public class StoreJobsTest {
  /**
   * JUnit builds a new test instance for each test method, so each test gets its own host and its
   * own launched activities.
   */
  private final AppHost host = new AppHost();
  /**
   * The Robolectric application context is used both to build every Intent and to reach the
   * preferences that hold the login.
   */
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    // The backend is started before any screen is launched; tearDown stops it after every test,
    // passed or failed.
    backend.Backend.startAsProxy();
    // commit writes synchronously, so the values are stored before the first activity reads them;
    // is_login and passWord are set only here, and loginAs leaves them as they are.
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1002).putString("userName", "13800000002").putString("passWord", "123456")
        .putInt("isPer", 1).putBoolean("is_login", true).commit();
    Const.vContact = "李四"; // the default address, as AppStart loads it
    Const.vTel = "13800000002";
    Const.vAddress = "北京 海淀区中关村大街2号";
    Const.vAreId = "14";
  }

  @After
  public void tearDown() {
    backend.Backend.stop();
  }

  @Test
  public void shopInStoreAddToCartCheckOutAndPay() throws Exception {
    // flagFrom true with userId 1001 opens seller 1001's store while buyer 1002 is logged in.
    Intent i = new Intent(app, StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001);
    Activity store = host.launch(i);
    assertTrue(AppHost.texts(store.getWindow().getDecorView()).contains("#tv_store_name: 三元商贸旗舰店"));
    ListView goods = store.findViewById(R.id.nslv_new_goods_listview);
    int row = 0;
    while (!AppHost.texts(goods.getChildAt(row)).contains("五金工具套装")) row++;
    goods.performItemClick(goods.getChildAt(row), row, row);
    Activity detail = host.next();
    assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("#title: 五金工具套装"));
    // The store activity stays alive behind the detail screen, so its trolley button can be tapped
    // after the toast without going back.
    AppHost.tap(detail.findViewById(R.id.add_cart));
    host.settle();
    assertEquals("成功添加到购物车.", ShadowToast.getTextOfLatestToast());
    AppHost.tap(store.findViewById(R.id.iv_trolley_car));
    Activity cart = host.next();
    ExpandableListView lines = cart.findViewById(R.id.listView);
    ((CheckBox) lines.getChildAt(0).findViewById(R.id.icon)).setChecked(true);
    host.settle();
    AppHost.tap(cart.findViewById(R.id.button_js));
    Activity checkout = host.next();
    // The total is checked as 208 before submitting, and the same 208 must reach the success
    // screen.
    assertTrue(AppHost.texts(AppHost.onScreen(checkout.findViewById(R.id.tv_total_price)).getRootView()).contains("#tv_total_price: 208"));
    AppHost.tap(checkout.findViewById(R.id.btn_indent_submit));
    host.settle();
    // The payment dialog is reached through its fragment tag "payDetail" rather than as the latest
    // dialog.
    Dialog pay = dialogOf(checkout, "payDetail");
    AppHost.tap(pay.findViewById(R.id.available_layout));
    ((EditText) pay.findViewById(R.id.et_password)).setText("654321");
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    Activity done = host.next(); // paid from the balance
    assertTrue(done instanceof PaySuccessActivity);
    assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("#tv_price: ¥208"));
  }

  /**
   * Requires an activity that is a FragmentActivity and a DialogFragment already added under the
   * tag; otherwise the casts or the null lookup throw.
   */
  private static Dialog dialogOf(Activity a, String tag) {
    return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
  }

  /**
   * Rewrites only userId, userName and isPer; isPer is 1 only for 1002, so 1001 and 1003 are
   * stored with 0.
   */
  private void loginAs(int id, String name) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", id).putString("userName", name).putInt("isPer", id == 1002 ? 1 : 0).commit();
  }

  @Test
  public void sellerShipsAndBuyerReceivesStoreOrder() throws Exception {
    loginAs(1001, "13800000001");
    // type 2 lists the orders the logged-in user sold; type 1, used for the buyer below, lists the
    // orders bought.
    Activity sold = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 2));
    ExpandableListView list = sold.findViewById(R.id.list);
    AppHost.tap(host.row(list, 2).findViewById(R.id.bt_send)); // the first order's 发货 row, below the screen's edge
    Activity ship = host.next();
    AppHost.tap(ship.findViewById(R.id.rel_express_type));
    // btn_1 is the first choice in the express-type dialog.
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_1));
    ((EditText) ship.findViewById(R.id.et_express_name)).setText("顺丰速运");
    ((EditText) ship.findViewById(R.id.et_odd_numbers)).setText("SF1234567");
    AppHost.tap(ship.findViewById(R.id.btn_confirm));
    host.settle();
    assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
    loginAs(1002, "13800000002");
    Activity bought = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1));
    list = bought.findViewById(R.id.list);
    // After shipping, the buyer's same row shows 物流跟踪 in the bt_send button instead of 发货.
    assertTrue(AppHost.texts(host.row(list, 2)).contains("#bt_send: 物流跟踪"));
    list.performItemClick(list.getChildAt(0), 0, 0);
    Activity details = host.next();
    assertTrue(AppHost.texts(AppHost.onScreen(details.findViewById(R.id.tv_info))).contains("#tv_info: 快递发货  SF1234567"));
    assertTrue(AppHost.texts(AppHost.onScreen(details.findViewById(R.id.transaction_state))).contains("#transaction_state: 已发货"));
    AppHost.tap(details.findViewById(R.id.state_layout)); // 查看物流
    // The dump is passed as the assertion message, so a failure prints the whole tracking screen.
    String track = AppHost.texts(host.next().getWindow().getDecorView());
    assertTrue(track, track.contains("#tv_logistics_company: 顺丰速运"));
    // details is still open under the tracking screen, so its 确认收货 can be tapped directly.
    AppHost.tap(details.findViewById(R.id.btn_right)); // 确认收货
    host.settle();
    // Confirming receipt asks for the pay password through the same "payDetail" dialog as paying.
    Dialog confirm = dialogOf(details, "payDetail");
    ((EditText) confirm.findViewById(R.id.et_password)).setText("654321");
    AppHost.tap(confirm.findViewById(R.id.btn_password_pay));
    host.settle();
    assertEquals("确认成功", ShadowToast.getTextOfLatestToast());
    // A successful confirmation finishes the details screen.
    assertTrue(details.isFinishing());
    list = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1)).findViewById(R.id.list);
    list.performItemClick(list.getChildAt(0), 0, 0);
    AppHost.tap(host.next().findViewById(R.id.state_layout)); // 查看物流 of the received order: no second 确认收货
    assertEquals(View.INVISIBLE, host.next().findViewById(R.id.btn_right).getVisibility());
    loginAs(1001, "13800000001"); // job 23: the seller looks up the rating of the received order, not yet rated
    list = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 2)).findViewById(R.id.list);
    list.performItemClick(list.getChildAt(0), 0, 0);
    details = host.next();
    // For the seller the same btn_right reads 查看买家评价 rather than a buyer action.
    assertEquals("查看买家评价", ((TextView) details.findViewById(R.id.btn_right)).getText().toString());
    AppHost.tap(details.findViewById(R.id.btn_right));
    assertTrue(host.next() instanceof EvaluateDetailsAty); // it opens, empty
  }

  @Test
  public void buyerAsksRefundAndSellerAgrees() throws Exception {
    loginAs(1002, "13800000002");
    Activity bought = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1));
    ExpandableListView list = bought.findViewById(R.id.list);
    // The first bought order, whose btn_right on the details screen opens the refund form.
    list.performItemClick(list.getChildAt(0), 0, 0);
    Activity details = host.next();
    AppHost.tap(details.findViewById(R.id.btn_right));
    Activity apply = host.next();
    ((EditText) apply.findViewById(R.id.et_cost)).setText("88");
    ((TextView) apply.findViewById(R.id.tv_explain)).setText("不想要了"); // as DetailDescribe returns it
    AppHost.tap(apply.findViewById(R.id.rel_type));
    // The first refund type in the dialog; it later shows on the seller's side as 未收到货.
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_1));
    AppHost.tap(apply.findViewById(R.id.btn_returned_goods));
    host.settle();
    loginAs(1001, "13800000001");
    Activity after = host.launch(new Intent(app, AfterCreditAty.class));
    // The seller's after-sales page counts 2 after this request was filed.
    assertTrue(AppHost.texts(after.getWindow().getDecorView()).contains("#tv_austin_num: 2"));
    AppHost.tap(after.findViewById(R.id.rel_4));
    Activity asked = host.next();
    String rows = AppHost.texts(asked.getWindow().getDecorView());
    // The expected text spans three consecutive entries of the dump, so it checks their order as
    // well as their values.
    assertTrue(rows, rows.contains("#tv_state: 等待卖家处理\nTextView#tv_name: 五金工具套装\nTextView#tv_type: 退款类型:未收到货"));
    ExpandableListView refunds = asked.findViewById(R.id.elistview);
    refunds.performItemClick(refunds.getChildAt(0), 0, 0);
    Activity refund = host.next();
    String shown = AppHost.texts(refund.getWindow().getDecorView());
    // The details screen repeats the state with the 售后状态 prefix and shows the reason typed in the
    // form.
    assertTrue(shown, shown.contains("#tv_state: 售后状态  等待卖家处理") && shown.contains("#tv_reason: 不想要了"));
    AppHost.tap(refund.findViewById(R.id.btn_consent)); // 同意
    host.settle();
    assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
    // Agreeing finishes the refund screen.
    assertTrue(refund.isFinishing());
  }

  /** The cart: goods added again add to their line; the line's 编辑 offers the goods' specs, wants one chosen and changes it. */
  @Test
  public void cartLineAddsUpAndChangesItsSpec() throws Exception {
    Activity goods = host.launch(new Intent(app, MyStoreDetail.class).putExtra("id", 6001).putExtra("userId", 1001));
    AppHost.tap(goods.findViewById(R.id.add_cart));
    // Two taps before one settle; the single cart line below must then read ×2, so the second add
    // joins the first line.
    AppHost.tap(goods.findViewById(R.id.add_cart));
    host.settle();
    Activity cart = host.launch(new Intent(app, MyStoreCartwo.class));
    ExpandableListView lines = cart.findViewById(R.id.listView);
    View line = host.row(lines, "五金工具套装");
    assertTrue(AppHost.texts(line).contains("#cart_xh: 型号：46件套\nTextView#cart_count: ×2"));
    AppHost.tap(line.findViewById(R.id.edit));
    host.settle();
    Dialog specs = ShadowDialog.getLatestDialog();
    ViewGroup tags = specs.findViewById(R.id.flow_layout);
    // The goods offer two specs, shown as two tags in the flow layout.
    assertEquals(2, tags.getChildCount());
    // Confirming with no tag chosen is refused with a toast and leaves the spec unchanged.
    AppHost.tap(specs.findViewById(R.id.button1));
    assertEquals("请选择一个商品属性.", ShadowToast.getTextOfLatestToast());
    AppHost.tap(tags.getChildAt(1)); // 82件套
    AppHost.tap(specs.findViewById(R.id.button1));
    host.settle();
    // The line is looked up again by goods name after settle, since the list may have rebuilt its
    // rows.
    assertTrue(AppHost.texts(host.row(lines, "五金工具套装")).contains("#cart_xh: 型号：82件套"));
  }

  /** A store kept from its page shows in the 店铺 tab of my favourites, the kept listing does not. */
  @Test
  public void keptStoreShowsInTheStoreTab() throws Exception {
    loginAs(1002, "13800000002");
    // Keeps seller 1001's store from its page as buyer 1002.
    AppHost.tap(host.launch(new Intent(app, StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001))
        .findViewById(R.id.rel_collect));
    host.settle();
    Activity kept = host.launch(new Intent(app, Collect.class));
    ((RadioButton) kept.findViewById(R.id.radioButton_3)).setChecked(true); // 店铺
    host.settle();
    String shown = AppHost.texts(kept.getWindow().getDecorView());
    // The store tab shows the kept store and must not list the kept goods listing 供应五金工具套装.
    assertTrue(shown, shown.contains("三元商贸旗舰店") && !shown.contains("供应五金工具套装"));
  }

  /** 编辑 in my favourites: a kept listing picked, then 全选, then unpicked again, is not deleted. */
  @Test
  public void unpickedFavouriteIsNotDeleted() throws Exception {
    Activity kept = host.launch(new Intent(app, Collect.class));
    AppHost.tap(kept.findViewById(R.id.btn_edit));
    // Fragment 0 is the first tab; its view holds the list and the select-all and delete controls.
    View tab = ((Collect) kept).getSupportFragmentManager().getFragments().get(0).getView();
    ListView list = tab.findViewById(R.id.collect_list);
    // Pick one row, select all, then click the same row again to unpick it; delete must then
    // report that nothing is selected.
    list.performItemClick(list.getChildAt(0), 0, 0);
    AppHost.tap(tab.findViewById(R.id.select_all));
    list.performItemClick(list.getChildAt(0), 0, 0);
    AppHost.tap(tab.findViewById(R.id.delete));
    host.settle();
    assertEquals("您还没有选择要删除的项", ShadowToast.getTextOfLatestToast());
  }

  /** Job 23: the rating screen left unrated no longer stays in the list of screens a rating closes. */
  @Test
  public void ratingLeftUnratedIsReleased() throws Exception {
    loginAs(1002, "13800000002");
    ExpandableListView list = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1)).findViewById(R.id.list);
    // getChildAt counts visible rows, so index 3 relies on BT4005 being the fourth row shown.
    list.performItemClick(list.getChildAt(3), 3, 3); // BT4005, received
    AppHost.tap(host.next().findViewById(R.id.btn_right)); // 评价订单
    Activity rate = host.next();
    // Leaves the rating screen without rating; after the host closes, ActivityClose.activityclose
    // must not still hold it.
    AppHost.tap(rate.findViewById(R.id.btn_return));
    host.close();
    assertFalse(com.belritia.util.ActivityClose.activityclose.contains(rate));
  }

  @Test
  public void buyerKeepsGoodsRatesReceivedOrderAndSellerReadsIt() throws Exception {
    loginAs(1002, "13800000002");
    Activity goods = host.launch(new Intent(app, MyStoreDetail.class).putExtra("id", 6001).putExtra("userId", 1001));
    // Keeps the goods 6001 as the buyer before opening the favourites.
    AppHost.tap(goods.findViewById(R.id.btn_collect));
    host.settle();
    Activity kept = host.launch(new Intent(app, Collect.class));
    ((RadioButton) kept.findViewById(R.id.radioButton_2)).setChecked(true); // 商品
    host.settle();
    assertTrue(AppHost.texts(kept.getWindow().getDecorView()).contains("五金工具套装"));
    // After the 商品 tab is checked, fragment 1 is that tab and holds the kept goods list.
    ListView keptGoods = ((Collect) kept).getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.collect_list);
    keptGoods.performItemClick(keptGoods.getChildAt(0), 0, 0);
    // From the kept goods page, store_layout leads on to the seller's store page.
    AppHost.tap(host.next().findViewById(R.id.store_layout)); // 进入店铺
    assertTrue(AppHost.texts(host.next().getWindow().getDecorView()).contains("#tv_store_name: 三元商贸旗舰店"));
    Activity bought = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1));
    ExpandableListView list = bought.findViewById(R.id.list);
    list.performItemClick(list.getChildAt(3), 3, 3); // BT4005, received
    Activity details = host.next();
    AppHost.tap(details.findViewById(R.id.btn_right)); // 评价订单
    Activity rate = host.next();
    AppHost.tap(rate.findViewById(R.id.middle_layout)); // 中评
    ((EditText) rate.findViewById(R.id.content)).setText("纸张很好");
    AppHost.tap(rate.findViewById(R.id.btn_pingjia));
    host.settle();
    assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
    String mine = AppHost.texts(host.launch(new Intent(app, MyComment.class)).getWindow().getDecorView()); // 我的评论
    // Only the 20 prefix of the time is checked, since the rating time is taken when the test
    // runs.
    assertTrue(mine, mine.contains("#tv_content: 纸张很好\nTextView#tv_title: A4打印纸 5包\nTextView#tv_time: 20"));
    loginAs(1001, "13800000001");
    Activity after = host.launch(new Intent(app, AfterCreditAty.class));
    // rel_2 on the seller's after-sales page opens the ratings received.
    AppHost.tap(after.findViewById(R.id.rel_2));
    Activity received = host.next();
    AppHost.tap(received.findViewById(R.id.radio1)); // 中评
    host.settle();
    String shown = AppHost.texts(received.getWindow().getDecorView());
    // The seller sees the middle rating with the goods name and the text the buyer typed.
    assertTrue(shown, shown.contains("#tv_evaluate: 己中评\nTextView#tv_name: A4打印纸 5包\nTextView#tv_contact: 纸张很好"));
  }

  @Test
  public void complaintShowsToBothSidesAndIsWithdrawn() throws Exception {
    loginAs(1002, "13800000002");
    Activity mine = host.launch(new Intent(app, MyComplaint.class));
    // The buyer's list shows the complaint on order BT4002.
    assertTrue(AppHost.texts(mine.getWindow().getDecorView()).contains("#tv_number: 投诉订单  BT4002"));
    loginAs(1001, "13800000001");
    Activity against = host.launch(new Intent(app, MyComplaint.class));
    // rb_be_complained switches the seller's list to complaints filed against him; settle lets it
    // reload.
    AppHost.tap(against.findViewById(R.id.rb_be_complained));
    host.settle();
    AppHost.tap(against.findViewById(R.id.btn_complain_details));
    Activity details = host.next();
    // The complaint details for the seller offer 取消投诉 on btn_complain_order.
    assertTrue(AppHost.texts(details.getWindow().getDecorView()).contains("#btn_complain_order: 取消投诉"));
    AppHost.tap(details.findViewById(R.id.btn_complain_order));
    host.settle();
    assertEquals("取消投诉成功", ShadowToast.getTextOfLatestToast());
  }

  /** 我的退款: a row shows its goods and opens the refund's details (the seller named); its 投诉 (the seller idle for over 5 days) files a complaint with a picture picked through the picker, which the seller finds in his 被投诉. */
  @Test
  public void complaintWithPictureIsFiled() throws Exception {
    // No loginAs, so this runs as user 1002 from setUp; rel_3 opens the refunds list.
    AppHost.tap(host.launch(new Intent(app, AfterCreditAty.class)).findViewById(R.id.rel_3));
    Activity mine = host.next();
    assertTrue(AppHost.texts(mine.getWindow().getDecorView()).contains("A4打印纸 5包"));
    ExpandableListView refunds = mine.findViewById(R.id.elistview);
    refunds.performItemClick(refunds.getChildAt(0), 0, 0);
    Activity refund = host.next();
    String details = AppHost.texts(refund.getWindow().getDecorView());
    assertTrue(details, details.contains("#tv_reason: 包装破损") && details.contains("#tv_name: 北京三元商贸有限公司\nTextView#tv_type_name: 卖家名称"));
    // The 投诉 button must be visible on this refund before it is tapped.
    assertEquals(android.view.View.VISIBLE, refund.findViewById(R.id.btn_complain).getVisibility());
    AppHost.tap(refund.findViewById(R.id.btn_complain));
    Activity complain = host.next();
    assertTrue(complain instanceof AddComplaint);
    ((CheckBox) complain.findViewById(R.id.checkbox)).setChecked(true);
    // The checkbox is ticked before btn_confirm_complain is tapped, then the complaint type is
    // chosen.
    AppHost.tap(complain.findViewById(R.id.btn_confirm_complain));
    AppHost.tap(complain.findViewById(R.id.rel_complain_type));
    AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sell_refuse_reimburse));
    ((EditText) complain.findViewById(R.id.content)).setText("卖家不退款");
    // Tapping the first picture slot asks for permissions before any picker starts.
    AppHost.tap(((RecyclerView) complain.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_pic));
    String[] asked = shadowOf(complain).getLastRequestedPermission().requestedPermissions;
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked); // allowed in the system's dialog
    // Grants are made in the shadow application, then the result is delivered by hand; 0 is
    // PERMISSION_GRANTED, one per requested permission, three here.
    complain.onRequestPermissionsResult(shadowOf(complain).getLastRequestedPermission().requestCode, asked, new int[] {0, 0, 0});
    File photo = new File(app.getCacheDir(), "box.png");
    // A three-byte file in the cache stands as the picked picture, so the Uri handed back points
    // at a real file.
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    Intent pick = shadowOf(complain).getNextStartedActivityForResult().intent;
    // Answers the picker Intent the complaint screen started with RESULT_OK and the file's Uri as
    // data.
    shadowOf(complain).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    AppHost.tap(complain.findViewById(R.id.submit));
    host.settle();
    assertEquals("投诉成功", ShadowToast.getTextOfLatestToast());
    loginAs(1001, "13800000001");
    Activity against = host.launch(new Intent(app, MyComplaint.class));
    AppHost.tap(against.findViewById(R.id.rb_be_complained));
    host.settle();
    String shown = AppHost.texts(against.getWindow().getDecorView());
    // The seller's 被投诉 row shows the complainant's user name and the complaint text typed above.
    assertTrue(shown, shown.contains("#tv_company_name: 13800000002\nTextView#tv_number: 卖家不退款"));
  }

  @Test
  public void merchantCancelsDeliveryEntrust() throws Exception {
    loginAs(1003, "13800000003");
    Activity other = host.launch(new Intent(app, OrderEntrustActivity.class));
    // User 1003 sees no 取消委托 button on the entrust list.
    assertFalse(AppHost.texts(other.getWindow().getDecorView()).contains("#bt_hurry"));
    loginAs(1001, "13800000001");
    Activity entrust = host.launch(new Intent(app, OrderEntrustActivity.class));
    String shown = AppHost.texts(entrust.getWindow().getDecorView());
    // The newline after ¥15 makes the check exact, so a price such as ¥150 would fail.
    assertTrue(shown, shown.contains("#tv_price: ¥15\n") && shown.contains("30分钟内接单 2小时内送达"));
    AppHost.tap(entrust.findViewById(R.id.bt_hurry)); // 取消委托
    host.settle();
    assertTrue(ShadowToast.showedToast("取消成功"));
    // After cancelling, the list's adapter holds no entries.
    assertEquals(0, ((ListView) entrust.findViewById(R.id.listview)).getAdapter().getCount());
  }

  /** Buying at once from the goods page: a wrong pay password leaves the order unpaid; the buyer cancels it. */
  @Test
  public void wrongPayPasswordLeavesOrderUnpaidToCancel() throws Exception {
    Activity detail = host.launch(new Intent(app, MyStoreDetail.class).putExtra("id", 6001).putExtra("userId", 1001));
    AppHost.tap(detail.findViewById(R.id.buy));
    Activity checkout = host.next();
    AppHost.tap(checkout.findViewById(R.id.btn_indent_submit));
    host.settle();
    Dialog pay = dialogOf(checkout, "payDetail");
    AppHost.tap(pay.findViewById(R.id.available_layout));
    ((EditText) pay.findViewById(R.id.et_password)).setText("000000");
    // Same balance-payment steps as the checkout test, but with a wrong password.
    AppHost.tap(pay.findViewById(R.id.btn_password_pay));
    host.settle();
    assertEquals("支付密码错误", ShadowToast.getTextOfLatestToast());
    // No activity was started after the failed payment, so the success screen was not reached.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    Activity bought = host.launch(new Intent(app, StoreBuyOrder.class).putExtra("type", 1));
    ExpandableListView list = bought.findViewById(R.id.list);
    assertTrue(AppHost.texts(host.row(list, 2)).contains("#total: ¥88\nTextView#freight: (运费：¥0)")); // the new order's, free of freight (包邮)
    String rows = "";
    // Joins every row's dump so one check covers the whole list for a literal null.
    for (int row = 0; row < list.getCount(); row++) rows += AppHost.texts(host.row(list, row));
    assertFalse(rows, rows.contains("null"));
    // Scrolls back to the top and settles, so getChildAt(0) is the first row, the new unpaid
    // order.
    list.setSelection(0);
    host.settle();
    list.performItemClick(list.getChildAt(0), 0, 0); // the new order, unpaid
    Activity details = host.next();
    String shown = AppHost.texts(details.getWindow().getDecorView());
    assertTrue(shown, shown.contains("#state: 等待买家付款") && shown.contains("#transaction_state: 等待买家付款"));
    assertFalse(shown, shown.contains("null")); // its goods are listed, not one item's ×null and ¥null
    // An unpaid order offers 取消订单 on btn_right; tapping it must be answered with 操作成功.
    assertTrue(shown.contains("#btn_right: 取消订单"));
    AppHost.tap(details.findViewById(R.id.btn_right));
    host.settle();
    assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
  }
}
