/*
 * Bean with a long t and a string ext, each with a getter and setter; they start at their Java
 * defaults, 0 and null.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class PushMessage {
    private long t;
    private String ext;

    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
