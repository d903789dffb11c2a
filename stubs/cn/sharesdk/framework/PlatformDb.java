// Stand-in for ShareSDK (cn.sharesdk.framework.PlatformDb), written from the app's callers: the stored
// account of a platform. Nobody can sign in here, so it holds nothing.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

/** Account data of a platform (empty: no sign-in is possible in this build). */
public class PlatformDb {

    private final Map<String, String> values = new HashMap<>();

    public String get(String key) {
        return values.get(key);
    }

    public String getToken() {
        return "";
    }

    public String getUserId() {
        return "";
    }

    public String getUserName() {
        return "";
    }

    public String getUserIcon() {
        return "";
    }

    void clear() {
        values.clear();
    }
}
