/*
 * Drives the takeout order screen: it loads orders for a date range, keeps them in memory, sends
 * order actions to the server and reports the results to the view. onConfirm must run before any
 * request or print, because it creates both the printer and the CompositeDisposable that every
 * request is added to. onCancel clears those subscriptions. A successful load replaces dataList
 * and splits it by takeOutFlag into flaggedOrders (flag 1) and otherOrders, which the show methods
 * then hand to the view. Most actions call view.onActionSuccess on success, and the variants that
 * use ErrorConsumer also hide loading on a warning code.
 */
package com.zx.cy.view.takeout;

import android.content.Context;

import com.zx.menu.R;
import com.zx.cy.bean.Crowdsourcing;
import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.bean.TakeOutPrinter;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class TakeOutOrderPresenter implements TakeOutContract.Presenter {

    private TakeOutContract.TakeOutOrderView view;
    /**
     * Created in onConfirm, so printOrder and confirmOrder both need onConfirm to have run first.
     */
    private Printer printer;
    private Context context;
    /**
     * Null until onConfirm creates it, so addDisposable throws a NullPointerException if a request
     * starts earlier.
     */
    private CompositeDisposable disposables;
    /**
     * Orders from the last load with takeOutFlag 1. Null before the first successful load, so
     * showFlaggedOrders would then pass null to the view.
     */
    private List<TakeOutOrderBeam.DataBean> flaggedOrders;
    /**
     * The rest of the last load: every order whose takeOutFlag is not 1.
     */
    private List<TakeOutOrderBeam.DataBean> otherOrders;
    /**
     * Full list from the last load; getOrder and clearPlatformFilter both read it.
     */
    private List<TakeOutOrderBeam.DataBean> dataList;
    /**
     * Written in handleOrders from the request's flag argument; 0 until then, as the int field
     * default.
     */
    private int flag;

    public TakeOutOrderPresenter(TakeOutContract.TakeOutOrderView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Builds the print service, runs its test print, then makes a fresh CompositeDisposable for
     * the requests that follow.
     */
    @Override
    public void onConfirm() {
        printer = ComponentFactory.createService();
        printer.printTest(context);
        disposables = new CompositeDisposable();
    }

    /**
     * Prints a checkout, then clears the pending subscriptions. Clearing disposes them, so their
     * callbacks no longer reach the view, and the container can still take new requests.
     */
    @Override
    public void onCancel() {
        printer.printCheckout(context);
        disposables.clear();
    }


    /**
     * The flag argument is sent with the request but stored in this.flag only when the response
     * arrives, so getOrderType reports the last successful load.
     */
    public void queryOrders(String start_time, String end_time, String ptuser_ids, int flag) {
        // The response is unwrapped to its data before it reaches the observer. Loading is
        // switched on at subscription and off in doFinally, which runs whether the call succeeds,
        // fails or is disposed.
        addDisposable(ApiClient.getInstance().getApi().getTakeOutOrdersByDate(start_time, end_time, ptuser_ids, flag)
                .map(result -> result.data)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.setLoading(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.setLoading(false))
                .subscribeWith(new ErrorHandlingDisposableObserver<TakeOutOrderBeam>(context) {
                    @Override
                    public void onNext(TakeOutOrderBeam orderBeam) {
                        handleOrders(orderBeam);
                    }

                    public void handleOrders(TakeOutOrderBeam orders) {
                        TakeOutOrderPresenter.this.flag = flag;
                        // dataList is replaced as a whole. getOrder indexes into it,
                        // so its positions refer to this full list.
                        dataList = orders.getData();
                        view.showOrders(dataList);
                        view.refreshList();
                        view.showOrderSize(orders.getOrderSize());
                        view.showTotal(orders.getTotal());
                        // Both partitions are rebuilt from nothing, so orders from an earlier load
                        // never linger.
                        otherOrders = new ArrayList<>();
                        flaggedOrders = new ArrayList<>();
                        otherOrders = new ArrayList<>();
                        // Example: flags [1, 0, 1, 2] put the first and third orders in
                        // flaggedOrders and the second and fourth in otherOrders.
                        for (TakeOutOrderBeam.DataBean order : dataList) {
                            if (order.getTakeOutFlag() == 1) flaggedOrders.add(order);
                            else otherOrders.add(order);
                        }
                    }
                })
        );
    }

    /**
     * On success this shows a toast, hides loading, reloads the list and prints the order with the printer from
     * onConfirm. Warning codes only hide loading.
     */
    public void confirmOrder(TakeOutOrderBeam.DataBean order) {
        addDisposable(ApiClient.getInstance().getApi().confirmOrder(Global.store.getPtuser_ids(), order.getIds(), order.getTakeOutFlag())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> view.setLoading(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.setLoading(false))
                .subscribe(result -> {
                    ToastUtil.show(context, context.getResources().getString(R.string.confirmation_successful));
                    view.hideLoading();
                    view.onActionSuccess();
                    // The printout is built from the order object passed in, not from reloaded
                    // data, so it shows the fields as they stood when the action started.
                    TakeOutPrinter takeOutPrinter = new TakeOutPrinter();
                    takeOutPrinter.setDate(order);

                    printer.printTakeOut(context, takeOutPrinter);
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                })
        );
    }

    /**
     * Sends the cancel status and remark with the store's ptuser_ids and the order's ids and
     * takeOutFlag. Success hides loading and calls onActionSuccess.
     */
    public void cancelOrder(TakeOutOrderBeam.DataBean order, int status, String remark) {
        addDisposable(ApiClient.getInstance().getApi().cancelOrder(Global.store.getPtuser_ids(), order.getIds(), status, remark, order.getTakeOutFlag())
                .compose(new IoMainTransformer<ResponseResult<String>>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult<String>>(context) {
                    @Override
                    public void onNext(ResponseResult<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult<String> result) {
                        view.hideLoading();
                        view.onActionSuccess();
                    }
                })
        );
    }

    /**
     * Prints locally when the printer reports a connection. Otherwise it passes the order's ids to
     * checkOperation with operation code 2, whose success only shows a toast.
     */
    public void printOrder(TakeOutOrderBeam.DataBean order) {
        TakeOutPrinter takeOutPrinter = new TakeOutPrinter();

        takeOutPrinter.setDate(order);

        if (printer.isConnected())
            printer.printTakeOut(context, takeOutPrinter);
        else
            checkOperation(order.getIds(), 2);
    }

    /**
     * Posts ids and operation to the printTakeOut endpoint. Success shows a confirmation toast and
     * leaves the view's list and loading state unchanged.
     */
    private void checkOperation(String ids, int operation) {
        addDisposable(ApiClient.getInstance().getApi().printTakeOut(ids, operation)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult>(context) {
                    @Override
                    public void onNext(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        ToastUtil.show(TakeOutOrderPresenter.this.context, context.getResources().getString(R.string.hint_check_operation_success));
                    }
                })
        );
    }

    /**
     * The flag from the most recent successful queryOrders, or 0 before any load.
     */
    public int getOrderType() {
        return flag;
    }

    /**
     * Positions in the view then differ from dataList: with flags [0, 1], flagged row 0 is
     * dataList index 1.
     */
    public void showFlaggedOrders() {
        view.showOrders(flaggedOrders);
    }

    public void showOtherOrders() {
        view.showOrders(otherOrders);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the last loaded list, and
     * NullPointerException before any load.
     */
    public TakeOutOrderBeam.DataBean getOrder(int position) {
        return dataList.get(position);
    }

    /**
     * After the server verifies ids, reloads the given date range for the store with flag 2. Once
     * that load answers, this.flag becomes 2 whatever it was before.
     */
    public void verifyOrder(String ids, String start_time, String end_time) {
        addDisposable(ApiClient.getInstance().getApi().verifyTakeOutOrder(ids)
                .compose(new IoMainTransformer<ResponseResult<String>>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult<String>>(context) {
                    @Override
                    public void onNext(ResponseResult<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult<String> result) {
                        queryOrders(start_time, end_time, Global.store.getPtuser_ids(), 2);
                    }
                })
        );
    }

    /**
     * Restores the unfiltered list from the last load after showFlaggedOrders or showOtherOrders.
     */
    public void clearPlatformFilter() {
        view.showOrders(dataList);
    }

    /**
     * Sends the customer's chargeback description and the current user's real name along with the
     * order's ids and takeOutFlag. Success calls onActionSuccess, then hides loading.
     */
    public void agreeRequest(TakeOutOrderBeam.DataBean data) {
        addDisposable(ApiClient.getInstance().getApi().agreeRefund(Global.store.getPtuser_ids(), data.getIds(), data.getUserChargebackDescription(), data.getTakeOutFlag(), Global.user.getRealName())
                .compose(new IoMainTransformer<ResponseResult<String>>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult<String>>(context) {
                    @Override
                    public void onNext(ResponseResult<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult<String> result) {
                        view.onActionSuccess();
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Sends replyMessage with the order's ids and takeOutFlag. Success only calls onActionSuccess
     * and leaves loading as it was.
     */
    public void refuseRequest(TakeOutOrderBeam.DataBean data, String replyMessage) {
        addDisposable(ApiClient.getInstance().getApi().disagreeRefund(Global.store.getPtuser_ids(), data.getIds(), replyMessage, data.getTakeOutFlag())
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult>(context) {
                    @Override
                    public void onNext(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        view.onActionSuccess();
                    }
                })
        );
    }

    /**
     * Passes status, remark and type straight through with the store's ptuser_ids. Success calls
     * onActionSuccess and hides loading.
     */
    public void replyReminder(String ids, int status, String remark, int type) {
        addDisposable(ApiClient.getInstance().getApi().replyReminder(Global.store.getPtuser_ids(), ids, status, remark, type)
                .compose(new IoMainTransformer<ResponseResult<String>>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult<String>>(context) {
                    @Override
                    public void onNext(ResponseResult<String> result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult<String> result) {
                        view.onActionSuccess();
                        view.hideLoading();
                    }
                })
        );
    }

    /**
     * Success hides loading and reloads the list, as the other actions do.
     */
    public void cancelCrowdsourcing(String ids, int curedType) {
        addDisposable(ApiClient.getInstance().getApi().cancelSpecializedSend(Global.store.getPtuser_ids(), ids, curedType)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onActionSuccess();
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Sends primary, secondary and type with the store's ptuser_ids. Success calls onActionSuccess
     * and hides loading, and a warning code hides loading only.
     */
    public void selfDelivery(String ids, String primary, String secondary, int type) {
        addDisposable(ApiClient.getInstance().getApi().dispatchBySelf(Global.store.getPtuser_ids(), ids, primary, secondary, type)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribe(result -> {
                    view.onActionSuccess();
                    view.hideLoading();
                },  new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();

                    }
                }));
    }

    /**
     * Sends ids and type with the store's ptuser_ids. On success and on a warning code it behaves
     * the same way as selfDelivery.
     */
    public void finishOrder(String ids, int type) {
        addDisposable(ApiClient.getInstance().getApi().confirmSelfDispatched(Global.store.getPtuser_ids(), ids, type)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribe(result -> {
                    view.onActionSuccess();
                    view.hideLoading();
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Sends only the store's ptuser_ids and ids. Success calls onActionSuccess and hides loading.
     */
    public void meituanDelivery(String ids) {
        addDisposable(ApiClient.getInstance().getApi().specializedSend(Global.store.getPtuser_ids(), ids)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribeWith(new ErrorHandlingDisposableObserver<ResponseResult>(context) {
                    @Override
                    public void onNext(ResponseResult result) {
                        handleResult(result);
                    }

                    public void handleResult(ResponseResult result) {
                        view.onActionSuccess();
                        view.hideLoading();
                    }
                })
        );
    }

    /**
     * The reason text is sent as given, along with ids and takeOutFlag. Success and warning codes
     * are handled as in selfDelivery.
     */
    public void addCrowdsourcingFee(String ids, String reason, int takeOutFlag) {
        addDisposable(ApiClient.getInstance().getApi().updateZbDispatchTip(Global.store.getPtuser_ids(), ids, reason, takeOutFlag)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribe(result -> {
                    view.onActionSuccess();
                    view.hideLoading();
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Sends ids and remark with the store's ptuser_ids. Success calls onActionSuccess and hides
     * loading, and a warning code hides loading only.
     */
    public void markOrder(String ids, String remark) {
        addDisposable(ApiClient.getInstance().getApi().confirmZbDispatch(Global.store.getPtuser_ids(), ids, remark)
                .compose(new IoMainTransformer<ResponseResult>())
                .subscribe(result -> {
                    view.onActionSuccess();
                    view.hideLoading();
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * The result has two outcomes. With data present, getNew_shipping_fee and getMag go to
     * view.showFee, and loading is left untouched. With null data, the call counts as done:
     * onActionSuccess runs and loading is hidden.
     */
    public void publishCrowdsourcing(String ids, String primary, String secondary, int type) {
        addDisposable(ApiClient.getInstance().getApi().prepareZbDispatch(Global.store.getPtuser_ids(), ids, primary, secondary, type)
                .compose(new IoMainTransformer<ResponseResult<Crowdsourcing>>())
                .subscribe(result -> {
                    if (result.data != null) view.showFee(result.data.getNew_shipping_fee(), result.data.getMag());
                    else {
                        view.onActionSuccess();
                        view.hideLoading();
                    }
                }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onWarningCode(int code) {
                        view.hideLoading();
                    }
                }));
    }

    /**
     * Only the store's ptuser_ids is sent to the server. The ptuser_ids argument, together with
     * ids and takeOutFlag, is passed back unchanged to showCount beside the returned count.
     */
    public void loadCount(String ids, String ptuser_ids, int takeOutFlag) {
        addDisposable(ApiClient.getInstance().getApi().getEffectServicePackContract(Global.store.getPtuser_ids(), ids)
                .compose(new IoMainTransformer<ResponseResult<Integer>>())
                .map(result -> result.data)
                .subscribeWith(new ErrorHandlingDisposableObserver<Integer>(context) {
                    @Override
                    public void onNext(Integer integer) {
                        handleCount(integer);
                    }

                    public void handleCount(Integer count) {
                        view.showCount(count, ids, ptuser_ids, takeOutFlag);
                    }
                }));
    }

}
