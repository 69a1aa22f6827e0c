package com.share.network;

import rx.Subscriber;

/**
 * Forwards each of Subscriber's three callbacks unchanged to the matching abstract handle method.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    public abstract void handleNext(T t);
    public abstract void handleError(Throwable e);
    public abstract void handleCompleted();

    @Override
    public void onCompleted() {
        handleCompleted();
    }

    @Override
    public void onError(Throwable e) {
        handleError(e);

    }

    @Override
    public void onNext(T t) {
        handleNext(t);
    }

}
