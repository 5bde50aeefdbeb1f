/*
 * Lists remark category names and highlights one selected row. A tap records that row as selected
 * and reports it to the listener. The adapter repaints only on setCategories or when a caller
 * notifies it, as RemarkActivity.showRemarks does.
 */
package com.zx.cy.view.remark;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;

import java.util.List;

public class RemarkCategoryAdapter extends RecyclerView.Adapter<RemarkCategoryAdapter.CategoryViewHolder> {
    private List<String> categories;
    /**
     * Starts at the first row and is kept across setCategories, so a reload reopens the last
     * selected category.
     */
    private int selectedPosition = 0;
    private OnCategoryClickListener listener;

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remark_article, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        // Both branches set a background because recycled rows keep the old one; white marks the
        // selected row, light grey the others.
        holder.nameView.setText(categories.get(position));
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            holder.itemView.setBackgroundResource(R.color.light_grays);
        }
    }

    @Override
    public int getItemCount() {
        // Zero before setCategories, so nothing is drawn until categories arrive.
        return categories != null ? categories.size() : 0;
    }

    interface OnCategoryClickListener {
        void onCategoryClick(int categoryPosition);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.category);

            itemView.setOnClickListener(v -> {
                selectedPosition = getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns while the row's
                // position is not known; the listener is skipped then.
                if (selectedPosition == -1) {
                    return;
                }

                listener.onCategoryClick(selectedPosition);
            });
        }
    }
}
