/*
 * Listener with four no-argument notifications about call state, one per method.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

public interface CallStatusCallBack {
    void onNoCallin();//未来电接听出错

    void onFailure();

    void onAnser();

    void onHoding();
}
