/*
 * Shows recharge card offers as selectable tiles, each labelled with its total and gift amounts
 * through a format string. The selected tile gets its own background. Clicking a tile passes that
 * card to the listener and redraws every tile. clearSelection sets the selected position to -1,
 * which matches no index, so every tile then binds as unselected.
 */
package com.zx.cy.view.vip.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.RechargeCard;
import com.zx.cy.view.vip.ClickableViewHolder;
import com.zx.cy.view.vip.SelectableAdapter;

public class RechargeCardAdapter extends SelectableAdapter<RechargeCard,RechargeCardAdapter.RechargeCardViewHolder> {
    /**
     * onItemClick calls this without a null check, so setListener must be called before the user
     * can click a tile.
     */
    private RechargeCardListener listener;
    private Context context;

    public RechargeCardAdapter(Context context){
        this.context=context;
    }

    public void setListener(RechargeCardListener listener) {
        this.listener = listener;
    }

    @Override
    public RechargeCardViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new RechargeCardViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_vip_recharge_item,viewGroup,false),this);
    }

    @Override
    public void onBindViewHolder(RechargeCardViewHolder rechargeCardViewHolder, int i) {
        // The full_give format string receives totalAmount first and giftAmount second, so its
        // placeholders have to follow that order.
        rechargeCardViewHolder.amountText.setText(String.format(context.getResources().getString(R.string.full_give), items.get(i).totalAmount, items.get(i).giftAmount));
        if(i==getSelectedPosition()){
            rechargeCardViewHolder.itemView.setBackground(context.getDrawable(R.drawable.circular_bead_org2));
        }else{
            rechargeCardViewHolder.itemView.setBackground(context.getDrawable(R.drawable.vip_green));
        }
    }

    public void clearSelection(){
        // -1 equals no row index, so the redraw that follows paints every tile with the unselected
        // background.
        setSelectedPosition(-1);
        notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so the click handler can read the enclosing adapter's items and
     * listener.
     */
    class RechargeCardViewHolder extends ClickableViewHolder{
        TextView amountText;
        public RechargeCardViewHolder(View itemView,SelectableAdapter adapter) {
            super(itemView,adapter);
            this.amountText=itemView.findViewById(R.id.recharge);
        }

        @Override
        public void onItemClick(int i) {
            // The card is looked up by the clicked position i in the adapter's current items list
            // and then passed to the listener.
            listener.onCardSelected(items.get(i));
            RechargeCardAdapter.this.notifyDataSetChanged();
        }
    }

    interface RechargeCardListener{
        void onCardSelected(final RechargeCard rechargeCard);
    }
}
