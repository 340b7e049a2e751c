/*
 * Links an app to an intercom indoor unit through two SDKs. The cloud SDK plays live video,
 * carries two-way talk and serves message lists, while the network SDK sends commands and ISAPI
 * XML requests to the unit over a cloud login. A call usually goes from a push payload classified
 * by isVoiceTalkMessage, through parseCallMessage and the caller lookup, to anserCall, which
 * starts video and talk and then sends the unit an answer command; hangUp first reads the call
 * status to pick a command. Device commands share one pattern: match the cached device to the
 * serial, log in through createEzvizUser, issue the request, and on failure store the SDK error in
 * ErrorsManager. initTALKSDK must run first, and callback-style methods report on the main thread
 * through AsyncTask.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMIN_PARAM_LIST;
import com.hikvision.netsdk.NET_DVR_CALLER_INFO;
import com.hikvision.netsdk.NET_DVR_CALL_STATUS;
import com.hikvision.netsdk.NET_DVR_CONTROL_GATEWAY;
import com.hikvision.netsdk.NET_DVR_MULTI_ALARMIN_COND;
import com.hikvision.netsdk.NET_DVR_SDKLOCAL_CFG;
import com.hikvision.netsdk.NET_DVR_SERVER_DEVICE_INFO;
import com.hikvision.netsdk.NET_DVR_VIDEO_CALL_PARAM;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;
import com.sun.jna.Pointer;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.EZPlayer;
import com.videogo.openapi.EzvizAPI;
import com.videogo.openapi.bean.EZAlarmInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZLeaveMessage;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.SDCardUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallInfoMesssage;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallerInfo;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.ConfigConstant;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DefenceArea;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DeployConstant;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DeviceSerial;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.OutDoorDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.PushMessage;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.TwoDimensionUnlockConfigBusiness;
import cybeza.isms.hikvision.com.zhyjtalklib.capture.CaptureBusiness;
import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;
import cybeza.isms.hikvision.com.zhyjtalklib.error.LastErrorCode;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.HttpUtil;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.PhoneUtils;
import cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils.StringUtils;
import cybeza.isms.hikvision.com.zhyjtalklib.utils.LocalFileUtil;
import cybeza.isms.hikvision.com.zhyjtalklib.utils.Toaster;

/**
 * Singleton facade over EZOpenSDK/EZPlayer (cloud, video, talk) and HCNetSDK (device commands).
 * Most device commands work on one cached IndoorDevice. A call for a different serial logs out of
 * it and replaces it, so per-device state such as the user ID, scene and defence areas is held for
 * one serial at a time.
 */
public class TALKSDK {
    /**
     * 单例模式
     */
    private static final TALKSDK instance = new TALKSDK();

    /**
     * The instance is built when the class loads, so every caller shares one set of players, one
     * stored talk callback and one cached device.
     */
    public static TALKSDK getInstance() {
        return instance;
    }

    //通话
    private TalkVoiceCallBack talkCallBack;
    /**
     * Talk runs on its own player, separate from mEZplayer, so stopping talk leaves video running
     * and the reverse. The callback field above is set by anserCall and hangUp and read only by
     * the two-argument sendAnserCallToDevice.
     */
    private EZPlayer mEZtalker;

    /**
     * Holds the live-video player. startRealPlay replaces it, and the capture, recording and sound
     * methods act on whatever it holds, returning null or false when it is null.
     */
    private EZPlayer mEZplayer;    //ezplayer播放操作类

    public EZPlayer getEZplayer() {
        return mEZplayer;
    }

    /**
     * A user ID of zero or more on this device marks a live login that createEzvizUser reuses;
     * deleteEzvizUser sets it back to -1 when the device is replaced.
     */
    private IndoorDevice device;

    /**
     * 初始化
     */
    public void initTALKSDK(String appKey) {
        // Both libraries are set up here, the cloud one first. Call this once before anything
        // else, since device commands need HCNetSDK initialised and the players need EZOpenSDK.
        EZOpenSDK.initLib(BaseApplication.getIns(), appKey, "");
        //初始化HC
        initHCNet();
    }

    /**
     * token
     */
    public void setEzAccessToken(String token) {
        // The token goes to the cloud SDK; createEzvizUser takes its token from
        // EZVIZAccountBusiness rather than reading this one back.
        EZOpenSDK.getInstance().setAccessToken(token);
    }

    public String getEzAccessToken() {
        // Both the SDK and its token object are checked, so before a token is set this returns
        // null instead of throwing.
        if (EZOpenSDK.getInstance() == null || EZOpenSDK.getInstance().getEZAccessToken() == null)
            return null;
        return EZOpenSDK.getInstance().getEZAccessToken().getAccessToken();
    }

    /**
     * 初始化HC网络库
     */
    private void initHCNet() {
        //初始化
        HCNetSDK.getInstance().NET_DVR_Init();
        // NET_DVR_Init above has to precede every other HCNetSDK call here. Ability files are
        // looked up from the app's package resource path, with the external storage root as the
        // second path.
        String pathHCNetSDKCom = BaseApplication.getIns().getPackageResourcePath();
        HCNetSDK.getInstance().NET_DVR_SetSimAbilityPath(pathHCNetSDKCom, Environment.getExternalStorageDirectory().getPath());
        // The local config is read, changed in one field and written back, so other settings the
        // SDK already holds are kept rather than reset to struct defaults.
        NET_DVR_SDKLOCAL_CFG struSdkCfg = new NET_DVR_SDKLOCAL_CFG();
        HCNetSDK.getInstance().NET_DVR_GetSDKLocalConfig(struSdkCfg);
        struSdkCfg.byEnableAbilityParse = 1;
        HCNetSDK.getInstance().NET_DVR_SetSDKLocalConfig(struSdkCfg);
        // Sets the connect timeout for the SDK's connections to 8000 ms, that is 8 seconds.
        HCNetSDK.getInstance().NET_DVR_SetConnectTime(8000);
        String saveLogPath = Environment.getExternalStorageDirectory().getPath();
        // Logs go to a netsdklog folder under the same external storage root used for the ability
        // path.
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, saveLogPath + "/netsdklog/", true);
    }

    /**
     * 判断是否是萤石云对讲消息
     *
     * @param msg
     * @return
     */
    public int isVoiceTalkMessage(String msg) {
        // Classifies a push payload into -1 (unknown or malformed) or 0 to 4 from the
        // comma-separated ext field. First field "1": the fifth field gives 0 for "10062", 1 or 2
        // from the ninth field for "10063", 2 for "10064" and 3 for any other code. First field
        // "99": ring markers in the raw text give 0, 1 or 2. First field "2" gives 4.
        Gson gson = new Gson();
        final PushMessage pushMessage = gson.fromJson(msg, PushMessage.class);
        if (pushMessage == null) {
            return -1;
        }
        // Each length check comes before its index, so a short ext returns -1 rather than
        // throwing. For example, "1,a,b,c" has only four fields and returns -1 before str[4] is
        // read.
        String[] str = pushMessage.getExt().split(",");
        if (str.length > 0 && str[0].equals("1")) {
            if (str.length <= 4) {
                return -1;
            }
            if (str[4].equals("10062")) {
                return 0;
            } else if (str[4].equals("10063")) {
                if (str.length <= 8) {
                    return -1;
                }
                // Integer.valueOf throws NumberFormatException on a non-numeric ninth field, and
                // values other than 1 or 2 fall through to the final -1. Example: ext
                // "1,a,b,c,10063,d,e,f,2" returns 2.
                if (Integer.valueOf(str[8]) == 1) {
                    return 1;
                } else if (Integer.valueOf(str[8]) == 2) {
                    return 2;
                }
            } else if (str[4].equals("10064")) {
                return 2;
            } else {
                return 3;
            }
        } else if (str.length > 0 && str[0].equals("99")) {
            // These checks scan the whole raw message, not ext, so the marker counts wherever it
            // appears in the JSON.
            if (msg.contains("com.hikvision.4530.ring:0")) {
                return 0;
            } else if (msg.contains("com.hikvision.4530.ring:1")) {
                return 1;
            } else if (msg.contains("com.hikvision.4530.ring:2")) {
                return 2;
            } else {
                return -1;
            }
        } else if (str.length > 0 && str[0].equals("2")) {
            return 4;
        }
        return -1;
    }

    /**
     * 解析萤石云对讲信息
     *
     * @param msg
     * @param callBack
     */
    public void parseCallMessage(final String msg, final ParseMessageCallBack callBack) {
        // Results arrive only through callBack, after the caller lookup finishes on the main
        // thread. With ext starting "1", the payload needs more than seven fields and a fifth
        // field of "10062". With "99", only a message containing the ring:0 marker and non-null
        // extras is handled. Any other payload returns without calling callBack at all.
        Gson gson = new Gson();
        final PushMessage pushMessage = gson.fromJson(msg, PushMessage.class);
        if (pushMessage == null) {
            callBack.onFailure();
            return;
        }
        String[] str = pushMessage.getExt().split(",");
        if (str.length > 0 && str[0].equals("1")) {
            // T comes from the parsed push message; channel number, serial, call ID and creation
            // time are filled in later from the lookup and from ext.
            final CallInfoMesssage callInfoMesssage = new CallInfoMesssage();
            callInfoMesssage.setT(pushMessage.getT());
            if (str.length > 7 && str[4].equals("10062")) {
                getCallerInfo(str[2], new CallInfoCallBack() {
                    @Override
                    public void onFailure() {
                        callBack.onFailure();
                    }

                    @Override
                    public void onSuccess(CallerInfo callerInfo) {
                        if (callerInfo != null) {
                            callInfoMesssage.setChannelNo(callerInfo.getDeviceNo());
                            callInfoMesssage.setExtras(new DeviceSerial(str[2]));
                            // Field 7 holds the call ID after an '&', so "x&15" gives 15. A field
                            // with no '&' reports failure, and a non-numeric part makes
                            // Integer.valueOf throw inside this callback.
                            String[] callIdParts = str[7].split("&");
                            if (callIdParts.length < 2) {
                                callBack.onFailure();
                                return;
                            }
                            callInfoMesssage.setCallId(Integer.valueOf(callIdParts[1]));
                            callInfoMesssage.setCreateTime(str[1]);
                            callBack.onSuccess(callInfoMesssage);
                        } else {
                            callBack.onFailure();
                        }
                    }
                });
            }
        } else if (str.length > 0 && str[0].equals("99")) {
            if (msg.contains("com.hikvision.4530.ring:0")) {
                // Here the whole payload is parsed again as a CallInfoMesssage, so the serial and
                // other fields come from the JSON itself; only the channel number is filled in
                // from the lookup.
                final CallInfoMesssage callInfoMess = gson.fromJson(msg, CallInfoMesssage.class);
                if (callInfoMess != null && callInfoMess.getExtras() != null) {
                    getCallerInfo(callInfoMess.getExtras().getDeviceSerial(), new CallInfoCallBack() {
                        @Override
                        public void onFailure() {
                            callBack.onFailure();
                        }

                        @Override
                        public void onSuccess(CallerInfo callerInfo) {
                            if (callerInfo != null) {
                                callInfoMess.setChannelNo(callerInfo.getDeviceNo());
                                callBack.onSuccess(callInfoMess);
                            } else {
                                callBack.onFailure();
                            }
                        }
                    });
                }

            }
        }
    }

    /**
     * 主动查询工程模式的两个信息
     *
     * @param devSerial
     * @param callBack
     */
    public void getCallInfo(final String devSerial, final ParseMessageCallBack callBack) {
        // Builds the message from the serial alone, with no call ID or time. An empty serial
        // returns without calling callBack.
        final CallInfoMesssage callInfoMesssage = new CallInfoMesssage();
        DeviceSerial temDeviceSerial = new DeviceSerial();
        temDeviceSerial.setDeviceSerial(devSerial);
        if (!StringUtils.isStrEmpty(devSerial)) {
            callInfoMesssage.setExtras(temDeviceSerial);
            getCallerInfo(devSerial, new CallInfoCallBack() {
                @Override
                public void onFailure() {
                    callBack.onFailure();
                }

                @Override
                public void onSuccess(CallerInfo callerInfo) {
                    if (callerInfo != null) {
                        callInfoMesssage.setChannelNo(callerInfo.getDeviceNo());
                        callBack.onSuccess(callInfoMesssage);
                    } else {
                        callBack.onFailure();
                    }
                }
            });
        }
    }


    /**
     * 查询识别码和通道号
     *
     * @param devSerial
     * @param callBack
     */
    private synchronized void getCallerInfo(final String devSerial, final CallInfoCallBack callBack) {
        // The lock covers only the device swap. The login and query run later on the executor,
        // outside this method's lock (createEzvizUser takes it again), and read the shared device
        // field when they run. A swap made in between therefore sends the query to the newer unit.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        new AsyncTask<Void, Void, Boolean>() {
            // Written in doInBackground and read in onPostExecute; AsyncTask orders the two, so
            // the success path sees the filled struct.
            NET_DVR_CALLER_INFO struCallerInfo;

            @Override
            protected Boolean doInBackground(Void... params) {
                if (!createEzvizUser(device)) {
                    return false;
                }
                struCallerInfo = new NET_DVR_CALLER_INFO();
                // Command 16033 fills the caller struct, which CallerInfo then wraps. A failed
                // login also returns false, and the error read in onPostExecute is then whatever
                // the network SDK last recorded.
                return HCNetSDK.getInstance().NET_DVR_GetDVRConfig(device.getUserId(), 16033, 0, struCallerInfo);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (!aBoolean) {
                    int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    ErrorsManager.getInstance().setLastError(errCode);
                    callBack.onFailure();
                    return;
                }
                callBack.onSuccess(new CallerInfo(struCallerInfo));
            }
        }.executeOnExecutor(BaseApplication.LIMITED_TASK_EXECUTOR);
    }

    /**
     * 响应被叫并直播
     *
     * @param callID
     * @param devSerial
     * @param surfaceView
     * @param handler
     * @param callBack
     */
    public void anserCall(final int callID, final String devSerial, final int deviceNo, final SurfaceView surfaceView, final Handler handler, final TalkVoiceCallBack callBack) {
        // The callback is stored first so the later reply from the two-argument
        // sendAnserCallToDevice reaches it. Video and talk start as two independent tasks on the
        // executor. The video result is discarded, so a failed stream does not block the answer,
        // and the answer command goes out only when talk starts.
        setTalkVoiceCallBack(callBack);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return getInstance().startRealPlay(callID, devSerial, deviceNo, surfaceView, handler);
            }
        }.executeOnExecutor(BaseApplication.LIMITED_TASK_EXECUTOR);
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return getInstance().startVoiceTalk(devSerial, deviceNo, handler);
            }

            @Override
            protected void onPostExecute(Boolean aboolean) {
                super.onPostExecute(aboolean);
                if (callID != 0) {
                    if (aboolean) {
                        // The command packs the call ID and code 2 into one number: callID 7 gives
                        // 72, and a zero call ID sends plain 2.
                        int id = callID * 10 + 2;
                        sendAnserCallToDevice(devSerial, id);
                    } else {
                        // Failure code 4 is reported directly. On success nothing is reported
                        // here, because the command's own result reaches callBack through
                        // talkCallBack.
                        callBack.onFailure(4);
                    }
                } else {
                    if (aboolean) {
                        sendAnserCallToDevice(devSerial, 2);
                    } else {
                        callBack.onFailure(4);
                    }
                }

            }
        }.executeOnExecutor(BaseApplication.LIMITED_TASK_EXECUTOR);
    }

    /**
     * 通话挂断
     *
     * @param callId
     * @param devSerial
     * @param callBack
     */
    public void hangUp(final int callId, final String devSerial, final TalkVoiceCallBack callBack) {
        // getCallStatus runs synchronously on this thread, so the login and status read block the
        // caller before any command is queued. A ringing state sends code 3 through talkCallBack,
        // no call succeeds at once, an ongoing call sends code 5 to callBack directly, and a
        // status failure reports failure 5.
        setTalkVoiceCallBack(callBack);
        getCallStatus(devSerial, new CallStatusCallBack() {
            @Override
            public void onAnser() {
                // Refuses the ringing call: callId 7 gives 73, callId 0 sends 3. The command's
                // result reaches callBack once, through talkCallBack.
                sendAnserCallToDevice(devSerial, callId * 10 + 3);
            }

            @Override
            public void onNoCallin() {
                callBack.onSuccess();
            }

            @Override
            public void onHoding() {
                if (callId != 0) {
                    // Example: callId 7 sends 75, and zero sends plain 5. Failures of this command
                    // report 5 rather than 4, because the three-argument overload is used.
                    int id = callId * 10 + 5;
                    sendAnserCallToDevice(devSerial, id, callBack);
                } else {
                    sendAnserCallToDevice(devSerial, 5, callBack);
                }
            }

            @Override
            public void onFailure() {
                callBack.onFailure(5);
            }
        });
    }


    /**
     * 查询当前状态 接听、挂断、未呼入
     *
     * @param devSerial
     */
    public void getCallStatus(String devSerial, CallStatusCallBack statusCallBack) {
        // Blocking: logs in if needed and reads status 16034 on the calling thread, then invokes
        // exactly one callback. Status bytes 1, 2 and 3 map to onNoCallin, onAnser and onHoding.
        // Any other value, a failed login or a failed read gives onFailure; only the failed read
        // records an error here, and createEzvizUser records its own.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }

        if (createEzvizUser(device)) {
            NET_DVR_CALL_STATUS struCallStatus = new NET_DVR_CALL_STATUS();
            boolean isSucc = HCNetSDK.getInstance().NET_DVR_GetDeviceStatus(device.getUserId(), 16034, null, struCallStatus);
            if (!isSucc) {
                int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                ErrorsManager.getInstance().setLastError(errCode);
                statusCallBack.onFailure();
            } else {
                switch (struCallStatus.byCallStatus) {
                    case 0x01:
                        statusCallBack.onNoCallin();
                        break;
                    case 0x02:
                        statusCallBack.onAnser();
                        break;
                    case 0x03:
                        statusCallBack.onHoding();
                        break;
                    default:
                        statusCallBack.onFailure();
                        break;
                }
            }
        } else {
            statusCallBack.onFailure();
        }
    }


    /**
     * Overwrites any earlier callback, so with overlapping calls the latest anserCall or hangUp
     * receives every two-argument command result.
     */
    private void setTalkVoiceCallBack(TalkVoiceCallBack callBack) {
        talkCallBack = callBack;
    }

    /**
     * 响应或打断来电
     *
     * @param devSerial
     */
    public void sendAnserCallToDevice(String devSerial, final int type) {
        // The device swap happens now, but the login and command run on the executor, and the
        // result goes to the stored talkCallBack with failure code 4. type is sent unchanged as
        // dwCmdType, for example 72 from anserCall.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                if (createEzvizUser(device)) {
                    NET_DVR_VIDEO_CALL_PARAM struVideoCallParam = new NET_DVR_VIDEO_CALL_PARAM();
                    struVideoCallParam.dwCmdType = type;
                    // Command 16036 carries the video call parameter. A failed login skips it and
                    // returns false.
                    return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 16036, 0, struVideoCallParam);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                if (!aBoolean) {
                    int errCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    ErrorsManager.getInstance().setLastError(errCode);
                    talkCallBack.onFailure(4);
                } else {
                    talkCallBack.onSuccess();
                }
            }
        }.executeOnExecutor(BaseApplication.LIMITED_TASK_EXECUTOR);
    }

    /**
     * 响应或打断来电
     *
     * @param devSerial
     */
    public void sendAnserCallToDevice(String devSerial, final int type, final TalkVoiceCallBack callBack) {
        // Works like the two-argument form, except that the result goes to the callback passed in
        // and failure reports 5, leaving talkCallBack untouched.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                if (createEzvizUser(device)) {
                    NET_DVR_VIDEO_CALL_PARAM struVideoCallParam = new NET_DVR_VIDEO_CALL_PARAM();
                    struVideoCallParam.dwCmdType = type;
                    return HCNetSDK.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 16036, 0, struVideoCallParam);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean isSuccess) {
                super.onPostExecute(isSuccess);
                if (!isSuccess) {
                    int errorCode = HCNetSDK.getInstance().NET_DVR_GetLastError();
                    ErrorsManager.getInstance().setLastError(errorCode);
                    callBack.onFailure(5);
                } else {
                    callBack.onSuccess();
                }
            }
        }.executeOnExecutor(BaseApplication.LIMITED_TASK_EXECUTOR);
    }


    /**
     * 开始实时预览
     *
     * @param callId
     * @param devSerial 设备序列号
     */
    public boolean startRealPlay(int callId, String devSerial, int deviceNo, SurfaceView surfaceView, final Handler handler) {
        // Blocking; anserCall runs it on the executor. Failing any check before the release
        // returns false without touching the current player. After that the old player is
        // released, and each later failure releases the new one and clears the field, so mEZplayer
        // ends either null or playing.
        if (!PhoneUtils.isNetWorkConnected()) {
            return false;
        }

        if (devSerial == null) {
            return false;
        }
        if (EZOpenSDK.getInstance() == null) {
            return false;
        }
        if (mEZplayer != null) {
            EZOpenSDK.getInstance().releasePlayer(mEZplayer);
        }
        mEZplayer = null;
        if (mEZplayer == null) {
            // A zero call ID creates the player for the given deviceNo. Any other call ID uses
            // createPlayer with the serial and 1, and deviceNo is not passed.
            if (callId == 0) {
                mEZplayer = EzvizAPI.getInstance().createPlayerWithDeviceSerial(devSerial, deviceNo, 1);
            } else {
                mEZplayer = EzvizAPI.getInstance().createPlayer(devSerial, 1);
            }

        }
        if (mEZplayer == null) {
            return false;
        }
        if (!mEZplayer.setHandler(handler)) {
            EZOpenSDK.getInstance().releasePlayer(mEZplayer);
            mEZplayer = null;
            return false;
        }
        if (!mEZplayer.setSurfaceHold(surfaceView.getHolder())) {
            EZOpenSDK.getInstance().releasePlayer(mEZplayer);
            mEZplayer = null;
            return false;
        }
        if (!mEZplayer.startRealPlay()) {
            EZOpenSDK.getInstance().releasePlayer(mEZplayer);
            mEZplayer = null;
            return false;
        }
        return true;
    }

    /**
     * 停止实时预览
     */
    public boolean stopRealPlay() {
        // Stops and detaches the player but keeps it in mEZplayer, so capture and recording still
        // see it and startRealPlay releases it later. Returns the stop result, or false when there
        // is no player.
        boolean isSucc;
        if (mEZplayer != null) {
            isSucc = mEZplayer.stopRealPlay();
            mEZplayer.setHandler(null);
            mEZplayer.setSurfaceHold(null);
            return isSucc;
        }
        return false;
    }

    /**
     * 开启声音
     */
    public boolean startVoice() {
        // This and stopVoice return false with no player, and otherwise the player's own result.
        return mEZplayer != null && mEZplayer.openSound();
    }


    /**
     * 关闭声音
     */
    public boolean stopVoice() {
        return mEZplayer != null && mEZplayer.closeSound();
    }

    public boolean startVoiceTalk(String devSerial, int deviceNo, final Handler handler) {
        if (!PhoneUtils.isNetWorkConnected()) {
            return false;
        }

        if (EZOpenSDK.getInstance() == null) {
            return false;
        }
        // The old talk player is released before a new one is created, so at most one talker is
        // held at a time.
        if (mEZtalker != null) {
            EZOpenSDK.getInstance().releasePlayer(mEZtalker);
        }
        mEZtalker = null;
        if (mEZtalker == null) {
            mEZtalker = EzvizAPI.getInstance().createPlayerWithDeviceSerial(devSerial, 65534, 1);
        }
        if (mEZtalker == null) {
            return false;
        }
        if (!mEZtalker.setHandler(handler)) {
            EZOpenSDK.getInstance().releasePlayer(mEZtalker);
            mEZtalker = null;
            return false;
        }
        // Talk status is set true whatever startVoiceTalk returned, and the talker stays stored on
        // failure, so stopVoiceTalk still has to be called to release it.
        boolean isSucc = mEZtalker.startVoiceTalk();
        mEZtalker.setVoiceTalkStatus(true);
        return isSucc;
    }

    /**
     * Stops talk, detaches the handler and releases the talker. Returns false when there is no
     * talker, none created or the last one already stopped.
     */
    public boolean stopVoiceTalk() {
        if (mEZtalker == null) {
            return false;
        }
        mEZtalker.stopVoiceTalk();
        mEZtalker.setHandler(null);
        EZOpenSDK.getInstance().releasePlayer(mEZtalker);
        mEZtalker = null;
        return true;
    }


    /**
     * Blocking remote unlock. lock is the gateway index and must be 0 or more. It is checked only
     * after the login, so a negative index still triggers login. type goes into byControlType
     * unchanged.
     */
    public boolean remoteUnlock(String devSerial, byte type, int lock) {
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }

        if (!createEzvizUser(device)) {
            return false;
        }

        if (lock < 0) {
            return false;
        }
        // byCommand and byLockType are fixed; only the gateway index and control type vary per
        // call, sent with command 16009.
        NET_DVR_CONTROL_GATEWAY struControlGateway = new NET_DVR_CONTROL_GATEWAY();
        struControlGateway.byCommand = 0x01;
        struControlGateway.byLockType = 0x00;
        struControlGateway.dwGatewayIndex = lock;
        struControlGateway.byControlType = type;
        boolean isSuc = HCNetSDK.getInstance().NET_DVR_RemoteControl(device.getUserId(), 16009, struControlGateway);
        if (!isSuc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }


    public EZDeviceInfo getEZDeviceInfo(String devSerial) {
        EZDeviceInfo info = null;
        try {
            // Blocking cloud lookup. Any BaseException is printed and turned into null, and unlike
            // the device commands no last error is stored.
            info = EZOpenSDK.getInstance().getDeviceInfo(devSerial);
        } catch (BaseException e) {
            e.printStackTrace();
        }
        return info;
    }


    /**
     * 抓图
     */

    public String captrue() {
        // Needs a player, normally one started by startRealPlay. Returns the full picture path, or
        // null when there is no player, no capture path, or either file write fails. The thumbnail
        // is written first, so a failed picture write can leave a thumbnail behind.
        EZPlayer player = getEZplayer();
        //确保实时视频打开才能调用截图
        if (null != player) {
            Bitmap bmp = player.capturePicture();
            //以当前时间生成文件名
            Calendar timeNow = Calendar.getInstance();
            // Builds a 17-digit stamp: a four-digit year, then month, day, hour, minute and second
            // at two digits each, then three-digit milliseconds. Calendar months start at 0, hence
            // the +1, so the first month prints as 01.
            String timeString = String.format("%04d%02d%02d%02d%02d%02d%03d", timeNow.get(Calendar.YEAR),
                    timeNow.get(Calendar.MONTH) + 1, timeNow.get(Calendar.DAY_OF_MONTH), timeNow.get(Calendar.HOUR_OF_DAY),
                    timeNow.get(Calendar.MINUTE), timeNow.get(Calendar.SECOND), timeNow.get(Calendar.MILLISECOND));
            String fileName = LocalFileUtil.getFormatedFileName(timeString);

            String filePath = LocalFileUtil.getCaptureFileFullPath(fileName, true);
            String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(fileName, true);
            //本地存储地址
            if (null == filePath) {
                return null;
            }
            //创建缩略图
            if (CaptureBusiness.getInstance().createThumbnailsPicture(bmp, thumbnailsPath)) {
                //创建图片
                if (CaptureBusiness.getInstance().createPicture(bmp, filePath)) {
                    return filePath;
                }
            }
        }
        return null;
    }

    /**
     * 开始录像
     */

    public String startRecord() {
        if (!SDCardUtil.isSDCardUseable()) {
            Toaster.showShort(BaseApplication.getIns(), BaseApplication.getIns().getResources().getString(R.string.memory_card_is_not_available));
            return null;
        }
        // The free space must be at least 10 * 1024 * 1024 = 10,485,760 in the units
        // getSDCardRemainSize returns. Less space shows a toast and returns null, as does an
        // unusable card.
        if (SDCardUtil.getSDCardRemainSize() < (10 * 1024 * 1024)) {
            Toaster.showShort(BaseApplication.getIns(), BaseApplication.getIns().getResources().getString(R.string.storage_space_is_full));
            return null;
        }
        if (TALKSDK.getInstance().getEZplayer() != null) {
            //以当前时间生成文件名
            Calendar timeNow = Calendar.getInstance();
            String timeString = String.format("%04d%02d%02d%02d%02d%02d%03d", timeNow.get(Calendar.YEAR),
                    timeNow.get(Calendar.MONTH) + 1, timeNow.get(Calendar.DAY_OF_MONTH), timeNow.get(Calendar.HOUR_OF_DAY),
                    timeNow.get(Calendar.MINUTE), timeNow.get(Calendar.SECOND), timeNow.get(Calendar.MILLISECOND));
            String fileName = LocalFileUtil.getFormatedFileName(timeString);
            String filePath = LocalFileUtil.getRecordFileFullPath(fileName, true);

            String thumbnailsPath = LocalFileUtil.getThumbnailsFileFullPath(fileName, true);
            //本地存储地址
            if (null == filePath) {
                return null;
            }
            // The still frame is grabbed before recording starts and feeds the thumbnail, and
            // success returns the thumbnail path, not the recording path. If recording starts but
            // a thumbnail write fails, null is returned while recording keeps running, so
            // stopRecord is still needed.
            Bitmap bmp = TALKSDK.getInstance().getEZplayer().capturePicture();
            boolean result = TALKSDK.getInstance().getEZplayer().startLocalRecordWithFile(filePath);
            if (result) {
                //创建缩略图
                if (CaptureBusiness.getInstance().createThumbnailsPicture(bmp, thumbnailsPath)) {
                    //创建图片
                    if (CaptureBusiness.getInstance().createPicture(bmp, thumbnailsPath)) {
                        return thumbnailsPath;
                    }
                }
                return null;

            }
        }
        return null;
    }

    /**
     * 结束录像
     */

    public boolean stopRecord() {
        // Returns false with no player; otherwise returns stopLocalRecord's result.
        if (TALKSDK.getInstance().getEZplayer() == null) {
            return false;
        }
        return TALKSDK.getInstance().getEZplayer().stopLocalRecord();
    }

    /**
     * 获取门口机列表
     *
     * @param devSerial
     * @return
     */

    public ArrayList<OutDoorDevice> getOutDoorDeviceList(String devSerial) {
        // Uses a throwaway IndoorDevice instead of the cached one, so it logs in for this call
        // alone and logs out on both exits after the query, leaving the cached device and its
        // login as they were. A failed login returns null without a logout, since no user was
        // created.
        EZDeviceInfo temDevInfo = new EZDeviceInfo();
        temDevInfo.setDeviceSerial(devSerial);
        IndoorDevice indoorDevice = new IndoorDevice(temDevInfo);
        if (!createEzvizUser(indoorDevice)) {
            return null;
        }
        NET_DVR_SERVER_DEVICE_INFO struDeviceInfo = new NET_DVR_SERVER_DEVICE_INFO();
        boolean isSucc = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(indoorDevice.getUserId(), 16035, 0, struDeviceInfo);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            deleteEzvizUser(indoorDevice);
            return null;
        }
        // The reported count is capped at the array length, so a count larger than the slots reads
        // only the slots, and a zero count gives an empty list, not null.
        int num = Math.min(struDeviceInfo.dwDeviceNum, struDeviceInfo.struDeviceCfg.length);
        ArrayList<OutDoorDevice> outDoorDevices = new ArrayList<OutDoorDevice>();
        for (int i = 0; i < num; i++) {
            OutDoorDevice outDoorDevice = new OutDoorDevice();
            // trim() drops the trailing zero bytes of the fixed-size name field.
            outDoorDevice.setDeviceName(new String(struDeviceInfo.struDeviceCfg[i].byDeviceName).trim());
            outDoorDevice.setDeviceNo(struDeviceInfo.struDeviceCfg[i].byDeviceID);
            outDoorDevice.setDeviceType(struDeviceInfo.struDeviceCfg[i].byDeviceType);
            outDoorDevice.setIndoorDeviceSerial(indoorDevice.getDeviceSerial());
            outDoorDevices.add(outDoorDevice);
        }
        deleteEzvizUser(indoorDevice);
        return outDoorDevices;

    }

    /**
     * 呼梯
     *
     * @param devSerial
     * @return
     */
    public synchronized boolean liftControl(String devSerial) {
        // Sends an ISAPI PUT with an empty config element through the XML channel. The request
        // line and body are copied as UTF-8 bytes with their lengths set, and the reply buffer is
        // not read. UTF-8 is always supported in Java, so the encoding catches only satisfy the
        // checked exception.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/VideoIntercom/callElevator\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr = "<CallElevatorCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\"></CallElevatorCfg>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        // The reply and status buffer sizes are both set to 10 * 1024 = 10,240 bytes; every XML
        // request below uses the same sizes.
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }


    /**
     * 获取留言摘要列表
     *
     * @param devSerial
     * @param pageStart  index
     * @param pageSize   size
     * @param calendarS  开始时间
     * @param calendarE  结束时间
     * @return
     */

    public List<EZLeaveMessage> getLeaveMessageList(String devSerial, int pageStart, int pageSize, Calendar calendarS, Calendar calendarE) throws BaseException {
        // Blocking pass-through to the cloud SDK. BaseException goes to the caller, and no last
        // error is stored.
        return EZOpenSDK.getInstance().getLeaveMessageList(devSerial, pageStart, pageSize, calendarS, calendarE);
    }


    /**
     * 获取报警消息列表
     *
     * @param devSerial
     * @param pageStart
     * @param pageSize
     * @param calendarS
     * @param calendarE
     * @return
     * @throws BaseException
     */

    public List<EZAlarmInfo> getAlarmMessageList(String devSerial, int pageStart, int pageSize, Calendar calendarS, Calendar calendarE) throws BaseException {
        return EZOpenSDK.getInstance().getAlarmList(devSerial, pageStart, pageSize, calendarS, calendarE);
    }

    /**
     * 标记报警消息为已读
     *
     * @param message
     * @return
     * @throws BaseException
     */
    public synchronized boolean setAlarmMessageRead(EZAlarmInfo message) throws BaseException {
        // The SDK call takes a list, so the single ID is wrapped in one. Because this is
        // synchronized on the singleton, it and every other synchronized method here wait for each
        // other, so a slow cloud call delays device commands such as liftControl.
        ArrayList<String> messageIdList = new ArrayList<String>();
        messageIdList.add(message.getAlarmId());
        return EZOpenSDK.getInstance().setAlarmStatus(messageIdList, EZConstants.EZAlarmStatus.EZAlarmStatusRead);
    }

    /**
     * 标记留言为为已读
     *
     * @param message
     * @return
     * @throws BaseException
     */
    public synchronized boolean setLeaveMessageRead(EZLeaveMessage message) throws BaseException {
        ArrayList<String> messageIdList = new ArrayList<>();
        messageIdList.add(message.getMsgId());
        return EZOpenSDK.getInstance().setLeaveMessageStatus(messageIdList, EZConstants.EZMessageStatus.EZMessageStatusRead);
    }


    /**
     * 获取未读留言条数
     *
     * @param devSerial
     * @return
     * @throws BaseException
     */
    public synchronized int getUnreadLeaveMessageCount(String devSerial) throws BaseException {
        // Counts leave messages; the alarm variant below differs only in the message type.
        return EZOpenSDK.getInstance().getUnreadMessageCount(devSerial, EZConstants.EZMessageType.EZMessageTypeLeave);
    }

    /**
     * 获取未读报警消息条数
     *
     * @param devSerial
     * @return
     * @throws BaseException
     */
    public synchronized int getUnreadAlarmMessageCount(String devSerial) throws BaseException {
        return EZOpenSDK.getInstance().getUnreadMessageCount(devSerial, EZConstants.EZMessageType.EZMessageTypeAlarm);
    }

    //*****************************添加设备**************************

    /**
     * 从萤石云平台移除该设备
     */
    private boolean deleteDeviceWithServer(String devSerial) {
        // Records ERROR_NETWORK_NOT_REACHABLE as the last error when there is no network. SDK
        // errors store the exception's own code.
        try {
            if (!HttpUtil.isNetWorkConnected()) {
                ErrorsManager.getInstance().setLastError(LastErrorCode.ERROR_NETWORK_NOT_REACHABLE);
                return false;
            }
            return EZOpenSDK.getInstance().deleteDevice(devSerial);
        } catch (BaseException e) {
            ErrorsManager.getInstance().setLastError(e.getErrorCode());
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 添加设备
     */
    public void addDeviceBySerial(final Context activity, final String serialNum, final String verifyCode, final int position, final Handler handler) {
        // The checks run on the calling thread and show Toasts, so call this from the main thread;
        // a null context returns silently. The add itself runs on a new thread, and the outcome
        // reaches handler as a message.
        if (activity == null) {
            return;
        }

        if (!ConnectionDetector.isNetworkAvailable(activity)) {
            // 提示没有连接网络
            Toast.makeText(activity, R.string.add_camera_fail_network_exception, Toast.LENGTH_SHORT).show();
            return;
        }

        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(activity, R.string.input_device_verifycode, Toast.LENGTH_SHORT).show();
            return;
        }

        new Thread() {
            @Override
            public void run() {
                boolean result = false;
                try {
                    // With no SDK instance the result stays false, and the failure message carries
                    // whatever last error was stored earlier.
                    if (EZOpenSDK.getInstance() != null) {
                        result = EZOpenSDK.getInstance().addDevice(serialNum, verifyCode);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                    ErrorsManager.getInstance().setLastError(e.getErrorCode());
                }
                if (!result) {
                    // On failure, obj holds the boxed error code and arg1 echoes position so the
                    // receiver can tell which entry failed. Success sends only the what code.
                    sendMessage(ZHYJConstants.MSG_ADD_CAMERA_FAIL, ErrorsManager.getInstance().getLastError(), position, handler);
                } else {
                    sendMessage(ZHYJConstants.MSG_ADD_CAMERA_SUCCESS, handler);
                }
            }
        }.start();

    }

    private void sendMessage(int what, int lastError, final int position, Handler handler) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = lastError;
        msg.arg1 = position;
        handler.sendMessage(msg);
    }


    private void sendMessage(int what, Handler handler) {
        Message msg = new Message();
        msg.what = what;
        handler.sendMessage(msg);
    }


    // ***************e综业务****************
    /**
     * 创建SDK用户
     *
     * @param device
     * @return
     */
    private synchronized boolean createEzvizUser(final IndoorDevice device) {
        // Logs in to a unit over the cloud and stores the user ID on the device; every device
        // command goes through here. A user ID of zero or more returns true at once, and because
        // the method is synchronized, a second caller for the same instance sees that ID instead
        // of logging in again.
        if (device == null) {
            return false;
        }
        if (device.getUserId() >= 0) {
            return true;
        }
        //创建室内机失败后超过2s时间才能重新创建
        if (device.isCreateEzvizUserFailed()) {
            final long time = System.currentTimeMillis();
            if (time - device.getCreateEzvizUserFailedTime() <= 2000) {
                return false;
            }
        }
        HCNetSDKByJNA.NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO struLoginInfo = new HCNetSDKByJNA.NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO();
        HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40 struDeviceInfo = new HCNetSDKByJNA.NET_DVR_DEVICEINFO_V40();

        try {
            // Each value below must be non-null and non-empty, or the login is refused without
            // recording an error. Each is copied as UTF-8 bytes into its fixed array, so a value
            // longer than that array makes arraycopy throw.
            String sAccessToken = EZVIZAccountBusiness.getInstance().getAccessToken();
            if (sAccessToken == null || sAccessToken.isEmpty()) {
                return false;
            }
            byte[] byAccessToken = sAccessToken.getBytes("UTF-8");
            System.arraycopy(byAccessToken, 0, struLoginInfo.sAccessToken, 0, byAccessToken.length);

            String sUrl = ZHYJConstants.HTTP_URL;

            byte[] byUrl = sUrl.getBytes("UTF-8");
            System.arraycopy(byUrl, 0, struLoginInfo.sUrl, 0, byUrl.length);

            final String sAppId = EZVIZAccountBusiness.getInstance().getAppId();
            if (sAppId == null || sAppId.isEmpty()) {
                return false;
            }

            byte[] byAppId = sAppId.getBytes("UTF-8");
            System.arraycopy(byAppId, 0, struLoginInfo.sAppID, 0, byAppId.length);

            String sClientType = EZVIZAccountBusiness.getInstance().getClientType();
            if (sClientType == null || sClientType.isEmpty()) {
                return false;
            }
            byte[] byClientType = sClientType.getBytes("UTF-8");
            System.arraycopy(byClientType, 0, struLoginInfo.sClientType, 0, byClientType.length);

            final String sSer = device.getDeviceSerial();
            if (sSer == null || sSer.isEmpty()) {
                return false;
            }
            byte[] bySer = sSer.getBytes("UTF-8");
            System.arraycopy(bySer, 0, struLoginInfo.sDeviceID, 0, bySer.length);

            final String sFeatureCode = EZVIZAccountBusiness.getInstance().getFeatureCode();
            if (sFeatureCode == null || sFeatureCode.isEmpty()) {
                return false;
            }
            byte[] byFeatureCode = sFeatureCode.getBytes("UTF-8");
            System.arraycopy(byFeatureCode, 0, struLoginInfo.sFeatureCode, 0, byFeatureCode.length);

            String sNetType = EZVIZAccountBusiness.getInstance().getNetType();
            if (sNetType == null || sNetType.isEmpty()) {
                return false;
            }
            byte[] byNetType = sNetType.getBytes("UTF-8");
            System.arraycopy(byNetType, 0, struLoginInfo.sNetType, 0, byNetType.length);
            //版本号
            String sOS = EZVIZAccountBusiness.getInstance().getOsVersion();
            if (sOS == null || sOS.isEmpty()) {
                return false;
            }
            byte[] byOS = sOS.getBytes("UTF-8");
            System.arraycopy(byOS, 0, struLoginInfo.sOsVersion, 0, byOS.length);
            String sSDK = EZVIZAccountBusiness.getInstance().getSdkVersion();
            if (sSDK == null || sSDK.isEmpty()) {
                return false;
            }
            byte[] bySDK = sSDK.getBytes("UTF-8");
            System.arraycopy(bySDK, 0, struLoginInfo.sSdkVersion, 0, bySDK.length);
            //萤石云服务地址
            String server = HttpUtil.getInetAddress(ZHYJConstants.EZVIZ_SERVER_ADDRESS);
            if (server == null || server.isEmpty()) {
                return false;
            }
            byte[] byServer = server.getBytes("UTF-8");
            System.arraycopy(byServer, 0, struLoginInfo.sEzvizServerAddress, 0, byServer.length);

        } catch (UnsupportedEncodingException ex) {
            return false;
        }
        // The cast to short keeps the low 16 bits, so a port above 32767 is stored as a negative
        // short with the same bit pattern.
        struLoginInfo.wPort = (short) ZHYJConstants.EZVIZ_SERVER_PORT;
        // write() copies the Java fields into the structure's native memory. Without it the
        // pointer passed below would hold none of the values set above.
        struLoginInfo.write();
        Pointer lpLoginInfo = struLoginInfo.getPointer();

        Pointer lpStruDeviceInfo = struDeviceInfo.getPointer();

        // The device info structure serves only as an output buffer here and is not read back.
        int userID = HCNetSDKJNAInstance.getInstance().NET_DVR_CreateOpenEzvizUser(lpLoginInfo, lpStruDeviceInfo);
        // A failure stamps the time for the 2000 ms wait and records the JNA SDK's last error.
        // Success clears the failure flag before the ID is stored.
        if (userID < 0) {
            device.setCreateEzvizUserFailed(true);
            final long time = System.currentTimeMillis();
            device.setCreateEzvizUserFailedTime(time);
            int error = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        } else {
            device.setCreateEzvizUserFailed(false);
        }
        device.setUserId(userID);
        return true;
    }

    /**
     * 删除SDK用户
     *
     * @param device
     */
    private synchronized void deleteEzvizUser(IndoorDevice device) {
        // Logs out only a live login. Resetting the ID to -1 makes the next createEzvizUser log in
        // again instead of reusing a closed ID.
        if (device == null) {
            return;
        }
        if (device.getUserId() < 0) {
            return;
        }
        HCNetSDK.getInstance().NET_DVR_DeleteOpenEzvizUser(device.getUserId());
        device.setUserId(-1);
    }

    /**
     * 获取场景模式
     *
     * @param devSerial
     * @return
     */
    public ConfigConstant.SCENE_TYPE getSceneMode(String devSerial) {
        // Reads the current scene through an ISAPI GET, cuts the reply at its first zero byte and
        // parses it, then caches the result on the device as well as returning it. Null means some
        // step failed, and an error is recorded only for a failed request.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return null;
        }
        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "GET /ISAPI/VideoIntercom/scene/nowMode/capabilities\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return null;
        }
        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return null;
        }
        if (struXmlConfigOutput.lpOutBuffer == null) {
            return null;
        }
        // dwReturnedXMLSize bounds the scan, and the zero byte that getStringByOutBuffer keeps is
        // passed on to the parser.
        String outXml = getStringByOutBuffer(struXmlConfigOutput.lpOutBuffer, struXmlConfigOutput.dwReturnedXMLSize);
        if (StringUtils.isStrEmpty(outXml)) {
            return null;
        }
        ConfigConstant.SCENE_TYPE sceneMode = IndoorDeviceXmlParse.parseSceneModeXml(outXml);
        if (sceneMode == null) {
            return null;
        }

        device.setSceneType(sceneMode);
        return sceneMode;
    }

    /**
     * 获取布防状态
     *
     * @param devSerial
     * @return
     */

    public boolean getDeployStatus(String devSerial) {
        // A false return covers both a disarmed unit and any failure, so the return value alone
        // can't tell them apart; ErrorsManager holds the code only for request failures.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "GET /ISAPI/SecurityCP/AlarmControlByPhone\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }
        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        if (struXmlConfigOutput.lpOutBuffer == null) {
            return false;
        }
        String outXml = getStringByOutBuffer(struXmlConfigOutput.lpOutBuffer, struXmlConfigOutput.dwReturnedXMLSize);
        if (StringUtils.isStrEmpty(outXml)) {
            return false;
        }
        // A null parse result also returns false, and the device keeps its previous deploy status.
        Boolean deployStatus = IndoorDeviceXmlParse.parseDeployStatusXml(outXml);
        if (deployStatus == null) {
            return false;
        }
        device.setDeployStatus(deployStatus);
        return deployStatus;
    }


    /**
     * 向设备下发AppKey
     *
     * @param devSerial
     * @param appKey
     * @return
     */
    public boolean sendAppKey(String devSerial, String appKey) {
        // Unlike the other commands, this always replaces the cached device, even for the same
        // serial, so each call logs out and logs in afresh. appKey is inserted into the XML body
        // as given.
        EZDeviceInfo temDevInfo = new EZDeviceInfo();
        temDevInfo.setDeviceSerial(devSerial);
        deleteEzvizUser(device);
        device = new IndoorDevice(temDevInfo);
        if (!createEzvizUser(device)) {
            return false;
        }
        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/VideoIntercom/AppKeyConfiguration\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }
        try {
            String inBufStr = "<AppKeyConfiguration version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n"
                    + "<appKeyCode>" + appKey + "</appKeyCode>\r\n" + "</AppKeyConfiguration>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }

    /**
     * 布撤防
     *
     * @param devSerial
     * @param deploy
     * @return
     */
    public synchronized boolean setDeployStatus(String devSerial, Boolean deploy) {
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/SecurityCP/AlarmControlByPhone\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr;
            String cmd_type;
            // deploy must not be null: comparing a null Boolean with false unboxes it and throws
            // NullPointerException. false sends closeAlarm, and true sends setupAlarm.
            if (deploy == false) {
                cmd_type = "closeAlarm";
            } else {
                cmd_type = "setupAlarm";
            }
            inBufStr = "<AlarmControlByPhoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n"
                    + "<commandType>" + cmd_type + "</commandType>\r\n" + "</AlarmControlByPhoneCfg>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }

    /**
     * 设置场景模式
     *
     * @param devSerial
     * @param sceneMode
     * @return
     */
    public synchronized boolean setSceneMode(String devSerial, ConfigConstant.SCENE_TYPE sceneMode) {
        // The login happens before the null check, so a null scene still logs in. A scene outside
        // the four known values also returns false, and the names match the ones used by the zone
        // status methods below.
        if (device == null || !device.getDeviceSerial().equals(devSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(devSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return false;
        }
        if (sceneMode == null) {
            return false;
        }
        String mode = null;
        if (sceneMode == ConfigConstant.SCENE_TYPE.SCENE_HOME) {
            mode = "atHome";
        } else if (sceneMode == ConfigConstant.SCENE_TYPE.SCENE_OUTDOOR) {
            mode = "goOut";
        } else if (sceneMode == ConfigConstant.SCENE_TYPE.SCENE_SLEEP) {
            mode = "goToBed";
        } else if (sceneMode == ConfigConstant.SCENE_TYPE.SCENE_CUSTOM) {
            mode = "custom";
        }
        if (mode == null) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/VideoIntercom/scene/nowMode\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr;

            inBufStr = "<SceneNowMode version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n"
                    + "<nowMode>" + mode + "</nowMode>\r\n" + "</SceneNowMode>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }

    /**
     * 设置关联二维码开门的信息
     *
     * @param device
     * @return
     */
    private boolean configTwoDimensionUnlockInfo(IndoorDevice device) {
        // Takes the device directly rather than a serial, so it works on whatever instance is
        // passed and leaves the cached field alone. It needs a positive active time, a positive
        // use count and a non-empty phone number from TwoDimensionUnlockConfigBusiness; anything
        // else returns false with no error recorded.
        if (!createEzvizUser(device)) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        // 设置请求方式、请求地址
        try {
            String uri = "PUT /ISAPI/VideoIntercom/QRCodeCfg\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr = null;
            String phoneNumber = TwoDimensionUnlockConfigBusiness.getInstance().getPhoneNumber();
            int activeTime = TwoDimensionUnlockConfigBusiness.getInstance().getActiveTime();
            int availableNumber = TwoDimensionUnlockConfigBusiness.getInstance().getAvailableNumber();
            if (activeTime <= 0 || availableNumber <= 0) {
                return false;
            }

            if (TextUtils.isEmpty(phoneNumber)) {
                return false;
            }

            // htmlEncode escapes XML special characters in the number, so "1<2" would be sent as
            // "1&lt;2".
            inBufStr = "<QRCodeCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n"
                    + "<cardNo>" + TextUtils.htmlEncode(phoneNumber) + "</cardNo>\r\n"
                    + "<maxSwipeTime>" + availableNumber + "</maxSwipeTime>\r\n"
                    + "<effectiveUnlockingDuration>" + activeTime + "</effectiveUnlockingDuration>\r\n"
                    + "</QRCodeCfg>";

            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }

    /**
     * 验证密码
     *
     * @param device
     * @param password
     * @return
     */
    private synchronized boolean verifyPassword(IndoorDevice device, String password) {
        // The password is HTML-encoded, so "a&b" is sent as "a&amp;b". The reply buffer is not
        // read, so the result is only whether the SDK call succeeded.
        if (!createEzvizUser(device)) {
            return false;
        }
        if (password == null) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/VideoIntercom/passwordAuthentication\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr = "<PasswordAuthenticationCfg version=\"2.0\">\r\n"
                    + "<password>" + TextUtils.htmlEncode(password) + "</password>\r\n"
                    + "</PasswordAuthenticationCfg>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0,
                    byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }


    /**
     * 获取所有模式的防区布撤防状态
     *
     * @param deviceSerial
     * @return
     */
    public IndoorDevice getDefenceAreaStatus(String deviceSerial) {

        // Queries the four scenes in turn and ignores each result, so the returned device may
        // carry statuses from only some scenes; it is returned even when all four fail.
        // getDefenceAreaDetectorInfo should run first to fill the area list that the statuses are
        // written into.
        getDeployAreaStatusBySceneType(deviceSerial, ConfigConstant.SCENE_TYPE.SCENE_HOME);
        getDeployAreaStatusBySceneType(deviceSerial, ConfigConstant.SCENE_TYPE.SCENE_OUTDOOR);
        getDeployAreaStatusBySceneType(deviceSerial, ConfigConstant.SCENE_TYPE.SCENE_SLEEP);
        getDeployAreaStatusBySceneType(deviceSerial, ConfigConstant.SCENE_TYPE.SCENE_CUSTOM);

        return device;
    }

    /**
     * 查询指定模式下的防区布撤防状态
     *
     * @return
     */
    public IndoorDevice getDeployAreaStatusBySceneType(String deviceSerial, ConfigConstant.SCENE_TYPE sceneType) {
        // Maps the scene to its ISAPI name and passes it as the sceneMode query parameter. Returns
        // null for a failed login, a null or unknown scene, a failed request or an unparsable
        // reply.
        if (device == null || !device.getDeviceSerial().equals(deviceSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(deviceSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return null;
        }
        if (sceneType == null) {
            return null;
        }
        String sceneMode = null;
        if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_HOME) {
            sceneMode = "atHome";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_OUTDOOR) {
            sceneMode = "goOut";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_SLEEP) {
            sceneMode = "goToBed";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_CUSTOM) {
            sceneMode = "custom";
        }
        if (sceneMode == null) {
            return null;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "GET /ISAPI/SecurityCP/BasicParam/sceneZoneCfg?sceneMode=" + sceneMode + "\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0,
                    byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return null;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return null;
        }
        if (struXmlConfigOutput.lpOutBuffer == null) {
            return null;
        }
        String outXml = getStringByOutBuffer(struXmlConfigOutput.lpOutBuffer, struXmlConfigOutput.dwReturnedXMLSize);
        if (StringUtils.isStrEmpty(outXml)) {
            return null;
        }
        String zoneEnable = IndoorDeviceXmlParse.parseDeployAreaStatusXml(outXml);
        if (zoneEnable == null) {
            return null;
        }

        // zoneEnable holds one character per area in list order. A '1' marks the area deployed,
        // and any other character or a missing position does not. Example: "1010" with five areas
        // sets areas 0 and 2 to 1 and areas 1, 3 and 4 to 0; an empty area list leaves nothing
        // updated.
        int size = zoneEnable.length();

        ArrayList<DefenceArea> defenceAreas = device.getAllDefenceAreaWithClone();

        for (int i = 0; i < defenceAreas.size(); i++) {
            boolean isDeploy = false;
            if (i < size) {
                isDeploy = zoneEnable.substring(i).startsWith("1");
            }
            if (isDeploy == false) {
                defenceAreas.get(i).setAlarmStatus(sceneType, 0);
            } else {
                defenceAreas.get(i).setAlarmStatus(sceneType, 1);
            }
        }

        return device;
    }

    /**
     * 查询所有防区，以及告警探测器信息
     */
    public IndoorDevice getDefenceAreaDetectorInfo(String deviceSerial) {
        // Reads up to 64 zones with command 2227 and rebuilds the device's area list from them,
        // which the per-scene status methods then depend on.
        if (device == null || !device.getDeviceSerial().equals(deviceSerial)) {
            EZDeviceInfo temDevInfo = new EZDeviceInfo();
            temDevInfo.setDeviceSerial(deviceSerial);
            deleteEzvizUser(device);
            device = new IndoorDevice(temDevInfo);
        }
        if (!createEzvizUser(device)) {
            return null;
        }

        NET_DVR_MULTI_ALARMIN_COND struCond = new NET_DVR_MULTI_ALARMIN_COND();
        // All 64 condition slots are set to -1 first, then the first eight to 1111. The order
        // matters, because reversing the loops would leave every slot at -1.
        for (int i = 0; i < 64; i++) {
            struCond.iZoneNo[i] = -1;
        }
        for (int i = 0; i < 8; i++) {
            struCond.iZoneNo[i] = 1111;
        }

        NET_DVR_ALARMIN_PARAM_LIST struParamList = new NET_DVR_ALARMIN_PARAM_LIST();

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_GetSTDConfig(device.getUserId(), 2227, struCond, null, struParamList);
        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return null;
        }

        //清空多余防区
        device.clearAllDefenceArea();
        //解析防区信息
        for (int j = 0; j < 64; j++) {
            // Entries are read in order, and the first one whose zone number, detector type, alarm
            // type and zone type are all zero ends the list, so zones after a blank slot are
            // skipped. The list was cleared only after the read succeeded, so a failed request
            // keeps the old areas.
            int iAlarmInNo = struParamList.struSingleAlarmInParam[j].wZoneNo; //防区号
            int iDetectorType = struParamList.struSingleAlarmInParam[j].wDetectorType;//探头类型
            int byAlarmType = struParamList.struSingleAlarmInParam[j].byAlarmType; //布防状态
            int byZoneType = struParamList.struSingleAlarmInParam[j].byType; //防区类型
            if (iAlarmInNo == 0 && iDetectorType == 0 && byAlarmType == 0 && byZoneType == 0) {
                break;
            }
            DefenceArea defenceArea = new DefenceArea(device);
            defenceArea.setDefenceAreaNo(iAlarmInNo);
            // Detector codes 0 to 4, 11, 14 and 15 map to named types, and any other code becomes
            // UNKOWN.
            if (iDetectorType == 0) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.PANIC_BUTTON);
            } else if (iDetectorType == 1) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.MAGNETIC_CONTACT);
            } else if (iDetectorType == 2) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.SMOKE_DETECTOR);
            } else if (iDetectorType == 3) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.ACTIVE_INFRARED_DETECTOR);
            } else if (iDetectorType == 4) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.PASSIVE_INFRARED_DETECTOR);
            } else if (iDetectorType == 11) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.GAS_DETECTOR);
            } else if (iDetectorType == 15) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.WATER_DETECTOR);
            } else if (iDetectorType == 14) {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.LOCK_DETECTOR);
            } else {
                defenceArea.setDetectorType(DeployConstant.DETECTOR_TYPE.UNKOWN);
            }
            // The alarm type byte is stored unchanged as the defence status.
            defenceArea.setDefenceStatus(byAlarmType);

            // Zone type 2 also copies the entry and exit delays. Types other than 0, 1 and 2 leave
            // the alarm type unset.
            if (byZoneType == 0) {
                defenceArea.setAlarmType(DeployConstant.ALARM_TYPE.INSTANT_ALARM);
            } else if (byZoneType == 1) {
                defenceArea.setAlarmType(DeployConstant.ALARM_TYPE.ALL_DAY_ALARM);
            } else if (byZoneType == 2) {
                defenceArea.setAlarmType(DeployConstant.ALARM_TYPE.DELAY_ALARM);
                defenceArea.setInDelayTime(struParamList.struSingleAlarmInParam[j].wInDelay);
                defenceArea.setOutDelayTime(struParamList.struSingleAlarmInParam[j].wOutDelay);
            }

            device.addDefenceArea(defenceArea);
        }

        return device;
    }


    /**
     * defenceAreaNo is a list index, not the zone number stored in each area, and must lie between
     * 0 and size - 1. The request resends the whole zone string for the scene, changing only that
     * index and taking every other position from getConfigSceneAlarmStatus. Example: four areas at
     * 1, 0, 0, 1 with index 2 and deploy true send "1011".
     */
    public synchronized boolean setDefenceAreaStatus(IndoorDevice device, int defenceAreaNo,
                                                     ConfigConstant.SCENE_TYPE sceneType,
                                                     Boolean deploy) {
        if (!createEzvizUser(device)) {
            return false;
        }

        if (defenceAreaNo < 0) {
            return false;
        }

        if (sceneType == null) {
            return false;
        }

        String sceneMode = null;
        if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_HOME) {
            sceneMode = "atHome";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_OUTDOOR) {
            sceneMode = "goOut";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_SLEEP) {
            sceneMode = "goToBed";
        } else if (sceneType == ConfigConstant.SCENE_TYPE.SCENE_CUSTOM) {
            sceneMode = "custom";
        }
        if (sceneMode == null) {
            return false;
        }
        // The list comes from the device passed in, not the cached field, so it must already be
        // filled. An empty list, or an index at or past its size, returns false before any
        // request.
        ArrayList<DefenceArea> defenceAreas = device.getAllDefenceAreaWithClone();
        if (defenceAreas.isEmpty()) {
            return false;
        }

        if (defenceAreaNo >= defenceAreas.size()) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struXmlConfigInput = new NET_DVR_XML_CONFIG_INPUT();
        try {
            String uri = "PUT /ISAPI/SecurityCP/BasicParam/sceneZoneCfg?sceneMode=" + sceneMode + "\r\n";
            byte[] byUri = uri.getBytes("UTF-8");
            System.arraycopy(byUri, 0, struXmlConfigInput.lpRequestUrl, 0, byUri.length);
            struXmlConfigInput.dwRequestUrlLen = byUri.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        try {
            String inBufStr;

            StringBuffer defenceAreaStatus = new StringBuffer();
            for (int i = 0; i < defenceAreas.size(); i++) {
                if (i == defenceAreaNo) {
                    // deploy is unboxed here, so a null value throws NullPointerException once the
                    // loop reaches the chosen index.
                    if (!deploy) {
                        defenceAreaStatus.append("0");
                    } else {
                        defenceAreaStatus.append("1");
                    }
                } else {
                    if (defenceAreas.get(i).getConfigSceneAlarmStatus() == 0) {
                        defenceAreaStatus.append("0");
                    } else {
                        defenceAreaStatus.append("1");
                    }
                }
            }

            inBufStr = "<SceneZoneCfg version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n" +
                    "<zoneEnable>" +
                    defenceAreaStatus +
                    "</zoneEnable>" +
                    "\r\n" +
                    "</SceneZoneCfg>\r\n";
            byte[] byInbufStr = inBufStr.getBytes("UTF-8");
            System.arraycopy(byInbufStr, 0, struXmlConfigInput.lpInBuffer, 0, byInbufStr.length);
            struXmlConfigInput.dwInBufferSize = byInbufStr.length;
        } catch (UnsupportedEncodingException ex) {
            return false;
        }

        NET_DVR_XML_CONFIG_OUTPUT struXmlConfigOutput = new NET_DVR_XML_CONFIG_OUTPUT();
        struXmlConfigOutput.dwOutBufferSize = 1024 * 10;
        struXmlConfigOutput.dwStatusSize = struXmlConfigOutput.dwOutBufferSize;

        boolean isSucc = HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struXmlConfigInput, struXmlConfigOutput);

        if (!isSucc) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            ErrorsManager.getInstance().setLastError(error);
            return false;
        }
        return true;
    }

    // 读取到第一个结束符为止（含结束符）
    private String getStringByOutBuffer(byte[] outBuffer, int dwOutBufferLen) {
        // Scans up to the smaller of the reported length and the array size, and decodes with the
        // platform default charset. Example: bytes 'o', 'k', 0 with length 10 give i = 3 and the
        // string "ok" followed by a NUL; with no zero byte in range, every byte is kept. A length
        // of 0 gives an empty string, and a negative length gives null.
        if (outBuffer == null || dwOutBufferLen < 0) {
            return null;
        }
        int i = 0;
        for (i = 0; i < dwOutBufferLen && i < outBuffer.length; ) {
            if (outBuffer[i++] != 0) {
                continue;
            } else {
                break;
            }
        }

        return new String(outBuffer, 0, i);
    }

}
