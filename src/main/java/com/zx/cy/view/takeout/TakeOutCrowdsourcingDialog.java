/*
 * Dialog where a tip or delivery fee for a crowdsourced takeout order is entered, checked and
 * handed to an OnCrowdsourcingListener. The order ids, the current tip and the type, takeOutFlag
 * and status values ride in the argument bundle. onCreateView starts the shipping-fee query, whose
 * result fills mTip, then limits the input field and picks the allowed range: 0 to 20, or 1 to 8
 * when takeOutFlag is 2. affirmClick works out that range again, validates the entry and picks one
 * of three listener callbacks from type and from whether setTip has run.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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
import butterknife.Unbinder;

import com.zx.menu.R;
import com.zx.cy.bean.Distribution;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;

/**
 * 设置众包外卖小费对话框
 */

public class TakeOutCrowdsourcingDialog extends BaseFragment {

    /**
     * Set when the views are bound in onCreateView and used to release them in onDestroyView.
     */
    Unbinder unbinder2;

    @BindView(R.id.tip)
    TextView mTip;
    @BindView(R.id.tip_text)
    TextView mTipText;
    @BindView(R.id.giving_tips)
    EditText mGivingTips;
    @BindView(R.id.cancel_crowdsourcing)
    TextView mCancelCrowdsourcing;
    OnCrowdsourcingListener listener;
    /**
     * Stays true while mTip shows the loaded shipping fee; setTip clears it, which switches a
     * non-type-1 confirmation from onTipConfirmed to onFeeEntered.
     */
    boolean isDefaultTip = true;

    public TakeOutCrowdsourcingDialog() {
    }

    public void setListener(OnCrowdsourcingListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dialog; ids, tip, type, takeOutFlag and status go into the argument bundle so
     * they are read back through getArguments() in later callbacks rather than kept in fields.
     */
    public static TakeOutCrowdsourcingDialog newInstance(String oid, String tip, int type, int takeOutFlag, int status) {
        TakeOutCrowdsourcingDialog takeOutCrowdsourcingDialog = new TakeOutCrowdsourcingDialog();
        takeOutCrowdsourcingDialog.setStyle(1, 0);
        Bundle args = new Bundle();
        args.putString("ids", oid);
        args.putString("tip", tip);
        args.putInt("type", type);
        args.putInt("takeOutFlag", takeOutFlag);
        args.putInt("status", status);
        takeOutCrowdsourcingDialog.setArguments(args);
        return takeOutCrowdsourcingDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The query starts before the view is inflated; its result reaches mTip through
        // showShippingFee only when the response arrives.
        loadShippingFee(getArguments().getString("ids"), getArguments().getInt("takeOutFlag"));
        View view = inflater.inflate(R.layout.dialog_take_out_crowdsourcing, container, false);
        unbinder2 = ButterKnife.bind(this, view);
        // Pre-fills the existing tip, which for type 1 is also the value the new entry must
        // exceed.
        mGivingTips.setText(getArguments().getString("tip"));
        // Keeps at most one digit after the decimal point and turns a '.' or '0' typed into an
        // empty field into '0.'.
        mGivingTips.setFilters(new InputFilter[]{new InputFilter() {
            int decimalDigits = 1;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //删除等特殊字符，直接返回
                String etstring = source.toString();
                String destText = dest.toString();
                // An empty source is a deletion; returning empty lets it go through.
                if (TextUtils.isEmpty(etstring)) {
                    return "";
                }
                if (etstring.equals(".") && destText.length() == 0) {
                    return "0.";
                }
                if (etstring.equals("0") && destText.length() == 0) {
                    return "0.";
                }
                // Limits only insertions after the dot: with dest '2.5' and the cursor at the end,
                // dend 3 minus dot index 1 is 2, which reaches decimalDigits + 1, so the key is
                // dropped; with '2.' the difference is 1 and the digit is kept.
                if (destText.contains(".")) {
                    if ((dend - destText.indexOf("."))
                            >= (decimalDigits + 1)) {
                        return "";
                    }
                }
                // Null accepts the typed text unchanged.
                return null;
            }
        }});
        // Type 0 hides the cancel button; INVISIBLE still keeps its space in the layout.
        if (getArguments().getInt("type") == 0) {
            mCancelCrowdsourcing.setVisibility(View.INVISIBLE);
        }
        int max = 20;
        int min = 0;
        // takeOutFlag 2 narrows the range to 1..8 and allows only whole numbers; its cancel button
        // stays visible only for status 10. These limits must match the ones in affirmClick.
        if (getArguments().getInt("takeOutFlag") == 2) {
            max = 8;
            min = 1;
            mGivingTips.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (getArguments().getInt("status", 0) != 10) {
                mCancelCrowdsourcing.setVisibility(View.INVISIBLE);
            }
        }
        // Shows the allowed range through the giving_tips format, minimum first.
        mTipText.setText(String.format(getResources().getString(R.string.giving_tips), min, max));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the window to the full display width and half its height; the null checks skip
        // this when there is no dialog or window.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(metrics.widthPixels, metrics.heightPixels / 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views, so setTip and showShippingFee must not run after this.
        unbinder2.unbind();
    }

    @OnClick(R.id.affirm)
    void affirmClick() {
        // An empty field counts as 0, which fails the 1..8 range when takeOutFlag is 2.
        String tip = mGivingTips.getText().toString();
        if (TextUtils.isEmpty(mGivingTips.getText())) {
            tip = "0";
        }
        // Same limits as in onCreateView; they are worked out again here rather than stored.
        int max = 20;
        int min = 0;
        if (getArguments().getInt("takeOutFlag") == 2) {
            max = 8;
            min = 1;
        }
        // Text that does not parse as a double shows the same range message as an out-of-range
        // value.
        try {
            Double.parseDouble(tip);
        } catch (NumberFormatException e) {
            ToastUtil.show(getActivity(), String.format(getResources().getString(R.string.delivery_fee_must_not_be_empty), min, max));
            return;
        }
        if (Double.parseDouble(tip) > max || Double.parseDouble(tip) < min) {
            ToastUtil.show(getActivity(), String.format(getResources().getString(R.string.delivery_fee_must_not_be_empty), min, max));
        } else {
            // Type 1 raises an existing tip, so the new value must be strictly higher: with old
            // '3', an entry of '3' shows the toast while '4' calls onFeeConfirmed('4'). An empty
            // old tip counts as 0.
            if (getArguments().getInt("type") == 1) {
                double oldTipValue = 0;
                if (!TextUtils.isEmpty(getArguments().getString("tip"))) {
                    oldTipValue = Double.parseDouble(getArguments().getString("tip"));
                }
                if (oldTipValue >= Double.parseDouble(tip)) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.the_current_tip_is_not_less_than_the_tip_of_the_orde));
                } else {
                    if (listener != null) {
                        listener.onFeeConfirmed(tip);
                    }
                }
            } else {
                // Without a setTip call, the loaded fee shown in mTip is sent along with the
                // entry.
                if (isDefaultTip) {
                    if (listener != null) {
                        listener.onTipConfirmed(mTip.getText().toString(), tip);
                    }
                } else {
                    if (listener != null) {
                        listener.onFeeEntered(tip);
                    }
                }
            }
        }
    }

    /**
     * Replaces the shown fee and marks it as no longer the loaded one; mTip is bound only between
     * onCreateView and onDestroyView.
     */
    public void setTip(String tip) {
        mTip.setText(tip);
        isDefaultTip = false;
    }

    @OnClick(R.id.cancel_crowdsourcing)
    void cancelCrowdsourcingClick() {
        if (listener != null) {
            listener.onCancelCrowdsourcing();
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        dismiss();
    }

    /**
     * Callbacks chosen by affirmClick and cancelCrowdsourcingClick; each entry arrives as
     * range-checked text, not as a number.
     */
    interface OnCrowdsourcingListener {
        void onTipConfirmed(String tip, String entered);

        void onFeeEntered(String entered);

        void onFeeConfirmed(String entered);

        void onCancelCrowdsourcing();
    }

    /**
     * Queries the crowdsourced shipping fee for the given order ids and the store user in
     * Global.store; the subscription is registered through addDisposable and each result goes to
     * showShippingFee.
     */
    private void loadShippingFee(String ids, int takeOutFlag) {
        addDisposable(ApiClient.getInstance().getApi().queryZbShippingFee(Global.store.getPtuser_ids(), ids, takeOutFlag)
                .map(result -> (Distribution) result.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        showShippingFee((Distribution) o);
                    }
                }));
    }

    /**
     * 显示配送费
     *
     * @param distribution
     */
    public void showShippingFee(Distribution distribution) {
        mTip.setText(distribution.getShippingFee());
    }
}
