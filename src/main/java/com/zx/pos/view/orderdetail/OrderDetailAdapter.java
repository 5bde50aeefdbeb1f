/*
 * Shows an order's line items in a RecyclerView and tracks which rows are selected for the current
 * mode. setRecords installs the list and resets two maps keyed by each record's getIds():
 * checkedState for selection and deleteRecords for amounts to delete. setMode only stores the
 * selectable flag and the mode string, which every later bind and click reads; it does not refresh
 * rows itself. Row, checkbox, quantity and subtotal clicks update these maps and report back
 * through the nested listener interfaces. getCheckedIds and getDeleteRecords then hand the result
 * to the caller.
 */
package com.zx.pos.view.orderdetail;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.model.DishUpType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Every holder is a DishViewHolder, because onCreateViewHolder ignores viewType.
 */
@SuppressWarnings({"Convert2Lambda", "WeakerAccess", "rawtypes"})
public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OrderRecord> records;
    private OnItemClickListener itemClickListener;
    private OnDataChangedListener dataChangedListener;
    private OnGiveAwayListener giveAwayListener;
    private OnQuantityClickListener quantityClickListener;
    // Holds the count and dcount to delete for each row id, plus the record's originalIds. Entries
    // are added when a row is checked in delete_food_type mode, by markDeleted, and by selectAll
    // in any mode.
    private Map<String, DeleteRecord> deleteRecords;
    // A missing key is read as unchecked by bindDishView and the click handlers.
    public Map<String, Boolean> checkedState;
    private boolean selectable = false;
    // The empty string means plain browsing, where a row tap goes to itemClickListener. The other
    // values tested here are delete_food_type, give_away_type, food_rouse_type and the_food_type.
    private String mode = "";

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDishView((DishViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDishViewHolder(parent, viewType);
    }

    // Expects a non-null list. Any earlier selection and delete amounts are thrown away. Records
    // that share an id collapse into one map entry.
    public void setRecords(List<OrderRecord> records) {
        this.records = records;
        this.deleteRecords = new HashMap<>();
        this.checkedState = new HashMap<>();
        for (int i = 0; i < records.size(); i++) {
            checkedState.put(records.get(i).getIds(), false);
        }
        notifyDataSetChanged();
    }

    public void setGiveAwayListener(OnGiveAwayListener giveAwayListener) {
        this.giveAwayListener = giveAwayListener;
    }

    public void setDataChangedListener(OnDataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setQuantityClickListener(OnQuantityClickListener quantityClickListener) {
        this.quantityClickListener = quantityClickListener;
    }

    public DishViewHolder createDishViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_orderdetail, parent, false);
        return new DishViewHolder(view);
    }

    // Each bind rebuilds the row from the record and the current mode, and replaces every click
    // listener. The lambdas capture the position this row had when it was bound.
    public void bindDishView(DishViewHolder holder, final int position) {
        final OrderRecord record = records.get(position);

        holder.dishName.setText(record.getFoodName());
        boolean special = false;
        // A row counts as special when it has priceMode 1 and dcountSetted 0. For foodMode 2 it is
        // also special when any material has priceMode 1 and weighed 0.
        if (record.getPriceMode() == 1 && record.getDcountSetted() == 0) {
            special = true;
        }
        if (record.getFoodMode() == 2) {
            for (OrderRecord.Material material: record.getMaterials()) {
                if (material.getPriceMode() == 1 && material.getWeighed() == 0) {
                    special = true;
                    break;
                }
            }
        }

        int serverStatus = 0;
        if (record.getCurrentStatus() == 1) {
            serverStatus = 1;
        }
        // The name is black only when the row is not special and its currentStatus is not 1.
        // Otherwise it gets the violet colour.
        holder.dishName.setTextColor(!special && serverStatus == 0 ? Color.BLACK : 0xFF9400D3);

        // Empty or "1" leaves the label blank. Any other value is parsed as an int for
        // DishUpType.alias, so a non-numeric value throws NumberFormatException.
        if (!TextUtils.isEmpty(record.getDishupType()) && !record.getDishupType().equals("1")) {
            holder.giveState.setText(DishUpType.alias(Integer.parseInt(record.getDishupType())));
        } else {
            holder.giveState.setText("");
        }

        if (!TextUtils.isEmpty(record.getSurplusTime())) {
            holder.upFoodTime.setText(record.getSurplusTime() + "分");
        }else {
            holder.upFoodTime.setText("");
        }

        // Type 0 shows the first-order label; every other type shows the add-on label.
        holder.onsetPoint.setText(record.getType() == 0 ? "初点" : "加点");
        // INVISIBLE keeps the checkbox's space in the layout, while GONE removes it when selection
        // is off. Hidden rows are also written back as unchecked, so binding can change
        // checkedState.
        if (selectable) {
            if (record.getFoodName().equals("茶位费") && !mode.equals("give_away_type") || !canSelect(record)) {
                holder.checkBox.setVisibility(View.INVISIBLE);
                checkedState.put(record.getIds(), false);
            } else {
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        holder.quantity.setText("" + record.getCount());
        if (record.getDcount() > 0) {
            holder.weight.setVisibility(View.VISIBLE);
            holder.weight.setText("" + record.getDcount());
        } else {
            holder.weight.setVisibility(View.GONE);
        }

        // Deletion marks appear only for checked rows in delete_food_type mode, and zero amounts
        // stay blank. For example, a stored count of 2 shows "(-2)".
        if (mode.equals("delete_food_type") && checkedState.get(record.getIds()) != null && checkedState.get(record.getIds())) {
            if (deleteRecords.get(record.getIds()) != null && deleteRecords.get(record.getIds()).count != 0) {
                holder.deleteQuantity.setText("(-" + deleteRecords.get(record.getIds()).count + ")");
            } else {
                holder.deleteQuantity.setText("");
            }

            if (deleteRecords.get(record.getIds()) != null && deleteRecords.get(record.getIds()).dcount != 0) {
                holder.deleteWeight.setText("(-" + deleteRecords.get(record.getIds()).dcount + ")");
            } else {
                holder.deleteWeight.setText("");
            }
        } else {
            holder.deleteQuantity.setText("");
            holder.deleteWeight.setText("");
        }

        // A non-empty handseller id that is not the literal "null" swaps the subtotal for the gift
        // label. The subtotal click handler below tests for that same label.
        holder.subtotal.setText("" + record.getSubtotalPrice());
        if (record.getHandsellerIds() != null) {
            if (!record.getHandsellerIds().equals("") && !record.getHandsellerIds().equals("null")) {
                holder.subtotal.setText("赠送");
            }
        }
        if (record.getCurrentStatus() == 0) {
            holder.dishType.setVisibility(View.INVISIBLE);
        } else {
            holder.dishType.setVisibility(View.VISIBLE);
            holder.dishType.setText(OrderRecord.Status.getAlias(record.getCurrentStatus()));
        }

        if (record.getFoodName().equals("茶位费") && !mode.equals("give_away_type")) {
            holder.checkBox.setChecked(false);
        } else {
            // setChecked does not fire the OnClickListener set below, so restoring the state here
            // causes no recursion.
            holder.checkBox.setChecked(checkedState.get(record.getIds()) != null ? checkedState.get(record.getIds()) : false);
        }

        if ("delete_food_type".equals(mode) && !record.getFoodName().equals("茶位费")) {
            holder.quantity.setBackgroundResource(R.drawable.elipse_order_grey);
            holder.weight.setBackgroundResource(R.drawable.elipse_order_grey);
        } else {
            holder.quantity.setBackgroundResource(R.color.white);
            holder.weight.setBackgroundResource(R.color.white);
        }
        // Flips the row's state. In delete mode, checking the row keeps any amounts already
        // stored, for example from markDeleted; if none are stored, it defaults to the record's
        // full count and dcount. Unchecking drops the entry.
        holder.checkBox.setOnClickListener((view)->{
            checkedState.put(record.getIds(), checkedState.get(record.getIds()) == null || !checkedState.get(record.getIds()) ? true : false);
            if (mode.equals("delete_food_type")) {
                if (checkedState.get(record.getIds())) {
                    if (deleteRecords.get(record.getIds()) != null) {
                        deleteRecords.put(record.getIds(),
                                new DeleteRecord(deleteRecords.get(record.getIds()).count, deleteRecords.get(record.getIds()).dcount,deleteRecords.get(record.getIds()).originalIds));
                    } else {
                        deleteRecords.put(record.getIds(), new DeleteRecord(record.getCount(), record.getDcount(),record.getOriginalIds()));
                    }
                } else {
                    deleteRecords.remove(record.getIds());
                }
                notifyItemChanged(position);
            }
            // The data-changed listener is called on every checkbox click, in every mode.
            dataChangedListener.onDataChanged();
        });
        // With no mode set, a tap opens the item. In any other mode, tapping anywhere on the row
        // toggles it like the checkbox, except that the tea-seat fee row is forced unchecked
        // outside give_away_type.
        holder.itemView.setOnClickListener((view)->{
            if ("".equals(mode)) {
                itemClickListener.onItemClick(position);
            } else {
                if (record.getFoodName().equals("茶位费") && !mode.equals("give_away_type")) {
                    checkedState.put(record.getIds(), false);
                } else {
                    checkedState.put(record.getIds(), checkedState.get(record.getIds()) == null || !checkedState.get(record.getIds()) ? true : false);
                }
                if (mode.equals("delete_food_type")) {
                    if (checkedState.get(record.getIds())) {
                        if (deleteRecords.get(record.getIds()) != null) {
                            deleteRecords.put(record.getIds(),
                                    new DeleteRecord(deleteRecords.get(record.getIds()).count, deleteRecords.get(record.getIds()).dcount,deleteRecords.get(record.getIds()).originalIds));
                        } else {
                            deleteRecords.put(record.getIds(), new DeleteRecord(record.getCount(), record.getDcount(), record.getOriginalIds()));
                        }
                    } else {
                        deleteRecords.remove(record.getIds());
                    }
                }
                notifyItemChanged(position);
                dataChangedListener.onDataChanged();
            }
        });
        // Only in delete mode, and never for the tea-seat fee row, this passes the current
        // quantity and weight label texts so the caller can pick amounts.
        holder.quantity.setOnClickListener((view)->{
            if ("delete_food_type".equals(mode) && !record.getFoodName().equals("茶位费")) {
                quantityClickListener.onQuantityClick(position, holder.quantity.getText().toString(), holder.weight.getText().toString());
            }
        });
        holder.weight.setOnClickListener((view) -> {
            if ("delete_food_type".equals(mode) && !record.getFoodName().equals("茶位费")) {
                quantityClickListener.onQuantityClick(position, holder.quantity.getText().toString(), holder.weight.getText().toString());
            }
        });
        // Only gifted rows in give_away_type react. canSelect keeps exactly these rows from being
        // checked in that mode.
        holder.subtotal.setOnClickListener((view)-> {
            if ("give_away_type".equals(mode) && holder.subtotal.getText().equals("赠送")) {
                giveAwayListener.onGiveAway("", "", record.getIds());
            }
        });
    }

    @Override
    public int getItemCount() {
        return records != null ? records.size() : 0;
    }

    // Stores the given amounts for one row and checks it. For example, markDeleted(3, 1, 0.5)
    // records count 1 and dcount 0.5 for row 3. In delete mode the following block finds the row
    // checked and writes back the same amounts.
    public void markDeleted(int position, int count, double dcount) {
        deleteRecords.put(records.get(position).getIds(), new DeleteRecord(count, dcount,records.get(position).getOriginalIds()));
        checkedState.put(records.get(position).getIds(), true);

        if (mode.equals("delete_food_type")) {
            if (checkedState.get(records.get(position).getIds())) {
                if (deleteRecords.get(records.get(position).getIds()) != null) {
                    deleteRecords.put(records.get(position).getIds(),
                            new DeleteRecord(deleteRecords.get(records.get(position).getIds()).count, deleteRecords.get(records.get(position).getIds()).dcount,deleteRecords.get(records.get(position).getIds()).originalIds));
                } else {
                    deleteRecords.put(records.get(position).getIds(), new DeleteRecord(records.get(position).getCount(), records.get(position).getDcount(), records.get(position).getOriginalIds()));
                }
            } else {
                deleteRecords.remove(records.get(position).getIds());
            }
        }
        dataChangedListener.onDataChanged();
        notifyItemChanged(position);
    }

    // Rebuilds checkedState from scratch, then adds or removes deleteRecords entries to match
    // isChecked. The tea-seat fee row outside give_away_type is skipped for deleteRecords. Unlike
    // the click paths, this does not call the data-changed listener.
    public void selectAll(boolean isChecked) {
        checkedState.clear();
        for (int i = 0; i < records.size(); i++) {
            OrderRecord record = records.get(i);
            // Tea-seat fee rows outside give_away_type and rows canSelect rejects stay unchecked,
            // as in bindDishView.
            if (record.getFoodName().equals("茶位费") && !mode.equals("give_away_type") || !canSelect(record)) {
                checkedState.put(record.getIds(), false);
            } else {
                checkedState.put(record.getIds(), isChecked);
            }
            if (record.getFoodName().equals("茶位费") && !mode.equals("give_away_type")) {
                continue;
            }
            if (isChecked) {
                if (deleteRecords.get(record.getIds()) != null) {
                    deleteRecords.put(record.getIds(),
                            new DeleteRecord(deleteRecords.get(record.getIds()).count, deleteRecords.get(record.getIds()).dcount,deleteRecords.get(record.getIds()).originalIds));
                } else {
                    deleteRecords.put(record.getIds(), new DeleteRecord(record.getCount(), record.getDcount(),record.getOriginalIds()));
                }
            } else {
                deleteRecords.remove(record.getIds());
            }
        }
        notifyDataSetChanged();
    }

    // No notify happens here. Rows show the new mode only after a rebind, such as through
    // selectAll, setRecords or a notify call.
    public void setMode(boolean isSelectable, String mode) {
        this.selectable = isSelectable;
        this.mode = mode;
    }

    // Keys are copied to an array before iterating. The order follows the HashMap, not the list.
    public List<String> getCheckedIds() {
        List<String> ids = new ArrayList<>();
        for (Object key : checkedState.keySet().toArray()) {
            if (checkedState.get(key)) {
                ids.add((String) key);
            }
        }
        return ids;
    }

    // Returns the live map, so later clicks keep changing what the caller holds.
    public Map<String, DeleteRecord> getDeleteRecords() {
        return deleteRecords;
    }

    // give_away_type allows only rows without a handseller id, meaning empty or "null".
    // food_rouse_type needs a dishupType that is not empty and not "2", and the_food_type one that
    // is not empty and not "1". Every other mode, including delete_food_type, allows all rows.
    private boolean canSelect(OrderRecord record) {
        switch (mode) {
            case "give_away_type":
                return TextUtils.isEmpty(record.getHandsellerIds()) || record.getHandsellerIds().equals("null");
            case "food_rouse_type":
                return !TextUtils.isEmpty(record.getDishupType()) && !record.getDishupType().equals("2");
            case "the_food_type":
                return !TextUtils.isEmpty(record.getDishupType()) && !record.getDishupType().equals("1");
            default:
                return true;
        }
    }

    // Looks up each child view once per inflated row, so binds can reuse them.
    class DishViewHolder extends RecyclerView.ViewHolder {
        private TextView dishName, dishType, quantity, subtotal, onsetPoint, giveState, deleteQuantity,upFoodTime;
        private TextView deleteWeight, weight;
        private CheckBox checkBox;

        public DishViewHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.dish_check);
            dishName = (TextView) itemView.findViewById(R.id.dish_name);
            onsetPoint = (TextView) itemView.findViewById(R.id.onset_point);
            dishType = (TextView) itemView.findViewById(R.id.dish_type);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            subtotal = (TextView) itemView.findViewById(R.id.subtotal);
            giveState = (TextView) itemView.findViewById(R.id.give_state);
            deleteQuantity = (TextView) itemView.findViewById(R.id.delete_quantity);
            deleteWeight = (TextView) itemView.findViewById(R.id.delete_weight);
            weight = (TextView) itemView.findViewById(R.id.weight);

            upFoodTime = (TextView) itemView.findViewById(R.id.up_food_time);
        }
    }

    // The amount of one row to delete. dcount is used alongside count and shown as the weight
    // deduction.
    public class DeleteRecord {
        public int count;
        public double dcount;
        public String originalIds;

        DeleteRecord(int count, double dcount,String originalIds) {
            this.count = count;
            this.dcount = dcount;
            this.originalIds = originalIds;
        }
    }

    // Called after selection changes made by clicks and by markDeleted.
    interface OnDataChangedListener {
        void onDataChanged();
    }

    interface OnGiveAwayListener {
        /**
         * The adapter passes empty strings for the first two arguments and the row's ids for the
         * third.
         */
        void onGiveAway(String foucId, String foodNum, String loProductKitchen);
    }

    interface OnItemClickListener {
        void onItemClick(int position);
    }

    interface OnQuantityClickListener {
        /**
         * quantity and weight are the row's displayed label texts, not parsed numbers.
         */
        void onQuantityClick(int position, String quantity, String weight);
    }
}
