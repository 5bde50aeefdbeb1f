package com.zx.cy.view.takeout.setting;

import android.content.Context;
import android.content.Intent;

import com.zx.cy.bean.TakeOutRemoveBinding;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;

import io.reactivex.disposables.a;

/**
 * Sends the takeout requests and reports results to the view; onConfirm must run before onCancel.
 */
public class TakeOutPresenter implements TakeOutSettingContract.Presenter {

    private TakeOutSettingContract.View2 view;
    private Context context;

    private a disposables;

    public TakeOutPresenter(TakeOutSettingContract.View2 view, Context context) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onConfirm() {
        // Replaced on every onConfirm, so any older container is dropped.
        disposables = new a();
    }

    @Override
    public void onCancel() {
        disposables.a();
    }

    /**
     * ptuserIds is not used; the request reads Global.store directly. The shade shows while the
     * request runs and is hidden when it ends, whether it succeeds or fails.
     */
    public void openBusiness(String ptuserIds, int flag) {
        ApiClient.getInstance()
                .getApi()
                .openStore(Global.store.getPtuser_ids(), flag)
                .b(io.reactivex.e.a.b())
                .c(d -> view.setShadeVisible(true))
                .b(io.reactivex.a.b.a.a())
                .a(io.reactivex.a.b.a.a())
                .b(() -> view.setShadeVisible(false))
                .c(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onSuccess(ResponseResult result) {
                        view.onOpenSuccess(flag);
                    }
                });
    }

    public void openElemeShop() {
        ApiClient.getInstance()
                .getApi()
                .getElemeAuthUrl(Global.store.getPtuser_ids())
                .a(new IoMainTransformer())
                .c(new ErrorHandlingDisposableObserver(context) {
                    // The server returns the Eleme authorization URL, and it is shown in the
                    // in-app WebView.
                    @Override public void onSuccess(ResponseResult<String> result) {
                        String url = result.data;
                        Intent intent = new Intent(context, TakeOutWebViewActivity.class);
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
    }

    /**
     * Same flow as openBusiness but calls closeStore; success moves the status to 2.
     */
    public void closeBusiness(int flag) {
        ApiClient.getInstance()
                .getApi()
                .closeStore(Global.store.getPtuser_ids(), flag)
                .b(io.reactivex.e.a.b())
                .c(d -> view.setShadeVisible(true))
                .b(io.reactivex.a.b.a.a())
                .a(io.reactivex.a.b.a.a())
                .b(() -> view.setShadeVisible(false))
                .c(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onSuccess(ResponseResult result) {
                        view.onCloseSuccess(flag);
                    }
                });
    }

    public void bindEleme(String shopNo) {
        ApiClient.getInstance()
                .getApi()
                .bindElemeShop(Global.store.getPtuser_ids(), shopNo)
                .a(new IoMainTransformer())
                .c(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onSuccess(ResponseResult result) {
                        // The dialog is closed only on success, so after a failure the user can
                        // retry the same shop number.
                        view.hideElemeDialog();
                    }
                });

    }

    public void removeBinding(int type) {
        ApiClient.getInstance()
                .getApi()
                .getRemoveBinding(Global.store.getPtuser_ids(), type)
                .a(new IoMainTransformer())
                .c(new ErrorHandlingDisposableObserver(context) {
                    @Override public void onSuccess(ResponseResult<TakeOutRemoveBinding> result) {
                        Intent intent = new Intent(context, TakeOutWebViewActivity.class);
                        TakeOutRemoveBinding data = result.data;
                        // The sign key and app auth token come from the server response and go
                        // straight into the Meituan release binding page address.
                        String url = "https://open-erp.meituan.com/releasebinding?signKey=" + data.getSignKey() + "&businessId=2&appAuthToken=" + data.getAppAuthToken();
                        intent.putExtra("url", url);
                        context.startActivity(intent);
                    }
                });
    }
}
