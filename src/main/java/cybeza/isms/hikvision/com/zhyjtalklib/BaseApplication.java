/*
 * Android Application subclass that publishes itself through getIns once onCreate runs, so getIns
 * returns null before then; LIMITED_TASK_EXECUTOR is one shared pool of fifteen threads.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseApplication extends Application{
    private static BaseApplication instance;
    public static ExecutorService LIMITED_TASK_EXECUTOR = Executors.newFixedThreadPool(15);

    /**
     * 获得当前运行的BaseApplication实例
     *
     * @return
     */
    public static BaseApplication getIns() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

    }

}
