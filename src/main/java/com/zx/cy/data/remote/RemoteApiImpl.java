/*
 * Implements RemoteApi by sending each call through the shared ApiClient service and applying
 * IoMainTransformer to every request. Calls that return data unwrap ResponseResult.data with map.
 * Because RxJava 2 rejects null items, a response whose data is null ends those streams with a
 * NullPointerException instead of emitting. getPrintInfo instead uses flatMap and simply completes
 * empty in that case. Calls that only change server state drop the response with ignoreElements,
 * so subscribers see completion or the request's error.
 */
package com.zx.cy.data.remote;

import android.net.Uri;

import com.google.gson.Gson;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.SalesList;
import com.zx.cy.bean.Scanning;
import com.zx.cy.bean.SelectSale;
import com.zx.cy.model.DataBean;
import com.pos.network.ApiClient;
import com.pos.network.IoMainTransformer;
import com.pos.network.ResponseResult;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Completable;
import io.reactivex.functions.Function;

import java.util.Map;

public class RemoteApiImpl implements RemoteApi {

    @Override
    public Observable<Order> getOrder(String shopId) {
        // Requests the order detail with the flag set to true and emits only its payload; a null
        // payload turns into an error, as described for map above.
        return ApiClient.getInstance().getApi()
                .getOrderDetail(shopId, true)
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<Order>, Order>() {
                    @Override
                    public Order apply(ResponseResult<Order> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public Observable<ListBean<Order>> getOrders(String shopId, String tableId, int tstat, int ostat, int page) {

        // Only the table status goes into this object, as its type field in string form; for
        // example tstat 2 becomes "2" before Gson serializes the DataBean.
        DataBean dataBean = new DataBean();
        dataBean.setType(tstat + "");
        String datakey = new Gson().toJson(dataBean);

        // The JSON is percent-encoded with Uri.encode before it is sent, while ostat and page
        // travel as plain arguments.
        return ApiClient.getInstance().getApi()
                .getTableOrders(shopId, tableId, ostat, page, Uri.encode(datakey))
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<ListBean<Order>>, ListBean<Order>>() {
                    @Override
                    public ListBean<Order> apply(ResponseResult<ListBean<Order>> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public Observable<PrintInfo> getPrintInfo(String shopId, int key, int value) {
        // Uses flatMap over a raw ResponseResult, so a response without data yields an empty
        // stream that completes, rather than an error.
        return ApiClient.getInstance().getApi()
                .getOrderPrintInfo(shopId, key, value)
                .compose(new IoMainTransformer())
                .flatMap(new Function<ResponseResult, ObservableSource<? extends PrintInfo>>() {
                    @Override
                    public ObservableSource<? extends PrintInfo> apply(final ResponseResult result) throws Exception {
                        return Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter emitter) throws Exception {
                                // Emits the payload at most once; onComplete follows whether or
                                // not anything was emitted.
                                if (result.data != null) {
                                    emitter.onNext(result.data);
                                }
                                emitter.onComplete();
                            }
                        });
                    }
                });
    }

    @Override
    public Completable uploadOrder(Map<String, String> goodsInfo, String shopId, int deskNo, String orderId, String saleNo, String clientCount, String saleId) {

        // All seven arguments are forwarded unchanged and in order. ignoreElements discards the
        // response body, so only success or failure reaches the subscriber.
        return ApiClient.getInstance().getApi()
                .updateOrderRecord(goodsInfo, shopId, deskNo, orderId, saleNo, clientCount, saleId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable restoreRecords(String[] tags, String shopId) {
        // The tag array and shop id are forwarded unchanged; the resulting Completable carries
        // only the request's outcome.
        return  ApiClient.getInstance().getApi()
                .urgeFood(tags, shopId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable mergeOrderRecords(String orderIds, String recordIds, String remark) {

        // The three strings are forwarded in the order received; nothing from the response is
        // kept.
        return ApiClient.getInstance().getApi()
                .remarkRecord(orderIds, recordIds, remark)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Observable<PrintInfo> checkout(String shopId, int key, int value) {
        // The print info for the confirmed order is unwrapped like the other data calls, so a null
        // payload ends the stream with an error.
        return ApiClient.getInstance().getApi()
                .confirmOrderById(shopId, key, value)
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<PrintInfo>, PrintInfo>() {
                    @Override
                    public PrintInfo apply(ResponseResult<PrintInfo> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public Completable cancelOrder(String shopId) {
        // Completes when the server accepts the request for this shop, and errors otherwise.
        return ApiClient.getInstance().getApi()
                .cancelOrderById(shopId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Observable<SalesList> getSales() {
        // Takes no parameters and emits the sales list payload from the response.
        return ApiClient.getInstance().getApi()
                .getSalesList()
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<SalesList>, SalesList>() {
                    @Override
                    public SalesList apply(ResponseResult<SalesList> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public Completable updateOrderStatus(String shopId, String orderId, String consType) {
        // The shop id, order id and consType string are forwarded in order; the body of the reply
        // is discarded.
        return ApiClient.getInstance().getApi()
                .deleteOrderRecordById(shopId, orderId, consType)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Observable<Scanning> submitScanCode(String shopId, String tableId, int ostat) {
        // Emits the scanning result that the server returns for this table and status.
        return ApiClient.getInstance().getApi()
                .dishUp(shopId, tableId, ostat)
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<Scanning>, Scanning>() {
                    @Override
                    public Scanning apply(ResponseResult<Scanning> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public Observable<SelectSale> selectSale(String shopId, String saleId) {
        // Emits the selected sale's payload; as with the other map calls, a null payload becomes
        // an error.
        return ApiClient.getInstance().getApi()
                .selectSale(shopId, saleId)
                .compose(new IoMainTransformer())
                .map(new Function<ResponseResult<SelectSale>, SelectSale>() {
                    @Override
                    public SelectSale apply(ResponseResult<SelectSale> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public Completable cancelSale(String shopId, String itemId) {
        // Only success or the request's error reaches the subscriber.
        return ApiClient.getInstance().getApi()
                .cancelSale(shopId, itemId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable transferRecords(String[] imageUrls, String shopId, String saleId, int vipNo, String itemId) {
        // The array, both strings, vipNo and itemId go to the request in the order received.
        return ApiClient.getInstance().getApi()
                .moveFoodToTable(imageUrls, shopId, saleId, vipNo, itemId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable updateRecordCounts(Map<String, String> data, String shopId, String itemId) {
        // The data map is sent together with shopId and itemId; the Completable reports only the
        // outcome.
        return ApiClient.getInstance().getApi()
                .deleteRetreatRecord(data, shopId, itemId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable changeRecordGroup(String shopId, String itemId) {
        // The shop and item ids are forwarded unchanged.
        return ApiClient.getInstance().getApi()
                .regainHandsel(shopId, itemId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable deleteOrderRecords(Map<String, String> data, String shopId) {
        // The data map and shop id are forwarded; the response content is dropped by
        // ignoreElements.
        return ApiClient.getInstance().getApi()
                .regainDeleteRecord(data, shopId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable updateTeaFee(int goodsNo, Double clientCount, String shopId, String keyValue) {
        // goodsNo, clientCount, shopId and keyValue are forwarded in the same order; clientCount
        // is passed as the boxed value received.
        return ApiClient.getInstance().getApi()
                .setTeasite(goodsNo, clientCount, shopId, keyValue)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable applyDiscount(String shopId, String orderId, String saleId, String serviceMoney, String subType) {
        // All five strings are passed on untouched; the Completable ends with the response or its
        // error.
        return ApiClient.getInstance().getApi()
                .cutTail(shopId, orderId, saleId, serviceMoney, subType)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable updateDishes(String[] ids, String shopId, int vipNo, boolean isGiveTaste) {
        // All four arguments are forwarded unchanged and in order, with the flag passed as
        // received.
        return ApiClient.getInstance().getApi()
                .callUp(ids, shopId, vipNo, isGiveTaste)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }

    @Override
    public Completable deleteRecords(String[] imageUrls, String shopId) {
        // The string array and shop id are forwarded. As with the other write calls, only
        // completion or an error is reported.
        return ApiClient.getInstance().getApi()
                .upFood(imageUrls, shopId)
                .compose(new IoMainTransformer())
                .ignoreElements()
                ;
    }
}
