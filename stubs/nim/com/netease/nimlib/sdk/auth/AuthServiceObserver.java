// Stand-in for the NetEase NIM SDK (com.netease.nimlib.sdk.auth.AuthServiceObserver): keeps the
// observers of other logged-in devices. With no IM server nothing reports such a device; whoever
// stands for one calls the observers listed by getOtherClientsObservers.
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AuthServiceObserver {

    private static final List<Observer<List<OnlineClient>>> otherClientsObservers = new CopyOnWriteArrayList<>();

    public void observeOtherClients(Observer<List<OnlineClient>> observer, boolean register) {
        if (!register) {
            otherClientsObservers.remove(observer);
        } else if (!otherClientsObservers.contains(observer)) {
            otherClientsObservers.add(observer);
        }
    }

    public static List<Observer<List<OnlineClient>>> getOtherClientsObservers() {
        return otherClientsObservers;
    }
}
