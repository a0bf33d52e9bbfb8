package com.renvovia.fm.observer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide list of listeners. notifyObserver calls every listener added and not yet removed,
 * on the caller's thread.
 */
public class ObserverManager {

    private static final ObserverManager mInstance = new ObserverManager();

    /**
     * Copy-on-write, so a listener may add or remove listeners while being notified.
     */
    private final List<ObserverListener> mListeners = new CopyOnWriteArrayList<>();

    private ObserverManager() {
    }

    public static ObserverManager getInstance() {
        return mInstance;
    }

    public void add(ObserverListener listener) {
        mListeners.add(listener);
    }

    public void remove(ObserverListener listener) {
        mListeners.remove(listener);
    }

    public void notifyObserver(Object obj) {
        for (ObserverListener listener : mListeners) {
            listener.observerUpData(obj);
        }
    }
}
