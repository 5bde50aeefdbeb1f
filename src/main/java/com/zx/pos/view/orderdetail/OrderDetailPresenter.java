/*
 * Drives the order-detail screen: it fetches one order from the remote API, reorders its records
 * for display, and sends server-side edits to it, such as transfers, cancelling, checkout, count
 * changes, owner changes, merges, restores, deletes and tea-fee updates. Almost every edit reloads
 * the order through loadOrder when it completes. The shared order field is set only by loadOrder
 * and is read by nearly every other method, so an order must be loaded before they run. onConfirm
 * creates the printer and the disposable container, and both are used by later calls.
 * loadTableList and filterTables build the table lists that the view shows when records are moved
 * to another table.
 */
package com.zx.pos.view.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.Table;
import com.zx.cy.data.DataProvider;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorConsumer;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.ErrorHandlingObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.Sha1Util;
import com.zx.cy.util.TextValidator;
import com.zx.cy.util.ThreadPoolManager;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.FoodDetailsActivity;
import com.zx.cy.view.pay.PayActivity;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailPresenter implements OrderDetailContract.OrderDetailView {

    private Context context;
    /**
     * Created in onConfirm; printBill and settleOrder call isConnected on it, so onConfirm must
     * run before them.
     */
    private Printer printHelper;
    private OrderDetailContract.OrderDetailCallback view;
    private Order order;
    /**
     * Holds only the records that loadOrder found deleted; the active records go back into order
     * instead.
     */
    private ArrayList<OrderRecord> records;
    /**
     * Filled by loadTableList with every table except the order's own table and tables whose
     * status is 4 or more; filterTables searches this list.
     */
    private List<Table> tables;
    /**
     * The same tables split into runs of equal type; getTablesOfGroup indexes into this list.
     */
    private List<TableGroup> tableGroups;
    /**
     * Dereferenced by addDisposable, so every request needs onConfirm to have run first; after
     * onCancel disposes it, RxJava disposes anything added later at once until onConfirm replaces
     * it.
     */
    private CompositeDisposable compositeDisposable;

    public OrderDetailPresenter(Context context, OrderDetailContract.OrderDetailCallback view) {
        this.context = context;
        this.view = view;
    }

    public void addDisposable(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    public void onConfirm() {
        // A disposed CompositeDisposable cannot take new work, so each confirm starts with a fresh
        // one.
        compositeDisposable = new CompositeDisposable();
        printHelper = ComponentFactory.createService();
        printHelper.printTest(context);
    }

    @Override
    public void onCancel() {
        // In-flight requests are cut off first, so their callbacks cannot reach the view after the
        // checkout print starts.
        compositeDisposable.dispose();
        printHelper.printCheckout(context);
    }

    public void refreshRecords() {
        // Passes the deleted records kept by the last loadOrder, not the active ones.
        view.showRecords(records, order.getStatus());
    }

    public void loadOrder(String oid) {
        addDisposable(DataProvider.getRemoteApi().getOrder(oid)
                .subscribeWith(new ErrorHandlingDisposableObserver(context){

                    @Override
                    public void onNext(Object object) {
                        handleOrder((Order) object);
                    }

                    public void handleOrder(Order value){
                        order = value;
                        List<OrderRecord> orderRecordList = new ArrayList<>();
                        records = new ArrayList<>();

                        // Deleted records go to the records field; all others go into a new list
                        // that replaces the order's records.
                        for (OrderRecord record : order.getRecords()) {
                            // 未取消的记录
                            if (record.getCurrentStatus() != OrderRecord.Status.deleted.value()) {
                                // 计价菜标志
                                boolean priceByWeight = false;
                                // 待制作标志
                                boolean pending = false;

                                /* 计价菜未称重 */
                                if (record.getPriceMode() == 1 && record.getDcountSetted() == 0) {
                                    priceByWeight = true;
                                }
                                /* 处理有配菜的套餐 */
                                if (record.getFoodMode() == 2) {
                                    for (OrderRecord.Material material : record.getMaterials()) {
                                        if (material.getPriceMode() == 1 && material.getWeighed() == 0) {
                                            priceByWeight = true;
                                            break;
                                        }
                                    }
                                }
                                /* 待制作 */
                                if (record.getCurrentStatus() == 1) {
                                    pending = true;
                                }
                                // 未称重或待制作的记录排在前面
                                if (priceByWeight || pending) {
                                    orderRecordList.add(0, record);
                                } else {
                                    orderRecordList.add(record);
                                }
                            } else {
                                records.add(record);
                            }
                        }
                        // From here on, positions passed to hasNoWeight, isRecordQualified and
                        // editRecord refer to this filtered and reordered list.
                        order.setRecords(orderRecordList);
                        view.showOrder(order);
                    }
                }));
    }

    public void transferOrder(String name, String tid, String pair_admin, String pwd) {
        // The admin name and password are joined with "@" and hashed to hex SHA-1, so "a" and "b"
        // are sent as the hash of "a@b" and the raw password is never passed on.
        String pwdEncrypted = Sha1Util.sha1Hex(pair_admin + "@" + pwd);
        addDisposable(ApiClient.getInstance().getApi().handsel(order.getIds(), name, tid, Global.user.getUserID(), pair_admin, pwdEncrypted)
                .compose(new IoMainTransformer<>())
                .subscribe(result -> loadOrder(order.getIds()),
                new ErrorConsumer<Throwable>(context){
                    @Override
                    protected void onErrorCode(int code) {
                        // An error reported with a code hands name and tid back to the view
                        // through showPair; a success reloads the order.
                        view.showPair(name, tid);
                    }
                }));
    }

    public void printBill() {
        // Type is 3 when the printer is connected and 2 otherwise; handlePrintInfo checks the
        // connection again when the response arrives, so a printer that drops in between is not
        // printed to.
        int type = printHelper.isConnected() ? 3 : 2;
        addDisposable(DataProvider.getRemoteApi().getPrintInfo(order.getIds(), 1, type)
                .subscribeWith(new ErrorHandlingDisposableObserver(context){
                    @Override
                    public void onNext(Object object) {
                        handlePrintInfo((PrintInfo) object);
                    }

                    public void handlePrintInfo(PrintInfo PrintInfo) {
                        if (printHelper.isConnected()) {
                            PrintInfo.PrintData printData = PrintInfo.getPrintData();
                            if (printData != null) {
                                printData.setPrintPrice(true);
                                AppUtils.sortOrderRecords(printData);
                                // Printing runs on a pool thread with prices enabled and records
                                // sorted, so the callback thread is not blocked.
                                ThreadPoolManager.getInstance().execute(() -> printHelper.printInfo(context, printData));
                            }
                        }
                        // Called whether or not anything was printed.
                        view.onLoadStart();
                    }
                }));
    }

    public void cancelPendingOrder() {
        addDisposable(DataProvider.getRemoteApi().cancelOrder(order.getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void assignMeals(String[] rids, String employees, Table table, int number, boolean ignore) {
        // Transfers when the target table's status is 2 or 3, or when ignore is true; for example,
        // status 4 with ignore false does nothing at all.
        if ((table.getStatus() > 1 && table.getStatus() < 4) || ignore) {
            int numbers = number;
            // A number of 0 falls back to the target table's own number of meals.
            if (number == 0) {
                numbers = table.getNumberofmeals();
            }
            addDisposable(DataProvider.getRemoteApi().transferRecords(rids, order.getTableIds(), table.getIds(), numbers, Global.store.getPtuser_ids())
                    .subscribeWith(new ErrorHandlingObserver(context){
                        @Override
                        public void onComplete() {
                            loadOrder(order.getIds());
                            view.onLoadStart();
                        }
                    }));
        } else if (table.getStatus() == 1) {
            // For status 1 the arguments go back to view.showTable; a later call with ignore true
            // transfers regardless of status.
            view.showTable(rids, employees, table);
        }
    }

    public void loadTableList(String areaID, int index, int size) {
        // Read from the local data source with a fixed 0 as the second argument; index and size
        // page through the result.
        addDisposable(DataProvider.getLocalDataSource().getTableList(areaID, 0, index, size)
                .subscribe(bean -> {
                    tables = new ArrayList<>();
                    tableGroups = new ArrayList<>();
                    List<Table> children = null;
                    TableGroup group = new TableGroup();
                    String type = "";

                    for (Table table : bean.getList()) {
                        if (!order.getTableIds().equals(table.getIds()) && table.getStatus() < 4) {
                            tables.add(table);
                            // Groups are runs of consecutive equal types, so the types A, A, B, A
                            // give three groups: A with 2 tables, B with 1 and A with 1.
                            if (!type.equals(table.getType())) {
                                type = table.getType();
                                children = new ArrayList<>();
                                group.setType(table.getType());
                                group.setTables(children);
                                tableGroups.add(group);
                                // The filled group is already in tableGroups; children still
                                // points at its list, so later tables of the same run are appended
                                // to it.
                                group = new TableGroup();
                            }
                            children.add(table);
                        }
                    }
                    view.showItems(tableGroups);
                }, new ErrorConsumer<Throwable>(context)));
    }

    public List<Table> getTablesOfGroup(int group) {
        // Valid only after loadTableList has run; group is an index into the groups last sent to
        // showItems.
        return tableGroups.get(group).getTables();
    }

    public int getOrderStatus() {
        return order.getStatus();
    }

    public void refreshTeaPrompt() {
        // An order with 0 meals gets onLoadEnd; any other count gets onSubmitStart.
        if (order.getNumberofmeals() == 0) {
            view.onLoadEnd();
        } else {
            view.onSubmitStart();
        }
    }

    public void settleOrder(int[] ways) {
        // The server is told whether the app will print (1) or not (0).
        int printFlag = printHelper.isConnected() ? 1 : 0;

        // Only the first payment way is sent, so ways must hold at least one element.
        addDisposable(DataProvider.getRemoteApi().checkout(order.getIds(), printFlag, ways[0])
                .doOnComplete(() -> {
                    view.onFinish();
                    loadOrder(order.getIds());
                    view.onLoadStart();
                })
                .subscribeWith(new ErrorHandlingDisposableObserver(context) {
                    @Override
                    public void onNext(Object object) {
                        handlePrintInfo((PrintInfo) object);
                    }

                    public void handlePrintInfo(PrintInfo PrintInfo) {
                        // 打印机已连接时打印一张带价格的单据
                        if (printHelper.isConnected()) {
                            PrintInfo.PrintData printData = PrintInfo.getPrintData();
                            if (printData != null) {
                                printData.setPrintPrice(true);
                                AppUtils.sortOrderRecords(printData);
                                ThreadPoolManager.getInstance().execute(() -> printHelper.printInfo(context, printData));
                            }
                        }
                    }
                }));
    }

    public boolean hasNoWeight(int index) {
        // A record counts as unweighed when dcount is zero or negative.
        return order.getRecords().get(index).getDcount() <= 0.0;
    }

    public boolean isRecordQualified(int ret, int ans, double discount) {
        // Unweighed records are checked on count alone; weighed ones need count >= ans and dcount
        // >= discount. For example, count 3 with dcount 0 and ans 2 gives true.
        if (order.getRecords().get(ret).getDcount() <= 0.0) {
            if (order.getRecords().get(ret).getCount() >= ans)
                return true;
        } else {
            if (order.getRecords().get(ret).getCount() >= ans &&
                    order.getRecords().get(ret).getDcount() >= discount)
                return true;
        }
        return false;
    }

    public void updateRecordCounts(Map<String, OrderDetailAdapter.DeleteRecord> map, String remark) {
        Map params = new HashMap();
        Object[] keys = map.keySet().toArray();
        OrderRecord record = null;

        // Keys are indexed by i, so each record's four parameters share one index in the form
        // names.
        for (int i = 0; i < map.size(); i++) {
            // Linear search of the order's current records for the one whose ids match the key.
            for (OrderRecord r : order.getRecords()) {
                if (r.getIds().equals(keys[i])) {
                    record = r;
                    break;
                }
            }
            int count = 0;
            double dcount = 0D;
            if (map.get(record.getIds()).count != 0) {
                count = map.get(record.getIds()).count;
            }
            if (map.get(record.getIds()).dcount != 0) {
                dcount = map.get(record.getIds()).dcount;
            }

            // For i 0 with count 2 and dcount 1.5, the keys are "orderrecordList[0].count" = "2"
            // and "orderrecordList[0].dcount" = "1.5"; a zero dcount is sent as "0.0".
            params.put("orderrecordList" + "[" + i + "]" + ".count", "" + count);
            params.put("orderrecordList" + "[" + i + "]" + ".dcount", "" + dcount);
            params.put("orderrecordList" + "[" + i + "]" + ".ids", record.getIds());
            params.put("orderrecordList" + "[" + i + "]" + ".order_ids", record.getOrderIds());
        }

        addDisposable(DataProvider.getRemoteApi().updateRecordCounts(params, order.getIds(), remark)
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        view.onSubmitEnd();
                        view.onRefresh();
                        view.onCancel();
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void changeOwner(String owner, String ownerPwd, String recordorderIds) {
        // The owner is rewritten and the password hashed only when both are non-empty; otherwise
        // both are sent as given.
        if (!owner.equals("") && !ownerPwd.equals("")) {
            String[] str = Global.user.getUserName().split(":");
            if (!"".equals(str[0]) && !str[0].equals(owner)) { //服务员工号
                // For example, with user name "12:abc" and owner "34", owner becomes "12:34"; if
                // owner is already "12", it stays unchanged.
                owner = str[0] + (TextValidator.isBlank(owner) ? "" : (":" + owner));//服务员工号:点单员工号
            }
            // The hash uses the possibly combined owner, so "12:34" with password p is sent as the
            // hash of "12:34@p".
            ownerPwd = Sha1Util.sha1Hex(owner + "@" + ownerPwd);
        }

        addDisposable(ApiClient.getInstance().getApi().getHandseller(Global.user.getUserID(), owner, ownerPwd)
                .compose(new IoMainTransformer<>())
                .map(result -> (String) result.data)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object object) {
                        // On success the records are regrouped; an error with a code passes the
                        // record ids to view.showMessage instead.
                        handleResult((String) object);
                    }

                    public void handleResult(String result){
                        changeRecordGroup(recordorderIds);
                    }
                    }, new ErrorConsumer<Throwable>(context) {
                    @Override
                    protected void onErrorCode(int code) {
                        view.showMessage(recordorderIds);
                    }
        }));
    }

    public void changeRecordGroup(String rids) {
        addDisposable(DataProvider.getRemoteApi().changeRecordGroup(rids, order.getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void mergeOrderRecords(String orderIds, String recordIds, String remark) {
        addDisposable(DataProvider.getRemoteApi().mergeOrderRecords(orderIds, recordIds, remark)
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        // Reloads the orderIds argument, not the currently held order.
                        loadOrder(orderIds);
                        view.onCancel();
                        view.onLoadStart();
                    }
                }));
    }

    public void restoreRecords(List<String> recordIds) {
        // The ids list is copied into an array for the API, keeping the same order.
        String[] rids = recordIds.toArray(new String[recordIds.size()]);
        addDisposable(DataProvider.getRemoteApi().restoreRecords(rids, order.getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void updateDishes(List<String> recordIds, int count, boolean gift) {
        String[] rids = recordIds.toArray(new String[recordIds.size()]);
        addDisposable(DataProvider.getRemoteApi().updateDishes(rids, order.getIds(), count, gift)
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void deleteRecords(List<String> records) {
        String[] rids = records.toArray(new String[records.size()]);
        addDisposable(DataProvider.getRemoteApi().deleteRecords(rids, order.getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public List<Table> filterTables(String filter) {
        List<Table> result = new ArrayList<>();
        if (!filter.equals("")) {
            for (Table table : tables) {
                // Matches when the table name's pinyin abbreviation contains the filter; contains
                // is case-sensitive.
                if (AppUtils.toPinyinAbbr(table.getName()).contains(filter)) {
                    result.add(table);
                }
            }
        } else {
            // An empty filter returns the tables field itself, so a caller that changes the result
            // changes that list.
            result = tables;
        }
        return result;
    }

    public void updateTeaFee(int num) {
        addDisposable(DataProvider.getRemoteApi().updateTeaFee(num, Double.valueOf(order.getFeeofteasite()), order.getTableIds(), order.getIds())
                .subscribeWith(new ErrorHandlingObserver(context){
                    @Override
                    public void onComplete() {
                        loadOrder(order.getIds());
                        view.onLoadStart();
                    }
                }));
    }

    public void showPriceAdjust() {
        double discount = order.getDiscount();
        double tailCut = order.getTailCut();
        double coupon = order.getHandselAmount();
        double thirdPartyCoupon = order.getFreeAmount();
        view.showAmounts(discount, tailCut, coupon, thirdPartyCoupon);
    }

    public void editRecord(int position) {
        OrderRecord record = order.getRecords().get(position);
        // Orders with status 5 or above are locked, and deleted records get the same toast.
        if (order.getStatus() < 5) {
            if (record.getCurrentStatus() == OrderRecord.Status.deleted.value()) {
                Toast.makeText(context, "当前状态不可修改", Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(context, FoodDetailsActivity.class);
                // The record object is put in the Intent as an extra, to be read by
                // FoodDetailsActivity.
                intent.putExtra("record", record);
                intent.putExtra("oid", order.getIds());
                intent.putExtra("status", order.getStatus());
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "当前状态不可修改", Toast.LENGTH_SHORT).show();
        }
    }

    public void openPayPage() {
        Intent intent = new Intent(context, PayActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP reuses a PayActivity already in the task and closes the
        // activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("order-id", order.getIds());
        context.startActivity(intent);
    }

    public void openShoppingCart() {
        // The meals check comes first, so an order with 0 meals always gets the toast; a status
        // above 4 does nothing.
        if ((order.getNumberofmeals() == 0)) {
            ToastUtil.show(context, "请设置茶位后再加菜");
        } else if (order.getStatus() <= 4) {
            Intent intent = new Intent(context, ShoppingCartActivity.class);
            intent.putExtra("key-table-name", order.getTableName());
            intent.putExtra("key-tea", order.getNumberofmeals());
            intent.putExtra("key-table-id", order.getTableIds());
            context.startActivity(intent);
        }
    }
}
