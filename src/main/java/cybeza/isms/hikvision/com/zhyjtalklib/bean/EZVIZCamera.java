/*
 * Wraps an EZCameraInfo and keeps a separately editable live-view name and channel number, seeded
 * from the camera info at construction. Later setter calls change only these copies, while
 * getCameraName and getChannelNo keep reading the wrapped info.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.videogo.openapi.bean.EZCameraInfo;

public class EZVIZCamera {

    private EZCameraInfo mEZCameraInfo = null;

    private String mLiveViewCameraName = null;
    private int mLiveViewChannelNo = -1;

    /**
     * Starts at IDLE; this class only reads it.
     */
    private PLAY_STATUS mPlayStatus = PLAY_STATUS.IDLE;

    private final static Object mLiveViewObject = new Object();

    public enum PLAY_STATUS {
        IDLE,
        STARTING,
        PLAYING,
        STOPPING
    }

    /**
     * cameraInfo must be non-null, since the constructor dereferences it immediately.
     */
    public EZVIZCamera(EZCameraInfo cameraInfo) {
        mEZCameraInfo = cameraInfo;
        mLiveViewCameraName = mEZCameraInfo.getCameraName();
        mLiveViewChannelNo = mEZCameraInfo.getCameraNo();
    }

    public EZCameraInfo getEZCameraInfo() {
        return mEZCameraInfo;
    }


    public String getDeviceSerial() {
        return mEZCameraInfo.getDeviceSerial();
    }

    public String getCameraName() {
        return mEZCameraInfo.getCameraName();
    }

    public int getChannelNo() {
        return mEZCameraInfo.getCameraNo();
    }

    public String getLiveViewCameraName() {
        return mLiveViewCameraName;
    }

    public void setLiveViewCameraName(String liveViewCameraName) {
        mLiveViewCameraName = liveViewCameraName;
    }

    public int getLiveViewChannelNo() {
        return mLiveViewChannelNo;
    }

    public void setLiveViewChannelNo(int liveViewChannelNo) {
        mLiveViewChannelNo = liveViewChannelNo;
    }

    public PLAY_STATUS getPlayStatus() {
        return mPlayStatus;
    }

}
