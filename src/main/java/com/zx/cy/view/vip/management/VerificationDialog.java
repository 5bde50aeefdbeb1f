/*
 * A fragment shown as a dialog that asks for a phone or card number. Confirm passes the typed text
 * to VerificationListener when the text is not empty, and shows a toast when it is empty. Cancel
 * dismisses the fragment. Confirm does not dismiss it, so closing after a successful entry is left
 * to the listener or to Cancel. In onStart the dialog window is widened to the width of the
 * screen.
 */
package com.zx.cy.view.vip.management;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseFragment;

/**
 * 验证信息
 */
public class VerificationDialog extends BaseFragment {
    VerificationListener listener;

    public void setListener(VerificationListener listener) {
        this.listener = listener;
    }

    public static VerificationDialog newInstance(){
        VerificationDialog dialog=new VerificationDialog();
        dialog.setStyle(1,0);return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vip_verification, container, false);
        //find the items
        EditText vipID = view.findViewById(R.id.phone_number);
        TextView cancel = view.findViewById(R.id.cancel);
        TextView confirm = view.findViewById(R.id.confirm);

        cancel.setOnClickListener(v -> VerificationDialog.this.dismiss());

        confirm.setOnClickListener(v->{
            // TextUtils.isEmpty only rejects null or zero-length text, so input made only of
            // spaces is passed on unchanged.
            if(!TextUtils.isEmpty(vipID.getText().toString())){
                //execute the call back logic
                if (listener != null) {
                    listener.onVerified(vipID.getText().toString());
                }
            }else{
                ToastUtil.show(this.getContext(), "手机号或卡号不可为空");
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();

        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            Window window = dialog.getWindow();
            // The height is read back from the window's current attributes, so only the width
            // changes.
            if(null != window) {
                // stretch the dialog to the full screen width
                window.setLayout(dm.widthPixels, window.getAttributes().height);
            }
        }
    }

    /**
     * onVerified receives the raw text of the input field, which may be either a phone number or a
     * card number.
     */
    interface VerificationListener{
        void onVerified(final String phone);
    }
}
