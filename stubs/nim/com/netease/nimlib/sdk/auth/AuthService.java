// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthService): no IM server is
// reached. A login with an account and a token succeeds; one missing either fails with code 302
// (wrong account or token).
package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.RequestCallback;

public class AuthService {

    public AbortableFuture<LoginInfo> login(final LoginInfo info) {
        return new AbortableFuture<LoginInfo>() {
            @Override
            public void setCallback(RequestCallback<LoginInfo> callback) {
                // Answers inside setCallback; the SDK calls back later.
                if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                    callback.onFailed(302);
                    return;
                }
                callback.onSuccess(info);
            }
        };
    }

    /** Nothing stays logged in here, so there is nothing to end. */
    public void logout() {
    }
}
