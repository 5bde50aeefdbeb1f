/*
 * Declares the two sides of the payment screen's presenter split. PayView lists everything the
 * presenter can display or launch, and PayPresenter lists the actions and queries the view
 * forwards to it. The view receives its presenter through setPresenter. Both sides are only
 * interfaces, so all ordering and state live in the implementing classes.
 */
package com.zx.cy.view.pay;

import android.content.Intent;

import com.zx.cy.bean.Order;

/**
 * Payment screen contract. A button calls selectPayment(type); the presenter checks the order is
 * payable, runs the type's step (cash input, confirm, reason, delay payer, scan, member) and ends in
 * the final payment.
 */
public interface PayContract {

    interface PayView {
        /**
         * Gives the view the presenter that its buttons and dialogs forward their actions to.
         */
        void setPresenter(PayPresenter presenter);

        void showOrder(Order order);

        void showPaying(boolean paying);

        void showPaySuccess(int payType, String amount);

        void showVerifyDialogForCancel(String code);

        void showVerifyDialogForItems();

        void showTailCutInvalid();

        void showVerifyDialogForDiscount(String code);

        void showCountSettingDialog();

        void dismissCountSettingDialog();

        void showCashDialog(double amount);

        /**
         * Pairs with onPaymentResult, whose parameters match Activity.onActivityResult, so the
         * result of an activity started here can be handed back with the same request code.
         */
        void startActivityForResultSafely(Intent intent, int requestCode);

        void showReasonPicker();

        void showCouponConfirm();

        void showUnionConfirm();

        void showVipPayment(String vipId, String amount);

        void showPayTypeNotSupported(int payType);

        void showVipBalancePayment(String vipId);

        void showBalanceNotEnough();

        void showVipRecharge(String vipId, String vipCode, double amount);

        void startScan();

        void showBarcodeInvalid();

        void showScanPaying();
    }

    interface PayPresenter {
        void start();

        void stop();

        void loadOrder();

        void setTailCut(String amount, String username, String password);

        void resetTailCut(String username, String password);

        void selectPayment(int paymentType);

        void payByCash();

        void payByAlipay();

        void payByWeChat();

        void payByUnion();

        void payByCoupon();

        void payByVip();

        void submitReason(String reason, String userId, String password);

        void payByVipBalance();

        void onVipRecharge();

        void printReceipt();

        void verifyAdmin(String change);

        void openOrderDetail();

        void clearTable();

        void openDiscount();

        /**
         * Unlike the void actions, this is a query: the caller passes the amount received and gets
         * a yes or no back.
         */
        boolean isAmountEnough(double received);

        boolean isAlipayInstalled();

        /**
         * Receives the outcome of an activity the view launched, identified by the request code it
         * was started with.
         */
        void onPaymentResult(int requestCode, int resultCode, Intent data);
    }
}
