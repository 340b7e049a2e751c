/*
 * Stores the library's login and connection settings as strings in one private SharedPreferences
 * file, named by the app's package name followed by sharedPreferences. Each setting has a setter
 * that writes its key and commits at once, and a getter that reads it back, returning an empty
 * string if the key was never written. Every call looks the file up again through
 * BaseApplication.getIns(), so this class caches nothing, and the application must exist before
 * any call.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;

/**
 * 类说明：  SharePreferences工具类
 */
public class SharePrefsUtils {
    /*SharedPreferences文件名称*/
    final static String PREFERENCES_NAME = "sharedPreferences";
    /**
     * Keys inside the preferences file; renaming one leaves any value stored under the old name
     * unreadable by these getters.
     */
    final static String SESSION_ID = "SESSION_ID";
    final static String USERNAME = "USERNAME";
    final static String EZ_ACCESS_TOKEN = "EZ_ACCESS_TOKEN";
    final static String EZ_APP_KEY = "EZ_APP_KEY";
    final static String UMENG_DEVICE_TOKEN = "UMENG_DEVICE_TOKEN";
    final static String SERVER_IP = "SERVER_IP";
    final static String SERVER_PORT = "SERVER_PORT";
    final static String SUB_EZ_ACCESSTOKEN = "SUB_EZ_ACCESSTOKEN";
    final static String SUB_EZ_ACCOUNTID = "SUB_EZ_ACCOUNTID";

    //=============读写SESSION_ID=====================
    public static void setSessionID(String sessionID) {
        // For a package named com.example.app the file is com.example.appsharedPreferences, since
        // no separator is inserted.
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // ignored; passing null to putString removes the key, so the getter then returns an empty
        // string.
        sharedPreferences.edit().putString(SESSION_ID, sessionID).commit();
    }

    public static String getSessionID() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // An empty string means both "never set" and "set to empty", so callers cannot tell the
        // two apart.
        return sharedPreferences.getString(SESSION_ID, "");
    }


    //=============读写USERNAME=====================
    public static void setUsername(String username) {
        // Same pattern as setSessionID: open the shared file, put one key, commit.
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(USERNAME, username).commit();
    }

    public static String getUsername() {
        // Android caches SharedPreferences by file name, so repeating the lookup in each getter
        // reuses the same loaded instance.
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(USERNAME, "");
    }

    //==============读写使用者的ez的accessToken===============
    public static void setEZAccessToken(String ezAccessToken) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Stored as plain text in the app's private preferences under EZ_ACCESS_TOKEN; the
        // sub-account token has its own key, so the two never overwrite each other.
        sharedPreferences.edit().putString(EZ_ACCESS_TOKEN, ezAccessToken).commit();
    }

    public static String getEZAccessToken() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(EZ_ACCESS_TOKEN, "");
    }

    //===============读写ez的APPKEY=================
    public static void setEZAppKey(String ezAppKey) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(EZ_APP_KEY, ezAppKey).commit();
    }

    public static String getEZAppKey() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Returns an empty string until setEZAppKey has stored a value.
        return sharedPreferences.getString(EZ_APP_KEY, "");
    }

    //===============读写UMeng的DeviceToken=================
    public static void setDeviceToken(String token) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Overwrites any earlier token; only the latest value is kept.
        sharedPreferences.edit().putString(UMENG_DEVICE_TOKEN, token).commit();
    }

    public static String getDeviceToken() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(UMENG_DEVICE_TOKEN, "");
    }

    //===============读写服务IP=================
    public static void setServerIp(String ip) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The IP is stored exactly as given; nothing here checks its format.
        sharedPreferences.edit().putString(SERVER_IP, ip).commit();
    }

    public static String getServerIp() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SERVER_IP, "");
    }

    //===============读写服务的端口=================
    public static void setServerPort(String port) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The port is kept as a string, so callers that need a number must parse it and handle the
        // empty default.
        sharedPreferences.edit().putString(SERVER_PORT, port).commit();
    }

    public static String getServerPort() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SERVER_PORT, "");
    }



    //==============读写子账号的ez的accessToken===============
    public static void setEZSubAccessToken(String ezSubAccessToken) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(SUB_EZ_ACCESSTOKEN, ezSubAccessToken).commit();
    }

    public static String getEZSubAccessToken() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SUB_EZ_ACCESSTOKEN, "");
    }
    //=====================读写子账号的萤石accountId=================
    public static void setEZSubAccountId(String ezSubAccountId) {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Like the token, the account id is a plain string key; each is read back on its own, so
        // one can be set without the other.
        sharedPreferences.edit().putString(SUB_EZ_ACCOUNTID, ezSubAccountId).commit();
    }

    public static String getEZSubAccountId() {
        SharedPreferences sharedPreferences = BaseApplication.getIns().getSharedPreferences(PhoneUtils.getPackageName() + PREFERENCES_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(SUB_EZ_ACCOUNTID, "");
    }
  
}
