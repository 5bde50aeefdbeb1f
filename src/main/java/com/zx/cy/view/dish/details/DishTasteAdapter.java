/*
 * Shows a dish's taste options as a single-choice list of strings and highlights the chosen row.
 * The constructor preselects the first taste equal to checkedTaste. A click passes the taste
 * string to the listener, moves selectedPosition and redraws all rows, so at most one row is
 * highlighted.
 */
package com.zx.cy.view.dish.details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;

import java.util.List;

public class DishTasteAdapter extends RecyclerView.Adapter<DishTasteAdapter.DishTasteViewHolder> {

    private List<String> tastes;
    private final LayoutInflater inflater;
    /**
     * -1 means nothing chosen; no row matches it, so every row starts white.
     */
    private int selectedPosition = -1;
    private OnTasteSelectListener listener;

    public DishTasteAdapter(Activity activity, List<String> tastes, String checkedTaste, OnTasteSelectListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.tastes = tastes;
        this.listener = listener;

        // A null or empty checkedTaste leaves nothing preselected.
        if (!TextUtils.isEmpty(checkedTaste)) {
            for (int i = 0; i < this.tastes.size(); i++) {
                // The first equal string wins, so with duplicate tastes only the earliest is
                // highlighted.
                if (this.tastes.get(i).equals(checkedTaste)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @Override
    public DishTasteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dish_detail_item, parent, false);
        return new DishTasteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DishTasteViewHolder holder, int position) {
        holder.name.setText(tastes.get(position));
        // Both branches set a color so a recycled holder drops any highlight from its previous
        // position.
        if (position == selectedPosition) {
            holder.name.setBackgroundColor(0xFF3CB371);
        } else {
            holder.name.setBackgroundColor(0xFFFFFFFF);
        }
    }

    @Override
    public int getItemCount() {
        return tastes != null ? tastes.size() : 0;
    }

    class DishTasteViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        public DishTasteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            name.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    listener.onTasteClick(tastes.get(position));

                    selectedPosition = position;
                    // A full refresh is used so the row that was highlighted before is redrawn
                    // white.
                    DishTasteAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public interface OnTasteSelectListener {
        void onTasteClick(String item);
    }
}
