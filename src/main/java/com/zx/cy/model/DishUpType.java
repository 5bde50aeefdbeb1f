/*
 * Maps each serving mode to a numeric code and a display label; alias() scans the constants for a
 * given code.
 */
package com.zx.cy.model;

/**
 * How a dish is served: 1 normal, 2 hold (served when called), 3 urgent.
 */
public enum DishUpType {
    NORMAL(1, "正常"), HOLD(2, "叫起"), URGENT(3, "加急");

    private final int value;
    private final String alias;

    DishUpType(int value, String alias) {
        this.value = value;
        this.alias = alias;
    }

    /** The label of a type code; "" for an unknown code. */
    public static String alias(int value) {
        // Example: alias(2) returns HOLD's label, while alias(0) or alias(4) matches nothing and
        // falls through to the empty string.
        for (DishUpType type : values()) {
            if (type.value == value) {
                return type.alias;
            }
        }
        return "";
    }
}
