package com.zx.cy.bean;

import java.util.List;

/**
 * 配送员列表 of the store.
 */
public class Delivery {

    private List<DeliverymanListBean> deliverymanList;

    public List<DeliverymanListBean> getDeliverymanList() {
        return deliverymanList;
    }

    public static class DeliverymanListBean {
        private String name;
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
