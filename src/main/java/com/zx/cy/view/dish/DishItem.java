package com.zx.cy.view.dish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

// 菜品列表中的菜品项
public class DishItem extends AbstractFlexibleItem {
    // 菜品实体
    private Dish dish;

    private DishItemAdapter.DishItemListener listener;

    /**
     * 0 hides the count badge; any positive value is shown as text.
     */
    private int addedCount = 0;

    public DishItem(Dish dish, DishItemAdapter.DishItemListener listener) {
        this.dish = dish;
        this.listener = listener;
    }

    @Override
    public boolean equals(Object o) {
        // Compares against a Dish, not another DishItem, so two DishItem objects are never equal
        // to each other.
        return o instanceof Dish && dish.equals(o);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dish_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        this.<DishViewHolder>bindDish(adapter, (DishViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return newViewHolder(view, adapter);
    }

    /**
     * Return a reference of the ViewHolder that will manage the inflated View.
     *
     * @param view    The View inflated in {@link #createViewHolder(View, FlexibleAdapter)}
     * @param adapter The Adapter instance which is managing this ViewHolder
     * @return a new DishViewHolder
     */
    public DishViewHolder newViewHolder(View view, FlexibleAdapter adapter) {
        return new DishViewHolder(view, adapter);
    }

    /**
     * Binds the dish name and the added count to the given holder.
     *
     * @param adapter           The reference of the Adapter
     * @param holder            The DishViewHolder instance to bind
     * @param position          The current position of the item in the adapter
     * @param payloads
     */
    public void bindDish(FlexibleAdapter adapter, DishViewHolder holder, int position, List payloads) {
        // 设置菜品名称
        holder.name.setText(dish.getName());
        // Empty text, not "0", when nothing has been added.
        holder.addedCount.setText(addedCount > 0 ? String.valueOf(addedCount) : "");
    }

    // 更新累计添加数量
    public void setAddedCount(int addedCount) {
        // Only stores the value; the row changes after the adapter rebinds it, as updateAddedCount
        // does.
        this.addedCount = addedCount;
    }

    // 是否是指定的foodId
    public boolean matchesFoodId(String foodId) {
        // Throws if the dish has no food id.
        return dish.getFoodId().equals(foodId);
    }

    /**
     * Holds the views of a dish item.
     */
    class DishViewHolder extends FlexibleViewHolder {
        // 菜品名字
        @BindView(R.id.dish_name) TextView name;
        @BindView(R.id.dish_add) ImageView add;
        @BindView(R.id.added_count) TextView addedCount;

        /**
         * Default constructor.
         *
         * @param view the {@link View} retrieved from the inflater
         */
        DishViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

            // 点击菜品项，显示规格信息
            this.itemView.setOnClickListener(v -> {
                // The item is looked up again at click time, because a recycled holder may now
                // show a different dish.
                IFlexible item = mAdapter.getItem(getFlexibleAdapterPosition());
                if (item != null && item instanceof DishItem) {
                    DishItem dishItem = (DishItem) item;
                    // Uses the looked-up item's dish rather than the outer one for the same
                    // recycling reason.
                    listener.onDishClick(dishItem.dish);
                }
            });

            // 点击加号，直接添加菜品
            this.add.setOnClickListener(v -> {
                IFlexible item = mAdapter.getItem(getFlexibleAdapterPosition());
                if (item != null && item instanceof DishItem) {
                    DishItem dishItem = (DishItem) item;
                    listener.onAddClick(dishItem.dish);
                }
            });
        }

    }
}
