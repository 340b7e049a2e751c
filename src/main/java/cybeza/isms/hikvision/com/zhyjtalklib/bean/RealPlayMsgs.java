/*
 * Empty subclass of the videogo RealPlayMsg that exposes its members under a name in this package.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import com.videogo.realplay.RealPlayMsg;

public class RealPlayMsgs extends RealPlayMsg {
}
