/*
 * Holds a list of waiting-party records in the field curcalllist, read and written through getWts
 * and setWts.
 */
package com.zx.cy.bean;

import java.util.List;

public class CallNum {
    private List<WaitTeam.Curcalllist> curcalllist;

    public void setWts(List<WaitTeam.Curcalllist> wts) {
        this.curcalllist = wts;
    }
    public List<WaitTeam.Curcalllist> getWts() {
        return curcalllist;
    }
}
