package com.pos.network;

import android.content.Context;

/**
 * Untyped ErrorHandlingDisposableObserver: subclasses cast the item in onNext.
 */
public abstract class DataObserver extends ErrorHandlingDisposableObserver<Object> {
    public DataObserver(Context context) {
        super(context);
    }
}
