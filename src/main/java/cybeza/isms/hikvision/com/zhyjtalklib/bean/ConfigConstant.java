/*
 * String keys and the scene enum shared across the library.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class ConfigConstant {

    /**
     * These strings have the same names as the SCENE_TYPE values but are separate constants;
     * nothing here converts between them.
     */
    public static final String SCENE_HOME = "scene_home";

    public static final String SCENE_SLEEP = "scene_sleep";

    public static final String SCENE_OUTDOOR = "scene_outdoor";

    public static final String SCENE_CUSTOM = "scene_custom";

    public static final String SCENE_TYPE_KEY = "scene_type_key";

    public static final String LOCK_ID = "lock_id";

    /**
     * Ordinal order matters: DefenceArea indexes its four-slot alarm status array by these
     * ordinals, so adding or reordering constants means resizing that array.
     */
    public enum SCENE_TYPE {
        SCENE_HOME,
        SCENE_SLEEP,
        SCENE_OUTDOOR,
        SCENE_CUSTOM
    }

    public static final String SCENE_CONFIG_VERIFY = "scene_config_verify";

    public static final String UNLOCK_VERIFY = "unlock_verify";

    public static final String DEPLOY_CONFIG_VERIFY = "deploy_config_verify";

    public static final String VERIFY_TYPE = "verify_type";
}
