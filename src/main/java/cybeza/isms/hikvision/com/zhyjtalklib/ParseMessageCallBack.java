package cybeza.isms.hikvision.com.zhyjtalklib;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallInfoMesssage;

/**
 * Delivers the parsed call message, or failure with no detail.
 */
public interface ParseMessageCallBack {
    void onSuccess(CallInfoMesssage callInfoMesssage);

    void onFailure();
}
