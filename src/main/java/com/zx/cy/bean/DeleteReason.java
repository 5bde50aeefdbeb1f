package com.zx.cy.bean;

import java.util.List;

/**
 * The store's preset reasons for returning a dish (jf/app/order/getRetreatFoodReason).
 */
public class DeleteReason {
    private List<ReasonListBean> reasonList;

    public List<ReasonListBean> getReasonList() {
        return reasonList;
    }

    public static class ReasonListBean {
        private String reason;

        public String getReason() {
            return reason;
        }
    }
}
