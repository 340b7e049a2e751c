package cybeza.isms.hikvision.com.zhyjtalklib;

/**
 * Outcome of a talk voice request; failure carries an error code.
 */
public interface TalkVoiceCallBack {

    void onSuccess();

    void onFailure(int errorCode);
}
