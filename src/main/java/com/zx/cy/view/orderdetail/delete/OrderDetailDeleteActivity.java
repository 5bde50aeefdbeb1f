/*
 * Lets the user pick dishes from an order and remove some or all of their quantity. It hosts an
 * OrderDetailFragment and gives it three rules: which rows count as weighed, which rows may be
 * opened for editing, and whether a requested amount is allowed. The confirm button passes the
 * adapter's selected records to the presenter, which sends them to the server and, once the
 * request completes, calls onDeleted to subtract the amounts locally and redraw the list. onResume
 * must run before any submit, because it creates the presenter's disposable container and loads
 * orderRecords, which every callback indexes into.
 */
package com.zx.cy.view.orderdetail.delete;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.FoodDetailsActivity;
import com.zx.pos.view.orderdetail.OrderDetailAdapter;
import com.zx.pos.view.orderdetail.OrderDetailFragment;

import java.util.ArrayList;
import java.util.Map;

/**
 * 菜品删除：订单详情状态控制
 */
public class OrderDetailDeleteActivity extends BaseActivity implements OrderDetailDeleteContract.View2 {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.affirm)
    protected TextView affirm;

    private OrderDetailDeletePresenter presenter;
    private OrderDetailFragment orderDetailFragment;
    private ArrayList<OrderRecord> orderRecords;
    /**
     * Intent key for the record list; the same string is also handed to the fragment as its list
     * type.
     */
    public static String EXTRA_DELETE_TYPE = "order_delete_type";//菜品删除类型
    public static String EXTRA_DELETE_STATUS = "order_delete_status";//订单状态
    /**
     * Read from the intent on each resume; a value of 5 or more blocks every row from being
     * opened.
     */
    private int status;//订单当前状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_delete);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());
        mToolbarTitle.setText(R.string.title_order_delete);
        orderDetailFragment = new OrderDetailFragment();
        affirm.setText(R.string.orderdetail_delete_affirm);
        // The fragment is created and attached before its listeners are set, but each listener
        // only reads orderRecords when it fires, after onResume has filled it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_detele, orderDetailFragment).commit();

        // The presenter has no disposable container yet; onResume creates it through onConfirm.
        presenter = new OrderDetailDeletePresenter(this,this);
        orderDetailFragment.setWeightChecker(new OrderDetailFragment.WeightChecker() {
            @Override
            public boolean hasNoWeight(int position) {
                OrderRecord record = orderRecords.get(position);
                // A row counts as unweighed when its dcount is zero or negative.
                return record.getDcount() <= 0;
            }
        });

        orderDetailFragment.setItemListener(new OrderDetailFragment.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                OrderRecord record = orderRecords.get(position);
                // A row opens FoodDetailsActivity only when status is below 5 and the row is not
                // in the deleted state; both other cases show the same toast.
                if(status < 5){
                    if(record.getCurrentStatus() == OrderRecord.Status.deleted.value()){
                        ToastUtil.show(OrderDetailDeleteActivity.this,"当前状态不可修改");
                    }else{
                        Intent intent = new Intent(OrderDetailDeleteActivity.this,FoodDetailsActivity.class);
                        intent.putExtra("record",record);
                        intent.putExtra("oid",record.getOrderIds());
                        intent.putExtra("status",status);
                        startActivity(intent);
                    }
                }else{
                    ToastUtil.show(OrderDetailDeleteActivity.this,"当前状态不可修改");
                }

            }
        });
        orderDetailFragment.setDeleteListener(new OrderDetailFragment.OnDeleteConfirmListener() {
            @Override
            public boolean onConfirm(int position, int count, double dcount) {
                boolean can;
                OrderRecord record = orderRecords.get(position);
                // The requested count may not exceed the row's count, and a weighed row also
                // checks dcount; e.g. count 3 and dcount 1.5 with a request of 2 and 2.0 gives
                // false.
                if (record.getDcount() <= 0) {
                    if (record.getCount() >= count) {
                        can = true;
                    } else {
                        can = false;
                    }
                } else {
                    if (record.getCount() >= count && record.getDcount() >= dcount) {
                        can = true;
                    } else {
                        can = false;
                    }
                }

                return can;
            }
        });

        affirm.setOnClickListener(v -> {
            Map<String, OrderDetailAdapter.DeleteRecord> selected = orderDetailFragment.adapter.getDeleteRecords();
            if(selected.isEmpty()){
                ToastUtil.show(this, "请选择菜品");
                return;
            }
            String orderIds = "";
            // All rows are taken to share one order id string, so it is read from the first row,
            // and it stays empty when there are no rows.
            if(!orderRecords.isEmpty()){
                orderIds = orderRecords.get(0).getOrderIds();
            }
            presenter.submitDelete(selected, orderIds);

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must come before any submitDelete, or addDisposable would add to a null container.
        presenter.onConfirm();
        Bundle bundle = getIntent().getExtras();
        orderRecords = (ArrayList<OrderRecord>)bundle.get(EXTRA_DELETE_TYPE);
        // Both extras must be present: the cast unboxes the status, and a missing one would fail
        // here.
        status = (int)bundle.get(EXTRA_DELETE_STATUS);
        if(status >= 5){
        }
        orderDetailFragment.setOrderRecords(orderRecords, EXTRA_DELETE_TYPE);
        orderDetailFragment.showCheckAll("delete_food_type");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing drops any pending request, so a reply that arrives while paused never reaches
        // onDeleted.
        presenter.onCancel();
    }

    @Override
    public void onDeleted(Map<String, OrderDetailAdapter.DeleteRecord> deleteRecords) {
        //执行删除逻辑
        if(!orderRecords.isEmpty()){
            ArrayList<OrderRecord> records = new ArrayList<>();
            // records now refers to orderRecords itself, so the removals and setters below change
            // the activity's own list.
            records = orderRecords;
            Object[] key = deleteRecords.keySet().toArray();
            //用key[j]遍历records和deleteRecords
            for (int j = key.length - 1;j >= 0; j--){
                // Both loops run backwards, so removing a row does not shift the rows still to be
                // visited.
                for (int i = records.size()-1;i >= 0; i--){
                    OrderRecord orderRecord = records.get(i);//get返回第i个数组中的值
                    // Keys are the ids the adapter stored, matched against each row's ids string.
                    if(orderRecord.getIds().equals(key[j])){//deleteRecords中，通过key取出来的id和orderRecord.getIds数组当中获取到的id比较
                        if(orderRecord.getDcount() <= 0){
                            //不称重菜品
                            if(orderRecord.getCount() - deleteRecords.get(key[j]).count <= 0){
                                records.remove(orderRecord);//无新记录，直接删除
                            }else{
                                orderRecord.setCount(orderRecord.getCount() - deleteRecords.get(key[j]).count);
                            }
                        }else{
                            //称重菜品
                            if(orderRecord.getCount() - deleteRecords.get(key[j]).count <= 0 &&
                                    orderRecord.getDcount() - deleteRecords.get(key[j]).dcount <=0){
                                // A weighed row is removed only when both count and dcount reach
                                // zero; e.g. count 1, dcount 0.5 minus 1 and 0.2 leaves count 0,
                                // dcount 0.3.
                                records.remove(orderRecord);//无新记录，直接删除
                            }else{
                                orderRecord.setCount(orderRecord.getCount() - deleteRecords.get(key[j]).count);
                                orderRecord.setDcount(orderRecord.getDcount() - deleteRecords.get(key[j]).dcount);
                            }
                        }
                    }
                }
            }
            // Clears the selection before redrawing, so the deleted amounts cannot be submitted
            // again.
            orderDetailFragment.adapter.selectAll(false);
            orderDetailFragment.setOrderRecords(records, EXTRA_DELETE_TYPE);
        }
    }
}
