package com.belritia.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import com.belritia.app.AppTestRunner;
import com.belritia.app.BrandCircleMainActivity;
import com.belritia.app.BrandClaimActivity;
import com.belritia.app.CommonUtilActivity;
import com.belritia.app.FreightTemplate;
import com.belritia.app.MyBrandClaimActivity;
import com.belritia.app.MyStore;
import com.belritia.app.R;
import com.belritia.app.StorePictureGalleryActivity;
import com.belritia.app.start.AppHost;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.developer.view.CustomRadioGroup;
import com.google.android.material.tabs.TabLayout;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Merchant jobs: my store, its goods, marketing, brand words and the brand circle. */
@RunWith(AppTestRunner.class)
public class MerchantJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    backend.Backend.startAsProxy();
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1001).putString("userName", "13800000001").putString("passWord", "123456")
        .putInt("isPer", 0).putBoolean("is_login", true).commit();
  }

  @After
  public void tearDown() {
    backend.Backend.stop();
  }

  private String shown(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** Job 26: my store shows the backend's store and counts; its gallery lists the store's albums. */
  @Test
  public void myStoreShowsTheStoreAndItsGallery() throws Exception {
    Activity store = host.launch(new Intent(app, MyStore.class));
    String s = shown(store);
    assertTrue(s, s.contains("#tv_title: 三元商贸旗舰店\n"));
    assertTrue(s, s.contains("#tv_commodity_sum: 3\n"));
    ((GridView) store.findViewById(R.id.gv_gridview)).performItemClick(null, 1, 1); // 商家图片
    Activity gallery = host.next();
    assertTrue(gallery instanceof StorePictureGalleryActivity);
    assertTrue(shown(gallery).contains("#tv_title: 门店照片\n"));
    ((ListView) gallery.findViewById(R.id.listview)).performItemClick(null, 0, 0);
    Activity album = host.next();
    shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    AppHost.tap(album.findViewById(R.id.rtv_send)); // 上传图片, from the system picker
    java.io.File pic = new java.io.File(app.getCacheDir(), "shop.png");
    java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    shadowOf(album).receiveResult(shadowOf(album).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().setData(android.net.Uri.fromFile(pic)));
    host.settle();
    assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(host.launch(new Intent(app, StorePictureGalleryActivity.class))).contains("2张"));
  }

  /** Job 26: my store's 商铺设置 → 认证, for the verified company, opens its qualification as verified. */
  @Test
  public void storeSettingsVerificationShowsTheVerifiedCompany() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MyStore.class)).findViewById(R.id.tv_title)); // 商铺设置
    AppHost.tap(host.next().findViewById(R.id.btn_auth));
    Activity intake = host.next();
    String s = shown(intake);
    assertTrue(s, intake instanceof com.belritia.app.StoreIntake && s.contains("#tv_show_state: 商家资质认证成功\n")
        && s.contains("#tv_name: 北京三元商贸有限公司\n"));
  }

  /** Job 26: 商铺设置 saved without picking the kind again keeps the store's kind. */
  @Test
  public void storeSettingsSavedKeepTheKind() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MyStore.class)).findViewById(R.id.tv_title)); // 商铺设置
    Activity setting = host.next();
    assertTrue(shown(setting), shown(setting).contains("#tv_commodity_type: 601\n"));
    AppHost.tap(setting.findViewById(R.id.tv_accomplish));
    host.settle();
    assertEquals("商铺设置成功.", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyStore.class)).findViewById(R.id.tv_title));
    assertTrue(shown(host.next()).contains("#tv_commodity_type: 601\n"));
  }

  private ListView goodsList(Activity list) {
    return ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.list)
        .getView().findViewById(R.id.list);
  }

  /** Job 27: goods management takes goods off the shelf; the history tab then lists them to put back. */
  @Test
  public void takenDownGoodsMoveToTheHistoryTab() throws Exception {
    Activity store = host.launch(new Intent(app, MyStore.class));
    AppHost.tap(store.findViewById(R.id.tv_commodity_manage));
    Activity list = host.next();
    assertEquals(3, goodsList(list).getAdapter().getCount());
    View row = goodsList(list).getChildAt(0);
    String title = ((TextView) row.findViewById(R.id.title)).getText().toString();
    AppHost.tap(row.findViewById(R.id.repeat)); // 下架
    host.settle();
    assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(list.findViewById(R.id.radio2)); // 历史发布
    host.settle();
    String s = shown(list);
    assertTrue(s, s.contains("#title: " + title + "\n") && s.contains("#repeat: 上架\n"));
    assertEquals(1, goodsList(list).getAdapter().getCount());
    AppHost.tap(goodsList(list).getChildAt(0).findViewById(R.id.modify));
    assertTrue(shown(host.next()).contains("#tv_send_goods_time: 3天\n"));
  }

  /** Job 27: publishes goods with a picture, a kind (办公电脑 → 打印复印 → 打印机), the default freight, 5天 and the given state; returns the attributes screen. */
  private Activity publishGoods(String state) throws Exception {
    Activity form = host.launch(new Intent(app, com.belritia.app.CommodityPublish.class));
    AppHost.tap(form.findViewById(R.id.type_layout));
    Intent industry = shadowOf(form).peekNextStartedActivityForResult().intent;
    ((ListView) host.next().findViewById(R.id.type_list)).performItemClick(null, 19, 19); // 办公电脑
    Activity kinds = host.next();
    ((ListView) kinds.findViewById(R.id.type_list)).performItemClick(null, 1, 1); // 打印复印
    host.settle();
    ((ListView) kinds.findViewById(R.id.type_list1)).performItemClick(null, 1, 1); // 打印机
    shadowOf(form).receiveResult(industry, 200, new Intent());
    host.settle();
    assertEquals("打印机", ((TextView) form.findViewById(R.id.type)).getText().toString());
    assertEquals("0", ((TextView) form.findViewById(R.id.tv_freight)).getText().toString()); // 上门安装, the default
    type(form, R.id.et_goods_name, "激光打印机");
    type(form, R.id.tv_send_goods_time, "5天");
    type(form, R.id.tv_publish_state, state);
    AppHost.tap(((androidx.recyclerview.widget.RecyclerView) form.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.iv_pic));
    String[] asked = shadowOf(form).getLastRequestedPermission().requestedPermissions;
    shadowOf((android.app.Application) app).grantPermissions(asked);
    form.onRequestPermissionsResult(shadowOf(form).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
    pickPicture(form, "printer.png");
    AppHost.tap(form.findViewById(R.id.btn_setting));
    host.settle();
    assertEquals("请继续填写商品属性", ShadowToast.getTextOfLatestToast());
    return host.next();
  }

  /** Answers the picture picker the form opened with a picture file, as the system picker would. */
  private void pickPicture(Activity form, String name) throws java.io.IOException {
    java.io.File pic = new java.io.File(app.getCacheDir(), name);
    java.nio.file.Files.write(pic.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
    shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
        new Intent().setData(android.net.Uri.fromFile(pic)));
  }

  /** Job 27: goods published to wait, without attributes, show in the history list; 修改 reads back their freight template and days. */
  @Test
  public void publishedGoodsShowInTheStoreList() throws Exception {
    Activity attributes = publishGoods("发布后不上架");
    AppHost.tap(attributes.findViewById(R.id.btn_return)); // no attributes now: "是" goes to the goods list
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
    Activity list = host.next();
    String s = shown(list);
    assertTrue(s, s.contains("#title: 激光打印机\n"));
    AppHost.tap(goodsList(list).getChildAt(0).findViewById(R.id.modify));
    s = shown(host.next());
    assertTrue(s, s.contains("#tv_freight: 上门安装\n") && s.contains("#tv_send_goods_time: 5天\n"));
  }

  /** Job 27: goods put on sale at once with an attribute are on sale at its price; on the store page a buyer takes them to the order form. */
  @Test
  public void goodsOnSaleSellAtTheirAttributePrice() throws Exception {
    Activity attributes = publishGoods("发布后立即上架");
    View row = ((ListView) attributes.findViewById(R.id.lv_add)).getChildAt(0);
    ((TextView) row.findViewById(R.id.et_model_title1)).setText("黑白");
    ((TextView) row.findViewById(R.id.et_price1)).setText("1500");
    ((TextView) row.findViewById(R.id.et_stock1)).setText("10");
    AppHost.tap(attributes.findViewById(R.id.btn_save_attribute)); // 保存并上架商品
    host.settle();
    AppHost.tap(host.next().findViewById(R.id.tv_commodity_manage)); // back in my store
    String s = shown(host.next());
    assertTrue(s, s.contains("#title: 激光打印机\nTextView#price: 1500\n")); // on sale
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1002).putString("userName", "13800000002").putInt("isPer", 1).commit();
    Activity store = host.launch(new Intent(app, com.belritia.app.StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001));
    View goods = ((ListView) store.findViewById(R.id.nslv_new_goods_listview)).getChildAt(0); // the newest
    assertTrue(AppHost.texts(goods), AppHost.texts(goods).contains("激光打印机\n") && AppHost.texts(goods).contains("#tv_price: ￥1500\n"));
    AppHost.tap(goods.findViewById(R.id.tv_buy));
    AppHost.tap(host.next().findViewById(R.id.buy));
    s = shown(host.next());
    assertTrue(s, s.contains("#tv_title: 激光打印机\nTextView#tv_content: 黑白\nTextView#tv_price: ￥1500\n") && s.contains("#tv_total_price: 1500\n"));
  }

  /** Job 27: on the restaurant template (模板3), goods put on sale with an attribute show a buyer their sales this month and the attribute's stock, which 添加 shows too. */
  @Test
  public void restaurantGoodsShowTheirSalesAndStock() throws Exception {
    Activity templates = storeTemplates();
    AppHost.tap(templates.findViewById(R.id.rel_template_1));
    AppHost.tap(templates.findViewById(R.id.rel_template_3));
    AppHost.tap(templates.findViewById(R.id.rel_save_and_return));
    host.settle();
    Activity attributes = publishGoods("发布后立即上架");
    View row = ((ListView) attributes.findViewById(R.id.lv_add)).getChildAt(0);
    ((TextView) row.findViewById(R.id.et_model_title1)).setText("彩色");
    ((TextView) row.findViewById(R.id.et_price1)).setText("2200");
    ((TextView) row.findViewById(R.id.et_stock1)).setText("7");
    AppHost.tap(attributes.findViewById(R.id.btn_save_attribute));
    host.settle();
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1002).putString("userName", "13800000002").putInt("isPer", 1).commit();
    Activity store = host.launch(new Intent(app, com.belritia.app.StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001));
    androidx.recyclerview.widget.RecyclerView goods = store.findViewById(R.id.right_list_recyclerview);
    View printer = null;
    for (int i = 0; printer == null && i < goods.getAdapter().getItemCount(); i++) {
      goods.scrollToPosition(i);
      host.settle();
      for (int c = 0; c < goods.getChildCount(); c++)
        if (AppHost.texts(goods.getChildAt(c)).contains("激光打印机")) printer = goods.getChildAt(c);
    }
    String s = AppHost.texts(printer);
    assertTrue(s, s.contains("#tv_sell: 月销0笔\n") && s.contains("#tv_remnant: 剩7份\n"));
    AppHost.tap(printer.findViewById(R.id.tv_add));
    s = AppHost.texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView());
    assertTrue(s, s.contains("库存 : 7"));
  }

  /** The owner on his own restaurant store (模板3) taps 确认点餐: his empty cart is asked for, the page stays. */
  @Test
  public void ownerTapsOrderOnOwnRestaurantStore() throws Exception {
    Activity templates = storeTemplates();
    AppHost.tap(templates.findViewById(R.id.rel_template_3));
    AppHost.tap(templates.findViewById(R.id.rel_save_and_return));
    host.settle();
    Activity store = host.launch(new Intent(app, com.belritia.app.StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001));
    AppHost.tap(store.findViewById(R.id.rtv_settle_accounts));
    host.settle();
    assertFalse(store.isFinishing());
  }

  /** Distribution market: its kinds (those of 采购) head the list; a kind shows its goods on offer. */
  @Test
  public void distributionMarketListsKindsAndTheirGoods() throws Exception {
    AppHost.tap(host.launch(new Intent(app, com.belritia.app.MultimarketingActivity.class).putExtra("storeId", "5001"))
        .findViewById(R.id.rel_2));
    Activity market = host.next();
    androidx.recyclerview.widget.RecyclerView kinds = market.findViewById(R.id.recyclerview);
    assertTrue(shown(market), shown(market).contains("#radiobutton: 办公用品\n"));
    AppHost.tap(kinds.getChildAt(1).findViewById(R.id.radiobutton)); // 工业品
    host.settle();
    assertTrue(shown(market), shown(market).contains("五金工具套装"));
  }

  /** My store's 微商推广 screen. */
  private Activity marketing() throws Exception {
    ((GridView) host.launch(new Intent(app, MyStore.class)).findViewById(R.id.gv_gridview)).performItemClick(null, 7, 7); // 微商推广
    return host.next();
  }

  /** Distribution: a merchant without an application (13800000003): 申请分销 opens the application form (未认证); an application sent with a picture then shows as 审核中. */
  @Test
  public void distributionApplicationIsSentAndUnderReview() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1003).putString("userName", "13800000003").commit();
    Activity marketing = marketing();
    AppHost.tap(marketing.findViewById(R.id.rel_1)); // 申请分销
    host.settle();
    Activity form = host.next();
    assertTrue(shown(form), form instanceof com.belritia.app.MultimarketingQualificationApplyAty && shown(form).contains("#tv_status: 未认证\n"));
    shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    AppHost.tap(form.findViewById(R.id.tv_add_picture));
    pickPicture(form, "licence.png");
    AppHost.tap(form.findViewById(R.id.rtv_confirm));
    host.settle();
    assertEquals("申请成功,请等待审核", ShadowToast.getTextOfLatestToast());
    AppHost.tap(marketing.findViewById(R.id.rel_1));
    host.settle();
    assertTrue(shown(host.next()).contains("#tv_status: 审核中\n"));
  }

  /** Distribution: an approved merchant's 申请分销 opens 商品分销设置; a goods of his store added there with its commission is listed in the market under its kind and, with that commission, in his 商品分销设置; 代销合作's 查看 opens the partner's store. */
  @Test
  public void approvedMerchantPutsGoodsIntoDistribution() throws Exception {
    Activity marketing = marketing();
    AppHost.tap(marketing.findViewById(R.id.rel_1)); // 申请分销
    Activity setting = host.next();
    assertTrue(setting instanceof com.belritia.app.GoodsMultimarketingSettingActivity);
    AppHost.tap(setting.findViewById(R.id.btn_add)); // 添加: my store's goods
    ListView goods = host.next().findViewById(R.id.list);
    host.pick(goods, "A4打印纸 5包");
    assertEquals("添加商品成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(marketing.findViewById(R.id.rel_1));
    AppHost.tap(host.row(host.next().findViewById(R.id.list), "A4打印纸 5包").findViewById(R.id.rtv_commission)); // 佣金设置
    Activity commission = host.next();
    type(commission, R.id.et_commission, "8");
    AppHost.tap(commission.findViewById(R.id.rtv_confirm)); // 保存
    host.settle();
    assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(marketing.findViewById(R.id.rel_2)); // 多宝市场, on its first kind
    String s = shown(host.next());
    assertTrue(s, s.contains("#radiobutton: 办公用品\n") && s.contains("#tv_title: A4打印纸 5包\nTextView#tv_share_rate: 分成率 8%\n") && !s.contains("五金工具套装"));
    AppHost.tap(marketing.findViewById(R.id.rel_1));
    AppHost.tap(host.row(host.next().findViewById(R.id.list), "A4打印纸 5包").findViewById(R.id.rtv_commission));
    assertTrue(shown(host.next()).contains("#et_commission: 8\n"));
    AppHost.tap(marketing.findViewById(R.id.rel_4)); // 代销合作 → the partner's 查看
    AppHost.tap(host.row(host.next().findViewById(R.id.listview), "海淀科服小店").findViewById(R.id.rtv_show));
    s = shown(host.next());
    assertTrue(s, s.contains("#tv_store_name: 海淀科服小店\n"));
  }

  private static void type(Activity a, int id, String text) {
    ((TextView) a.findViewById(id)).setText(text);
  }

  /** Job 28: promotion management creates a store coupon, which the coupon list then shows. */
  @Test
  public void createdCouponShowsInTheCouponList() throws Exception {
    Activity store = host.launch(new Intent(app, MyStore.class));
    ((GridView) store.findViewById(R.id.gv_gridview)).performItemClick(null, 6, 6); // 促销管理
    AppHost.tap(host.next().findViewById(R.id.rel_4)); // 优惠券
    Activity coupons = host.next();
    AppHost.tap(coupons.findViewById(R.id.btn_add));
    Activity create = host.next();
    type(create, R.id.tv_begin_date, "2026-12-20 9:0"); // as the date pickers write them
    type(create, R.id.tv_end_date, "2099-1-31 18:0");
    type(create, R.id.et_price, "20");
    type(create, R.id.et_amount, "50");
    ((CheckBox) create.findViewById(R.id.checkbox)).setChecked(true);
    type(create, R.id.et_satisfy_price, "200");
    AppHost.tap(create.findViewById(R.id.rtv_create_discount_coupon));
    host.settle();
    assertEquals("生成优惠券成功", ShadowToast.getTextOfLatestToast());
    assertTrue(create.isFinishing());
    InstrumentationRegistry.getInstrumentation().callActivityOnRestart(coupons);
    host.settle();
    String s = shown(coupons);
    assertTrue(s, s.contains("#tv_price: ¥20\nTextView#tv_employ: 满200元使用\n"));
    assertTrue(s, s.contains("#tv_date: 2099.01.31 18:00\n"));
  }

  /** Job 28: a 限时折扣 set on goods labels them 限时促 in the goods list and reads back in its form. */
  @Test
  public void savedPromotionLabelsTheGoodsAndReadsBack() throws Exception {
    ((GridView) host.launch(new Intent(app, MyStore.class)).findViewById(R.id.gv_gridview)).performItemClick(null, 6, 6); // 促销管理
    Activity manage = host.next();
    AppHost.tap(manage.findViewById(R.id.rel_1)); // 限时折扣
    host.pick(host.next().findViewById(R.id.listview), "五金工具套装");
    Activity form = host.next();
    type(form, R.id.et_discount_price, "70");
    type(form, R.id.tv_begin_date, "2026-12-20 9:0"); // as the date pickers write them
    type(form, R.id.tv_end_date, "2099-1-31 18:0");
    AppHost.tap(form.findViewById(R.id.ll_save));
    AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes)); // 确定
    host.settle();
    assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    AppHost.tap(manage.findViewById(R.id.rel_1));
    ListView goods = host.next().findViewById(R.id.listview);
    assertTrue(AppHost.texts(goods), AppHost.texts(host.row(goods, "五金工具套装")).contains("#btn_state: 限时促\n"));
    host.pick(goods, "五金工具套装");
    String s = shown(host.next());
    assertTrue(s, s.contains("#et_discount_price: 70\n") && s.contains("#tv_begin_date: 2026-12-20 9:0\nTextView#tv_end_date: 2099-1-31 18:0\n"));
  }

  /** Brand claim: enters a word in the given mode (AI name or AI keyword tab) and returns the claim dialog. */
  private View claimDialog(int mode, String word) throws Exception {
    Activity claim = host.launch(new Intent(app, BrandClaimActivity.class));
    AppHost.tap(claim.findViewById(mode));
    AppHost.tap(claim.findViewById(R.id.btn_submit));
    type(claim, R.id.et_name, word);
    AppHost.tap(claim.findViewById(R.id.btn_submit)); // checks the word, then recommends others
    host.settle();
    return ((DialogFragment) ((FragmentActivity) claim).getSupportFragmentManager().findFragmentByTag("ai"))
        .getDialog().getWindow().getDecorView();
  }

  private int myBrands(boolean keywords) throws Exception {
    Activity mine = host.launch(new Intent(app, MyBrandClaimActivity.class).putExtra("goblin", keywords));
    return ((ListView) mine.findViewById(R.id.list)).getAdapter().getCount();
  }

  /** Job 29: claiming an AI keyword with a recommended one; both then show among my keywords. */
  @Test
  public void claimedKeywordsShowInMyKeywords() throws Exception {
    View ai = claimDialog(R.id.ai_keywords_layout, "朝阳办公");
    assertTrue(AppHost.texts(ai).contains("#tv_word_1: 朝阳办公官方\n"));
    AppHost.tap(ai.findViewById(R.id.tv_word_1));
    AppHost.tap(ai.findViewById(R.id.btn_confirm)); // 抢注（2）
    host.settle();
    assertEquals(View.VISIBLE, ai.findViewById(R.id.re_success).getVisibility());
    assertTrue(AppHost.texts(ai).contains("#tv_select_1: 朝阳办公\nTextView#tv_select_2: 朝阳办公官方\n"));
    assertEquals(2, myBrands(true));
    shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    AppHost.tap(host.launch(new Intent(app, CommonUtilActivity.class)).findViewById(R.id.ai_key_manage)); // 关键词管理
    host.settle();
    assertTrue(host.next() instanceof MyBrandClaimActivity);
  }

  /** Job 29: in 编辑, a keyword ticked, then 全选, then unticked again is not deleted. */
  @Test
  public void untickedKeywordIsNotDeleted() throws Exception {
    AppHost.tap(claimDialog(R.id.ai_keywords_layout, "朝阳办公").findViewById(R.id.btn_confirm)); // 抢注（1）
    host.settle();
    Activity mine = host.launch(new Intent(app, MyBrandClaimActivity.class).putExtra("goblin", true));
    ListView list = mine.findViewById(R.id.list);
    AppHost.tap(mine.findViewById(R.id.iv_del)); // 编辑
    shadowOf(list).performItemClick(0);
    AppHost.tap(mine.findViewById(R.id.select_all));
    shadowOf(list).performItemClick(0);
    AppHost.tap(mine.findViewById(R.id.bt_delete));
    host.settle();
    assertEquals(1, myBrands(true));
  }

  /** Job 29: spoken to the assistant, a brand whose store is not open opens its AI page; goods of two kinds open the AI name's kinds to choose from, and a kind's tab lists only its goods. */
  @Test
  public void spokenAiCommandsOpenTheAiScreens() throws Exception {
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo()); // the welcome sound
    Activity goblin = host.launch(new Intent(app, com.belritia.app.GoblinVoice.class));
    host.speak(goblin, "逛逛店铺海淀家修");
    Activity ai = host.next();
    assertTrue(String.valueOf(ai), ai instanceof com.belritia.app.AiTroughDetailActivity && shown(ai).contains("#tv_name: 海淀家修\n"));
    host.speak(goblin, "找找商品办公");
    Activity kinds = host.next();
    String s = kinds == null ? "" : shown(kinds);
    assertTrue(s, kinds instanceof com.belritia.app.AiNameStoreManageActivity && s.contains("台式电脑") && s.contains("五金工具"));
    AppHost.tap(((TabLayout) kinds.findViewById(R.id.tl_tab)).getTabAt(1).view); // 台式电脑
    host.settle();
    s = shown(kinds);
    assertTrue(s, s.contains("办公台式电脑 i5") && !s.contains("五金工具套装"));
  }

  /** Job 29: a brand word notice (typeid 4, brands 1), opened from the notification bar, opens my brand words. */
  @Test
  public void brandWordNoticeOpensMyBrandWords() throws Exception {
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo()); // the notice's sound
    app.sendBroadcast(new Intent(cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
        .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, "{\"title\":\"品牌词审核通知\",\"typeid\":4,\"brands\":1,\"vstatus\":1}"));
    assertTrue(host.next() instanceof MyBrandClaimActivity);
  }

  /** Job 29: 抢注 tapped twice before the answer comes: the success panel lists each claimed keyword once. */
  @Test
  public void claimTappedTwiceListsEachKeywordOnce() throws Exception {
    View ai = claimDialog(R.id.ai_keywords_layout, "朝阳办公");
    AppHost.tap(ai.findViewById(R.id.tv_word_1));
    AppHost.tap(ai.findViewById(R.id.btn_confirm)); // 抢注（2）
    AppHost.tap(ai.findViewById(R.id.btn_confirm));
    host.settle();
    String s = AppHost.texts(ai.findViewById(R.id.re_success));
    assertTrue(s, s.contains("#tv_select_1: 朝阳办公\nTextView#tv_select_2: 朝阳办公官方\n") && !s.contains("#tv_select_3"));
  }

  /** 运费模板 → 新增发货模板: the backend lets the merchant add one; the add screen saves it; 运费模板 lists it beside the default. */
  @Test
  public void addedFreightTemplateIsSaved() throws Exception {
    AppHost.tap(host.launch(new Intent(app, FreightTemplate.class)).findViewById(R.id.btn_add_template));
    host.settle();
    Activity add = host.next();
    type(add, R.id.et_freight_template_title, "快递包邮");
    type(add, R.id.et_sum_top, "1");
    type(add, R.id.et_price_top, "10");
    type(add, R.id.et_sum_bottom, "1");
    type(add, R.id.et_price_bottom, "5");
    AppHost.tap(add.findViewById(R.id.btn_save_template));
    host.settle();
    assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    String s = shown(host.launch(new Intent(app, FreightTemplate.class)));
    assertTrue(s, s.contains("#tv_freight_template_title: 快递包邮") && s.contains("#tv_freight_template_title: 全国包邮"));
    assertNotEquals("获取数据异常", ShadowToast.getTextOfLatestToast());
  }

  /** An AI name costs money: Alipay's cancelled answer shows the failure panel and claims nothing. */
  @Test
  public void cancelledPaymentClaimsNoAiName() throws Exception {
    View ai = claimDialog(R.id.ai_name_layout, "三元文具");
    AppHost.tap(ai.findViewById(R.id.btn_confirm));
    AppHost.tap(ai.findViewById(R.id.re_pay_way));
    AppHost.tap(ai.findViewById(R.id.alipay_layout));
    AppHost.tap(ai.findViewById(R.id.bt_pay));
    host.settle();
    Thread.sleep(300); // the payment runs on its own thread
    host.settle();
    assertEquals(View.VISIBLE, ai.findViewById(R.id.re_fail).getVisibility());
    assertEquals(1, myBrands(false)); // only the seeded 三元办公
  }

  /** A finger's tap where v lies (down, then up): the like boxes act only while pressed. */
  private static void press(View v) {
    AppHost.onScreen(v);
    long t = SystemClock.uptimeMillis();
    for (int a : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
      v.dispatchTouchEvent(MotionEvent.obtain(t, t, a, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Opens the post of a circle's list that shows the text; its details. */
  private Activity openPost(Activity circle, String text) throws Exception {
    host.pick(circle.findViewById(R.id.list_view), text);
    return host.next();
  }

  /** Leaves a post's details for its circle, which reloads its list. */
  private void backTo(Activity circle, Activity details) {
    AppHost.tap(details.findViewById(R.id.btn_return));
    shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
    host.settle();
  }

  /** 管理 on the 品牌圈 tab (its title's: the recommended circles' rows hold views of the same id). */
  private static View manage(Activity main) {
    ViewGroup tab = (ViewGroup) main.findViewById(R.id.recommend_layout).getParent();
    for (int i = 0; ; i++) if (tab.getChildAt(i).getId() == R.id.tv_focus) return tab.getChildAt(i);
  }

  private void tab(Activity circle, int index) {
    AppHost.tap(((TabLayout) circle.findViewById(R.id.inside_tab)).getTabAt(index).view);
    host.settle();
  }

  /**
   * Job 30: a person with no circles follows a recommended one from the 品牌圈 tab, then posts in it, 认同s the post
   * (counted, under 精华), takes it back, comments on it, steps through the circle with 下一篇 (each post with its own
   * comments), and unfollows it (counted one fewer).
   */
  @Test
  public void followedCircleOpensAndTakesAPost() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", 1002).putString("userName", "13800000002").putInt("isPer", 1).commit();
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(2);
    host.settle();
    ListView recommended = main.findViewById(R.id.recommend_list);
    AppHost.tap(recommended.getChildAt(1).findViewById(R.id.tv_manage)); // 关注 三元办公
    host.settle();
    Activity circle = host.next();
    String s = shown(circle);
    assertTrue(s, s.contains("#tv_focus_num: 13  关注\n") && s.contains("#tv_details: 新到一批五金工具套装，欢迎选购\n"));
    AppHost.tap(publishSheet(circle, "求购文具").findViewById(R.id.iv_publish));
    host.settle();
    assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    s = shown(circle);
    assertTrue(s, s.contains("#tv_details: 求购文具\nTextView#tv_approve: 0   人认同\nTextView#tv_comment: 0   评论\n"));
    assertTrue(s, s.indexOf("求购文具") < s.indexOf("新到一批五金工具套装"));

    Activity details = openPost(circle, "求购文具");
    press(details.findViewById(R.id.tv_approve)); // 认同
    host.settle();
    backTo(circle, details);
    assertTrue(shown(circle), shown(circle).contains("#tv_details: 求购文具\nTextView#tv_approve: 1   人认同\n"));
    tab(circle, 1); // 精华
    details = openPost(circle, "求购文具");
    CheckBox approve = details.findViewById(R.id.tv_approve);
    assertTrue(approve.isChecked() && approve.getText().toString().equals("已认同"));
    press(approve);
    host.settle();
    backTo(circle, details);
    assertFalse(shown(circle), shown(circle).contains("求购文具"));
    tab(circle, 0); // 互动
    assertTrue(shown(circle), shown(circle).contains("#tv_details: 求购文具\nTextView#tv_approve: 0   人认同\n"));

    details = openPost(circle, "求购文具");
    AppHost.tap(details.findViewById(R.id.comment_layout)); // 评论 on the post
    host.settle();
    ((TextView) sheet(details).findViewById(R.id.et_content)).setText("几号到货？");
    AppHost.tap(sheet(details).findViewById(R.id.tv_publish));
    host.settle();
    assertTrue(shown(details), shown(details).contains("#tv_content: 几号到货？\n"));
    AppHost.tap(details.findViewById(R.id.iv_next)); // 下一篇: the older post
    host.settle();
    assertTrue(shown(details), shown(details).contains("#tv_details: 新到一批五金工具套装，欢迎选购\n"));
    assertTrue(shown(details), shown(details).contains("#tv_content: 价格多少？\n") && !shown(details).contains("几号到货？")); // its own comment alone
    AppHost.tap(details.findViewById(R.id.iv_next));
    host.settle();
    assertEquals("暂无查询信息", ShadowToast.getTextOfLatestToast());

    backTo(circle, details);
    AppHost.tap(circle.findViewById(R.id.btn_return));
    AppHost.tap(manage(main)); // 我关注的品牌圈
    Activity manage = host.next();
    AppHost.tap(host.row(manage.findViewById(R.id.list_view), "三元办公").findViewById(R.id.tv_manage)); // 取消关注
    host.settle();
    assertTrue(ShadowToast.showedToast("取消成功"));
    main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(2);
    host.settle();
    View row = host.row(main.findViewById(R.id.recommend_list), "三元办公");
    assertTrue(AppHost.texts(row), AppHost.texts(row).contains("12  人关注"));
  }

  /** Job 26: my store's 担保交易, not yet open (store 5002), asks to open it; 是 opens it. */
  @Test
  public void guaranteeServiceOpens() throws Exception {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit().putInt("userId", 1003).putString("userName", "13800000003").commit();
    ((GridView) host.launch(new Intent(app, MyStore.class)).findViewById(R.id.gv_gridview)).performItemClick(null, 3, 3); // 买家保障
    Activity guarantee = host.next();
    assertTrue(shown(guarantee), shown(guarantee).contains("#tv_guarantee_state: 未开通\n"));
    AppHost.tap(guarantee.findViewById(R.id.rel_guarantee_right));
    View yes = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes);
    assertNotNull("no 是否开通 popup", yes);
    AppHost.tap(yes); // 是
    host.settle();
    assertEquals("开通成功", ShadowToast.getTextOfLatestToast());
    assertTrue(shown(guarantee), shown(guarantee).contains("#tv_guarantee_state: 已开通\n"));
  }

  /** The 发布 or 评论 sheet a circle or a post's details shows. */
  private static View sheet(Activity a) {
    return ((DialogFragment) ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag("brand"))
        .getDialog().getWindow().getDecorView();
  }

  /** Opens a circle's 发布 sheet and writes the post's text there. */
  private View publishSheet(Activity circle, String text) {
    AppHost.tap(circle.findViewById(R.id.iv_publish));
    host.settle();
    View sheet = sheet(circle);
    ((TextView) sheet.findViewById(R.id.et_content)).setText(text);
    return sheet;
  }

  /** Answers the picker the circle's sheet opened with the files, as the system picker would. */
  private void pick(Activity circle, java.io.File... files) {
    android.content.ClipData picked = null;
    for (java.io.File f : files) {
      android.content.ClipData.Item item = new android.content.ClipData.Item(android.net.Uri.fromFile(f));
      if (picked == null) picked = new android.content.ClipData("", new String[] {"*/*"}, item);
      else picked.addItem(item);
    }
    Intent result = new Intent();
    result.setClipData(picked);
    shadowOf(circle).receiveResult(shadowOf(circle).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    host.settle();
  }

  /** A picture file of w×h (3:2, noise, so that a large one is as large as a photo), as a phone keeps it. */
  private java.io.File photo(String name, int w, int h) throws java.io.IOException {
    int[] pixels = new java.util.Random(w).ints(w * h).map(c -> c | 0xff000000).toArray();
    java.io.File f = new java.io.File(app.getCacheDir(), name);
    try (java.io.OutputStream out = new java.io.FileOutputStream(f)) {
      android.graphics.Bitmap.createBitmap(pixels, w, h, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
    }
    return f;
  }

  /** The upload service as the system runs it: the same instance until the app stops it. */
  private org.robolectric.android.controller.ServiceController<com.belritia.util.UFileService> uploads;

  /** Publishes the sheet: the service it starts uploads its files (on the SDK's threads), then posts them; returns the toast that ends it, or null when none shows. */
  private String publishUploading(View sheet) throws Exception {
    int toasts = ShadowToast.shownToastCount();
    AppHost.tap(sheet.findViewById(R.id.iv_publish));
    Intent start = shadowOf((android.app.Application) app).getNextStartedService();
    if (uploads == null || shadowOf((android.app.Application) app).getNextStoppedService() != null) {
      uploads = org.robolectric.Robolectric.buildService(com.belritia.util.UFileService.class, start).create();
    }
    uploads.withIntent(start).startCommand(0, 1);
    for (int i = 0; i < 400 && ShadowToast.shownToastCount() == toasts; i++) {
      Thread.sleep(50);
      host.settle();
    }
    return ShadowToast.shownToastCount() == toasts ? null : ShadowToast.getTextOfLatestToast();
  }

  /** Circle 9501, opened with the camera and storage permissions its picture picker asks for. */
  private Activity circleTakingPictures() throws Exception {
    shadowOf((android.app.Application) app).grantPermissions(android.Manifest.permission.CAMERA,
        android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    return host.launch(new Intent(app, BrandCircleMainActivity.class).putExtra("quanId", "9501"));
  }

  /** Waits for Glide (its own threads) to show in img the picture the file store serves; returns it. */
  private android.graphics.drawable.Drawable picture(android.widget.ImageView img) throws InterruptedException {
    for (int i = 0; i < 400 && img.getDrawable() == null; i++) {
      Thread.sleep(50);
      host.settle();
    }
    assertNotNull(img.getDrawable());
    return img.getDrawable();
  }

  /** Job 30: a post with two pictures shows both on its row and in its details; a post with a video is listed under 视频 and its details play it from the file store. */
  @Test
  public void circlePostsTakePicturesAndAVideo() throws Exception {
    Activity circle = circleTakingPictures();
    View sheet = publishSheet(circle, "新款办公椅到货");
    AppHost.tap(sheet.findViewById(R.id.tv_img)); // 图片
    pick(circle, photo("chair.png", 1200, 800), photo("desk.png", 6, 4)); // a photo's size and a small one
    assertEquals("发布成功", publishUploading(sheet));
    ListView posts = circle.findViewById(R.id.list_view);
    View row = host.row(posts, "新款办公椅到货");
    picture(row.findViewById(R.id.img_1));
    picture(row.findViewById(R.id.img_2));
    android.view.ViewGroup pictures = openPost(circle, "新款办公椅到货").findViewById(R.id.image_layout);
    assertEquals(2, pictures.getChildCount());
    for (int i = 0; i < 2; i++) {
      android.graphics.drawable.Drawable d = picture((android.widget.ImageView) pictures.getChildAt(i));
      assertEquals(1.5, (double) d.getIntrinsicWidth() / d.getIntrinsicHeight(), 0.01);
    }

    sheet = publishSheet(circle, "办公椅安装演示");
    AppHost.tap(sheet.findViewById(R.id.tv_video)); // 视频 → 选择视频
    AppHost.tap(shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.choose_layout));
    java.io.File clip = new java.io.File(app.getCacheDir(), "chair.mp4");
    java.nio.file.Files.write(clip.toPath(), new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'});
    pick(circle, clip);
    assertEquals("发布成功", publishUploading(sheet));
    tab(circle, 2); // 视频
    assertEquals(1, posts.getAdapter().getCount());
    AppHost.tap(openPost(circle, "办公椅安装演示").findViewById(R.id.video_layout));
    String video = host.next().getIntent().getStringExtra("uri");
    assertTrue(video, video.startsWith("http://ysfile.cn-bj.ufileos.com/1001"));
    try (java.io.InputStream served = new java.net.URL(video).openStream()) {
      assertArrayEquals(java.nio.file.Files.readAllBytes(clip.toPath()), served.readAllBytes());
    }
  }

  /**
   * Job 30: a post whose picture could not be stored is not sent, and the failed upload shows; sent again
   * with the picture that is there, it goes out with that picture alone.
   */
  @Test
  public void circlePostWithAFailedUploadIsNotSent() throws Exception {
    Activity circle = circleTakingPictures();
    View sheet = publishSheet(circle, "新款办公桌到货");
    AppHost.tap(sheet.findViewById(R.id.tv_img)); // 图片
    java.io.File desk = photo("desk.png", 6, 4);
    pick(circle, photo("chair.png", 1200, 800), desk);
    assertTrue(desk.delete()); // gone before it is sent
    assertEquals("上传失败", publishUploading(sheet));
    assertFalse(AppHost.texts(circle.findViewById(R.id.list_view)).contains("新款办公桌到货"));

    sheet = publishSheet(circle, "新款办公桌到货");
    AppHost.tap(sheet.findViewById(R.id.tv_img));
    pick(circle, photo("chair.png", 1200, 800));
    assertEquals("发布成功", publishUploading(sheet));
    View row = host.row(circle.findViewById(R.id.list_view), "新款办公桌到货");
    picture(row.findViewById(R.id.img_1));
    assertNull(((android.widget.ImageView) row.findViewById(R.id.img_2)).getDrawable());
  }

  /**
   * Job 30: a post in the 品牌圈 feed opens its details, which show when it and its comment were posted, as the feed
   * shows times; the comment's like box counts the like, and 评论 on its row replies under it.
   */
  @Test
  public void circlePostDetailsShowTheirTimes() throws Exception {
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(2);
    host.settle();
    ListView feed = main.findViewById(R.id.list_view);
    View post = host.row(feed, "新到一批五金工具套装");
    assertTrue(AppHost.texts(post), AppHost.texts(post).contains("#tv_time: 2025-12-10 01:06\n"));
    host.pick(feed, "新到一批五金工具套装");
    Activity details = host.next();
    String s = shown(details);
    assertTrue(s, s.contains("#tv_time: 发布于  2025-12-10 01:06  ·  著作权归作者所有\n"));
    assertTrue(s, s.contains("#tv_content: 价格多少？\nTextView#tv_time: 2025-12-10 06:40\n"));

    ListView comments = details.findViewById(R.id.eList);
    View comment = host.row(comments, "价格多少？");
    press(comment.findViewById(R.id.cb_like));
    host.settle();
    assertEquals("1", ((TextView) comment.findViewById(R.id.cb_like)).getText().toString());
    AppHost.tap(comment.findViewById(R.id.iv_comment)); // 评论 on the comment's row
    host.settle();
    View sheet = sheet(details);
    ((TextView) sheet.findViewById(R.id.et_content)).setText("88元一套");
    AppHost.tap(sheet.findViewById(R.id.tv_publish));
    host.settle();
    assertFalse(shown(details), shown(details).contains("88元一套")); // no comment of the post's own
    comment = host.row(comments, "价格多少？");
    s = AppHost.texts(comment);
    assertTrue(s, s.contains("#tv_comment_num: 查看评论(1)\nCheckBox#cb_like: 1\n"));
    AppHost.tap(comment.findViewById(R.id.tv_comment_num));
    s = AppHost.texts(host.row(comments, "88元一套"));
    assertTrue(s, s.contains("#tv_re_name: 13800000002\n"));
  }

  /** Job 30: a circle's owner, from 管理's list of his circles, posts in his circle and deletes the post (删除 on its row). */
  @Test
  public void ownerDeletesACirclePost() throws Exception {
    Activity main = host.launch(new Intent(app, FragmentMainActivity.class));
    ((CustomRadioGroup) main.findViewById(R.id.main_footer)).setCheckedIndex(2);
    host.settle();
    AppHost.tap(manage(main));
    host.pick(host.next().findViewById(R.id.list_view), "三元办公");
    Activity circle = host.next();
    AppHost.tap(publishSheet(circle, "本周特价").findViewById(R.id.iv_publish));
    host.settle();
    AppHost.tap(host.row(circle.findViewById(R.id.list_view), "本周特价").findViewById(R.id.tv_share)); // 删除
    host.settle();
    assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    String s = shown(circle);
    assertTrue(s, !s.contains("本周特价") && s.contains("新到一批五金工具套装"));
  }

  /** Job 30: the owner's 圈子设置 → 新品推广 offers his newest goods on sale; confirmed, the circle shows them as its goods. */
  @Test
  public void circleSettingsFeatureTheOwnersGoods() throws Exception {
    Activity circle = host.launch(new Intent(app, BrandCircleMainActivity.class).putExtra("quanId", "9501"));
    String s = shown(circle);
    assertTrue(s, s.contains("#tv_goods_title: 五金工具套装\nTextView#tv_goods_price: ¥88\n"));
    AppHost.tap(circle.findViewById(R.id.tv_share)); // 圈子设置
    AppHost.tap(host.next().findViewById(R.id.tv_promotion));
    host.settle();
    android.app.Dialog offer = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    s = AppHost.texts(offer.getWindow().getDecorView());
    assertTrue(s, s.contains("#tv_title: 请选择您要品牌圈置顶的商品\nTextView#tv_name: 办公台式电脑 i5\n"));
    AppHost.tap(offer.findViewById(R.id.tv_confirm)); // 确认选择
    host.settle();
    assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    s = shown(host.launch(new Intent(app, BrandCircleMainActivity.class).putExtra("quanId", "9501")));
    assertTrue(s, s.contains("#tv_goods_title: 办公台式电脑 i5\nTextView#tv_goods_price: ¥3999\n"));
  }

  /** Job 30: a comment sent, then its waiting box backed out of and the sheet closed by a tap outside before the answer: the post keeps the comment. */
  @Test
  public void commentSheetClosedBeforeTheAnswerKeepsTheComment() throws Exception {
    Activity circle = host.launch(new Intent(app, BrandCircleMainActivity.class).putExtra("quanId", "9501"));
    Activity details = openPost(circle, "新到一批五金工具套装");
    AppHost.tap(details.findViewById(R.id.comment_layout));
    host.settle();
    android.app.Dialog sheet = ((DialogFragment) ((FragmentActivity) details).getSupportFragmentManager().findFragmentByTag("brand")).getDialog();
    ((TextView) sheet.findViewById(R.id.et_content)).setText("几号到货？");
    AppHost.tap(sheet.findViewById(R.id.tv_publish));
    org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed(); // 正在加载...
    long t = SystemClock.uptimeMillis();
    sheet.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
    shadowOf(Looper.getMainLooper()).idle(); // the sheet goes before the answer comes
    host.settle();
    assertFalse(sheet.isShowing());
    assertTrue(shown(openPost(circle, "新到一批五金工具套装")).contains("#tv_content: 几号到货？\n"));
  }

  /** Store settings (tapping the store's name in my store): a changed phone is saved and read back. */
  @Test
  public void storeSettingsKeepThePhone() throws Exception {
    AppHost.tap(host.launch(new Intent(app, MyStore.class)).findViewById(R.id.tv_title));
    Activity setting = host.next();
    type(setting, R.id.et_phone, "010-58887777");
    AppHost.tap(setting.findViewById(R.id.tv_accomplish));
    host.settle();
    assertEquals("商铺设置成功.", ShadowToast.getTextOfLatestToast());
    AppHost.tap(host.launch(new Intent(app, MyStore.class)).findViewById(R.id.tv_title));
    assertTrue(shown(host.next()).contains("#et_phone: 010-58887777\n"));
  }

  private Activity storeTemplates() throws Exception {
    ((GridView) host.launch(new Intent(app, MyStore.class)).findViewById(R.id.gv_gridview)).performItemClick(null, 0, 0); // 商铺模板
    return host.next();
  }

  private static String ticks(Activity templates) {
    String on = "";
    for (int i = 1; i <= 5; i++)
      if (templates.findViewById(templates.getResources().getIdentifier("iv_right_icon_" + i, "id", templates.getPackageName())).getVisibility() == View.VISIBLE) on += i;
    return on;
  }

  /** 商铺模板 ticks the store's template alone; a newly chosen one is kept for the next visit. */
  @Test
  public void chosenStoreTemplateIsKept() throws Exception {
    Activity templates = storeTemplates();
    assertEquals("1", ticks(templates));
    AppHost.tap(templates.findViewById(R.id.rel_template_2));
    AppHost.tap(templates.findViewById(R.id.rel_save_and_return));
    host.settle();
    assertEquals("保存成功.", ShadowToast.getTextOfLatestToast());
    assertEquals("2", ticks(storeTemplates()));
  }

  /** 商铺模板: the store's template tapped, another one, then the store's again: it is ticked, not cleared. */
  @Test
  public void templateTappedBackIsTickedAgain() throws Exception {
    Activity templates = storeTemplates();
    for (int row : new int[] {R.id.rel_template_1, R.id.rel_template_2, R.id.rel_template_1})
      AppHost.tap(templates.findViewById(row));
    assertEquals("1", ticks(templates));
  }

  /** The store's deposit grade: its MoneyMain page shows the deposit and hands it back to the setting. */
  @Test
  public void depositGradeRoundTrip() throws Exception {
    Activity setting = host.launch(new Intent(app, com.belritia.app.MyStoreSetting.class));
    AppHost.tap(setting.findViewById(R.id.rel_grade));
    Activity money = host.next();
    assertEquals("0", ((android.widget.TextView) money.findViewById(R.id.security_money)).getText().toString());
    AppHost.tap(money.findViewById(R.id.btn_return));
    shadowOf(setting).receiveResult(shadowOf(setting).getNextStartedActivityForResult().intent, 16, shadowOf(money).getResultIntent());
    assertTrue(shown(setting).contains("免费商家(保证金0元)"));
  }
}
