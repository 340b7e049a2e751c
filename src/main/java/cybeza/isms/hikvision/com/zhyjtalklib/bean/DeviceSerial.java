/*
 * Mutable holder for a single serial string; the empty constructor leaves it null and the other
 * sets it.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class DeviceSerial {

    String deviceSerial;


    public  DeviceSerial(){}

    public DeviceSerial(String deviceSerial){
        this.deviceSerial = deviceSerial;
    }
    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }
}
