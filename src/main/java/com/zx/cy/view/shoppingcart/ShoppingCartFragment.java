/*
 * Shows the cart for one table: the ordered dishes, an item and total summary, the table name, the
 * tea count, and the hold and urgent flags. Every user action goes to the presenter, which calls
 * back into the View2 methods to redraw. The presenter arrives through onResult and must be set
 * before onActivityCreated, which starts it with onConfirm and then finishOrder; onDestroyView
 * ends it with onCancel. Rows can be swiped left to remove them, and placing an order is ignored
 * while the order is locked.
 */
package com.zx.cy.view.shoppingcart;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.view.OrderListActivity;
import com.zx.cy.view.dish.details.DishDetailsDialog;
import com.zx.cy.view.ui.CountInputDialog;
import com.zx.cy.view.ui.LineDividerDecoration;

import java.util.List;

public class ShoppingCartFragment extends BaseFragment implements ShoppingCartContract.View2 {

    @BindView(R.id.cart_take_order_button)
    Button mTakeOrderButton;

    @BindView(R.id.cart_item_count)
    TextView mCartItemCount;

    @BindView(R.id.cart_item_list)
    RecyclerView mCartItemList;

    @BindView(R.id.table_name)
    TextView mTableName;

    @BindView(R.id.tea)
    TextView mTea;

    @BindView(R.id.cb_hold)
    CheckBox mHoldCheckBox;

    @BindView(R.id.cb_urgent)
    CheckBox mUrgentCheckBox;

    @BindView(R.id.cart_logo)
    ImageView mCartLogo;

    @BindString(R.string.cart_label_checkout)
    String mCheckoutLabel;

    @BindString(R.string.cart_tea)
    String mTeaUnit;

    private CartItemAdapter cartItemAdapter;

    private ShoppingCartContract.Presenter presenter;

    private boolean orderLocked;

    private AnimatorSet animatorSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built in onCreate, so the same adapter is reused when the view is recreated. Each
        // listener call reads presenter at click time, so the presenter may be set after this.
        cartItemAdapter = new CartItemAdapter(getActivity(), new CartItemAdapter.CartItemListener() {
            @Override
            public void onAddClick(int position) {
                presenter.increaseQuantity(position);
            }

            @Override
            public void onSubClick(int position) {
                presenter.decreaseQuantity(position);
            }

            @Override
            public void onViewClick(int position) {
                presenter.showDishDetails(position);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflateAndBind(R.layout.fragment_cart, inflater, container);
        // A vertical list with dividers between rows. Swipe handling is attached to this same
        // RecyclerView.
        mCartItemList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCartItemList.setAdapter(cartItemAdapter);
        mCartItemList.addItemDecoration(new LineDividerDecoration());
        setupSwipeToDelete();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // presenter must already be non-null here, delivered through onResult, and onConfirm runs
        // before finishOrder.
        presenter.onConfirm();
        presenter.finishOrder();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onConfirm call in onActivityCreated.
        presenter.onCancel();
    }

    @Override
    public void onResult(ShoppingCartContract.Presenter cartPresenter) {
        this.presenter = cartPresenter;
    }

    @Override
    public void showDishes(List<Dish> dishes) {
        cartItemAdapter.setDishes(dishes);
    }

    @Override
    public void animateCart() {
        // The animator set is built once and reused on later calls.
        if (animatorSet == null) {
            // Each axis goes 1 → 2.5 → 1 over 500 ms, so the logo pulses to two and a half times
            // its size and back.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(mCartLogo, "scaleX", 1f, 2.5f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mCartLogo, "scaleY", 1f, 2.5f, 1f);
            scaleX.setDuration(500);
            scaleY.setDuration(500);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(scaleX, scaleY);
        }
        // end() jumps a running pulse to its final scale of 1, so a quick second add restarts the
        // pulse from the start instead of being skipped.
        if (animatorSet.isRunning()) {
            animatorSet.end();
        }
        animatorSet.start();
    }

    @Override
    public void showSummary(int count, int personCount, double totalCost) {
        // count picks the plural form and is also the first format argument, and personCount is
        // the second. For example, count 3 selects the "other" form in English.
        mCartItemCount.setText(getResources()
                .getQuantityString(R.plurals.cart_items, count, count, personCount));
        // The checkout label is a format string that receives the total cost.
        mTakeOrderButton.setText(String.format(mCheckoutLabel, totalCost));
    }

    @Override
    public void showDishEditor(int position, Dish oldDish, Dish newOrderDish) {
        // The tag check keeps a second tap from stacking another details dialog while one is
        // already shown.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("dish-details") == null) {
            DishDetailsDialog dialog = DishDetailsDialog.newInstance(oldDish, newOrderDish,
                    confirmedDish -> presenter.updateDish(position, confirmedDish));
            dialog.show(getActivity().getSupportFragmentManager(), "dish-details");
        }
    }

    @Override
    public void showTable(String tableName, int teaCount) {
        mTableName.setText(tableName);
        // mTeaUnit is a format string filled with the tea count.
        mTea.setText(String.format(mTeaUnit, teaCount));
    }

    // 1: normal, 2: hold, 3: urgent
    @Override
    public void showOrderType(int orderType) {
        // Any value other than 1, 2 or 3 leaves both check boxes as they are.
        if (1 == orderType) {
            mUrgentCheckBox.setChecked(false);
            mHoldCheckBox.setChecked(false);
        } else if (2 == orderType) {
            mUrgentCheckBox.setChecked(false);
            mHoldCheckBox.setChecked(true);
        } else if (3 == orderType) {
            mUrgentCheckBox.setChecked(true);
            mHoldCheckBox.setChecked(false);
        }
    }

    @Override
    public void showCartEmpty() {
        ToastUtil.show(getContext(), R.string.hint_cart_empty);
    }

    @Override
    public void openOrderList() {
        Intent intent = new Intent(getActivity(), OrderListActivity.class);
        intent.putExtra("key-type", 0);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void setOrderLocked(boolean isLocked) {
        // Only onTakeOrder reads this. While it is true, taps on the order button do nothing.
        orderLocked = isLocked;
    }

    @OnClick(R.id.cart_take_order_button)
    protected void onTakeOrder() {
        if (!orderLocked) {
            presenter.placeOrder();
        }
    }

    @OnClick(R.id.cb_hold)
    protected void onHoldSelected() {
        // The check box has already toggled when the click arrives, so isChecked() gives the new
        // state.
        presenter.setHold(mHoldCheckBox.isChecked());
    }

    @OnClick(R.id.cb_urgent)
    protected void onUrgentSelected() {
        presenter.setUrgent(mUrgentCheckBox.isChecked());
    }

    @OnClick(R.id.tea)
    protected void onTea() {
        CountInputDialog dialog = CountInputDialog.newInstance(getString(R.string.title_tea_setting),
                2, countString -> {
                    // The dialog hands back the entered text, which is parsed into a number here.
                    int teaCount = Integer.parseInt(countString);
                    // Zero or a negative count is rejected with a hint. Only a positive count
                    // reaches the presenter.
                    if (teaCount > 0) {
                        presenter.setTeaCount(teaCount);
                    } else {
                        ToastUtil.show(getContext(), R.string.hint_tea_zero);
                    }
        });
        dialog.show(getFragmentManager(), "tea-setting");
    }

    // Swiping an item to the left removes it; a red background is drawn behind it while swiping.
    private void setupSwipeToDelete() {
        // No drag directions and LEFT as the only swipe direction, so rows cannot be reordered and
        // a swipe to the right is ignored.
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                0, ItemTouchHelper.LEFT) {

            Drawable background;
            boolean backgroundInitialized;

            // The red drawable is made on first draw, when the fragment is attached and getActivity() has an
            // activity.
            private void initBackground() {
                background = new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.holo_red_light));
                backgroundInitialized = true;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    RecyclerView.ViewHolder target) {
                // Drag is off, so a move is never accepted.
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();
                // A row with no adapter position is not removed.
                if (-1 != position) {
                    presenter.removeItem(position);
                }
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                    float dX, float dY, int actionState, boolean canCurrentlyActive) {
                View itemView = viewHolder.itemView;
                int position = viewHolder.getAdapterPosition();
                if (position != -1) {
                    if (!backgroundInitialized) {
                        initBackground();
                    }
                    // dX is negative while swiping left, so the red area runs from the moved
                    // item's right edge to the row's right edge. For example, right 1080 with dX
                    // -300 gives bounds from 780 to 1080.
                    background.setBounds(itemView.getRight() + (int)dX,
                            itemView.getTop(), itemView.getRight(), itemView.getBottom());
                    background.draw(c);
                    // The background is drawn first, so the row that super translates is painted
                    // over it. Rows without a position get neither.
                    super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, canCurrentlyActive);
                }
            }
        };

        // Attaching connects the callback to the list's touch and draw events.
        new ItemTouchHelper(callback).attachToRecyclerView(mCartItemList);
    }

}
