package com.zx.cy.data.remote2;

import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.MessageGroup;
import com.zx.cy.bean.Table;

import io.reactivex.a_2;
import io.reactivex.h;

import java.util.List;

/**
 * Remote calls the caller subscribes to; methods returning a_2 carry only completion or failure,
 * the others emit the unwrapped payload.
 */
public interface NetworkDataSource {

    h<MessageGroup> getMessageGroup();

    /**
     * The store's ptuser ids are added by the implementation, so callers pass only area, type and
     * paging.
     */
    h<ListBean<Table>> getTableList(String areaId, int type, int page, int pageSize);

    h<Integer> getUnreadCount(String ptuserIds);

    a_2 setStatus(String orderId, int status);

    a_2 setRemark(String orderId, String ptuserIds);

    h<List<BookInfo>> getBookList(String userId);

    a_2 submitOrder(String shoppingId, String orderIds, String ptuserIds,String foodIds,
                    String food_tastes_counts);

    a_2 cancelOrder(String shoppingId);

}
