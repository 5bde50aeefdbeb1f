/*
 * Backs the left-hand menu list: one row per menu, with the row at selectedIndex drawn as
 * selected. Clicking a row only notifies the registered listeners with its position and menu. The
 * highlight moves only when the host calls selectMenu.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.model.DishMenu;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<DishMenu> menus;
    /**
     * -1 when the list was empty at construction; otherwise it starts at 0.
     */
    private int selectedIndex;
    private List<OnMenuSelectedListener> listeners;

    /**
     * Duplicates are not filtered, so a listener added twice is notified twice per click.
     */
    public void addListener(OnMenuSelectedListener listener) {
        if (listeners==null)
            return;
        listeners.add(listener);
    }

    public void removeListener(OnMenuSelectedListener listener) {
        if (listeners==null||listeners.isEmpty())
            return;
        listeners.remove(listener);
    }

    public MenuAdapter(Context context, List<DishMenu> menus) {
        this.context = context;
        this.menus = menus;
        selectedIndex = -1;
        listeners = new ArrayList<>();
        if (menus.size()>0){
            selectedIndex = 0;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.left_menu_item, parent, false);
        MenuItemViewHolder viewHolder = new MenuItemViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DishMenu menu = menus.get(position);
        MenuItemViewHolder viewHolder = (MenuItemViewHolder)holder;
        viewHolder.nameView.setText(menu.getMenuName());
        // Both branches set the state explicitly because a recycled holder may still carry another
        // row's selection.
        if (selectedIndex == position) {
            viewHolder.itemLayout.setSelected(true);
        } else {
            viewHolder.itemLayout.setSelected(false);
        }
    }


    @Override
    public int getItemCount() {
        return menus.size();
    }

    public void selectMenu(int pos) {
        // Out-of-range positions are ignored and the current highlight stays. A valid position
        // rebinds every row, so the old highlight clears.
        if (pos<getItemCount()&&pos>=0){
            selectedIndex = pos;
            notifyDataSetChanged();
        }
    }

    private class MenuItemViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        LinearLayout itemLayout;

        public MenuItemViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.left_menu_textview);
            itemLayout = (LinearLayout) view.findViewById(R.id.left_menu_item);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION when the holder no longer maps to an
                    // adapter position. Such clicks notify nobody.
                    if (position!=RecyclerView.NO_POSITION) {
                        notifyListeners(position);
                    }
                    // Each click also lets the name wrap onto several lines, up to 18 ems wide,
                    // with no ellipsis. Nothing in this adapter sets it back.
                    nameView.setMaxEms(18);
                    nameView.setEllipsize(null);
                    nameView.setSingleLine(false);
                }
            });
        }

    }

    public interface OnMenuSelectedListener {
        void onMenuSelected(int position, DishMenu menu);
    }

    private void notifyListeners(int position) {
        if (listeners==null||listeners.isEmpty())
            return;
        // Each listener receives the menu at the clicked position in the current menus list.
        for (OnMenuSelectedListener l:listeners){
            l.onMenuSelected(position,menus.get(position));
        }
    }
}
