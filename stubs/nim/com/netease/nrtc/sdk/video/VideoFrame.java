// Stand-in for the NetEase NRTC SDK (com.netease.nrtc.sdk.video.VideoFrame): one frame of video.
package com.netease.nrtc.sdk.video;

public class VideoFrame {
}
