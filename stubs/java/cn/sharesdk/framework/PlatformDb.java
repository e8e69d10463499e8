/* Stand-in for ShareSDK's PlatformDb: the signed-in account of one platform. The stand-in account is made from the
   platform's name (user id "<name>_user", user name "<name> user"). */
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class PlatformDb {
    private final String platformName;
    private String userId;
    private String userName;
    private String userIcon;
    private String token;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    void signIn() {
        String key = platformName.toLowerCase(Locale.ROOT);
        userId = key + "_user";
        userName = platformName + " user";
        userIcon = "";
        token = key + "_token";
    }

    void removeAccount() {
        userId = null;
        userName = null;
        userIcon = null;
        token = null;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getToken() {
        return token;
    }

    public boolean isValid() {
        return token != null;
    }

    /** The account as JSON; "unionid" is the id shared across one vendor's platforms (here the user id). */
    public String exportData() {
        JSONObject json = new JSONObject();
        try {
            json.put("userID", userId);
            json.put("unionid", userId);
            json.put("nickname", userName);
            json.put("icon", userIcon);
            json.put("token", token);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
