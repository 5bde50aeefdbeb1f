package com.zx.cy.data.remote2;

import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.MessageGroup;
import com.zx.cy.bean.Table;
import com.zx.cy.model.Global;
import com.pos.network.ResponseResult;
import com.pos.network.IoMainTransformer;
import com.pos.network.ApiClient;

import io.reactivex.a_2;
import io.reactivex.b.f;
import io.reactivex.h;

import java.util.List;

/**
 * Every call runs through IoMainTransformer before mapping, so the unwrapping and the subscriber
 * both run on the scheduler that transformer picks.
 */
public class NetworkDataSourceImpl implements NetworkDataSource {

    @Override
    public h<ListBean<Table>> getTableList(String areaId, int type, int page, int pageSize) {
        // Reads Global.store at call time, so a store switched later is used by the next call, not
        // by one already built.
        return ApiClient.getInstance().getApi()
                .getTableList(Global.store.getPtuser_ids(), areaId, type, page, pageSize).a(new IoMainTransformer())
                .b(new f<ResponseResult<ListBean<Table>>, ListBean<Table>>() {
                    @Override
                    public ListBean<Table> a(ResponseResult<ListBean<Table>> result) {
                        // Only data is kept; any other fields of the ResponseResult are dropped
                        // here, so the caller never sees them.
                        return result.data;
                    }
                });
    }

    @Override
    public h<Integer> getUnreadCount(String userId) {
        return ApiClient.getInstance().getApi().getUnreadCount(userId).a(new IoMainTransformer())
                .b(new f<ResponseResult<Integer>, Integer>() {
                    @Override
                    public Integer a(ResponseResult<Integer> result) {
                        return result.data;
                    }
                });
    }

    @Override
    public a_2 setStatus(String orderId, int status) {
        // f() drops the response body and keeps only completion or error, so any status the server
        // sends back is discarded.
        return ApiClient.getInstance().getApi().setStatus(orderId, status).a(new IoMainTransformer()).f();
    }

    @Override
    public a_2 setRemark(String orderId, String remark) {
        return ApiClient.getInstance().getApi().setRemark(orderId, remark).a(new IoMainTransformer()).f();
    }

    @Override
    public h<List<BookInfo>> getBookList(String userId) {
        return ApiClient.getInstance().getApi().getBookList(userId).a(new IoMainTransformer())
                .b(new f<ResponseResult<List<BookInfo>>, List<BookInfo>>() {
                    @Override
                    public List<BookInfo> a(ResponseResult<List<BookInfo>> result) {
                        return result.data;
                    }
                });
    }

    @Override
    public a_2 submitOrder(String shoppingId, String orderIds, String ptuserIds,
                           String foodIds,
                           String food_tastes_counts) {
        // The id lists and food_tastes_counts go out exactly as given; their joining format must
        // match what the endpoint expects.
        return ApiClient.getInstance().getApi()
                .submitOrder(shoppingId, orderIds, ptuserIds, foodIds, food_tastes_counts).a(new IoMainTransformer())
                .f();
    }

    @Override
    public a_2 cancelOrder(String shoppingId) {
        return ApiClient.getInstance().getApi().cancelOrder(shoppingId)
                .a(new IoMainTransformer()).f();
    }

    @Override
    public h<MessageGroup> getMessageGroup() {
        return ApiClient.getInstance().getApi().getMessageGroup(Global.store.getPtuser_ids())
                .a(new IoMainTransformer()).b(new f<ResponseResult<MessageGroup>, MessageGroup>() {
                    @Override
                    public MessageGroup a(ResponseResult<MessageGroup> result) {
                        return result.data;
                    }
                });
    }
}
