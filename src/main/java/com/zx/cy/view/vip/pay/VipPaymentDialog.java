/*
 * Runs a dialog that checks a customer by phone number and then either shows their store VIP
 * account for linking to an order or confirms a code sent by SMS, depending on dialogType. With
 * type 1 the user enters a phone number and confirms. verifyCode queries the customer's status,
 * and a store VIP result swaps the dialog content for an account summary whose confirm button
 * calls submitApply. With type 2 the phone is prefilled and locked, a six-digit code triggers
 * verifyCode by itself, and confirm succeeds only once that verification has stored customerState.
 * Each network subscription is passed to addDisposable.
 */
package com.zx.cy.view.vip.pay;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.CustomerState;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;
import com.zx.cy.view.ui.VerificationCodeSendingButton;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class VipPaymentDialog extends BaseFragment {
    /**
     * Read only by submitApply, which links the verified customer to this order.
     */
    private String orderId;
    /**
     * Set from arguments: 1 selects the lookup-then-payment path, 2 selects the code-verification
     * path. Other values hide nothing and make confirm do nothing.
     */
    private int dialogType;
    private String phoneNumber;
    /**
     * Stays null until verifyCode gets a store-VIP result. onConfirmClick and submitApply both
     * depend on it being set.
     */
    private CustomerState customerState;
    private OnApplySuccessListener applySuccessListener;

    @BindView(R.id.phone_number) EditText mPhoneNumberText;
    @BindView(R.id.verification_code) EditText mVerificationCode;
    @BindView(R.id.send) VerificationCodeSendingButton mSendButton;
    @BindView(R.id.confirm) TextView mConfirm;


    public interface OnApplySuccessListener {
        void onApplySuccess();
    }

    public static VipPaymentDialog newInstance(String orderId, String number, int dialogType) {
        VipPaymentDialog dialog = new VipPaymentDialog();
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and theme 0 keeps the default theme.
        dialog.setStyle(1, 0);
        Bundle arguments = new Bundle();
        arguments.putString("order-id", orderId);
        arguments.putInt("dialog-type", dialogType);
        // The key is stored only for a non-null number, so a missing number reads back as null in
        // onCreate.
        if (null != number) {
            arguments.putString("number", number);
        }
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (null != arguments) {
            orderId = arguments.getString("order-id");
            dialogType = arguments.getInt("dialog-type");
            phoneNumber = arguments.getString("number");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dialog_vip_verify, viewGroup, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Type 1 needs no code, so the code field and send button are hidden and the phone stays
        // editable. Any other type shows the payment label and locks the prefilled phone.
        if (dialogType == 1) {
            mSendButton.setVisibility(View.GONE);
            mVerificationCode.setVisibility(View.GONE);
        } else {
            mConfirm.setText(getResources().getString(R.string.pay_vip));
            if (null != phoneNumber) {
                mPhoneNumberText.setText(phoneNumber);
            }
            mPhoneNumberText.setEnabled(false);
        }
        // verify automatically once a complete six-digit code has been entered
        addDisposable(RxTextView.textChangeEvents(mVerificationCode)
                .filter((Predicate<TextViewTextChangeEvent>) input -> {
                    // Only text of exactly six characters passes. Five characters is ignored, and
                    // a seventh character also stops it.
                    return input.view().getText().length() == 6;
                })
                .debounce(500L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(input -> {
                    verifyCode(mPhoneNumberText.getText().toString(), input.view().getText().toString());
                }));
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, and then the size is left
        // alone.
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (null != window) {
                // Fixes the window to the dimension resources, because a dialog window otherwise
                // wraps its content.
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.vip_verification_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.vip_verification_dialog_height));
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the countdown while the button still exists, before the base class tears the view
        // down.
        mSendButton.cancelCountdown();
        super.onDestroyView();
    }

    /**
     * An empty phone field sends nothing. Otherwise the countdown starts at once, without waiting
     * for the request to finish.
     */
    @OnClick void onSend() {
        final CharSequence text = mPhoneNumberText.getText();
        if (!TextUtils.isEmpty(text)) {
            sendVerificationCode(mPhoneNumberText.getText().toString());
            mSendButton.startCountdown();
        }
    }

    @OnClick void onCancel() {
        dismiss();
    }

    private void sendVerificationCode(String number) {
        addDisposable(ApiClient.getInstance().getApi()
                .sendTelCode(number)
                .compose(new IoMainTransformer())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(getContext()) {
                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @OnClick void onConfirmClick() {
        if (dialogType == 1) {
            // An empty field shows a hint and makes no request.
            if (TextUtils.isEmpty(mPhoneNumberText.getText())) {
                ToastUtil.show(getContext(), R.string.hint_vip_enter_vip_number);
            } else {
                // Type 1 has no code field, so a fixed code string is sent with the number.
                verifyCode(mPhoneNumberText.getText().toString(), "170820");
            }
        } else if (dialogType == 2) {
            // Confirm works only after a store-VIP verification has set customerState. An invalid
            // or missing verification shows an error toast and keeps the dialog open.
            if (null != customerState) {
                if (applySuccessListener != null) {
                    applySuccessListener.onApplySuccess();
                }
                dismiss();
            } else {
                ToastUtil.show(getContext(), R.string.vip_register_invalid_code);
            }
        }
    }

    private void verifyCode(String number, String code) {
        addDisposable(ApiClient.getInstance().getApi()
                .getTelStatus(Global.store.getPtuser_ids(), number, code)
                .map(result -> (CustomerState) result.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override
                    public void onNext(Object value) {
                        handleCustomerState((CustomerState) value);
                    }

                    public void handleCustomerState(CustomerState customerState) {
                        final int state = customerState.state;
                        // Platform VIPs and non-VIPs get the same hint and leave customerState
                        // unchanged. Any other state not tested here does nothing.
                        if (CustomerState.STATE_PLATFORM_VIP == state || CustomerState.STATE_NON_VIP == state) {
                            ToastUtil.show(VipPaymentDialog.this.getContext(), R.string.hint_vip_payment_not_store_vip);
                        } else if (CustomerState.STATE_STORE_VIP == state) {
                            ToastUtil.show(VipPaymentDialog.this.getContext(), R.string.hint_vip_verify_success);
                            VipPaymentDialog.this.customerState = customerState;
                            // Only type 1 moves on to the account summary. Type 2 waits for the
                            // user to press confirm.
                            if (dialogType == 1) {
                                VipPaymentDialog.this.phoneNumber = mPhoneNumberText.getText().toString();
                                showPaymentDialog(customerState);
                            }
                        }
                    }
                }));
    }

    /**
     * Reachable only from the summary's confirm button, which is shown only after customerState
     * has been set.
     */
    private void submitApply() {
        addDisposable(ApiClient.getInstance().getApi()
                .setCustomer(orderId, customerState.customer.phoneNumber)
                .compose(new IoMainTransformer())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(getContext()) {
                    @Override
                    public void onComplete() {
                        // On success the listener runs first, then a toast shows and the dialog
                        // closes. A failed request leaves the dialog open.
                        if (null != applySuccessListener) {
                            if (applySuccessListener != null) {
                                applySuccessListener.onApplySuccess();
                            }
                        }
                        ToastUtil.show(VipPaymentDialog.this.getContext(), R.string.hint_vip_apply_success);
                        VipPaymentDialog.this.dismiss();
                    }
                })
        );
    }

    private void showPaymentDialog(CustomerState customerState) {
        Dialog dialog = getDialog();
        View detailView = getLayoutInflater().inflate(R.layout.dialog_vip_payment, null);
        // Replaces the whole content view, so the fields bound from the first layout are no longer
        // on screen. The new views are looked up through the dialog instead.
        dialog.setContentView(detailView);

        TextView operator = (TextView) dialog.findViewById(R.id.operator);
        // This local variable shadows the phoneNumber field, and it is filled from the verified
        // customer rather than from the typed text.
        TextView phoneNumber = (TextView) dialog.findViewById(R.id.phone_number);
        TextView cardsNumber = (TextView) dialog.findViewById(R.id.cards_number);
        TextView balance = (TextView) dialog.findViewById(R.id.balance);
        TextView level = (TextView) dialog.findViewById(R.id.level);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancels);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_apply);

        operator.setText(Global.user.getRealName());
        cardsNumber.setText(customerState.account.cardNumber);
        // The usable amount is inserted into the remaining_sum format string from resources.
        balance.setText(String.format(getResources().getString(R.string.remaining_sum), customerState.account.usableAmount));
        level.setText(customerState.account.vipLevelName);
        phoneNumber.setText(customerState.customer.phoneNumber);

        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> submitApply());
    }

    /**
     * May be left unset. Every caller checks for null before notifying.
     */
    public void setOnPaymentListener(OnApplySuccessListener applySuccessListener) {
        this.applySuccessListener = applySuccessListener;
    }
}
