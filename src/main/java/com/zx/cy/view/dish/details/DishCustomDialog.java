/*
 * Collects a free-form custom dish in a dialog: name, taste, price, count and remark, plus
 * optional main and sub kitchen printers. On creation it requests the store's kitchen printers. If
 * any come back, it fills two checkbox lists whose taps add or remove printer ids in two sets.
 * Confirming validates the fields and builds a Dish, storing the name, price and joined printer
 * ids as JSON in its type name. The dish then goes to DishConfirmListener and the dialog closes.
 * The remark can be picked in RemarkActivity, whose result comes back through onActivityResult.
 */
package com.zx.cy.view.dish.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.zx.menu.R;
import com.zx.cy.bean.CustomDishExtra;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.OrderListKitchen;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.remark.RemarkActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DishCustomDialog extends DialogFragment {

    @BindView(R.id.title)
    protected TextView mTitle;

    @BindView(R.id.dish_name)
    protected EditText mName;

    @BindView(R.id.dish_taste)
    protected EditText mTaste;

    @BindView(R.id.dish_price)
    protected EditText mPrice;

    @BindView(R.id.dish_count)
    protected EditText mCount;

    @BindView(R.id.remark)
    protected EditText mRemark;

    @BindString(R.string.hint_please_enter)
    protected String mEmptyHint;

    @BindString(R.string.hint_zero_enter)
    protected String mZeroHint;

    @BindView(R.id.main_printer_list)
    protected ListView mMainPrinterList;

    @BindView(R.id.sub_printer_list)
    protected ListView mSubPrinterList;

    @BindView(R.id.printer_container)
    protected View mPrinterContent;

    private Unbinder unbinder;

    /**
     * Receives the finished dish; set by newInstance or setListener, and if it is null a confirm
     * just closes the dialog.
     */
    private DishConfirmListener listener;

    /**
     * Both sets stay null until printers load, and a confirm then writes empty printer strings.
     */
    private Set<String> mainPrinterIds;

    private Set<String> subPrinterIds;

    private KitchenAdapter mainAdapter;

    private KitchenAdapter subAdapter;

    /**
     * Holds the printer request so onDestroyView can drop it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    public DishCustomDialog() {

    }

    public static DishCustomDialog newInstance(DishConfirmListener listener) {
        DishCustomDialog dialog = new DishCustomDialog();
        dialog.setStyle(STYLE_NO_TITLE, 0);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_dish_custom, container, false);
        unbinder = ButterKnife.bind(this, view);

        mTitle.setText(getString(R.string.title_custom_dish));

        // Count starts at 1, so a plain confirm adds a single portion.
        mCount.setText("1");

        // Printers are fetched once per view; the printer area stays hidden until kitchens
        // arrive.
        loadPrinters();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // set dialog width
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog to the full display width while keeping its current height; in
            // onStart the dialog's window already exists.
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(dm.widthPixels, window.getAttributes().height);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }

        // Clearing stops a pending printer response from calling showKitchens on views that are
        // already unbound.
        disposables.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code and result code is accepted; a null intent, as when RemarkActivity
        // finishes without setting a result, leaves the current remark unchanged.
        if (data != null) {
            mRemark.setText(data.getStringExtra("remark"));
        }
    }

    @OnClick(R.id.back)
    protected void onClose() {
        dismiss();
    }

    @OnClick(R.id.btn_confirm)
    protected void onConfirmClick() {
        String name = mName.getText().toString().trim();
        String taste = mTaste.getText().toString().trim();
        String price = mPrice.getText().toString().trim();
        String count = mCount.getText().toString().trim();

        // Checks run in the order name, price, count, then zero count, and only the first failing
        // one shows a toast; a lone "." price counts as empty, while "5." passes and parses to
        // 5.0.
        if (TextUtils.isEmpty(name)) {
            showHint(getString(R.string.label_dish_name));
        } else if (TextUtils.isEmpty(price) || price.equals(".")) {
            showHint(getString(R.string.label_price));
        } else if (TextUtils.isEmpty(count)) {
            showHint(getString(R.string.label_count));
        } else if (Integer.parseInt(count) == 0) {
            ToastUtil.show(getContext(), String.format(mZeroHint, getString(R.string.label_count)));
        } else {
            Dish dish = new Dish();
            dish.setFoodId("");
            dish.setName(name);
            dish.setSelectedTaste(taste);
            dish.setPrice(Double.parseDouble(price));
            dish.setCount(Integer.parseInt(count));
            dish.setPriceMode(0);
            dish.setFoodMode(1);
            dish.setRemark(mRemark.getText().toString());

            String mainPrinters = mainPrinterIds != null ? joinIds(mainPrinterIds) : "";
            String subPrinters = subPrinterIds != null ? joinIds(subPrinterIds) : "";
            // typeName carries the CustomDishExtra JSON; the price goes in as the typed text, e.g.
            // "5.", not the parsed 5.0.
            dish.setTypeName(buildExtraJson(name, price, mainPrinters, subPrinters));

            if (listener != null) {
                listener.onDishReady(dish);
            }

            // Closes after a successful confirm whether or not a listener is set; a failed check
            // keeps the dialog open.
            dismiss();
        }
    }

    @OnClick(R.id.btn_remark)
    protected void openRemarkSelection() {
        Intent intent = new Intent(getActivity(), RemarkActivity.class);
        intent.putExtra("remark", mRemark.getText().toString());
        // Request code 0, which onActivityResult does not check.
        startActivityForResult(intent, 0);
    }

    public void setListener(DishConfirmListener listener) {
        this.listener = listener;
    }

    private void showHint(String field) {
        ToastUtil.show(getContext(), String.format(mEmptyHint, field));
    }

    private void loadPrinters() {
        // Asks for the kitchen printers of Global.store's ptuser ids; errors go to
        // ErrorHandlingDisposableObserver, and the printer area then stays hidden.
        Disposable disposable = ApiClient.getInstance().getApi()
                .listKitchenPrinters(Global.store.getPtuser_ids())
                .map(response -> (List<OrderListKitchen>) response.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<OrderListKitchen>>(getContext()) {
                    @Override
                    public void onNext(List<OrderListKitchen> kitchens) {
                        showKitchens(kitchens);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Uses a new Gson on each call; the price is stored as text.
     */
    private String buildExtraJson(String name, String price, String mainPrinterIds, String subPrinterIds) {
        CustomDishExtra extra = new CustomDishExtra();
        extra.setName(name);
        extra.setPrice(price);
        extra.setMainPrinters(mainPrinterIds);
        extra.setSubPrinters(subPrinterIds);
        return new Gson().toJson(extra);
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. {"3","7"} gives "3,7" or "7,3" because
     * HashSet order is not fixed; an empty set gives "".
     */
    private String joinIds(Set<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id).append(",");
        }
        if (sb.length() != 0) {
            sb.deleteCharAt(sb.length() - 1);
        }

        return sb.toString();
    }

    /**
     * Sets the ListView height to the sum of its rows so every row shows without inner scrolling;
     * each row is inflated and measured with unspecified width and height (0, 0). Example: three
     * rows of 40 px with a 2 px divider give 3×40 + 2×2 = 124 px.
     */
    private void measureListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            View view = adapter.getView(i, null, listView);
            // should call this before obtaining measured height
            view.measure(0, 0);
            totalHeight += view.getMeasuredHeight();
        }

        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Dividers sit only between rows, hence count − 1; showKitchens never calls this with an
        // empty list, so the factor never goes negative.
        lp.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(lp);
    }

    private void showKitchens(List<OrderListKitchen> kitchens) {
        // A null or empty result leaves the printer area hidden and both id sets null.
        if (kitchens == null || kitchens.size() == 0) {
            return;
        }

        // New sets are made on every call, so earlier choices are dropped when printers are shown
        // again.
        mainPrinterIds = new HashSet<>(kitchens.size());
        subPrinterIds = new HashSet<>(kitchens.size());

        mainAdapter = new KitchenAdapter(getActivity(), kitchens, (check, id) -> {
            if (check) {
                mainPrinterIds.add(id);
            } else {
                mainPrinterIds.remove(id);
            }
        });

        // Both lists show the same kitchens but write to separate sets, so a kitchen can be chosen
        // as main, sub or both.
        subAdapter = new KitchenAdapter(getActivity(), kitchens, (check, id) -> {
            if (check) {
                subPrinterIds.add(id);
            } else {
                subPrinterIds.remove(id);
            }
        });

        mMainPrinterList.setAdapter(mainAdapter);
        mSubPrinterList.setAdapter(subAdapter);

        // Heights are measured after setAdapter because measureListHeight reads the adapter from
        // the list.
        measureListHeight(mMainPrinterList);
        measureListHeight(mSubPrinterList);

        mPrinterContent.setVisibility(View.VISIBLE);
    }

    /**
     * Lists kitchens as checkboxes and reports each tap with the kitchen's ids string; getItem and
     * getItemId return fixed placeholders, so only getCount and getView carry data.
     */
    static class KitchenAdapter extends BaseAdapter {

        LayoutInflater inflater;

        List<OrderListKitchen> kitchens;

        KitchenCheckListener checkListener;

        KitchenAdapter(Activity context, List<OrderListKitchen> data, KitchenCheckListener listener) {
            inflater = context.getLayoutInflater();
            this.kitchens = data;
            this.checkListener = listener;
        }

        @Override
        public int getCount() {
            return kitchens != null ? kitchens.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position,  View convertView, ViewGroup parent) {
            // Inflates a new row on every call, ignoring convertView, so each call returns a fresh
            // checkbox.
            View view = inflater.inflate(R.layout.checkbox_item, parent, false);
            CheckBox check = (CheckBox) view.findViewById(R.id.checkbox);
            check.setText(kitchens.get(position).getName());
            check.setOnClickListener(v -> {
                // isChecked is read in the click listener, after the CheckBox has toggled, so it
                // reports the new state.
                String ids = kitchens.get(position).getIds();
                checkListener.onCheckChanged(check.isChecked(), ids);
            });

            return view;
        }

        interface KitchenCheckListener {
            void onCheckChanged(boolean isChecked, String id);
        }
    }

    /**
     * Called once for each confirm that passes validation.
     */
    public interface DishConfirmListener {

        void onDishReady(Dish dish);
    }
}
