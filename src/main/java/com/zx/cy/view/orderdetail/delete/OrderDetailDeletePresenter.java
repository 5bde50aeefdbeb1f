/*
 * Turns the selected delete records into indexed form parameters, sends them with one remote call,
 * and on completion hands the same map back to the view. onConfirm creates a new disposable
 * container and onCancel clears it, so onConfirm must run before submitDelete, or addDisposable
 * fails on a null container.
 */
package com.zx.cy.view.orderdetail.delete;

import android.content.Context;

import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorHandlingObserver;
import com.zx.pos.view.orderdetail.OrderDetailAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class OrderDetailDeletePresenter implements OrderDetailDeleteContract.Presenter {

    private OrderDetailDeleteContract.View2 view;
    private Context context;
    private CompositeDisposable disposable;

    public OrderDetailDeletePresenter(Context context, OrderDetailDeleteContract.View2 view){
        this.view = view;
        this.context = context;
    }

    public void addDisposable(Disposable d) {
        disposable.add(d);
    }

    @Override
    public void onConfirm() {
        disposable = new CompositeDisposable();
    }

    @Override
    public void onCancel() {
        disposable.clear();
    }

    /**
     * 提交删除
     */
    public void submitDelete(final Map<String, OrderDetailAdapter.DeleteRecord> deleteRecords, String orderIds) {
        Map<String,String> params = new HashMap<>();
        // The key array fixes one order, so index i links each parameter group to one record, e.g.
        // orderrecordList[0].count.
        Object[] keys = deleteRecords.keySet().toArray();
        for (int i = 0; i < deleteRecords.size(); i++) { //// 先把map结构赋值给数组（方便动态取值）
            int count = deleteRecords.get(keys[i]).count == 0 ? 0 : deleteRecords.get(keys[i]).count;
            double dcount = deleteRecords.get(keys[i]).dcount == 0 ? 0 : deleteRecords.get(keys[i]).dcount;
            params.put("orderrecordList[" + i + "]" + ".count", "" + count);
            // Numbers are turned into text by concatenation, so a count of 2 becomes "2" and a
            // dcount of 1.5 becomes "1.5".
            params.put("orderrecordList[" + i + "]" + ".dcount", "" + dcount);
            params.put("orderrecordList[" + i + "]" + ".originalIds", "" + deleteRecords.get(keys[i]).originalIds);
            params.put("orderrecordList[" + i + "]" + ".ids", keys[i].toString());
            // Every group carries the same order id string, which is also passed separately to the
            // call.
            params.put("orderrecordList[" + i + "]" + ".order_ids", orderIds);
        }
        // Registering the observer lets onCancel drop the request if the screen pauses first.
        addDisposable(DataProvider.getRemoteApi().deleteOrderRecords(params, orderIds)
                .subscribeWith(new ErrorHandlingObserver(context) {

                    @Override
                    public void onComplete() {
                        //成功
                        view.onDeleted(deleteRecords);
                    }
                })
        );
    }

}
