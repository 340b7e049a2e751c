/*
 * Plain mutable bean for one call record with a getter and setter for every field; nothing is
 * validated or derived, so any value set is returned unchanged.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class CallInfoMesssage {
    private int callId;

    private int ringType;

    private int channelNo;

    private String ext;

    private String alert;

    /**
     * Held as a nested object rather than a bare string, so code reading the serial must check
     * both this field and its deviceSerial for null.
     */
    private DeviceSerial extras;

    /**
     * Explicitly starts at 0, as the int fields do by default; the object fields stay null until
     * set.
     */
    private long t = 0;

    private String id;
    private String createTime;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        this.callId = callId;
    }

    public int getRingType() {
        return ringType;
    }

    public void setRingType(int ringType) {
        this.ringType = ringType;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public DeviceSerial getExtras() {
        return extras;
    }

    public void setExtras(DeviceSerial extras) {
        this.extras = extras;
    }

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
