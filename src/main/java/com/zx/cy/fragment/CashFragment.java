/*
 * Shows tables that have orders in progress as a pull-to-refresh grid and lets the cashier open
 * payment for one. loadTables fetches orders for the table ids saved in the "tableconfig"
 * preferences and keeps those with status 3 or 4. It turns each into a Table and, on the main
 * thread, fills the grid and rebuilds tablesByType, which groups tables by type plus a "全部" entry
 * holding all of them. loadTablesPeriodically runs that load at once and again every minute, and
 * is started by onResume and by a pull-down. The floating button pops up the group names; picking
 * one swaps the grid to that group, while the search box filters by the pinyin abbreviation of
 * table names.
 */
package com.zx.cy.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.menu.R;
import com.zx.cy.adapter.TableGridAdapter;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.Table;
import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorConsumer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.pay.PayActivity;
import com.zx.cy.view.shift.ShiftActivity;
import com.zx.cy.view.ui.ChangeSetDialog;
import com.zx.cy.view.ui.ContentPopupWindow;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CashFragment extends BaseFragment {
    /**
     * List handed to the grid adapter at setup; filterTables searches it and restores it.
     */
    public List<Table> tables = new ArrayList<>();
    /**
     * Shared by pull-down and footer loads, so each request asks for up to this many orders.
     */
    public static int pageSize = 200;//加载条数

    @BindView(R.id.pull_grid_table) protected PullToRefreshGridView pull_grid_table;
    private TableGridAdapter tableAdapter;
    @BindView(R.id.fab) protected FloatingActionButton mFab;
    private ContentPopupWindow tablePopup;
    /**
     * Set only when the session expires; while true, onResume no longer starts periodic loading.
     */
    private boolean dataLoaded;
    ListView listView;
    /**
     * Set false after every successful load, which also marks the grid as having no more pages.
     */
    private boolean hasNext = true;
    /**
     * Page used by footer loads; the parameter of the same name in loadTables shadows it.
     */
    private int page = 1;
    /**
     * Index into the key order of tablesByType; reset to 0 on each load and set when a group is
     * picked.
     */
    private int selectedTypeIndex = 0;
    /**
     * Rebuilt as a new map on each successful load; null until then, and the group popup then
     * lists nothing.
     */
    Map<String, List<Table>> tablesByType;
    private GridView gridView;
    private SearchView searchView;
    List<Table> fetchedTables = null;
    /**
     * Raw list of the tables collected so far; on page 1 it is replaced by a copy of the grouped
     * source.
     */
    List allTables;
    /**
     * Cleared after the first successful load, so the update time is set once even if that load
     * came from the footer.
     */
    protected boolean firstLoad = true;
    private boolean needsRefresh = true;

    public static CashFragment newInstance(int tableType) {
        CashFragment fragment = new CashFragment();
        Bundle args = new Bundle();
        args.putInt("table-type", tableType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(R.layout.fragment_table, inflater, container);
    }

    @Override
    protected void initViews() {
        // Returning true swallows every touch on the empty placeholder, so touches go no further.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview4list, null);
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) { return true; }
        });
        ((TextView) emptyView.findViewById(R.id.tv_msg)).setText("当前列表暂时没有数据！");
        pull_grid_table.setEmptyView(emptyView);
        gridView = pull_grid_table.getRefreshableView();
        gridView.setHorizontalSpacing(7);
        gridView.setVerticalSpacing(7);
        pull_grid_table.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override public void onRefresh() {
                // A pull-down restarts the one-minute cycle from page 1 with what 1, so the grid
                // is replaced; a footer pull appends the next page only while hasNext holds, and
                // otherwise just ends the spinner.
                if (pull_grid_table.isHeaderRefreshing()) {
                    loadTablesPeriodically(1, pageSize, 1);
                } else {
                    if (pull_grid_table.isFooterRefreshing()) {
                        if (hasNext) {
                            loadTables(page, pageSize, 2);
                        } else {
                            pull_grid_table.onRefreshComplete();
                        }
                    }
                }
            }
        });

        tableAdapter = new TableGridAdapter(tables, getContext(), gridView, 2);
        gridView.setAdapter(tableAdapter);
        // position indexes whatever the adapter holds now, which may be a group or a search result
        // rather than tables.
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), PayActivity.class);
            intent.putExtra("order-id", ((Table) tableAdapter.getData().get(position)).getIds());
            startActivity(intent);
        });

        // With no tables at setup the grid only offers pull-down refresh.
        if (tables.size() == 0) {
            pull_grid_table.setRefreshingOnlyPULL_DOWN(true);

        }
        mFab.setOnClickListener((v) -> {
            // The popup and its list are made once and reused; a new TableGroupAdapter is built on
            // each tap so it shows the groups from the latest load.
            if (tablePopup == null) {
                tablePopup = new ContentPopupWindow(getActivity(), R.layout.fragment_table_listview);
                listView = (ListView) tablePopup.getContentView().findViewById(R.id.lv_download);
            }
            TableGroupAdapter tableGroupAdapter = new TableGroupAdapter(tablesByType);
            listView.setAdapter(tableGroupAdapter);
            tablePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
    }


    /**
     * Lists the keys of one tablesByType map as rows. Labels and clicks both follow the map's
     * key-set order; this holds because each load puts its groups into a new map instead of
     * changing the captured one.
     */
    class TableGroupAdapter extends BaseAdapter {
        /**
         * Snapshot of the selection when the popup opened, used to highlight that row.
         */
        int selectedIndex = selectedTypeIndex;
        Map<String, List<Table>> groups = new HashMap<>();

        public TableGroupAdapter(Map<String, List<Table>> groups) {
            this.groups = groups;
        }

        @Override public int getCount() {
            // A null map, as before the first load, shows an empty list.
            return groups != null ? groups.size() : 0;
        }

        @Override public Object getItem(int position) {
            return null;
        }

        @Override public long getItemId(int position) {
            return 0;
        }

        @Override public View getView(final int position, View convertView, ViewGroup parent) {

            // A new row is inflated on each call instead of reusing convertView.
            View view = View.inflate(getActivity(), R.layout.emptyview4list, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv_msg);
            textView.setText(groups.keySet().toArray()[position].toString());
            
            textView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Picking a group records its index, fills the grid with that group's tables
                    // and closes the popup.
                    selectedTypeIndex = position;
                    Object[] keySet = groups.keySet().toArray();
                    tableAdapter.replaceData(groups.get(keySet[position].toString()));
                    tableAdapter.notifyDataSetChanged();
                    tablePopup.dismiss();
                    if (selectedIndex == position) {
                        textView.setBackgroundResource(R.color.light_gray);
                        textView.setTextColor(Color.WHITE);
                    } else {
                        textView.setBackgroundResource(R.color.white);
                        textView.setTextColor(Color.BLACK);
                    }
                }
            });
            if (selectedIndex == position) {
                textView.setBackgroundResource(R.color.light_gray);
                textView.setTextColor(Color.WHITE);
            } else {
                textView.setBackgroundResource(R.color.white);
                textView.setTextColor(Color.BLACK);
            }
            return view;
        }
    }

    /**
     * Fetches, filters and groups orders for the configured tables; what 1 replaces the grid
     * contents and what 2 appends. Mapping runs on an io thread, and the result arrives as one
     * list on the main thread, where all view and field updates happen.
     */
    private void loadTables(final int page, final int pageSize, final int what) {
        SharedPreferences sp = getContext().getSharedPreferences("tableconfig", Context.MODE_PRIVATE);
        // Empty string when no tables have been configured; it is sent as the table id list.
        String tableIds = sp.getString("tableids", "");
        // The subscription joins the fragment's disposables, so clearing them cancels a load still
        // in flight.
        addDisposable(DataProvider.getRemoteApi()
                .getOrders("", tableIds, 4, page, pageSize)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map((Function<ListBean<Order>, List<Order>>) ListBean::getList)
                .flatMap((Function<List<Order>, Observable<Order>>) Observable::fromIterable)
                .filter((io.reactivex.functions.Predicate<Order>) order -> {
                    // Keeps only status 3 and 4; orders with status 2 or 5, for example, never
                    // reach the grid.
                    return order.getStatus() > 2 && order.getStatus() < 5;
                })
                .map(order -> {
                    // The create time in "yyyy-MM-dd HH:mm" form becomes epoch milliseconds, or 0
                    // when it does not parse.
                    return new Table(parseTime(order.getCreateTime())//开台时间
                            , order.getNumberofmeals()//就餐人数
                            , order.getTableName()//桌台名称
                            , order.getTableIds()//桌台id
                            , order.getType()
                            , order.getIds()
                            , order.getStatus());//订单状态
                })
                .toList()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnError((e) -> {
                    // Stops the refresh spinner before the error reaches the ErrorConsumer below.
                    pull_grid_table.onRefreshComplete();
                })
                .subscribe((List<Table> orders) -> {
                    pull_grid_table.onRefreshComplete();
                    selectedTypeIndex = 0;
                    fetchedTables = orders;
                    // Because hasNext is cleared before the check below, this.page is not advanced
                    // and the footer is shown as having no more data.
                    hasNext = false;
                    tablesByType = new HashMap<>();
                    if (hasNext && what == 2) {
                        this.page++;
                    }
                    // The fetched list alone first replaces or extends the grid; the "全部" list
                    // then fills it again further down.
                    if (what == 1) {
                        tableAdapter.replaceData(fetchedTables);
                    } else if (what == 2) {
                        tableAdapter.addData(fetchedTables);
                    }
                    tableAdapter.notifyDataSetChanged();
                    List<Table> allTablesTemp = null;
                    // Here page is the parameter: on page 1 grouping starts from everything the
                    // adapter holds, otherwise the new rows are appended to allTables and that
                    // list is used.
                    if (page == 1) {
                        allTablesTemp = tableAdapter.getData();
                    } else {
                        for (int i = 0; i < fetchedTables.size(); i++) {
                            allTables.add(fetchedTables.get(i));
                        }
                        allTablesTemp = allTables;
                    }
                    // every type first maps to the shared list of typed tables; it is split per type below
                    List<Table> tablestemp = new ArrayList<Table>();
                    // Tables whose type is null or empty join no type group, though they stay in
                    // "全部".
                    for (int i = 0; i < allTablesTemp.size(); i++) {
                        if (!TextUtils.isEmpty(allTablesTemp.get(i).getType())) {
                            tablestemp.add(allTablesTemp.get(i));
                            tablesByType.put(allTablesTemp.get(i).getType(), tablestemp);
                        }
                    }

                    // Splits the shared list per type: for types x and y with tables A(x), B(y),
                    // C(x), both keys start on [A, B, C] and end as x -> [A, C] and y -> [B]. Keys
                    // are copied to an array first and only values of existing keys are replaced,
                    // so the map never changes shape during the loop.
                    Object[] keySet = tablesByType.keySet().toArray();
                    for (int i = 0; i < keySet.length; i++) {
                        List<Table> temp = new ArrayList<>();
                        List<Table> tempTable = tablesByType.get(keySet[i]);
                        for (int j = 0; j < tempTable.size(); j++) {
                            if (!TextUtils.isEmpty(tempTable.get(j).getType())) {
                                if (tempTable.get(j).getType().equals(keySet[i])) {
                                    temp.add(tempTable.get(j));
                                }
                            }
                        }
                        tablesByType.put(keySet[i].toString(), temp);
                    }
                    // A new list copied from the grouping source, which later loads can append to.
                    if (page == 1) {
                        allTables = new ArrayList<>();
                        for (int i = 0; i < (allTablesTemp.size()); i++) {
                            allTables.add(allTablesTemp.get(i));
                        }
                    }
                    // "全部" holds every table, typed or not, and the grid is then filled with it.
                    tablesByType.put("全部", allTables);
                    if (what == 1) {
                        tableAdapter.replaceData(tablesByType.get("全部"));
                    } else if (what == 2) {
                        tableAdapter.addData(tablesByType.get("全部"));
                    }
                    tableAdapter.notifyDataSetChanged();
                    // The last-update time moves on pull-down loads and on the first load of any
                    // kind.
                    if (what == 1 || firstLoad) {
                        firstLoad = false;
                        pull_grid_table.setLastUpdateTime(System.currentTimeMillis());
                    }
                    pull_grid_table.setNoMore(!hasNext);
                }, new ErrorConsumer<Throwable>(getContext()) {
                    @Override protected void onSessionExpired() {
                        super.onSessionExpired();
                        dataLoaded = true;
                        disposables.clear();
                    }
                })
        );
    }

    /**
     * Clearing first stops any earlier timer and pending load, so repeated calls from onResume and
     * pull-downs never stack. The first tick comes one minute after the immediate load, and each
     * tick repeats it with the same arguments on an io thread.
     */
    private void loadTablesPeriodically(final int page, final int pageSize, final int what) {
        disposables.clear();
        loadTables(page, pageSize, what);
        addDisposable(Observable
                .interval(1L, TimeUnit.MINUTES)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(tick -> {
                    loadTables(page, pageSize, what);
                })
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cashier menu and search box are set up only inside MainActivity; the menu handler
        // returns true for every item, marking it handled.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setMenu(R.menu.cash_menu, item -> {
                int i = item.getItemId();
                if (R.id.item_change == i) {
                    ChangeSetDialog setDialog = ChangeSetDialog.newInstance();
                    setDialog.show(getActivity().getSupportFragmentManager(), "set-change");
                } else if (R.id.item_shift == i) {
                    startActivity(new Intent(getContext(), ShiftActivity.class));
                }

                return true;
            });
            setupSearch();
        }

        // Each resume restarts periodic loading unless the session has expired.
        if (!dataLoaded) {
            loadTablesPeriodically(1, pageSize, 1);
        }
    }

    private void setupSearch() {
        // The SearchView is the action view of MainActivity's search menu item, so the menu must
        // be set before this runs.
        searchView = (SearchView) ((MainActivity) getActivity()).findMenuItem(R.id.search).getActionView();
        searchView.setQueryHint("请输入搜索内容");
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override public boolean onQueryTextChange(String newText) {
                // Filtering runs on every text change; returning false from both callbacks leaves
                // the SearchView's default handling in place.
                filterTables(newText);
                return false;
            }
        });
    }

    /**
     * Matches the typed text as a case-sensitive substring of the pinyin abbreviation of each name
     * in tables, not of the current group; an empty query shows tables in full.
     */
    private void filterTables(String newText) {
        List<Table> tableList = new ArrayList<>();
        if (!TextUtils.isEmpty(newText)) {
            for (Table table : tables) {
                String tableName = table.getName();
                String tableNameAbbr = AppUtils.toPinyinAbbr(tableName);
                if (tableNameAbbr.contains(newText)) {
                    tableList.add(table);
                }
            }
            if (!tableList.isEmpty()) {
                tableAdapter.setData(tableList);
                tableAdapter.notifyDataSetChanged();
            } else {
                tableAdapter.setData(tableList);
                tableAdapter.notifyDataSetChanged();
            }
        } else {
            if (tableAdapter != null) {
                tableAdapter.setData(tables);
                tableAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaches the listener so text typed while paused does not filter this grid.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clearMenu();
        }
    }

    @Override public void onStop() {
        ((MainActivity) getActivity()).clearMenu();
        super.onStop();
    }

    /**
     * Parses "yyyy-MM-dd HH:mm" in the device's default time zone and returns epoch milliseconds,
     * or 0 when the text does not parse. A new formatter per call keeps io-thread callers from
     * sharing one SimpleDateFormat, which is not thread-safe.
     */
    private long parseTime(String time) {
        long l = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            l = sdf.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }

}
