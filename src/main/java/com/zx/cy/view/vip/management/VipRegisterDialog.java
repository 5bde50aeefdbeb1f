package com.zx.cy.view.vip.management;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.CustomerState;
import com.zx.cy.bean.VipCard;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;
import com.zx.cy.view.ui.DateDialog;
import com.zx.cy.view.ui.VerificationCodeSendingButton;
import com.zx.cy.view.vip.detail.VipCardAdapter;

import io.reactivex.b.i;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Dialog fragment that registers a new store member after the phone number is checked with an SMS
 * verification code.
 */
public class VipRegisterDialog extends BaseFragment {

    @BindView(R.id.phone_number)            EditText mPhoneNumber;
    @BindView(R.id.verification_code)       EditText mVerificationCodeText;
    @BindView(R.id.card_number)             EditText mCardNumber;
    @BindView(R.id.vip_birthday)            EditText mBirthdayText;
    @BindView(R.id.vip_name)                EditText mNameText;
    @BindView(R.id.vip_nickname)            EditText mNicknameText;
    @BindView(R.id.vip_cards)               RecyclerView mVipCards;
    @BindView(R.id.send)                    VerificationCodeSendingButton mSendButton;

    /**
     * Stays 0 until a verification response arrives; registration is refused while it holds no
     * known state.
     */
    private int customerStateCode = 0;

    private OnRegisterListener registerListener;
    private VipCardAdapter vipCardAdapter;

    public VipRegisterDialog() {
    }

    public static VipRegisterDialog newInstance() {
        final VipRegisterDialog fragment = new VipRegisterDialog();
        fragment.a(STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipCardAdapter = new VipCardAdapter(l());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.dialog_vip_add, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // verify as soon as a six-digit code has been entered
        com.jakewharton.rxbinding2.c.b.a(mVerificationCodeText)
                .a((i<com.jakewharton.rxbinding2.c.c>) event -> event.a().getText().length() == 6)
                .b(500, TimeUnit.MILLISECONDS)
                .d(event -> verifyCustomer(mPhoneNumber.getText().toString(),
                        event.a().getText().toString()));
        mVipCards.setLayoutManager(new GridLayoutManager(l(), 3));
        mVipCards.setAdapter(vipCardAdapter);
        return contentView;
    }

    @Override public void onStart() {
        super.onStart();
        final Dialog dialog = c();
        if (dialog != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            n().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(o().getDimensionPixelSize(R.dimen.vip_register_dialog_width),
                        o().getDimensionPixelSize(R.dimen.vip_register_dialog_height));
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // The card list is reloaded on every resume, so it is fetched again after the dialog comes
        // back into view.
        loadVipCards();
    }

    @Override public void onDestroyView() {
        // The countdown is stopped before the views are released, so it does not run on a
        // destroyed button.
        mSendButton.cancelCountDown();
        super.onDestroyView();
    }

    @OnClick void onRegisterConfirm() {
        // A code must have been verified first; the other form fields are checked only after that.
        if (!isStateValid()) {
            ToastUtil.show(l(), R.string.vip_register_invalid_code);
        } else if (validateInput()) {
            submitRegistration();
        }
    }

    @OnClick void onCancelClick() {
        b();
    }

    @OnClick void onSend() {
        // Sending needs a phone number. The countdown starts right away, without waiting for the
        // server to reply.
        if (TextUtils.isEmpty(mPhoneNumber.getText())) {
            ToastUtil.show(l(), o().getString(R.string.card_number_must_not_be_empty));
        } else {
            sendVerificationCode(mPhoneNumber.getText().toString());
            mSendButton.startCountDown();
        }
    }

    @OnClick void birthdayClick() {
        DateDialog dialog = DateDialog.newInstance(DateDialog.TYPE_DATE);
        dialog.a(p(), "date");
        dialog.setOnDateSetListener(s -> mBirthdayText.setText(s));
    }

    private void loadVipCards() {
        addDisposable(ApiClient.getInstance().getApi()
                .getVipCards(Global.store.getPtuser_ids())
                .b(it -> {
                    final ResponseResult<List<VipCard>> result = it;
                    return result.data;
                }).a(new IoMainTransformer())
                .d(new ErrorHandlingDisposableObserver(l()) {
                    @Override public void onNext(Object o) {
                        handleVipCards((List<VipCard>) o);
                    }

                    public void handleVipCards(List<VipCard> cards) {
                        vipCardAdapter.setItems(cards);
                    }
                }));
    }

    private void sendVerificationCode(String mobileNumber) {
        addDisposable(ApiClient.getInstance().getApi()
                .sendVerificationCode(mobileNumber)
                .a(new IoMainTransformer())
                .f()
                .c(new ErrorHandlingObserver(l()) {
                    @Override public void onComplete() {

                    }
                }));

    }

    private void verifyCustomer(String phone, String verificationCode) {
        addDisposable(ApiClient.getInstance().getApi()
                .checkCustomer(Global.store.getPtuser_ids(), phone, verificationCode)
                .b(it -> {
                    final ResponseResult<CustomerState> result = it;
                    return result.data;
                }).a(new IoMainTransformer())
                .d(new ErrorHandlingDisposableObserver(l()) {
                    @Override public void onNext(Object o) {
                        handleCustomerState((CustomerState) o);
                    }

                    // 8001: known customer, 8002: already a member of this store, 8003: verified new customer
                    public void handleCustomerState(CustomerState customerState) {
                        // The state is saved before branching, so an unknown code also replaces
                        // the earlier value and makes isStateValid return false.
                        customerStateCode = customerState.state;
                        if (8001 == customerStateCode) {
                            if (customerState.customer != null) {
                                fillCustomerInfo(customerState.customer);
                            }
                        } else if (8002 == customerStateCode) {
                            ToastUtil.show(VipRegisterDialog.this.l(), R.string.hint_store_vip);
                            VipRegisterDialog.this.b();
                        } else if (8003 == customerStateCode) {
                            // After verification the phone field is locked, so the number that
                            // gets registered is the one that was verified.
                            mPhoneNumber.setFocusable(false);
                            mPhoneNumber.setEnabled(false);
                            ToastUtil.show(VipRegisterDialog.this.l(), R.string.hint_vip_register_verify_success);
                        }
                    }
                })
        );
    }

    private void submitRegistration() {
        // validateInput has already made sure a card is selected, so reading the selected item
        // twice here cannot return null.
        addDisposable(ApiClient.getInstance().getApi().registerVip(
                Global.store.getPtuser_ids(),
                customerStateCode,
                mPhoneNumber.getText().toString(),
                mNicknameText.getText().toString(),
                mBirthdayText.getText().toString(),
                mNameText.getText().toString(),
                ((VipCard) vipCardAdapter.getSelectedItem()).vipLevelId,
                ((VipCard) vipCardAdapter.getSelectedItem()).vipLevelName,
                mCardNumber.getText().toString()
        ).a(new IoMainTransformer())
                .f()
                .c(new ErrorHandlingObserver(l()) {
                    @Override public void onComplete() {
                        if (registerListener != null) registerListener.onFinished();
                        VipRegisterDialog.this.b();
                    }
                }));
    }

    private void fillCustomerInfo(CustomerState.Customer customer) {
        mBirthdayText.setText(customer.birthday);
        mNameText.setText(customer.realName);
        // A null nickname leaves whatever the user has already typed.
        if (customer.nickname != null) {
            mNicknameText.setText(customer.nickname);
        }
    }

    /**
     * Checks the fields in a fixed order and shows only the first missing one.
     */
    private boolean validateInput() {
        boolean isInputValid = false;
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtil.show(l(), o().getString(R.string.card_number_must_not_be_empty));
        } else if (TextUtils.isEmpty(mNameText.getText().toString())) {
            ToastUtil.show(l(), o().getString(R.string.open_card_name_must_not_be_empty));
        } else if (TextUtils.isEmpty(mBirthdayText.getText().toString())) {
            ToastUtil.show(l(), o().getString(R.string.date_of_birth_cannot_be_empty));
        } else if (TextUtils.isEmpty(mVerificationCodeText.getText().toString())) {
            ToastUtil.show(l(), o().getString(R.string.verify_that_the_code_be_empty));
        } else if (vipCardAdapter.getSelectedItem() == null) {
            ToastUtil.show(l(), o().getString(R.string.vip_level_empty));
        } else {
            isInputValid = true;
        }
        return isInputValid;
    }

    private boolean isStateValid() {
        return (8003 == customerStateCode
                || 8001 == customerStateCode
                || 8002 == customerStateCode);
    }

    public void setOnRegisterListener(OnRegisterListener listener) {
        this.registerListener = listener;
    }

    public interface OnRegisterListener {
        void onFinished();
    }
}
