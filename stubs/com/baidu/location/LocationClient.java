// Stand-in for the Baidu location SDK's LocationClient. There is no positioning here: the fix is
// the place the system property baidu.location gives, as
// "lat,lng,city[,district[,street[,streetNumber[,province]]]]", by default central Beijing
// (北京市东城区). Each start() and requestLocation() reports one fix, on the main thread, to every
// registered listener.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    public static final String DEFAULT_LOCATION = "39.9042,116.4074,北京市,东城区,东长安街,1号,北京市";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The option is kept but changes nothing in the reported fix, such as its coordinate type or
     * whether the address is filled in.
     */
    public void setLocOption(LocationClientOption option) { this.option = option; }
    public LocationClientOption getLocOption() { return option; }

    /**
     * Reports one fix and never repeats it; the Baidu client keeps reporting every scanSpan
     * milliseconds when that is set, which this stub ignores.
     */
    public void start() {
        started = true;
        report();
    }

    public void stop() { started = false; }
    public boolean isStarted() { return started; }

    public int requestLocation() {
        if (!started) return 1;
        report();
        return 0;
    }

    /** The fix the setting gives (or the default). */
    public static BDLocation currentFix() {
        String setting = System.getProperty("baidu.location", DEFAULT_LOCATION);
        String[] f = setting.split(",", -1);
        double lat = Double.parseDouble(f[0].trim());
        double lng = Double.parseDouble(f[1].trim());
        String city = part(f, 2);
        String province = f.length > 6 ? part(f, 6) : city;
        Address address = new Address(province, city, part(f, 3), part(f, 4), part(f, 5));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        return new BDLocation(lat, lng, address, time);
    }

    private static String part(String[] f, int i) {
        return f.length > i ? f[i].trim() : "";
    }

    private void report() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                BDLocation fix = currentFix();
                for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
            }
        });
    }
}
