// Stand-in for the EZviz (Ys7) open SDK's com.videogo.openapi.EZOpenSDK (the SDK and its camera cloud
// can't be had here). initLib creates the instance (getInstance() is null before). The account's devices
// live in memory: addDevice(serial, verifyCode) binds a camera (name = serial, type "IPC", one channel,
// number 1); getDeviceList pages through them and, like the cloud, needs an access token first.
// createPlayer gives an EZPlayer for a device channel.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EZOpenSDK {
    private static EZOpenSDK instance;

    private String accessToken;
    private final List<EZDeviceInfo> devices = new ArrayList<>();

    public static void initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** Binds a camera to the account. */
    public synchronized boolean addDevice(String deviceSerial, String verifyCode) {
        devices.add(new EZDeviceInfo(deviceSerial, deviceSerial, "IPC",
                Collections.singletonList(new EZCameraInfo(deviceSerial, 1))));
        return true;
    }

    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) throw new BaseException("accessToken 未设置");
        int from = Math.min(pageIndex * pageSize, devices.size());
        return new ArrayList<>(devices.subList(from, Math.min(from + pageSize, devices.size())));
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial);
    }
}
