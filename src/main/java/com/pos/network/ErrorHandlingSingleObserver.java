package com.pos.network;

import android.content.Context;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Single observer whose errors are shown by an ErrorConsumer; subclasses handle onSuccess.
 */
public abstract class ErrorHandlingSingleObserver<T> extends DisposableSingleObserver<T> {
    private final ErrorConsumer<Throwable> errorConsumer;

    public ErrorHandlingSingleObserver(Context context) {
        this.errorConsumer = new ErrorConsumer<>(context);
    }

    @Override
    public void onError(Throwable e) {
        errorConsumer.accept(e);
    }
}
