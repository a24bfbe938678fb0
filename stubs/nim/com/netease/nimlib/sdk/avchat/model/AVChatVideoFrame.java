// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame): a video frame of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatVideoFrame {
}
