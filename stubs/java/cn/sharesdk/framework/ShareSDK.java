/* Stand-in for Mob ShareSDK (cn.sharesdk.framework), a sign-in and sharing service not rebuilt here: one Platform
   object per platform name, kept for the life of the process as the SDK does. */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public final class ShareSDK {
    private static final Map<String, Platform> PLATFORMS = new HashMap<>();

    private ShareSDK() {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }
}
