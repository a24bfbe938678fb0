// Stand-in for the NetEase NRTC SDK (com.netease.nrtc.video.render.IVideoRender): a view a call's video is shown in.
package com.netease.nrtc.video.render;

public interface IVideoRender {
}
