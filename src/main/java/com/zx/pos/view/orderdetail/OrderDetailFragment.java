/*
 * Shows an order's records in a RecyclerView under a header row and a select-all box, and passes
 * the adapter's click, data-change and give-away events on to listeners the host sets. A click on
 * a row's quantity opens one reusable dialog where a count and, for lines with weight, a weight
 * are entered; the input is checked, offered to OnDeleteConfirmListener, and on acceptance the row
 * is marked in the adapter. In the detail mode the count and weight fields are linked, so filling
 * either with the row's full amount fills and locks the other. Records may be set before or after
 * initViews, and the listeners and weight checker must be set before the user touches a row, since
 * they are called without null checks.
 */
package com.zx.pos.view.orderdetail;

import android.app.AlertDialog;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.orderdetail.delete.OrderDetailDeleteActivity;

import java.util.List;

public class OrderDetailFragment extends BaseFragment {

    /**
     * Receives the adapter position of a clicked row; the host must set it before rows can be
     * clicked.
     */
    public interface OnItemDeleteListener {
        void onItemDelete(int position);
    }

    public interface OnChangeListener {
        void onChange(String p ,String i, String msg);
    }

    /**
     * Decides whether the count and weight typed in the dialog can be applied to the row at
     * position: false keeps the dialog open with an error toast, and true lets the row be marked
     * in the adapter.
     */
    public interface OnDeleteConfirmListener {
        boolean onConfirm(int position, int num, double weight);
    }

    /**
     * Asked when the dialog opens and again on confirm; true hides the weight field and drops the
     * need for a weight.
     */
    public interface WeightChecker {
        boolean hasNoWeight(int position);
    }

    /**
     * Null until initViews runs, so showCheckAll and hideCheckAll do nothing before then.
     */
    public OrderDetailAdapter adapter;
    /**
     * Held so that records given before initViews can be handed to the adapter when it is created.
     */
    private List<OrderRecord> records;
    /**
     * Compared with the delete-activity and detail-activity keys to choose the dialog titles and
     * to turn on the linked count and weight fields.
     */
    private String mode;
    private OnItemDeleteListener itemListener;
    private OnDeleteConfirmListener deleteListener;
    private OnChangeListener changeListener;
    private WeightChecker weightChecker;
    /**
     * Built on the first quantity click and reused afterwards.
     */
    private AlertDialog dialog;
    /**
     * Together with weightEnabled, this stops the two field watchers from locking each other: the
     * field that locks the other clears its own flag, so the echoed text change in the other field
     * does not lock it back.
     */
    private boolean countEnabled = true;
    private boolean weightEnabled = true;

    @BindView(R.id.check_all)
    protected CheckBox checkAll;

    @BindView(R.id.dish_name)
    protected TextView dishName;

    @BindView(R.id.quantity)
    protected TextView quantity;

    @BindView(R.id.subtotal)
    protected TextView subtotal;

    @BindView(R.id.order_recycler)
    protected RecyclerView orderRecycler;

    /**
     * Stores the records and mode; the adapter receives them now if initViews has already run, or
     * when initViews creates it otherwise.
     */
    public void setOrderRecords(List<OrderRecord> records, String mode) {
        this.records = records;
        this.mode = mode;
        if (adapter != null) {
            adapter.setRecords(records);
        }
    }

    public void setWeightChecker(WeightChecker weightChecker) {
        this.weightChecker = weightChecker;
    }

    public void setItemListener(OnItemDeleteListener listener) {
        itemListener = listener;
    }

    public void setDeleteListener(OnDeleteConfirmListener listener) {
        deleteListener = listener;
    }

    public void setChangeListener(OnChangeListener listener) {
        changeListener = listener;
    }

    @Override
    protected void initViews() {
        // The bound header views and recycler must be present here; records stored earlier go to
        // the new adapter before it is attached.
        dishName.setText(getResources().getString(R.string.orderdetail_dish_name));
        quantity.setText(getResources().getString(R.string.orderdetail_quantity));
        subtotal.setText(getResources().getString(R.string.orderdetail_subtotal));
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderDetailAdapter();
        if (records != null) {
            adapter.setRecords(records);
        }
        orderRecycler.setAdapter(adapter);

        adapter.setItemClickListener(new OrderDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                itemListener.onItemDelete(position);
            }
        });

        // Any change to the adapter's data unchecks select-all, so a checked box left from the old
        // list is cleared.
        adapter.setDataChangedListener(new OrderDetailAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                checkAll.setChecked(false);
            }
        });

        // Draws a divider line under each row
        orderRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // A 1-pixel gray line the full width of the list is drawn at the bottom edge of
                // every child currently laid out.
                Paint paint = new Paint();
                paint.setColor(0xFFA9A9A9);
                paint.setStrokeWidth(1);
                for (int i = 0;i < parent.getChildCount();i++) {
                    int bottom = parent.getChildAt(i).getBottom();
                    c.drawLine(0,bottom,parent.getWidth(),bottom,paint);
                }
            }
        });

        adapter.setQuantityClickListener(new OrderDetailAdapter.OnQuantityClickListener() {

            @Override
            public void onQuantityClick(int position, String p, String i) {
                // The dialog is created once; after show() its window content is replaced with the
                // delete layout, so the views below are looked up afresh on each click.
                if(dialog == null) {
                    dialog = new AlertDialog.Builder(getActivity()).create();
                    dialog.setView(new EditText(getActivity()));
                }
                dialog.show();
                dialog.getWindow().setContentView(R.layout.dialog_orderdetail_delete);
                EditText editText = dialog.findViewById(R.id.delete_num);
                EditText weightText = dialog.findViewById(R.id.delete_weight);
                TextView tvYes = dialog.findViewById(R.id.right_yes);
                TextView tvTitle = dialog.findViewById(R.id.tv_dialog_title);
                TextView tvNo = dialog.findViewById(R.id.right_no);
                TextView weightTitle = dialog.findViewById(R.id.textView10);
                TextView countTitle = dialog.findViewById(R.id.text);
                // Count takes whole numbers only and weight also takes a decimal point, matching
                // the Integer.parseInt and Double.parseDouble calls below.
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                weightText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                // In delete mode the count, weight and dialog titles switch to the delete wording;
                // otherwise the layout's own texts stay.
                if(mode.equals(OrderDetailDeleteActivity.EXTRA_DELETE_TYPE)){
                    countTitle.setText(R.string.orderdetail_delete_dialog_count);
                    weightTitle.setText(R.string.orderdetail_delete_dialog_dcount);
                    tvTitle.setText(R.string.orderdetail_delete_dialog_title);
                }
                // Lines with no weight hide the weight field, so only the count is entered for them.
                if (weightChecker.hasNoWeight(position)) {
                    weightText.setVisibility(View.GONE);
                    weightTitle.setVisibility(View.GONE);
                } else {
                    weightText.setVisibility(View.VISIBLE);
                    weightTitle.setVisibility(View.VISIBLE);
                }
                tvNo.setOnClickListener(v -> {
                    dialog.dismiss();
                });
                tvYes.setOnClickListener(v -> {
                    boolean hasNoWeight = weightChecker.hasNoWeight(position);
                    // The count is always required; the weight is required only when the weight
                    // field is visible, and a lone decimal point counts as no weight.
                    if (TextUtils.isEmpty(editText.getText()) || (!hasNoWeight && TextUtils.isEmpty(weightText.getText())) || weightText.getText().toString().equals(".")) {
                        ToastUtil.show(getActivity(), "退菜数(重)量不可为空");
                    } else {
                        // An empty weight is sent as 0.0, so a line with no weight and a count of
                        // 2 calls onConfirm(position, 2, 0.0).
                        boolean ok = deleteListener.onConfirm(
                                position,
                                Integer.parseInt(editText.getText().toString()),
                                Double.parseDouble(TextUtils.isEmpty(weightText.getText().toString()) ? "0.0" : weightText.getText().toString())
                        );
                        if (ok) {
                            // For lines with no weight a count of 0 is rejected even after the callback
                            // accepts it, so the dialog stays open.
                            if(hasNoWeight)
                                if(Integer.parseInt(editText.getText().toString()) == 0){
                                    ToastUtil.show(getActivity(), "单菜退菜数量不可为0");
                                }else {
                                    adapter.markDeleted(
                                            position,
                                            Integer.parseInt(editText.getText().toString()),
                                            Double.parseDouble(TextUtils.isEmpty(weightText.getText().toString()) ? "0.0" : weightText.getText().toString())
                                    );
                                    dialog.dismiss();
                                }
                            else {
                                // The adapter receives the same count and weight the callback
                                // accepted, and only then does the dialog close.
                                adapter.markDeleted(
                                        position,
                                        Integer.parseInt(editText.getText().toString()),
                                        Double.parseDouble(TextUtils.isEmpty(weightText.getText().toString()) ? "0.0" : weightText.getText().toString())
                                );
                                dialog.dismiss();
                            }
                        } else {
                            // The host refused the amounts, so the dialog stays open with an error
                            // toast.
                            ToastUtil.show(getActivity(), "退菜数(重)量不可大于当前菜品数(重)量");
                        }
                    }
                });

                editText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Only in detail mode: a count equal to p on a line with weight fills the
                        // weight with i, greys it and disables it, so with p "3" typing 3 copies i
                        // into the weight. Any other count, or an empty count, re-enables the
                        // weight and clears it if it still holds i.
                        if(mode.equals(OrderDetailActivity.orderDetailTypeKey))
                            if(!TextUtils.isEmpty(s)){
                                if(Integer.parseInt(s.toString()) == Integer.parseInt(p) && !weightChecker.hasNoWeight(position)){
                                    // A false weightEnabled means the weight field itself just
                                    // wrote this count, so the weight is left editable rather than
                                    // locked.
                                    if(weightEnabled) {
                                        countEnabled = false;
                                        weightText.setEnabled(false);
                                        weightText.setBackgroundResource(R.color.gray);
                                        weightText.setText(i);
                                    }
                                }else{
                                    countEnabled = true;
                                    weightText.setEnabled(true);
                                    weightText.setBackgroundResource(R.color.white);
                                    if(!TextUtils.isEmpty(weightText.getText())){
                                        if(Double.parseDouble(weightText.getText().toString()) == Double.parseDouble(i)){
                                            weightText.setText("");
                                        }
                                    }
                                }
                            }else {
                                countEnabled = true;
                                weightText.setEnabled(true);
                                weightText.setBackgroundResource(R.color.white);
                                if(!TextUtils.isEmpty(weightText.getText())){
                                    if(Double.parseDouble(weightText.getText().toString()) == Double.parseDouble(i)){
                                        weightText.setText("");
                                    }
                                }
                            }
                    }
                });

                weightText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Keeps one decimal digit: for "1.25" the point is at index 1 and 4 - 1 -
                        // 1 = 2 digits follow, so the text is cut to "1.2" and the cursor moved to
                        // its end.
                        if (s.toString().contains(".")) {
                            if (s.length() - 1 - s.toString().indexOf(".") > 1) {
                                s = s.toString().subSequence(0, s.toString().indexOf(".") + 1 + 1);
                                weightText.setText(s);
                                weightText.setSelection(s.length());
                            }
                        }
                        // A lone "." becomes "0." with the cursor placed after the point.
                        if (s.toString().trim().substring(0).equals(".")) {
                            s = "0" + s;
                            weightText.setText(s);
                            weightText.setSelection(2);
                        }

                        // A leading zero followed by anything but a point is cut back to "0", so
                        // "05" becomes "0" while "0.5" stays.
                        if (s.toString().startsWith("0")
                                && s.toString().trim().length() > 1) {
                            if (!s.toString().substring(1, 2).equals(".")) {
                                weightText.setText(s.subSequence(0, 1));
                                weightText.setSelection(1);
                                return;
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String str = s.toString();
                        // Text that starts with a point gets a leading zero, so ".5" becomes
                        // "0.5".
                        if(str.indexOf(".") == 0){
                            str = "0" + str;
                            weightText.setText(str);
                            weightText.setSelection(str.length());
                        }
                        // Mirror of the count watcher: in detail mode a weight equal to i fills
                        // the count with p and locks it, unless countEnabled is false because the
                        // count field wrote this weight. Any other weight unlocks the count and
                        // clears it if it still equals p.
                        if(mode.equals(OrderDetailActivity.orderDetailTypeKey) && !TextUtils.isEmpty(str)){
                            if(Double.parseDouble(str) == Double.parseDouble(i)) {
                                if(countEnabled) {
                                    weightEnabled = false;
                                    editText.setText(p);
                                    editText.setEnabled(false);
                                    editText.setBackgroundResource(R.color.gray);
                                }
                            }else{
                                weightEnabled = true;
                                if(!TextUtils.isEmpty(editText.getText())){
                                    if(Integer.parseInt(editText.getText().toString()) == Integer.parseInt(p)) {
                                        editText.setText("");
                                    }
                                }
                                editText.setEnabled(true);
                                editText.setBackgroundResource(R.color.white);
                            }
                        }
                    }
                });
            }
        });

        // Give-away events pass straight to the change listener with the same three strings.
        adapter.setGiveAwayListener(new OrderDetailAdapter.OnGiveAwayListener() {
            @Override
            public void onGiveAway(String p, String i, String msg) {
                changeListener.onChange(p, i, msg);
            }
        });

        // The box's checked state after the click is handed to adapter.selectAll.
        checkAll.setOnClickListener(v -> {
            adapter.selectAll(checkAll.isChecked());
        });
    }

    /**
     * Needs the bound views; lets the host set the select-all box to match the rows.
     */
    public void setAllChecked(boolean state) {
        checkAll.setChecked(state);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(R.layout.fragment_orderdetailchange, inflater, container);
    }

    /**
     * Does nothing until the view is bound and initViews has made the adapter; otherwise shows the
     * box, puts the adapter in selection mode with the given mode and redraws every row.
     */
    public void showCheckAll(String mode) {
        if (checkAll != null && adapter != null) {
            checkAll.setVisibility(View.VISIBLE);
            adapter.setMode(true, mode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Hides the box but keeps its space, takes the adapter out of selection mode with an empty
     * mode string, and redraws.
     */
    public void hideCheckAll() {
        if (checkAll != null && adapter != null) {
            checkAll.setVisibility(View.INVISIBLE);
            adapter.setMode(false,"");
            adapter.notifyDataSetChanged();
        }
    }
}
