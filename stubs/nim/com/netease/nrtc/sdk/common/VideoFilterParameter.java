// Stand-in for the NetEase NRTC SDK (com.netease.nrtc.sdk.common.VideoFilterParameter): how a video frame filter runs.
package com.netease.nrtc.sdk.common;

public class VideoFilterParameter {
}
