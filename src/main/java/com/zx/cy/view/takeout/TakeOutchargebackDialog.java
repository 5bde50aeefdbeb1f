/*
 * Shows a chargeback request's reason and time in a dialog and lets the user either consent to it
 * or cancel it with a reason. Reason and time travel in the fragment arguments set by newInstance
 * and are written into the bound views in onCreateView. The cancel button swaps the dialog's
 * content for a second layout with a spinner of reasons and an optional free-text field.
 * Confirming there passes the chosen text to onCancelConfirmed, while the consent button calls
 * onConsent. Both callbacks are skipped when no listener is set.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

/**
 * @description 退单申请视图
 */

public class TakeOutchargebackDialog extends DialogFragment {

    interface ChargebackListener {
        void onConsent();
        void onCancelConfirmed(String reason);
    }

    @BindView(R.id.retreat_reason)
    TextView mRetreatReason;
    @BindView(R.id.retreat_time)
    TextView mRetreatTime;

    ChargebackListener listener;
    Unbinder unbinder;

    public void setListener(ChargebackListener listener) {
        this.listener = listener;
    }

    /**
     * Reason and time go into arguments rather than fields, because the framework rebuilds a
     * recreated fragment from its arguments.
     */
    public static TakeOutchargebackDialog newInstance(String reason, String time) {
        TakeOutchargebackDialog dialog = new TakeOutchargebackDialog();
        dialog.setStyle(STYLE_NO_TITLE, 0);
        Bundle args = new Bundle();
        args.putString("reason", reason);
        args.putString("time", time);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.dialog_take_out_chargeback, container, false);
        // Binding must come before the setText calls, since the TextView fields stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, view);
        String reason = getArguments().getString("reason");
        String time =   getArguments().getString("time");
        mRetreatTime.setText(time);
        mRetreatReason.setText(reason);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            if (window != null) {
                // The window gets the full display width and half its height; a 1080x1920 display
                // gives a 1080x960 window.
                window.setLayout(dm.widthPixels, dm.heightPixels / 2);
            }
        }
    }
    /**
     * The content of the existing dialog is replaced. The views bound in onCreateView leave the
     * screen but stay bound until onDestroyView.
     */
    private void showCancelDialog() {
        Dialog dialog = getDialog();
        View  view_cancel =  getActivity().getLayoutInflater().inflate(R.layout.dialog_take_out_select_cancel2, null);
        dialog.setContentView(view_cancel);

        Spinner spinner = (Spinner)view_cancel.findViewById(R.id.reason);
        TextView affirm = (TextView) view_cancel.findViewById(R.id.affirm);
        TextView cancel = (TextView) view_cancel.findViewById(R.id.cancel);
        EditText otherReason = (EditText) view_cancel.findViewById(R.id.other_reason);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.refund_reason_array));
        //设置下拉列表的风格
        adapter.setDropDownViewResource(R.layout.take_out_spinner);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view;
                // The free-text field appears only for the literal entry compared here. INVISIBLE
                // keeps its space in the layout, so the rows do not shift.
                if (textView.getText().equals("其它原因"))
                    otherReason.setVisibility(View.VISIBLE); else otherReason.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        cancel.setOnClickListener(v -> dismiss());
        affirm.setOnClickListener(v -> {
            String reason = "";
            // A listed reason is taken as it is. The literal entry needs non-empty free text; if
            // the text is empty, a toast is shown and the listener is not called.
            if (!spinner.getSelectedItem().toString().equals("其它原因")) {
                reason = spinner.getSelectedItem().toString();
            } else {
                if (TextUtils.isEmpty(otherReason.getText())) {
                    ToastUtil.show(getActivity(), getResources().getString(R.string.reason_for_the_cancellation_cannot_be_null));
                    return;
                }
                else {
                    reason = otherReason.getText().toString();
                }
            }

            // A dialog the system recreated has no listener and reports to nobody.
            if (listener != null) {
                listener.onCancelConfirmed(reason);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. A second unbind without a new onCreateView would throw.
        unbinder.unbind();
    }

    @OnClick(R.id.consent)
    void consentClick() {
        if (listener != null) {
            listener.onConsent();
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        showCancelDialog();
    }

}
