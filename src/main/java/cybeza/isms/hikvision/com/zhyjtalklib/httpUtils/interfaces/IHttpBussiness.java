package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.interfaces;

import com.loopj.android.http.TextHttpResponseHandler;

/**
 * No method returns a value. Results and errors reach the caller only through the
 * TextHttpResponseHandler passed in, so callers must keep their follow-up work inside its
 * callbacks.
 */
public interface IHttpBussiness {

    /**
     * 获取当前通话状态的接口
     * @param accessToken
     * @param deviceSerial
     * @param okResponse 结果回调
     */
    void getCallStatus(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse);
    /**
     * 接听或拒绝设备呼叫的接口
     * @param accessToken
     * @param deviceSerial 当前摄像机的序列号
     * @param type 接听类型
     * @param okResponse 结果回调
     */
    void sendAnserCall(String accessToken, String deviceSerial, int type, TextHttpResponseHandler okResponse);


    /** 开门接口
     * @param accessToken
     * @param deviceSerial 当前摄像机的序列号
     * @param type 操作类型
     * @param channel 通道
     * @param okResponse 结果回调
     */
    void openDoor(String accessToken, String deviceSerial, int type, int channel, TextHttpResponseHandler okResponse);

    /** 获取设备列表接口
     * @param accessToken
     * @param deviceSerial 当前摄像机的序列号
     * @param okResponse 结果回调
     */
    void getOutDoorList(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse);

    /** 获取来电信息
     * @param accessToken
     * @param deviceSerial 当前摄像机的序列号
     * @param okResponse 结果回调
     */
    void getCallInfo(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse);


}
