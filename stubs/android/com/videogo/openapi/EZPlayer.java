// Stand-in for the EZviz SDK's com.videogo.openapi.EZPlayer (the SDK and its video stream can't be had
// here): it records the device it plays, whether live play is on (started and not stopped) and whether it
// was released, which a test reads back.
// Handler and surface are accepted without effect: no frames are drawn and no message is sent to the
// handler (the app's handler only knows its own device-list message).
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

public class EZPlayer {
    private final String deviceSerial;
    private boolean realPlaying;
    private boolean released;

    EZPlayer(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setHandler(Handler handler) {
    }

    public void setSurfaceHold(SurfaceHolder surfaceHolder) {
    }

    public boolean startRealPlay() {
        realPlaying = true;
        return true;
    }

    public boolean stopRealPlay() {
        realPlaying = false;
        return true;
    }

    public void release() {
        released = true;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public boolean isRealPlaying() {
        return realPlaying;
    }

    public boolean isReleased() {
        return released;
    }
}
