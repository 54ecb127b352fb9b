package com.belritia.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import androidx.fragment.app.FragmentActivity;
import com.belritia.app.AppTestRunner;
import com.belritia.app.MyStore;
import com.belritia.app.R;
import com.belritia.app.StorePictureGalleryActivity;
import com.belritia.app.start.AppHost;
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
        .putInt("isPer", 2).putBoolean("is_login", true).commit();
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
    assertTrue(s, s.contains("#tv_commodity_sum: 2\n"));
    ((GridView) store.findViewById(R.id.gv_gridview)).performItemClick(null, 1, 1); // 商家图片
    Activity gallery = host.next();
    assertTrue(gallery instanceof StorePictureGalleryActivity);
    assertTrue(shown(gallery).contains("#tv_title: 门店照片\n"));
  }

  private ListView goodsList(Activity list) {
    return ((FragmentActivity) list).getSupportFragmentManager().findFragmentById(R.id.list)
        .getView().findViewById(R.id.list);
  }

  /** Job 27: goods management takes goods off the shelf; the history tab then lists them to put back. */
  @Test
  public void takenDownGoodsMoveToTheHistoryTab() throws Exception {
    Activity store = host.launch(new Intent(app, MyStore.class));
    store.findViewById(R.id.tv_commodity_manage).performClick();
    Activity list = host.next();
    assertEquals(2, goodsList(list).getAdapter().getCount());
    goodsList(list).getChildAt(0).findViewById(R.id.repeat).performClick(); // 下架
    host.settle();
    assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
    list.findViewById(R.id.radio2).performClick(); // 历史发布
    host.settle();
    String s = shown(list);
    assertTrue(s, s.contains("#title: A4打印纸 5包\n") && s.contains("#repeat: 上架\n"));
    assertEquals(1, goodsList(list).getAdapter().getCount());
  }
}
