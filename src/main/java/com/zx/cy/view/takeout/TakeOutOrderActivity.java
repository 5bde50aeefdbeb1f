/*
 * Shows takeout orders for a chosen date range in a swipe-to-refresh list and sends every order
 * action to the presenter. onCreate fills the two date fields with the start and end of today and
 * runs a first query. After that, the tabs, the search button, pull-to-refresh, showCount and
 * onActionSuccess all re-query using whatever text the date fields hold. The presenter reports
 * back through the view methods below, which fill the list, the order count, the total and the
 * loading overlay. Each list item's callbacks capture that item's order, so any dialog reply acts
 * on the order whose button was pressed.
 */
package com.zx.cy.view.takeout;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.model.Global;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.ui.LineDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Serves as the presenter's view: the presenter is given this activity and reports results through
 * the TakeOutOrderView methods implemented here.
 */
public class TakeOutOrderActivity extends AppCompatActivity implements TakeOutContract.TakeOutOrderView {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @BindView(R.id.recyclerView)
    protected RecyclerView recyler;

    @BindView(R.id.layout_swipe_refresh)
    protected SwipeRefreshLayout mSwipeRefresh;

    @BindView(R.id.data_start)
    protected TextView mDataStart;

    @BindView(R.id.seek)
    protected TextView mSeek;

    @BindView(R.id.blanket_order)
    protected TextView mBlanketOrder;

    @BindView(R.id.aggregate_amount)
    protected TextView mAggregateAmount;

    @BindView(R.id.data_end)
    protected TextView mDataEnd;

    @BindView(R.id.valid_order)
    protected TextView mValidOrder;

    @BindView(R.id.history_order)
    protected TextView mHistoryOrder;

    @BindView(R.id.chargeback)
    protected TextView mChargeback;

    @BindView(R.id.meituan)
    Button mMeituan;

    @BindView(R.id.eleme)
    Button mEleme;

    @BindView(R.id.constraintLayout)
    ConstraintLayout constraintLayout;

    /**
     * Created with no data; showOrders replaces its contents each time the presenter delivers a
     * result.
     */
    TakeOutOrderAdapter adapter;

    TakeOutOrderPresenter presenter;

    /**
     * Date-picker dialog, built on first use and then reused for both the start and end fields.
     */
    AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_out_order);
        // Must follow setContentView, because the binding looks up views in the inflated layout
        // and throws if a required one is missing.
        ButterKnife.bind(this);
        mToolbarTitle.setText(getResources().getString(R.string.take_out));
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        presenter = new TakeOutOrderPresenter(this, this);
        presenter.onConfirm();

        // Both date fields and every query use this one pattern, so text read back from the fields
        // can be passed to the presenter unchanged.
        final DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Start is today at midnight and end is the last millisecond of today; the pattern has no
        // milliseconds, so the fields read "yyyy-MM-dd 00:00:00" and "yyyy-MM-dd 23:59:59" for the
        // current day.
        DateTime dateTimeStart = new DateTime().withTimeAtStartOfDay();
        DateTime dateTimeEnd = new DateTime().millisOfDay().withMaximumValue();

        recyler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TakeOutOrderAdapter(null, this);
        recyler.setAdapter(adapter);
        recyler.addItemDecoration(new LineDividerDecoration());

        // Re-runs the query with the current field text and the presenter's current order type,
        // but only when both date fields are non-empty.
        mSwipeRefresh.setOnRefreshListener(() -> {
            if (!TextUtils.isEmpty(mDataStart.getText()) && !TextUtils.isEmpty(mDataEnd.getText())) {
                presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), presenter.getOrderType());
            }
            // The spinner is stopped straight away, whether or not a query was started, rather
            // than waiting for results.
            mSwipeRefresh.setRefreshing(false);
        });

        mDataEnd.setText(dateTimeEnd.toString(formatter));
        mDataStart.setText(dateTimeStart.toString(formatter));

        // The valid tab is highlighted so it matches type 2, which the first query uses.
        mValidOrder.setSelected(true);
        presenter.queryOrders(dateTimeStart.toString(formatter), dateTimeEnd.toString(formatter), Global.store.getPtuser_ids(), 2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter stop its work once the activity is gone.
        presenter.onCancel();
    }

    @OnClick
    protected void setValidOrder() {
        // The three tabs are mutually exclusive. Each one passes a fixed type code: 2 here, 1 for
        // history and 3 for chargeback. The generated binding wires these click methods to their
        // views by id.
        mValidOrder.setSelected(true);
        mHistoryOrder.setSelected(false);
        mChargeback.setSelected(false);
        presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), 2);
    }

    @OnClick
    protected void setHistoryOrder() {
        mValidOrder.setSelected(false);
        mHistoryOrder.setSelected(true);
        mChargeback.setSelected(false);
        presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), 1);
    }

    @OnClick
    protected void setChargeback() {
        mValidOrder.setSelected(false);
        mHistoryOrder.setSelected(false);
        mChargeback.setSelected(true);
        presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), 3);
    }

    @OnClick
    protected void setStareDate() {

        // The target field is passed in so the picker writes its result back into that same
        // TextView.
        showDatePicker(mDataStart);

    }

    @OnClick
    protected void setEndDate() {

        showDatePicker(mDataEnd);

    }

    @OnClick
    protected void seek() {
        // Unlike the tab handlers, searching checks both dates first and shows a toast instead of
        // querying when either field is empty.
        if (!TextUtils.isEmpty(mDataStart.getText()) && !TextUtils.isEmpty(mDataEnd.getText())) {
            presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), presenter.getOrderType());
        } else
            ToastUtil.show(this, getResources().getString(R.string.start_or_end_time_is_not_empty));
    }

    @OnClick
    void meiTuanClick() {
        // The two platform buttons act as a toggle pair: selecting one deselects the other, and
        // pressing the selected one again clears the filter.
        if (!mMeituan.isSelected()) {
            mMeituan.setSelected(true);
            mEleme.setSelected(false);
            presenter.showFlaggedOrders();
        } else {
            mMeituan.setSelected(false);
            presenter.clearPlatformFilter();
        }
    }

    @OnClick
    void elemeClick() {
        if (!mEleme.isSelected()) {
            mEleme.setSelected(true);
            mMeituan.setSelected(false);
            presenter.showOtherOrders();
        } else {
            mEleme.setSelected(false);
            presenter.clearPlatformFilter();

        }
    }


    private void showDatePicker(TextView date) {

        // The dialog is built once. Later calls reuse it and re-set its content and listeners.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(this).create();
            dialog.setView(new EditText(this));
        }


        // setContentView runs after show() so it replaces the content the AlertDialog installed.
        // This re-inflates the layout on every call, so the pickers and buttons are looked up
        // again each time.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_take_out_datepicker);
        final DatePicker datePicker = dialog.findViewById(R.id.datepicker);
        TimePicker timePicker = dialog.findViewById(R.id.time_picker);
        TextView affirm = dialog.findViewById(R.id.affirm);
        TextView cancel = dialog.findViewById(R.id.cancel);
        timePicker.setIs24HourView(true);
        // The listener is replaced on every call, so only the TextView passed to the latest call
        // receives the picked value.
        affirm.setOnClickListener(v -> {
            // The month from DatePicker is zero-based, so 1 is added; month, day, hour and minute
            // are padded to two digits, so 9:05 on the 3rd gives "2024-03-03 09:05:00".
            String month = (datePicker.getMonth() + 1) >= 10 ? String.valueOf(datePicker.getMonth() + 1) : "0" + String.valueOf(datePicker.getMonth() + 1);

            // The year is printed as-is and the seconds are always 00, so a picked end time never
            // ends in :59 the way the default end field does.
            date.setText(datePicker.getYear() + "-" + month + "-" + String.format("%02d %02d:%02d:00", datePicker.getDayOfMonth(), timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
            dialog.dismiss();
        });

        // Cancelling only closes the dialog; the field keeps its previous text.
        cancel.setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Each dialog is kept in a field so hideLoading can close whichever one is open after an
     * action finishes.
     */
    private TakeOutCancelDialog cancelDialog;
    private TakeOutSelectCancelDialog selectCancelDialog;
    private TakeOutchargebackDialog chargebackDialog;
    private TakeOutReminderDialog reminderDialog;
    private TakeOutDistributionDialog distributionDialog;
    private TakeOutDistributionListDialog distributionListDialog;
    private TakeOutCrowdsourcingDialog crowdsourcingDialog;

    @Override
    public void showOrders(List<TakeOutOrderBeam.DataBean> data) {
        List<eu.davidea.flexibleadapter.items.IFlexible> items = new ArrayList<>();

        // Each bean is changed in place before it is wrapped, so the fee line becomes part of the
        // order's food list.
        for (TakeOutOrderBeam.DataBean datum : data) {
            // The packaging fee is listed as the first food line of the order
            if (datum.getPackageFee() != 0 && (datum.getTakeOutFoods().isEmpty() || !"餐盒费".equals(datum.getTakeOutFoods().get(0).getFoodName()))) {
                // Reached only when the fee is nonzero and the list is empty or does not already
                // start with the fee line. Checking the first entry prevents a second insertion if
                // this bean passes through here again.
                TakeOutOrderBeam.DataBean.TakeOutFoodsBean takeOutFoodsBean = new TakeOutOrderBeam.DataBean.TakeOutFoodsBean();
                takeOutFoodsBean.setFoodName("餐盒费");
                takeOutFoodsBean.setPrice(datum.getPackageFee());
                takeOutFoodsBean.setQuantity(1);
                takeOutFoodsBean.setUnit("份");
                datum.getTakeOutFoods().add(0, takeOutFoodsBean);
            }
            // Each order becomes an expandable parent item with exactly one child item, which
            // holds the order's action buttons.
            final FuItem item = new FuItem(datum, this);

            TakeOutSubclassItem subclassItem = new TakeOutSubclassItem(item, datum, this);

            item.addSubItem(subclassItem);

            items.add(item);
            // These callbacks capture this loop's datum, so each item acts on its own order
            // regardless of the position argument.
            item.setListener(new FuItem.TakeOutActionListener() {
                @Override
                public void onRetreat(int position) {
                    // This details dialog is not kept in a field, so hideLoading does not close
                    // it.
                    TakeOutchargebackDetailsDialog.newInstance(datum).show(getFragmentManager(), "take_out_charge_back");
                }

                @Override
                public void onRefund(int position) {
                    TakeOutOrderBeam.DataBean dataBean = datum;
                    // Kept in a field so hideLoading can close it once the agree or refuse request
                    // finishes.
                    chargebackDialog = TakeOutchargebackDialog.newInstance(dataBean.getUserChargebackDescription(), dataBean.getOrderConfirmTime());
                    chargebackDialog.show(getFragmentManager(), "");
                    chargebackDialog.setListener(new TakeOutchargebackDialog.ChargebackListener() {
                        @Override
                        public void onConsent() {
                            // Both the chargeback dialog and the cancel-request dialog send
                            // consent to agreeRequest and a refusal reason to refuseRequest for
                            // the same order.
                            presenter.agreeRequest(dataBean);
                        }

                        @Override
                        public void onCancelConfirmed(String str) {
                            presenter.refuseRequest(dataBean, str);
                        }

                    });
                }

                @Override
                public void onFetch(int position) {
                    TakeOutOrderBeam.DataBean dataBean = datum;
                    selectCancelDialog = TakeOutSelectCancelDialog.newInstance(dataBean.getUserCancelOrderDescription(), dataBean.getOrderConfirmTime());
                    selectCancelDialog.show(getFragmentManager(), "select_cancel");
                    selectCancelDialog.setListener(new TakeOutSelectCancelDialog.OnCancelListener() {
                        @Override
                        public void onConsent() {
                            presenter.agreeRequest(dataBean);
                        }

                        @Override
                        public void onReasonSubmitted(String str) {
                            presenter.refuseRequest(dataBean, str);
                        }
                    });
                }

                @Override
                public void onRemind(String orderId, int position) {
                    // The reply sends the chosen day/hour option and time together with the order
                    // id and its list position.
                    reminderDialog = TakeOutReminderDialog.newInstance();
                    reminderDialog.show(getFragmentManager(), "take_out_reminder");
                    reminderDialog.setListener((daysHour, detailedTime) -> {
                        presenter.replyReminder(orderId, daysHour, detailedTime, position);
                    });
                }
            });

            // The child item's actions either call the presenter directly or open a dialog that
            // collects input first.
            subclassItem.setListener(new TakeOutSubclassItem.OrderActionListener() {

                @Override
                public void onConfirmOrder(TakeOutOrderBeam.DataBean order) {
                    presenter.confirmOrder(order);
                }

                @Override
                public void onCancelOrder(TakeOutOrderBeam.DataBean order) {
                    // The dialog is told whether the order's takeout flag equals 2; the reason
                    // code and text it returns go to cancelOrder.
                    cancelDialog = TakeOutCancelDialog.newInstance(order.getTakeOutFlag() == 2);
                    cancelDialog.show(getFragmentManager(), "tack_out_cancel");
                    cancelDialog.setCancelListener((integer, s) -> {
                        presenter.cancelOrder(order, integer, s);
                    });
                }

                @Override
                public void onPrintOrder(TakeOutOrderBeam.DataBean order) {
                    presenter.printOrder(order);
                }

                @Override
                public void onCompleteDelivery(String orderId, int mPosition) {
                    presenter.finishOrder(orderId, mPosition);
                }

                @Override
                public void onRequestDelivery(String orderId, String shopId, int position) {
                    // Passes type -1; showCount passes the type it receives instead.
                    showDistributionList(-1, shopId, orderId, position);
                }

                @Override
                public void onCancelDelivery(String orderId, int position) {
                    presenter.cancelCrowdsourcing(orderId, position);
                }

                @Override
                public void onRequestCrowdsourcing(String orderId, String shopId, int amount, int position) {
                    // Opens the crowdsourcing dialog with type 1 and the item's amount;
                    // onCrowdsourcingSelected below opens it with type 0.
                    showCrowdsourcingDialog(orderId, shopId, 1, amount, position);
                }

                @Override
                public void onCancelDeliveryWithTip(String url, String id, int position) {
                    presenter.loadCount(url, id, position);
                }
            });
        }
        // Replaces the whole list, so expanded states and scroll-dependent items are rebuilt from
        // the new data.
        adapter.updateDataSet(items);
    }

    /**
     * Every callback uses the orderId and amount captured here, not values from the dialog, except
     * for the shop id, days and money that the dialog supplies.
     */
    private void showCrowdsourcingDialog(final String orderId, String shopId, int type, final int amount, final int position) {
        crowdsourcingDialog = TakeOutCrowdsourcingDialog.newInstance(orderId, shopId, type, amount, position);
        crowdsourcingDialog.show(getSupportFragmentManager(), "crowdsourcing");
        crowdsourcingDialog.setListener(new TakeOutCrowdsourcingDialog.OnCrowdsourcingListener() {
            @Override
            public void onTipConfirmed(String shopId, String days) {
                presenter.publishCrowdsourcing(orderId, shopId, days, amount);
            }

            @Override
            public void onFeeConfirmed(String money) {
                presenter.addCrowdsourcingFee(orderId, money, amount);
            }

            @Override
            public void onCancelCrowdsourcing() {
                presenter.cancelCrowdsourcing(orderId, amount);
            }

            @Override
            public void onFeeEntered(String money) {
                presenter.markOrder(orderId, money);
            }
        });
    }

    @Override
    public void showCount(int type, String orderId, String shopId, int childCount) {
        // Type 1 only refreshes the list. Any other type opens the delivery-type list, with
        // childCount used as the item position.
        if (type == 1) {
            presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), presenter.getOrderType());
        } else {
            showDistributionList(type, shopId, orderId, childCount);
        }
    }

    @Override
    public void refreshList() {
        mEleme.setSelected(false);
        mMeituan.setSelected(false);
    }

    @Override
    public void showOrderSize(int count) {
        // The count comes from the presenter, not from the adapter's item count.
        mBlanketOrder.setText(String.valueOf(count));
    }

    @Override
    public void showTotal(double amount) {
        mAggregateAmount.setText(String.valueOf(amount));
    }

    @Override
    public void onActionSuccess() {
        // After any successful action, the list is reloaded using the current date fields and the
        // presenter's current order type.
        presenter.queryOrders(mDataStart.getText().toString(), mDataEnd.getText().toString(), Global.store.getPtuser_ids(), presenter.getOrderType());
    }

    @Override
    public void showFee(double refundAmount, String msg) {
        // Expects a crowdsourcing dialog to have been opened earlier, because it writes the refund
        // amount straight into that field as the tip text.
        crowdsourcingDialog.setTip(String.valueOf(refundAmount));
        ToastUtil.show(this, msg);

    }

    @Override
    public void hideLoading() {
        // The fields keep the last dialog of each kind that was created, so this dismisses every
        // dialog created so far, not just the one that started the action.
        if (cancelDialog != null)
            cancelDialog.dismiss();
        if (selectCancelDialog != null)
            selectCancelDialog.dismiss();
        if (chargebackDialog != null)
            chargebackDialog.dismiss();
        if (reminderDialog != null)
            reminderDialog.dismiss();
        if (distributionDialog != null)
            distributionDialog.dismiss();
        if (distributionListDialog != null)
            distributionListDialog.dismiss();
        if (crowdsourcingDialog != null)
            crowdsourcingDialog.dismiss();

    }

    @Override
    public void setLoading(boolean isVisible) {
        // The overlay layout is shown while loading and removed from the layout when loading ends.
        constraintLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void showDistributionList(int type, final String shopId, final String orderId, final int position) {
        // Kept in a field so hideLoading can close it; the type decides which options the list
        // dialog offers.
        distributionListDialog = TakeOutDistributionListDialog.newInstance(type);
        distributionListDialog.show(getFragmentManager(), "distribution_list");
        distributionListDialog.setListener(new TakeOutDistributionListDialog.OnDistributionTypeListener() {
            @Override
            public void onOneselfSelected(int sendFlag) {
                // A sendFlag of -1 first asks for a courier name and phone. Any other value
                // requests self delivery with both left empty.
                if (sendFlag == -1) {
                    distributionDialog = TakeOutDistributionDialog.newInstance();
                    distributionDialog.show(getFragmentManager(), "take_out_distribution");
                    distributionDialog.setListener((name, phone) -> {
                        presenter.selfDelivery(orderId, name, phone, position);
                    });
                } else {
                    presenter.selfDelivery(orderId, "", "", position);
                }
            }

            @Override
            public void onMeituanSelected() {
                presenter.meituanDelivery(orderId);
            }

            @Override
            public void onCrowdsourcingSelected() {
                // Opens the crowdsourcing dialog with type 0; the trailing arguments fill the
                // dialog's amount and position parameters.
                showCrowdsourcingDialog(orderId, shopId, 0, position, 0);
            }
        });
    }
}
