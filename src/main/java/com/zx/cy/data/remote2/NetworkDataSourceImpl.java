/*
 * Adapts the remote API to the NetworkDataSource contract. Each method takes the shared API from
 * the ApiClient singleton, calls one endpoint and applies IoMainTransformer. It then either maps
 * the ResponseResult to its data field or turns the stream into a Completable with ignoreElements.
 * getTableList and getMessageGroup also read the store's ptuser ids from Global.store at call
 * time.
 */
package com.zx.cy.data.remote2;

import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.MessageGroup;
import com.zx.cy.bean.Table;
import com.zx.cy.model.Global;
import com.pos.network.ResponseResult;
import com.pos.network.IoMainTransformer;
import com.pos.network.ApiClient;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.List;

public class NetworkDataSourceImpl implements NetworkDataSource {

    @Override
    public Observable<ListBean<Table>> getTableList(String areaId, int type, int page, int pageSize) {
        // The ptuser ids are read from Global.store when the method runs, so store must be set
        // before then. areaId, type, page and pageSize are passed through unchanged.
        return ApiClient.getInstance().getApi()
                .getTables(Global.store.getPtuser_ids(), areaId, type, page, pageSize).compose(new IoMainTransformer())
                .map(new Function<ResponseResult<ListBean<Table>>, ListBean<Table>>() {
                    @Override
                    public ListBean<Table> apply(ResponseResult<ListBean<Table>> result) {
                        // RxJava 2 forbids null from map, so a response with null data ends the
                        // stream with an error instead of emitting a value.
                        return result.data;
                    }
                });
    }

    @Override
    public Observable<Integer> getTableStatus(String userId) {
        // The parameter goes straight to the endpoint, and the result's data is unwrapped as in
        // getTableList.
        return ApiClient.getInstance().getApi().getTableStatus(userId).compose(new IoMainTransformer())
                .map(new Function<ResponseResult<Integer>, Integer>() {
                    @Override
                    public Integer apply(ResponseResult<Integer> result) {
                        return result.data;
                    }
                });
    }

    @Override
    public Completable updateTableStatus(String orderId, int status) {
        // ignoreElements() drops the response body and keeps only completion or error, so any status the server
        // sends back is discarded.
        return ApiClient.getInstance().getApi().changeTableStatus(orderId, status).compose(new IoMainTransformer()).ignoreElements();
    }

    @Override
    public Completable cancelBooking(String orderId, String remark) {
        // The second argument is forwarded as the endpoint's second parameter; only success or
        // failure reaches the caller.
        return ApiClient.getInstance().getApi().releaseTable(orderId, remark).compose(new IoMainTransformer()).ignoreElements();
    }

    @Override
    public Observable<List<BookInfo>> getBookings(String userId) {
        return ApiClient.getInstance().getApi().getTableBooks(userId).compose(new IoMainTransformer())
                .map(new Function<ResponseResult<List<BookInfo>>, List<BookInfo>>() {
                    @Override
                    public List<BookInfo> apply(ResponseResult<List<BookInfo>> result) {
                        return result.data;
                    }
                });
    }

    @Override
    public Completable changeTable(String shoppingId, String orderIds, String ptuserIds,
                           String foodIds,
                           String food_tastes_counts) {
        // The five strings are passed by position in this order, so swapping arguments at a call
        // site silently sends the wrong fields.
        return ApiClient.getInstance().getApi()
                .exchangeTable(shoppingId, orderIds, ptuserIds, foodIds, food_tastes_counts).compose(new IoMainTransformer())
                .ignoreElements();
    }

    @Override
    public Completable clearTable(String shoppingId) {
        return ApiClient.getInstance().getApi().cleanTable(shoppingId)
                .compose(new IoMainTransformer()).ignoreElements();
    }

    @Override
    public Observable<MessageGroup> getMessageGroup() {
        // Same Global.store dependency as getTableList, read when this method runs.
        return ApiClient.getInstance().getApi().getMessageGroup(Global.store.getPtuser_ids())
                .compose(new IoMainTransformer()).map(new Function<ResponseResult<MessageGroup>, MessageGroup>() {
                    @Override
                    public MessageGroup apply(ResponseResult<MessageGroup> result) {
                        return result.data;
                    }
                });
    }
}
