/*
 * Shows a cancellation request's reason and time, both passed in through newInstance, and lets the
 * user agree or refuse. Agreeing calls the listener's onConsent. Refusing replaces the dialog's
 * content with a second layout, where a refund reason is picked from a spinner or typed in, and is
 * then sent through onReasonSubmitted. onStart sizes the window and onDestroyView releases the
 * first layout's bindings. Neither callback closes the dialog, so the caller decides when to
 * dismiss it.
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
 * 取消回复对话框
 */

public class TakeOutSelectCancelDialog extends DialogFragment {


    /**
     * Covers only the first layout's views. Views of the replacement layout are found with
     * findViewById and are not bound.
     */
    Unbinder unbinder;
    @BindView(R.id.retreat_reason)
    TextView mRetreatReason;
    @BindView(R.id.retreat_time)
    TextView mRetreatTime;


    /**
     * May be null; both callbacks check for null before use.
     */
    OnCancelListener listener;

    public TakeOutSelectCancelDialog() {
    }

    public void setListener(OnCancelListener listener) {
        this.listener = listener;
    }

    /**
     * Both strings go into the arguments bundle, and onCreateView reads them back from it.
     */
    public static TakeOutSelectCancelDialog newInstance(String reason, String time) {
        TakeOutSelectCancelDialog takeOutSelectCancelDialog = new TakeOutSelectCancelDialog();
        takeOutSelectCancelDialog.setStyle(STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putString("reason", reason);
        bundle.putString("time", time);
        takeOutSelectCancelDialog.setArguments(bundle);
        return takeOutSelectCancelDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_select_cancel, container, false);
        unbinder = ButterKnife.bind(this, view);

        // getArguments is non-null only when the fragment was built through newInstance.
        String reason = getArguments().getString("reason");
        String time = getArguments().getString("time");
        mRetreatTime.setText(time);
        mRetreatReason.setText(reason);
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
                // Full screen width and half the screen height, the same sizing as the reminder
                // dialog.
                window.setLayout(metrics.widthPixels, metrics.heightPixels / 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This clears only the first layout's fields, even after showReasonDialog has swapped the
        // content.
        unbinder.unbind();
    }

    /**
     * Reports to the listener, if setListener was called.
     */
    @OnClick(R.id.consent)
    void consentClick() {
        if (listener != null) {
            listener.onConsent();
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        // Opens the reason picker inside this same dialog rather than in a new one.
        showReasonDialog();
    }

    private void showReasonDialog() {
        Dialog dialog = getDialog();
        // A null parent means the root view's layout attributes are not applied when inflating.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_take_out_select_cancel2, null);
        // Replacing the content view leaves the ButterKnife-bound fields pointing at views that
        // are no longer shown.
        dialog.setContentView(view);
        Spinner reason = (Spinner) view.findViewById(R.id.reason);
        TextView affirm = (TextView) view.findViewById(R.id.affirm);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        EditText otherReason = (EditText) view.findViewById(R.id.other_reason);

        // Entries come from refund_reason_array; the free-text option works only if one entry
        // equals the literal compared below.
        String[] strings = getResources().getStringArray(R.array.refund_reason_array);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,
                strings);
        adapter.setDropDownViewResource(R.layout.take_out_spinner);
        reason.setAdapter(adapter);

        reason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TextView tv = (TextView) view; // 取出点选项的内容
                // The typed-reason field is shown only for that literal entry and hidden with
                // INVISIBLE otherwise.
                if (tv.getText().equals("其它原因")) {
                    otherReason.setVisibility(View.VISIBLE);
                } else {
                    otherReason.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Dismisses the whole fragment rather than returning to the first layout.
        cancel.setOnClickListener(v -> dismiss());

        affirm.setOnClickListener(v -> {
            // The reason is the selected entry's text. For the literal entry it is the typed text
            // instead, and if that is empty a toast is shown and nothing is submitted.
            String reasonString = "";
            if (!reason.getSelectedItem().toString().equals("其它原因")) {
                reasonString = reason.getSelectedItem().toString();
            } else if (TextUtils.isEmpty(otherReason.getText())) {
                ToastUtil.show(getActivity(), getResources().getString(R.string.reason_for_the_cancellation_cannot_be_null));
                return;
            } else {
                reasonString = otherReason.getText().toString();
            }
            // Submitting leaves the dialog open.
            if (listener != null) {
                listener.onReasonSubmitted(reasonString);
            }
        });
    }

    interface OnCancelListener {
        void onReasonSubmitted(String reason);

        void onConsent();
    }
}
