/*
 * Renders a list of dishes as cart rows that show each dish's name and count. Taps on a row's add,
 * subtract and view controls become listener calls that carry the row's adapter position.
 * setDishes swaps the whole list and redraws every row, and the row count is zero while no list
 * has been set. The holder is an inner class, so its click handlers can reach the adapter's
 * listener.
 */
package com.zx.cy.view.shoppingcart;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;

    private List<Dish> dishes;

    private CartItemListener listener;

    public CartItemAdapter(Activity activity, CartItemListener listener) {
        this.inflater =  activity.getLayoutInflater();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every row, so viewType is not used.
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemView((CartItemViewHolder)holder, position);
    }

    public CartItemViewHolder inflateItemView(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = inflater.inflate(R.layout.cart_item, parent, false);
        return new CartItemViewHolder(view);
    }

    /**
     * Only called for positions below getItemCount, so dishes is non-null here. The count is
     * turned into text because setText(int) would read it as a resource id.
     */
    public void bindItemView(CartItemViewHolder itemViewHolder, int position) {
        itemViewHolder.name.setText(dishes.get(position).getName());
        itemViewHolder.count.setText(String.valueOf(dishes.get(position).getCount()));
    }

    @Override
    public int getItemCount() {
        return dishes != null ? dishes.size() : 0;
    }

    public void setDishes(List<Dish> dishes) {
        this.dishes = dishes;
        // Refreshes every row at once, with no per-item change animation.
        notifyDataSetChanged();
    }

    public interface CartItemListener {
        void onAddClick(int position);
        void onSubClick(int position);
        void onViewClick(int position);
    }

    class CartItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.dish_count)
        TextView count;
        @BindView(R.id.dish_add)
        ImageView add;
        @BindView(R.id.dish_sub)
        ImageView sub;
        @BindView(R.id.view_button)
        Button viewButton;

        CartItemViewHolder(View itemView) {
            super(itemView);
            // The fields must be bound before the listeners below are set on them.
            ButterKnife.bind(this, itemView);

            add.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the row is being
                // removed or the data is changing, so the tap is dropped rather than sent with a
                // stale index.
                int position = getAdapterPosition();
                if (-1 != position) {
                    listener.onAddClick(position);
                }
            });

            sub.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (-1 != position) {
                    listener.onSubClick(position);
                }
            });

            viewButton.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (-1 != position) {
                    listener.onViewClick(position);
                }
            });
        }
    }

}
