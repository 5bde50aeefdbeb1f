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
import io.reactivex.a_2;
import io.reactivex.functions.Function;

import java.util.Map;

/**
 * Each method takes the shared API from ApiClient, applies IoMainTransformer, and mostly unwraps
 * ResponseResult.data.
 */
public class RemoteApiImpl implements RemoteApi {

    @Override
    public Observable<Order> getOrder(String shopId) {
        return ApiClient.getInstance().getApi()
                .getOrder(shopId, true)
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<Order>, Order>() {
                    @Override
                    public Order apply(ResponseResult<Order> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public Observable<ListBean<Order>> getOrderList(String shopId, String tableId, int tstat, int ostat, int page) {

        // For example, tstat 2 becomes DataBean type "2", is serialized by Gson, then URI-encoded
        // so the JSON characters survive in the request.
        DataBean dataBean = new DataBean();
        dataBean.setType(tstat + "");
        String datakey = new Gson().toJson(dataBean);

        return ApiClient.getInstance().getApi()
                .getOrderList(shopId, tableId, ostat, page, Uri.encode(datakey))
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<ListBean<Order>>, ListBean<Order>>() {
                    @Override
                    public ListBean<Order> apply(ResponseResult<ListBean<Order>> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public Observable<PrintInfo> getPrintInfo(String shopId, int key, int value) {
        return ApiClient.getInstance().getApi()
                .getPrintInfo(shopId, key, value)
                .a(new IoMainTransformer())
                .a(new Function<ResponseResult, ObservableSource<? extends PrintInfo>>() {
                    @Override
                    public ObservableSource<? extends PrintInfo> apply(final ResponseResult result) throws Exception {
                        return Observable.create(new ObservableOnSubscribe() {
                            @Override
                            public void subscribe(ObservableEmitter emitter) throws Exception {
                                // Null data gives a stream that completes without emitting an item
                                // rather than one that errors.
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
    public a_2 uploadOrder(Map<String, String> goodsInfo, String shopId, int deskNo, String orderId, String saleNo, String clientCount, String saleId) {

        return ApiClient.getInstance().getApi()
                .uploadOrder(goodsInfo, shopId, deskNo, orderId, saleNo, clientCount, saleId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 updateTags(String[] tags, String shopId) {
        return  ApiClient.getInstance().getApi()
                .updateTags(tags, shopId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 changeOrder(String shopId, String orderId, String tableId) {

        return ApiClient.getInstance().getApi()
                .changeOrder(shopId, orderId, tableId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public Observable<PrintInfo> getPrintRecord(String shopId, int key, int value) {
        return ApiClient.getInstance().getApi()
                .getPrintRecord(shopId, key, value)
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<PrintInfo>, PrintInfo>() {
                    @Override
                    public PrintInfo apply(ResponseResult<PrintInfo> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public a_2 cancelOrder(String shopId) {
        return ApiClient.getInstance().getApi()
                .cancelOrder(shopId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public Observable<SalesList> getSalesList() {
        return ApiClient.getInstance().getApi()
                .getSalesList()
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<SalesList>, SalesList>() {
                    @Override
                    public SalesList apply(ResponseResult<SalesList> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public a_2 updateOrderStatus(String shopId, String orderId, String consType) {
        // orderId is passed before shopId, the reverse of this method's own parameter order.
        return ApiClient.getInstance().getApi()
                .updateOrderStatus(orderId, shopId, consType)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public Observable<Scanning> getScanning(String shopId, String tableId, int ostat) {
        return ApiClient.getInstance().getApi()
                .getScanning(shopId, tableId, ostat)
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<Scanning>, Scanning>() {
                    @Override
                    public Scanning apply(ResponseResult<Scanning> result) throws Exception {
                        return result.data;
                    }
                });
    }

    @Override
    public Observable<SelectSale> getSelectSale(String shopId, String saleId) {
        return ApiClient.getInstance().getApi()
                .getSelectSale(shopId, saleId)
                .a(new IoMainTransformer())
                .b(new Function<ResponseResult<SelectSale>, SelectSale>() {
                    @Override
                    public SelectSale apply(ResponseResult<SelectSale> result) throws Exception {
                        return result.data;
                    }
                })
                ;
    }

    @Override
    public a_2 deleteItem(String shopId, String itemId) {
        return ApiClient.getInstance().getApi()
                .deleteItem(shopId, itemId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 submitItems(String[] imageUrls, String shopId, String saleId, int vipNo, String itemId) {
        return ApiClient.getInstance().getApi()
                .submitItems(imageUrls, shopId, saleId, vipNo, itemId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 uploadRecord(Map<String, String> data, String shopId, String itemId) {
        return ApiClient.getInstance().getApi()
                .uploadRecord(data, shopId, itemId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 refundItem(String shopId, String itemId) {
        return ApiClient.getInstance().getApi()
                .refundItem(shopId, itemId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 uploadData(Map<String, String> data, String shopId) {
        return ApiClient.getInstance().getApi()
                .uploadData(data, shopId)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 submitDiscount(int goodsNo, Double clientCount, String shopId, String keyValue) {
        return ApiClient.getInstance().getApi()
                .submitDiscount(goodsNo, clientCount, shopId, keyValue)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 saveSettings(String shopId, String orderId, String saleId, String serviceMoney, String subType) {
        return ApiClient.getInstance().getApi()
                .saveSettings(shopId, orderId, saleId, serviceMoney, subType)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 updateStatus(String[] ids, String shopId, int vipNo, boolean isGiveTaste) {
        return ApiClient.getInstance().getApi()
                .updateStatus(ids, shopId, vipNo, isGiveTaste)
                .a(new IoMainTransformer())
                .f()
                ;
    }

    @Override
    public a_2 deleteItems(String[] imageUrls, String shopId) {
        return ApiClient.getInstance().getApi()
                .deleteItems(imageUrls, shopId)
                .a(new IoMainTransformer())
                .f()
                ;
    }
}
