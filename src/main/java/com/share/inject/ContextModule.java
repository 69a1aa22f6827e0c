/*
 * Provides the Context held in its private field to the Dagger graph.
 */
package com.share.inject;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public final class ContextModule {
    private Context context;

    @Provides Context provideContext() {
        return context;
    }

}
