/*
 * Models one indoor unit built from an SDK device record: its login id, attached outdoor units,
 * scene and deploy state, defence areas and rooms. Each list is changed under a lock on the list
 * object. The room methods move a Room between the configured and available lists, keeping the two
 * disjoint. The call camera getters build camera objects with fixed channel numbers from the first
 * camera the superclass reports.
 */
package cybeza.isms.hikvision.com.zhyjtalklib;

import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;

import cybeza.isms.hikvision.com.zhyjtalklib.bean.ConfigConstant;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DefenceArea;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.DeployConstant;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.EZVIZCamera;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.EZVIZDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.OutDoorDevice;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.Room;
import cybeza.isms.hikvision.com.zhyjtalklib.bean.SmartHomeConstant;

/**
 * 室内机设备
 * 
 */
public class IndoorDevice extends EZVIZDevice {

	/**
	 * Holds -1 until setUserId stores the id from a device login.
	 */
	private int mUserId;//设备登陆获取id

	private ArrayList<OutDoorDevice> mOutDoorDeviceList;//该室内机下连接的室外机
	private ConfigConstant.SCENE_TYPE mSceneType; // 场景模式
	/**
	 * Held apart from mSceneType; both start as SCENE_HOME and change only through their own
	 * setters.
	 */
	private ConfigConstant.SCENE_TYPE mDeployConfigSceneType;//设置界面展示的模式
	private ArrayList<DefenceArea> mDefenceAreaList; // 防区列表
	private ArrayList<Room> mRoomList; // 室内机配置的房间信息
	private ArrayList<Room> mAvailableRoomList; // 室内机配置的可用房间信息
	private boolean mIsDeploy = false;

	//创建萤石云子账号失败
	private long mCreateEzvizUserFailedTime;
	private boolean mIsCreateEzvizUserFailed = false;

	public IndoorDevice(EZDeviceInfo deviceInfo) {
		super(deviceInfo);

		mUserId = -1;
		mOutDoorDeviceList = new ArrayList<OutDoorDevice>();
		mSceneType = ConfigConstant.SCENE_TYPE.SCENE_HOME;//默认是home
		mDeployConfigSceneType = ConfigConstant.SCENE_TYPE.SCENE_HOME;
		mDefenceAreaList = new ArrayList<DefenceArea>();
		mRoomList = new ArrayList<Room>();
		mAvailableRoomList = new ArrayList<Room>();

		mRoomList.clear();
		mAvailableRoomList.clear();
		// 前5种房间默认配置，其余为可用房间
		for (int i = 0; i < 9; ++i) {
			Room room = new Room(SmartHomeConstant.ROOM_TYPE.values()[i]);
			if (i < 5) {
				room.setDefaultStatus(true);

				mRoomList.add(room);
			} else {
				room.setDefaultStatus(false);

				mAvailableRoomList.add(room);
			}
		}
	}

	public boolean isDeploy(){
		return mIsDeploy;
	}

	public void setDeployStatus(boolean isDeploy){
		this.mIsDeploy = isDeploy;
	}



	public ConfigConstant.SCENE_TYPE getSceneType() {
		return mSceneType;
	}

	public void setSceneType(ConfigConstant.SCENE_TYPE sceneType) {
		this.mSceneType = sceneType;
	}

	public ConfigConstant.SCENE_TYPE getDeployConfigSceneType() {
		return mDeployConfigSceneType;
	}

	public void setDeployConfigSceneType(ConfigConstant.SCENE_TYPE deployConfigSceneType) {
		this.mDeployConfigSceneType = deployConfigSceneType;
	}

	public void setUserId(int userId) {
		mUserId = userId;
	}

	public int getUserId() {
		return mUserId;
	}

	/**
	 * 创建萤石云子账号失败
	 * @param isCreateEzvizUserFailed
     */
	public void setCreateEzvizUserFailed(boolean isCreateEzvizUserFailed){
		mIsCreateEzvizUserFailed = isCreateEzvizUserFailed;
	}

	public boolean isCreateEzvizUserFailed(){
		return mIsCreateEzvizUserFailed;
	}

	public void setCreateEzvizUserFailedTime(long createEzvizUserFailedTime){
		mCreateEzvizUserFailedTime = createEzvizUserFailedTime;
	}

	public long getCreateEzvizUserFailedTime(){
		return mCreateEzvizUserFailedTime;
	}

	public void addOutDoorDevice(OutDoorDevice outDoorDevice) {
		synchronized (mOutDoorDeviceList) {
			mOutDoorDeviceList.add(outDoorDevice);
		}
	}

	/**
	 * 获取室内机呼叫时的视频通道，当前取互动机关联的摄像机
	 * @return
     */
	public EZVIZCamera getCallLiveViewCamera(){
		// Returns null when the superclass reports no cameras. Otherwise it builds a new
		// EZVIZCamera from the first camera's EZCameraInfo and sets the channel on that new
		// object, so the listed camera keeps its own channel number.
		ArrayList<EZVIZCamera> ezvizCameraList = getAllEZVIZCameraWithClone();
		if(ezvizCameraList.isEmpty()){
			return null;
		}

		EZVIZCamera camera = ezvizCameraList.get(0);
		EZCameraInfo ezCameraInfo = camera.getEZCameraInfo();
		EZVIZCamera cloneCamera = new EZVIZCamera(ezCameraInfo);
		cloneCamera.setLiveViewChannelNo(0xFFFE);//互动机视频通道

		return cloneCamera;
	}

	/**
	 * 获取室内机呼叫时的talk对讲，当前取互动机关联的摄像机
	 * @return
     */
	public EZVIZCamera getCallIntercomCamera(){
		// Built the same way as getCallLiveViewCamera; only the channel number differs.
		ArrayList<EZVIZCamera> ezvizCameraList = getAllEZVIZCameraWithClone();
		if(ezvizCameraList.isEmpty()){
			return null;
		}

		EZVIZCamera camera = ezvizCameraList.get(0);
		EZCameraInfo ezCameraInfo = camera.getEZCameraInfo();
		EZVIZCamera cloneCamera = new EZVIZCamera(ezCameraInfo);
		cloneCamera.setLiveViewChannelNo(0xFFFF);//互动机talk语音通道


		return cloneCamera;
	}

	public void addOutDoorDeviceList(ArrayList<OutDoorDevice> outDoorDeviceList) {
		synchronized (mOutDoorDeviceList) {
			mOutDoorDeviceList.addAll(outDoorDeviceList);
		}
	}

	public void removeOutDoorDevice(OutDoorDevice outDoorDevice) {
		synchronized (mOutDoorDeviceList) {
			mOutDoorDeviceList.remove(outDoorDevice);
		}
	}

	public void clearAllOutDoorDevice() {
		synchronized (mOutDoorDeviceList) {
			mOutDoorDeviceList.clear();
		}
	}

	public ArrayList<OutDoorDevice> getAllOutDoorDeviceWithClone() {
		synchronized (mOutDoorDeviceList) {
			// Cloning under the lock gives the caller a shallow copy to iterate without locking;
			// the OutDoorDevice objects stay shared.
			return (ArrayList<OutDoorDevice>) mOutDoorDeviceList.clone();
		}
	}

	/**
	 * Linear scan returning the first unit whose getDeviceNo equals deviceNo, or null when none
	 * matches or the list is empty.
	 */
	public OutDoorDevice queryOutDoorDeviceByDeviceNo(int deviceNo) {
		synchronized (mOutDoorDeviceList) {
			for (OutDoorDevice outDoorDevice : mOutDoorDeviceList) {
				if (deviceNo == outDoorDevice.getDeviceNo()) {
					return outDoorDevice;
				}
			}
		}

		return null;
	}

	public void addDefenceArea(DefenceArea defenceArea) {
		synchronized (mDefenceAreaList) {
			mDefenceAreaList.add(defenceArea);
		}
	}

	public void addDefenceAreaList(ArrayList<DefenceArea> defenceAreaList) {
		synchronized (mDefenceAreaList) {
			mDefenceAreaList.addAll(defenceAreaList);
		}
	}

	public void clearAllDefenceArea() {
		synchronized (mDefenceAreaList) {
			mDefenceAreaList.clear();
		}
	}

	/**
	 * 直接返回ArrayList不进行clone方便其他地方进行set值操作
	 * @return
     */
	public ArrayList<DefenceArea> getAllDefenceAreaWithClone() {
		synchronized (mDefenceAreaList) {
			return mDefenceAreaList;
		}
	}

	/**
	 * 通过探测器类型获取防区
	 *
	 * @param detectorType
	 * @return
     */
	private ArrayList<DefenceArea> getDefenceAreaByDetectorType(DeployConstant.DETECTOR_TYPE detectorType){
		ArrayList<DefenceArea> defenceAreaList = new ArrayList<DefenceArea>();

		ArrayList<DefenceArea> defenceAreaArrayList = getAllDefenceAreaWithClone();
		// The returned list is mDefenceAreaList itself, so this is the same monitor the add and
		// clear methods use, and they wait during the scan.
		synchronized (defenceAreaArrayList) {
			for(DefenceArea defenceArea : defenceAreaArrayList){
				if(defenceArea.getDetectorType() == detectorType){
					defenceAreaList.add(defenceArea);
				}
			}
		}

		return defenceAreaList;
	}

	/**
	 * 通过探测器类型判断是否存在布防防区
	 * 注：属于该探测器的局部防区布防是否存在,不代表全局布防的所有防区
	 * @param detectorType
	 * @return
     */
	public boolean isDeployDefenceAreaWithDetectorType(DeployConstant.DETECTOR_TYPE detectorType){
		// True as soon as one area of this type has status 1; for example, statuses 0 and 1 give
		// true, and no matching areas gives false.
		ArrayList<DefenceArea> defenceAreaArrayList = getDefenceAreaByDetectorType(detectorType);
		for(DefenceArea defenceArea : defenceAreaArrayList){
			if(defenceArea.getCurrentSceneAlarmStatus() == 1){
				return true;
			}
		}

		return false;
	}

	public void addRoom(Room room) {
		// The lock on mRoomList also covers mAvailableRoomList, so every move between the two
		// lists happens under one monitor. remove drops the first equal entry, and add does not
		// reject duplicates.
		synchronized (mRoomList) {
			mRoomList.add(room);

			mAvailableRoomList.remove(room);
		}
	}

	public void addRoomList(ArrayList<Room> roomList) {
		synchronized (mRoomList) {
			mRoomList.addAll(roomList);

			mAvailableRoomList.removeAll(roomList);
		}
	}

	public void deleteRoom(Room room) {
		synchronized (mRoomList) {
			mRoomList.remove(room);

			// The room is added to the available list even when it was not in mRoomList.
			mAvailableRoomList.add(room);
		}
	}

}
