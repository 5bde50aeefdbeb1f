/*
 * Shows one take-out order as an expandable header row in a FlexibleAdapter list, with
 * TakeOutSubclassItem children. bindViewHolder fills the recipient and order text, shows the
 * minutes spent waiting, and maps the order status to a label and background. It routes taps on
 * the status and reminder views to TakeOutActionListener, with the status value deciding which
 * callback fires.
 */
package com.zx.cy.view.takeout;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.bean.TakeOutOrderBeam;

import eu.davidea.viewholders.ExpandableViewHolder;
import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public class FuItem extends eu.davidea.flexibleadapter.items.AbstractExpandableHeaderItem<FuItem.Viewholder, TakeOutSubclassItem> {

    private TakeOutOrderBeam.DataBean order;

    private Context context;
    /**
     * Must be set before the row is tapped, because the click lambdas call it without a null
     * check.
     */
    private TakeOutActionListener listener;

    public void setListener(TakeOutActionListener listener) {
        this.listener = listener;
    }

    public FuItem(TakeOutOrderBeam.DataBean order, Context context) {
        // The row can't be dragged, swiped or selected; only expanding is left to the adapter.
        setDraggable(false);
        setSwipeable(false);
        setSelectable(false);
        this.order = order;
        this.context = context;
    }

    @Override
    public boolean equals(Object o) {
        // Only the same instance counts as equal for the adapter.
        return this == o;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_take_out_item;
    }

    @Override
    public Viewholder createViewHolder(View view, FlexibleAdapter adapter) {
        return new Viewholder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, Viewholder holder, int position, List payloads) {
        Resources resources = context.getResources();

        holder.name.setText(order.getRecipientName());
        holder.phoneNumber.setText(order.getRecipientPhone());
        holder.site.setText(order.getRecipientAddress());
        holder.orderTime.setText(order.getCreatedAt());
        holder.serialNumber.setText(String.valueOf(order.getDaySeq()));
        holder.orderNumber.setText(order.getIds());

        // Minutes are whole minutes by integer division. For example, a start time 330000 ms ago
        // shows 5. INVISIBLE keeps the view's space in the layout.
        if (order.getZbInitiateTime() != 0 && order.getStatus() != 4) {
            int minute = (int) ((System.currentTimeMillis() - order.getZbInitiateTime()) / 60000);
            holder.mlatencyTime.setText(
                    String.format(resources.getString(R.string.has_been_waiting), minute));
            holder.mlatencyTime.setVisibility(View.VISIBLE);
        } else {
            holder.mlatencyTime.setVisibility(View.INVISIBLE);
        }

        // Status 2 hides the label. Values not listed leave the text, background and visibility
        // from the holder's previous binding.
        if (order.getStatus() == 1) {
            bindStatus(holder.status, resources.getString(R.string.take_out_new), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 6) {
            bindStatus(holder.status, resources.getString(R.string.take_out_retreat), R.color.gray, View.VISIBLE);
        } else if (order.getStatus() == 9) {
            bindStatus(holder.status, resources.getString(R.string.take_out_apply_up_refund), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 0) {
            bindStatus(holder.status, resources.getString(R.string.take_out_fetch), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 2) {
            holder.status.setVisibility(View.GONE);
        } else if (order.getStatus() == 4) {
            bindStatus(holder.status, resources.getString(R.string.order_cancel), R.color.gray, View.VISIBLE);
        } else if (order.getStatus() == 5) {
            bindStatus(holder.status, resources.getString(R.string.order_accomplish), R.color.gray, View.VISIBLE);
        } else if (order.getStatus() == 7) {
            bindStatus(holder.status, resources.getString(R.string.order_distribution), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 8) {
            bindStatus(holder.status, resources.getString(R.string.order_delivery), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 10) {
            bindStatus(holder.status, resources.getString(R.string.waiting_for_the_order), R.color.red, View.VISIBLE);
        } else if (order.getStatus() == 11) {
            bindStatus(holder.status, resources.getString(R.string.waiting_to_take_food), R.color.red, View.VISIBLE);
        }

        // Only statuses 6, 9 and 0 reach the listener, and each passes the adapter position
        // captured when the row was bound.
        holder.status.setOnClickListener(v -> {
            if (order.getStatus() == 6) {
                listener.onRetreat(position);
            }
            if (order.getStatus() == 9) {
                listener.onRefund(position);
            }
            if (order.getStatus() == 0) {
                listener.onFetch(position);
            }
        });

        // The reminder is shown only when a remind id is present, but its click handler is
        // attached either way.
        boolean notEmpty = !TextUtils.isEmpty(order.getRemindId());
        holder.mReminder.setVisibility(notEmpty ? View.VISIBLE : View.GONE);
        holder.mReminder.setOnClickListener(v -> listener.onRemind(order.getRemindId(), order.getTakeOutFlag()));

        // Flag 1 selects one platform label; every other value selects the other.
        holder.takeOutFlag.setText(order.getTakeOutFlag() == 1 ? resources.getString(R.string.meituan_order) : resources.getString(R.string.eleme_order));
    }

    /**
     * Callers pass color resource ids as the drawable argument, and setBackgroundResource accepts
     * them.
     */
    private void bindStatus(TextView view, String text, int drawable, int visibility) {
        view.setText(text);
        view.setBackgroundResource(drawable);
        view.setVisibility(visibility);
    }

    /**
     * The index arguments are adapter positions of the tapped header row.
     */
    interface TakeOutActionListener {
        void onRetreat(int indexOfOrder);

        void onRemind(String remindId, int takeOutFlag);

        void onRefund(int indexOfOrder);

        void onFetch(int indexOfOrder);
    }

    class Viewholder extends ExpandableViewHolder {

        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.phone_number)
        TextView phoneNumber;
        @BindView(R.id.site)
        TextView site;
        @BindView(R.id.order_time)
        TextView orderTime;
        @BindView(R.id.take_out_flag)
        TextView takeOutFlag;
        @BindView(R.id.serial_number)
        TextView serialNumber;
        @BindView(R.id.status)
        TextView status;
        @BindView(R.id.order_number)
        TextView orderNumber;
        @BindView(R.id.reminder)
        TextView mReminder;
        @BindView(R.id.latency_time)
        TextView mlatencyTime;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Fills the annotated fields through the generated FuItem$Viewholder_ViewBinding.
            ButterKnife.bind(this, view);
            // Row clicks go to ExpandableViewHolder's own click handling.
            view.setOnClickListener(this);
        }
    }
}
