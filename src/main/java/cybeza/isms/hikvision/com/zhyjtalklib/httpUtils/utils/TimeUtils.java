package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils;

public class TimeUtils {

    /** 传入时间戳相减得到的时间间隔
     * @param startTimeMillis 开始时间的时间戳
     * @param currentTimeMillis 当前时间的时间戳
     * @return 距离开始时间的秒数
     */
    public static int getTimePeriodSecond(long startTimeMillis, long currentTimeMillis){
        // Integer division truncates. 61500 ms gives 61. The result is negative if
        // currentTimeMillis is before startTimeMillis.
        return (int) ((currentTimeMillis-startTimeMillis)/1000);
    }

    /** 将距离开始的秒数格式化成 00:00时间 返回
     * @param timePeriodSecond 距离开始的秒数
     * @return
     */
    public static String formatCallTime(int timePeriodSecond) {
        // Minutes are not capped and there is no hour field. 3725 s gives "62:05".
        int minute = timePeriodSecond/60;
        int second = timePeriodSecond%60;
        return String.format("%02d:%02d",minute,second);
    }
}
