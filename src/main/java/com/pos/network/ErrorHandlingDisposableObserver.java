package com.pos.network;

import android.content.Context;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer whose errors are shown by an ErrorConsumer; subclasses handle onNext.
 */
public abstract class ErrorHandlingDisposableObserver<T> extends DisposableObserver<T> {
    private final ErrorConsumer<Throwable> errorConsumer;

    public ErrorHandlingDisposableObserver(Context context) {
        this.errorConsumer = new ErrorConsumer<>(context);
    }

    @Override
    public void onError(Throwable e) {
        errorConsumer.accept(e);
    }

    @Override
    public void onComplete() {
    }
}
