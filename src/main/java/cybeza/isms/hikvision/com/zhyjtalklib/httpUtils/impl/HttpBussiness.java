/*
 * Builds the HTTP requests for a building intercom device API: querying call status and
 * incoming-call details, answering or rejecting a call, unlocking a door and listing outdoor
 * devices. Each method puts accessToken, deviceSerial and any extra ints into RequestParams. It
 * then builds the URL from the server address in ZHYJConstants, a colon, the server port and a
 * fixed path, and passes both with the caller's handler to an AsyncHttpExecute. Every request
 * method here uses the executor built with true. Nothing is returned; results reach the caller
 * only through its TextHttpResponseHandler.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.impl;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cybeza.isms.hikvision.com.zhyjtalklib.ZHYJConstants;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.core.AsyncHttpExecute;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.interfaces.IHttpBussiness;

/**
 * HTTP网络请求业务实现
 */

public class HttpBussiness implements IHttpBussiness {

    /**
     * Created when the class loads and returned by getInstance; the public constructor still lets
     * callers build separate objects, each with its own pair of executors.
     */
    private  static  final HttpBussiness httpBussiness = new HttpBussiness();

    private AsyncHttpExecute instance;
    private AsyncHttpExecute instanceNoSign;

    private static final String JSON = "json";

    public static  HttpBussiness getInstance(){
        return  httpBussiness;
    }

     /**
      * Both executors are made once here and reused for every call on this object.
      */
     public HttpBussiness(){
        instance = new AsyncHttpExecute(true);
        instanceNoSign = new AsyncHttpExecute(false);
     }

    /**
     * 获取当前通话状态的接口
     * @param accessToken
     * @param deviceSerial
     */
    @Override
    public void getCallStatus(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse) {
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);

        // No separator is added before the colon, so the address constant must not end in a slash;
        // with address A and port P the result is A:P/api/lapp/building/device/call/status.
        String  url =  ZHYJConstants.EZVIZ_SERVER_ADDRESS + ":" + ZHYJConstants.EZVIZ_SERVER_PORT + "/api/lapp/building/device/call/status" ;
        instance.execute(url, params, okResponse);
    }

    /**
     * 接听或拒绝设备呼叫的接口
     * @param accessToken
     * @param deviceSerial
     * @param type 接听类型
     */
    @Override
    public void sendAnserCall(String accessToken, String deviceSerial, int type, TextHttpResponseHandler okResponse) {
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        // type is put as an int, and RequestParams sends it as decimal text.
        params.put("type", type);

        String url = ZHYJConstants.EZVIZ_SERVER_ADDRESS + ":" + ZHYJConstants.EZVIZ_SERVER_PORT + "/api/lapp/building/device/call";
        instance.execute(url,params,okResponse);
    }

    /** 开门接口
     * @param accessToken
     * @param deviceSerial 当前摄像机的序列号
     * @param type 操作类型
     * @param channel 通道
     */
    @Override
    public void openDoor(String accessToken, String deviceSerial, int type, int channel, TextHttpResponseHandler okResponse) {
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);
        params.put("type", type);
        // channel is sent along with type, so the unlock endpoint gets four parameters, one more
        // than the call-answer endpoint.
        params.put("channel", channel);

        String  url =  ZHYJConstants.EZVIZ_SERVER_ADDRESS + ":" + ZHYJConstants.EZVIZ_SERVER_PORT + "/api/lapp/building/device/unlock" ;
        instance.execute(url, params, okResponse);
    }

    @Override
    public void getOutDoorList(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse) {
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);

        String url = ZHYJConstants.EZVIZ_SERVER_ADDRESS + ":" + ZHYJConstants.EZVIZ_SERVER_PORT + "/api/lapp/building/device/list";
        instance.execute(url, params, okResponse);
    }

    @Override
    public void getCallInfo(String accessToken, String deviceSerial, TextHttpResponseHandler okResponse) {
        RequestParams params = new RequestParams();
        params.put("accessToken", accessToken);
        params.put("deviceSerial", deviceSerial);

        String url = ZHYJConstants.EZVIZ_SERVER_ADDRESS + ":" + ZHYJConstants.EZVIZ_SERVER_PORT + "/api/lapp/building/device/dialing/get";
        instance.execute(url, params, okResponse);
    }



}
