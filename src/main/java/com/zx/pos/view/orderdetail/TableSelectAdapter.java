/*
 * Lists tables by name for a RecyclerView and reports the tapped Table object to a listener.
 * Tables with status below 3 show dark gray text on white, and all others show white text on
 * orange. setTables replaces the list and refreshes every row at once, so callers do not need to
 * notify the adapter themselves. A listener must be set before rows are tapped, since the click
 * handler calls it directly.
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
import com.zx.cy.bean.Table;

import java.util.List;

public class TableSelectAdapter extends RecyclerView.Adapter {

    private List<Table> tables;
    private OnTableClickListener listener;
    private Context context;

    public TableSelectAdapter(Context context) {
        this.context = context;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
        // Rebinds every row at once, so a filtered list from filterTables shows up immediately.
        notifyDataSetChanged();
    }

    public void setOnTableClickListener(OnTableClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindGroupViewHolder((TableViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateGroupViewHolder(parent, viewType);
    }

    public TableViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_detail_food, parent, false);
        return new TableViewHolder(view);
    }

    public void bindGroupViewHolder(TableViewHolder holder, int position) {
        Table table = tables.get(position);

        holder.nameView.setText(table.getName());

        Resources r = context.getResources();
        // Status 2 gives dark gray on white, while status 3 or more gives white on orange.
        if (table.getStatus() < 3) {
            holder.nameView.setTextColor(r.getColorStateList(R.color.dark_gray));
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            holder.nameView.setTextColor(r.getColorStateList(R.color.white));
            holder.itemView.setBackgroundResource(R.color.orange);
        }

        // The Table object captured at bind time is passed, not its position.
        holder.itemView.setOnClickListener(v -> listener.onTableClick(table));
    }


    @Override
    public int getItemCount() {
        // A null table list gives 0 rows, so the adapter can be attached before setTables is
        // called.
        return tables != null ? tables.size() : 0;
    }

    class TableViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;

        public TableViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.table_name);
        }
    }

    interface OnTableClickListener {
        void onTableClick(Table table);
    }
}
