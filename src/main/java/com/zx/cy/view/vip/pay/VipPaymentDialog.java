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

import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class VipPaymentDialog extends BaseFragment {
    private String orderId;
    private int dialogType;
    private String phoneNumber;
    private CustomerState customerState;
    private OnApplySuccessListener applySuccessListener;

    @BindView EditText mPhoneNumberText;
    @BindView EditText mVerificationCode;
    @BindView VerificationCodeSendingButton mSendButton;
    @BindView TextView mConfirm;


    public interface OnApplySuccessListener {
        void onApplySuccess();
    }

    public static VipPaymentDialog newInstance(String orderId, String number, int dialogType) {
        VipPaymentDialog dialog = new VipPaymentDialog();
        dialog.a(1, 0);
        Bundle arguments = new Bundle();
        arguments.putString("order-id", orderId);
        arguments.putInt("dialog-type", dialogType);
        if (null != number) {
            arguments.putString("number", number);
        }
        dialog.g(arguments);
        return dialog;
    }

    @Override
    public void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Bundle arguments = j();
        if (null != arguments) {
            orderId = arguments.getString("order-id");
            dialogType = arguments.getInt("dialog-type");
            phoneNumber = arguments.getString("number");
        }
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.dialog_vip_verify, viewGroup, false);
        unbinder = ButterKnife.bind(this, rootView);
        if (dialogType == 1) {
            mSendButton.setVisibility(View.GONE);
            mVerificationCode.setVisibility(View.GONE);
        } else {
            mConfirm.setText(o().getString(R.string.pay_vip));
            if (null != phoneNumber) {
                mPhoneNumberText.setText(phoneNumber);
            }
            mPhoneNumberText.setEnabled(false);
        }
        // verify automatically once a complete six-digit code has been entered
        com.jakewharton.rxbinding2.c.b.a(mVerificationCode)
                .a((Predicate<com.jakewharton.rxbinding2.c.c>) input -> {
                    return input.a().getText().length() == 6;
                })
                .b(500L, TimeUnit.MILLISECONDS)
                .d(input -> {
                    verifyCode(mPhoneNumberText.getText().toString(), input.a().getText().toString());
                });
        return rootView;
    }

    @Override
    public void f() {
        super.f();
        Dialog dialog = c();
        if (null != dialog) {
            DisplayMetrics metrics = new DisplayMetrics();
            n().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setLayout(o().getDimensionPixelSize(R.dimen.vip_verification_dialog_width),
                        o().getDimensionPixelSize(R.dimen.vip_verification_dialog_height));
            }
        }
    }

    @Override
    public void h() {
        mSendButton.cancelCountdown();
        super.h();
    }

    @OnClick void onSend() {
        final CharSequence text = mPhoneNumberText.getText();
        if (!TextUtils.isEmpty(text)) {
            sendVerificationCode(mPhoneNumberText.getText().toString());
            mSendButton.startCountdown();
        }
    }

    @OnClick void onCancel() {
        b();
    }

    private void sendVerificationCode(String number) {
        addDisposable(ApiClient.getInstance().getApi()
                .requestVerificationCode(number)
                .a(new IoMainTransformer())
                .f()
                .c(new ErrorHandlingObserver(l()) {
                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @OnClick void onConfirmClick() {
        if (dialogType == 1) {
            if (TextUtils.isEmpty(mPhoneNumberText.getText())) {
                ToastUtil.show(l(), R.string.hint_vip_enter_vip_number);
            } else {
                verifyCode(mPhoneNumberText.getText().toString(), "170820");
            }
        } else if (dialogType == 2) {
            if (null != customerState) {
                applySuccessListener.onApplySuccess();
                b();
            } else {
                ToastUtil.show(l(), R.string.vip_register_invalid_code);
            }
        }
    }

    private void verifyCode(String number, String code) {
        addDisposable(ApiClient.getInstance().getApi()
                .verifyCustomer(Global.store.getPtuser_ids(), number, code)
                .b(result -> (CustomerState) result.data)
                .a(new IoMainTransformer())
                .d(new ErrorHandlingDisposableObserver(l()) {
                    @Override
                    public void onNext(Object value) {
                        handleCustomerState((CustomerState) value);
                    }

                    public void handleCustomerState(CustomerState customerState) {
                        final int state = customerState.state;
                        if (8001 == state || 8003 == state) {
                            ToastUtil.show(VipPaymentDialog.this.l(), R.string.hint_vip_payment_not_store_vip);
                        } else if (8002 == state) {
                            ToastUtil.show(VipPaymentDialog.this.l(), R.string.hint_vip_verify_success);
                            VipPaymentDialog.this.customerState = customerState;
                            if (dialogType == 1) {
                                VipPaymentDialog.this.phoneNumber = mPhoneNumberText.getText().toString();
                                showPaymentDialog(customerState);
                            }
                        }
                    }
                }));
    }

    private void submitApply() {
        addDisposable(ApiClient.getInstance().getApi()
                .applyVipPayment(orderId, customerState.customer.phoneNumber)
                .a(new IoMainTransformer())
                .f()
                .c(new ErrorHandlingObserver(l()) {
                    @Override
                    public void onComplete() {
                        if (null != applySuccessListener) {
                            applySuccessListener.onApplySuccess();
                        }
                        ToastUtil.show(VipPaymentDialog.this.l(), R.string.hint_vip_apply_success);
                        VipPaymentDialog.this.b();
                    }
                })
        );
    }

    private void showPaymentDialog(CustomerState customerState) {
        Dialog dialog = c();
        View detailView = x().inflate(R.layout.dialog_vip_payment, null);
        dialog.setContentView(detailView);

        TextView operator = (TextView) dialog.findViewById(R.id.operator);
        TextView phoneNumber = (TextView) dialog.findViewById(R.id.phone_number);
        TextView cardsNumber = (TextView) dialog.findViewById(R.id.cards_number);
        TextView balance = (TextView) dialog.findViewById(R.id.balance);
        TextView level = (TextView) dialog.findViewById(R.id.level);
        TextView cancel = (TextView) dialog.findViewById(R.id.cancels);
        TextView confirm = (TextView) dialog.findViewById(R.id.confirm_apply);

        operator.setText(Global.user.getRealName());
        cardsNumber.setText(customerState.account.cardNumber);
        balance.setText(String.format(o().getString(R.string.remaining_sum), customerState.account.usableAmount));
        level.setText(customerState.account.vipLevelName);
        phoneNumber.setText(customerState.customer.phoneNumber);

        cancel.setOnClickListener(v -> b());
        confirm.setOnClickListener(v -> submitApply());
    }

    public void setApplySuccessListener(OnApplySuccessListener applySuccessListener) {
        this.applySuccessListener = applySuccessListener;
    }
}
