/* Stand-in for the cloud video SDK (com.videogo): written from the library's calls, not the real SDK. */
package com.videogo.util;

import android.os.Environment;
import android.os.StatFs;

public class SDCardUtil {
    public static boolean isSDCardUseable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free bytes on external storage. */
    public static long getSDCardRemainSize() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
