package com.zx.cy.data.remote2;

import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.MessageGroup;
import com.zx.cy.bean.Table;

import io.reactivex.Completable;
import io.reactivex.Observable;

import java.util.List;

/**
 * Remote calls the caller subscribes to; methods returning Completable carry only completion or failure,
 * the others emit the unwrapped payload.
 */
public interface NetworkDataSource {

    Observable<MessageGroup> getMessageGroup();

    /**
     * The store's ptuser ids are added by the implementation, so callers pass only area, type and
     * paging.
     */
    Observable<ListBean<Table>> getTableList(String areaId, int type, int page, int pageSize);

    Observable<Integer> getTableStatus(String ptuserIds);

    Completable updateTableStatus(String orderId, int status);

    Completable cancelBooking(String orderId, String ptuserIds);

    Observable<List<BookInfo>> getBookings(String userId);

    Completable changeTable(String shoppingId, String orderIds, String ptuserIds,String foodIds,
                    String food_tastes_counts);

    Completable clearTable(String shoppingId);

}
