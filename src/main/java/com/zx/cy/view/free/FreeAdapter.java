/*
 * Shows one order's records as checkable rows. Each record is wrapped in a GiftItem that holds its
 * checked flag, so the selection survives row recycling. The view holder writes clicks back into
 * whichever GiftItem it was last bound to, and getCheckedRecords reads the flags out.
 */
package com.zx.cy.view.free;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.OrderRecord;

import java.util.ArrayList;
import java.util.List;

public class FreeAdapter extends RecyclerView.Adapter<FreeAdapter.ViewHolder> {
  private List<GiftItem> items = new ArrayList<>();

  /**
   * Rebuilds the list from scratch, so every check mark is reset to unchecked whenever new records
   * arrive.
   */
  public void setItems(List<OrderRecord> orders) {
    items.clear();
    for (OrderRecord record : orders) {
      GiftItem item = new GiftItem(record);
      items.add(item);
    }
    notifyDataSetChanged();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_item, null);
    return new ViewHolder(view);
  }

  /**
   * Also points the holder at this position's GiftItem, which its click listeners then update.
   */
  @Override public void onBindViewHolder(ViewHolder holder, int position) {
    if (items == null || ((items.size() - 1) < position))
      return;
    GiftItem item = items.get(position);
    holder.setItem(item);
    holder.foodName.setText(item.record.getFoodName());
    holder.checkBox.setChecked(item.checked);
    holder.itemView.setBackgroundResource(item.checked ? R.color.orange : R.color.white);
  }

  @Override public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * Returns a new list in display order; it is empty, never null, when nothing is checked.
   */
  public List<OrderRecord> getCheckedRecords() {
    List<OrderRecord> selected = new ArrayList<>();
    for (GiftItem item : items) {
      if (item.checked) {
        selected.add(item.record);
      }
    }
    return selected;
  }

  /**
   * Only sets flags, so rows that are already checked stay checked and nothing is ever unchecked
   * here.
   */
  public void checkAll() {
    for (GiftItem item : items) {
      item.checked = true;
    }
    notifyDataSetChanged();
  }

  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.gift_food_name) TextView foodName;
    @BindView(R.id.gift_checkbox) CheckBox checkBox;

    private GiftItem item;

    private ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
      // A tap on the row itself has to toggle the checkbox by hand and then copy its state into
      // the item.
      itemView.setOnClickListener(view -> {
        checkBox.toggle();
        item.checked = checkBox.isChecked();
        itemView.setBackgroundResource(item.checked ? R.color.orange : R.color.white);
      });
      // A tap on the checkbox has already toggled it, so this listener only copies the new state
      // and recolours the row.
      checkBox.setOnClickListener(view -> {
        item.checked = checkBox.isChecked();
        itemView.setBackgroundResource(item.checked ? R.color.orange : R.color.white);
      });
    }

    public void setItem(GiftItem item) {
      this.item = item;
    }
  }

  private class GiftItem {
    OrderRecord record;
    boolean checked = false;

    GiftItem(OrderRecord record) {
      this.record = record;
    }
  }
}
