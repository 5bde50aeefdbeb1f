/*
 * Consumption-details tab: a list of consumption records with four summary amounts, searched by
 * card or phone number or by a start and end time. The fragment is the view side of
 * VipConsumeContract. User actions go to the presenter as searchByNumber, searchByDateRange or
 * searchToday, and the presenter sends results back through the show methods. setPresenter must
 * run before onCreateView, which calls presenter.start(); onResume runs searchToday and
 * onDestroyView calls stop. Tapping a row's details opens VipConsumeDialog for that record.
 */
package com.zx.cy.view.vip.consume;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.ConsumingRecord;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.DateDialog;
import com.zx.cy.view.ui.LineDividerDecoration;
import com.zx.cy.view.vip.DataCallback;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VipConsumeFragment extends BaseFragment implements VipConsumeContract.VipConsumeContractView {

    /**
     * 存储数据共享接口
     */
    private DataCallback dataCallback;
    /**
     * Set through setPresenter and used from onCreateView onward, so it must be set before the
     * view is created.
     */
    private VipConsumeContract.VipConsumeContractPresenter presenter;
    private VipConsumeAdapter adapter;

    @BindView(R.id.recycler)
    protected RecyclerView recycler;

    @BindView(R.id.stored_money)
    protected TextView storedMoney;

    @BindView(R.id.stored_pay)
    protected TextView storedPay;

    @BindView(R.id.no_stored_pay)
    protected TextView noStoredPay;

    @BindView(R.id.vip_discounts)
    protected TextView vipDiscounts;

    @BindView(R.id.start_search)
    protected TextView startSearch;

    @BindView(R.id.end_search)
    protected TextView endSearch;

    @BindView(R.id.date_edit)
    protected SearchView dateEdit;

    public static VipConsumeFragment newInstance() {
        return new VipConsumeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view exists, so the same adapter and its records outlive view
        // recreation and are attached again in onCreateView.
        adapter = new VipConsumeAdapter(getContext());
        // Each tap builds a new dialog for the tapped record and sets the record before show, as
        // the dialog requires.
        adapter.setRecordClickListener(record -> {
            VipConsumeDialog dialog = VipConsumeDialog.newInstance();
            dialog.setRecord(record);
            dialog.show(getFragmentManager(), "vipconsume");
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflateAndBind(R.layout.fragment_vip_consumption, inflater, container);

        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setAdapter(adapter);
        recycler.addItemDecoration(new LineDividerDecoration());

        // 加载view后初始化时间选择为今天
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Defaults the range to today: start is midnight and end is the last millisecond of the
        // day, shown as 00:00:00 and 23:59:59 because the pattern has no milliseconds.
        DateTime mData = new DateTime().withTimeAtStartOfDay();
        DateTime mEndData = new DateTime().millisOfDay().withMaximumValue();
        startSearch.setText(mData.toString(dateTimeFormatter));
        endSearch.setText(mEndData.toString(dateTimeFormatter));
        // Needs the presenter to be set already; it runs after the views above are bound and
        // filled.
        presenter.start();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // searchToday takes no arguments, so the text in the time fields is not passed on here.
        presenter.searchToday();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.stop();
    }

    @OnClick
    protected void numSearch() {
        // An empty query shows a toast and does not search.
        if (!TextUtils.isEmpty(dateEdit.getQuery().toString())) {
            // 隐藏键盘
            InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(dateEdit.getWindowToken(), 0);
            //清空时间搜索按钮的值
            startSearch.setText("");
            endSearch.setText("");
            presenter.searchByNumber(dateEdit.getQuery().toString());
        } else {
            ToastUtil.show(getContext(), getResources().getString(R.string.card_number_or_cell_phone_number_must_not_be_empty));
        }
    }

    /**
     * 开始时间
     */
    @OnClick
    protected void startData(){
        showDatePicker(startSearch);
    }

    /**
     * 结束时间
     */
    @OnClick
    protected void endData(){
        showDatePicker(endSearch);
    }

    @OnClick
    protected void dateSearch(){
        String start = startSearch.getText().toString();
        String end = endSearch.getText().toString();
        // The empty check comes first because DateTime.parse would throw on empty text.
        if (TextUtils.isEmpty(start) || TextUtils.isEmpty(end)){
            // 开始时间或结束时间不得为空
            ToastUtil.show(getContext(), getResources().getString(R.string.start_or_end_time_is_not_empty));
            return;
        }
        DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Both texts must match yyyy-MM-dd HH:mm:ss, the form written in onCreateView; any other
        // text makes parse throw IllegalArgumentException.
        DateTime mStart = DateTime.parse(start, dateTimeFormatter);
        DateTime mEnd = DateTime.parse(end, dateTimeFormatter);
        // Equal times are rejected too: 10:00:00 to 10:00:00 gives compareTo 0 and shows the
        // toast.
        if (mStart.compareTo(mEnd) >= 0){
            // 开始时间不得大于结束时间
            ToastUtil.show(getContext(), getResources().getString(R.string.start_time_must_not_be_greater_than_the_end_time));
            return;
        }
        // The presenter gets the original strings, not the parsed values.
        presenter.searchByDateRange(start, end);
    }

    @Override
    public void setPresenter(VipConsumeContract.VipConsumeContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showRecords(List<ConsumingRecord> records) {
        adapter.setRecords(records);
    }

    @Override
    public void showTotalAmount(double storedAmount) {
        // The total goes into the storedMoney view, printed with String.valueOf, so 120 shows as
        // "120.0".
        storedMoney.setText(String.valueOf(storedAmount));
    }

    @Override
    public void showStoredAmount(double storedPayAmount) {
        storedPay.setText(String.valueOf(storedPayAmount));
    }

    @Override
    public void showNoStoredAmount(double noStoredPayAmount) {
        noStoredPay.setText(String.valueOf(noStoredPayAmount));
    }

    @Override
    public void showDiscountAmount(double vipDiscountAmount) {
        vipDiscounts.setText(String.valueOf(vipDiscountAmount));
    }

    @Override
    public void showVipLevels(List<FilterOption> vips) {
        // The list is forwarded only when a DataCallback is set; otherwise it is dropped.
        if (dataCallback != null) dataCallback.onRecordsLoaded(vips);
    }

    /**
     * 弹出时间对话框
     *
     * @param c time view
     */
    private void showDatePicker(final TextView c) {
        // TYPE_DATE_TIME asks DateDialog for both a date and a time.
        DateDialog mDialog = DateDialog.newInstance(DateDialog.TYPE_DATE_TIME);
        mDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        mDialog.show(getFragmentManager(), "date");
        // show only queues the transaction, so the listener is in place before a date can be
        // picked; the picked text goes straight into the target field, where dateSearch later
        // parses it.
        mDialog.setOnDateSelectedListener(date -> c.setText(date));
    }
}
