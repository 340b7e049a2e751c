/*
 * Reads device and app details through the application context from BaseApplication.getIns(), so
 * every method needs the application to exist before it is called.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;

public final class PhoneUtils {


    /**
     * 获取MAC地址
     *
     * @return
     */
    public static String getMACAddress() {
        WifiManager wifiManager = (WifiManager) BaseApplication.getIns().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getMacAddress();
    }

    /**
     * 判断是否连接上网络
     */
    public static boolean isNetWorkConnected() {
        // Same check as HttpUtil.isNetWorkConnected, but it reaches the service through
        // getApplicationContext.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication
                .getIns().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }


    /**
     * 获取app包名
     *
     * @return
     */
    public static String getPackageName() {
        // SharePrefsUtils starts its preferences file name with this value, so a different package
        // name means a different file is read.
        return BaseApplication.getIns().getApplicationContext().getPackageName();
    }
}
