/*
 * Generic single-method callback that delivers one result of type P.
 */
package com.zx.menu;

public interface ResultCallback<P> {
    void onResult(P result);
}
