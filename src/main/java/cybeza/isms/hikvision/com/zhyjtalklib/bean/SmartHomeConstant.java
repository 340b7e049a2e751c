/*
 * Enums for room and equipment types, which Room and HomeEquipment switch on to pick default names
 * and seed default equipment.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

public class SmartHomeConstant {
    public enum ROOM_TYPE{
        LIVING_ROOM,
        MASTER_BEDROOM,
        SECOND_BEDROOM,
        BATHROOM,
        KITCHEN,
        STUDY,
        KIDS_ROOM,
        GUEST_BEDROOM,
        CUSTOM_ROOM
    }

    /**
     * Each constant needs a case in HomeEquipment.getDefaultName; without one, its equipment gets
     * an empty name.
     */
    public enum EQUIPMENT_TYPE{
        FLOODLIGHT, AIR_LIGHT,MUSIC_PLAER,
        WINDOW, CURTAIN,
        AIR_CONDITIONER, GEOTHERMAL_HEATING, TELEVISION,
        WASHING_MACHINE, WATER_HEATER, SOCKET
    }
}
