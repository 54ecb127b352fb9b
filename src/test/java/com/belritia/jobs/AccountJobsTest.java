package com.belritia.jobs;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import com.belritia.app.AppTestRunner;
import com.belritia.app.MoneyMain;
import com.belritia.app.R;
import com.belritia.app.start.AppHost;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Wallet, verification, profile, subscriptions and jobs (seeker and employer), against the backend stand-in. */
@RunWith(AppTestRunner.class)
public class AccountJobsTest {
  private final AppHost host = new AppHost();
  private final Context app = RuntimeEnvironment.getApplication();

  @Before
  public void start() throws Exception {
    backend.Backend.startAsProxy();
    login(1001, "13800000001", 0);
  }

  @After
  public void stop() {
    backend.Backend.stop();
  }

  private void login(int id, String name, int isPer) {
    app.getSharedPreferences("belritia", Context.MODE_PRIVATE).edit()
        .putInt("userId", id).putString("userName", name).putString("passWord", "123456")
        .putInt("isPer", isPer).putBoolean("is_login", true).commit();
  }

  private static String texts(Activity a) {
    return AppHost.texts(a.getWindow().getDecorView());
  }

  /** Wallet: the balance, then a transfer to another user with the pay password, and the balance after it. */
  @Test
  public void walletTransferMovesMoney() throws Exception {
    Activity money = host.launch(new Intent(app, MoneyMain.class));
    assertEquals("1000", text(money, R.id.money));
    money.findViewById(R.id.kymoney_zz).performClick();
    Activity transfer = host.next();
    ((EditText) transfer.findViewById(R.id.user)).setText("13800000002");
    transfer.findViewById(R.id.submit).performClick();
    host.settle();
    Activity amount = host.next();
    assertEquals("李四", text(amount, R.id.nicheng));
    ((EditText) amount.findViewById(R.id.money)).setText("100");
    amount.findViewById(R.id.confirm).performClick();
    Dialog pwd = ShadowDialog.getLatestDialog();
    ((EditText) pwd.findViewById(R.id.password)).setText("123456");
    pwd.findViewById(R.id.submit).performClick();
    host.settle();
    assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
    assertEquals("900", text(host.next(), R.id.money));
  }

  private static String text(Activity a, int id) {
    return ((TextView) a.findViewById(id)).getText().toString();
  }
}
