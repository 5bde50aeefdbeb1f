/*
 * Enumerates the payment methods with a fixed integer code each, and converts both ways: getType
 * looks up the enum constant for a stored code, and getName resolves a constant to its display
 * text through Android string resources.
 */
package com.zx.cy.data.payment;

import android.content.Context;

import com.zx.menu.R;

public enum PaymentType {
    ALIPAY(1), WECHAT(2), UNION(3), CASH(4), VIP(5),
    DELAY(6), FREE(7), COUPON(8), SCAN(9);

    /**
     * The code passed to the constructor; it is what getType matches against, so two constants
     * with the same code would make the later one unreachable by lookup.
     */
    private int value;

    private PaymentType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Needs a Context only to read string resources. Every constant has its own case, so the empty
     * default string is returned only for a constant without one; a null type makes the enum
     * switch throw NullPointerException.
     */
    public static String getName(Context context, PaymentType type) {
        String name = "";

        switch (type) {
            case ALIPAY:
                name = context.getString(R.string.payment_type_alipay);
                break;
            case WECHAT:
                name = context.getString(R.string.payment_type_wechat);
                break;

            case UNION:
                name = context.getString(R.string.payment_type_union);
                break;

            case CASH:
                name = context.getString(R.string.payment_type_cash);
                break;

            case VIP:
                name = context.getString(R.string.payment_type_vip);
                break;

            case DELAY:
                name = context.getString(R.string.payment_type_delay);
                break;

            case FREE:
                name = context.getString(R.string.payment_type_free);
                break;

            case COUPON:
                name = context.getString(R.string.payment_type_coupon);
                break;

            case SCAN:
                name = context.getString(R.string.payment_type_scan);
                break;

            default:
                break;
        }

        return name;
    }

    /**
     * Scans the constants in declaration order and returns the first whose code equals value. For
     * example, getType(4) returns CASH, while an unknown code such as 0 returns null, so callers
     * must check for null.
     */
    public static PaymentType getType(int value) {
        for (PaymentType t : values()) {
            if (t.value() == value) {
                return t;
            }
        }
        return null;
    }

}
