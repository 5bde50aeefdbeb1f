/*
 * A plain RecyclerView adapter with one dish_item row per dish that binds only the name. Row taps
 * and add-icon taps are reported to the click listener. Each tap looks up the dish by the holder's
 * adapter position at click time, so the right dish is reported even after rows move.
 */
package com.zx.cy.view.dish;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;

import java.util.List;

public class DishesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private List<Dish> dishes;
    private DishClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.newViewHolder(parent, viewType);
    }

    public DishesViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.dish_item, parent, false);
        return new DishesViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((DishesViewHolder) holder, position);
    }

    /**
     * Only the name is bound here; the add icon keeps the look set in the layout.
     */
    public void bindViewHolder(DishesViewHolder holder, int position) {
        holder.name.setText(dishes.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dishes != null ? dishes.size() : 0;
    }

    public interface DishClickListener {
        void onDishClick(Dish dish);

        void onAddClick(Dish dish);
    }

    class DishesViewHolder extends RecyclerView.ViewHolder {

        // 菜品名字
        @BindView(R.id.dish_name) TextView name;
        @BindView(R.id.dish_add) ImageView add;

        DishesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // 点击菜品项，显示规格信息
            itemView.setOnClickListener(v -> {
                // A position of -1 means the holder is detached from the data, for example after a
                // removal or before a layout pass, so the tap is dropped.
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onDishClick(dishes.get(position));
                }
            });

            // 点击加号，直接添加菜品
            add.setOnClickListener(v -> {
                // Uses the same position check as the row tap, but reports onAddClick instead.
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onAddClick(dishes.get(position));
                }
            });
        }

    }
}
