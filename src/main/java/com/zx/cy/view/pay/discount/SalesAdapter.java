/*
 * Lists sale offers and tracks which ones are applied in a map keyed by offer ids. The constructor
 * seeds the map from a comma-separated id string. Applied rows are painted orange and the others
 * white, and a tap reports the row position with the opposite of its current state. updateChecked
 * applies the server's answer, either a full id list or one removed id, and repaints every row.
 */
package com.zx.cy.view.pay.discount;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.Sales;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.SalesViewHolder> {
    private List<Sales> sales;
    /**
     * Applied state per offer id; updateChecked may also add ids that are not in sales.
     */
    private Map<String, Boolean> checkedMap;

    private OnCheckListener listener;

    class SalesViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView conditionView;
        TextView rateView;

        public SalesViewHolder(View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.dicount_name);
            conditionView = (TextView) itemView.findViewById(R.id.dicount_condition);
            rateView = (TextView) itemView.findViewById(R.id.dicount_rate);
        }
    }

    interface OnCheckListener{
        void onCheckChanged(int currentPosition, boolean isChecked);
    }

    public void setOnCheckListener(OnCheckListener listener){
        this.listener = listener;
    }


    public SalesAdapter(List<Sales> sales, String saleIds) {
        this.sales = sales;
        checkedMap = new HashMap<>();
        // An offer is marked true when its id equals any token of saleIds. Example: tokens
        // ["4","9"] with offer "9" write false for "4", then true for "9", and the loop stops.
        if (!TextUtils.isEmpty(saleIds)) {
            String[] ids = saleIds.split(",");
            if (sales != null) {
                for (int i = 0; i < sales.size(); i++) {
                    for (int j = 0; j < ids.length; j++) {
                        if (ids[j].equals(sales.get(i).getIds())) {
                            checkedMap.put(sales.get(i).getIds(), true);
                            break;
                        } else {
                            checkedMap.put(sales.get(i).getIds(), false);
                        }

                    }
                }
            }
        } else {
            // With no sale ids, every offer starts unapplied.
            for (int i = 0; i < sales.size(); i++) {
                checkedMap.put(sales.get(i).getIds(), false);
            }

        }
    }

    @Override
    public SalesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discount_recyleradapter, parent, false);
        return new SalesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SalesViewHolder viewHolder, int position) {
        if (sales != null) {
            viewHolder.nameView.setText(sales.get(position).getName());
            viewHolder.conditionView.setText("" + sales.get(position).getButtom_price());
            // Type 1 shows discount_rate followed by 折, and type 2 shows discount_sub after 减.
            if (sales.get(position).getType() == 1) {
                viewHolder.rateView.setText(sales.get(position).getDiscount_rate() + "折");
            } else if (sales.get(position).getType() == 2) {
                viewHolder.rateView.setText("减" + sales.get(position).getDiscount_sub());
            }

            if (checkedMap.get(sales.get(position).getIds())) {
                viewHolder.itemView.setBackgroundResource(R.color.orange);
            } else {
                viewHolder.itemView.setBackgroundResource(R.color.white);
            }

            // The listener gets the requested state; the map itself changes only when
            // updateChecked is called.
            viewHolder.itemView.setOnClickListener(v ->
                    listener.onCheckChanged(position, !checkedMap.get(sales.get(position).getIds()))
            );
        }
    }

    /**
     * 更新选中状态
     */
    public void updateChecked(String saleIds, int position, boolean checked){
        if (checked){
            // A checked update carries the server's full applied list. Every offer is reset to
            // false, then each listed id is set true, so offers the server dropped lose their
            // highlight. An empty list changes nothing.
            if (!TextUtils.isEmpty(saleIds)) {
                String[] ids = saleIds.split(",");
                for (int i = 0; i< sales.size(); i++){
                    checkedMap.put(sales.get(i).getIds(), false);
                }
                for (String id : ids) {
                    checkedMap.put(id, true);
                }
            }
        }else {
            // An unchecked update carries only the cancelled id.
            checkedMap.put(saleIds, false);
        }

        // Rebinds all rows, because several highlights may change at once.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return sales.size();
    }


}
