/*
 * Lazily caches the default EventBus; getInstance and getEventBus return the same object.
 */
package com.selmedex.util;

import org.greenrobot.eventbus.EventBus;

public class EventBusProvider {

    private static EventBus eventBus;
    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = EventBus.getDefault();
        }
        return eventBus;
    }

    public static EventBus getInstance() {
        return getEventBus();
    }
}
