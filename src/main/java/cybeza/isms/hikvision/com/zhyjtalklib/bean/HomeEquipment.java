/*
 * Smart-home device entry with a fixed equipment type, an editable display name that starts as a
 * Chinese default for that type, and an on/off flag that starts false.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class HomeEquipment {
    private SmartHomeConstant.EQUIPMENT_TYPE mEquipmentType;
    private String mEquipmentName = "";
    private boolean mIsTurnOn;

    public HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE equipmentType) {
        mEquipmentType = equipmentType;
        // getDefaultName reads mEquipmentType, so the assignment above must come first; a null
        // type throws NullPointerException in the switch.
        mEquipmentName = getDefaultName();
    }

    public SmartHomeConstant.EQUIPMENT_TYPE getEquipmentType() {
        return mEquipmentType;
    }

    /**
     * Returns a fixed Chinese label for each of the eleven EQUIPMENT_TYPE values; the empty string
     * after the switch is reached only if a constant without a case is added.
     */
    private String getDefaultName() {
        switch (mEquipmentType) {
            case AIR_CONDITIONER:
                return "空调";
            case AIR_LIGHT:
                return "氛围灯";
            case CURTAIN:
                return "窗帘";
            case FLOODLIGHT:
                return "照明灯";
            case GEOTHERMAL_HEATING:
                return "地暖";
            case MUSIC_PLAER:
                return "播放器";
            case SOCKET:
                return "插座";
            case TELEVISION:
                return "电视机";
            case WASHING_MACHINE:
                return "洗衣机";
            case WATER_HEATER:
                return "热水器";
            case WINDOW:
                return "窗户";
        }
        return "";
    }

    public String getEquipmentName() {
        return mEquipmentName;
    }

    /**
     * Accepts any value, including null, and replaces the default name.
     */
    public void setEquipmentName(String equipmentName) {
        mEquipmentName = equipmentName;
    }

    public boolean isTurnOn() {
        return mIsTurnOn;
    }

    public void setTurnOnStatus(boolean isTurnOn) {
        mIsTurnOn = isTurnOn;
    }
}
