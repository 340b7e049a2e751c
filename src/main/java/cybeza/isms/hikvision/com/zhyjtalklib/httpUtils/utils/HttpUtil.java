/*
 * Answers network questions for the library: whether an active connection exists, what type it is,
 * and which IP address a URL's host resolves to. The connectivity checks all read
 * ConnectivityManager's active network, either through the application object from
 * BaseApplication.getIns() or through a Context the caller passes.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;

/**
 * Http网络请求工具类
 */

public class HttpUtil {

    /**
     * 判断是否连接上网络
     */
    public static boolean isNetWorkConnected() {
        // Uses the application singleton, so it needs no Context but works only after
        // BaseApplication has been created.
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication
                .getIns().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * 根据Context获取网络连接状态
     *
     * @param context
     * @return
     */
    public static boolean isNetWorkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetInfo != null && activeNetInfo.isConnected();
    }

    /**
     * 返回网络类型
     *
     * @param context
     * @return 当前连接的网络类型，-1 无网络
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected())
            return activeNetInfo.getType();
        // -1 means there is no connected active network; otherwise the value is one of
        // ConnectivityManager's TYPE_ constants, such as TYPE_WIFI.
        return -1;
    }

    public static String getInetAddress(String url) {
        if (null == url) {
            return null;
        }
        if (url.startsWith("https://")) {
            url = url.replace("https://", "");
        } else if (url.startsWith("http://")) {
            url = url.replace("http://", "");
        }

        String ipAddress = null;
        InetAddress inetAddress = null;
        try {
            // May perform a DNS lookup that blocks the calling thread; a name that cannot be
            // resolved goes to the catch, and the method returns null.
            inetAddress = InetAddress.getByName(url);
            if (inetAddress != null) {
                ipAddress = inetAddress.getHostAddress();
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        return ipAddress;
    }
}
