// Stand-in for the EZviz (Ys7) open SDK's com.videogo.openapi.EZOpenSDK (the SDK and its camera cloud
// can't be had here). initLib creates the instance (getInstance() is null before) with the account's
// cameras in memory: as an installed account would, it holds the cameras of the devices that the backend
// monitors, one per equipmentNumber of stubs/backend/data/monitoring.json (name = serial, type "IPC",
// one channel, number 1). getDeviceList pages through them and, like the cloud, needs an access token
// first. createPlayer gives an EZPlayer for a device channel.
package com.videogo.openapi;

import android.app.Application;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EZOpenSDK {
    private static EZOpenSDK instance;

    private String accessToken;
    private final Map<String, EZDeviceInfo> devices = new LinkedHashMap<>();

    public static void initLib(Application application, String appKey) {
        instance = new EZOpenSDK();
        try {
            for (JsonElement row : JsonParser.parseString(Files.readString(Path.of("stubs/backend/data/monitoring.json"))).getAsJsonArray()) {
                JsonElement number = row.getAsJsonObject().get("equipmentNumber");
                if (number != null) {
                    String serial = number.getAsString();
                    instance.devices.put(serial, new EZDeviceInfo(serial, serial, "IPC",
                            Collections.singletonList(new EZCameraInfo(serial, 1))));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("the account's cameras", e);
        }
    }

    public static EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public synchronized List<EZDeviceInfo> getDeviceList(int pageIndex, int pageSize) throws BaseException {
        if (accessToken == null || accessToken.isEmpty()) throw new BaseException("accessToken 未设置");
        List<EZDeviceInfo> all = new ArrayList<>(devices.values());
        int from = Math.min(pageIndex * pageSize, all.size());
        return new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size())));
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(deviceSerial);
    }
}
