// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatSessionStats): a call's session statistics.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatSessionStats {
}
