package com.belritia.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import com.belritia.common.Const;
import android.widget.ExpandableListView;
import android.widget.ListView;
import com.belritia.app.AppTestRunner;
import com.belritia.app.PaySuccessActivity;
import com.belritia.app.R;
import com.belritia.app.StoreUniversal;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Store jobs: shop in a store, orders, after-sales, ratings, complaints, delivery entrust. */
@RunWith(AppTestRunner.class)
public class StoreJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void setUp() throws Exception {
    backend.Backend.startAsProxy();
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
    Intent i = new Intent(app, StoreUniversal.class).putExtra("flagFrom", true).putExtra("userId", 1001);
    Activity store = host.launch(i);
    assertTrue(AppHost.texts(store.getWindow().getDecorView()).contains("#tv_store_name: 三元商贸旗舰店"));
    ListView goods = store.findViewById(R.id.nslv_new_goods_listview);
    goods.performItemClick(goods.getChildAt(1), 1, 1);
    Activity detail = host.next();
    assertTrue(AppHost.texts(detail.getWindow().getDecorView()).contains("#title: 五金工具套装"));
    detail.findViewById(R.id.add_cart).performClick();
    host.settle();
    assertEquals("成功添加到购物车.", ShadowToast.getTextOfLatestToast());
    store.findViewById(R.id.iv_trolley_car).performClick();
    Activity cart = host.next();
    ExpandableListView lines = cart.findViewById(R.id.listView);
    ((CheckBox) lines.getChildAt(0).findViewById(R.id.icon)).setChecked(true);
    host.settle();
    cart.findViewById(R.id.button_js).performClick();
    Activity checkout = host.next();
    assertTrue(AppHost.texts(checkout.getWindow().getDecorView()).contains("#tv_total_price: 208"));
    checkout.findViewById(R.id.btn_indent_submit).performClick();
    host.settle();
    Dialog pay = ((DialogFragment) ((FragmentActivity) checkout).getSupportFragmentManager().findFragmentByTag("payDetail")).getDialog();
    pay.findViewById(R.id.available_layout).performClick();
    ((EditText) pay.findViewById(R.id.et_password)).setText("654321");
    pay.findViewById(R.id.btn_password_pay).performClick();
    Activity done = host.next(); // paid from the balance
    assertTrue(done instanceof PaySuccessActivity);
    assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("#tv_price: ¥208"));
  }
}
