/*
 * Shows the details of one stored-value record in a fixed-size dialog. The caller creates it with
 * newInstance, passes the record through setRecord and then shows it. onCreateView fills each text
 * view from that record, puts a currency string in front of money amounts, and turns the payment
 * type, record type and channel codes into display text. The record is held only in a field, not
 * in the arguments, so a dialog recreated without it finds record null and dismisses itself.
 */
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
    @BindView(R.id.phone_number) TextView phoneNumber;
    @BindView(R.id.cards_number) TextView cardsNumber;
    @BindView(R.id.recharge_amount) TextView rechargeAmount;
    @BindView(R.id.actual_value) TextView actualValue;
    @BindView(R.id.mode_payment) TextView modePayment;
    @BindView(R.id.operator) TextView operator;
    @BindView(R.id.trade_type) TextView tradeType;
    @BindView(R.id.top_up_channels) TextView topUpChannels;
    @BindView(R.id.order_number) TextView orderNumber;
    @BindView(R.id.prepaid_phone_time) TextView prepaidPhoneTime;
    @BindView(R.id.give_present) TextView givePresent;

    private StoredValueRecord record;

    public static VipStoredValueDetailDialog newInstance() {
        return new VipStoredValueDetailDialog();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dialog_vip_stored_value_details, viewGroup, false);
        unbinder = ButterKnife.bind(this, rootView);

        // There is nothing to show without a record, so the dialog closes; the empty inflated
        // layout is still returned while the dismissal takes effect.
        if (null == record) {
            dismiss();
            return rootView;
        }
        // getType can return null for an unknown code, and modePayment then shows an empty string.
        final PaymentType paymentType = PaymentType.getType(record.paymentType);
        String money = getResources().getString(R.string.money);
        phoneNumber.setText(record.phoneNumber);
        cardsNumber.setText(record.cardNumber);
        // Amounts appear as the currency string followed by String.valueOf of the raw value, with
        // no number formatting applied.
        rechargeAmount.setText(money + String.valueOf(record.totalAmount));
        operator.setText(record.operator);
        tradeType.setText(StoredValueRecord.getRecordType(getContext(), record.recordType));
        givePresent.setText(money + String.valueOf(record.giftAmount));
        prepaidPhoneTime.setText(record.finishTime);
        orderNumber.setText(record.orderNumber);
        actualValue.setText(money + String.valueOf(record.actualAmount));
        modePayment.setText(null != paymentType ? PaymentType.getName(getContext(), paymentType) : "");
        topUpChannels.setText(StoredValueRecord.getChannel(getContext(), record.rechargeChannel));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            // The width and height come from fixed dimension resources on every start.
            if (null != window)
                window.setLayout(getContext().getResources().getDimensionPixelSize(R.dimen.vip_stored_value_dialog_width),
                        getContext().getResources().getDimensionPixelSize(R.dimen.vip_stored_value_dialog_height));
        }
    }

    @OnClick public void cancelClick() {
        dismiss();
    }

    /**
     * Call this before the dialog's view is created; later calls do not refresh text that is
     * already shown.
     */
    public void setRecord(StoredValueRecord record) {
        this.record = record;
    }
}
