package com.zx.cy.view.vip.storedvalue;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.view.BaseFragment;

public class VipStoredValueDetailDialog extends BaseFragment {
    @BindView TextView phoneNumber;
    @BindView TextView cardsNumber;
    @BindView TextView rechargeAmount;
    @BindView TextView actualValue;
    @BindView TextView modePayment;
    @BindView TextView operator;
    @BindView TextView tradeType;
    @BindView TextView topUpChannels;
    @BindView TextView orderNumber;
    @BindView TextView prepaidPhoneTime;
    @BindView TextView givePresent;

    private StoredValueRecord record;

    public static VipStoredValueDetailDialog newInstance() {
        return new VipStoredValueDetailDialog();
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dialog_vip_stored_value_details, viewGroup, false);
        unbinder = ButterKnife.bind(this, rootView);

        final PaymentType paymentType = PaymentType.getType(record.paymentType);
        String money = o().getString(R.string.money);
        phoneNumber.setText(record.phoneNumber);
        cardsNumber.setText(record.cardNumber);
        rechargeAmount.setText(money + String.valueOf(record.totalAmount));
        operator.setText(record.operator);
        tradeType.setText(StoredValueRecord.getRecordType(l(), record.recordType));
        givePresent.setText(money + String.valueOf(record.giftAmount));
        prepaidPhoneTime.setText(record.finishTime);
        orderNumber.setText(record.orderNumber);
        actualValue.setText(money + String.valueOf(record.actualAmount));
        modePayment.setText(null != paymentType ? PaymentType.getName(l(), paymentType) : "");
        topUpChannels.setText(StoredValueRecord.getChannel(l(), record.rechargeChannel));
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        final Dialog dialog = c();
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            n().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (null != window)
                window.setLayout(l().getResources().getDimensionPixelSize(R.dimen.vip_consume_dialog_width),
                        l().getResources().getDimensionPixelSize(R.dimen.vip_consume_dialog_height));
        }
    }

    @OnClick public void cancelClick() {
        b();
    }

    public void setRecord(StoredValueRecord record) {
        this.record = record;
    }
}
