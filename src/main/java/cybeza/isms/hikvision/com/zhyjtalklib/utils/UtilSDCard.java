/*
 * Passes SD card availability and free bytes straight through from the video SDK's SDCardUtil,
 * adding no checks of its own.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.utils;

import com.videogo.util.SDCardUtil;

/**
 * SD卡工具类，检查由视频SDK的SDCardUtil完成
 */
public class UtilSDCard {

    /**
     * SD卡是否可用
     */
    public static boolean isSDCardUsable() {
        return SDCardUtil.isSDCardUseable();
    }

    /**
     * SD卡剩余空间，单位字节
     */
    public static long getSDCardRemainSize() {
        return SDCardUtil.getSDCardRemainSize();
    }
}
