/*
 * Runs the checkout screen for one order, named by the "order-id" intent extra. It shows the
 * order's amounts and a grid of payment methods. Taps, menu items, swipe refresh and dialog inputs
 * go to a PayContract.PayPresenter, which calls back through the PayView methods to show the
 * order, progress, dialogs, results and toasts. The presenter is started in onCreate, asked to
 * reload the order on every resume and swipe, and stopped in onDestroy. It also receives every
 * activity result, including the barcode scan started with request code 104.
 */
package com.zx.cy.view.pay;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;
import com.zx.menu.R;
import com.zx.cy.bean.Order;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.ui.CashChangeDialog;
import com.zx.cy.view.ui.TextPickerDialog;
import com.zx.cy.view.vip.management.VerificationDialog;
import com.zx.cy.view.vip.management.VipRechargeDialog;
import com.zx.cy.view.vip.pay.VipPaymentDialog;

public class PayActivity extends BaseActivity implements PayContract.PayView {

    /**
     * Format template for the success label; showPaySuccess fills its single placeholder with the
     * localized payment method name.
     */
    @BindString(R.string.pay_success)
    protected String mPaySuccess;

    /**
     * Unit suffix appended after amounts by formatPrice and showPaySuccess. showTailCutDialog
     * strips it back off the payable price text.
     */
    @BindString(R.string.price_unit)
    protected String mPriceUnit;

    @BindView(R.id.swipe)
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.gridLayout)
    protected GridLayout gridLayout;

    @BindView(R.id.success)
    protected LinearLayout successView;
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.clear_table)
    protected Button clearTable;
    @BindView(R.id.discount)
    protected TextView discount;

    @BindView(R.id.tail_cut)
    protected TextView mTailCut;

    @BindView(R.id.total_price)
    protected TextView mTotalPrice;

    @BindView(R.id.real_price)
    protected TextView mRealPrice;
    /**
     * The scan-payment tile. onCreate may turn it visible, and it is never hidden again
     * afterwards.
     */
    @BindView(R.id.item_scan)
    protected ViewGroup mBtnScan;


    /**
     * Row shown only when the order has a free or handsel amount; showOrder toggles it between
     * VISIBLE and GONE.
     */
    @BindView(R.id.free_price_bar)
    protected RelativeLayout mFreePriceBar;

    @BindView(R.id.free_price)
    protected TextView mFreePrice;

    @BindView(R.id.label_free_price)
    protected TextView mLabelFreePrice;
    @BindView(R.id.pay_success)
    protected TextView paySuccess;
    @BindView(R.id.vip)
    protected TextView vipName;
    @BindView(R.id.official_receipts)
    protected TextView official_receipts;

    /**
     * Read at click time by every listener lambda, so a presenter swapped in through setPresenter
     * takes over all handlers already installed.
     */
    private PayContract.PayPresenter mPresenter;

    /**
     * Created lazily on the first showPaying call and reused after that, so repeated true/false
     * calls show and hide one dialog instead of stacking new ones.
     */
    private AlertDialog mPayingDialog;

    /**
     * Cached after its first build, so each showCountSettingDialog call reopens the same dialog
     * with the value typed before, and dismissCountSettingDialog can close it from a presenter
     * callback.
     */
    private AlertDialog mSettingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        // The order id comes straight from the intent; getStringExtra gives null when the extra is
        // absent, and that null is handed on to the presenter unchanged.
        mPresenter = new PayPresenter(this,
                getIntent().getStringExtra("order-id"),
                this,
                ComponentFactory.createView(this));

        mToolbar.setElevation(0);
        mToolbar.setNavigationIcon(R.drawable.tb_back);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_payment);
        clearTable.setText(R.string.price_clear);
        mToolbar.inflateMenu(R.menu.pay_menu);
        // Returning true marks every menu click as consumed, including ids that match neither
        // branch.
        mToolbar.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();

            if (R.id.item_show_order == id) {
                mPresenter.openOrderDetail();
            } else if (R.id.item_print_order == id) {
                mPresenter.printReceipt();
            }

            return true;
        });
        // Pull-to-refresh reloads the order; the spinner stops only when showOrder runs, so a load
        // that never reaches showOrder leaves it spinning.
        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadOrder();
        });
        discount.setOnClickListener(v -> mPresenter.openDiscount());
        clearTable.setOnClickListener(v -> mPresenter.clearTable());

        // start runs before the scan check below, so isAlipayInstalled sees the presenter's
        // initial state.
        mPresenter.start();

        // The scan button is shown only when the global setting allows it and no payment app takes
        // Alipay. Otherwise it keeps its layout visibility.
        if (Global.supportScanPayment() && !mPresenter.isAlipayInstalled()) {
            mBtnScan.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.loadOrder();

    }


    @Override
    protected void onDestroy() {
        mPresenter.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (successView.getVisibility() == View.VISIBLE) {
            Intent actionIntent = new Intent(this, OrderListActivity.class);
            actionIntent.putExtra("key-type", 0);
            startActivity(actionIntent);
        }
    }

    @Override
    public void setPresenter(PayContract.PayPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showOrder(Order order) {
        mTotalPrice.setText(String.valueOf(order.getTotalPrice()));
        mRealPrice.setText(formatPrice(order.getAmountPayable()));
        discount.setText(String.valueOf(order.getDiscount()));
        mTailCut.setText(String.valueOf(order.getTailCut()));
        // With a vip id, the vip line shows the card's usable balance through the pay_balance
        // template; without one, it shows the no-vip text.
        if(!TextUtils.isEmpty(order.vipId)){
            vipName.setText(String.format(getString(R.string.pay_balance),order.vipCardUsableAmount));
        }else{
            vipName.setText(this.getResources().getString(R.string.vip_nothing));
        }
        if (order.getFreeAmount() != 0) {
            mFreePriceBar.setVisibility(View.VISIBLE);
            mLabelFreePrice.setText(this.getResources().getString(R.string.label_free_of_charge));
            mFreePrice.setText(String.valueOf(order.getFreeAmount()));
        } else if (order.getHandselAmount() != 0) {
            mFreePriceBar.setVisibility(View.VISIBLE);
            mLabelFreePrice.setText(R.string.label_handsel);
            mFreePrice.setText(String.valueOf(order.getHandselAmount()));
        } else {
            mFreePriceBar.setVisibility(View.GONE);
        }

        // Ends the pull-to-refresh spinner, whether the load came from a swipe, onResume or a
        // dialog callback.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showPaying(boolean paying) {
        if (mPayingDialog == null) {
            mPayingDialog = new AlertDialog.Builder(this).create();
            mPayingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = View.inflate(this, R.layout.paying, null);
            mPayingDialog.setView(view);
            mPayingDialog.setCancelable(false);
            mPayingDialog.setCanceledOnTouchOutside(false);
        }

        if (paying) {
            mPayingDialog.show();
        } else {
            mPayingDialog.dismiss();
        }
    }

    @Override
    public void showPaySuccess(int payType, String amount) {
        successView.setVisibility(View.VISIBLE);// 完成页面显示

        PaymentType type = PaymentType.getType(payType);

        if (type != null) {
            switch (type) {
                case CASH:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.cash)));
                    break;
                case ALIPAY:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.alipay)));
                    break;
                case WECHAT:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.wechat)));
                    break;
                case UNION:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.union)));
                    break;
                case VIP:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.vip)));
                    break;
                case FREE:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.free)));
                    break;
                case DELAY:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.delay)));
                    break;
                case COUPON:
                    paySuccess.setText(String.format(mPaySuccess, getResources().getString(R.string.coupon)));
            }
        }
        official_receipts.setText("¥ " + amount + mPriceUnit);
    }


    @Override
    public void showVerifyDialogForCancel(String code) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();

        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
        mAlertDialog.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请输入");
        final MaterialEditText name = (MaterialEditText) view.findViewById(R.id.lovk_name);
        final MaterialEditText password = (MaterialEditText) view.findViewById(R.id.lovk_password);
        TextView yes = (TextView) view.findViewById(R.id.change_yes);
        TextView no = (TextView) view.findViewById(R.id.change_no);
        no.setOnClickListener(v -> mAlertDialog.dismiss());

        yes.setOnClickListener(v -> {
            // The code passed in here is the tail-cut value the presenter asked to be verified.
            mPresenter.setTailCut(code, Global.getFullUserName(name.getText().toString()), password.getText().toString());

            mAlertDialog.dismiss();
        });

        mAlertDialog.show();
    }

    @Override
    public void showVerifyDialogForItems() {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();

        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
        mAlertDialog.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请输入");
        final MaterialEditText name = (MaterialEditText) view.findViewById(R.id.lovk_name);
        final MaterialEditText password = (MaterialEditText) view.findViewById(R.id.lovk_password);
        TextView yes = (TextView) view.findViewById(R.id.change_yes);
        TextView no = (TextView) view.findViewById(R.id.change_no);
        no.setOnClickListener(v -> mAlertDialog.dismiss());

        yes.setOnClickListener(v -> {
            mPresenter.resetTailCut(Global.getFullUserName(name.getText().toString()), password.getText().toString());

            mAlertDialog.dismiss();
        });

        mAlertDialog.show();
    }

    @Override
    public void showTailCutInvalid() {
        ToastUtil.show(this, R.string.hint_tail_cut_invalid);
    }

    @Override
    public void showVerifyDialogForDiscount(String code) {
        AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();

        mAlertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
        mAlertDialog.setView(view);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText("请输入");
        final MaterialEditText name = (MaterialEditText) view.findViewById(R.id.lovk_name);
        final MaterialEditText password = (MaterialEditText) view.findViewById(R.id.lovk_password);
        TextView yes = (TextView) view.findViewById(R.id.change_yes);
        TextView no = (TextView) view.findViewById(R.id.change_no);
        no.setOnClickListener(v -> mAlertDialog.dismiss());

        yes.setOnClickListener(v -> {
            mPresenter.submitReason(code, Global.getFullUserName(name.getText().toString()), password.getText().toString());

            mAlertDialog.dismiss();
        });

        mAlertDialog.show();
    }

    @Override
    public void showCountSettingDialog() {
        if (mSettingDialog == null) {
            mSettingDialog = new AlertDialog.Builder(this,
                    android.R.style.Theme_Material_Light_Dialog_Alert).create();

            mSettingDialog.setCancelable(false);

            mSettingDialog.setTitle(R.string.title_set_change);

            View cs = getLayoutInflater().inflate(R.layout.dialog_count_setting, null);
            mSettingDialog.setView(cs);
            MaterialEditText count = (MaterialEditText) cs.findViewById(R.id.count);

            DialogInterface.OnClickListener listener = (dialog, which) -> {};

            mSettingDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getResources().getString(R.string.btn_confirm), listener);
            mSettingDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    getResources().getString(R.string.btn_cancel), listener);

            // Runs on every show. It opens the soft keyboard and replaces the positive button's
            // click handling. With that handler in place, a click no longer auto-dismisses the
            // dialog, so an empty value only shows a toast and keeps the dialog open. A non-empty
            // value goes to verifyAdmin, and the dialog stays until dismissCountSettingDialog is
            // called. The negative button keeps the default dismiss.
            mSettingDialog.setOnShowListener(dialog -> {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                Button positiveButton = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(v -> {
                    if (TextUtils.isEmpty(count.getText().toString())) {
                        ToastUtil.show(this, R.string.hint_set_change_null);
                    } else {
                        mPresenter.verifyAdmin(count.getText().toString());
                    }
                });
            });
        }

        mSettingDialog.show();
    }

    @Override
    public void dismissCountSettingDialog() {
        if (mSettingDialog != null) {
            mSettingDialog.dismiss();
        }
    }

    @Override
    public void showCashDialog(double amount) {
        CashChangeDialog dialog = CashChangeDialog.newInstance(amount);
        dialog.setOnAmountConfirmListener(number -> {
            if (mPresenter.isAmountEnough(number)) {
                mPresenter.payByCash();
                dialog.dismiss();
            } else {
                ToastUtil.show(this, R.string.hint_less_than_total);
            }
        });
        dialog.show(getSupportFragmentManager(), "cash");
    }

    /**
     * Cash, union, coupon, delay, free, vip and scan all go through selectPayment with the enum's
     * int value, while alipay and wechat call their pay methods directly.
     */
    @OnClick(R.id.item_cash)
    protected void onCash() {
        mPresenter.selectPayment(PaymentType.CASH.value());
    }

    @OnClick(R.id.item_alipay)
    protected void onAlipay() {
        mPresenter.payByAlipay();
    }

    @OnClick(R.id.item_wechat)
    protected void onWeChat() {
        mPresenter.payByWeChat();
    }

    @OnClick(R.id.item_union)
    protected void onUnion() {
        mPresenter.selectPayment(PaymentType.UNION.value());
    }

    @OnClick(R.id.item_coupon)
    protected void onCoupon() {
        mPresenter.selectPayment(PaymentType.COUPON.value());
    }

    @OnClick(R.id.item_delay)
    protected void onDelay() {
        mPresenter.selectPayment(PaymentType.DELAY.value());
    }

    @OnClick(R.id.item_free)
    protected void onFree() {
        mPresenter.selectPayment(PaymentType.FREE.value());
    }

    @OnClick(R.id.item_vip)
    protected void onVip() {
        mPresenter.selectPayment(PaymentType.VIP.value());
    }

    @OnClick(R.id.item_scan)
    protected void onScan() {
        mPresenter.selectPayment(PaymentType.SCAN.value());
    }

    /**
     * The tail-cut field opens a local dialog rather than asking the presenter first.
     */
    @OnClick(R.id.tail_cut)
    protected void onTailCut() {
        showTailCutDialog();
    }

    /**
     * Tapping the vip line starts a vip balance payment.
     */
    @OnClick(R.id.vip)
    protected void onSetVip() {
        mPresenter.payByVipBalance();
    }

    @Override
    public void startActivityForResultSafely(Intent intent, int requestCode) {
        try {
            startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showReasonPicker() {
        final TextPickerDialog dialog = TextPickerDialog.newInstance(
                getResources().getStringArray(R.array.reason_array),
                getString(R.string.select_reason));
        dialog.setItemClickListener((adapterView, view, i, l) -> {
                    mPresenter.submitReason(((TextView) view).getText().toString(),
                            Global.user.getUserName(),
                            Global.user.getPassword());
                    dialog.dismiss();
                }
        );
        dialog.show(getFragmentManager(), "textpicker");
    }

    @Override
    public void showCouponConfirm() {
        showConfirmDialog(getResources().getString(R.string.pay_coupon),
                (dialog, which) -> {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        mPresenter.payByCoupon();
                    }
                });
    }

    @Override
    public void showUnionConfirm() {
        showConfirmDialog(getResources().getString(R.string.pay_union),
                (dialog, which) -> {
                    if (DialogInterface.BUTTON_POSITIVE == which) {
                        mPresenter.payByUnion();
                    }
                });
    }

    @Override
    public void showVipPayment(String vipId, String amount) {
        VipPaymentDialog dialog = VipPaymentDialog.newInstance(vipId, amount, 2);
        dialog.setOnPaymentListener(() -> {
            mPresenter.payByVip();
        });
        dialog.show(getSupportFragmentManager(), "vip-payment");
    }

    @Override
    public void showPayTypeNotSupported(int payType) {
        ToastUtil.show(this, getString(R.string.hint_pay_type_not_supported));
    }

    @Override
    public void showVipBalancePayment(String vipId) {
        VipPaymentDialog dialog = VipPaymentDialog.newInstance(vipId, null, 1);
        dialog.setOnPaymentListener(() -> {
            mPresenter.loadOrder();
        });
        dialog.show(getSupportFragmentManager(), "vip-payment");
    }

    @Override
    public void showBalanceNotEnough() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(R.string.hint_balance_not_enough));
        DialogInterface.OnClickListener listener = (dialogInterface, which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                mPresenter.onVipRecharge();
            }
        };
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getString(R.string.btn_confirm),
                listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.btn_cancel),
                listener);
        dialog.show();
    }

    @Override
    public void showVipRecharge(String vipId, String vipCode, double amount) {
        VerificationDialog vd = (VerificationDialog) getSupportFragmentManager().findFragmentByTag("verification");
        if (vd != null) {
            vd.dismiss();
        }
        VipRechargeDialog dialog = VipRechargeDialog.newInstance(vipId, vipCode, amount);
        dialog.setOnRechargeListener(() -> {
            mPresenter.loadOrder();
        });
        dialog.show(getSupportFragmentManager(), "recharge");
    }

    @Override
    public void startScan() {
        ZxingConfig config = new ZxingConfig();
        config.setShowbottomLayout(false);
        config.setPlayBeep(true);
        Intent intent = new Intent(this, CaptureActivity.class);
        intent.putExtra("zxingConfig", config);
        startActivityForResult(intent, 104);
    }

    @Override
    public void showBarcodeInvalid() {
        ToastUtil.show(this, R.string.hint_check_barcode_invalid);
    }

    @Override
    public void showScanPaying() {
        ToastUtil.show(this, R.string.hint_check_scan_paying);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        mPresenter.onPaymentResult(requestCode, resultCode, data);
    }

    /**
     * Plain Double-to-string concatenation with no rounding: 12.5 gives "12.5" followed by the
     * unit, and 12.0 gives "12.0" followed by the unit.
     */
    private String formatPrice(double amount) {
        return amount + mPriceUnit;
    }

    /**
     * Shared payment confirmation. It cannot be cancelled, so the user must press a button, and
     * both buttons call the same listener, so callers check which button was pressed.
     */
    private void showConfirmDialog(String payType, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(this,
                android.R.style.Theme_Material_Light_Dialog_Alert).create();

        dialog.setCancelable(false);

        dialog.setTitle(String.format(getResources().getString(R.string.title_pay_confirm),
                payType));

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.btn_confirm), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.btn_cancel), listener);

        dialog.show();
    }

    /**
     * Tail-cut editor. Confirm sends the typed value, and reset clears the tail cut; both use the
     * logged-in user's stored credentials. An empty value only shows a toast, and since these are
     * standard buttons the dialog still closes.
     */
    private void showTailCutDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this,
                android.R.style.Theme_Material_Light_Dialog_Alert).create();

        dialog.setCancelable(false);

        dialog.setTitle(getResources().getString(R.string.title_tail_cut));

        View cs = getLayoutInflater().inflate(R.layout.dialog_count_setting, null);
        dialog.setView(cs);
        MaterialEditText count = (MaterialEditText) cs.findViewById(R.id.count);
        // Example: a payable text of "12.35" plus a one-character unit has its dot at index 2, so
        // substring(2, 5) is ".35" and the field is prefilled with "0.35", with the cursor at the
        // end. Text without a dot leaves the field empty.
        if (mRealPrice != null && !TextUtils.isEmpty(String.valueOf(mRealPrice.getText()))) {
            String price = mRealPrice.getText().toString();
            // Prefill with the fractional part of the payable price, dropping the trailing unit
            if (price.contains(".")){
                price = "0"+price.substring(price.indexOf("."), price.length() - 1);
                count.setText(price);
                count.setSelection(price.length());
            }
        }
        DialogInterface.OnClickListener listener = (dialogInterface, which) -> {
            if (DialogInterface.BUTTON_POSITIVE == which) {
                if (TextUtils.isEmpty(count.getText().toString())) {
                    ToastUtil.show(PayActivity.this, R.string.hint_invalid_input);
                } else {
                    mPresenter.setTailCut(count.getText().toString(),
                            Global.user.getUserName(),
                            Global.user.getPassword());
                }
            } else if (DialogInterface.BUTTON_NEUTRAL == which) {
                mPresenter.resetTailCut(Global.user.getUserName(), Global.user.getPassword());
            }
        };

        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.btn_confirm), listener);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.btn_cancel), listener);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
                getResources().getString(R.string.btn_reset), listener);
        // Opens the soft keyboard as soon as the dialog appears, so the value can be typed without
        // tapping the field first.
        dialog.setOnShowListener(dialogInterface -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        });
        dialog.show();
    }

}
