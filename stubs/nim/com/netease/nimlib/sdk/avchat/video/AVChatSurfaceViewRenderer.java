// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer):
// the surface a call's video is shown on; here a plain SurfaceView (no video reaches it).
package com.netease.nimlib.sdk.avchat.video;

import android.content.Context;
import android.view.SurfaceView;

import com.netease.nrtc.video.render.IVideoRender;

public class AVChatSurfaceViewRenderer extends SurfaceView implements IVideoRender {

    public AVChatSurfaceViewRenderer(Context context) {
        super(context);
    }
}
