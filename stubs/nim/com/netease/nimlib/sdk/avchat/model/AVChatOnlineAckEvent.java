// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent): another device of this account answered the call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatOnlineAckEvent {
}
