/*
 * Shows the payment types as a list of selectable rows, each labelled with the name that
 * PaymentType.getName gives it. The selected-position index and the items list come from
 * SelectableAdapter. Each bind compares the row index with that index to choose the highlighted or
 * the plain style. A click on a row redraws every row, so the highlight follows whatever position
 * is selected at that moment.
 */
package com.zx.cy.view.vip.management;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zx.menu.R;
import com.zx.cy.data.payment.PaymentType;
import com.zx.cy.view.vip.ClickableViewHolder;
import com.zx.cy.view.vip.SelectableAdapter;

public class PaymentTypeAdapter extends SelectableAdapter<PaymentType, PaymentTypeAdapter.PaymentTypeViewHolder> {
    private Context context;

    public PaymentTypeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public PaymentTypeViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new PaymentTypeViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.adapter_rechrge_item, viewGroup, false), this);
    }

    @Override
    public void onBindViewHolder(PaymentTypeViewHolder paymentTypeViewHolder, int i) {
        // Both branches set the background and the text colour, because recycled rows would
        // otherwise keep the styling of the row they last showed.
        if(i==this.getSelectedPosition()){
            paymentTypeViewHolder.itemView.setBackgroundResource(R.drawable.vip_tab_org);
            paymentTypeViewHolder.typeLabel.setTextColor(context.getResources().getColor(R.color.white));
        }else{
            paymentTypeViewHolder.itemView.setBackgroundResource(R.drawable.vip_bar_green);
            paymentTypeViewHolder.typeLabel.setTextColor(context.getResources().getColor(R.color.black));
        }
        // The label is resolved on every bind from the item at this index, using the stored
        // context.
        paymentTypeViewHolder.typeLabel.setText(PaymentType.getName(context, this.items.get(i)));
    }

    static class PaymentTypeViewHolder extends ClickableViewHolder {
        TextView typeLabel;

        public PaymentTypeViewHolder(View itemView, SelectableAdapter adapter) {
            super(itemView,adapter);
            this.typeLabel=itemView.findViewById(R.id.pay_type);
        }

        @Override
        public void onItemClick(int i) {
            adapter.notifyDataSetChanged();
        }
    }
}
