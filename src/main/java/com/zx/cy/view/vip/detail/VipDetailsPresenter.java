/*
 * Fetches one member's details for a details view and flips the member's lock state on the server,
 * with the loaded VipDetails kept as the state both steps share. loadDetails must deliver before
 * toggleLock or requestEdit is called, since both read details. Each request is added to a
 * CompositeDisposable that onConfirm creates and onCancel clears, so onConfirm must run before any
 * request.
 */
package com.zx.cy.view.vip.detail;

import android.content.Context;

import com.zx.cy.bean.VipDetails;
import com.zx.cy.model.Global;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.ApiClient;
import com.pos.network.IoMainTransformer;
import com.pos.network.ErrorHandlingDisposableObserver;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class VipDetailsPresenter implements VipDetailsContract.Presenter {
    /**
     * Null until onConfirm runs, so addDisposable, and with it every request, needs onConfirm
     * first.
     */
    private CompositeDisposable disposables;
    private Context context;
    private VipDetailsContract.View2 view;
    private final String vipId;
    private VipDetails details;

    public VipDetailsPresenter(VipDetailsContract.View2 view, Context context, String vipId) {
        this.view = view;
        this.context = context;
        this.vipId = vipId;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void onConfirm() {
        // A new set is made on each confirm; onCancel only clears it, so it can be refilled.
        disposables = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposables.clear();
    }

    @Override
    public void loadDetails() {
        addDisposable(ApiClient.getInstance().getApi()
                .getMemberDetail(Global.store.getPtuser_ids(), vipId)
                .map(result -> (VipDetails) result.data)
                .compose(new IoMainTransformer<>())
                .subscribeWith(new ErrorHandlingDisposableObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handleDetails((VipDetails) o);
                    }

                    public void handleDetails(VipDetails details) {
                        // Kept so that toggleLock and requestEdit can work on the member last
                        // loaded.
                        VipDetailsPresenter.this.details = details;
                        view.showDetails(details);
                        // lockState 0 means locked, so a loaded 0 gives setLocked(true) and any
                        // other value gives false.
                        view.setLocked(details.lockState == 0);
                    }
                }));
    }

    @Override
    public void showError() {
        view.showError(vipId);
    }

    @Override
    public void toggleLock() {
        // Flips between 0 and 1: a member at 0 (locked) is sent 1, and any other value sends 0.
        int targetLockState = details.lockState == 0 ? 1 : 0;
        addDisposable(ApiClient.getInstance().getApi()
                .lockMember(details.storeAccountId, targetLockState)
                .compose(new IoMainTransformer<>())
                .ignoreElements()
                .subscribeWith(new ErrorHandlingObserver(context) {
                    @Override
                    public void onComplete() {
                        // The local state and the view change only when the server completes the
                        // call, so a failed request leaves both as they were; for example, 0
                        // becomes 1 and updateLockStatus gets false.
                        details.lockState = targetLockState;
                        view.updateLockStatus(details.lockState == 0);
                    }
                }));
    }

    @Override
    public void requestEdit() {
        view.openEditor(details);
    }
}
