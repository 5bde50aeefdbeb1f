/*
 * Shows one table's details, received as a Table extra, and runs table actions against the local
 * data source: refreshing, opening, clearing and changing the table, and listing or cancelling its
 * bookings. Each action subscribes to a DataProvider call and registers the subscription through
 * addDisposable. Success handlers then update the shared table object, the status text or the open
 * dialog. tableDialog is shared by the bookings query and the change-table picker. The tables and
 * bookings fields hold the latest loaded lists that the adapters and swipe handler index into. A
 * status refresh disables the action views until a new status value arrives.
 */
package com.zx.cy.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zx.menu.R;
import com.zx.cy.adapter.BookInfoAdapter;
import com.zx.cy.bean.BookInfo;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Table;
import com.zx.cy.data.DataProvider;
import com.zx.cy.util.ToastUtil;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;

import java.util.List;

public class TableInfoActivity extends BaseActivity
{
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.table_type)
    protected TextView table_type;
    @BindView(R.id.rl_erweima)
    protected RelativeLayout rl_erweima;
    @BindView(R.id.ll_table_status)
    protected RelativeLayout ll_table_status;
    @BindView(R.id.table_status)
    protected TextView table_status;
    @BindView(R.id.table_p_maxnum)
    protected TextView table_p_maxnum;
    @BindView(R.id.rl_order_list)
    protected View rl_order_list;
    @BindView(R.id.rl_order_history_list)
    protected View rl_order_history_list;
    @BindView(R.id.ll_jiezhang)
    protected View ll_jiezhang;
    @BindView(R.id.ll_qingzhuo)
    protected View ll_qingzhuo;
    @BindView(R.id.ll_kaizhuo)
    protected View ll_kaizhuo;
    @BindView(R.id.ll_huanzhuo)
    protected View ll_huanzhuo;
    @BindView(R.id.ll_chaxun)
    protected View ll_chaxun;

    /**
     * Dialog used by both the bookings query and the change-table picker; the query branch builds
     * a new one on every tap, while showJoinTableDialog reuses whatever this holds.
     */
    private AlertDialog tableDialog;
    private SwipeMenuListView menuListView;
    /**
     * Table shown by this screen; it is read from the extras once and then changed in place as its
     * status changes.
     */
    private Table table;
    private TextView nameView;
    private TextView accommodateView;
    private TextView operationView;
    /**
     * Latest list from loadTableList; TableListAdapter reads this field, not the argument passed
     * to showJoinTableDialog.
     */
    private List<Table> tables;
    /**
     * Id and name of the table picked in the change-table list, handed to changeTable.
     */
    private String selectedTableId;
    private String selectedTableName;
    /**
     * Bookings most recently loaded; the swipe handler uses the row position as an index into this
     * list to pick the booking to cancel.
     */
    private List<BookInfo> bookings;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.table_info_box);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        // On a fresh instance table is null, so this always reads the tableInfo extra; the caller
        // must supply it, because showTableInfo and the title below dereference table.
        if (table == null)
        {
            if (bundle != null)
            {
                table = (Table) bundle.get("tableInfo");
            }
            showTableInfo();
        }

        mToolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });
        mToolbarTitle.setText(table.getName());
    }

    /**
     * Copies type, status text and content level from table into the header views; it needs table
     * set and the views bound.
     */
    private void showTableInfo()
    {
        table_type.setText(table.getType());
        table_status.setText(table.getStatus_s());
        table_p_maxnum.setText(table.getContent_level());
    }

    /**
     * Switches every action view together; used to block further taps while a status refresh is
     * pending.
     */
    public void setButtonsClickable(boolean clickable)
    {
        rl_erweima.setClickable(clickable);
        ll_table_status.setClickable(clickable);
        rl_order_list.setClickable(clickable);
        rl_order_history_list.setClickable(clickable);
        ll_chaxun.setClickable(clickable);
        ll_jiezhang.setClickable(clickable);
        ll_qingzhuo.setClickable(clickable);
        ll_kaizhuo.setClickable(clickable);
        ll_huanzhuo.setClickable(clickable);
    }

    /**
     * Dispatches taps by view id; rl_erweima and ll_jiezhang have no case here, so this method
     * does nothing for them.
     */
    public void onMyClick(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_order_list:
                // The type value, 1 or 2, travels to OrderListActivity as key-type and tells the
                // two order list entries apart.
                openOrderList(1);
                break;
            case R.id.rl_order_history_list:
                openOrderList(2);
                break;

            case R.id.ll_table_status:
                // The buttons stay disabled until refreshTableStatus delivers a status and
                // updateStatus enables them again.
                setButtonsClickable(false);
                refreshTableStatus(table.getIds());
                break;
            case R.id.ll_chaxun:
                // The dialog is shown before its content is replaced, because the window content
                // set earlier would be overwritten when show first builds the dialog.
                tableDialog = new AlertDialog.Builder(TableInfoActivity.this).create();
                tableDialog.setView(new EditText(TableInfoActivity.this));
                tableDialog.show();//显示一个空窗口
                Window window = tableDialog.getWindow();
                tableDialog.setCanceledOnTouchOutside(false);

                window.setContentView(R.layout.table_inquire);

                // These views are looked up on the dialog because they belong to the table_inquire
                // layout, not to the activity's content.
                menuListView = (SwipeMenuListView) tableDialog.findViewById(R.id.inquire_list);
                TextView inquire_no=(TextView)tableDialog.findViewById(R.id.inquire_no);
                //设置dialog的宽度
                DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
                int width=d.widthPixels;
                int height=d.heightPixels;
                WindowManager.LayoutParams p = tableDialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // Example: a 1080 px wide screen gives 1080 / 1.1 = 981.8, and the int cast
                // truncates it to 981 px.
                p.width = (int) (width/1.1); //宽度设置为屏幕宽度除以1.1
                tableDialog.getWindow().setAttributes(p);
                View emptyView = LayoutInflater.from(TableInfoActivity.this).inflate(R.layout.emptyview4list, null);
                // Consumes every touch on the empty view so taps on it don't pass through to views
                // beneath.
                emptyView.setOnTouchListener(new View.OnTouchListener()
                {
                    @Override
                    public boolean onTouch(View v, MotionEvent event)
                    {
                        return true;
                    }
                });
                TextView tv_msg = (TextView) emptyView.findViewById(R.id.tv_msg);
                tv_msg.setText("当前列表暂时没有数据！");

                // The list shows the empty view (put beside it) by itself whenever the loaded
                // bookings are empty.
                loadBookings(table.getIds());
                // The empty view is inserted right after the list in the same parent, since
                // setEmptyView only toggles visibility and needs the view already in the
                // hierarchy.
                ViewGroup listParent = (ViewGroup) menuListView.getParent();
                listParent.addView(emptyView, listParent.indexOfChild(menuListView) + 1);
                menuListView.setEmptyView(emptyView);

                // create a MenuCreator
                SwipeMenuCreator creator = new SwipeMenuCreator()
                {

                    @Override
                    public void create(SwipeMenu menu)
                    {
                        // Each row gets a single swipe action, and that action cancels the row's
                        // booking.
                        SwipeMenuItem deleteItem = new SwipeMenuItem(
                                getApplicationContext());
                        deleteItem.setBackground(new ColorDrawable(Color.rgb(
                                0xDD, 0x52, 0x4D)));
                        deleteItem.setWidth(90);
                        // set item title
                        deleteItem.setTitle("解除预定");
                        deleteItem.setTitleSize(18);
                        deleteItem.setTitleColor(Color.WHITE);
                        menu.addMenuItem(deleteItem);
                    }
                };
                // set creator
                menuListView.setMenuCreator(creator);


                menuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener()
                {
                    @Override
                    public boolean onMenuItemClick(int position, SwipeMenu menu, int index)
                    {
                        // position indexes bookings as last loaded, and the table ids come from
                        // the first booking in that list; cancelBooking reloads the list for those
                        // ids afterwards.
                        String bookingIds=bookings.get(position).getIds();
                        String tableIds=bookings.get(0).getTable_ids();
                        cancelBooking(bookingIds,tableIds);
                        return false;
                    }
                });
                inquire_no.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Dismissing keeps the dialog object in tableDialog, so a later
                        // showJoinTableDialog reuses it.
                        tableDialog.dismiss();
                    }
                });
                break;
            case R.id.ll_qingzhuo:
                // Clearing runs without a status check; on success the local status becomes 1.
                clearTable(table.getIds());
                break;
            case R.id.ll_kaizhuo:
                // Status 2 or 3 blocks opening; any other status opens the table by writing status
                // 2.
                if (table.getStatus() == 2 || table.getStatus() == 3)
                {
                    ToastUtil.showToast(TableInfoActivity.this, "非空桌状态不可开桌");
                }
                else
                {
                    openTable(table.getIds(), 2);
                }

                break;
            case R.id.ll_huanzhuo:
                // Changing table uses the reverse rule: only status 2 or 3 loads the candidate
                // list, and any other status just gets a toast.
                if (table.getStatus() == 2 || table.getStatus() == 3)
                {
                    loadTableList();
                }
                else
                {
                    ToastUtil.showToast(TableInfoActivity.this, "空桌状态不可换桌");
                }

                break;
        }
    }

    /**
     * Shows the change-table picker in tableDialog and creates the dialog only if none exists, so
     * a dialog left by the bookings query has its content swapped for join_table_input. An empty
     * list gets only a toast.
     */
    private void showJoinTableDialog(List<Table> tables)
    {
        if (tables.size() != 0)
        {
            if (tableDialog == null)
            {
                tableDialog = new AlertDialog.Builder(TableInfoActivity.this).create();
                tableDialog.setView(new EditText(TableInfoActivity.this));
                tableDialog.show();//显示一个空窗口
            }
            else
            {
                tableDialog.show();
            }
            Window window = tableDialog.getWindow();

            window.setContentView(R.layout.join_table_input);

            ListView listview = (ListView) tableDialog.findViewById(R.id.table_lisetview);
            // A new adapter is made on each call; it reads the tables field, which loadTableList
            // sets just before calling this method.
            listview.setAdapter(new TableListAdapter());
        }
        else
        {
            ToastUtil.showToast(TableInfoActivity.this, "当前无空桌可换");
        }
    }

    /**
     * Lists the candidate tables from the tables field; tapping a row's operation view starts a
     * change to that table.
     */
    class TableListAdapter extends BaseAdapter
    {

        @Override
        public int getCount()
        {
            // tables must be assigned before this adapter is attached, because the count is read
            // from that field.
            return tables.size();
        }

        @Override
        public Object getItem(int position)
        {
            return tables;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // A fresh row is inflated on every call; convertView is not reused.
            View view = View.inflate(getApplicationContext(), R.layout.jion_table_input_list, null);
            // Row views are local, so the header's table_type and other rows are left alone.
            final TextView table_type = (TextView) view.findViewById(R.id.table_type);
            final TextView nameView = (TextView) view.findViewById(R.id.table_name);
            final TextView accommodateView = (TextView) view.findViewById(R.id.table_accommodate);
            final TextView operationView = (TextView) view.findViewById(R.id.table_operation);

            // Rendering also writes selectedTableName, so it holds the last rendered row's name
            // until a click sets it again.
            selectedTableName = tables.get(position).getName();
            table_type.setText(tables.get(position).getType());
            nameView.setText(selectedTableName);
            accommodateView.setText(tables.get(position).getContent_level());
            operationView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The click reads the row again by position and sends its id and name to
                    // changeTable; the dialog closes only when that call completes.
                    selectedTableId = tables.get(position).getIds();
                    selectedTableName = tables.get(position).getName();
                    table_type.setText(tables.get(position).getType());
                    nameView.setText(selectedTableName);
                    accommodateView.setText(tables.get(position).getContent_level());

                    changeTable(selectedTableId, selectedTableName);
                }
            });
            return view;
        }
    }

    /**
     * Passes the table both as id and name strings and as the Table object itself.
     */
    private void openOrderList(int type)
    {
        Intent orderList = new Intent(TableInfoActivity.this, OrderListActivity.class);
        orderList.putExtra("key-table-id", table.getIds());
        orderList.putExtra("key-table-name", table.getName());
        orderList.putExtra("tableInfo", table);
        orderList.putExtra("key-type", type);
        startActivity(orderList);
    }

    private void loadTableList()
    {
        // Calls getTableList with fixed arguments; the result replaces the tables field and then
        // opens the picker.
        addDisposable(DataProvider.getLocalDataSource().getTableList("", 1, 1, 200)
                .subscribeWith(new ErrorHandlingDisposableObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onNext(Object o)
                    {
                        showTables((ListBean<Table>) o);
                    }

                    public void showTables(ListBean<Table> tables)
                    {
                        TableInfoActivity.this.tables = tables.getList();
                        showJoinTableDialog(TableInfoActivity.this.tables);
                    }

                }));
    }

    /**
     * Fetches the table's current status; when a value arrives, it enables the action views again,
     * stores the status and redraws its text from getStatus_s.
     */
    private void refreshTableStatus(String tableId)
    {
        addDisposable(DataProvider.getLocalDataSource().getTableStatus(tableId)
                .subscribeWith(new ErrorHandlingDisposableObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onNext(Object o)
                    {
                        updateStatus((Integer) o);
                    }

                    public void updateStatus(Integer status)
                    {
                        setButtonsClickable(true);
                        table.setStatus(status);
                        table_status.setText(table.getStatus_s());
                    }
                }));
    }

    /**
     * Writes the new status, then fetches it again with the buttons disabled, so the header shows
     * the stored value rather than the requested one.
     */
    private void openTable(String tableId, int status)
    {
        addDisposable(DataProvider.getLocalDataSource().updateTableStatus(tableId, status)
                .subscribeWith(new ErrorHandlingObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onComplete()
                    {
                        ToastUtil.showToast(TableInfoActivity.this, R.string.hint_open_table);
                        setButtonsClickable(false);
                        refreshTableStatus(table.getIds());
                    }
                }));
    }

    /**
     * After the cancel completes, bookings are reloaded for the same table ids, which puts a fresh
     * adapter on menuListView.
     */
    private void cancelBooking(String bookingIds, String talbeIds)
    {
        addDisposable(DataProvider.getLocalDataSource().cancelBooking(bookingIds, talbeIds)
                .subscribeWith(new ErrorHandlingObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onComplete()
                    {
                        ToastUtil.showToast(TableInfoActivity.this, R.string.hint_cancel_booking);
                        loadBookings(talbeIds);
                    }

                }));
    }

    /**
     * Stores the result in bookings for the swipe handler and sets a new BookInfoAdapter;
     * menuListView must already point at the list in the open query dialog.
     */
    private void loadBookings(String tableId)
    {
        addDisposable(DataProvider.getLocalDataSource().getBookings(tableId)
                .subscribeWith(new ErrorHandlingDisposableObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onNext(Object o)
                    {
                        showBookings((List<BookInfo>) o);
                    }

                    public void showBookings(List<BookInfo> bookings)
                    {
                        TableInfoActivity.this.bookings = bookings;
                        BookInfoAdapter mLMenuAdapter = new BookInfoAdapter(TableInfoActivity.this.bookings, TableInfoActivity.this.getApplicationContext());
                        menuListView.setAdapter(mLMenuAdapter);
                    }

                }));
    }

    /**
     * Moves from this table to the target by sending the source ids, name and rcust ids together
     * with the target's ids and name; on completion it refreshes this table's status and closes
     * the picker.
     */
    private void changeTable(String targetTableIds, String targetTableName)
    {
        addDisposable(DataProvider.getLocalDataSource().changeTable(table.getIds(), table.getName(), table.getRcust_ids(), targetTableIds, targetTableName)
                .subscribeWith(new ErrorHandlingObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onComplete()
                    {
                        ToastUtil.showToast(TableInfoActivity.this, R.string.hint_change_table);
                        setButtonsClickable(false);
                        refreshTableStatus(table.getIds());
                        tableDialog.dismiss();
                    }
                }));
    }

    /**
     * On success the status is set to 1 locally instead of being fetched again, and the buttons
     * stay as they are.
     */
    private void clearTable(String tableId)
    {
        addDisposable(DataProvider.getLocalDataSource().clearTable(tableId)
                .subscribeWith(new ErrorHandlingObserver(TableInfoActivity.this)
                {
                    @Override
                    public void onComplete()
                    {
                        ToastUtil.showToast(TableInfoActivity.this, R.string.hint_clear_table);
                        table.setStatus(1);
                        table_status.setText(table.getStatus_s());
                    }
                }));
    }
}
