// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats): a call's network statistics.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatNetworkStats {
}
