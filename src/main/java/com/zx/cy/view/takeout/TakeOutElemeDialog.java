/*
 * Dialog where a shop number is typed and handed to an OnShopNumberListener once it is non-empty;
 * cancel only dismisses. Nothing here dismisses the dialog after a successful entry, so closing it
 * is left to the listener or to the cancel button.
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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zx.menu.R;
import com.zx.cy.util.ToastUtil;

/**
 * 商家编号输入对话框
 */

public class TakeOutElemeDialog extends DialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.shop_number)
    EditText shopNumber;
    @BindView(R.id.affirm)
    TextView affirm;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Without it, as in a dialog the system recreated, submitShopNumber reports to nobody.
     */
    private OnShopNumberListener listener;

    public TakeOutElemeDialog() {
    }

    public void setListener(OnShopNumberListener listener) {
        this.listener = listener;
    }

    public static TakeOutElemeDialog newInstance() {
        TakeOutElemeDialog takeOutElemeDialog = new TakeOutElemeDialog();
        takeOutElemeDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return takeOutElemeDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_eleme, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // Full display width and half its height, skipped when there is no dialog or window.
        super.onStart();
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
        unbinder.unbind();
    }

    @OnClick(R.id.affirm)
    void affirmClick() {
        // Only fully empty text is rejected; a string of spaces passes and is sent as typed.
        if (TextUtils.isEmpty(shopNumber.getText())) {
            ToastUtil.show(getActivity(), getResources().getString(R.string.shop_number_not_null));
        } else {
            submitShopNumber(shopNumber.getText().toString());
        }
    }

    /**
     * Forwards the text as typed, with no trimming or parsing.
     */
    private void submitShopNumber(String number) {
        if (listener != null) {
            listener.onShopNumberConfirmed(number);
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        dismiss();
    }

    /**
     * Public, unlike the listeners of the other takeout dialogs here, so callers outside the
     * package can implement it.
     */
    public interface OnShopNumberListener {
        void onShopNumberConfirmed(String number);
    }
}
