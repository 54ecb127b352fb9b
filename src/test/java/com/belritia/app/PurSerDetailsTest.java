/*
 * Opens PurSerDetails with the extras a list passes (id 2001, type 采购, no image, site 6) and
 * checks the title, price, seller number and bottom bar against the record the backend holds,
 * starting the backend before each test and stopping it after.
 */
package com.belritia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class PurSerDetailsTest {
  @Before
  public void start() throws Exception {
    // Must run before the launch, because the displayed values come from this backend while
    // AppHost settles.
    backend.Backend.startAsProxy();
  }

  @After
  public void stop() {
    backend.Backend.stop();
  }

  /** A listing opened from its list (CommonList's extras) shows the record the backend holds. */
  @Test
  public void showsTheListedRecord() throws Exception {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), PurSerDetails.class);
    intent.putExtra("id", 2001);
    intent.putExtra("type", "采购");
    intent.putExtra("hasImg", 0);
    intent.putExtra("siteid", 6);
    Activity a = new AppHost().launch(intent);
    // The price label adds a 价格: prefix to the stored 4000.
    assertEquals("采购办公电脑10台", ((TextView) a.findViewById(R.id.title)).getText().toString());
    assertEquals("价格:4000", ((TextView) a.findViewById(R.id.price)).getText().toString());
    assertEquals("13800000002", ((TextView) a.findViewById(R.id.seller)).getText().toString());
    assertTrue(a.findViewById(R.id.bottom_layout).getVisibility() == View.VISIBLE);
  }
}
