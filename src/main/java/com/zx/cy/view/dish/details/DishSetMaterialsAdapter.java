/*
 * Shows a dish's set materials in a RecyclerView, one row per material with price, count and, for
 * one pricing mode, weight controls, and tracks which rows are checked. The constructor merges
 * previously chosen materials into the given list and records their positions as selected. Row
 * holders change the shared Material objects directly on plus and minus clicks. They report check
 * toggles and weight taps to an OnMaterialSelectListener, which can send a typed weight back
 * through updateWeight. The list passed in is modified in place.
 */
package com.zx.cy.view.dish.details;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.Material;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DishSetMaterialsAdapter extends RecyclerView.Adapter<DishSetMaterialsAdapter.DishMaterialViewHolder> {

    /**
     * The caller's own list; the constructor and the row click handlers write into it.
     */
    private List<Material> materials;
    private final LayoutInflater inflater;
    private final String weightUnit;
    private OnMaterialSelectListener listener;
    /**
     * Row indices of checked materials. They stay valid only while the list order and length do
     * not change.
     */
    private Set<Integer> selectedPositions;

    public DishSetMaterialsAdapter(Activity activity, List<Material> setMaterials, List<Material> selectedMaterials,
                                   OnMaterialSelectListener listener) {
        this.inflater = activity.getLayoutInflater();
        this.materials = setMaterials;
        this.listener = listener;
        this.weightUnit = activity.getString(R.string.weight_unit);
        this.selectedPositions = new HashSet<>(setMaterials.size());

        // Already selected materials replace their entries and are marked as selected
        if (selectedMaterials != null) {
            // For each chosen material, the first entry with an equal material id is replaced by
            // it and marked. A chosen material with no match is ignored. Example: ids [a, b, c]
            // with chosen [c] gives index 2 replaced and selectedPositions {2}.
            for (Material material : selectedMaterials) {
                for (int i = 0; i < setMaterials.size(); i++) {
                    String materialId = setMaterials.get(i).getMaterialId();
                    if (material.getMaterialId().equals(materialId)) {
                        setMaterials.set(i, material);
                        selectedPositions.add(i);
                        break;
                    }
                }
            }
        }

        // Unselected materials start with a count and weight of one
        for (int i = 0; i < setMaterials.size(); i++) {
            if (!selectedPositions.contains(i)) {
                setMaterials.get(i).setCount(1);
                setMaterials.get(i).setWeight(1.0);
            }
        }
    }

    @Override
    public DishMaterialViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.dish_materials_item, parent, false);
        return new DishMaterialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DishMaterialViewHolder holder, int position) {
        Material material = materials.get(position);
        holder.name.setText(material.getName());

        String style = material.getStyle();
        // The style is the unit suffix, so price 12 with style "cup" shows "12/cup" and count 3
        // shows "3cup".
        holder.price.setText(material.getPrice() + "/" + style);
        holder.count.setText(material.getCount() + style);

        // Mode 0 passes true, which hides the weight controls (see setWeightControlsVisible). Mode
        // 1 shows them and fills in the weight and the weighed checkbox. Any other mode leaves
        // these views as the recycled holder last had them.
        int priceMode = material.getPriceMode();
        if (priceMode == 0) {
            setWeightControlsVisible(holder, true);
        } else if (priceMode == 1) {
            setWeightControlsVisible(holder, false);
            holder.weight.setText(material.getWeight() + weightUnit);
            holder.weightSet.setChecked(material.getWeighed() == 1);
        }
        // Set on every bind because holders are reused for other positions.
        holder.name.setChecked(selectedPositions.contains(position));
    }

    @Override
    public int getItemCount() {
        return materials != null ? materials.size() : 0;
    }

    // Passing true hides the weight controls, false shows them
    private void setWeightControlsVisible(DishMaterialViewHolder holder, boolean visible) {
        // INVISIBLE keeps the views' space, so hiding them does not shift the rest of the row.
        int visibility = visible ? View.INVISIBLE : View.VISIBLE;
        holder.weight.setVisibility(visibility);
        holder.weightAdd.setVisibility(visibility);
        holder.weightSub.setVisibility(visibility);
        holder.weightSet.setVisibility(visibility);
    }

    /**
     * An inner class, so its listeners reach the adapter's materials, listener and
     * selectedPositions.
     */
    class DishMaterialViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_material)
        CheckBox name;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.weight)
        TextView weight;
        @BindView(R.id.weight_add)
        ImageView weightAdd;
        @BindView(R.id.weight_sub)
        ImageView weightSub;
        @BindView(R.id.count)
        TextView count;
        @BindView(R.id.count_add)
        ImageView countAdd;
        @BindView(R.id.count_sub)
        ImageView countSub;
        @BindView(R.id.cb_weight_set)
        CheckBox weightSet;

        DishMaterialViewHolder(View itemView) {
            super(itemView);
            // Must run before the listeners below, because the view fields stay null until bound.
            ButterKnife.bind(this, itemView);

            weight.setOnClickListener(v -> {
                // getAdapterPosition returns -1 when the holder has no current position, for
                // example while it is being removed; each handler then ignores the click.
                int position = getAdapterPosition();
                if (position != -1) {
                    // A tap on the weight text does not change it. It hands the position and
                    // current weight to the listener, which may answer through updateWeight.
                    listener.onWeightClick(position, materials.get(position).getWeight());
                }
            });
            weightAdd.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    // The double becomes an exact BigDecimal, and setScale rounds the sum to two
                    // decimals. Example: 1.5 becomes 2.50, which is stored as 2.5.
                    BigDecimal bd = new BigDecimal(materials.get(position).getWeight());
                    BigDecimal result = bd.add(new BigDecimal(1)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    materials.get(position).setWeight(result.doubleValue());
                    DishSetMaterialsAdapter.this.notifyItemChanged(position);
                }
            });
            weightSub.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    BigDecimal bd = new BigDecimal(materials.get(position).getWeight());
                    BigDecimal result = bd.subtract(new BigDecimal(1)).setScale(2, BigDecimal.ROUND_HALF_UP);
                    // A result that is not positive keeps the old weight. Example: 1.5 becomes
                    // 0.5, but 1.0 or 0.8 stays as it was.
                    materials.get(position).setWeight(result.doubleValue() > 0 ? result.doubleValue() : bd.doubleValue());
                    DishSetMaterialsAdapter.this.notifyItemChanged(position);
                }
            });

            countAdd.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    int result = materials.get(position).getCount() + 1;
                    materials.get(position).setCount(result);
                    DishSetMaterialsAdapter.this.notifyItemChanged(position);
                }
            });
            countSub.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    int result = materials.get(position).getCount() - 1;
                    // Count never drops below 1. Example: 1 minus 1 gives 0, so 1 is stored.
                    materials.get(position).setCount(result > 0 ? result : 1);
                    DishSetMaterialsAdapter.this.notifyItemChanged(position);
                }
            });

            name.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    // The listener is told before the toggle. No rebind follows, because the
                    // CheckBox has already flipped its own checked state on the click.
                    listener.onMaterialClick(materials.get(position));
                    if (selectedPositions.contains(position)) {
                        // Set has no remove-by-index method, so the int is boxed and removed as a
                        // value.
                        selectedPositions.remove(position);
                    } else {
                        selectedPositions.add(position);
                    }
                }
            });

            weightSet.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != -1) {
                    // Flips the weighed flag between 0 and 1. The checkbox already shows the new
                    // state, so no rebind is needed.
                    if (materials.get(position).getWeighed() == 1) {
                        materials.get(position).setWeighed(0);
                    } else {
                        materials.get(position).setWeighed(1);
                    }
                }
            });
        }
    }

    public void updateWeight(int position, double weight) {
        // A weight of zero or less is replaced by 1.0. Example: 0 is stored as 1.0 and 2.3 is
        // stored as 2.3. position must be a valid list index.
        materials.get(position).setWeight(weight <= 0.0 ? 1.0 : weight);
        notifyItemChanged(position);
    }

    /**
     * Callbacks through which a row reports a check toggle and a request to enter a weight.
     */
    public interface OnMaterialSelectListener {
        void onMaterialClick(Material item);
        void onWeightClick(int position, double currentWeight);
    }
}
