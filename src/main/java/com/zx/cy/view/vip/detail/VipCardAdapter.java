/*
 * Lists member levels as cards and paints the selected one differently. The selection is read
 * through the inherited getSelectedPosition, and a click on a card only triggers a full redraw
 * here.
 */
package com.zx.cy.view.vip.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.VipCard;
import com.zx.cy.view.vip.ClickableViewHolder;
import com.zx.cy.view.vip.SelectableAdapter;

/**
 * Member levels to choose from; the selected level is highlighted like a chosen recharge card.
 */
public class VipCardAdapter extends SelectableAdapter<VipCard, VipCardAdapter.VipCardViewHolder> {
    /**
     * Used to load the two background drawables.
     */
    private final Context context;

    public VipCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public VipCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VipCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_vip_card_item, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(VipCardViewHolder holder, int i) {
        holder.levelText.setText(items.get(i).vipLevelName);
        // Every bind sets one of the two backgrounds, so a recycled card never keeps the highlight
        // of the row it showed before.
        if (i == getSelectedPosition()) {
            holder.itemView.setBackground(context.getDrawable(R.drawable.circular_bead_org2));
        } else {
            holder.itemView.setBackground(context.getDrawable(R.drawable.vip_green));
        }
    }

    class VipCardViewHolder extends ClickableViewHolder {
        TextView levelText;

        VipCardViewHolder(View itemView, SelectableAdapter adapter) {
            super(itemView, adapter);
            levelText = itemView.findViewById(R.id.vip_card_name);
        }

        @Override
        public void onItemClick(int i) {
            // redraw so the highlight follows the selection
            VipCardAdapter.this.notifyDataSetChanged();
        }
    }
}
