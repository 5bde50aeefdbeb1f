package com.zx.cy.view.dish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Section header shown above each run of dishes of the same type.
 */
public class DishTypeHeaderItem extends AbstractHeaderItem {
    private String typeName;

    public DishTypeHeaderItem(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeName() {
        return typeName;
    }

    @Override
    public boolean equals(Object o) {
        // Headers are equal by type name only, so two headers for the same type count as the same
        // item.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DishTypeHeaderItem that = (DishTypeHeaderItem) o;
        // Throws if this header was created with a null type name.
        return typeName.equals(that.getTypeName());
    }

    @Override
    public int hashCode() {
        return typeName == null ? 0 : typeName.hashCode();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dish_header;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        this.<HeaderViewHolder>bindHeader(adapter, (HeaderViewHolder) holder, position, payloads);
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
     * @return a new HeaderViewHolder
     */
    public HeaderViewHolder newViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    /**
     * Binds the category name to the given holder.
     *
     * @param adapter           The reference of the Adapter
     * @param holder            The HeaderViewHolder instance to bind
     * @param position          The current position of the item in the adapter
     * @param payloads
     */
    public void bindHeader(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        holder.typeName.setText(typeName);
    }

    /**
     * Holds the views of a category header.
     */
    static class HeaderViewHolder extends FlexibleViewHolder {
        // 分类名称
        @BindView(R.id.dish_type_name) TextView typeName;

        /**
         * Default constructor.
         *
         * @param view the {@link View} retrieved from the inflater
         */
        HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // The true flag makes the header sticky at the top while its section scrolls.
            super(view, adapter, true); // true: sticky header
            ButterKnife.bind(this, view);

            // Empty listener: the header consumes clicks so they do nothing.
            view.setOnClickListener(v -> {

            });
        }
    }
}
