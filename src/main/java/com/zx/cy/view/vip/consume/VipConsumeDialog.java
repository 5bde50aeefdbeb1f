package com.zx.cy.view.vip.consume;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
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
import com.zx.cy.bean.ConsumingRecord;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.view.BaseDialogFragment;

/**
 * Read-only dialog with the full details of one consumption record. setRecord must be called
 * before the view is created.
 */
public class VipConsumeDialog extends BaseDialogFragment {

    private ConsumingRecord record;

    @BindView
    TextView phoneNumber;

    @BindView
    TextView cardsNumber;

    @BindView
    TextView orderAmounts;

    @BindView
    TextView amountReceivables;

    @BindView
    TextView storedValueIsCollecteds;

    @BindView
    TextView vipDiscounting;

    @BindView
    TextView otherPreferentials;

    @BindView
    TextView operator;

    @BindView
    TextView modePayment;

    @BindView
    TextView checkOutTime;

    @BindView
    TextView orderNumber;

    @BindView
    TextView serialNumber;

    public static VipConsumeDialog newInstance() {
        VipConsumeDialog fragment = new VipConsumeDialog();
        // No title bar, with the default theme.
        fragment.a(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_consume_details, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The currency prefix is placed in front of every amount below.
        String yuan = o().getString(R.string.money);
        // 支付方式
        PaymentType paymentType = PaymentType.getType(record.paymentType);
        phoneNumber.setText(record.phoneNumber);
        cardsNumber.setText(record.cardNumber);
        orderAmounts.setText(yuan + record.totalPrice);
        amountReceivables.setText(yuan + record.actualAmount);
        // The stored-value amount equals the actual amount only for VIP payments. Any other type,
        // or an unknown one, shows 0.
        storedValueIsCollecteds.setText(yuan + (paymentType != null && paymentType.equals(PaymentType.VIP) ?
                String.valueOf(record.actualAmount) : "0"));
        vipDiscounting.setText(yuan + record.discount);
        otherPreferentials.setText(yuan + record.otherDiscount);
        // An unrecognized payment type leaves the field blank instead of failing.
        modePayment.setText(paymentType != null ? PaymentType.getName(l(), paymentType) : "");
        operator.setText(record.operator);
        checkOutTime.setText(record.consumeTime);
        orderNumber.setText(record.orderNumber);
        serialNumber.setText(record.serialNumber);
        return view;
    }

    /**
     * Sizes the window once it is shown; the dimensions are reused from the stored-value dialog.
     */
    @Override
    public void f() {
        super.f();
        Dialog dialog = c();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            n().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            if (null != window) {
                window.setLayout(
                        l().getResources().getDimensionPixelSize(R.dimen.vip_stored_value_dialog_width),
                        l().getResources().getDimensionPixelSize(R.dimen.vip_stored_value_dialog_height));
            }
        }
    }

    @OnClick
    public void cancelClick() {
        b();
    }

    public void setRecord(ConsumingRecord record) {
        this.record = record;
    }
}
