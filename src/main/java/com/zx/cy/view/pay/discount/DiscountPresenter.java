/*
 * Talks to the remote API for the discount screen. loadSales fetches the offer list, keeps it and
 * hands it to the view. selectSale and deselectSale look up an offer's ids by adapter position in
 * that kept list, so they depend on loadSales having delivered. Selecting reports the sale ids the
 * server returns; cancelling reports the offer's own id once the call completes. All subscriptions
 * go into a CompositeDisposable that onConfirm creates and onCancel clears.
 */
package com.zx.cy.view.pay.discount;

import android.content.Context;

import com.zx.cy.bean.SalesList;
import com.zx.cy.bean.SelectSale;
import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class DiscountPresenter implements DiscountContract.DiscountPresenterContract {

    private Context context;
    private DiscountContract.DiscountView view;
    private CompositeDisposable disposables;

    private String orderIds;
    /**
     * Same list the adapter is built from, so adapter positions index it directly.
     */
    private SalesList salesList;

    public DiscountPresenter(Context context, DiscountContract.DiscountView view, String orderIds) {
        this.context = context;
        this.view = view;
        this.orderIds = orderIds;
    }

    public void loadSales() {
        Disposable disposable = DataProvider.getRemoteApi()
                .getSales()
                .subscribeWith(
                        new ErrorHandlingDisposableObserver<SalesList>(context) {
                            @Override
                            public void onNext(SalesList salesList) {
                                // Stored before showSales so that clicks on the new adapter
                                // resolve against this list.
                                DiscountPresenter.this.salesList = salesList;
                                view.showSales(salesList);
                            }
                        }
                );

        addDisposable(disposable);
    }

    /**
     * 选中折扣
     */
    public void selectSale( int position){
        // The server applies the offer to the order and answers with the resulting sale ids, which
        // are passed on whole with checked set to true.
        Disposable disposable = DataProvider.getRemoteApi()
                .selectSale(orderIds, salesList.getSales().get(position).getIds())
                .subscribeWith(new ErrorHandlingDisposableObserver<SelectSale>(context) {
                    @Override
                    public void onNext(SelectSale selectSale) {
                        view.updateSelection(selectSale.getSaleIds(), position, true);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * 撤消折扣
     */
    public void deselectSale(int position){
        // The cancel call delivers no value, so a completion-only observer is used and the view
        // receives this offer's own id.
        Disposable disposable = DataProvider.getRemoteApi()
                .cancelSale(orderIds, salesList.getSales().get(position).getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        view.updateSelection(salesList.getSales().get(position).getIds(), position, false);
                    }
                });

        addDisposable(disposable);
    }

    /**
     * disposables is null until onConfirm has run.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }


    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposables.clear();
    }
}
