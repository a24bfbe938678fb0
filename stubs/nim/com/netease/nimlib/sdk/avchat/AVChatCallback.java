// Stand-in for the NetEase NIM AVChat SDK (com.netease.nimlib.sdk.avchat.AVChatCallback): the outcome of a call operation.
package com.netease.nimlib.sdk.avchat;

public interface AVChatCallback<T> {

    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
