/*
 * Loads the native "hcnetsdk" library through JNA on the first getInstance call and returns that
 * same binding afterward.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import com.sun.jna.Native;

public enum HCNetSDKJNAInstance {
    CLASS;    // 定义静态枚举类

    private static HCNetSDKByJNA netSdk = null;

    // 获取
    public static HCNetSDKByJNA getInstance() {
        if (null == netSdk) {
            netSdk = Native.loadLibrary("hcnetsdk", HCNetSDKByJNA.class);
        }
        return netSdk;
    }
}
