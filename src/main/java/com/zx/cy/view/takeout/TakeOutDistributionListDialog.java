/*
 * Dialog offering three ways to deliver a takeout order; each choice is forwarded to
 * OnDistributionTypeListener and the back view dismisses it. The identification value passed to
 * newInstance lives in the arguments. It hides the meituan option when it is 2, and oneselfClick
 * hands it back unchanged.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zx.menu.R;

/**
 * 配送方式选择对话框
 */

public class TakeOutDistributionListDialog extends DialogFragment {
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.oneself)
    TextView oneself;
    @BindView(R.id.meituan)
    TextView meituan;
    @BindView(R.id.crowdsourcing)
    TextView crowdsourcing;
    /**
     * Optional; each click handler does nothing while it is null.
     */
    OnDistributionTypeListener listener;

    public TakeOutDistributionListDialog() {
    }

    public void setListener(OnDistributionTypeListener listener) {
        this.listener = listener;
    }

    /**
     * Stores identification in the arguments so onCreateView and oneselfClick can read it back.
     */
    public static TakeOutDistributionListDialog newInstance(int identification) {
        TakeOutDistributionListDialog takeOutDistributionListDialog = new TakeOutDistributionListDialog();
        takeOutDistributionListDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        android.os.Bundle args = new android.os.Bundle();
        args.putInt("identification", identification);
        takeOutDistributionListDialog.setArguments(args);
        return takeOutDistributionListDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_take_out_distribution_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // INVISIBLE hides the option but keeps its space in the layout.
        if (getArguments().getInt("identification") == 2)
            meituan.setVisibility(View.INVISIBLE);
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

    /**
     * Only onOneselfSelected carries the identification; the other callbacks take no argument.
     */
    interface OnDistributionTypeListener {
        void onOneselfSelected(int identification);

        void onMeituanSelected();

        void onCrowdsourcingSelected();
    }


    @OnClick(R.id.oneself)
    void oneselfClick() {
        if (listener != null) {
            listener.onOneselfSelected(getArguments().getInt("identification"));
        }
    }

    @OnClick(R.id.meituan)
    void meituanClick() {
        if (listener != null) {
            listener.onMeituanSelected();
        }
    }

    @OnClick(R.id.crowdsourcing)
    void crowdsourcingClick() {
        if (listener != null) {
            listener.onCrowdsourcingSelected();
        }
    }

    /**
     * Dismisses without notifying the listener.
     */
    @OnClick(R.id.get_back)
    void getBack(){
        dismiss();
    }
}
