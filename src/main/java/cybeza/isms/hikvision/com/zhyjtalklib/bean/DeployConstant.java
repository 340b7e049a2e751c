/*
 * Shared key and the two enums that classify a defence area's detector and alarm behaviour.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class DeployConstant {
    public static final String DEFENCE_AREA_INDEX = "defence_area_index";

    /**
     * UNKOWN is the default detector type in DefenceArea and maps to the unknown-detector label in
     * getAreaName.
     */
    public enum DETECTOR_TYPE{
        PANIC_BUTTON,
        MAGNETIC_CONTACT,
        SMOKE_DETECTOR,
        ACTIVE_INFRARED_DETECTOR,
        PASSIVE_INFRARED_DETECTOR,
        GAS_DETECTOR,
        WATER_DETECTOR,
        LOCK_DETECTOR,
        UNKOWN
    }

    public enum ALARM_TYPE{
        INSTANT_ALARM,
        DELAY_ALARM,
        ALL_DAY_ALARM
    }
}
