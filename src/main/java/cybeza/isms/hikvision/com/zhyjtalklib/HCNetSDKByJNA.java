/*
 * Declares two native functions and the two structures they are handed, for JNA to bind. Both
 * structures are laid out in their FieldOrder order, with each byte array inline at its fixed
 * length. Adding, resizing or reordering a field shifts every later offset the native code reads.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import com.sun.jna.Library;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/**
 * hcnetsdk本地库的JNA接口，由HCNetSDKJNAInstance加载
 */
public interface HCNetSDKByJNA extends Library {

    /**
     * 云子账号登录信息，字段顺序和长度与本地库一致
     */
    @Structure.FieldOrder({"sEzvizServerAddress", "wPort", "sUrl", "sAccessToken", "sDeviceID",
            "sClientType", "sFeatureCode", "sOsVersion", "sNetType", "sSdkVersion", "sAppID"})
    class NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO extends Structure {
        public byte[] sEzvizServerAddress = new byte[128];
        // A Java short is 16 bits and signed, so a port above 32767 must be stored as its wrapped
        // negative value.
        public short wPort;
        public byte[] sUrl = new byte[256];
        public byte[] sAccessToken = new byte[128];
        public byte[] sDeviceID = new byte[64];
        public byte[] sClientType = new byte[32];
        public byte[] sFeatureCode = new byte[64];
        public byte[] sOsVersion = new byte[32];
        public byte[] sNetType = new byte[32];
        public byte[] sSdkVersion = new byte[32];
        public byte[] sAppID = new byte[64];
    }

    /**
     * 登录成功后由本地库填写的设备信息
     */
    @Structure.FieldOrder({"sSerialNumber"})
    class NET_DVR_DEVICEINFO_V40 extends Structure {
        public byte[] sSerialNumber = new byte[64];
    }

    int NET_DVR_CreateOpenEzvizUser(Pointer lpLoginInfo, Pointer lpDeviceInfo);

    int NET_DVR_GetLastError();
}
