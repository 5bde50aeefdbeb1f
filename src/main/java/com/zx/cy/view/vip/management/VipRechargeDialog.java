/*
 * Runs a member top-up dialog that shows the member passed to newInstance, lists recharge cards
 * fetched from the server, and lets the operator either pick a card or type a recharge amount and
 * a given amount, then pick a payment type. Confirming calls submitRecharge. That either sends the
 * prepay request to the server at once, or first launches an external payment app and sends the
 * same request from onActivityResult once paymentHandler accepts the result. A successful prepay
 * prints a receipt if the printer is connected, notifies the OnRechargeListener and dismisses the
 * dialog.
 */
package com.zx.cy.view.vip.management;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;

import com.zx.menu.R;
import com.zx.cy.bean.RechargeCard;
import com.zx.cy.bean.RechargeInfo;
import com.zx.cy.bean.VipRechargePrintData;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.ThreadPoolManager;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;
import com.zx.cy.view.pay.PaymentApi;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class VipRechargeDialog extends BaseFragment {

    @BindView(R.id.operator_name) TextView mOperatorName;
    @BindView(R.id.number) TextView mNumberText;
    @BindView(R.id.vip_level) TextView mVipLevelText;
    @BindView(R.id.stored_value) TextView mStoredValueText;
    @BindView(R.id.recharge_amount) EditText mRechargeText;
    @BindView(R.id.given_amount) EditText mGivenAmountText;
    @BindView(R.id.vip_cards) RecyclerView mVipCards;
    @BindView(R.id.pay_type) RecyclerView mPaymentTypeList;

    private PaymentTypeAdapter paymentTypeAdapter;
    private RechargeCardAdapter cardAdapter;

    /**
     * A new instance is taken in every onResume. onPause and the receipt printing after a recharge
     * use it, so it stays null until the first onResume.
     */
    private Printer printerManager;
    /**
     * Builds the intents for external payment apps and judges their results; created once in
     * onCreate.
     */
    private PaymentApi paymentHandler;
    private OnRechargeListener rechargeListener;

    public VipRechargeDialog() {
    }

    /**
     * The three values go into the fragment arguments under the keys that onCreateView reads back,
     * so they survive the fragment being recreated. STYLE_NO_TITLE removes the dialog title bar.
     */
    public static VipRechargeDialog newInstance(String phone, String vipName, double totalAmount) {
        final VipRechargeDialog fragment = new VipRechargeDialog();
        fragment.setStyle(STYLE_NO_TITLE, 0);
        final Bundle bundle = new Bundle();
        bundle.putString("phoneNumber", phone);
        bundle.putString("vipLevelName", vipName);
        bundle.putDouble("totalBalance", totalAmount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paymentHandler = ComponentFactory.createView(getContext());
        paymentTypeAdapter = new PaymentTypeAdapter(getContext());
        cardAdapter = new RechargeCardAdapter(getContext());
        // When the card adapter reports a card, both typed amounts are cleared, so a card and a
        // typed amount are not submitted together. The empty text this produces reaches the text
        // watchers below, which ignore empty text and so leave the card selected.
        cardAdapter.setListener(card -> {
            mRechargeText.setText("");
            mGivenAmountText.setText("");
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.dialog_vip_recharge, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // Without arguments the header fields, including the operator name, keep their layout
        // text, and requestRecharge later reads the member number from that header.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            final String phoneNumber = bundle.getString("phoneNumber");
            final String vipName = bundle.getString("vipLevelName");
            final double amount = bundle.getDouble("totalBalance");

            mNumberText.setText(phoneNumber);
            mOperatorName.setText(Global.user.getRealName());
            mVipLevelText.setText(vipName);
            mStoredValueText.setText(String.format(getResources().getString(R.string.remaining_sum), amount));
        }
        // The request is asynchronous, so the adapter attached a few lines below receives the
        // items when the response arrives.
        loadVipCards();
        mVipCards.setLayoutManager(new GridLayoutManager(getContext(),2));
        // Five columns hold the four payment types in a single row.
        mPaymentTypeList.setLayoutManager(new GridLayoutManager(getContext(),5));
        mVipCards.setAdapter(cardAdapter);
        mPaymentTypeList.setAdapter(paymentTypeAdapter);

        // Only these four types are offered here, although getPaymentCode also maps DELAY.
        List<PaymentType> typeList = new ArrayList<>();
        typeList.add(PaymentType.CASH);
        typeList.add(PaymentType.UNION);
        typeList.add(PaymentType.WECHAT);
        typeList.add(PaymentType.ALIPAY);
        paymentTypeAdapter.setItems(typeList);

        // Typing a non-empty recharge amount clears any card selection, which is the reverse of
        // the card listener in onCreate. The debounce emits only after 300 ms without another
        // change, and the text is then read on the main thread.
        RxTextView.textChangeEvents(mRechargeText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(view -> view.view().getText().toString())
                .subscribe(amount -> {
                    if (!TextUtils.isEmpty(amount)) cardAdapter.clearSelection();
                });
        // A non-empty given amount clears the card selection in the same way.
        RxTextView.textChangeEvents(mGivenAmountText)
                .debounce(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .map(view -> view.view().getText().toString())
                .subscribe(amount -> {
                    if (!TextUtils.isEmpty(amount)) cardAdapter.clearSelection();
                });
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window from fixed dimension resources. getDialog is null when the fragment is
        // not shown as a dialog, and then nothing changes.
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            final Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(
                        getContext().getResources().getDimensionPixelSize(R.dimen.vip_recharge_dialog_width),
                        getContext().getResources().getDimensionPixelSize(R.dimen.vip_recharge_dialog_height));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // printTest is called on each fresh service, and onPause calls printCheckout on the same
        // instance, so onPause relies on onResume having run first.
        printerManager = ComponentFactory.createService();
        printerManager.printTest(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        printerManager.printCheckout(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request codes produced by getPaymentCode are handled; all other results are
        // ignored here.
        if (isPaymentRequest(requestCode)) {
            handlePaymentResult(data, requestCode, resultCode);
        }
    }

    @OnClick void onRechargeConfirm() {
        submitRecharge();
    }

    @OnClick void onCancelClick() {
        dismiss();
    }

    /**
     * Example: with no card, amount "50", an empty given amount and UNION while third-party
     * payment is on, the request code is 102 and the intent asks for "50". With CASH instead, it
     * calls requestRecharge(null, "50", "0", CASH, 2) directly.
     */
    private void submitRecharge() {
        final String cardId;
        if (cardAdapter.getSelectedItem() != null) {
            cardId = ((RechargeCard) cardAdapter.getSelectedItem()).id;
        } else {
            cardId = null;
        }
        String amount = mRechargeText.getText().toString();
        // With a card selected the typed amount is replaced by "0". Without a card, an empty or
        // zero amount stops here, as does text that is not a number.
        if (cardId != null) {
            amount = "0";
        } else if (TextUtils.isEmpty(amount) || isZeroOrInvalid(amount)) {
            ToastUtil.show(getContext(), R.string.hint_vip_recharge_enter_amount);
            return;
        }
        final String given = mGivenAmountText.getText().toString();
        String givenAmount;
        // An empty given amount is sent as "0"; any other text is sent as typed.
        if (TextUtils.isEmpty(given)) {
            givenAmount = "0";
        } else {
            givenAmount = given;
        }
        PaymentType type = (PaymentType) paymentTypeAdapter.getSelectedItem();
        // Without a selected payment type only a hint appears and nothing is sent.
        if (type == null) {
            ToastUtil.show(getContext(), R.string.hint_vip_recharge_select_payment_type);
        } else {
            final int requestCode = getPaymentCode(type);
            if (isThirdPartyPayment(type)) {
                // With a card, the external app is asked for the card's totalAmount, while the
                // server later receives "0" as the amount together with the card id.
                String payText = amount;
                if (cardId != null) {
                    payText = ((RechargeCard) cardAdapter.getSelectedItem()).totalAmount;
                }
                Intent intent = paymentHandler.createPaymentIntent(payText, type, getContext().getPackageName());
                // The intent is checked for a handling activity first, so a device without the
                // payment app gets a hint instead of a launch.
                if (AppUtils.isIntentResolvable(getContext(), intent)) {
                    startPayment(intent, requestCode);
                } else {
                    ToastUtil.show(getContext(), R.string.hint_vip_recharge_on_relative_device);
                }
            } else {
                // CASH always reaches this branch, and so does every other type while
                // Global.thirdPartyPayment() is false.
                final int paymentMode = getPaymentMode(type);
                requestRecharge(cardId, amount, givenAmount, type, paymentMode);
            }
        }
    }

    /**
     * Sends the store ids, the member number from the header, the operator id and the form values,
     * plus a trailing null. The response is unwrapped to its data before IoMainTransformer is
     * applied, so onNext receives the RechargeInfo alone.
     */
    private void requestRecharge(String cardId, String amount, String givenAmount,
                                 PaymentType paymentType, int paymentMode) {
        addDisposable(ApiClient.getInstance().getApi().prepay(
                Global.store.getPtuser_ids(),
                mNumberText.getText().toString(),
                Global.user.getUserID(),
                cardId,
                amount,
                givenAmount,
                paymentType.value(),
                paymentMode, null
        ).map(it -> {
            final ResponseResult<RechargeInfo> response = it;
            return response.data;
        }).compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override public void onNext(Object o) {
                        handleRechargeResult((RechargeInfo) o);
                    }

                    public void handleRechargeResult(RechargeInfo info) {
                        // Without a connected printer the recharge still counts as done: a hint
                        // replaces the receipt, and the listener and dismiss still run.
                        if (printerManager.isConnected()) {
                            printReceipt(VipRechargePrintData.toPrintData(info));
                        } else {
                            ToastUtil.show(VipRechargeDialog.this.getContext(), R.string.hint_vip_recharge_no_printer);
                        }
                        if (rechargeListener != null) rechargeListener.onFinished();
                        VipRechargeDialog.this.dismiss();
                    }
                }));
    }

    /**
     * Replaces the card adapter items with the data list from the server response.
     */
    private void loadVipCards() {
        addDisposable(ApiClient.getInstance().getApi()
                .getMemberPrepaidCards(Global.store.getPtuser_ids())
                .map(it -> {
                    final ResponseResult<List<RechargeCard>> result = it;
                    return result.data;
                }).compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                    @Override public void onNext(Object o) {
                        handleCards((List<RechargeCard>) o);
                    }

                    public void handleCards(List<RechargeCard> cards) {
                        cardAdapter.setItems(cards);
                    }
                }));
    }

    /**
     * Text counts as invalid when it does not parse as a double or parses to zero: "0.00" and
     * "abc" both give true, "12.5" gives false.
     */
    private static boolean isZeroOrInvalid(String amount) {
        try {
            return Double.parseDouble(amount) == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * CASH always stays in the app; any other type goes to an external app only while
     * Global.thirdPartyPayment() returns true.
     */
    private boolean isThirdPartyPayment(PaymentType type) {
        return !PaymentType.CASH.equals(type) && Global.thirdPartyPayment();
    }

    // 1 for WeChat and Alipay, 2 for every other payment type
    private int getPaymentMode(PaymentType type) {
        int mode = 2;
        switch (type) {
            case WECHAT:
            case ALIPAY:
                mode = 1;
                break;
            default:break;
        }
        return mode;
    }

    /**
     * The print job runs on the shared thread pool, not on the thread that delivered the server
     * result.
     */
    private void printReceipt(VipRechargePrintData printData) {
        ThreadPoolManager.getInstance().execute(() -> printerManager.printVipRecharge(getContext(), printData));
    }

    /**
     * A launch failure is only logged: no hint is shown and no recharge is sent.
     */
    private void startPayment(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    // Activity request codes of the external payment apps
    private int getPaymentCode(PaymentType type) {
        // Unlisted types, CASH among them, give 0, which isPaymentRequest does not accept.
        int code = 0;
        switch (type) {
            case ALIPAY:
                code = 100;
                break;
            case WECHAT:
                code = 101;
                break;
            case UNION:
                code = 102;
                break;
            case DELAY:
                code = 103;
                break;
            default:break;
        }
        return code;
    }

    private static boolean isPaymentRequest(int requestCode) {
        return 100 == requestCode
                || 101 == requestCode
                || 102 == requestCode
                || 103 == requestCode;
    }

    /**
     * Runs only when paymentHandler accepts the result. For codes 100 to 102, it reads the card,
     * amounts and payment type again from the current form rather than from submitRecharge, then
     * sends payment mode 2 whatever the type. So the form must still hold the values that were
     * paid for. Code 103 passes isPaymentRequest but falls to the default branch.
     */
    private void handlePaymentResult(Intent data, int requestCode, int resultCode) {
        if (paymentHandler.isPayResultValid(resultCode, data)) {
            switch (requestCode) {
                case 100:
                case 101:
                case 102:
                    final String cardId;
                    if (cardAdapter.getSelectedItem() != null) {
                        cardId = ((RechargeCard) cardAdapter.getSelectedItem()).id;
                    } else {
                        cardId = null;
                    }
                    String amount = mRechargeText.getText().toString();
                    if (cardId != null) {
                        amount = "0";
                    } else if (TextUtils.isEmpty(amount) || isZeroOrInvalid(amount)) {
                        ToastUtil.show(getContext(), R.string.hint_vip_recharge_enter_amount);
                        return;
                    }
                    final String given = mGivenAmountText.getText().toString();
                    String givenAmount;
                    if (TextUtils.isEmpty(given)) {
                        givenAmount = "0";
                    } else {
                        givenAmount = given;
                    }
                    PaymentType type = (PaymentType) paymentTypeAdapter.getSelectedItem();
                    requestRecharge(cardId, amount, givenAmount, type, 2);
                    break;
                default:break;
            }
        }
    }

    /**
     * The listener is called once after a successful recharge, just before dismiss; it may be left
     * null.
     */
    public void setOnRechargeListener(OnRechargeListener listener) {
        this.rechargeListener = listener;
    }

    public interface OnRechargeListener {
        void onFinished();
    }
}
