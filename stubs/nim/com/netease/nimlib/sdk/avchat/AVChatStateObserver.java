// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatStateObserver):
// what a video call reports about its channel, peers, devices and media.
package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

public interface AVChatStateObserver {
    void onTakeSnapshotResult(String s, boolean b, String s1);
    void onConnectionTypeChanged(int i);
    void onAVRecordingCompletion(String s, String s1);
    void onAudioRecordingCompletion(String s);
    void onLowStorageSpaceWarning(long l);
    void onFirstVideoFrameAvailable(String s);
    void onFirstVideoFrameRendered(String s);
    void onVideoFrameResolutionChanged(String s, int i, int i1, int i2);
    void onVideoFpsReported(String s, int i);
    void onAudioMixingEvent(int i);
    void onAudioEffectPlayEvent(int i, int i1);
    void onAudioEffectPreload(int i, int i1);
    void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats);
    void onCallEstablished();
    void onJoinedChannel(int i, String s, String s1, int i1);
    void onLeaveChannel();
    void onDeviceEvent(int i, String s);
    void onUserLeave(String s, int i);
    void onRemoteUnpublishVideo(String s);
    void onRemotePublishVideo(String s, int[] ints);
    void onUnpublishVideoResult(int i);
    void onSubscribeVideoResult(String s, int i, int i1);
    void onPublishVideoResult(int i);
    void onUnsubscribeVideoResult(String s, int i, int i1);
    void onUnsubscribeAudioResult(int i);
    void onSubscribeAudioResult(int i);
    void onProtocolIncompatible(int i);
    void onDisconnectServer(int i);
    void onReportSpeaker(Map<String, Integer> map, int i);
    void onSessionStats(AVChatSessionStats avChatSessionStats);
    boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame);
    boolean onVideoFrameFilter(VideoFrame videoFrame, VideoFrame[] videoFrames, VideoFilterParameter videoFilterParameter);
    boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b);
    void onAudioDeviceChanged(int i, Set<Integer> set, boolean b);
    void onAudioMixingProgressUpdated(long l, long l1);
    void onAVRecordingStart(String s, String s1);
    void onAudioRecordingStart(String s);
    void onLiveEvent(int i);
    void onUserJoined(String s);
}
