// Stand-in for ShareSDK's Platform: a share target named by getName(), the action codes reported to a
// PlatformActionListener, and ShareParams (the fields of one share, by key).
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_GETTING_FRIEND_LIST = 2;
    public static final int ACTION_SENDING_DIRECT_MESSAGE = 5;
    public static final int ACTION_FOLLOWING_USER = 6;
    public static final int ACTION_TIMELINE = 7;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    /**
     * Only getName is here; ShareSDK's Platform itself also shares, authorizes and reports to a
     * PlatformActionListener.
     */
    public abstract String getName();

    public static class ShareParams {
        private final HashMap<String, Object> params;

        public ShareParams() {
            this(new HashMap<String, Object>());
        }

        public ShareParams(HashMap<String, Object> params) {
            this.params = new HashMap<String, Object>(params);
        }

        public void set(String key, Object value) {
            params.put(key, value);
        }

        public Object get(String key) {
            return params.get(key);
        }

        public String getText() {
            return (String) params.get("text");
        }

        public void setText(String text) {
            params.put("text", text);
        }

        public String getTitle() {
            return (String) params.get("title");
        }

        public void setTitle(String title) {
            params.put("title", title);
        }

        public String getUrl() {
            return (String) params.get("url");
        }

        public void setUrl(String url) {
            params.put("url", url);
        }

        public String getImagePath() {
            return (String) params.get("imagePath");
        }

        public void setImagePath(String imagePath) {
            params.put("imagePath", imagePath);
        }

        public HashMap<String, Object> toMap() {
            return new HashMap<String, Object>(params);
        }
    }
}
