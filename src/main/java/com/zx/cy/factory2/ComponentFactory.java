package com.zx.cy.factory2;

import android.content.Context;

import com.zx.cy.payment.ViewImpl;
import com.zx.cy.printer.Printer;
import com.zx.cy.printer.ServiceImpl;
import com.zx.cy.view.pay.PaymentApi;

/**
 * Makes the device-specific parts: the receipt printer and the external payment app bridge.
 */
public class ComponentFactory {

    public static Printer createService() {
        return new ServiceImpl();
    }

    public static PaymentApi createView(Context context) {
        return new ViewImpl();
    }
}
