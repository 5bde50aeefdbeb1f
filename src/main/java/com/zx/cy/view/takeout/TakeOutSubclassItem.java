/*
 * Shows one takeout order as a FlexibleAdapter row under a FuItem section header. The row holds a
 * nested list of the order's foods, the payment, shipping-fee and offset amounts, and buttons
 * whose text, visibility and click effect depend on the order status and shipping type.
 * bindViewHolder builds the row on every bind. Each click handler looks up the item at the
 * holder's current adapter position and forwards that item's order data to OrderActionListener.
 * The handlers call the listener without a null check, so setListener must run before the row can
 * be tapped.
 */
package com.zx.cy.view.takeout;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.view.RxView;
import com.zx.menu.R;
import com.zx.cy.bean.TakeOutOrderBeam;
import com.zx.cy.util.ToastUtil;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFlexible;
import eu.davidea.viewholders.FlexibleViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 外卖订单item
 */

public class TakeOutSubclassItem extends AbstractSectionableItem<TakeOutSubclassItem.Viewholder, FuItem> {

    private TakeOutOrderBeam.DataBean dataBean;
    private Context context;
    /**
     * Captured once in the constructor. Later changes to the bean's payment do not reach the row.
     */
    private double onlinePayment;
    /**
     * Also captured at construction. Both the button setup and the click handlers read this copy,
     * not the bean.
     */
    private int status;

    /**
     * Used without a null check by all three click handlers.
     */
    OrderActionListener listener;

    public TakeOutSubclassItem(FuItem fuItem, TakeOutOrderBeam.DataBean dataBean, Context context) {
        super(fuItem);
        this.dataBean = dataBean;
        this.context = context;
        this.onlinePayment = dataBean.getOnlinePayment();
        this.status = dataBean.getStatus();
    }

    public void setListener(OrderActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.adapter_task_out_section_item;
    }

    @Override
    public Viewholder createViewHolder(View view, FlexibleAdapter adapter) {
        return new Viewholder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, Viewholder viewholder, int position, List payloads) {
        // A new food adapter is created on each bind, so the nested list always reflects this
        // item's bean.
        TakeOutSubclassRecyleAdapter recyleAdapter = new TakeOutSubclassRecyleAdapter(dataBean.getTakeOutFoods(),
                context);
        viewholder.recyle.setLayoutManager(new LinearLayoutManager(context));
        viewholder.recyle.setAdapter(recyleAdapter);
        // String.valueOf on a double always shows a decimal point, for example 12 becomes "12.0"
        // and 12.5 stays "12.5".
        viewholder.price.setText(String.valueOf(onlinePayment));
        viewholder.mDeliveryCost.setText(String.valueOf(dataBean.getShippingFee()));
        viewholder.mTotalAmount.setText(String.valueOf(dataBean.getOffsetMoney()));
        Resources resources = context.getResources();
        // 根据订单状态设置按钮文字
        if (status == 1) {
            viewholder.onfirmOrder.setText(context.getResources().getString(R.string.take_out_affirm_order));
        } else if (status == 7) {
            // Reads the shipping type from the item at this bind position. For shipping types
            // other than 0, 1 or 2 the button text is left unchanged.
            IFlexible fi = adapter.getItem(position);
            if (((TakeOutSubclassItem) fi).dataBean.getShippingType() == 0) {
                viewholder.onfirmOrder.setText(resources.getString(R.string.distribution_complete));
            } else if (((TakeOutSubclassItem) fi).dataBean.getShippingType() == 1) {
                viewholder.onfirmOrder.setText(resources.getString(R.string.take_out_cancel_distribution));
            } else if (((TakeOutSubclassItem) fi).dataBean.getShippingType() == 2) {
                viewholder.onfirmOrder.setText(resources.getString(R.string.crowdsourcing));
            }
        } else if (status == 10) {
            viewholder.onfirmOrder.setText(context.getResources().getString(R.string.crowdsourcing));
        } else if (status == 11) {
            viewholder.onfirmOrder.setText(resources.getString(R.string.take_out_cancel_distribution));
        } else {
            // The block below sets the final visibility for every status, so this line only
            // matters until that block runs.
            viewholder.onfirmOrder.setVisibility(View.VISIBLE);
            viewholder.onfirmOrder.setText(resources.getString(R.string.distribution));
        }
        // Statuses 0, 4, 5, 8 and 9 hide both buttons. Status 8 then gets its cancel button back
        // below, so its row shows cancel only.
        if (status == 4 || status == 5 || status == 8 || status == 0 || status == 9) {
            viewholder.cancelOrder.setVisibility(View.INVISIBLE);
            viewholder.onfirmOrder.setVisibility(View.INVISIBLE);
        } else {
            viewholder.cancelOrder.setVisibility(View.VISIBLE);
            viewholder.onfirmOrder.setVisibility(View.VISIBLE);
        }
        if (status == 8) {
            viewholder.cancelOrder.setVisibility(View.VISIBLE);
        }
        // The status tested here is this item's captured field, while dataBean comes from the item
        // at the holder's current position.
        viewholder.onfirmOrder.setOnClickListener(v -> {
            IFlexible fi = adapter.getItem(viewholder.getAdapterPosition());
            if (fi != null && fi instanceof TakeOutSubclassItem) {
                TakeOutOrderBeam.DataBean dataBean = ((TakeOutSubclassItem) fi).dataBean;
                if (status == 1) {
                    listener.onConfirmOrder(dataBean);
                } else if (status == 7) {
                    if (dataBean.getShippingType() == 0) {
                        // Take-out flag 2 completes delivery only after the 15-minute wait below,
                        // and only when the order has a creation time. Other flags complete at
                        // once.
                        if (dataBean.getTakeOutFlag() == 2) {
                            if (!TextUtils.isEmpty(this.dataBean.getCreatedAt())) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                long currentTime = new Date(System.currentTimeMillis()).getTime();
                                long pastTime = 0;
                                // If parsing fails, pastTime stays 0 and the interval becomes
                                // minutes since the epoch, which is far above 15, so delivery
                                // completes.
                                try {
                                    pastTime = sdf.parse(this.dataBean.getOrderConfirmTime()).getTime();
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // 距确认订单不足15分钟时提示剩余分钟数
                                long interval = (currentTime - pastTime) / 1000 / 60;
                                if (interval < 15) {
                                    long remaining = 15 - (currentTime -
                                            pastTime) / 1000 / 60;
                                    ToastUtil.show(context, String.format(resources.getString(R.string.distribution_can_be_called),
                                            remaining));
                                } else {
                                    listener.onCompleteDelivery(dataBean.getIds(), dataBean.getTakeOutFlag());
                                }
                            }
                        } else {
                            listener.onCompleteDelivery(dataBean.getIds(), dataBean.getTakeOutFlag());
                        }
                    } else if (dataBean.getShippingType() == 1) {
                        listener.onCancelDelivery(dataBean.getIds(), dataBean.getTakeOutFlag());
                    } else if (dataBean.getShippingType() == 2) {
                        // The status is forwarded here, since crowdsourcing is also requested from
                        // status 10 below.
                        listener.onRequestCrowdsourcing(dataBean.getIds(), dataBean.getTip(), dataBean.getTakeOutFlag(),
                                status);
                    }
                } else if (status == 10) {
                    listener.onRequestCrowdsourcing(dataBean.getIds(), dataBean.getTip(), dataBean.getTakeOutFlag(),
                            status);
                } else if (status == 11) {
                    listener.onCancelDelivery(dataBean.getIds(), dataBean.getTakeOutFlag());
                } else if (status != 4 && status != 5) {
                    if (dataBean.getTakeOutFlag() == 1) {
                        // 请求配送
                        listener.onRequestDelivery(dataBean.getIds(), dataBean.getTip(), dataBean.getTakeOutFlag());
                    } else {
                        // 取消配送
                        listener.onCancelDeliveryWithTip(dataBean.getIds(), dataBean.getTip(), dataBean.getTakeOutFlag());
                    }
                }

            }
        });
        // Statuses 4 and 5 are excluded here even though their button is already hidden.
        viewholder.cancelOrder.setOnClickListener(v -> {
            IFlexible fi = adapter.getItem(viewholder.getAdapterPosition());
            if (fi instanceof TakeOutSubclassItem) {
                if (status != 4 && status != 5) {
                    TakeOutOrderBeam.DataBean dataBean = ((TakeOutSubclassItem) fi).dataBean;
                    listener.onCancelOrder(dataBean);
                }
            }
        });

        // The debounce emits a tap only after one second with no further taps, so a burst of taps
        // prints once. The emission then arrives on RxJava's computation scheduler, and observeOn
        // moves the listener call back to the main thread.
        RxView.clicks(viewholder.printerOrder)
                .debounce(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    IFlexible fi = adapter.getItem(viewholder.getAdapterPosition());
                    if (fi instanceof TakeOutSubclassItem) {
                        TakeOutOrderBeam.DataBean dataBean = ((TakeOutSubclassItem) fi).dataBean;
                        listener.onPrintOrder(dataBean);
                    }
                });
    }

    /**
     * Equality is identity, so two items built from the same order are treated as different items.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TakeOutSubclassItem) {
            return this == o;
        }
        return false;
    }

    /**
     * Binds its views with ButterKnife when it is constructed. The Unbinder that binding returns
     * is not kept, so these bindings are never released.
     */
    class Viewholder extends FlexibleViewHolder {
        @BindView(R.id.recyle)
        RecyclerView recyle;
        @BindView(R.id.onfirm_order)
        TextView onfirmOrder;
        @BindView(R.id.cancel_order)
        TextView cancelOrder;
        @BindView(R.id.printer_order)
        TextView printerOrder;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.take_out_delivery_cost)
        TextView mDeliveryCost;
        @BindView(R.id.total_amount)
        TextView mTotalAmount;

        public Viewholder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The confirm and cancel handlers pass the whole order bean. The delivery actions pass its ids
     * and take-out flag, plus the tip where a delivery is requested or cancelled with a tip.
     */
    interface OrderActionListener {

        /**
         * 确认订单
         */
        void onConfirmOrder(TakeOutOrderBeam.DataBean datasBean);

        /**
         * 请求配送
         */
        void onRequestDelivery(String ids, String tip, int takeOutFlag);

        /**
         * 取消配送
         */
        void onCancelDeliveryWithTip(String ids, String tip, int takeOutFlag);

        /**
         * 取消配送
         */
        void onCancelDelivery(String ids, int takeOutFlag);

        /**
         * 取消订单
         */
        void onCancelOrder(TakeOutOrderBeam.DataBean datasBean);

        /**
         * 完成配送
         */
        void onCompleteDelivery(String ids, int takeOutFlag);

        /**
         * 请求众包配送
         */
        void onRequestCrowdsourcing(String ids, String tip, int takeOutFlag, int status);

        /**
         * 打印订单
         */
        void onPrintOrder(TakeOutOrderBeam.DataBean dataBean);

    }
}
