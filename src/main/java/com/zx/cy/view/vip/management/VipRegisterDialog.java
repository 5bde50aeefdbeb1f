/*
 * Runs a member registration dialog whose steps must happen in order. The operator sends a code to
 * the entered phone number, typing a six-character code triggers a status lookup, and registration
 * is only submitted once a recognised status has been stored in customerStateCode. The status
 * response may lock the phone field, fill in known customer details, or close the dialog. The
 * level cards are reloaded from the server on every resume, and a successful registration notifies
 * the OnRegisterListener and dismisses the dialog.
 */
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

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;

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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.concurrent.TimeUnit;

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
     * Holds the status from the last verifyCustomer response and is sent unchanged to
     * registerMember. It starts at 0, and onRegisterConfirm refuses to submit unless it equals one
     * of the constants checked in isStateValid.
     */
    private int customerStateCode = 0;

    private OnRegisterListener registerListener;
    private VipCardAdapter vipCardAdapter;

    public VipRegisterDialog() {
    }

    /**
     * No arguments are set; every value comes from user input or the server.
     */
    public static VipRegisterDialog newInstance() {
        final VipRegisterDialog fragment = new VipRegisterDialog();
        fragment.setStyle(STYLE_NO_TITLE, 0);
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vipCardAdapter = new VipCardAdapter(getContext());
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.dialog_vip_add, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // verify as soon as a six-digit code has been entered
        addDisposable(RxTextView.textChangeEvents(mVerificationCodeText)
                .filter((Predicate<TextViewTextChangeEvent>) event -> event.view().getText().length() == 6)
                .debounce(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> verifyCustomer(mPhoneNumber.getText().toString(),
                        event.view().getText().toString())));
        // Three columns hold the level cards.
        mVipCards.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mVipCards.setAdapter(vipCardAdapter);
        return contentView;
    }

    /**
     * Sizes the window from fixed dimension resources; nothing changes when getDialog returns
     * null.
     */
    @Override public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(getResources().getDimensionPixelSize(R.dimen.vip_register_dialog_width),
                        getResources().getDimensionPixelSize(R.dimen.vip_register_dialog_height));
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        // Runs on every resume, so the level list is fetched again each time and replaces the
        // adapter items.
        loadVipCards();
    }

    @Override public void onDestroyView() {
        // The countdown is stopped before super.onDestroyView, while mSendButton is still set.
        mSendButton.cancelCountdown();
        super.onDestroyView();
    }

    /**
     * The status check comes first, then validateInput. validateInput also guarantees the selected
     * level card that submitRegistration casts without a null check.
     */
    @OnClick void onRegisterConfirm() {
        if (!isStateValid()) {
            ToastUtil.show(getContext(), R.string.vip_register_invalid_code);
        } else if (validateInput()) {
            submitRegistration();
        }
    }

    @OnClick void onCancelClick() {
        dismiss();
    }

    /**
     * The countdown starts as soon as the request is issued, whatever the server answers; a blank
     * number only shows a hint.
     */
    @OnClick void onSend() {
        if (TextUtils.isEmpty(mPhoneNumber.getText())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.card_number_must_not_be_empty));
        } else {
            sendVerificationCode(mPhoneNumber.getText().toString());
            mSendButton.startCountdown();
        }
    }

    /**
     * The picked date arrives as text through the listener and is written unchanged into the
     * birthday field.
     */
    @OnClick void birthdayClick() {
        DateDialog dialog = DateDialog.newInstance(DateDialog.TYPE_DATE);
        dialog.show(getFragmentManager(), "date");
        dialog.setOnDateSelectedListener(s -> mBirthdayText.setText(s));
    }

    private void loadVipCards() {
        addDisposable(ApiClient.getInstance().getApi()
                .getMemberCards(Global.store.getPtuser_ids())
                .map(it -> {
                    final ResponseResult<List<VipCard>> result = it;
                    return result.data;
                }).compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override public void onNext(Object o) {
                        handleVipCards((List<VipCard>) o);
                    }

                    public void handleVipCards(List<VipCard> cards) {
                        vipCardAdapter.setItems(cards);
                    }
                }));
    }

    /**
     * Only completion is observed: ignoreElements drops the response body and onComplete does
     * nothing.
     */
    private void sendVerificationCode(String mobileNumber) {
        addDisposable(ApiClient.getInstance().getApi()
                .sendTelCode(mobileNumber)
                .compose(new IoMainTransformer<>())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(getContext()) {
                    @Override public void onComplete() {

                    }
                }));

    }

    /**
     * Asks the server for the status of this phone and code in the current store, and unwraps the
     * response to its CustomerState before subscribing.
     */
    private void verifyCustomer(String phone, String verificationCode) {
        addDisposable(ApiClient.getInstance().getApi()
                .getTelStatus(Global.store.getPtuser_ids(), phone, verificationCode)
                .map(it -> {
                    final ResponseResult<CustomerState> result = it;
                    return result.data;
                }).compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override public void onNext(Object o) {
                        handleCustomerState((CustomerState) o);
                    }

                    // 8001: known customer, 8002: already a member of this store, 8003: verified new customer
                    public void handleCustomerState(CustomerState customerState) {
                        // The code is stored before branching, so a value outside the three
                        // handled states is still kept, but it changes nothing on screen and
                        // isStateValid rejects it.
                        customerStateCode = customerState.state;
                        if (CustomerState.STATE_PLATFORM_VIP == customerStateCode) {
                            // From here the number can no longer be edited, so the number
                            // submitted is the one that was verified.
                            mPhoneNumber.setFocusable(false);
                            mPhoneNumber.setEnabled(false);
                            if (customerState.customer != null) {
                                fillCustomerInfo(customerState.customer);
                            }
                        } else if (CustomerState.STATE_STORE_VIP == customerStateCode) {
                            ToastUtil.show(VipRegisterDialog.this.getContext(), R.string.hint_store_vip);
                            VipRegisterDialog.this.dismiss();
                        } else if (CustomerState.STATE_NON_VIP == customerStateCode) {
                            mPhoneNumber.setFocusable(false);
                            mPhoneNumber.setEnabled(false);
                            ToastUtil.show(VipRegisterDialog.this.getContext(), R.string.hint_vip_register_verify_success);
                        }
                    }
                })
        );
    }

    /**
     * Sends the store ids, the stored status, the text fields as typed, and the level id and name
     * of the selected card, which must not be null. Success is signalled only by completion, so
     * the listener runs and the dialog closes without reading a response body.
     */
    private void submitRegistration() {
        addDisposable(ApiClient.getInstance().getApi().registerMember(
                Global.store.getPtuser_ids(),
                customerStateCode,
                mPhoneNumber.getText().toString(),
                mNicknameText.getText().toString(),
                mBirthdayText.getText().toString(),
                mNameText.getText().toString(),
                ((VipCard) vipCardAdapter.getSelectedItem()).vipLevelId,
                ((VipCard) vipCardAdapter.getSelectedItem()).vipLevelName,
                mCardNumber.getText().toString()
        ).compose(new IoMainTransformer<>())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(getContext()) {
                    @Override public void onComplete() {
                        if (registerListener != null) registerListener.onFinished();
                        VipRegisterDialog.this.dismiss();
                    }
                }));
    }

    /**
     * Birthday and real name are overwritten directly, while the nickname is written only when
     * present.
     */
    private void fillCustomerInfo(CustomerState.Customer customer) {
        mBirthdayText.setText(customer.birthday);
        mNameText.setText(customer.realName);
        if (customer.nickname != null) {
            mNicknameText.setText(customer.nickname);
        }
    }

    /**
     * Checks run in a fixed order and only the first failure is shown: phone, name, birthday,
     * code, then level card. Card number and nickname may stay empty.
     */
    private boolean validateInput() {
        boolean isInputValid = false;
        if (TextUtils.isEmpty(mPhoneNumber.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.card_number_must_not_be_empty));
        } else if (TextUtils.isEmpty(mNameText.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.open_card_name_must_not_be_empty));
        } else if (TextUtils.isEmpty(mBirthdayText.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.date_of_birth_cannot_be_empty));
        } else if (TextUtils.isEmpty(mVerificationCodeText.getText().toString())) {
            ToastUtil.show(getContext(), getResources().getString(R.string.verify_that_the_code_be_empty));
        } else if (vipCardAdapter.getSelectedItem() == null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.vip_level_empty));
        } else {
            isInputValid = true;
        }
        return isInputValid;
    }

    /**
     * Accepts exactly the three states handled in verifyCustomer, including the store-member state
     * that also closes the dialog.
     */
    private boolean isStateValid() {
        return (CustomerState.STATE_NON_VIP == customerStateCode
                || CustomerState.STATE_PLATFORM_VIP == customerStateCode
                || CustomerState.STATE_STORE_VIP == customerStateCode);
    }

    /**
     * The listener is called once after a successful registration, just before dismiss; it may be
     * left null.
     */
    public void setOnRegisterListener(OnRegisterListener listener) {
        this.registerListener = listener;
    }

    public interface OnRegisterListener {
        void onFinished();
    }
}
