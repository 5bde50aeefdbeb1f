/*
 * Shows tables in a pull-to-refresh grid, loaded page by page from the local data source and
 * filtered by table ids saved in the "tableconfig" preferences. onResume loads page 1 and starts a
 * one-minute repeating reload. Pull-down restarts that cycle, and pull-up appends the next page
 * while hasNext is set. Each load result rebuilds tablesByType, a map from table type to tables
 * plus a "全部" entry with all of them, which the floating button lists in a popup to pick what the
 * grid shows. A search box filters by pinyin abbreviation of names, and a click opens a screen
 * chosen by tableType and the table's status.
 */
package com.zx.cy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.stay.pull.lib.PullToRefreshBase;
import com.stay.pull.lib.PullToRefreshGridView;
import com.zx.menu.R;
import com.zx.cy.adapter.TableGridAdapter;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Table;
import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorConsumer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.view.MainActivity;
import com.zx.cy.view.OrderNumberActivity;
import com.zx.cy.view.TableInfoActivity;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;
import com.zx.cy.view.ui.ContentPopupWindow;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TableFragment extends BaseFragment {

    /**
     * Page size for every load: pull-down, pull-up and timed. It is static, so all instances share
     * it.
     */
    public static int pageSize = 200;
    @BindView(R.id.pull_grid_table)
    protected PullToRefreshGridView pull_grid_table;
    @BindView(R.id.fab)
    protected FloatingActionButton mFab;
    private GridView gridView;
    private TableGridAdapter adapter;
    /**
     * List given to the adapter when it is created. filterTables scans it and resets the adapter
     * to it, and each load result also resets the adapter to it before adding the new page.
     */
    public List<Table> tables = new ArrayList<>();
    /**
     * Every loaded table in type-grouped order. It is rebuilt from the groups when page 1 loads,
     * extended with each later page, and stored as the "全部" category.
     */
    List allTables;
    /**
     * Maps category name to tables and is rebuilt by each load. The popup's CategoryAdapter reads
     * it, so it is null until the first load finishes.
     */
    Map<String, List<Table>> tablesByType;
    ListBean<Table> tableListBean = null;
    /**
     * Taken from the last response; a pull-up with this false just ends the refresh instead of
     * loading.
     */
    private boolean hasNext = true;
    /**
     * Next page to request on pull-up: the page after the last one loaded.
     */
    private int pageIndex = 1;
    /**
     * Popup row last chosen; each load resets it to 0.
     */
    private int selectedIndex = 0;
    protected boolean firstLoad = true;
    private int tableType;
    private SearchView searchView;
    private ContentPopupWindow listPopup;
    ListView popupListView;

    /**
     * Set when the session expires; onResume then no longer restarts the timed refresh.
     */
    private boolean hasError;

    /**
     * Fragments must be created here, because onCreateView reads "table-type" from the arguments
     * and fails if there are none.
     */
    public static TableFragment newInstance(int type) {
        TableFragment fragment = new TableFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("table-type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        tableType = getArguments().getInt("table-type");
        return inflateAndBind(R.layout.fragment_table, inflater, container);
    }

    @Override
    protected void initViews() {
        // The empty view consumes every touch, since its listener returns true, so taps on it
        // don't reach views below.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.emptyview4list, null);
        emptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
        tv_msg.setText("当前列表暂时没有数据！");
        pull_grid_table.setEmptyView(emptyView);
        gridView = pull_grid_table.getRefreshableView();

        gridView.setHorizontalSpacing(7); //设置表格之间的间距
        gridView.setVerticalSpacing(7);

        pull_grid_table.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down restarts page 1 and the one-minute timer; pull-up appends the next
                // page.
                if (pull_grid_table.isHeaderRefreshing()) { //下拉
                    startAutoRefresh(1, pageSize, 1);
                } else if (pull_grid_table.isFooterRefreshing()) {//上拉
                    if (hasNext) {
                        loadTables(pageIndex, pageSize, 2);
                    } else {
                        pull_grid_table.onRefreshComplete();
                    }
                }
            }
        });

        adapter = new TableGridAdapter(tables, getContext(), gridView, tableType);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onTableClick(position);
            }
        });

        if (tables.size() == 0) pull_grid_table.setRefreshingOnlyPULL_DOWN(true);

        // The popup and its list view are built once, but each click sets a new CategoryAdapter so
        // it shows the current tablesByType and selection.
        mFab.setOnClickListener(view -> {
            if(listPopup == null) {
                listPopup = new ContentPopupWindow(getActivity(), R.layout.fragment_table_listview);
                popupListView = (ListView) listPopup.getContentView().findViewById(R.id.lv_download);
            }
            CategoryAdapter categoryAdapter = new CategoryAdapter(tablesByType);
            popupListView.setAdapter(categoryAdapter);
            listPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        });
    }

    /**
     * Called only when the host is MainActivity. It installs that activity's search menu and
     * filters on every text change, while submit returns false and adds nothing.
     */
    private void setupSearchView() {
        ((MainActivity) getActivity()).setMenu(R.menu.order_list_menu, null);
        searchView = (SearchView) ((MainActivity) getActivity()).findMenuItem(R.id.search).getActionView();

        searchView.setQueryHint("请输入搜索内容");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                filterTables(newText);
                return false;
            }
        });
    }

    private void filterTables(String newText) {
        List<Table> tempTables = new ArrayList();
        // Matching is a case-sensitive substring test on each name's pinyin abbreviation, so a
        // query must match part of that abbreviation exactly.
        if (!TextUtils.isEmpty(newText)) {
            for (Table table : tables) {
                if (AppUtils.toPinyinAbbr(table.getName()).contains(newText)) {
                    tempTables.add(table);
                }
            }
            if (!tempTables.isEmpty()) {
                adapter.setData(tempTables);
                adapter.notifyDataSetChanged();
            } else {
                // No match empties the grid so the empty view shows.
                adapter.setData(tempTables);
                adapter.notifyDataSetChanged();
            }
        } else if (adapter != null) {
            // An empty query shows the full list again.
            adapter.setData(tables);
            adapter.notifyDataSetChanged();
        }
    }

    protected void onTableClick(int position) {
        // position indexes the adapter's current list, which search or a chosen category may have
        // narrowed, not tables.
        List data = adapter.getData();
        // tableType 0 always opens table info. Other types route by status, and statuses outside 1
        // to 5 do nothing.
        if (tableType == 0) {
            Intent intent = new Intent(getActivity(), TableInfoActivity.class);
            intent.putExtra("tableInfo", (Serializable) data.get(position));
            intent.putExtra("table", (Serializable) data.get(position));
            getActivity().startActivity(intent);
        } else {
            if (((Table) data.get(position)).getStatus() == 1) {
                Intent intent = new Intent(getActivity(), OrderNumberActivity.class);
                intent.putExtra("order", 1);
                intent.putExtra("position", position);
                intent.putExtra("table", (Serializable) data.get(position));
                getActivity().startActivity(intent);
            } else if (((Table) data.get(position)).getStatus() == 2 || ((Table) data.get(position)).getStatus() == 3) {
                Intent intent;
                // A status 2 or 3 table with no meal count goes to order-number entry with order
                // 2; otherwise it goes straight to the cart with its name, count and id.
                if (((Table) data.get(position)).getNumberofmeals() <= 0) {
                    intent = new Intent(getActivity(), OrderNumberActivity.class);
                    intent.putExtra("order", 2);
                    intent.putExtra("position", position);
                } else {
                    intent = new Intent(getActivity(), ShoppingCartActivity.class);
                    intent.putExtra("key-table-name", ((Table) data.get(position)).getName());
                    intent.putExtra("key-tea", ((Table) data.get(position)).getNumberofmeals());
                    intent.putExtra("key-table-id", ((Table) data.get(position)).getIds());
                }
                intent.putExtra("table", (Serializable) data.get(position));
                getActivity().startActivity(intent);
            } else if (((Table) data.get(position)).getStatus() == 4) {
                Toast.makeText(getActivity(), "请先解除预订", Toast.LENGTH_SHORT).show();
            } else if (((Table) data.get(position)).getStatus() == 5) {
                Toast.makeText(getActivity(), "请先清桌", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * mode 1 replaces the grid with the page and mode 2 appends it. Either way the grid ends up
     * showing the "全部" list rebuilt here.
     */
    private void loadTables(int pageIndex, int pageSize, int mode) {
        String tableids = getContext().getSharedPreferences("tableconfig", Context.MODE_PRIVATE).getString("tableids", "");
        addDisposable(DataProvider.getLocalDataSource()
                .getTableList(tableids, 0, pageIndex, pageSize)
                .doOnError((Consumer<Throwable>) e -> pull_grid_table.onRefreshComplete())
                .subscribe(tableListBean -> {
                    pull_grid_table.onRefreshComplete();
                    adapter.setData(tables); // a load refills the full list; the search is applied again below
                    selectedIndex = 0;
                    this.tableListBean = tableListBean;
                    hasNext = this.tableListBean.isHasNext();
                    tablesByType = new HashMap<String, List<Table>>();
                    List list = this.tableListBean.getList();
                    // The next pull-up asks for the page after this one; loading page 1 sets it to
                    // 2.
                    TableFragment.this.pageIndex = pageIndex + 1;
                    if (mode == 1) {
                        adapter.replaceData(list);
                    } else if (mode == 2) {
                        adapter.addData(list);
                    }
                    adapter.notifyDataSetChanged();
                    List<Table> temp;

                    // Page 1 groups what the adapter now holds, while later pages are appended to
                    // allTables and all of it is regrouped.
                    if (pageIndex == 1) {
                        temp = adapter.getData();
                    } else {
                        for (int i = 0; i < list.size(); i++) {
                            allTables.add(list.get(i));
                        }
                        temp = allTables;
                    }
                    // The first pass maps every type to one shared list holding all tables, and
                    // the next loop replaces each entry with only that type's tables. For example,
                    // [A:x, B:y, C:x] gives {x:[A,B,C], y:[A,B,C]} and then {x:[A,C], y:[B]}.
                    List<Table> itemTemp = new ArrayList<>();
                    for (int i = 0; i < temp.size(); i++) {
                        itemTemp.add(temp.get(i));
                        tablesByType.put(temp.get(i).getType(), itemTemp);
                    }
                    Object[] tableTypes = tablesByType.keySet().toArray();

                    for (int i = 0; i < tableTypes.length; i++) {
                        List<Table> tempOfTable = new ArrayList<>();
                        List<Table> tableList = tablesByType.get(tableTypes[i]);
                        for (int j = 0; j < tableList.size(); j++) {
                            if (tableList.get(j).getType().equals(tableTypes[i]))
                                tempOfTable.add(tableList.get(j));
                        }
                        tablesByType.put(tableTypes[i].toString(), tempOfTable);
                    }
                    // On page 1, allTables becomes the groups laid end to end in key order; with
                    // the example above that is [A, C, B] or [B, A, C], depending on HashMap
                    // order.
                    if (pageIndex == 1) {
                        allTables = new ArrayList<Table>();
                        for (int i = 0; i < tablesByType.size(); i++) {
                            for (int j = 0; j < tablesByType.get(tableTypes[i].toString()).size(); j++) {
                                allTables.add(tablesByType.get(tableTypes[i].toString()).get(j));
                            }
                        }
                    }
                    // Added after grouping, so "全部" stays out of the loops above and appears in
                    // the popup as one more category.
                    tablesByType.put("全部", allTables);
                    if (mode == 1) {
                        adapter.replaceData(tablesByType.get("全部"));
                    } else if (mode == 2) {
                        adapter.replaceData(tablesByType.get("全部"));
                    }
                    adapter.notifyDataSetChanged();
                    // Pull-down loads and the first load stamp the last-update time; later appends
                    // do not.
                    if (mode == 1 || firstLoad) {
                        firstLoad = false;
                        pull_grid_table.setLastUpdateTime(System.currentTimeMillis());
                    }
                    pull_grid_table.setNoMore(!hasNext);
                    // Reapplies any active search, since the adapter was just filled with the
                    // unfiltered list.
                    if (searchView != null) filterTables(searchView.getQuery().toString());
                } , new ErrorConsumer<Throwable>(getContext()) {
                    @Override
                    protected void onSessionExpired() {
                        super.onSessionExpired();
                        hasError = true;
                        disposables.clear();
                    }
                }));

    }

    /**
     * Clearing first cancels any pending load and the previous timer, so only one timer runs. The
     * load then runs now and on each minute tick with the same arguments, so the page-1, mode-1
     * cycle replaces any appended pages on every tick.
     */
    private void startAutoRefresh(int page, int pageSize, int mode) {
        disposables.clear();
        loadTables(page, pageSize, mode);
        // Ticks arrive on an io scheduler thread and call loadTables from there.
        addDisposable(Observable.interval(1, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(aLong -> loadTables(page, pageSize, mode)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasError)
            startAutoRefresh(1, pageSize, 1);
        if (getActivity() instanceof MainActivity) {
            setupSearchView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the listener stops query changes from filtering while paused; setupSearchView
        // installs a new one on resume.
        if (searchView != null) {
            searchView.setOnQueryTextListener(null);
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).clearMenu();
        }
    }

    /**
     * Popup list of category names, one row per key of the given map. A row position is mapped to
     * its key through keySet().toArray(), relying on the same iteration order on every call.
     */
    class CategoryAdapter extends BaseAdapter {

        /**
         * Copy taken when the adapter is created, that is, each time the popup opens; row colours
         * are compared against this copy.
         */
        int selectedIndex = TableFragment.this.selectedIndex;
        Map<String, List<Table>> categories = new HashMap();

        public CategoryAdapter(Map<String, List<Table>> stringListMap) {
            categories = stringListMap;
        }

        @Override
        public int getCount() {
            // The map is null before the first load, which shows as an empty list.
            return (categories != null ? categories.size() : 0);
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = View.inflate(getActivity(), R.layout.emptyview4list, null);
            TextView textView = (TextView) view.findViewById(R.id.tv_msg);
            textView.setText(categories.keySet().toArray()[position].toString());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows that category in the grid until the next load, including the
                    // one-minute reload, puts the "全部" list back.
                    TableFragment.this.selectedIndex = position;
                    Object[] tableTypes = categories.keySet().toArray();
                    adapter.replaceData(categories.get(tableTypes[position].toString()));
                    adapter.notifyDataSetChanged();
                    listPopup.dismiss();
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
}
