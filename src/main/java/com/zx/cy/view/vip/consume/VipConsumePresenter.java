/*
 * Fetches the store's member consumption records, either by date range or by number. It turns them
 * into the list, four totals and, for date searches, the level options shown by the view. Every
 * search keeps its subscription in one CompositeDisposable that start renews and stop clears.
 * Every result goes through showRecords, which replaces the records field that updateTotals and
 * buildVipLevels read.
 */
package com.zx.cy.view.vip.consume;

import android.content.Context;

import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.bean.ConsumingRecord;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.model.Global;

import io.reactivex.disposables.CompositeDisposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Loads member consumption records by date range or by phone/card number and sums them.
 */
public class VipConsumePresenter implements VipConsumeContract.VipConsumeContractPresenter {
    private final VipConsumeContract.VipConsumeContractView view;
    private final Context context;
    /**
     * Also created at construction, so a search that runs before start still has a container.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Always the latest result, replaced and never merged; empty until a search returns.
     */
    private List<ConsumingRecord> records = new ArrayList<>();

    public VipConsumePresenter(VipConsumeContract.VipConsumeContractView view, Context context) {
        this.view = view;
        this.context = context;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Replaces the container; subscriptions left in the old one are not disposed by this call.
        disposables = new CompositeDisposable();
    }

    @Override
    public void stop() {
        // Clearing disposes pending requests, so no result reaches the view after stop, and the
        // container stays usable for later searches.
        disposables.clear();
    }

    @Override
    public void searchToday() {
        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        DateTime start = new DateTime().withTimeAtStartOfDay();
        // The range runs from 00:00:00 to the last millisecond of today, which the formatter
        // prints as 23:59:59.
        DateTime end = new DateTime().millisOfDay().withMaximumValue();
        searchByDateRange(start.toString(formatter), end.toString(formatter));
    }

    @Override
    public void searchByNumber(String number) {
        disposables.add(ApiClient.getInstance().getApi()
                .getConsumingRecordsByNumber(Global.store.getPtuser_ids(), number)
                .map(result -> result.data != null ? result.data : new ArrayList<ConsumingRecord>())
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<ConsumingRecord>>(context) {
                    @Override
                    public void onNext(List<ConsumingRecord> list) {
                        showRecords(list);
                    }
                }));
    }

    @Override
    public void searchByDateRange(String start, String end) {
        disposables.add(ApiClient.getInstance().getApi()
                .getConsumingRecords(Global.store.getPtuser_ids(), start, end)
                .map(result -> result.data != null ? result.data : new ArrayList<ConsumingRecord>())
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<ConsumingRecord>>(context) {
                    @Override
                    public void onNext(List<ConsumingRecord> list) {
                        // The order matters: buildVipLevels reads the records field that
                        // showRecords has just replaced.
                        showRecords(list);
                        // like the stored-value tab, only the date search refreshes the levels
                        view.showVipLevels(buildVipLevels());
                    }
                }));
    }

    private void showRecords(List<ConsumingRecord> list) {
        records = list;
        view.showRecords(records);
        // The totals are computed from the same list just shown, so they always describe what the
        // view lists.
        updateTotals();
    }

    /**
     * One option per distinct level name, in the order first seen.
     */
    private List<FilterOption> buildVipLevels() {
        // LinkedHashSet keeps options in first-seen order; whether two options with the same name
        // count as one depends on FilterOption's equality.
        Set<FilterOption> levels = new LinkedHashSet<>();
        for (ConsumingRecord record : records) {
            FilterOption option = new FilterOption();
            option.key = record.vipLevelName;
            option.label = record.vipLevelName;
            levels.add(option);
        }
        return new ArrayList<>(levels);
    }

    /**
     * Received amounts are split by payment type: VIP is paid from stored value, the rest is not.
     * Each amount is rounded to 2 places before adding, as on the stored-value tab.
     */
    private void updateTotals() {
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal stored = BigDecimal.ZERO;
        BigDecimal noStored = BigDecimal.ZERO;
        BigDecimal discount = BigDecimal.ZERO;
        for (ConsumingRecord record : records) {
            // Rounds to two places with halves rounded up. For example, a VIP record of 3.456 and
            // a non-VIP record of 2.5 give a total of 5.96, a stored amount of 3.46 and another
            // amount of 2.5.
            BigDecimal amount = new BigDecimal(record.actualAmount).setScale(2, BigDecimal.ROUND_HALF_UP);
            total = total.add(amount);
            // paymentType is compared as an int with the VIP code; every other value, known or
            // not, counts as not stored.
            if (PaymentType.VIP.value() == record.paymentType) {
                stored = stored.add(amount);
            } else {
                noStored = noStored.add(amount);
            }
            // Discounts are rounded the same way but kept out of the three amount totals.
            discount = discount.add(new BigDecimal(record.discount).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        // An empty list shows 0 for all four.
        view.showTotalAmount(total.doubleValue());
        view.showStoredAmount(stored.doubleValue());
        view.showNoStoredAmount(noStored.doubleValue());
        view.showDiscountAmount(discount.doubleValue());
    }
}
