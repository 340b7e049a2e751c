/*
 * Empty subclass of the videogo ErrorInfo that exposes its members under a name in this package.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.videogo.errorlayer.ErrorInfo;

public class ErrorInfos extends ErrorInfo {
}
