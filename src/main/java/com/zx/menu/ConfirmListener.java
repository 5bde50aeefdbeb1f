/*
 * Two-outcome callback, with one method for confirmation and one for cancellation.
 */
package com.zx.menu;

public interface ConfirmListener {
    void onConfirm();
    void onCancel();
}
