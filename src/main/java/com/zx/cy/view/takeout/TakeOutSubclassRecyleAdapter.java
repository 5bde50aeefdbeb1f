/*
 * Lists an order's food lines inside an order row, showing each line's name, quantity and price.
 * TakeOutSubclassItem creates one of these adapters on each bind and passes it the order's food
 * list.
 */
package com.zx.cy.view.takeout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.TakeOutOrderBeam;

import java.util.List;

/**
 * 外卖子类item适配器
 */

public class TakeOutSubclassRecyleAdapter extends RecyclerView.Adapter<TakeOutSubclassRecyleAdapter.ViewHolder> {

    /**
     * Stored by reference, so getItemCount and onBindViewHolder read whatever that list holds at
     * the time of the call.
     */
    private List<TakeOutOrderBeam.DataBean.TakeOutFoodsBean> foods;
    private Context context;

    public TakeOutSubclassRecyleAdapter(List<TakeOutOrderBeam.DataBean.TakeOutFoodsBean> foods, Context context) {
        this.foods = foods;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_take_out_subclass_item,
                parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions run from 0 to foods.size() − 1, as bounded by getItemCount.
        TakeOutOrderBeam.DataBean.TakeOutFoodsBean beam = foods.get(position);
        holder.foodName.setText(beam.getFoodName());
        // The quantity is prefixed with the x string resource, so a quantity of 3 shows that
        // resource's text followed by "3".
        holder.quantity.setText(context.getResources().getString(R.string.x) + String.valueOf(beam.getQuantity()));
        holder.price.setText(String.valueOf(beam.getPrice()));
    }

    @Override
    public int getItemCount() {
        // A null list would throw here, so the caller must pass a non-null food list.
        return foods.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.food_name)
        TextView foodName;
        @BindView(R.id.quantity)
        TextView quantity;
        @BindView(R.id.price)
        TextView price;

        /**
         * Binds the three text views at construction. The Unbinder is not kept, and holders are
         * reused by the RecyclerView.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
