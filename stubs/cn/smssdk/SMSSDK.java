// Stand-in for SMSSDK (SMS verification codes). No SMS leaves this machine: getVerificationCode makes a
// random 4-digit code for the number and keeps it here; submitVerificationCode succeeds only with the
// code last sent to that number (once), else fails.
// Results go to every registered EventHandler's afterEvent(event, result, data) on the main thread:
//   success: result RESULT_COMPLETE, data a HashMap with "country" and "phone";
//   failure: result RESULT_ERROR, data a Throwable whose message is the status code:
//            "457" phone number format wrong (get), "468" wrong or no code (submit).
// TEST HOOK: SMSSDK.lastCodeSentTo(phone) returns the code last sent to that number (null if none).
// The app itself never reads it.
package cn.smssdk;

import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.remove(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    public static void getVerificationCode(String country, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            deliver(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new Throwable("457"));
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        synchronized (codes) {
            codes.put(phone, code);
        }
        deliver(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, info(country, phone));
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        boolean ok;
        synchronized (codes) {
            String sent = codes.get(phone);
            ok = sent != null && sent.equals(code);
            if (ok) {
                codes.remove(phone);
            }
        }
        if (ok) {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, info(country, phone));
        } else {
            deliver(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("468"));
        }
    }

    /** Test hook: the code last sent to phone and not yet used, or null. */
    public static String lastCodeSentTo(String phone) {
        synchronized (codes) {
            return codes.get(phone);
        }
    }

    private static HashMap<String, Object> info(String country, String phone) {
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("country", country);
        data.put("phone", phone);
        return data;
    }

    private static void deliver(final int event, final int result, final Object data) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<EventHandler> copy;
                synchronized (handlers) {
                    copy = new ArrayList<EventHandler>(handlers);
                }
                for (EventHandler h : copy) {
                    h.afterEvent(event, result, data);
                }
            }
        });
    }
}
