/*
 * Declares the server-side order, sale, printing and record operations that callers reach through
 * DataProvider.getRemoteApi(). That getter returns a shared RemoteApiImpl, which sends one request
 * per call and reports failures through the stream's error signal.
 */
package com.zx.cy.data.remote;

import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.SalesList;
import com.zx.cy.bean.Scanning;
import com.zx.cy.bean.SelectSale;

import io.reactivex.Observable;
import io.reactivex.Completable;

import java.util.Map;

/**
 * Server calls for orders, printing and sales. Observable methods emit the unwrapped response
 * data; the rest return Completable.
 */
public interface RemoteApi {

    Observable<Order> getOrder(String shopId);

    /**
     * tstat is not sent on its own: the implementation wraps it in an encoded JSON data parameter.
     * ostat and page go as separate request arguments.
     */
    Observable<ListBean<Order>> getOrders(String shopId, String tableId, int tstat, int ostat, int page);

    /**
     * Can complete without emitting anything when the server returns no print data.
     */
    Observable<PrintInfo> getPrintInfo(String shopId, int type, int printId);

    /**
     * Emits the print info the server returns after confirming; type and pageNo are forwarded in
     * the order given.
     */
    Observable<PrintInfo> checkout(String shopId, int type, int pageNo);

    Observable<SalesList> getSales();

    /**
     * Emits the scanning result for the table; ostat is forwarded unchanged.
     */
    Observable<Scanning> submitScanCode(String shopId, String tableId, int ostat);

    Observable<SelectSale> selectSale(String shopId, String saleId);

    Completable mergeOrderRecords(String orderIds, String recordIds, String remark);

    Completable restoreRecords(String[] tags, String shopId);

    Completable cancelOrder(String shopId);

    Completable cancelSale(String shopId, String itemId);

    Completable deleteOrderRecords(Map<String, String> data, String shopId);

    /**
     * goodsInfo carries the order lines as string pairs. Every argument goes unchanged to a single
     * order-record update request.
     */
    Completable uploadOrder(Map<String, String> goodsInfo, String shopId, int deskNo, String orderId, String saleNo, String clientCount, String saleId);

    Completable updateOrderStatus(String shopId, String orderId, String consType);

    Completable applyDiscount(String shopId, String orderId, String saleId, String serviceMoney, String subType);

    Completable changeRecordGroup(String shopId, String itemId);

    Completable updateRecordCounts(Map<String, String> data, String shopId, String itemId);

    /**
     * Takes a string array, shop and sale ids, vipNo and itemId, all forwarded in order to one
     * request.
     */
    Completable transferRecords(String[] imageUrls, String shopId, String saleId, int vipNo, String itemId);

    Completable updateDishes(String[] ids, String orderId, int vipNo, boolean isGiveTaste);

    /**
     * clientCount is a boxed Double and is forwarded exactly as received.
     */
    Completable updateTeaFee(int goodsNo, Double clientCount, String shopId, String keyValue);

    Completable deleteRecords(String[] imageUrls, String shopId);
}
