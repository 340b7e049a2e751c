package cybeza.isms.hikvision.com.zhyjtalklib;

/**
 * Result of an open-door request; failure carries the error code.
 */
public interface OpenDoorCallBack {
    void onSuccess();

    void onFailure(int errorCode);
}
