/*
 * Binds a list of VipData into rows showing phone number, level name and offline balance. Each row
 * has a recharge button and a view button that forward to VipListListener. Click handlers are
 * attached once, when a holder is created, and look up the row's current adapter position at click
 * time, so recycled holders report the member they show now. setVips replaces the whole list and
 * redraws every row, and the adapter shows no rows until a list is set.
 */
package com.zx.cy.view.vip.management;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.bean.VipData;

import java.util.List;

public class VipListAdapter extends RecyclerView.Adapter<VipListAdapter.VipViewHolder> {
    /**
     * Holds the caller's list by reference, so later changes to that list show up on the next bind
     * or redraw.
     */
    private List<VipData> vips;
    /**
     * Both button handlers call this without a null check, so it must be set before rows can be
     * clicked.
     */
    private VipListListener listener;

    public void setListener(VipListListener listener) {
        this.listener = listener;
    }

    class VipViewHolder extends RecyclerView.ViewHolder{
        TextView phoneText;
        TextView levelText;
        TextView balanceText;
        TextView rechargeButton;
        TextView seeButton;

        public VipViewHolder(View itemView) {
            super(itemView);
            this.phoneText=itemView.findViewById(R.id.phone_number);
            this.levelText=itemView.findViewById(R.id.member_level);
            this.balanceText=itemView.findViewById(R.id.our_balance);
            this.rechargeButton=itemView.findViewById(R.id.recharge);
            this.seeButton=itemView.findViewById(R.id.see);

            // The position is read when the click happens rather than captured at bind time, which
            // keeps it correct after items move.
            this.rechargeButton.setOnClickListener(rv->{
                // -1 is RecyclerView.NO_POSITION, returned while the row is being removed or laid
                // out again; such clicks are ignored.
                if(this.getAdapterPosition()!=-1) {
                    // show recharge dialog
                    VipData vip = VipListAdapter.this.vips.get(this.getAdapterPosition());
                    // This passes totalBalance, while the row itself displays offlineBalance.
                    listener.onRechargeRequested(vip.phoneNumber,vip.vipLevelName,vip.totalBalance);
                }
            });

            this.seeButton.setOnClickListener(rv->{
                if(this.getAdapterPosition()!=-1) {
                    // just get the vip details
                    listener.onDetailRequested(VipListAdapter.this.vips.get(this.getAdapterPosition()).id);
                }
            });
        }
    }

    @Override
    public VipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VipViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_vip_main_item,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(VipViewHolder vipViewHolder, int i) {
        VipData vipData=this.vips.get(i);
        vipViewHolder.phoneText.setText(vipData.phoneNumber);
        vipViewHolder.levelText.setText(vipData.vipLevelName);
        // the benefit text is worked out but not shown
        String benefit = !TextUtils.isEmpty(vipData.discount)?vipData.discount:vipData.privilege;
        // String.valueOf prints the double as it is, with no fixed decimals, so 12.5 appears as
        // "12.5".
        vipViewHolder.balanceText.setText(String.valueOf(vipData.offlineBalance));
    }

    @Override
    public int getItemCount() {
        // Reports zero rows while no list has been set, so the view can be attached before the
        // data arrives.
        return vips!=null?vips.size():0;
    }

    public void setVips(List<VipData> vips) {
        this.vips = vips;
        this.notifyDataSetChanged();
    }

    interface VipListListener{
        void onDetailRequested(final String vipId);
        void onRechargeRequested(final String phone,final String levelName,final double balance);
    }
}
