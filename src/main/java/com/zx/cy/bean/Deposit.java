/*
 * Holds two strings, duty_personnel and small_change, each read and written through a matching
 * getter and setter with no checks or conversion.
 */
package com.zx.cy.bean;

public class Deposit {
    String  duty_personnel;
    String  small_change;

    public String getDuty_personnel() {
        return duty_personnel;
    }

    public void setDuty_personnel(String duty_personnel) {
        this.duty_personnel = duty_personnel;
    }

    public String getSmall_change() {
        return small_change;
    }

    public void setSmall_change(String small_change) {
        this.small_change = small_change;
    }
}
