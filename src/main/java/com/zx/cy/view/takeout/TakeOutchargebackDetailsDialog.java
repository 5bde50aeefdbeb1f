/*
 * Shows a read-only dialog with the operator, reason and time of a retreated take-out order.
 * newInstance copies the three values from the order into the fragment's arguments. onCreateView
 * binds the text views and fills them from those arguments, and onStart sizes the window once it
 * exists.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zx.cy.bean.TakeOutOrderBeam;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zx.menu.R;

/**
 * 退单详情: operator, reason and time of a retreated order.
 */
public class TakeOutchargebackDetailsDialog extends DialogFragment {

    @BindView(R.id.retreat_operator)
    TextView retreatOperator;
    @BindView(R.id.retreat_reason)
    TextView retreatReason;
    @BindView(R.id.retreat_time)
    TextView retreatTime;

    Unbinder unbinder;

    /**
     * Kept public and empty because the framework recreates fragments through the no-argument
     * constructor; the data therefore travels in the arguments bundle rather than in fields.
     */
    public TakeOutchargebackDetailsDialog() {
    }

    public static TakeOutchargebackDetailsDialog newInstance(TakeOutOrderBeam.DataBean order) {
        TakeOutchargebackDetailsDialog dialog = new TakeOutchargebackDetailsDialog();
        dialog.setStyle(STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString("operator", order.getRetreatOperator());
        args.putString("reason", order.getRetreatReason());
        args.putString("time", order.getRetreatTime());
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Needs the dialog to come from newInstance, since a dialog built directly has no arguments
     * and getArguments() then returns null here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_chargeback_details, container, false);
        unbinder = ButterKnife.bind(this, view);
        retreatOperator.setText(getArguments().getString("operator"));
        retreatReason.setText(getArguments().getString("reason"));
        retreatTime.setText(getArguments().getString("time"));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                // Full screen width and half its height, e.g. a 1080 by 1920 display gives a 1080
                // by 960 dialog; this is done in onStart because the dialog's window is set up by
                // then.
                window.setLayout(metrics.widthPixels, metrics.heightPixels / 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView, so the fragment keeps none after its
        // view is gone.
        unbinder.unbind();
    }
}
