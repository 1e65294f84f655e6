// Stand-in for the EZviz SDK's com.videogo.openapi.EZPlayer (the SDK and its video stream can't be had
// here): it records what the app sets — handler, surface, live play started — and the getters let a
// test read that state. No frames are drawn and no message is sent to the handler (the app's handler
// only knows its own device-list message).
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private SurfaceHolder surfaceHolder;
    private boolean realPlaying;

    EZPlayer(String deviceSerial, int cameraNo) {
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public boolean startRealPlay() {
        realPlaying = true;
        return true;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public Handler getHandler() {
        return handler;
    }

    public SurfaceHolder getSurfaceHold() {
        return surfaceHolder;
    }

    public boolean isRealPlaying() {
        return realPlaying;
    }
}
