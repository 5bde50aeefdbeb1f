/*
 * Lists table groups by their type name for a RecyclerView. The row at selectedIndex gets a white
 * background and orange text, and every other row gets gray with white text. A tap reports the row
 * position to the listener. setSelectedPosition moves the highlight by rebinding all rows, but
 * setGroups does not notify the adapter, so the caller must refresh it afterwards. A listener must
 * be set before rows are tapped, because the click handler calls it directly.
 */
package com.zx.pos.view.orderdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;

import java.util.List;

public class TableGroupAdapter extends RecyclerView.Adapter {

    private List<TableGroup> groups;
    private OnGroupSelectedListener listener;
    /**
     * Starts at 0, so the first group is highlighted before any selection is made.
     */
    private int selectedIndex = 0;

    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((GroupViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateGroupViewHolder(parent, viewType);
    }

    public TableGroupAdapter(Context context) {
        this.context = context;
    }

    public void setOnGroupSelectedListener(OnGroupSelectedListener listener) {
        this.listener = listener;
    }

    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_remark_details, parent, false);
        return new GroupViewHolder(view);
    }

    public void bindGroupViewHolder(GroupViewHolder holder, int position) {
        holder.nameView.setText(groups.get(position).getType());
        // The handler captures the position given at bind time and passes it unchanged to the
        // listener.
        holder.itemView.setOnClickListener(v -> listener.onGroupSelected(position));

        Resources r = context.getResources();
        if (selectedIndex == position) {
            holder.itemView.setBackgroundResource(R.color.white);
            holder.nameView.setTextColor(r.getColorStateList(R.color.orange));
        } else {
            holder.itemView.setBackgroundResource(R.color.gray);
            holder.nameView.setTextColor(r.getColorStateList(R.color.white));
        }
    }


    @Override
    public int getItemCount() {
        // A null group list gives 0 rows, so the adapter can be attached before setGroups is
        // called.
        return groups != null ? groups.size() : 0;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public GroupViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.remark);
        }
    }

    interface OnGroupSelectedListener {
        void onGroupSelected(int position);
    }

    public void setGroups(List<TableGroup> groups) {
        this.groups = groups;
    }

    public void setSelectedPosition(int position) {
        selectedIndex = position;
        // Rebinding every row clears the old highlight along with setting the new one.
        notifyDataSetChanged();
    }
}
