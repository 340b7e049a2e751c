/*
 * Holds one shared object that reads the SDK's access token and request parameters and caches them
 * in fields. verifyAccessToken refreshes the cached token, and getAccessToken calls it only when
 * that cache is null or empty. Each remaining getter fetches one named parameter by reflectively
 * calling the SDK's getHTTPPublicParam through getPrivateMethodInvoke, then returns the cached
 * value on later calls.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAccessToken;

import java.lang.reflect.Method;

import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;
import cybeza.isms.hikvision.com.zhyjtalklib.error.LastErrorCode;

/**
 *
 * 萤石云账号
 * 
 */
public class EZVIZAccountBusiness {

	/**
	 * 单例
	 */
	
	private static EZVIZAccountBusiness mSingleton = null;

	/**
	 *
	 * 实例化对象
	 * 
	 * @return EZVIZAccountBusiness对象
	 */
	public static synchronized EZVIZAccountBusiness getInstance() {
		// Created on the first request; the class-level lock makes concurrent first calls share
		// one object.
		if (null == mSingleton) {
			mSingleton = new EZVIZAccountBusiness();
		}
		return mSingleton;
	}
	
	/**
	 * 访问令牌访问
	 */
	private String mAccessToken;

	/**
	 * Returns true only when the SDK has a token object whose string is non-empty. The string is
	 * stored before the check, so a null or empty string replaces an earlier cached value, while a
	 * null token object leaves the cache unchanged. When isNeedRecordError is true, either failure
	 * records ERROR_WEB_ACCESS_TOKEN_INVAILD.
	 */
	public boolean verifyAccessToken(boolean isNeedRecordError) {
		EZAccessToken token = EZOpenSDK.getInstance().getEZAccessToken();
		if (token == null) {
			if (isNeedRecordError) {
				ErrorsManager.getInstance().setLastError(LastErrorCode.ERROR_WEB_ACCESS_TOKEN_INVAILD);
			}
			return false;
		}

		mAccessToken = token.getAccessToken();
		if (mAccessToken == null || mAccessToken.isEmpty()) {
			if (isNeedRecordError) {
				ErrorsManager.getInstance().setLastError(LastErrorCode.ERROR_WEB_ACCESS_TOKEN_INVAILD);
			}
			return false;
		}
		return true;
	}
	
	/**
	 * 获取accessToken
	 *
	 * @return
     */
	public String getAccessToken() {
		// A cached token is returned without rechecking it; if verification fails, the result may
		// be null or empty.
		if (null == mAccessToken || mAccessToken.equals("")) {
			verifyAccessToken(true);
		}
		
		return mAccessToken;
	}

	/**
	 * 获取客户端类型
	 */
	private String mClientType;

	/**
	 * A failing reflective call prints the trace and returns null without caching, and a null
	 * result also leaves the cache empty, so the next call retries. A null SDK instance returns
	 * whatever is cached. The getters below repeat this pattern with the keys featureCode,
	 * osVersion, netType, sdkVersion and appID.
	 */
	public String getClientType() {
		if (null == mClientType || mClientType.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "clientType");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				// The cast sits outside the try, so a non-String result throws ClassCastException
				// to the caller.
				mClientType = (String) object;
			}
		}

		return mClientType;
	}

	private static final String GET_HTTP_PARAM_METHOD_NAME = "getHTTPPublicParam";

	/**
	 * 获取客户端特性码
	 */
	private String mFeatureCode;

	public String getFeatureCode() {
		if (null == mFeatureCode || mFeatureCode.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "featureCode");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				mFeatureCode = (String) object;
			}
		}

		return mFeatureCode;
	}

	/**
	 * 获取客户端操作系统版本号
	 */
	private String mOsVersion;

	public String getOsVersion() {
		if (null == mOsVersion || mOsVersion.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "osVersion");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				mOsVersion = (String) object;
			}
		}

		return mOsVersion;
	}

	/**
	 * 网络类型，对应接口参数netType
	 */
	private String mNetType;

	public String getNetType() {
		if (null == mNetType || mNetType.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "netType");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				mNetType = (String) object;
			}
		}

		return mNetType;
	}

	/**
	 * sdk版本号
	 */
	private String mSdkVersion;

	public String getSdkVersion() {
		if (null == mSdkVersion || mSdkVersion.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "sdkVersion");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				mSdkVersion = (String) object;
			}
		}

		return mSdkVersion;
	}

	/**
	 * 应用ID
	 */
	private String mAppId;

	public String getAppId() {
		if (null == mAppId || mAppId.equals("")) {
			EZOpenSDK instance = EZOpenSDK.getInstance();
			if (null != instance) {
				Object object = null;
				try {
					object = getPrivateMethodInvoke(instance, GET_HTTP_PARAM_METHOD_NAME, new Class[]{String.class}, "appID");
				} catch (Exception e) {
					e.printStackTrace();
					return null;
				}
				mAppId = (String) object;
			}
		}

		return mAppId;
	}

	/**
	 * getDeclaredMethod sees only methods declared on the object's runtime class, not inherited
	 * ones, and setAccessible allows calling a non-public method. NoSuchMethodException and
	 * InvocationTargetException propagate to the getters, which catch them.
	 */
	private Object getPrivateMethodInvoke(Object object, String methodName, Class<?>[] parameterClass, Object... objects) throws Exception {
		Class<?>[] argClass = null;
		if (null != objects) {
			argClass = parameterClass;
		}
		Method method = object.getClass().getDeclaredMethod(methodName, argClass);
		method.setAccessible(true);
		return method.invoke(object, objects);
	}
}
