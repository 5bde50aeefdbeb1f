package com.zx.cy.bean;

import java.util.List;

/**
 * 外卖订单列表: the orders of a date range, their count and total.
 */
public class TakeOutOrderBeam {

    private int orderSize;
    private double total;
    private List<DataBean> data;

    public int getOrderSize() {
        return orderSize;
    }

    public double getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One take-out order. takeOutFlag 1 is Meituan, 2 is Eleme.
     */
    public static class DataBean {
        private String ids;
        private int takeOutFlag;
        private int status;
        private int shippingType;
        private String tip;
        private String remindId;
        private String recipientName;
        private String recipientPhone;
        private String recipientAddress;
        private String createdAt;
        private String orderConfirmTime;
        private int daySeq;
        private long zbInitiateTime;
        private double packageFee;
        private double shippingFee;
        private double offsetMoney;
        private double onlinePayment;
        private double income;
        private String description;
        private long orderIdView;
        private String userChargebackDescription;
        private String userCancelOrderDescription;
        private String retreatOperator;
        private String retreatReason;
        private String retreatTime;
        private List<TakeOutFoodsBean> takeOutFoods;

        public String getIds() {
            return ids;
        }

        public int getTakeOutFlag() {
            return takeOutFlag;
        }

        public int getStatus() {
            return status;
        }

        public int getShippingType() {
            return shippingType;
        }

        public String getTip() {
            return tip;
        }

        public String getRemindId() {
            return remindId;
        }

        public String getRecipientName() {
            return recipientName;
        }

        public String getRecipientPhone() {
            return recipientPhone;
        }

        public String getRecipientAddress() {
            return recipientAddress;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getOrderConfirmTime() {
            return orderConfirmTime;
        }

        public int getDaySeq() {
            return daySeq;
        }

        public long getZbInitiateTime() {
            return zbInitiateTime;
        }

        public double getPackageFee() {
            return packageFee;
        }

        public double getShippingFee() {
            return shippingFee;
        }

        public double getOffsetMoney() {
            return offsetMoney;
        }

        public double getOnlinePayment() {
            return onlinePayment;
        }

        public double getIncome() {
            return income;
        }

        public String getDescription() {
            return description;
        }

        public long getOrderIdView() {
            return orderIdView;
        }

        public String getUserChargebackDescription() {
            return userChargebackDescription;
        }

        public String getUserCancelOrderDescription() {
            return userCancelOrderDescription;
        }

        public String getRetreatOperator() {
            return retreatOperator;
        }

        public String getRetreatReason() {
            return retreatReason;
        }

        public String getRetreatTime() {
            return retreatTime;
        }

        public List<TakeOutFoodsBean> getTakeOutFoods() {
            return takeOutFoods;
        }

        /**
         * One food line of the order.
         */
        public static class TakeOutFoodsBean {
            private String foodName;
            private double price;
            private int quantity;
            private String unit;

            public String getFoodName() {
                return foodName;
            }

            public void setFoodName(String foodName) {
                this.foodName = foodName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }
}
