/*
 * IntentService that prints takeout orders. Each intent is handled on the service's worker thread,
 * and one whose nextBoorKing extra is 1 triggers a detail query and a print while
 * Global.TAKE_OUT_PRINT is set. The Printer is created and runs printTest in onCreate, and runs
 * printCheckout in onDestroy, which comes after the queued intents are done.
 */
package com.zx.cy.view.takeout;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.bean.TakeOutPrinter;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;
import com.zx.cy.printer.Printer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class TakeOutIntentServer extends IntentService {
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Shared by every intent the service handles between onCreate and onDestroy.
     */
    private Printer printer;

    public TakeOutIntentServer() {
        super("TakeOutIntentServer");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        printer = ComponentFactory.createService();
        printer.printTest(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing extra reads as 0, so such intents are ignored.
        if(intent.getIntExtra("nextBoorKing", 0) == 1){
            if(Global.TAKE_OUT_PRINT){
                printOrder(intent.getStringExtra("oid"), this);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printer.printCheckout(this);
    }

    /**
     * 加载打印数据
     *
     * @param oid     订单ID
     * @param context 上下文
     */
    private void printOrder(String oid, Context context) {
        // The second argument is 3 when the printer is connected and 2 otherwise; the subscription
        // is awaited on this worker thread, so the service stops (and checks the printer out) only after printing.
        ApiClient.getInstance().getApi().getTakeOutDetail(oid, printer.isConnected()?3:2)
                .blockingSubscribe(new ErrorHandlingDisposableObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((ResponseResult) o);
                    }

                    public void handleResult(ResponseResult<TakeOutOrderBeam> result) {
                        // A null data field skips printing.
                        if (result.data != null) {
                            TakeOutOrderBeam takeOutOrderBeam = result.data;
                            TakeOutPrinter takeOutPrinter = new TakeOutPrinter();
                            // Only the first entry of getData() is printed, so the list must hold
                            // at least one order.
                            takeOutPrinter.setDate(takeOutOrderBeam.getData().get(0));
                            printer.printTakeOut(context, takeOutPrinter);
                        }
                    }
                });
    }
}
