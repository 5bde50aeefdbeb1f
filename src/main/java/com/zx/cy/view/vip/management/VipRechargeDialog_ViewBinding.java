/*
 * Connects VipRechargeDialog to its layout for ButterKnife. The constructor looks up each required
 * view by id, stores it in the dialog's matching field, and attaches click listeners that forward
 * the confirm and cancel buttons to onRechargeConfirm and onCancelClick. unbind undoes all of this
 * and may succeed only once per binding.
 */
package com.zx.cy.view.vip.management;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class VipRechargeDialog_ViewBinding implements Unbinder {
    private VipRechargeDialog target;

    private View confirmRechargeView;
    private View cancelView;

    /**
     * findRequiredView and findRequiredViewAsType throw when the id is missing from the layout or
     * the view has another type, and the quoted text names the field or method in that error.
     */
    public VipRechargeDialog_ViewBinding(final VipRechargeDialog target, View source) {
        this.target = target;

        View view;
        target.mOperatorName = Utils.findRequiredViewAsType(source, R.id.operator_name, "field 'mOperatorName'", TextView.class);
        target.mNumberText = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberText'", TextView.class);
        target.mVipLevelText = Utils.findRequiredViewAsType(source, R.id.vip_level, "field 'mVipLevelText'", TextView.class);
        target.mStoredValueText = Utils.findRequiredViewAsType(source, R.id.stored_value, "field 'mStoredValueText'", TextView.class);
        target.mRechargeText = Utils.findRequiredViewAsType(source, R.id.recharge_amount, "field 'mRechargeText'", EditText.class);
        target.mGivenAmountText = Utils.findRequiredViewAsType(source, R.id.given_amount, "field 'mGivenAmountText'", EditText.class);
        target.mVipCards = Utils.findRequiredViewAsType(source, R.id.vip_cards, "field 'mVipCards'", RecyclerView.class);
        target.mPaymentTypeList = Utils.findRequiredViewAsType(source, R.id.pay_type, "field 'mPaymentTypeList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.confirm_recharge, "method 'onRechargeConfirm'");
        confirmRechargeView = view;
        // DebouncingOnClickListener drops a further click that arrives before the main thread has
        // finished with the previous one, which limits double submissions from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRechargeConfirm();
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    /**
     * A second call throws because target was cleared by the first. The two button views are kept
     * in fields only so their listeners can be removed here after the target's fields are nulled.
     */
    @Override
    public void unbind() {
        VipRechargeDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mOperatorName = null;
        target.mNumberText = null;
        target.mVipLevelText = null;
        target.mStoredValueText = null;
        target.mRechargeText = null;
        target.mGivenAmountText = null;
        target.mVipCards = null;
        target.mPaymentTypeList = null;

        confirmRechargeView.setOnClickListener(null);
        confirmRechargeView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
