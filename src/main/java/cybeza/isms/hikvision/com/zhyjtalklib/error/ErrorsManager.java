/*
 * Keeps the last error code for each thread and turns error codes into user-facing strings from
 * the app resources. Callers store a code with a setter, read it back on the same thread with
 * getLastError, and pass it to getErrorString for display. The RTSP and play-SDK setters first
 * shift their codes into separate ranges.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.error;

import android.content.Context;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;
import cybeza.isms.hikvision.com.zhyjtalklib.R;

public class ErrorsManager {

	private static ErrorsManager mInstance;

	/**
	 * 最后一个错误码
	 */
	private final ThreadLocal<Integer> mThreadLocal ;
	/**
	 * context
	 */
	private final Context mContext;

	/**
	 * 获取实例
	 *
	 * @return 单例
	 */
	public static synchronized ErrorsManager getInstance() {
		if (null == mInstance) {
			mInstance = new ErrorsManager();
		}
		return mInstance;
	}

	/**
	 * 构造函数
	 */
	private ErrorsManager() {
		mThreadLocal = new ThreadLocal<>();
		// Taken once, on the first getInstance call, and kept for as long as the singleton lives.
		mContext = BaseApplication.getIns();
	}

	/**
	 * 设置最后一个错误码
	 *
	 * @param errorCode
	 */
	public void setLastError(int errorCode) {
		// Only the calling thread sees this value.
		mThreadLocal.set(errorCode);
	}

	public void setLastErrorRTSP(int errorCode) {
		// Adds 340000, so RTSP code 410 is stored as 340410, the value of
		// ERROR_RTSP_DEVICE_CONNECTION_LIMIT.
		mThreadLocal.set(LastErrorCode.ERROR_RTSP_BASE_ERROR + errorCode);
	}

	public void setLastErrorPlaySDK(int errorCode) {
		// Adds 8000: play-SDK code 0 becomes 8000, which getErrorString maps to the playback
		// exception text, while 5 becomes 8005 and gets the default text.
		mThreadLocal.set(LastErrorCode.ERRIR_PLAYSDK_BASE_ERROR + errorCode);
	}

	/**
	 * 获取最后一个错误码
	 *
	 * @return 最后一个错误码，未设置时为0
	 */
	public int getLastError() {
		Integer error = mThreadLocal.get();
		// A thread that never set a code reads 0, the value of ERROR_DEFALT.
		if (null == error) {
			return 0;
		}
		return error;
	}

	/**
	 * 根据错误码获取错误描述
	 *
	 * @param errorCode
	 *            错误码
	 * @return 错误码对应的描述
	 */
	public String getErrorString(int errorCode) {
		String str = "";
		// Constants sharing a number can appear only once as case labels, so 5609 (both
		// ERROR_GET_NET_DATA_FAIL and ERROR_DEVICE_OFFLINE) always shows the get-net-data text.
		switch (errorCode) {

		case LastErrorCode.ERROR_PLAY_EXCEPTION:
		case LastErrorCode.ERROR_PLAYBACK_EXCEPTION:
		case LastErrorCode.ERRIR_PLAYSDK_BASE_ERROR:
			str = mContext.getString(R.string.kErrorPlaybackException);
			break;
		case LastErrorCode.ERROR_NO_RECORD_FILE:
			str = mContext.getString(R.string.kErrorPlaybackNoRecording);
			break;
		case LastErrorCode.ERROR_RECORD_START:
			str = mContext.getString(R.string.kErrorStartRecordFail);
			break;
		case LastErrorCode.ERROR_RECORD_FULL:
			str = mContext.getString(R.string.kExternalStoragyInsufficientSpace);
			break;
		case LastErrorCode.ERROR_NETWORK_NOT_REACHABLE:
			str = mContext.getString(R.string.kErrorNetworkNotReachable);
			break;
		case LastErrorCode.ERROR_GET_NET_DATA_FAIL:
			str = mContext.getString(R.string.kErrorGetNetDataFail);
			break;
		case LastErrorCode.ERROR_WEB_NETWORK_EXCEPTION:
			str = mContext.getString(R.string.network_exception);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_SN_ERROR:
			str = mContext.getString(R.string.live_add_scan_error);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_NOT_EXIT:
			str = mContext.getString(R.string.add_fail_no_device);
			break;
		case LastErrorCode.ERROR_NOT_INDOOR:
			str = mContext.getString(R.string.add_fail_not_indoor);
			break;
		case LastErrorCode.ERROR_WEB_VERIFY_CODE_ERROR:
			str = mContext.getString(R.string.add_fail_verifycode_error);
			break;
		case LastErrorCode.ERROR_VERIFY_CODE_ERROR:
			str = mContext.getString(R.string.add_fail_verifycode_error);
			break;
		case LastErrorCode.RENAME_DEVICE_ERROR:
			str = mContext.getString(R.string.rename_error_120018);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_ONLINE_ADD_OTHER_ACCOUNT:
			str = mContext.getString(R.string.add_fail_20022);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_OFFLINE_ADD_OTHER_ACCOUNT:
			str = mContext.getString(R.string.add_fail_20024);
			break;
		case LastErrorCode.ERROR_WEB_DIVICE_NOT_ONLINE:
			str = mContext.getString(R.string.add_fail_20023);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_ONLINE_ADD_OWN_AGAIN:
			str = mContext.getString(R.string.add_fail_20020);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_OFFLINE_ADD_OWN_AGAIN:
			str = mContext.getString(R.string.add_fail_20029);
			break;
		case LastErrorCode.ERROR_WEB_DEVICE_NO_OUT_LIMIT_ERROR:
			str = mContext.getString(R.string.add_full);
			break;
		case LastErrorCode.ERROR_WEB_SERVER_EXCEPTION:
			str = mContext.getString(R.string.kServerError);
			break;
		case LastErrorCode.ERROR_WEB_NET_EXCEPTION:
			str = mContext.getString(R.string.kErrorNetworkNotReachable);
			break;
		case LastErrorCode.ERROR_WEB_CAMERA_ADDED_MORE:
			str = mContext.getString(R.string.fail_camera_add_already);
			break;
		case LastErrorCode.ERROR_WEB_CAMERA_NOTEXIT:
			str = mContext.getString(R.string.fail_camera_noexsit);
			break;
		case LastErrorCode.ERROR_Unbound_EZAccount:
			str = mContext.getString(R.string.error_unbond_account);
			break;
		case LastErrorCode.ERROR_WEB_ACCESS_TOKEN_EXPIRE:
		case LastErrorCode.ERROR_WEB_ACCESS_TOKEN_INVAILD:
			str = mContext.getString(R.string.kEzvizTokenInvaild);
			break;
		case LastErrorCode.ERROR_WEB_ACCESS_TOKEN_REPLAY:
			// The only fixed text here rather than a resource, so it does not change with the
			// device language; it reports that the same number was bound again.
			str = "同一个号码重复绑定";
			break;
		case LastErrorCode.ERROR_SMS_TO_MUCH:
			str = mContext.getString(R.string.sms_to_much);
			break;
		default:
			// Unlisted codes show the generic error-code label, a colon and the number, e.g. the
			// label followed by ": 5200".
			str = mContext.getString(R.string.kErrorCode) + ": " + errorCode;
			break;
		}
		return str;
	}
}
