/*
 * Forwards payment-result broadcasts to a listener. The PaymentApi pulls the payment type and
 * result code from the intent, and the listener receives them along with the intent.
 */
package com.zx.cy.view.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PaymentResultReceiver extends BroadcastReceiver {
    private PaymentApi paymentApi;
    private PaymentResultListener listener;

    public PaymentResultReceiver(PaymentApi paymentApi, PaymentResultListener l) {
        this.paymentApi = paymentApi;
        listener = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The first value passed to the listener is the payment type, not a request code, so the
        // listener must map it itself.
        int payWay = paymentApi.getPaymentType(intent);
        int result = paymentApi.getResultCode(intent);
        listener.onPaymentResult(payWay, result, intent);
    }

    public interface PaymentResultListener {
        void onPaymentResult(int requestCode, int resultCode, Intent data);
    }
}
