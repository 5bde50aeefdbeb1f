/*
 * Abstracts an external payment app: launch intents, installation checks, result validation and
 * parsing of the broadcast the app sends back. PayPresenter and PaymentResultReceiver consume it.
 */
package com.zx.cy.view.pay;

import android.content.Intent;
import android.content.IntentFilter;

import com.zx.cy.bean.Order;
import com.zx.cy.data.payment.PaymentType;

public interface PaymentApi {
    int getPaymentType(Intent data);

    boolean isInstalled(int type);

    boolean isPayResultValid(int result, Intent data);

    int getResultCode(Intent data);

    Intent createOrderPayIntent(Order order, int payWay, String callPackage);

    Intent createPaymentIntent(String orderId, PaymentType type, String source);

    IntentFilter getResultFilter();
}
