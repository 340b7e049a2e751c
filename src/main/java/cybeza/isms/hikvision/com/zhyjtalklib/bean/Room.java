/*
 * Room entry of the smart-home model: a fixed room type, an editable name defaulting to a Chinese
 * label, a default flag, and a list of HomeEquipment. The constructor pre-fills the list for four
 * room types. Each method that touches the list locks on it, and callers read it through a shallow
 * copy.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import java.util.ArrayList;

public class Room {
    private SmartHomeConstant.ROOM_TYPE mRoomType;
    private String mRoomName = "";
    private boolean mIsDefault = false;

    /**
     * Serves as the lock for every list method below; since nothing reassigns it, all those
     * synchronized blocks share one monitor.
     */
    private ArrayList<HomeEquipment> mEquipmentList = new ArrayList<>();

    public Room(SmartHomeConstant.ROOM_TYPE roomType) {
        mRoomType = roomType;
        // Must run after mRoomType is set, because getDefaultName switches on it; a null roomType
        // throws NullPointerException there.
        mRoomName = getDefaultName();

        // Seeds default equipment: the living room gets floodlight, television, socket and air
        // conditioner; the master bedroom floodlight, air conditioner and socket; the kitchen a
        // floodlight; the bathroom floodlight, water heater, washing machine and socket. The other
        // five room types start empty, and each item is a new instance with its default name and
        // off state.
        if(roomType == SmartHomeConstant.ROOM_TYPE.LIVING_ROOM){
            HomeEquipment floodLight = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.FLOODLIGHT);
            HomeEquipment television = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.TELEVISION);
            HomeEquipment socket = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.SOCKET);
            HomeEquipment airconditioner = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.AIR_CONDITIONER);

            addEquipment(floodLight);
            addEquipment(television);
            addEquipment(socket);
            addEquipment(airconditioner);

        }
        if(roomType == SmartHomeConstant.ROOM_TYPE.MASTER_BEDROOM){
            HomeEquipment floodLight = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.FLOODLIGHT);
            HomeEquipment airconditioner = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.AIR_CONDITIONER);
            HomeEquipment socket = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.SOCKET);

            addEquipment(floodLight);
            addEquipment(airconditioner);
            addEquipment(socket);
        }
        if(roomType == SmartHomeConstant.ROOM_TYPE.KITCHEN){
            HomeEquipment floodLight = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.FLOODLIGHT);

            addEquipment(floodLight);
        }
        if(roomType == SmartHomeConstant.ROOM_TYPE.BATHROOM){
            HomeEquipment floodLight = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.FLOODLIGHT);
            HomeEquipment waterheater = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.WATER_HEATER);
            HomeEquipment washingmachine = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.WASHING_MACHINE);
            HomeEquipment socket = new HomeEquipment(SmartHomeConstant.EQUIPMENT_TYPE.SOCKET);

            addEquipment(floodLight);
            addEquipment(waterheater);
            addEquipment(washingmachine);
            addEquipment(socket);
        }
    }

    public SmartHomeConstant.ROOM_TYPE getRoomType() {
        return mRoomType;
    }

    /**
     * Covers all nine ROOM_TYPE values, so the trailing empty string is only reached for a
     * constant added without a case.
     */
    private String getDefaultName() {
        switch (mRoomType) {
            case BATHROOM:
                return "卫生间";
            case CUSTOM_ROOM:
                return "自定义";
            case GUEST_BEDROOM:
                return "客卧";
            case KIDS_ROOM:
                return "儿童房";
            case KITCHEN:
                return "厨房";
            case LIVING_ROOM:
                return "客厅";
            case MASTER_BEDROOM:
                return "主卧";
            case SECOND_BEDROOM:
                return "次卧";
            case STUDY:
                return "书房";
        }
        return "";
    }

    public String getRoomName() {
        return mRoomName;
    }

    public void setRoomName(String roomName) {
        mRoomName = roomName;
    }

    public boolean isDefault() {
        return mIsDefault;
    }

    /**
     * Only stores the flag; nothing here clears it on other rooms, so keeping a single default
     * room is left to the caller.
     */
    public void setDefaultStatus(boolean isDefault) {
        mIsDefault = isDefault;
    }

    public void addEquipment(HomeEquipment equipment) {
        synchronized (mEquipmentList) {
            mEquipmentList.add(equipment);
        }
    }

    public void addEquipmentList(ArrayList<HomeEquipment> equipmentList) {
        synchronized (mEquipmentList) {
            mEquipmentList.addAll(equipmentList);
        }
    }

    /**
     * Removes the first element equal to the argument; HomeEquipment keeps Object's equals, so
     * only that same instance is removed, and a missing one is ignored.
     */
    public void deleteEquipment(HomeEquipment equipment) {
        synchronized (mEquipmentList) {
            mEquipmentList.remove(equipment);
        }
    }

    public void clearAllEquipment() {
        synchronized (mEquipmentList) {
            mEquipmentList.clear();
        }
    }

    /**
     * Shallow copy: adding to or removing from the result leaves the room unchanged, but the
     * HomeEquipment objects are shared, so renaming or switching one is seen by the room too.
     */
    public ArrayList<HomeEquipment> getAllEquipmentWithClone() {
        synchronized (mEquipmentList) {
            return (ArrayList<HomeEquipment>) mEquipmentList.clone();
        }
    }
}
