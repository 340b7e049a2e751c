/*
 * Wraps an EZDeviceInfo together with two camera lists: the device's cameras and a protected
 * live-view list. Each method here that touches a list locks on that list object, so additions,
 * removals and lookups from different threads are serialized. getAllEZVIZCameraWithClone hands out
 * a copy that callers can iterate without holding the lock. Lookups scan linearly and return the
 * first match by channel number, or null.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;

public class EZVIZDevice {

    private EZDeviceInfo mEZDeviceInfo = null;

    private ArrayList<EZVIZCamera> mEZVIZCameraList;

    /**
     * Protected; in this class it is only read, by queryLiveViewCameraByChannelNo under its own
     * lock.
     */
    protected ArrayList<EZVIZCamera> mLiveViewCameraList;

    public EZVIZDevice(EZDeviceInfo deviceInfo) {
        mEZVIZCameraList = new ArrayList<EZVIZCamera>();
        mLiveViewCameraList = new ArrayList<EZVIZCamera>();
        mEZDeviceInfo = deviceInfo;
    }

    public EZDeviceInfo getEZDeviceInfo() {
        return mEZDeviceInfo;
    }

    public String getDeviceSerial() {
        return mEZDeviceInfo.getDeviceSerial();
    }

    public String getDeviceName() {
        return mEZDeviceInfo.getDeviceName();
    }

    public String getDeviceType() {
        return mEZDeviceInfo.getDeviceType();
    }

    public String getDeviceVersion() {
        return mEZDeviceInfo.getDeviceVersion();
    }

    /**
     * Only this method guards against a null device info; status 1 counts as online and every
     * other value as offline.
     */
    public boolean isOnline() {
        if (mEZDeviceInfo == null) {
            return false;
        } else {
            return mEZDeviceInfo.getStatus() == 1;
        }
    }

    public void addEZVIZCamera(EZVIZCamera ezvizCamera) {
        synchronized (mEZVIZCameraList) {
            mEZVIZCameraList.add(ezvizCamera);
        }
    }

    public void addEZVIZCameraList(ArrayList<EZVIZCamera> ezvizCameraList) {
        synchronized (mEZVIZCameraList) {
            mEZVIZCameraList.addAll(ezvizCameraList);
        }
    }

    /**
     * Removes only the first element equal to the argument; EZVIZCamera inherits Object's equals,
     * so only that same instance matches, and a missing camera is ignored.
     */
    public void removeEZVIZCamera(EZVIZCamera ezvizCamera) {
        synchronized (mEZVIZCameraList) {
            mEZVIZCameraList.remove(ezvizCamera);
        }
    }

    public void clearAllEZVIZCamera() {
        synchronized (mEZVIZCameraList) {
            mEZVIZCameraList.clear();
        }
    }

    /**
     * Shallow copy: the list is new but the EZVIZCamera objects are shared, so changes to a camera
     * show in both.
     */
    public ArrayList<EZVIZCamera> getAllEZVIZCameraWithClone() {
        synchronized (mEZVIZCameraList) {
            return (ArrayList<EZVIZCamera>) mEZVIZCameraList.clone();
        }
    }

    /**
     * Matches on the live-view channel number, which can differ from the camera info's number
     * after setLiveViewChannelNo; with duplicates, the first in list order wins.
     */
    public EZVIZCamera queryLiveViewCameraByChannelNo(int channelNo) {
        synchronized (mLiveViewCameraList) {
            for (EZVIZCamera cameraInfo : mLiveViewCameraList) {
                if (channelNo == cameraInfo.getLiveViewChannelNo()) {
                    return cameraInfo;
                }
            }
        }

        return null;
    }

    /**
     * Matches on the wrapped camera info's number instead, again returning the first match or
     * null.
     */
    public EZVIZCamera queryEZVIZCameraByChannelNo(int channelNo) {
        synchronized (mEZVIZCameraList) {
            for (EZVIZCamera cameraInfo : mEZVIZCameraList) {
                if (channelNo == cameraInfo.getChannelNo()) {
                    return cameraInfo;
                }
            }
        }

        return null;
    }
}
