// Stand-in for ShareSDK's OnekeyShare (one-key share UI). Nothing leaves this machine: show() shares
// straight to the platform set by setPlatform, or else shows a list of the platforms (and any
// setCustomerLogo entries) to pick from. A share runs the ShareContentCustomizeCallback, is recorded,
// and then the PlatformActionListener set by setCallback (if any) gets onComplete(platform,
// Platform.ACTION_SHARE, {}) on the main thread.
// TEST HOOK: OnekeyShare.shared() lists the recorded shares (ShareParams; key "platform" holds the
// platform name); OnekeyShare.clearShared() empties it.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class OnekeyShare {
    private static final List<Platform.ShareParams> shared = new ArrayList<Platform.ShareParams>();
    private static final Platform[] PLATFORMS = {new Wechat(), new WechatMoments(), new QQ(), new QZone(),
            new SinaWeibo(), new TencentWeibo(), new ShortMessage()};

    private final HashMap<String, Object> params = new HashMap<String, Object>();
    private final List<String> logoLabels = new ArrayList<String>();
    private final List<View.OnClickListener> logoListeners = new ArrayList<View.OnClickListener>();
    private String platform;
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void disableSSOWhenAuthorize() {
        params.put("disableSSO", true);
    }

    public void setTitle(String title) {
        params.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.put("text", text);
    }

    public void setImagePath(String imagePath) {
        params.put("imagePath", imagePath);
    }

    public void setFilePath(String filePath) {
        params.put("filePath", filePath);
    }

    public void setUrl(String url) {
        params.put("url", url);
    }

    public void setComment(String comment) {
        params.put("comment", comment);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setSiteUrl(String siteUrl) {
        params.put("siteUrl", siteUrl);
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * The logo bitmap is ignored and only the label is listed, whereas OnekeyShare shows the logo
     * as that entry's icon.
     */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
        logoLabels.add(label);
        logoListeners.add(listener);
    }

    public void show(final Context context) {
        if (platform != null) {
            share(byName(platform));
            return;
        }
        final int n = PLATFORMS.length;
        String[] items = new String[n + logoLabels.size()];
        for (int i = 0; i < n; i++) {
            items[i] = PLATFORMS[i].getName();
        }
        for (int i = 0; i < logoLabels.size(); i++) {
            items[n + i] = logoLabels.get(i);
        }
        // A plain text list takes the place of OnekeyShare's grid of platform icons.
        new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which < n) {
                    share(PLATFORMS[which]);
                } else {
                    logoListeners.get(which - n).onClick(new View(context));
                }
            }
        }).show();
    }

    private void share(final Platform target) {
        Platform.ShareParams sp = new Platform.ShareParams(params);
        sp.set("platform", target.getName());
        // silent is only recorded with the share; there is no edit page here for it to skip, as
        // OnekeyShare's silent mode does.
        sp.set("silent", silent);
        if (customizeCallback != null) {
            customizeCallback.onShare(target, sp);
        }
        synchronized (shared) {
            shared.add(sp);
        }
        // Every share ends in onComplete with an empty result map; onError and onCancel are never
        // called, unlike OnekeyShare, which reports failed and cancelled shares.
        final PlatformActionListener listener = callback;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(target, Platform.ACTION_SHARE, new HashMap<String, Object>());
                }
            });
        }
    }

    private static Platform byName(String name) {
        for (Platform p : PLATFORMS) {
            if (p.getName().equals(name)) {
                return p;
            }
        }
        return new Platform() {
            @Override
            public String getName() {
                return name;
            }
        };
    }

    /** Test hook: the shares recorded so far. */
    public static List<Platform.ShareParams> shared() {
        synchronized (shared) {
            return new ArrayList<Platform.ShareParams>(shared);
        }
    }

    /** Test hook: forgets the recorded shares. */
    public static void clearShared() {
        synchronized (shared) {
            shared.clear();
        }
    }
}
