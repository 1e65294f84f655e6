// Stand-in for the EZviz SDK's com.videogo.openapi.bean.EZDeviceInfo (the SDK is not served): a camera
// device of the account, with its channels.
package com.videogo.openapi.bean;

import java.util.List;

public class EZDeviceInfo {
    private final String deviceSerial;
    private final String deviceName;
    private final String deviceType;
    private final List<EZCameraInfo> cameraInfoList;

    public EZDeviceInfo(String deviceSerial, String deviceName, String deviceType, List<EZCameraInfo> cameraInfoList) {
        this.deviceSerial = deviceSerial;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.cameraInfoList = cameraInfoList;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getCameraNum() {
        return cameraInfoList.size();
    }

    public List<EZCameraInfo> getCameraInfoList() {
        return cameraInfoList;
    }
}
