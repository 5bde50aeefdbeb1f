package com.zx.cy.data.remote;

import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.SalesList;
import com.zx.cy.bean.Scanning;
import com.zx.cy.bean.SelectSale;

import io.reactivex.Observable;
import io.reactivex.a_2;

import java.util.Map;

/**
 * Server calls for orders, printing and sales. Observable methods emit the unwrapped response
 * data; the rest return a_2.
 */
public interface RemoteApi {

    Observable<Order> getOrder(String shopId);

    /**
     * tstat is not sent as its own parameter; the implementation packs it into an encoded JSON
     * data key.
     */
    Observable<ListBean<Order>> getOrderList(String shopId, String tableId, int tstat, int ostat, int page);

    Observable<PrintInfo> getPrintInfo(String shopId, int type, int printId);

    Observable<PrintInfo> getPrintRecord(String shopId, int type, int pageNo);

    Observable<SalesList> getSalesList();

    Observable<Scanning> getScanning(String shopId, String tableId, int ostat);

    Observable<SelectSale> getSelectSale(String shopId, String saleId);

    a_2 changeOrder(String shopId, String orderId, String tableId);

    a_2 updateTags(String[] tags, String shopId);

    a_2 cancelOrder(String shopId);

    a_2 deleteItem(String shopId, String itemId);

    a_2 uploadData(Map<String, String> data, String shopId);

    a_2 uploadOrder(Map<String, String> goodsInfo, String shopId, int deskNo, String orderId, String saleNo, String clientCount, String saleId);

    a_2 updateOrderStatus(String shopId, String orderId, String consType);

    a_2 saveSettings(String shopId, String orderId, String saleId, String serviceMoney, String subType);

    a_2 refundItem(String shopId, String itemId);

    a_2 uploadRecord(Map<String, String> data, String shopId, String itemId);

    a_2 submitItems(String[] imageUrls, String shopId, String saleId, int vipNo, String itemId);

    /**
     * The implementation passes the second argument to the API in the shopId position.
     */
    a_2 updateStatus(String[] ids, String orderId, int vipNo, boolean isGiveTaste);

    a_2 submitDiscount(int goodsNo, Double clientCount, String shopId, String keyValue);

    a_2 deleteItems(String[] imageUrls, String shopId);
}
