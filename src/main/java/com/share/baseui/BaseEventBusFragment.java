/*
 * Subscribes the fragment to the default EventBus while it is started and unsubscribes it on stop,
 * ignoring any exception either call throws.
 */
package com.share.baseui;

import org.greenrobot.eventbus.EventBus;

/**
 * Base EventBus Fragment
 */
public abstract class BaseEventBusFragment extends BaseLayoutFragment {

    @Override
    public void onStart() {
        super.onStart();

        try {
            // BaseLayoutFragment already registers in onCreateView; registering the same
            // subscriber again makes EventBus throw, and the empty catch absorbs it.
            EventBus.getDefault().register(this);
        } catch (Exception e) {}
    }

    @Override
    public void onStop() {

        try {
            // The bus call runs before super.onStop().
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {}

        super.onStop();
    }
}
