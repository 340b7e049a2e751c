/*
 * Settings for one numbered defence area of an indoor device: detector type, alarm type, in and
 * out delay times with their maxima, a defence status, and an alarm status kept separately for
 * each scene. The alarm status methods resolve the scene through the owning IndoorDevice, reading
 * either its current scene or its deploy-config scene, so that device must be non-null before any
 * of them is called. getAreaName maps the detector type to a localized string resource fetched
 * from the BaseApplication instance.
 */
package cybeza.isms.hikvision.com.zhyjtalklib.bean;

import cybeza.isms.hikvision.com.zhyjtalklib.BaseApplication;
import cybeza.isms.hikvision.com.zhyjtalklib.IndoorDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.R;

public class DefenceArea {
    /**
     * Stays -1 until setDefenceAreaNo is called.
     */
    private int mDefenceAreaNo = -1;

    private DeployConstant.DETECTOR_TYPE mDetectorType = DeployConstant.DETECTOR_TYPE.UNKOWN;
    // one alarm status per scene, indexed by SCENE_TYPE ordinal
    private int[] mAlarmStatus = {0, 0, 0, 0};
    /**
     * Starts at 1; the setter enforces no range.
     */
    private int mDefenceStatus = 1;
    /**
     * Has no default, so getAlarmType returns null until set.
     */
    private DeployConstant.ALARM_TYPE mAlarmType;
    /**
     * Delays start at 30 with maxima of 60; nothing here keeps a delay within its maximum.
     */
    private int mInDelayTime = 30;
    private int mInDelayMaxTime = 60;
    private int mOutDelayTime = 30;
    private int mOutDelayMaxTime = 60;

    private IndoorDevice mIndoorDevice = null;

    public DefenceArea(IndoorDevice indoorDevice) {
        mIndoorDevice = indoorDevice;
    }

    public IndoorDevice getIndoorDevice() {
        return mIndoorDevice;
    }

    public int getDefenceAreaNo() {
        return mDefenceAreaNo;
    }

    public void setDefenceAreaNo(int defenceAreaNo) {
        mDefenceAreaNo = defenceAreaNo;
    }

    public String getAreaName(){
        // UNKOWN falls through to the unknown-detector string; a null detector type, which the
        // setter accepts, throws NullPointerException at this switch.
        switch (getDetectorType()){
            case PANIC_BUTTON:
                return BaseApplication.getIns().getString(R.string.kPanicButton);
            case MAGNETIC_CONTACT:
                return BaseApplication.getIns().getString(R.string.kMagneticContact);
            case SMOKE_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kSmokeDetector);
            case ACTIVE_INFRARED_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kActiveInfraredDetector);
            case PASSIVE_INFRARED_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kPassiveInfraredDetector);
            case GAS_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kGasDetector);
            case WATER_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kWaterDetector);
            case LOCK_DETECTOR:
                return BaseApplication.getIns().getString(R.string.kSmartLock);
        }
        return BaseApplication.getIns().getString(R.string.kUnkownDetector);
    }


    public DeployConstant.DETECTOR_TYPE getDetectorType() {
        return mDetectorType;
    }

    public void setDetectorType(DeployConstant.DETECTOR_TYPE detectorType) {
        mDetectorType = detectorType;
    }

    /**
     * Reads the slot for the device's current scene; for example, if getSceneType returns
     * SCENE_SLEEP (ordinal 1), this returns mAlarmStatus[1].
     */
    public int getCurrentSceneAlarmStatus() {
        ConfigConstant.SCENE_TYPE sceneType = mIndoorDevice.getSceneType();
        return mAlarmStatus[sceneType.ordinal()];
    }

    /**
     * Uses the deploy-config scene instead, which may differ from the current one, so the two
     * getters can return different values for the same area.
     */
    public int getConfigSceneAlarmStatus() {
        ConfigConstant.SCENE_TYPE sceneType = mIndoorDevice.getDeployConfigSceneType();
        return mAlarmStatus[sceneType.ordinal()];
    }

    /**
     * Writes into the deploy-config scene's slot, so its result is read back by
     * getConfigSceneAlarmStatus, not necessarily by getCurrentSceneAlarmStatus.
     */
    public void setAlarmStatus(int alarmStatus) {
        ConfigConstant.SCENE_TYPE sceneType = mIndoorDevice.getDeployConfigSceneType();
        setAlarmStatus(sceneType, alarmStatus);
    }

    /**
     * A null sceneType throws NullPointerException at ordinal().
     */
    public void setAlarmStatus(ConfigConstant.SCENE_TYPE sceneType, int alarmStatus) {
        mAlarmStatus[sceneType.ordinal()] = alarmStatus;
    }

    public int getDefenceStatus() {
        return mDefenceStatus;
    }

    public void setDefenceStatus(int defenceStatus) {
        mDefenceStatus = defenceStatus;
    }


    public DeployConstant.ALARM_TYPE getAlarmType() {
        return mAlarmType;
    }

    public void setAlarmType(DeployConstant.ALARM_TYPE alarmType) {
        mAlarmType = alarmType;
    }

    public int getInDelayMaxTime() {
        return mInDelayMaxTime;
    }

    public void setInDelayMaxTime(int inDelayMaxTime) {
        mInDelayMaxTime = inDelayMaxTime;
    }

    public int getOutDelayMaxTime() {
        return mOutDelayMaxTime;
    }

    public void setOutDelayMaxTime(int outDelayMaxTime) {
        mOutDelayMaxTime = outDelayMaxTime;
    }

    public int getInDelayTime() {
        return mInDelayTime;
    }

    public void setInDelayTime(int inDelayTime) {
        mInDelayTime = inDelayTime;
    }

    public int getOutDelayTime() {
        return mOutDelayTime;
    }

    public void setOutDelayTime(int outDelayTime) {
        mOutDelayTime = outDelayTime;
    }
}
