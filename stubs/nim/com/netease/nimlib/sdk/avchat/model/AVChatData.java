// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.model.AVChatData): an incoming call.
package com.netease.nimlib.sdk.avchat.model;

import java.io.Serializable;

/**
 * Carries only the chat id; the SDK's AVChatData also gives the caller's account and the call
 * type.
 */
public class AVChatData implements Serializable {

    private final long chatId;

    public AVChatData(long chatId) {
        this.chatId = chatId;
    }

    public long getChatId() {
        return chatId;
    }
}
