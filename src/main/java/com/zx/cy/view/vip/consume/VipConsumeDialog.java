/*
 * Dialog showing every field of one ConsumingRecord. The caller creates it with newInstance,
 * passes the record through setRecord, then shows it. onCreateView binds the views and fills them
 * from that record, or closes the dialog at once if no record was set. Amounts get the money
 * string as a prefix, and the payment method is resolved through PaymentType. onStart sizes the
 * window from two dimension resources, and the cancel view closes the dialog.
 */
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

public class VipConsumeDialog extends BaseDialogFragment {

    /**
     * Held only in memory; it must be set before the dialog's view is created.
     */
    private ConsumingRecord record;

    @BindView(R.id.phone_number)
    TextView phoneNumber;

    @BindView(R.id.cards_number)
    TextView cardsNumber;

    @BindView(R.id.order_amounts)
    TextView orderAmounts;

    @BindView(R.id.amount_receivables)
    TextView amountReceivables;

    @BindView(R.id.stored_value_is_collecteds)
    TextView storedValueIsCollecteds;

    @BindView(R.id.vip_discounting)
    TextView vipDiscounting;

    @BindView(R.id.other_preferentials)
    TextView otherPreferentials;

    @BindView(R.id.operator)
    TextView operator;

    @BindView(R.id.mode_payment)
    TextView modePayment;

    @BindView(R.id.check_out_time)
    TextView checkOutTime;

    @BindView(R.id.order_number)
    TextView orderNumber;

    @BindView(R.id.serial_number)
    TextView serialNumber;

    public static VipConsumeDialog newInstance() {
        VipConsumeDialog fragment = new VipConsumeDialog();
        // No title bar, and theme 0 keeps the default dialog theme.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_consume_details, container, false);
        unbinder = ButterKnife.bind(this, view);

        // With no record there is nothing to show, so the dialog closes itself; a view is still
        // returned because onCreateView must return one.
        if (null == record) {
            dismiss();
            return view;
        }
        String yuan = getResources().getString(R.string.money);
        // 支付方式
        PaymentType paymentType = PaymentType.getType(record.paymentType);
        phoneNumber.setText(record.phoneNumber);
        cardsNumber.setText(record.cardNumber);
        // A double joined to the prefix prints in Java's form, so a totalPrice of 20 shows as the
        // prefix followed by "20.0".
        orderAmounts.setText(yuan + record.totalPrice);
        amountReceivables.setText(yuan + record.actualAmount);
        // Only VIP payments count as collected from stored value: an actualAmount of 45.5 paid by
        // VIP shows the prefix and "45.5", while any other or unknown payment type shows the
        // prefix and "0".
        storedValueIsCollecteds.setText(yuan + (paymentType != null && paymentType.equals(PaymentType.VIP) ?
                String.valueOf(record.actualAmount) : "0"));
        vipDiscounting.setText(yuan + record.discount);
        otherPreferentials.setText(yuan + record.otherDiscount);
        // A payment code that getType cannot resolve leaves the payment method blank.
        modePayment.setText(paymentType != null ? PaymentType.getName(getContext(), paymentType) : "");
        operator.setText(record.operator);
        checkOutTime.setText(record.consumeTime);
        orderNumber.setText(record.orderNumber);
        serialNumber.setText(record.serialNumber);
        return view;
    }

    /**
     * Sizes the window once it is shown.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null != dialog) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            if (null != window) {
                // Width and height come from dimension resources in pixels, not from the screen
                // metrics.
                window.setLayout(
                        getContext().getResources().getDimensionPixelSize(R.dimen.vip_consume_dialog_width),
                        getContext().getResources().getDimensionPixelSize(R.dimen.vip_consume_dialog_height));
            }
        }
    }

    /**
     * VipConsumeDialog_ViewBinding wires this to the cancel view.
     */
    @OnClick
    public void cancelClick() {
        dismiss();
    }

    public void setRecord(ConsumingRecord record) {
        this.record = record;
    }
}
