package com.renvovia.fm.observer;

/**
 * Receives what ObserverManager.notifyObserver sends, such as "reload_userdata" or "check_vip".
 */
public interface ObserverListener {
    void observerUpData(Object obj);
}
