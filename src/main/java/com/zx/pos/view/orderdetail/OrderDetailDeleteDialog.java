/*
 * Collects a reason text for a delete on the order detail screen. It fetches preset reasons from
 * the server for its list. Tapping one copies it into the text box, which can also be typed in
 * directly, and the confirm button hands the text to the registered DeleteListener. The request
 * lives in a CompositeDisposable that is created with the view and cleared when the view is
 * destroyed.
 */
package com.zx.pos.view.orderdetail;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.zx.cy.adapter.ReasonAdapter;
import com.zx.cy.bean.DeleteReason;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.LineDividerDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailDeleteDialog extends DialogFragment {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.editText2)
    EditText mEditText;
    @BindView(R.id.textView15)
    TextView mReason;
    Unbinder unbinder;
    private ReasonAdapter adapter;
    /**
     * Optional; when it is unset, confirming a non-empty reason does nothing.
     */
    private DeleteListener listener;
    private CompositeDisposable disposables;

    public interface DeleteListener {
        void onReasonConfirmed(String reason);
    }

    public void setListener(DeleteListener listener) {
        this.listener = listener;
    }

    /**
     * STYLE_NO_TITLE with theme 0 keeps the default dialog theme while dropping the title bar.
     */
    public static OrderDetailDeleteDialog newInstance() {
        OrderDetailDeleteDialog dialog = new OrderDetailDeleteDialog();
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_order_detail_delete, container, false);
        // Created before loadReasons below, which adds its request to it. A new set per view
        // creation matches the clear in onDestroyView.
        disposables = new CompositeDisposable();
        unbinder = ButterKnife.bind(this, contentView);
        adapter = new ReasonAdapter();
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.addItemDecoration(new LineDividerDecoration());
        // Picking a preset reason replaces whatever was typed instead of appending to it.
        adapter.setListener(s -> {
            mEditText.setText(s);
            mEditText.setSelection( mEditText.getText().length());//将索引置于文本之后
        });

        loadReasons();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Clearing disposes the pending reasons request, so a late reply cannot reach the adapter
        // after the views are unbound.
        disposables.clear();
    }

    @OnClick(R.id.cancel)
    void cancel() {
        dismiss();
    }

    @OnClick(R.id.affirm)
    void affirm() {
        // TextUtils.isEmpty treats null and "" alike, so only a completely empty box is rejected;
        // text made only of spaces passes.
        if (TextUtils.isEmpty(mEditText.getText())) {
            ToastUtil.show(getActivity(), getActivity().getResources().getString(R.string.order_delete_reason_for_returning_dish_is_not_empty));
        } else {
            // affirm never dismisses the dialog itself, unlike cancel.
            if (listener != null) {
                listener.onReasonConfirmed(mEditText.getText().toString());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs once the dialog's window exists, so the size set here overrides the
        // layout's own. The width spans the full screen width and the height comes from a
        // dimension resource.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(metrics.widthPixels, getActivity().getResources().getDimensionPixelSize(R.dimen.order_detail_delete_dialog_height));
            }
        }
    }

    private void loadReasons() {
        // The request is keyed by the current store's ptuser ids from Global.
        disposables.add(ApiClient.getInstance().getApi()
                .getRetreatFoodReasons(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(getActivity()) {
                    @Override
                    public void onNext(Object o) {
                        showReasons((ResponseResult<DeleteReason>) o);
                    }

                    public void showReasons(ResponseResult<DeleteReason> data) {
                        // Keeps only each bean's reason string, in the order the server sent them,
                        // and replaces the adapter's list with them.
                        List<DeleteReason.ReasonListBean> reasonList = data.data.getReasonList();
                        List<String> reasons = new ArrayList<>();
                        for (DeleteReason.ReasonListBean bean : reasonList) {
                            reasons.add(bean.getReason());
                        }
                        adapter.setReasons(reasons);
                    }
                })
        );
    }
}
