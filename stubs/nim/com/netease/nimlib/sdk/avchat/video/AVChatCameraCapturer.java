// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer):
// the camera a call films with; there is no camera behind it.
package com.netease.nimlib.sdk.avchat.video;

public class AVChatCameraCapturer {

    AVChatCameraCapturer() {
    }

    /**
     * Does nothing here, while the SDK switches between the front and back cameras.
     */
    public void switchCamera() {
    }
}
