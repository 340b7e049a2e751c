/*
 * Checks how TALKSDK.isVoiceTalkMessage classifies push JSON whose ext field holds comma-separated
 * values, and ErrorsManager's texts.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cybeza.isms.hikvision.com.zhyjtalklib.error.ErrorsManager;

/**
 * Push messages are classified, and error codes read their texts from the string resources.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    private static int classify(String ext) {
        // Pastes ext into the JSON without escaping, so a quote or backslash in ext would change
        // the message.
        return TALKSDK.getInstance().isVoiceTalkMessage("{\"t\":1,\"ext\":\"" + ext + "\"}");
    }

    @Test
    public void classifiesEachMessageForm() {
        // By these cases, a leading 1 reads the fifth field: 10062 gives 0, 10063 gives the ninth
        // field or -1 without one, 10064 gives 2, other codes give 3, and fewer than five fields
        // give -1. A leading 99 gives the digit after ring:, and 2 gives 4.
        assertEquals(0, classify("1,20261216,SER1,0,10062,x,y,a&7"));
        assertEquals(1, classify("1,a,b,c,10063,e,f,g,1"));
        assertEquals(2, classify("1,a,b,c,10063,e,f,g,2"));
        assertEquals(-1, classify("1,a,b,c,10063,e"));
        assertEquals(2, classify("1,a,b,c,10064"));
        assertEquals(3, classify("1,a,b,c,10099"));
        assertEquals(-1, classify("1,a,b"));
        assertEquals(0, classify("99,com.hikvision.4530.ring:0"));
        assertEquals(1, classify("99,com.hikvision.4530.ring:1"));
        assertEquals(2, classify("99,com.hikvision.4530.ring:2"));
        assertEquals(-1, classify("99,other"));
        assertEquals(4, classify("2,anything"));
        assertEquals(-1, classify("7,unknown"));
        assertEquals(-1, TALKSDK.getInstance().isVoiceTalkMessage(""));
    }

    @Test
    public void errorStringsComeFromResources() {
        ErrorsManager errors = ErrorsManager.getInstance();
        assertEquals("添加失败，验证码错误", errors.getErrorString(120010));
        assertEquals("访问令牌无效，请重新登录", errors.getErrorString(110002));
        assertEquals("同一个号码重复绑定", errors.getErrorString(110012));
        // An unknown code falls back to the prefix followed by the number.
        assertEquals("错误码: 4242", errors.getErrorString(4242));
        assertTrue(errors.getErrorString(8000).equals(errors.getErrorString(5302)));
    }
}
