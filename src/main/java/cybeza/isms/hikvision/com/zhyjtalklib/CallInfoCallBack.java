/*
 * Result callback: onSuccess receives a CallerInfo, and onFailure carries no detail.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.CallerInfo;

public interface CallInfoCallBack {
    void onSuccess(CallerInfo callerInfo);

    void onFailure();
}
