/*
 * Shows a dish's sizes (Sku objects) as a single-choice list and highlights the chosen row. The
 * constructor preselects the first Sku whose name equals that of checkedSize. A click reports the
 * Sku to the listener, moves selectedPosition and redraws every row, so exactly one row, or none,
 * is highlighted.
 */
package com.zx.cy.view.dish.details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Sku;

import java.util.List;

public class DishSizeAdapter extends RecyclerView.Adapter<DishSizeAdapter.DishSizeViewHolder> {

    private List<Sku> sizes;
    private final LayoutInflater inflater;
    /**
     * -1 means no choice; it matches no position, so every row is drawn white.
     */
    private int selectedPosition = -1;
    private OnSizeSelectListener listener;

    public DishSizeAdapter(Activity activity, List<Sku> sizes, Sku checkedSize, OnSizeSelectListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.sizes = sizes;
        this.listener = listener;

        if (checkedSize != null) {
            for (int i = 0; i < this.sizes.size(); i++) {
                // Matching is by name, not by object identity, and the first equal name wins.
                if (this.sizes.get(i).getName().equals(checkedSize.getName())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public DishSizeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dish_detail_item, parent, false);
        return new DishSizeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DishSizeViewHolder holder, int position) {
        holder.name.setText(sizes.get(position).getName());
        // Both branches set a color, because a reused holder may still carry the highlight from
        // another position.
        if (position == selectedPosition) {
            holder.name.setBackgroundColor(0xFF3CB371);
        } else {
            holder.name.setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override
    public int getItemCount() {
        return sizes != null ? sizes.size() : 0;
    }

    class DishSizeViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        public DishSizeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            name.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onSizeClick(sizes.get(position));

                    selectedPosition = position;
                    // A full refresh is used because the previously highlighted row must also be
                    // redrawn white.
                    DishSizeAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnSizeSelectListener {
        void onSizeClick(Sku item);
    }
}
