/*
 * Loads the staff who can take over the shift and performs the handover for the chosen one.
 * onConfirm creates the request container and a printer service from ComponentFactory. onCancel
 * disposes requests and calls the printer's checkout. loadStaffs keeps the Exchange list so
 * onStaffSelected can map a row position back to it. A successful handover prints the returned
 * duty data when the printer is connected, then logs the session out.
 */
package com.zx.cy.view.shift;

import android.content.Context;

import com.zx.cy.bean.DutyData;
import com.zx.cy.bean.Exchange;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.ThreadPoolManager;
import com.zx.cy.view.SessionManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ShiftPresenter implements ShiftContract.Presenter {

    private Context context;
    /**
     * Recreated on each onConfirm; onCancel and the handover callback expect it set.
     */
    private Printer dutyDataSource;
    private ShiftContract.View2 view;
    /**
     * Same order as the names passed to the view, so a row position indexes it directly.
     */
    private List<Exchange> exchanges; //交班名单
    private CompositeDisposable disposables;

    public ShiftPresenter(Context context, ShiftContract.View2 view) {
        this.context = context;
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
        dutyDataSource = ComponentFactory.createService();
        dutyDataSource.printTest(context);
    }

    @Override
    public void onCancel() {
        disposables.clear();
        dutyDataSource.printCheckout(context);
    }

    public void onStaffSelected(int selectedPosition) {
        // Requires loadStaffs to have delivered its list; the activity calls this only when rows
        // exist.
        Exchange selectedExchange = exchanges.get(selectedPosition);
        addDisposable(ApiClient.getInstance().getApi()
                .shiftDuty(Global.getClientId(), // 客户端标识
                        selectedExchange.getIds(),
                        0,
                        selectedExchange.getNickname(), Global.user.getUserID())
                .compose(new IoMainTransformer<>())
                .map(result -> (DutyData) result.data)
                .subscribeWith(new ErrorHandlingDisposableObserver(context) {


                    public void onDutyDataLoaded(DutyData data) {
                        if (dutyDataSource.isConnected()) {
                            // Printing runs on the thread pool, so the logout below does not wait
                            // for it to finish.
                            ThreadPoolManager.getInstance().execute(() -> dutyDataSource.printDuty(context, data, 1));
                        }
                        // Logout follows every successful response, whether or not anything was
                        // printed.
                        SessionManager.getInstance().logout(context, true);
                    }

                    @Override
                    public void onNext(Object o) {
                        onDutyDataLoaded((DutyData) o);
                    }
                }));
    }

    public void loadStaffs() {
        addDisposable(ApiClient.getInstance().getApi()
                .getShifters(Global.store.getPtuser_ids(), Global.user.getUserID(), 0)
                .compose(new IoMainTransformer<>())
                .map(result -> (List<Exchange>) result.data)
                .subscribeWith(new ErrorHandlingDisposableObserver(context) {

                    public void onExchangesLoaded(List<Exchange> exchanges) {
                        // Stored before the view is updated, so a confirm on the new rows finds
                        // the matching entry.
                        ShiftPresenter.this.exchanges = exchanges;
                        List<String> staffs = new ArrayList<>(exchanges.size());
                        for (int i = 0; i < exchanges.size(); i++) {
                            staffs.add(exchanges.get(i).getNickname());
                        }
                        view.showStaffs(staffs);
                    }

                    @Override
                    public void onNext(Object o) {
                        onExchangesLoaded((List<Exchange>) o);
                    }
                }));
    }
}
