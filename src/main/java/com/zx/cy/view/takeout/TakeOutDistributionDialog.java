/*
 * Dialog that loads the store's deliverymen, lists them in a RecyclerView and returns the chosen
 * one's id and name through OnSubmitListener. onCreateView starts the load before inflating. When
 * the data arrives, showDeliverymen builds the adapter, whose selection callback records
 * selectedId and selectedName. affirmClick submits those only when the adapter exists and reports
 * a selection.
 */
package com.zx.cy.view.takeout;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zx.cy.bean.Delivery;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.LineDividerDecoration;

/**
 * 配送员选择对话框
 */

public class TakeOutDistributionDialog extends DialogFragment {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.affirm)
    TextView affirm;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Null until the deliverymen list has loaded.
     */
    DeliverymanAdapter adapter;
    /**
     * Filled, with selectedName, only by the adapter's selection callback and read by affirmClick.
     */
    String selectedId;
    String selectedName;
    OnSubmitListener listener;

    public TakeOutDistributionDialog() {
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    public static TakeOutDistributionDialog newInstance() {
        TakeOutDistributionDialog takeOutDistributionDialog = new TakeOutDistributionDialog();
        takeOutDistributionDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return takeOutDistributionDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Started before the view is bound; onNext checks recycler before touching it.
        loadDeliverymen();
        View view = inflater.inflate(R.layout.dialog_take_out_distribution, container, false);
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
        // Nulls recycler and the buttons, which lets a late list response be ignored.
        unbinder.unbind();
    }

    @OnClick(R.id.affirm)
    void affirmClick() {
        // adapter stays null until the deliverymen have loaded; a confirm tap before that point
        // is treated as no selection.
        if (adapter != null && !adapter.isNoneSelected()) {
            if (listener != null) {
                listener.onSubmit(selectedId, selectedName);
            }
        } else {
            ToastUtil.show(getActivity(), getResources().getString(R.string.please_select_the_distributor));
        }
    }

    @OnClick(R.id.cancel)
    void cancelClick() {
        dismiss();
    }

    /**
     * Receives the id and name the adapter last reported.
     */
    interface OnSubmitListener {
        void onSubmit(String id, String name);
    }

    public void loadDeliverymen() {
        // Uses the current store user from Global.store; here map comes after the transformer, so
        // the cast to Delivery runs downstream of it.
        ApiClient.getInstance().getApi().getDeliverymanList(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer<>())
                .map(result -> (Delivery) result.data)
                .subscribe(new ErrorHandlingDisposableObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        // recycler is null before binding and after onDestroyView, so a response
                        // arriving then is dropped.
                        if (recycler == null) {
                            return;
                        }
                        showDeliverymen((Delivery) o);
                    }
                });
    }

    /**
     * 显示配送员信息
     *
     * @param delivery
     */
    public void showDeliverymen(Delivery delivery) {
        // Each load builds a new adapter, so any selection state held by a previous one is
        // discarded.
        adapter = new DeliverymanAdapter(delivery.getDeliverymanList());
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new LineDividerDecoration());
        // selectedId and selectedName change only through this callback.
        adapter.setListener(new DeliverymanAdapter.DeliverymanSelectListener() {
            @Override
            public void onDeliverymanSelected(String id, String name) {
                selectedId = id;
                selectedName = name;
            }
        });
    }
}
