/*
 * Holds one shared set of QR-unlock settings: a phone number and two counts, read through getters.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

/**
 * 二维码开门配置：关联的手机号、有效时长和可用次数
 */
public class TwoDimensionUnlockConfigBusiness {

    private static TwoDimensionUnlockConfigBusiness mSingleton = null;

    private String mPhoneNumber;
    private int mActiveTime;
    private int mAvailableNumber;

    /**
     * Synchronized so that two threads making the first call still get the same instance.
     */
    public static synchronized TwoDimensionUnlockConfigBusiness getInstance() {
        if (null == mSingleton) {
            mSingleton = new TwoDimensionUnlockConfigBusiness();
        }
        return mSingleton;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public int getActiveTime() {
        return mActiveTime;
    }

    public int getAvailableNumber() {
        return mAvailableNumber;
    }
}
