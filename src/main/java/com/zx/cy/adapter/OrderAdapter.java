/*
 * Shows each Order as a recycled list row with table, order number, time, dish and guest counts,
 * waiter, serving types, a status label and a status background color. A call-number button,
 * hidden when Global.CALL_NUMBER is 0, builds a MessageInfo announcing the order's serial number
 * and hands it to SpeechHandler to be spoken. Tapping a row opens OrderDetailActivity with the
 * order id under "order-id". The holder is kept under tag_2 and the order id under tag_3.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lid.lib.LabelTextView;
import com.zx.menu.R;
import com.zx.cy.bean.Order;
import com.zx.cy.util.SpeechHandler;
import com.zx.cy.model.Contants;
import com.zx.cy.model.Global;
import com.zx.cy.model.db.MessageInfo;
import com.zx.pos.view.orderdetail.OrderDetailActivity;

import java.util.List;

public class OrderAdapter extends BaseListAdapter<Order> {
    public OrderAdapter(List data, Context context, int layoutRes) {
        super(data, context, layoutRes);
    }

    @Override
    public View getView(int position, final View convertView, ViewGroup parent) {
        final OrderViewHolder holder;
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new OrderViewHolder();
            holder.tableName = (TextView) view.findViewById(R.id.table_name);
            holder.operatorName = (TextView) view.findViewById(R.id.operator_name);
            holder.orderNumber = (TextView) view.findViewById(R.id.order_number);
            holder.tableTime = (TextView) view.findViewById(R.id.table_time);
            holder.people = (TextView) view.findViewById(R.id.people);
            holder.operator = (TextView) view.findViewById(R.id.operator);
            holder.personLabel = (TextView) view.findViewById(R.id.textView16);
            holder.dishLabel = (TextView) view.findViewById(R.id.textView18);
            holder.dish = (TextView) view.findViewById(R.id.dish);
            holder.labelText = (LabelTextView) view.findViewById(R.id.labelText);
            holder.callNumber = (Button) view.findViewById(R.id.call_number);

            // These labels do not depend on the order, so they are set once when the row is
            // inflated.
            holder.personLabel.setText(context.getResources().getString(R.string.orderlist_person));
            holder.dishLabel.setText(context.getResources().getString(R.string.orderlist_dish));
            holder.operator.setText(context.getResources().getString(R.string.orderlist_operator));
            holder.textType = (TextView) view.findViewById(R.id.text_type);


            view.setTag(R.id.tag_2, holder);
        } else {
            holder = (OrderViewHolder) view.getTag(R.id.tag_2);
        }

        final Order order = data.get(position);

        if(Global.CALL_NUMBER == 0){
            // INVISIBLE keeps the button's space, so the row layout does not shift when calling is
            // turned off.
            holder.callNumber.setVisibility(View.INVISIBLE);
        }
        else{
            holder.callNumber.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind so it captures this row's order rather than the
        // one a recycled view showed before.
        holder.callNumber.setOnClickListener(v -> {
            MessageInfo info = new MessageInfo();
            Resources r = context.getResources();
            String pleaseGoTo = r.getString(R.string.please);
            // If the order id differs from its table id, the title names the table through the
            // tabler format string; otherwise the plain please string is used.
            info.setTitle(!order.getIds().equals(order.getTableIds()) ? String.format(r.getString(R.string.tabler), order.getTableName()) : pleaseGoTo);
            // The content fills the customers_take_food format with the order's serial number.
            info.setContent(String.format(r.getString(R.string.customers_take_food), order.serialNumber));
            SpeechHandler.getInstance().speakMessage(info, context);
        });

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order is looked up by position when the row is clicked; an empty id opens
                // nothing.
                String orderId = data.get(position).getIds();
                if (!TextUtils.isEmpty(orderId)) {
                    Intent intent = new Intent(context, OrderDetailActivity.class);
                    intent.putExtra("order-id", orderId);
                    context.startActivity(intent);
                }
            }
        });

        // This default is replaced below whenever order is non-null.
        view.setBackgroundResource(R.drawable.selector);

        if (order != null) {
            holder.tableName.setText(order.getTableName());
            holder.orderNumber.setText(order.getOrderNum());
            holder.tableTime.setText(order.getCreateTime());
            holder.dish.setText(order.getRecordCounts() + "");
            holder.people.setText(order.getNumberofmeals() + "");
            holder.operatorName.setText(order.getWaiterName());
            // The label is hidden first and shown again only for status 5 or 7, so a recycled row
            // does not keep another order's label.
            holder.labelText.setVisibility(View.GONE);
            if (order.getStatus() == 5) {
                holder.labelText.setLabelText(Contants.conOrderStatus(order.getStatus()));
                holder.labelText.setLabelBackgroundColor(context.getResources().getColor(R.color.mediumpurple));
                holder.labelText.setVisibility(View.VISIBLE);
            }
            if (order.getStatus() == 7) {
                holder.labelText.setLabelText(Contants.conOrderStatus(order.getStatus()));
                holder.labelText.setLabelBackgroundColor(context.getResources().getColor(R.color.clean_table_btn_bg));
                holder.labelText.setVisibility(View.VISIBLE);
            }
            view.setTag(R.id.tag_3, order.getIds());

            if(!TextUtils.isEmpty(order.getDishupTypes())){
                holder.textType.setText(" [" + order.getDishupTypes() + "]");
            } else {
                holder.textType.setText("");
            }
            // Status below 3 is chocolate, 4 is goldenrod, and 3 or anything above 4 is white; for
            // example, status 7 gets a white row with its label shown on the clean-table color.
            if (order.getStatus() < 3) {
                view.setBackgroundResource(R.color.chocolate);
            } else if (order.getStatus() == 4) {
                view.setBackgroundResource(R.color.goldenrod);
            } else {
                view.setBackgroundResource(R.color.white);
            }
        }
        return view;
    }

    static class OrderViewHolder {
        TextView tableName;
        TextView operatorName;
        TextView orderNumber;
        TextView tableTime;
        TextView people;
        TextView personLabel;
        TextView dishLabel;
        TextView dish;
        TextView textType;
        TextView operator;
        LabelTextView labelText;
        Button callNumber;
    }
}
