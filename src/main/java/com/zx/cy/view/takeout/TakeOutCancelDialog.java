/*
 * Lets the user pick a cancellation reason from a spinner and reports it to a listener. The
 * boolean isType argument, stored by newInstance, chooses which reason array fills the spinner and
 * how affirmClick computes the reason id. onStart sizes the window to full screen width and half
 * the screen height, and onDestroyView releases the ButterKnife bindings.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zx.menu.R;

public class TakeOutCancelDialog extends DialogFragment {

    /**
     * Optional; affirmClick does nothing when it is unset.
     */
    private CancelConfirmListener listener;

    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.affirm)
    TextView mAffirm;
    @BindView(R.id.cancel)
    TextView mCancel;
    Unbinder unbinder;

    public void setCancelListener(CancelConfirmListener listener) {
        this.listener = listener;
    }

    interface CancelConfirmListener {
        void onCancelConfirmed(int reasonId, String reason);
    }

    /**
     * isType goes into the arguments bundle, so it stays available after the fragment is
     * recreated; the dialog is styled without a title.
     */
    public static TakeOutCancelDialog newInstance(boolean isType) {
        TakeOutCancelDialog cancelDialog = new TakeOutCancelDialog();
        cancelDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        Bundle bundle = new Bundle();
        bundle.putBoolean("isType", isType);
        cancelDialog.setArguments(bundle);
        return cancelDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_cancel, container, false);

        unbinder = ButterKnife.bind(this, view);

        // getArguments is non-null only when the dialog was created through newInstance.
        boolean isType = getArguments().getBoolean("isType");
        String[] options;
        if (isType) {
            options = getResources().getStringArray(R.array.reasons_for_cancelling_orders_array);
        } else {
            options = getResources().getStringArray(R.array.reasons_for_cancelling_meituan_orders_array);
        }
        ArrayAdapter adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, options);
        adapter.setDropDownViewResource(R.layout.take_out_spinner);
        mSpinner.setAdapter(adapter);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected view comes from simple_spinner_item, a TextView, so it can be cast
                // and left-aligned.
                TextView textView = (TextView) view;
                textView.setGravity(Gravity.LEFT);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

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
                // Sized in onStart because the dialog window exists by then.
                window.setLayout(dm.widthPixels, dm.heightPixels / 2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the view hierarchy is gone.
        unbinder.unbind();
    }

    @OnClick(R.id.affirm)
    void affirmClick() {
        boolean isType = getArguments().getBoolean("isType");
        int id;
        if (isType) {
            id = mSpinner.getSelectedItemPosition();
        } else {
            // The ids are offset for the second reason array. For example, position 0 gives 2001
            // and position 3 gives 2004, while the first array uses the bare position.
            id = mSpinner.getSelectedItemPosition() + 2001;
        }
        if (listener != null) {
            // The selected item's text is sent along with the id, and the dialog is not dismissed
            // here.
            listener.onCancelConfirmed(id, mSpinner.getSelectedItem().toString());
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        dismiss();
    }

}
