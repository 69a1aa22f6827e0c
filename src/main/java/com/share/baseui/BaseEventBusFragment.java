package com.share.baseui;

import org.greenrobot.eventbus.EventBus;

/**
 * Base EventBus Fragment
 */
public abstract class BaseEventBusFragment extends BaseLayoutFragment {

    @Override
    public void l() {
        // Runs in addition to the bus call in BaseLayoutFragment. Exceptions are ignored.
        super.l();

        try {
            EventBus.a().a(this);
        } catch (Exception e) {}
    }

    @Override
    public void o() {

        try {
            // The bus call runs before super.o().
            EventBus.a().b(this);
        } catch (Exception e) {}

        super.o();
    }
}
