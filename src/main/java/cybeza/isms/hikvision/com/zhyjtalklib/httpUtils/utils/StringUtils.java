/*
 * Null-or-empty test for strings; a string of only spaces counts as non-empty.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.httpUtils.utils;

/**
 * 字符串工具类
 */
public class StringUtils {

    /**
     * 判断字符串是否为空
     *
     * @param str
     * @return null或长度为0时返回true
     */
    public static boolean isStrEmpty(String str) {
        return null == str || str.length() == 0;
    }
}
