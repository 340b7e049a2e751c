package cybeza.isms.hikvision.com.zhyjtalklib;

/**
 * Shared constants: message codes for camera query and add results, model prefixes separating
 * indoor from outdoor units, and server endpoint settings.
 */
public class ZHYJConstants {
    public static final int MSG_QUERY_CAMERA_SUCCESS = 7;
    public static final int MSG_QUERY_CAMERA_FAIL = 6;
    public static final int MSG_ADD_CAMERA_SUCCESS = 10;
    public static final int MSG_ADD_CAMERA_FAIL = 12;
    public static final int PLAY_OPENDOOR_TYPE = 1;
    public static final String INDOOR_DEVICE_PREFIX = "DS-KH";//室内机
    public static final String OUTDOOR_DEVICE_PREFIX = "DS-KD";//室外机

    /**
     * These three fields are not final, so code can reassign them at runtime.
     */
    public static String HTTP_URL = "https://open.ys7.com:443/api/device/transmission";
    public static String EZVIZ_SERVER_ADDRESS = "https://open.ys7.com";//服务器地址
    public static int EZVIZ_SERVER_PORT = 443;//服务器端口号

}
