/*
 * Empty subclass of the videogo ErrorCode that exposes its members under a name in this package.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.videogo.exception.ErrorCode;

public class ErrorCodes extends ErrorCode {
}
