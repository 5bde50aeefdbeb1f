/*
 * Fills a read-only detail screen for one order line from the launching intent. The line itself is
 * required; without it the screen closes at once. Each field is written through setValue, which
 * shows a dash for empty text, and the line's materials are joined into one multi-line text.
 */
package com.zx.cy.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.model.Contants;

/**
 * Shows one order line as the order details pass it: extras "record" (OrderRecord), "oid" (the
 * order id) and "status" (the order status).
 */
public class FoodDetailsActivity extends BaseActivity {
    /** Request code for picking a remark; RemarkActivity also returns it as its result code. */
    public static int requestCodeRemark = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.title)).setText(R.string.title_food_details);

        OrderRecord record = getIntent().getParcelableExtra("record");
        // Without the record there is nothing to show, so the activity finishes before touching
        // any view.
        if (record == null) {
            finish();
            return;
        }
        setValue(R.id.food_order_id, getIntent().getStringExtra("oid"));
        // A missing status extra is read as 0 and labelled through the same Status lookup as the
        // line status below.
        setValue(R.id.food_order_status, Contants.conOrderStatus(getIntent().getIntExtra("status", 0)));
        setValue(R.id.food_name, record.getFoodName());
        setValue(R.id.food_status, OrderRecord.Status.getAlias(record.getCurrentStatus()));
        setValue(R.id.food_count, String.valueOf(record.getCount()));
        // A weight is shown only when positive; 0 or less leaves the field showing a dash.
        setValue(R.id.food_weight, record.getDcount() > 0 ? String.valueOf(record.getDcount()) : "");
        setValue(R.id.food_price, String.valueOf(record.getFoodDefaultprice()));
        setValue(R.id.food_subtotal, String.valueOf(record.getSubtotalPrice()));
        setValue(R.id.food_sku, record.getSkuSize());
        setValue(R.id.food_taste, record.getChoosedTaste());
        setValue(R.id.food_remark, record.getRemark());

        // One line per material: name x count, plus the weight when it is weighed.
        StringBuilder materials = new StringBuilder();
        if (record.getMaterials() != null) {
            for (OrderRecord.Material material : record.getMaterials()) {
                if (materials.length() > 0) {
                    materials.append('\n');
                }
                // Example: a material named "Egg" with count 2 and weight 0.5 adds "Egg x2 (0.5)",
                // and with weight 0 it adds "Egg x2". With no materials the text stays empty and
                // shows as a dash.
                materials.append(material.getFoodName()).append(" x").append(material.getCount());
                if (material.getWeight() > 0) {
                    materials.append(" (").append(material.getWeight()).append(')');
                }
            }
        }
        setValue(R.id.food_materials, materials.toString());
    }

    /** Empty values show a dash. */
    private void setValue(int id, String value) {
        ((TextView) findViewById(id)).setText(TextUtils.isEmpty(value) ? "-" : value);
    }
}
