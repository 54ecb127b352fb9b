package com.belritia.app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.belritia.app.R;
import com.iflytek.cloud.SpeechRecognizer;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * What the device does between screens, for the start runner and the start tests: runs the
 * screens' AsyncTasks and main-thread work, and builds the Activity a screen started.
 */
@SuppressWarnings("deprecation")
public final class AppHost {
  private final PausedExecutorService background = new PausedExecutorService();
  private final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

  public AppHost() {
    ShadowPausedAsyncTask.overrideExecutor(background);
    // each test is a new start of the app: the friend and group stores the process kept go
    for (String c : new String[] {"PFDManager", "BFDManager", "GDManager", "GMManager"}) {
      try {
        Field f = Class.forName("com.belritia.developer.db." + c).getDeclaredField("dbManager");
        f.setAccessible(true);
        f.set(null, null);
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException(e);
      }
    }
  }

  /**
   * Runs background tasks and what they post to the main thread (the clock moving on 100 ms a
   * round, so that views get laid out) until nothing is left.
   */
  public void settle() {
    for (int i = 0; i < 100; i++) {
      int ran = background.runAll();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (ran == 0 && !background.hasQueuedTasks() && shadowOf(Looper.getMainLooper()).isIdle()) break;
    }
  }

  /** Creates, starts and resumes the Activity an intent names, then settles. */
  public Activity launch(Intent intent) throws ClassNotFoundException {
    @SuppressWarnings("unchecked")
    Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
    launched.add(c);
    Activity a = c.get();
    settle();
    return a;
  }

  /** Destroys the screens launched here, as leaving the app would (their timers stop). */
  public void close() {
    for (ActivityController<? extends Activity> c : launched) c.pause().stop().destroy();
    launched.clear();
  }

  /**
   * The next Activity the app started, built as the system would; when none was started yet the
   * clock runs on (up to 10 s, for screens that move on after a delay). Null when nothing starts.
   */
  public Activity next() throws ClassNotFoundException {
    Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    for (int ms = 0; i == null && ms < 10000; ms += 100) {
      settle();
      i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
    return i == null ? null : launch(i);
  }

  /** On the first-start guide: swipes to the last page and taps its button, as a user would. */
  public void tapThroughGuide(Activity guide) {
    ViewPager pager = guide.findViewById(R.id.guide_viewpager);
    pager.setCurrentItem(pager.getAdapter().getCount() - 1);
    settle();
    for (int i = 0; i < pager.getChildCount(); i++) {
      View b = pager.getChildAt(i).findViewById(R.id.btn_experience);
      if (b.getVisibility() == View.VISIBLE) b.performClick();
    }
  }

  /**
   * Picks rows in the latest area menu's lists in turn (province, city, district), each scrolled to
   * and tapped where it lies on the screen, as a user taps them.
   */
  public void pickArea(int... rows) {
    android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    int[] lists = {R.id.paixu_list, R.id.paixu1_list, R.id.paixu2_list};
    for (int i = 0; i < rows.length; i++) {
      android.widget.ListView list = pop.getContentView().findViewById(lists[i]);
      list.performItemClick(onScreen(row(list, rows[i])), rows[i], list.getItemIdAtPosition(rows[i]));
      settle();
    }
  }

  /** The list's row at a position, scrolled onto the screen as a user would. */
  public View row(android.widget.AdapterView<?> list, int position) {
    list.setSelection(position);
    settle();
    return list.getChildAt(position - list.getFirstVisiblePosition());
  }

  /** The row of a list that shows the text, scrolled to as a user would. */
  public View row(android.widget.ListView list, String text) {
    for (int row = 0; row < list.getCount(); row++) {
      View v = row(list, row);
      if (v != null && texts(v).contains(text)) return v;
    }
    throw new AssertionError(text + " is not listed: " + texts(list));
  }

  /** Taps the row of a list that shows the text, scrolled to as a user would, then settles. */
  public void pick(android.widget.ListView list, String text) {
    View v = row(list, text);
    list.performItemClick(onScreen(v), list.getPositionForView(v), 0);
    settle();
  }

  /** Says words to GoblinVoice: holds its microphone while the recognizer hears them, then settles. */
  public void speak(Activity goblin, String words) {
    SpeechRecognizer.queueResult(words);
    View mic = goblin.findViewById(R.id.voice_mic);
    mic.performLongClick();
    long t = SystemClock.uptimeMillis();
    mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 50, 0));
    settle();
  }

  /**
   * Registers a new merchant: number and password on UserRegister (agreement ticked), then the
   * profile with the shop's name, 北京 as the area menu sets it, an address and the number; settles.
   */
  public void registerMerchant(String number, String password, String shop) throws ClassNotFoundException {
    Activity register = launch(new Intent(RuntimeEnvironment.getApplication(), com.belritia.app.UserRegister.class));
    for (int id : new int[] {R.id.user_name, R.id.password, R.id.re_password})
      ((TextView) register.findViewById(id)).setText(id == R.id.user_name ? number : password);
    tap(register.findViewById(R.id.cb_user_agreement));
    tap(register.findViewById(R.id.submit));
    settle();
    Activity profile = next();
    for (int id : new int[] {R.id.et_name, R.id.tv_area, R.id.et_address, R.id.et_phone})
      ((TextView) profile.findViewById(id)).setText(id == R.id.et_phone ? number : id == R.id.tv_area ? "北京" : shop);
    tap(profile.findViewById(R.id.tv_confirm));
    settle();
  }

  /** Fills a quote form (unit price, number; 王五 at 海淀区五道口3号, 13800000003), sends it for 5 days and settles. */
  public void sendQuote(Activity form, String price, String number) {
    int[] ids = {R.id.et_unityuan, R.id.add_num, R.id.show_address, R.id.tv_contact, R.id.tv_telephone};
    String[] words = {price, number, "海淀区五道口3号", "王五", "13800000003"};
    for (int i = 0; i < ids.length; i++) ((TextView) form.findViewById(ids[i])).setText(words[i]);
    tap(form.findViewById(R.id.bt_btn));
    android.app.Dialog days = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    ((TextView) days.findViewById(R.id.et_content)).setText("5");
    tap(days.findViewById(R.id.tv_confirm));
    settle();
  }

  /**
   * Scrolls v into the window as a user would (the scroll views that hold it move), and fails
   * unless it then lies wholly on the phone's screen with a size, where a user can see and tap it.
   */
  public static <T extends View> T onScreen(T v) {
    shadowOf(Looper.getMainLooper()).idle(); // laid out anew after what was typed, as the user sees it
    v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
    shadowOf(Looper.getMainLooper()).idle();
    Rect r = new Rect();
    if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0 || !v.getGlobalVisibleRect(r)
        || r.width() != v.getWidth() || r.height() != v.getHeight()) {
      String id = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
      throw new AssertionError(id + " is not on the screen: " + v.getWidth() + "x" + v.getHeight() + " shows " + r);
    }
    return v;
  }

  /** Drags a finger over a pull-to-refresh list: down (its top shown) reloads it, up (scrolled to its end first) pages on; then settles. */
  public void pull(ViewGroup refresh, boolean down) {
    settle();
    for (int i = 0; !down && i < refresh.getChildCount(); i++)
      if (refresh.getChildAt(i) instanceof android.widget.AbsListView) {
        android.widget.AbsListView list = (android.widget.AbsListView) refresh.getChildAt(i);
        while (list.canScrollVertically(1)) list.scrollListBy(list.getHeight());
      }
    long t = SystemClock.uptimeMillis();
    float from = down ? 100 : 500, to = down ? 500 : 100;
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, from, 0));
    for (int i = 1; i <= 10; i++)
      refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, from + (to - from) * i / 10, 0));
    refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, to, 0));
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the lists load a second after the pull
    settle();
  }

  /** Taps v where it lies on the screen, after scrolling to it (see onScreen). */
  public static void tap(View v) {
    onScreen(v).performClick();
  }

  /** The texts of the visible TextViews under v (with their ids), one per line. */
  public static String texts(View v) {
    StringBuilder sb = new StringBuilder();
    collect(v, sb);
    return sb.toString();
  }

  private static void collect(View v, StringBuilder sb) {
    if (v.getVisibility() != View.VISIBLE) return;
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) {
        String id = v.getId() != View.NO_ID && (v.getId() >>> 24) == 0x7f
            ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        sb.append(v.getClass().getSimpleName()).append(id).append(": ").append(t).append('\n');
      }
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), sb);
    }
  }
}
