/*
 * Dagger component that supplies ApiService built from NetworkModule and ContextModule; singleton
 * bindings are shared within one component instance.
 */
package com.share.inject;

import com.share.network.ApiService;

import dagger.Component;

import javax.inject.Singleton;

@Component(modules = {NetworkModule.class, ContextModule.class})
@Singleton
public interface AppComponent {

    ApiService api();

}
