/*
 * Shows orders in a pull-to-refresh list, optionally limited to one table and an order type given
 * through newInstance. loadOrders asks the remote API for a page of orders for that table and the
 * table ids kept in the "tableconfig" preferences. It then replaces the list (what 1) or appends
 * to it (what 2), tracking the next page and whether more remain. Every resume reloads the first
 * 20 rows, a pull-down reloads as many rows as are shown, and a footer pull fetches the next 20.
 * orders keeps a copy of the loaded rows for search, and tapping a row opens its order details.
 */
package com.zx.cy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshListView;
import com.zx.menu.R;
import com.zx.cy.adapter.OrderAdapter;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Order;
import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.zx.cy.util.AppUtils;
import com.zx.cy.view.MainActivity;
import com.zx.pos.view.orderdetail.OrderDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.lv_order_list) protected PullToRefreshListView listView;

    /**
     * Empty string when no table id was supplied.
     */
    private String tableId;
    private OrderAdapter orderAdapter;

    private int orderType;
    private boolean hasNext = true;
    private int page = 1;
    /**
     * Cleared after the first successful load, so the update time is set even if that load came
     * from the footer.
     */
    protected boolean firstLoad = true;

    private boolean needsRefresh = true;
    private SearchView searchView;
    /**
     * Copy of the loaded orders that search filters; null until a load finishes.
     */
    private List<Order> orders;

    public static OrderFragment newInstance(String tableId, int orderType) {
        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        // A null table id is left out, and onCreateView then reads "" for it.
        if (tableId != null) {
            args.putString("key-table-id", tableId);
        }
        args.putInt("key-type", orderType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        tableId = args.getString("key-table-id", "");
        orderType = args.getInt("key-type");
        return inflateAndBind(R.layout.fragment_order, inflater, container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads 20 rows from page 1, replacing the list and setting the next page to
        // 20 / 20 + 1 = 2.
        loadOrders(1, 20, 1);
    }
    /**
     * Filters all loaded orders; does nothing when no orders have loaded yet.
     */
    public void search(String filter){
        if (orders == null) {
            return;
        }
        filterOrders(orders,filter);


    }
    /**
     * Matches the text as a case-sensitive substring of the pinyin abbreviation of each order's
     * table name; empty text shows orderList unchanged, and no match hands the adapter null.
     */
    private void filterOrders(List<Order> orderList, String newText) {
        if(!TextUtils.isEmpty(newText)){
            List<Order> orderlistTemp = new ArrayList<>();
            for (Order order : orderList) {
                String tableName = order.getTableName();
                String tableNameAbbr = AppUtils.toPinyinAbbr(tableName);
                if (tableNameAbbr.contains(newText)) {
                    orderlistTemp.add(order);
                }
            }
            if(!orderlistTemp.isEmpty()) {
                orderAdapter.replaceData(orderlistTemp);
            }else {
                orderAdapter.replaceData(null);
            }
        }else{
            orderAdapter.replaceData(orderList);
        }
        orderAdapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
        if(searchView!=null) {
            searchView.setOnQueryTextListener(null);
        }
        if(getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).clearMenu();
        }

    }



    private void loadOrders(final int page, final int pageSize, final int what) {
        SharedPreferences sp = getContext().getSharedPreferences("tableconfig", Context.MODE_PRIVATE);
        String tableIds = sp.getString("tableids", "");
        // Type 0 is sent as 1; any other type goes out as given.
        final int type = orderType == 0 ? 1 : orderType;
        addDisposable(DataProvider.getRemoteApi().getOrders(tableId, tableIds, type,page,pageSize)
                        .doFinally(new io.reactivex.functions.Action() {
                            @Override public void run() {
                                listView.onRefreshComplete();
                            }
                        })
                        .subscribeWith(new ErrorHandlingDisposableObserver(getContext()) {
                            // The observer is raw, so each emission is cast to a ListBean of
                            // orders.
                            @Override public void onNext(Object o) {
                                onOrdersLoaded((ListBean<Order>) o);
                            }

                            public void onOrdersLoaded(ListBean<Order> listBean) {
                                hasNext =listBean.isHasNext();

                                // A pull-down with 40 rows shown reloads 40 and sets page to 40 /
                                // 20 + 1 = 3, the rows from 41 on.
                                if (what == 1) {
                                    // a reload of the first pageSize rows: the next page of 20 follows them.
                                    OrderFragment.this.page = pageSize / 20 + 1;
                                } else if (hasNext) {
                                    // A footer load moves on one page only while the server
                                    // reports more rows.
                                    OrderFragment.this.page++;
                                }
                                List<Order> loaded = listBean.getList();
                                if (what == 1) {
                                    // Null data, or an adapter not yet created, leaves the list as
                                    // it was.
                                    if (null != orderAdapter && null != loaded) {
                                        orderAdapter.replaceData(loaded);//这一次加载的数据
                                    }
                                } else if (what == 2) {
                                    if (null != orderAdapter && null != loaded) {
                                        orderAdapter.addData(loaded);//这一次加载的数据
                                        if (orders == null) {
                                            orders = new ArrayList<>();
                                        }
                                        // Footer pages also extend the search copy, so a search
                                        // covers every loaded page.
                                        orders.addAll(loaded);
                                    }
                                }

                                if (null != orderAdapter) {
                                    orderAdapter.notifyDataSetChanged();
                                    if (what == 1) {
                                        // After a replace the search copy is rebuilt as a new list
                                        // from the adapter's rows, so later appends to orders
                                        // leave the adapter's list alone.
                                        orders = new ArrayList<>(orderAdapter.getData());
                                    }
                                }
                                // The update time moves on every pull-down and on the first load
                                // of any kind.
                                if (what == 1 || firstLoad) {
                                    firstLoad = false;
                                    listView.setLastUpdateTime(System.currentTimeMillis());
                                }
                                // Marks the footer as exhausted once the server reports no next
                                // page.
                                listView.setNoMore(!hasNext);

                            }
                        })
        );
    }

    @Override
    protected void initViews() {

        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.emptyview4list, null);
        // Returning true swallows touches on the empty placeholder.
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) { return true; }
        });
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("当前列表暂时没有数据！");
        listView.setEmptyView(emptyView);
        // Starts empty; rows arrive from loadOrders.
        orderAdapter = new OrderAdapter(new ArrayList<>(), getContext(), R.layout.adapter_orderdetail);
        listView.getRefreshableView().setAdapter(orderAdapter);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (listView.isHeaderRefreshing()) {
                    // Reloads as many rows as are currently shown (at least one page) so the list
                    // keeps its length.
                    loadOrders(1, Math.max(orderAdapter.getCount(), 20), 1);
                } else {
                    if (listView.isFooterRefreshing()) {
                        // With no further page the footer spinner is just ended.
                        if (hasNext) {
                            loadOrders(page, 20, 2);
                        } else {
                            listView.onRefreshComplete();
                        }
                    }
                }
            }
        });
        // Only pull-down refresh is offered at setup.
        listView.setRefreshingOnlyPULL_DOWN(true);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The order id comes from the row view's tag_3; a row without one opens nothing.
                String orderId = (String) view.getTag(R.id.tag_3);
                if(!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(getContext(), OrderDetailActivity.class);
                    intent.putExtra("order-id", orderId);
                    startActivity(intent);
                }
            }
        });

    }
}
