package com.jaltedex.selector.events;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/**
 * Static front for one shared Otto Bus. Every register, unregister and post in the app goes
 * through this instance.
 */
public final class EventBus {

    private static final EventBus INSTANCE = new EventBus();

    public static void register(Object object) {
        INSTANCE.doRegister(object);
    }

    public static void unregister(Object object) {
        INSTANCE.doUnregister(object);
    }

    public static void post(Object event) {
        INSTANCE.doPost(event);
    }

    public static void postOnMainThread(Object event) {
        INSTANCE.doPostOnMainThread(event);
    }

    // This prevents this from being subclassed
    private EventBus() {
    }

    private final Bus bus = new Bus();

    private void doRegister(Object object) {
        bus.register(object);
    }

    private void doUnregister(Object object) {
        bus.unregister(object);
    }

    private void doPost(Object event) {
        bus.post(event);
    }

    /**
     * The Handler binds to the main looper, whatever thread calls. The event is delivered later,
     * not before this returns.
     */
    private void doPostOnMainThread(final Object event) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                doPost(event);
            }
        });
    }
}
