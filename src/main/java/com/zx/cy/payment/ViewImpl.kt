/*
 * Implements PaymentApi with a payment backend that does nothing. Every query reports false or 0,
 * and every request for an intent or filter yields null. The three overriding factory methods each
 * forward to a public helper declared to return Nothing?, whose only possible value is null, so
 * callers must handle a null Intent or IntentFilter.
 */
package com.zx.cy.payment

import android.content.Intent
import android.content.IntentFilter
import com.zx.cy.bean.Order
import com.zx.cy.data.payment.PaymentType
import com.zx.cy.view.pay.PaymentApi

class ViewImpl : PaymentApi{

    override fun isInstalled(paymentType: Int): Boolean {
        return false
    }

    override fun createOrderPayIntent(order: Order?, requestCode: Int, extra: String?): Intent? {
        return createOrderIntent(order, requestCode, extra)
    }

    override fun createPaymentIntent(orderNo: String?, paymentType: PaymentType?, extra: String?): Intent? {
        return createPaymentIntent2(orderNo, paymentType, extra)
    }

    override fun isPayResultValid(resultCode: Int, data: Intent?): Boolean {
        return false
    }

    override fun getPaymentType(data: Intent?): Int {
        return 0
    }

    override fun getResultCode(data: Intent?): Int {
        return 0
    }

    override fun getResultFilter(): IntentFilter? {
        return createIntentFilter()
    }

    /**
     * Nothing? admits only null, so this can never produce an intent.
     */
    fun createOrderIntent(order: Order?, requestCode: Int, extra: String?): Nothing? {
        return null
    }

    fun createPaymentIntent2(orderNo: String?,
                             paymentType: PaymentType?,
                             extra: String?): Nothing? {
        return null
    }

    fun createIntentFilter(): Nothing? {
        return null
    }
}
