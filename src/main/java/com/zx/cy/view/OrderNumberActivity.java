/*
 * Shows a table's name next to a number field for the diner count, then marks the table in local
 * storage and opens the shopping cart. The launching intent must carry a Table under "table" plus
 * "order" and "position" ints. onCreate hands these, the field and two mode constants to
 * NumberKeyboardHelper, and submitOrder is the public step that records the status and moves on.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.Table;
import com.zx.cy.data.DataProvider;
import com.pos.network.ErrorHandlingObserver;
import com.zx.cy.util.NumberKeyboardHelper;
import com.zx.cy.view.shoppingcart.ShoppingCartActivity;

//点餐输入人数
public class OrderNumberActivity extends BaseActivity {

    EditText numberEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_numble);
        numberEditText = findViewById(R.id.order_numbler_et);
        TextView table_num = findViewById(R.id.table_numble_tx);
        Log.e("OrderNun","onCreate");

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // getExtras returns null when the intent has no extras, so launching without them makes
        // this line throw.
        Table table = (Table) bundle.get("table");
        int order = bundle.getInt("order");
        int position=bundle.getInt("position");
        table_num.setText(table.getName().toString());
        new NumberKeyboardHelper(this, this,
                numberEditText, NumberKeyboardHelper.TYPE_NUMBER, table, NumberKeyboardHelper.DONE_SUBMIT_COUNT, order,position);
    }

    public void submitOrder(Table table){
        // Only a completed update opens the cart and finishes this screen. Failures go to
        // ErrorHandlingObserver, and the screen stays.
        addDisposable(DataProvider.getLocalDataSource().updateTableStatus(table.getIds(), 2)
                .subscribeWith(new ErrorHandlingObserver(this) {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(OrderNumberActivity.this, ShoppingCartActivity.class);
                        intent.putExtra("key-table-name", table.getName());
                        intent.putExtra("key-tea",table.getNumberofmeals());
                        intent.putExtra("key-table-id", table.getIds());
                        startActivity(intent);
                        finish();
                    }
                }));

    }



}
