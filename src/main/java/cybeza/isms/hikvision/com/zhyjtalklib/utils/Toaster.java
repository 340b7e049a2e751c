/*
 * Shows a short toast. Toast needs a thread with a Looper, normally the main thread.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast提示工具类
 */
public class Toaster {

    /**
     * 短时间显示提示
     *
     * @param context
     * @param text
     */
    public static void showShort(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
