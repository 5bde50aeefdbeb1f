/*
 * Loads the member list from the API and caches it in vipList. From that cache it derives the
 * total balance, the member count, the level tabs and the counts of members who joined this week,
 * month or year. Search and select look up the cached list by phone or card number and pass the
 * result to the view. onConfirm must run before loadVips, because it creates the container that
 * addDisposable adds to, and onCancel clears the subscriptions held in that container. Until the
 * first response arrives vipList is null, and only findVip checks for that.
 */
package com.zx.cy.view.vip.management;

import android.content.Context;
import android.text.TextUtils;

import com.zx.cy.bean.VipData;
import com.zx.cy.data.filter.FilterOption;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.view.vip.management.VipManagementContract.ManagementPresenter;
import com.zx.cy.view.vip.management.VipManagementContract.ManagementView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class VipManagementPresenter implements ManagementPresenter {
    private Context context;
    private ManagementView view;
    /**
     * Created only in onConfirm, so calls to addDisposable or onCancel before that would fail on
     * null.
     */
    private CompositeDisposable disposables;
    /**
     * Set only from the API response; the counting methods and buildLevelItems iterate it
     * directly, so they need a loaded list.
     */
    private List<VipData> vipList;

    public VipManagementPresenter(ManagementView view,Context context){
        this.view=view;
        // The view receives the presenter before context is assigned, so the view should not ask
        // for data inside its onResult callback.
        this.view.onResult(this);
        this.context=context;
    }

    public void addDisposable(Disposable disposable){
        this.disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        this.disposables=new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        // CompositeDisposable.clear disposes the current subscriptions but leaves the container
        // usable, so later loads can still add to it.
        this.disposables.clear();
    }

    @Override
    public void loadVips() {
        // Requests members for the store's ptuser ids and unwraps each response to its data list
        // before passing it to the observer.
        addDisposable(ApiClient.getInstance().getApi().getMemberList(Global.store.getPtuser_ids())
                .map((ResponseResult<List<VipData>> result) -> result.data)
                .compose(new IoMainTransformer<List<VipData>>())
                .subscribeWith(new ErrorHandlingDisposableObserver<List<VipData>>(context) {
                    @Override
                    public void onNext(List<VipData> vipDatas) {
                        applyVips(vipDatas);
                    }

                    public void applyVips(List<VipData> vipDatas) {
                        // The list is cached first because every step that follows reads vipList
                        // rather than the argument.
                        vipList = vipDatas;
                        view.showVipList(vipList);
                        view.showTotalBalance(computeTotalBalance());
                        view.showVipCount(vipList.size());
                        // Each reload resets the statistics display to the weekly count.
                        loadWeekCount();
                        view.showLevelTabs(buildLevelItems());
                    }
                })
        );
    }

    @Override
    public void loadWeekCount() {
        view.showStatCount(countThisWeek());
    }

    @Override
    public void loadMonthCount() {
        view.showStatCount(countThisMonth());
    }

    @Override
    public void loadYearCount() {
        view.showStatCount(countThisYear());
    }

    @Override
    public void searchVip(String vip) {
        // A null or empty query is ignored without any feedback, whereas a query that matches
        // nobody shows the not-found view.
        if (!TextUtils.isEmpty(vip)) {
            VipData target = findVip(vip);
            if (target != null) {
                openVipDetail(target.id);
            } else {
                // not found
                view.showNotFound();
            }
        }
    }

    @Override
    public void selectVip(String vip) {
        VipData target = findVip(vip);
        if (null != target) {
            // 展示vip信息面板
            view.showRechargeDialog(target.phoneNumber,target.vipLevelName,target.totalBalance);
        } else {
            // not found
            view.showNotFound();
        }
    }

    public void openVipDetail(final String vipId) {
        view.openVipDetail(vipId);
    }

    @Override
    public void onVerificationRequested() {
        view.showVerificationDialog();
    }

    public List<FilterOption> buildLevelItems() {
        // One option per level name, as far as FilterOption equality allows; HashSet has no fixed
        // order, so the tab order can change between loads.
        Set<FilterOption> options = new HashSet<>();
        for (VipData vipData : vipList) {
            FilterOption option = new FilterOption();
            option.key = vipData.vipLevelName;
            if(!options.contains(option)){
                options.add(option);
            }
        }

        return new ArrayList<>(options);
    }

    private double computeTotalBalance() {
        BigDecimal totalAccount = BigDecimal.ZERO;
        for (VipData vipData: vipList) {
            // Each balance is rounded to two decimals, half up, before it is added, e.g. 1.237
            // becomes 1.24 and 2.111 becomes 2.11, for a total of 3.35.
            totalAccount = totalAccount.add(new BigDecimal(vipData.totalBalance).setScale(2, BigDecimal.ROUND_HALF_UP));
        }
        return totalAccount.doubleValue();
    }

    private int countThisWeek() {
        // Runs from the start of the first day of the week to the end of the last day.
        DateTime startOfWeek = new DateTime().dayOfWeek().withMinimumValue().withTimeAtStartOfDay();
        DateTime endOfWeek = new DateTime().dayOfWeek().withMaximumValue().millisOfDay().withMaximumValue();

        Interval interval = new Interval(startOfWeek, endOfWeek);

        return countInInterval(interval);
    }

    private int countThisMonth() {
        // Runs from the first day of the current month at 00:00 to the last millisecond of its
        // last day.
        DateTime startOfMonth = new DateTime().dayOfMonth().withMinimumValue().withTimeAtStartOfDay();
        DateTime endOfMonth = new DateTime().dayOfMonth().withMaximumValue().millisOfDay().withMaximumValue();

        Interval interval = new Interval(startOfMonth, endOfMonth);

        return countInInterval(interval);
    }

    private int countThisYear() {
        // Runs from the first day of the current year to the last millisecond of its last day.
        DateTime startOfYear = new DateTime().dayOfYear().withMinimumValue().withTimeAtStartOfDay();
        DateTime endOfYear = new DateTime().dayOfYear().withMaximumValue().millisOfDay().withMaximumValue();

        Interval interval = new Interval(startOfYear, endOfYear);

        return countInInterval(interval);
    }

    private int countInInterval(Interval interval) {
        int count = 0;
        // Every startDate must match this pattern; for a string that does not, DateTime.parse
        // throws IllegalArgumentException, which is not caught here.
        final DateTimeFormatter formatter =
                DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        for (VipData vipData : vipList) {
            // A Joda Interval includes its start and excludes its end, so a date at exactly the
            // last millisecond of the range is not counted.
            if (interval.contains(DateTime.parse(vipData.startDate,formatter))) {
                count++;
            }
        }

        return count;
    }

    /**
     * Returns the first cached member whose phone number or card number equals the query, or null
     * if none does or nothing has loaded yet.
     */
    private VipData findVip(final String vip) {
        if (vipList == null) {
            return null;
        }
        for (VipData vipData : vipList) {
            // The query is compared first with the phone number and then with the card number, and
            // members are checked in list order, so an earlier member wins any tie.
            if (vip.equals(vipData.phoneNumber) || vip.equals(vipData.cardNumber)) {
                return vipData;
            }
        }

        return null;
    }
}
