/*
 * Mutable record of one outdoor device: its number, name, type and a linked indoor device serial.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class OutDoorDevice {
    /**
     * The number starts at -1, the name and serial at null, and deviceType at 0 until set.
     */
    private int mDeviceNo = -1;
    private String mDeviceName = null;
    private String mIndoorDeviceSerial = null;
    private int deviceType;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setIndoorDeviceSerial(String indoorDeviceSerial) {
        this.mIndoorDeviceSerial = indoorDeviceSerial;
    }

    public String getIndoorDeviceSerial() {
        return mIndoorDeviceSerial;
    }

    public void setDeviceNo(int deviceNo) {
        this.mDeviceNo = deviceNo;
    }

    public int getDeviceNo() {
        return mDeviceNo;
    }

    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public String getDeviceName() {
        return mDeviceName;
    }
}
