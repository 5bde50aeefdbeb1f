/*
 * Shows the sale offers for an order and lets the user switch them on or off. The order ids and
 * the sale ids already applied arrive as intent extras. The presenter loads the offers on each
 * resume, and tapping a row asks it to apply or cancel that offer on the server. The server's
 * answer reaches updateSelection, which keeps the comma-joined saleIds string in step and repaints
 * the adapter.
 */
package com.zx.cy.view.pay.discount;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.SalesList;
import com.zx.cy.data.dish.IdListConverter;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.ui.LineDividerDecoration;

import java.util.Collections;
import java.util.List;

public class DiscountActivity extends BaseActivity implements DiscountContract.DiscountView {

    /**
     * Extra keys through which callers pass the comma-joined applied sale ids and the order ids.
     */
    public static String saleIdsKey = "sale_ids";
    public static String orderIdsKey = "order_ids";

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @BindView(R.id.discount_recycle)
    RecyclerView discount_recycle;

    private DiscountPresenter presenter;
    private SalesAdapter adapter;

    private String saleIds;
    private String orderIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.discount);

        ButterKnife.bind(this);

        Intent intent = getIntent();

        saleIds = intent.getStringExtra(saleIdsKey);
        orderIds = intent.getStringExtra(orderIdsKey);

        mToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mToolbarTitle.setText(R.string.title_discount);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        discount_recycle.setLayoutManager(layoutManager);
        discount_recycle.addItemDecoration(new LineDividerDecoration());

        presenter = new DiscountPresenter(this, this, orderIds);
    }

    /**
     * 显示折扣/满减项目
     */
    @Override
    public void showSales(SalesList salesList) {
        // Each load builds a new adapter from the current saleIds, so offers applied earlier on
        // this screen stay highlighted after a reload.
        adapter = new SalesAdapter(salesList.getSales(), saleIds);
        discount_recycle.setAdapter(adapter);
        // isChecked is the requested state, which the adapter gives as the opposite of the row's
        // current state.
        adapter.setOnCheckListener((int currentPosition, boolean isChecked) -> {
                    if (isChecked){
                        presenter.selectSale(currentPosition);
                    }else {
                        presenter.deselectSale(currentPosition);
                    }
                }
        );
    }

    @Override
    public void updateSelection(String saleIds, int position, boolean checked) {
        if (checked) {
            // On select, saleIds is the server's full list and replaces the local string.
            this.saleIds = saleIds;
        } else {
            // On deselect, saleIds is the single removed id. Example: "3,7" minus "7" gives "3";
            // removing the last id gives null, not an empty string.
            List<String> ids = IdListConverter.toIdList(this.saleIds);
            ids.removeAll(Collections.singleton(saleIds));
            this.saleIds = ids.isEmpty() ? null : TextUtils.join(",", ids);
        }
        // The parameter, not the field, goes to the adapter, which reads it as a full list when
        // checked and as one id otherwise.
        adapter.updateChecked(saleIds, position, checked);
    }



    @Override
    protected void onResume() {
        super.onResume();

        presenter.onConfirm();

        presenter.loadSales();
    }

    @Override
    protected void onPause() {
        super.onPause();

        presenter.onCancel();
    }
}
