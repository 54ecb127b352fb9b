/*
 * Drives PullToRefreshView with synthetic touch drags inside a bare Robolectric activity and
 * counts how often its header and footer refresh listeners fire. A downward drag must fire the
 * header listener once; then, after onHeaderRefreshComplete, an upward drag must fire the footer
 * listener once.
 */
package com.belritia.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import com.belritia.app.AppTestRunner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

@RunWith(AppTestRunner.class)
@Config(application = android.app.Application.class)
public class PullToRefreshViewTest {
  private int headerRefreshes;
  private int footerRefreshes;

  /** A list screen reloads when the list is pulled down, and pages when it is pulled up. */
  @Test
  public void pullingCallsTheRefreshListeners() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    PullToRefreshView view = new PullToRefreshView(activity, null);
    view.addView(new ListView(activity));
    view.setOnHeaderRefreshListener(v -> headerRefreshes++);
    view.setOnFooterRefreshListener(v -> footerRefreshes++);
    activity.setContentView(view);

    drag(view, 100, 500);
    assertEquals(1, headerRefreshes);
    view.onHeaderRefreshComplete();
    drag(view, 500, 100);
    assertEquals(1, footerRefreshes);
  }

  private static void drag(PullToRefreshView view, float fromY, float toY) {
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
    for (int i = 1; i <= 10; i++) {
      // Ten evenly spaced moves, 10 ms apart: from 100 to 500 the y values are 140, 180, …, 500.
      float y = fromY + (toY - fromY) * i / 10;
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
  }
}
