package com.pos.network;

import android.content.Context;

import io.reactivex.observers.DisposableCompletableObserver;

/**
 * Completable observer whose errors are shown by an ErrorConsumer; subclasses handle onComplete.
 */
public abstract class ErrorHandlingObserver extends DisposableCompletableObserver {
    private final ErrorConsumer<Throwable> errorConsumer;

    public ErrorHandlingObserver(Context context) {
        this(new ErrorConsumer<>(context));
    }

    public ErrorHandlingObserver(ErrorConsumer<Throwable> errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void onError(Throwable e) {
        errorConsumer.accept(e);
    }
}
