// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory): makes camera capturers.
package com.netease.nimlib.sdk.avchat.video;

public final class AVChatVideoCapturerFactory {

    private AVChatVideoCapturerFactory() {
    }

    /**
     * frontFacing is ignored here; the SDK opens the front or the back camera according to it.
     */
    public static AVChatCameraCapturer createCameraCapturer(boolean frontFacing) {
        return new AVChatCameraCapturer();
    }
}
