/*
 * Loads stored-value records from the API, pushes them and their derived totals to the view, and
 * handles refunds and receipt printing. Each request is mapped to its data payload, passed through
 * IoMainTransformer, and its subscription is added to the shared CompositeDisposable. A date or
 * phone load replaces the records field, which updateTotals and buildVipLevels then read; a
 * successful refund reloads today's records. onConfirm must run before any load, refund or print,
 * since it is the only place that container is created.
 */
package com.zx.cy.view.vip.storedvalue;

import android.content.Context;
import android.text.TextUtils;

import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.menu.R;
import com.zx.cy.bean.RechargeInfo;
import com.zx.cy.bean.StoredValueRecord;
import com.zx.cy.bean.VipRechargePrintData;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.ThreadPoolManager;
import com.zx.cy.util.ToastUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class StoredValuePresenter implements StoredValueContract.Presenter {
    
    /**
     * Obtained from ComponentFactory in the constructor; used both for printing and for checking
     * whether a printer is connected.
     */
    private Printer printHelper;
    /**
     * The last list loaded by date or by phone number; null until the first response arrives.
     */
    private List<StoredValueRecord> records;
    private Context context;
    private CompositeDisposable disposables;
    private StoredValueContract.View2 view;

    public StoredValuePresenter(StoredValueContract.View2 view,
                                Context context) {
        this.view = view;
        // The view gets this presenter before context and printHelper are assigned, so anything it
        // calls on the presenter inside onResult still sees them as null.
        this.view.onResult(this);
        this.context = context;
        this.printHelper = ComponentFactory.createService();
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        // A fresh container replaces any earlier one each time this runs.
        disposables = new CompositeDisposable();
        printHelper.printTest(context);
    }

    @Override
    public void onCancel() {
        // clear disposes every pending request but leaves the container usable for later ones.
        disposables.clear();
        printHelper.printCheckout(context);
    }

    @Override
    public void loadRecordsByDate(String start, String end) {
        addDisposable(ApiClient.getInstance().getApi()
                .getPrepayList(Global.store.getPtuser_ids(), start, end)
                .map(i -> i.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<StoredValueRecord>>(context) {
                    @Override
                    public void onNext(List<StoredValueRecord> o) {
                        handleRecords(o);
                    }

                    public void handleRecords(List<StoredValueRecord> records) {
                        StoredValuePresenter.this.records = records;
                        StoredValuePresenter.this.view.showRecords(StoredValuePresenter.this.records);
                        updateTotals();
                        // Unlike the phone search, a date load also rebuilds the VIP level filter
                        // options from the new list.
                        view.showVipLevels(buildVipLevels());
                    }

                }));
    }

    @Override
    public void loadToday() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime today = new DateTime().withTimeAtStartOfDay();
        // The last millisecond of the current day; because the formatter drops milliseconds, the
        // requested range runs from 00:00:00 to 23:59:59 of today.
        DateTime tonight = new DateTime().millisOfDay().withMaximumValue();
        loadRecordsByDate(today.toString(formatter), tonight.toString(formatter));
    }

    @Override
    public void loadRecordsByNumber(String phoneNumber) {
        addDisposable(ApiClient.getInstance().getApi()
                .getPrepayListByNumber(Global.store.getPtuser_ids(), phoneNumber)
                .map(i -> i.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<StoredValueRecord>>(context) {
                    @Override
                    public void onNext(List<StoredValueRecord> o) {
                        handleRecords(o);
                    }

                    public void handleRecords(List<StoredValueRecord> records) {
                        StoredValuePresenter.this.records = records;
                        StoredValuePresenter.this.view.showRecords(StoredValuePresenter.this.records);
                        updateTotals();
                    }
                }));
    }

    public List<FilterOption> buildVipLevels() {
        // Collects one option per vipLevelName; whether equal names collapse depends on
        // FilterOption's equality, and the returned order follows the HashSet, not the record
        // order.
        final Set<FilterOption> isTypes = new HashSet<>();
        for (StoredValueRecord record : records) {
            FilterOption type = new FilterOption();
            type.key = record.vipLevelName;
            if (!isTypes.contains(type)) {
                isTypes.add(type);
            }
        }
        return new ArrayList<>(isTypes);
    }

    @Override
    public void refund(String phoneNumber, String password, String reason) {
        // A refund is always sent with the cash payment type and the fixed value 2, whatever the
        // original record used.
        addDisposable(
                ApiClient.getInstance().getApi()
                        .undoPrepay(Global.user.getUserID(), phoneNumber,
                                PaymentType.CASH.value(), 2, password, reason)
                        .map(i -> i.data)
                        .compose(new IoMainTransformer<>())
                        .subscribe(info ->  {
                            // Printing is handed to the thread pool so the printer call does not
                            // run on the callback's thread; without a printer only a success toast
                            // is shown. Either way today's records are reloaded, even if a
                            // different date range or phone search was on screen.
                            if (printHelper.isConnected()) {
                                ThreadPoolManager.getInstance().execute(() -> {
                                    printHelper.printVipReceipt(context, VipRechargePrintData.toPrintData(info));
                                });
                            } else {
                                ToastUtil.show(context, R.string.hint_vip_revoke_success);
                            }
                            loadToday();
                            view.onRefundSuccess();
                        }, new ErrorConsumer<Throwable>(context) {

                            @Override
                            protected void onErrorCode(int code) {
                                view.showRefundError(phoneNumber);
                            }
                        })
        );

    }

    @Override
    public void printRecord(String recordId) {
        addDisposable(ApiClient.getInstance().getApi()
                .getPrepayInfo(recordId)
                .map(i -> i.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<RechargeInfo>(context) {
                    @Override
                    public void onNext(RechargeInfo o) {
                        print(o);
                    }

                    public void print(RechargeInfo info) {
                        if (printHelper.isConnected()) {
                            ThreadPoolManager.getInstance().execute(() -> {
                                // recordType 1 prints a recharge slip and 2 a receipt; any other
                                // type prints nothing and shows no message.
                                if (1 == info.recordType) {
                                    printHelper.printVipRecharge(context, VipRechargePrintData.toPrintData(info));
                                } else if (2 == info.recordType) {
                                    printHelper.printVipReceipt(context, VipRechargePrintData.toPrintData(info));
                                }
                            });
                        } else {
                            ToastUtil.show(context, R.string.hint_no_printer);
                        }
                    }
                }));
    }

    /**
     * Sums only finished records. Channel 1 (offline) goes to the cash totals and channel 2 (online)
     * to the recharge totals; other channels are left out.
     */
    private void updateTotals() {
        BigDecimal cashTotal = BigDecimal.ZERO;
        BigDecimal rechargeTotal = BigDecimal.ZERO;
        BigDecimal cashGift = BigDecimal.ZERO;
        BigDecimal rechargeGift = BigDecimal.ZERO;
        for (StoredValueRecord record : records) {
            if (!TextUtils.isEmpty(record.finishTime)) {
                if (StoredValueRecord.CHANNEL_TYPE_OFFLINE == record.rechargeChannel) {
                    // Each amount is rounded to two places, half up, before it is added, so the
                    // totals are sums of rounded values; they are summed as BigDecimal and turned
                    // into doubles only when handed to the view.
                    cashTotal = cashTotal.add(new BigDecimal(record.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                    cashGift = cashGift.add(new BigDecimal(record.giftAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                } else if (StoredValueRecord.CHANNEL_TYPE_ONLINE == record.rechargeChannel) {
                    rechargeTotal = rechargeTotal.add(new BigDecimal(record.totalAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                    rechargeGift = rechargeGift.add(new BigDecimal(record.giftAmount).setScale(2, BigDecimal.ROUND_HALF_UP));
                }
            }
        }
        view.showCashTotal(cashTotal.doubleValue());
        view.showRechargeTotal(rechargeTotal.doubleValue());
        view.showCashGift(cashGift.doubleValue());
        view.showRechargeGift(rechargeGift.doubleValue());
    }
}
