/*
 * Shows category names in a RecyclerView and highlights the single row at selectedPosition. The
 * highlight moves by two paths: a row tap, which notifies the listener and then moves it, and
 * selectPosition, which the dish list's scroll listener calls. Both paths rebind only the old and
 * new rows. bindViewHolder repaints the background from selectedPosition on every bind because
 * rows are recycled.
 */
package com.zx.cy.view.dish;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;

import java.util.List;

public class DishCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;

    private List<String> categories;

    private CategoryClickListener listener;

    /**
     * Starts at 0, so the first category is highlighted before any tap or scroll. setCategories
     * does not reset it.
     */
    private int selectedPosition = 0;

    public DishCategoryAdapter(Activity activity, CategoryClickListener listener) {
        inflater = activity.getLayoutInflater();
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindViewHolder((DishCategoryViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // The list is null until setCategories is called and counts as empty until then.
        return categories != null ? categories.size() : 0;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void selectPosition(int position) {
        // Choosing the same position does nothing. Example: moving from 2 to 5 rebinds rows 5 and
        // 2, so row 5 gains the highlight and row 2 loses it.
        if (position != selectedPosition) {
            int pre = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(position);
            notifyItemChanged(pre);
        }
    }

    public DishCategoryViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View rootView = inflater.inflate(R.layout.dish_category_item, parent, false);
        return new DishCategoryViewHolder(rootView);
    }

    public void bindViewHolder(DishCategoryViewHolder holder, int position) {
        holder.name.setText(categories.get(position));
        // Both branches set a colour, so a recycled row never keeps a stale highlight.
        if (position == selectedPosition) {
            holder.itemView.setBackgroundColor(0xffeeeeee);
        } else {
            holder.itemView.setBackgroundColor(0xffc2c7cc);
        }
    }

    public interface CategoryClickListener {
        void onCategoryClick(int position);
    }

    class DishCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.category_name) TextView name;

        DishCategoryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                // A value of -1 means the holder has no current position, such as a removed row or
                // a pending layout, so the tap is ignored.
                if (-1 != position) {
                    listener.onCategoryClick(position);

                    int prePosition = selectedPosition;
                    selectedPosition = position;
                    DishCategoryAdapter.this.notifyItemChanged(position);
                    DishCategoryAdapter.this.notifyItemChanged(prePosition);
                }
            });
        }

    }
}
