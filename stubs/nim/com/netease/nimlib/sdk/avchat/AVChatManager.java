// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatManager): the
// video-call service, with no call server, camera or video stream behind it. It keeps
// the registered observers (reachable through the static get...Observers lists, for whoever
// stands for the other side of a call); no call or call event arrives unless something calls
// them. Operations report through their callbacks: accepting a call needs RTC switched on
// (enableRtc) and otherwise fails with -1, the local audio/video start failure.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nrtc.video.render.IVideoRender;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AVChatManager extends AVChatManagerLite {

    private static final AVChatManager instance = new AVChatManager();

    private static final List<Observer<AVChatData>> incomingCallObservers = new CopyOnWriteArrayList<>();
    private static final List<AVChatStateObserver> stateObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<AVChatCommonEvent>> hangUpObservers = new CopyOnWriteArrayList<>();
    private static final List<Observer<AVChatOnlineAckEvent>> onlineAckObservers = new CopyOnWriteArrayList<>();

    private AVChatManager() {
    }

    public static AVChatManager getInstance() {
        return instance;
    }

    public static List<Observer<AVChatData>> getIncomingCallObservers() {
        return incomingCallObservers;
    }

    public static List<AVChatStateObserver> getStateObservers() {
        return stateObservers;
    }

    public static List<Observer<AVChatCommonEvent>> getHangUpObservers() {
        return hangUpObservers;
    }

    public static List<Observer<AVChatOnlineAckEvent>> getOnlineAckObservers() {
        return onlineAckObservers;
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void observeIncomingCall(Observer<AVChatData> observer, boolean register) {
        observe(incomingCallObservers, observer, register);
    }

    public void observeAVChatState(AVChatStateObserver observer, boolean register) {
        observe(stateObservers, observer, register);
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        observe(hangUpObservers, observer, register);
    }

    public void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        observe(onlineAckObservers, observer, register);
    }

    /** Recording and filter settings are for the call server; there is none. */
    public <T> void setParameter(AVChatParameters.Key<T> key, T value) {
    }

    /**
     * Always true here; in the SDK false means the step failed.
     */
    public boolean setupVideoCapturer(AVChatCameraCapturer capturer) {
        return true;
    }

    public boolean enableVideo() {
        return true;
    }

    public boolean disableVideo() {
        return true;
    }

    public boolean startVideoPreview() {
        return true;
    }

    public boolean stopVideoPreview() {
        return true;
    }

    public void accept2(long chatId, AVChatCallback<Void> callback) {
        if (!isRtcEnabled()) {
            callback.onFailed(-1);
            return;
        }
        // Answers at once, inside accept2; the SDK reports once the call server replies.
        callback.onSuccess(null);
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        callback.onSuccess(null);
    }

    /** No video reaches the renders, so there is nothing to attach or detach. */
    public boolean setupLocalVideoRender(IVideoRender render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean setupRemoteVideoRender(String account, IVideoRender render, boolean mirror, int scalingType) {
        return true;
    }
}
