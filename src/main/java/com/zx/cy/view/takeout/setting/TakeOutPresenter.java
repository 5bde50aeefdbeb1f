/*
 * Sends the settings screen's server requests through ApiClient, each keyed by
 * Global.store.getPtuser_ids(). On success it either calls back into View2 or starts
 * TakeOutWebViewActivity with a URL in the "url" extra. Open and close show the shade while the
 * request runs; the other requests use IoMainTransformer. Failures go to
 * ErrorHandlingDisposableObserver with the screen's context, and each request overrides only
 * onNext for the success path. onConfirm creates the CompositeDisposable and onCancel clears it.
 */
package com.zx.cy.view.takeout.setting;

import android.content.Context;
import android.content.Intent;

import com.zx.cy.bean.TakeOutRemoveBinding;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class TakeOutPresenter implements TakeOutSettingContract.Presenter {

    private TakeOutSettingContract.View2 view;
    /**
     * The activity itself; used for error handling and to start the web screen.
     */
    private Context context;

    /**
     * Null until onConfirm runs; onCancel calls clear() on it.
     */
    private CompositeDisposable disposables;

    public TakeOutPresenter(TakeOutSettingContract.View2 view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposables.clear();
    }

    /**
     * doOnSubscribe sits below subscribeOn(mainThread), so the shade is shown on the main thread
     * while the request runs on io; observeOn sends onNext and doFinally to the main thread.
     * doFinally hides the shade after both success and error.
     */
    public void openBusiness(String ptuserIds, int flag) {
        ApiClient.getInstance()
                .getApi()
                .openShop(Global.store.getPtuser_ids(), flag)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> view.setShadeVisible(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.setShadeVisible(false))
                .subscribe(new ErrorHandlingDisposableObserver(context) {
                    // Echoes the requested flag back, so the view knows which switch to update.
                    @Override public void onNext(Object o) {
                        view.onOpenSuccess(flag);
                    }
                });
    }

    /**
     * The server's reply carries the page URL in data, which is opened in the web screen.
     */
    public void openElemeShop() {
        ApiClient.getInstance()
                .getApi()
                .getAuthorizeUrl(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer())
                .subscribe(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onNext(Object o) { ResponseResult<String> result = (ResponseResult<String>) o;
                        String url = result.data;
                        Intent intent = new Intent(context, TakeOutWebViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Uses the same thread arrangement and shade handling as openBusiness.
     */
    public void closeBusiness(int flag) {
        ApiClient.getInstance()
                .getApi()
                .closeShop(Global.store.getPtuser_ids(), flag)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(d -> view.setShadeVisible(true))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> view.setShadeVisible(false))
                .subscribe(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onNext(Object o) {
                        view.onCloseSuccess(flag);
                    }
                });
    }

    /**
     * shopNo is the text typed into the dialog; success only closes the dialog and leaves
     * Global.store unchanged.
     */
    public void bindEleme(String shopNo) {
        ApiClient.getInstance()
                .getApi()
                .inputShopId(Global.store.getPtuser_ids(), shopNo)
                .compose(new IoMainTransformer())
                .subscribe(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onNext(Object o) {
                        view.hideElemeDialog();
                    }
                });

    }

    /**
     * The reply supplies signKey and appAuthToken, which are placed into a release-binding page
     * URL opened in the web screen.
     */
    public void removeBinding(int type) {
        ApiClient.getInstance()
                .getApi()
                .untieTakeOut(Global.store.getPtuser_ids(), type)
                .compose(new IoMainTransformer())
                .subscribe(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onNext(Object o) { ResponseResult<TakeOutRemoveBinding> result = (ResponseResult<TakeOutRemoveBinding>) o;
                        Intent intent = new Intent(context, TakeOutWebViewActivity.class);
                        TakeOutRemoveBinding data = result.data;
                        String url = "https://open-erp.meituan.com/releasebinding?signKey=" + data.getSignKey() + "&businessId=2&appAuthToken=" + data.getAppAuthToken();
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
    }
}
