/*
 * Shows a combo dish's materials in a RecyclerView, one row per Material with its name, an
 * editable remark and an optional price. Row edits write straight into the shared Material
 * objects, and typing updates the remark after a pause. The remark button reports the row's
 * position and current remark to RemarkChangeListener. The caller can later push a new value back
 * through updateRemark.
 */
package com.zx.cy.view.dish.details;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.zx.menu.R;
import com.zx.cy.bean.Material;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DishComboMaterialsAdapter extends RecyclerView.Adapter<DishComboMaterialsAdapter.DishComboViewHolder> {

    private List<Material> materials;

    /**
     * Receives remark-button taps from every holder's click handler, so it must be non-null by the
     * time rows are clicked.
     */
    private RemarkChangeListener mListener;

    private final boolean showPrice;

    public DishComboMaterialsAdapter(List<Material> materials, RemarkChangeListener listener, boolean showPrice) {
        this.materials = materials;
        this.mListener = listener;
        this.showPrice = showPrice;
    }

    /**
     * Created once from the first parent's context and reused for later rows.
     */
    private LayoutInflater inflater;

    @Override
    public DishComboViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        if (null == inflater) {
            inflater = LayoutInflater.from(parent.getContext());
        }
        View view = inflater.inflate(R.layout.dish_combo_item, parent, false);
        return new DishComboViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DishComboViewHolder holder, int position) {
        holder.name.setText(materials.get(position).getName());
        holder.remark.setText(materials.get(position).getRemark());
        if (!showPrice) {
            holder.price.setVisibility(View.GONE);
        } else {
            holder.price.setVisibility(View.VISIBLE);
            // Appends the unit text to the price, e.g. a price of 12.5 shows as "12.5" followed by
            // the unit string.
            holder.price.setText(String.valueOf(materials.get(position).getPrice() + holder.priceUnit));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return this.materials != null ? materials.size() : 0;
    }

    /**
     * Positions outside the list are ignored; a valid one updates the material and rebinds that
     * row so its remark field shows the new text.
     */
    void updateRemark(int position, String remark) {
        if (position >= 0 && position < materials.size()) {
            materials.get(position).setRemark(remark);
            notifyItemChanged(position);
        }
    }

    class DishComboViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.remark)
        EditText remark;

        @BindString(R.string.price_unit)
        String priceUnit;

        @BindView(R.id.material_price)
        TextView price;

        @BindView(R.id.btn_remark)
        Button selection;

        DishComboViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            selection.setOnClickListener(v -> {
                // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder is not
                // bound to an item, and the tap is then ignored.
                int position = getAdapterPosition();
                if (-1 != position) {
                    mListener.onRemarkChanged(position, materials.get(position).getRemark());
                }
            });

            // Stores typed text into the row's material only after 500 ms without changes;
            // debounce emits on a background scheduler, hence the switch to the main thread before
            // reading the EditText and position.
            RxTextView.textChanges(remark)
                    .debounce(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        int position = getAdapterPosition();
                        if (-1 != position) {
                            materials.get(position).setRemark(remark.getText().toString());
                        }
                    });
        }

    }

    interface RemarkChangeListener {

        void onRemarkChanged(int position, String remark);

    }
}
