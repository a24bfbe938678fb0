// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame): an audio frame of a call.
package com.netease.nimlib.sdk.avchat.model;

public class AVChatAudioFrame {
}
