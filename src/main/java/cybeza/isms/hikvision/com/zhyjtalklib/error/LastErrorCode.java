package cybeza.isms.hikvision.com.zhyjtalklib.error;

/**
 * Error code values used with ErrorsManager. getErrorString has text for only some of them and
 * shows the number for the rest. The values are not all distinct: ERROR_DEVICE_OFFLINE and
 * ERROR_GET_NET_DATA_FAIL are both 5609, and ERROR_WEB_SN_IllEGAL_102007 equals
 * ERROR_WEB_DEVICE_SN_ERROR. A switch can list only one of each pair, and a stored code can't tell
 * the two apart. RTSP and play SDK codes are stored as a base plus the raw code.
 * ERROR_RTSP_DEVICE_CONNECTION_LIMIT is ERROR_RTSP_BASE_ERROR plus 410, and a raw play SDK code 5
 * would be stored as 8005. Constants with a numeric suffix carry their own value in the name.
 * ERROR_WEB_USERNAME_PHONE_ERROR and ERROR_WEB_USERNAME_MAIL_ERROR are 101013 followed by one more
 * digit, 1 or 2.
 */
public class LastErrorCode {


	/**
	 * Zero is also what getLastError returns on a thread where nothing was set, so it reads as no
	 * error.
	 */
	public static final int ERROR_DEFALT = 0;
	/**
	 * Minus one has no case in getErrorString, so it gets the generic label with the number.
	 */
	public static final int ERROR_UNKNOW = -1;

	/**
	 * Intercom EXCEPTION
	 */
	public static final int ERROR_INTERCOM_EXCEPTION = 5200;

	/**
	 * Intercom occupy
	 */
	public static final int ERROR_INTERCOM_OCCUPY = 5201;

	/**
	 * Intercom start fail
	 */
	public static final int ERROR_INTERCOM_START_FAIL = 5202;

	/**
	 * Intercom audio error
	 */
	public static final int ERROR_INTERCOM_AUDIO_ERROR = 5203;

	/**
	 * play back no recording.
	 */
	public static final int ERROR_NO_RECORD_FILE = 5300;

	/**
	 * play back exception
	 */
	public static final int ERROR_PLAYBACK_EXCEPTION = 5301;

	/**
	 * play exception
	 */
	public static final int ERROR_PLAY_EXCEPTION = 5302;

	/**
	 * record start fail
	 */
	public static final int ERROR_RECORD_START = 5500;

	/**
	 * record fail, insufficient space
	 */
	public static final int ERROR_RECORD_FULL = 5501;

	/**
	 * record transform system failure.
	 */
	public static final int ERROR_RECORD_SYSTEMTRANSFORM = 5502;


	/**
	 * devcie offline fail
	 **/
	public static final int ERROR_DEVICE_OFFLINE = 5609;

	/**
	 * net work time out.
	 */
	public static final int ERROR_NETWORK_NOT_REACHABLE = 5600;

	/**
	 * Protocol format error
	 */
	public static final int ERROR_PROTOCOL_FORMAT_ERROR = 5601;

	/**
	 * application password wrong.
	 */
	public static final int ERROR_APPLICATION_PASSWORD_WRONG = 5602;

	/**
	 * application password not match.
	 */
	public static final int ERROR_APPLICATION_PASSWORD_NOT_MATCH = 5603;

	/**
	 * call system api error.
	 */
	public static final int ERROR_OS_ERROR = 5604;

	/**
	 * malloc error
	 */
	public static final int ERROR_MALLOC_ERROR = 5605;

	/**
	 * parameter error
	 */
	public static final int ERROR_PARAMETER_ERROR = 5606;

	/**
	 * consecution error
	 */
	public static final int ERROR_CONSECUTION_ERROR = 5607;

	/**
	 * device not support.
	 */
	public static final int ERROR_UNSUPPORT_CODE = 5608;

	/**
	 * get net data fail
	 **/
	public static final int ERROR_GET_NET_DATA_FAIL = 5609;

	/**
	 * system exception.
	 */
	public static final int ERROR_WEB_SERVER_EXCEPTION = 99999;
	/**
	 * net is unreachable.
	 */
	public static final int ERROR_WEB_NET_EXCEPTION = 99991;
	/**
	 * username error.
	 */
	public static final int ERROR_WEB_USERNAME_ERROR = 101013;
	/**
	 * username is not phone or mail.
	 */
	public static final int ERROR_WEB_USERNAME_PHONE_ERROR = 1010131;
	/**
	 * username is not mail
	 */
	public static final int ERROR_WEB_USERNAME_MAIL_ERROR = 1010132;
	/**
	 * username illegal.
	 */
	public static final int ERROR_WEB_USERNAME_ILLEGAL = 101001;
	/**
	 * 验证码
	 */
	public static final int ERROR_VERIFY_CODE_ERROR = 101011;

	/**
	 * Password wrong.
	 */
	public static final int ERROR_WEB_PASSWORD_ERROR = 101014;
	/**
	 * Account locked.
	 */
	public static final int ERROR_WEB_USER_LOCKED = 101015;

	/**
	 * Password illegal.
	 */
	public static final int ERROR_WEB_PASSWORD_ILLEGAL = 101003;

	/**
	 * access token is inviald.
	 */
	public static final int ERROR_WEB_ACCESS_TOKEN_INVAILD = 110002;
	/**
	 * access token is expire.
	 */
	public static final int ERROR_WEB_ACCESS_TOKEN_EXPIRE = 110003;
	
	/**
	 * This code has no description here. getErrorString returns a fixed literal sentence for it
	 * instead of a resource string.
	 */
	public static final int ERROR_WEB_ACCESS_TOKEN_REPLAY = 110012;

	/**
	 * device online, add repeat
	 */
	public static final int ERROR_WEB_DEVICE_ONLINE_ADD_OWN_AGAIN = 120020;

	/**
	 * device online, add repeat
	 */
	public static final int ERROR_WEB_DEVICE_ONLINE_ADD_OWN_AGAIN_120017 = 120017;

	/**
	 * device offline, add repeat
	 */
	public static final int ERROR_WEB_DEVICE_OFFLINE_ADD_OWN_AGAIN = 120029;

	/**
	 * device online, added by other account
	 */
	public static final int ERROR_WEB_DEVICE_ONLINE_ADD_OTHER_ACCOUNT = 120022;

	/**
	 * device offline, added by other account
	 */
	public static final int ERROR_WEB_DEVICE_OFFLINE_ADD_OTHER_ACCOUNT = 120024;

	/**
	 * device not exit.
	 */
	public static final int ERROR_WEB_DEVICE_NOT_EXIT = 120002;

	/**
	 * device is offline
	 */
	public static final int ERROR_WEB_DIVICE_NOT_ONLINE = 120023;

	/**
	 * device is offline
	 */
	public static final int ERROR_WEB_DIVICE_NOT_ONLINE_400901 = 400901;

	/**
	 * device is offline
	 */
	public static final int ERROR_WEB_DIVICE_NOT_ONLINE_120007 = 120007;

	/**
	 * device response error
	 */
	public static final int ERROR_WEB_DEVICE_RESONPSE = 120008;

	/**
	 * sn code error
	 */
	public static final int ERROR_WEB_DEVICE_SN_ERROR = 102007;

	/**
	 * Verify code error.
	 */
	public static final int ERROR_WEB_VERIFY_CODE_ERROR = 120010;

	/**
	 * device not support wifi connect.
	 */
	public static final int ERROR_WEB_WIFI_CONNECT = 120012;

	/**
	 * device added by other.
	 */
	public static final int ERROR_WEB_DEVICE_ADD_BY_OTHER = 120013;

	/**
	 * SN is not exsit.
	 */
	public static final int ERROR_WEB_SN_IllEGAL_120014 = 120014;

	/**
	 * device format error.
	 */
	public static final int ERROR_WEB_DEVICE_FORMAT = 120016;

	/**
	 * SN is not exsit.
	 */
	public static final int ERROR_WEB_SN_IllEGAL_102007 = 102007;

	/**
	 * device limit
	 */
	public static final int ERROR_WEB_DEVICE_NO_OUT_LIMIT_ERROR = 105043;

	/**
	 * camera not exit.
	 */
	public static final int ERROR_WEB_CAMERA_NOTEXIT = 102001;

	/**
	 * camera has added .
	 */
	public static final int ERROR_WEB_CAMERA_ADDED_MORE = 102002;

	/**
	 * error not indoor.
	 */
	public static final int ERROR_NOT_INDOOR = 20002;

	/**
	 * error EZOPENSDK_ERROR_NET_WORK.
	 */
	public static final int ERROR_NET_WORK = 120006;

	/**
	 * unbound account
	 */
	public static final int ERROR_Unbound_EZAccount = 10011;

	/**
	 * web network exception
	 */
	public static final int ERROR_WEB_NETWORK_EXCEPTION = 10000;

	/**
	 * ISMS。手机号相关
	 */
	public static final int ERROR_SMS_TO_MUCH = 101041;

	/**
	 * CAS search playback file error, no file found.
	 */
	public static final int ERROR_CAS_PLAYBACK_NO_FILE_FOUND = 380070;

	/**
	 * CAS search playback file error, no file matched.
	 */
	public static final int ERROR_CAS_PLAYBACK_NO_FILE_MATCHED = 380067;

	/**
	 * RTSP base error
	 */
	public static final int ERROR_RTSP_BASE_ERROR = 340000;

	/**
	 * RTSP device connection reached limit.
	 */
	public static final int ERROR_RTSP_DEVICE_CONNECTION_LIMIT = 340410;

	/**
	 * Play sdk base error
	 */
	public static final int ERRIR_PLAYSDK_BASE_ERROR = 8000;

	// 设备和平台ID重复
	public static final int ERROR_DEVICE_ONLINE_NOT_ADD = 120021;

	//重命名设备
	public static final int RENAME_DEVICE_ERROR = 120018;

	/**
	 * webse UNKNOWN错误
	 */
	public static final int ERROR_WEB_DEVICE_UNKNOW = 1001;

	/**
	 * kEZOpenSDKErrorNoData
	 */
	public static final int ERROR_WEB_DEVICE_NO_DATA = 10005;
}
