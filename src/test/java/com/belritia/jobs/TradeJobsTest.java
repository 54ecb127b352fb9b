package com.belritia.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import com.belritia.app.AppTestRunner;
import com.belritia.app.CommonList;
import com.belritia.app.PublishSuccess;
import com.belritia.app.PublishType;
import com.belritia.app.PurPublish;
import com.belritia.app.PurchasePage;
import com.belritia.app.R;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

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

  /** Job 16: publish a purchase request from the purchase page, then find it in its category's list. */
  @Test
  public void publishedPurchaseShowsInItsCategoryList() throws Exception {
    loginAs(1002, "13800000002");
    Activity page = host.launch(new Intent(app, PurchasePage.class).putExtra("id", 6).putExtra("title", "采购"));
    page.findViewById(R.id.publish_layout).performClick();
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
    type(form, R.id.show_pursertime, "一周");
    type(form, R.id.et_address, "海淀区中关村大街2号");
    type(form, R.id.lianxiren, "李四");
    type(form, R.id.tv_tel, "13800000002");
    form.findViewById(R.id.bt_fabu).performClick();
    host.settle();
    assertTrue(host.next() instanceof PublishSuccess);
    tap((AdapterView<?>) page.findViewById(R.id.car_grid), 0); // 办公用品
    Activity list = host.next();
    assertTrue(String.valueOf(list), list instanceof CommonList);
    assertTrue(shown(list), shown(list).contains("采购激光打印机"));
  }
}
