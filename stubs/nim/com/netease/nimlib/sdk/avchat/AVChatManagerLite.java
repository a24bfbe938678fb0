// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatManagerLite):
// switches the call engine (RTC) on and off.
package com.netease.nimlib.sdk.avchat;

public class AVChatManagerLite {

    private boolean rtcEnabled;

    AVChatManagerLite() {
    }

    public static AVChatManagerLite getInstance() {
        return AVChatManager.getInstance();
    }

    public boolean enableRtc() {
        rtcEnabled = true;
        return true;
    }

    public boolean disableRtc() {
        rtcEnabled = false;
        return true;
    }

    boolean isRtcEnabled() {
        return rtcEnabled;
    }
}
