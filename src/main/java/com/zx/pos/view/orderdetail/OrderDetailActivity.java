/*
 * Shows one order's header, records and actions, and passes every user action to
 * OrderDetailPresenter, which calls back through OrderDetailContract.OrderDetailCallback. The
 * buttons stay unclickable from onCreate until the first showOrder, because onResume reloads the
 * order each time the screen returns. The string operationType is shared state: grid buttons put
 * the screen into a record-selection mode, and the cashier button then acts on the checked records
 * for that mode, or opens payment when no mode is set. Most dialogs are created once, kept in
 * fields and rebuilt with new listeners on each show; showOrder, onLoadStart and onCancel dismiss
 * them after presenter results.
 */
package com.zx.pos.view.orderdetail;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rengwuxian.materialedittext.MaterialEditText;
import com.zx.menu.R;
import com.zx.cy.bean.Order;
import com.zx.cy.bean.OrderRecord;
import com.zx.cy.bean.Table;
import com.zx.cy.util.ToastUtil;
import com.zx.cy.util.AppUtils;
import com.zx.cy.model.Contants;
import com.zx.cy.model.Global;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.FoodDetailsActivity;
import com.zx.cy.view.orderdetail.delete.OrderDetailDeleteActivity;
import com.zx.cy.view.remark.RemarkActivity;
import com.zx.cy.view.ui.TextPickerDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * OrderDetailFragment renders the record list, and its adapter supplies checked ids and delete
 * counts. Most action buttons are refused with a toast once the presenter reports order status 5
 * or higher.
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailContract.OrderDetailCallback {
    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.toolbar_title)
    protected TextView mToolbarTitle;
    /**
     * Public and static but not final. It is passed unchanged as the second argument of
     * OrderDetailFragment.setOrderRecords in showOrder.
     */
    public static String orderDetailTypeKey = "order_detail_type";
    @BindView(R.id.table)
    protected TextView table;
    @BindView(R.id.operator)
    protected TextView operator;
    @BindView(R.id.type)
    protected TextView type;
    @BindView(R.id.number)
    protected TextView number;
    @BindView(R.id.time)
    protected TextView time;
    @BindView(R.id.give_away)
    protected TextView giveAway;
    @BindView(R.id.turn_to_food)
    protected TextView turnToFood;
    @BindView(R.id.push_food)
    protected TextView pushFood;
    @BindView(R.id.call_up)
    protected TextView callUp;
    @BindView(R.id.the_food)
    protected TextView theFood;

    @BindView(R.id.return_dishes)
    protected TextView returnDishes;
    @BindView(R.id.refund_food_query)
    protected TextView refundFoodQuery;
    @BindView(R.id.print_order)
    protected TextView printOrder;
    @BindView(R.id.cancel_order)
    protected TextView cancelOrder;
    @BindView(R.id.cashier)
    protected TextView cashier;
    @BindView(R.id.total_money)
    protected TextView totalMoney;
    @BindView(R.id.remark)
    protected Button remark;
    @BindView(R.id.add_dish)
    protected Button addDish;
    @BindView(R.id.table_name)
    protected TextView tableName;
    @BindView(R.id.operator_name)
    protected TextView operatorName;
    @BindView(R.id.order_type)
    protected TextView orderType;
    @BindView(R.id.order_number)
    protected TextView orderNumber;
    @BindView(R.id.order_time)
    protected TextView orderTime;
    @BindView(R.id.population)
    protected Button population;
    @BindView(R.id.money)
    protected TextView money;
    private OrderDetailFragment orderFragment;
    @BindView(R.id.total)
    protected LinearLayout total;
    @BindView(R.id.option_icon)
    protected ImageView optionIcon;
    @BindView(R.id.option_icon_background)
    protected GridLayout gridLayout;
    @BindView(R.id.option_layout3)
    protected LinearLayout layout3;

    private PopupWindow popupWindow;
    private View popupView;
    private TextView changeMoneyText;
    private TextView presentedText;
    private TextView discountText;
    private TextView noSingleText;
    private RelativeLayout changeMoneyLayout;
    private RelativeLayout presentedLayout;
    private RelativeLayout discountLayout;
    private RelativeLayout noSingleLayout;
    /**
     * One price-adjust row's height, added once per visible row in showAmounts and passed through
     * AppUtils.dpToPx in calcPopupPosition.
     */
    private final int itemHeight = 46;
    private int[] popupLocation;
    /**
     * Tracks whether the action grid is open; the option icon toggles it, and selectOperation
     * always resets it to false.
     */
    private boolean optionsExpanded = false;
    public OrderDetailPresenter orderPresenter;
    private AlertDialog cancelDialog;
    private AlertDialog seatDialog;
    private AlertDialog foodDialog;
    private AlertDialog giftDialog;
    private AlertDialog remarkDialog;
    private AlertDialog teaDialog;
    private AlertDialog validOrderDialog;
    /**
     * Current action mode. An empty string means the cashier button opens payment,
     * "affirm_order_type" means it confirms the order, and the other type keys mean it applies
     * that action to the checked records. It is reset to an empty string only in onFinish and in
     * selectOperation.
     */
    private String operationType = "";
    private OrderDetailDeleteDialog deleteDialog;
    /**
     * Minutes-style value typed into the call-up time dialog; 0 means none is set. It survives
     * between dialog openings and is cleared after updateDishes uses it.
     */
    private int timeValue = 0;
    private AlertDialog timeDialog;
    private EditText remarkEdit;
    /**
     * Comes from the "order-id" extra and stays null when the intent has no extras; loadOrder,
     * mergeOrderRecords and assignMeals all receive it.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_order_detail);
        optionIcon.setVisibility(View.VISIBLE);
        // Only the order id is read from the extras; every other piece of order data is loaded by
        // the presenter in onResume.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderId = bundle.getString("order-id");

        }
        optionIcon.setBackgroundResource(R.drawable.arrows_below);
        table.setText(getResources().getString(R.string.orderdetail_table));
        operator.setText(getResources().getString(R.string.orderdetail_operator));
        type.setText(getResources().getString(R.string.orderdetail_type));
        number.setText(getResources().getString(R.string.orderdetail_number));
        time.setText(getResources().getString(R.string.orderdetail_time));
        giveAway.setText(getResources().getString(R.string.orderdetail_give_away));
        turnToFood.setText(getResources().getString(R.string.orderdetail_turn_to_food));
        pushFood.setText(getResources().getString(R.string.orderdetail_push_food));
        callUp.setText(getResources().getString(R.string.orderdetail_call_up));
        theFood.setText(getResources().getString(R.string.orderdetail_the_food));
        returnDishes.setText(getResources().getString(R.string.orderdetail_return_dishes));
        refundFoodQuery.setText(getResources().getString(R.string.orderdetail_refund_food_query));
        printOrder.setText(getResources().getString(R.string.orderdetail_print_order));
        cancelOrder.setText(getResources().getString(R.string.orderdetail_cancel_order));
        cashier.setText(getResources().getString(R.string.orderdetail_cashier));
        totalMoney.setText(getResources().getString(R.string.orderdetail_total_money));
        remark.setText(getResources().getString(R.string.orderdetail_remark));
        addDish.setText(getResources().getString(R.string.orderdetail_add_dish));
        // The fragment is created before the listeners below, which read its adapter, and is
        // attached only after all of them are set.
        orderFragment = new OrderDetailFragment();
        orderPresenter = new OrderDetailPresenter(this, this);
        // Every action listener first checks isClickable because setButtonsClickable(false) does
        // not stop the listener from running; it only acts as a flag until showOrder enables the
        // buttons.
        giveAway.setOnClickListener(v -> {
            if (giveAway.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    selectOperation(giveAway, "give_away_type");
                }
            }

        });
        turnToFood.setOnClickListener(v -> {
            if (turnToFood.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    selectOperation(turnToFood, "turn_to_food_type");
                }

            }
        });
        pushFood.setOnClickListener(v -> {

            if (pushFood.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    selectOperation(pushFood, "push_food_type");
                }

            }
        });
        callUp.setOnClickListener(v -> {
            if (callUp.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    // Call-up selects every record after switching mode, unlike the other
                    // actions, which start with nothing checked.
                    selectOperation(callUp, "food_rouse_type");
                    orderFragment.setAllChecked(true);
                    orderFragment.adapter.selectAll(true);
                }

            }
        });
        // A long press runs the same mode switch as selectOperation but never toggles back,
        // selects all records, and then asks for a time value. Returning true consumes the event
        // so the normal click handler does not also run.
        callUp.setOnLongClickListener(v -> {
            if (callUp.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    orderFragment.setAllChecked(true);
                    orderFragment.adapter.selectAll(true);
                    // Walks columns times rows children, which is 9 after the option icon sets the
                    // grid to 3 by 3, painting the pressed button orange and the rest red.
                    int childColumCount = gridLayout.getColumnCount();
                    int childCount = childColumCount * gridLayout.getRowCount();
                    for (int i = 0; i < childCount; i++) {
                        if (gridLayout.getChildAt(i) != callUp) {
                            gridLayout.getChildAt(i).setBackgroundResource(R.color.red);
                        } else {
                            gridLayout.getChildAt(i).setBackgroundResource(R.color.orange);
                        }
                    }
                    operationType = "food_rouse_type";
                    orderFragment.showCheckAll(operationType);
                    cashier.setText("确定");
                    // The dialog is built once; the EditText view set before show keeps
                    // AlertDialog from blocking the soft keyboard for the time field in the layout
                    // set afterwards.
                    if (timeDialog == null) {
                        timeDialog = new AlertDialog.Builder(this).create();
                        timeDialog.setView(new EditText(this));
                    }
                    timeDialog.show();
                    Window window = timeDialog.getWindow();
                    timeDialog.setCanceledOnTouchOutside(false);
                    // setContentView runs after show on every opening, so the views are inflated
                    // again and all listeners below are bound to the new views.
                    window.setContentView(R.layout.dialog_orderdetail_time);
                    final EditText timeEdit = (EditText) timeDialog.findViewById(R.id.time_edit);
                    final TextView textView = (TextView) timeDialog.findViewById(R.id.tv_dialog_title);
                    TextView breakText = (TextView) timeDialog.findViewById(R.id.dialog_break);
                    TextView yesText = (TextView) timeDialog.findViewById(R.id.dialog_yes);
                    ImageView shut = (ImageView) timeDialog.findViewById(R.id.shut);
                    // Pre-fills the last accepted value. For example, after entering 15 and
                    // confirming, reopening shows 15 until the cashier action consumes it.
                    if (timeValue != 0) {
                        timeEdit.setText(timeValue + "");
                    }
                    textView.setText(getResources().getString(R.string.orderdetail_dialog_date));
                    shut.setOnClickListener(v1 -> timeDialog.dismiss());
                    breakText.setOnClickListener(v1 -> timeDialog.dismiss());
                    yesText.setOnClickListener(v1 -> {

                        // An empty field or a value parsing to 0 is refused and the dialog stays
                        // open; only a non-zero value is stored in timeValue before dismissing.
                        if (TextUtils.isEmpty(timeEdit.getText()) || Integer.parseInt(timeEdit.getText().toString()) == 0) {
                            ToastUtil.show(this, "时间不可为0或空");
                        } else {
                            timeValue = Integer.parseInt(timeEdit.getText().toString());
                            timeDialog.dismiss();
                        }
                    });
                }

            }
            return true;
        });
        theFood.setOnClickListener(v -> {

            if (theFood.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    selectOperation(theFood, "the_food_type");
                }

            }
        });
        returnDishes.setOnClickListener(v -> {
            if (returnDishes.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    selectOperation(returnDishes, "delete_food_type");

                }

            }
        });
        // Not guarded by order status, unlike most actions, so records can still be queried on
        // orders with status 5 or above.
        refundFoodQuery.setOnClickListener(v -> {
            if (refundFoodQuery.isClickable()) {
                orderPresenter.refreshRecords();
            }

        });
        printOrder.setOnClickListener(v -> {

            if (printOrder.isClickable()) {
                orderPresenter.printBill();
            }

        });
        cancelOrder.setOnClickListener(v -> {
            if (cancelOrder.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    // Lazily created and reused; onLoadStart dismisses it after the presenter
                    // reports the cancel succeeded, while the yes button itself leaves it open.
                    if (cancelDialog == null) {
                        cancelDialog = new AlertDialog.Builder(this).create();
                        cancelDialog.setView(new EditText(this));
                    }
                    cancelDialog.show();
                    cancelDialog.getWindow().setContentView(R.layout.orderdialog);
                    TextView no = (TextView) cancelDialog.findViewById(R.id.order_no);
                    TextView yeso = (TextView) cancelDialog.findViewById(R.id.order_yes);
                    ImageButton shut = (ImageButton) cancelDialog.findViewById(R.id.shut);
                    shut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelDialog.dismiss();
                        }
                    });
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            cancelDialog.dismiss();
                        }
                    });
                    yeso.setOnClickListener(v1 -> orderPresenter.cancelPendingOrder());
                }
            }
        });
        addDish.setOnClickListener(v -> {
            if (addDish.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    orderPresenter.openShoppingCart();
                }

            }
        });
        // Builds a fresh popup on every click and stores its row views in fields, which
        // showAmounts needs before it can fill and place the popup.
        total.setOnClickListener(v -> {
            if (total.isClickable()) {
                popupView = LayoutInflater.from(this).inflate(R.layout.popupwindow_orderdetail, null);
                // Measuring with an unspecified spec gives the popup its natural size before it is
                // shown; calcPopupPosition measures again after rows are hidden.
                popupView.measure(0, 0);
                int popupViewHeight = popupView.getMeasuredHeight();

                final int screenWidth = getResources().getDisplayMetrics().widthPixels;
                // Full screen width and wrapped height; the final true makes the popup focusable
                // so a touch outside or back dismisses it.
                popupWindow = new PopupWindow(popupView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popupWindow.setFocusable(true);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0xaa000000));
                popupLocation = new int[2];
                v.getLocationOnScreen(popupLocation);
                popupWindow.setOutsideTouchable(true);

                changeMoneyText = (TextView) popupView.findViewById(R.id.change_money);
                presentedText = (TextView) popupView.findViewById(R.id.presented);
                discountText = (TextView) popupView.findViewById(R.id.discount);
                noSingleText = (TextView) popupView.findViewById(R.id.no_single);
                changeMoneyLayout = (RelativeLayout) popupView.findViewById(R.id.change_money_layout);
                presentedLayout = (RelativeLayout) popupView.findViewById(R.id.presented_layout);
                discountLayout = (RelativeLayout) popupView.findViewById(R.id.discount_layout);
                noSingleLayout = (RelativeLayout) popupView.findViewById(R.id.no_single_layout);
                // The popup is not shown here; it is shown by showAmounts once the four amounts
                // are known.
                orderPresenter.showPriceAdjust();
            }
        });
        optionIcon.setOnClickListener(v -> {
            if (optionIcon.isClickable()) {
                if (!optionsExpanded) {
                    optionIcon.setBackgroundResource(R.drawable.arrows_up);
                    gridLayout.setVisibility(View.VISIBLE);
                    layout3.setVisibility(View.VISIBLE);
                    // Columns and rows are set each time the grid opens, and selectOperation and
                    // the call-up long press rely on this 3 by 3 count to find the grid buttons.
                    gridLayout.setColumnCount(3);
                    gridLayout.setRowCount(3);
                } else {
                    optionIcon.setBackgroundResource(R.drawable.arrows_below);
                    gridLayout.setVisibility(View.GONE);
                    layout3.setVisibility(View.GONE);
                }
                optionsExpanded = !optionsExpanded;
            }
        });
        remark.setOnClickListener(v -> {
            if (remark.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    // Outside touches cannot close the remark dialog, so it ends only through
                    // cancel, the close button, or onCancel.
                    if (remarkDialog == null) {
                        remarkDialog = new AlertDialog.Builder(this).create();
                        remarkDialog.setView(new EditText(this));
                        remarkDialog.setCanceledOnTouchOutside(false);
                    }
                    remarkDialog.show();
                    remarkDialog.getWindow().setContentView(R.layout.join_table_modify);
                    remarkEdit = (EditText) remarkDialog.findViewById(R.id.editText);
                    TextView cancel = (TextView) remarkDialog.findViewById(R.id.bt_getnum);
                    TextView mergy = (TextView) remarkDialog.findViewById(R.id.bt_save);
                    ImageButton shut = (ImageButton) remarkDialog.findViewById(R.id.shut);
                    Button select = (Button) remarkDialog.findViewById(R.id.remark_select);
                    AppUtils.setDialogWidth(remarkDialog, getApplicationContext());
                    // Opens RemarkActivity with the current text; the result comes back in
                    // onActivityResult, which writes into remarkEdit.
                    select.setOnClickListener(v1 -> {
                        Intent intent = new Intent(this, RemarkActivity.class);
                        intent.putExtra("remark", remarkEdit.getText().toString());
                        startActivityForResult(intent, FoodDetailsActivity.requestCodeRemark);
                    });
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            remarkDialog.dismiss();
                        }
                    });
                    shut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            remarkDialog.dismiss();
                        }
                    });
                    mergy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sends the typed remark with the order id and an empty second
                            // argument; the dialog stays open until onCancel dismisses it.
                            orderPresenter.mergeOrderRecords(orderId, "", remarkEdit.getText().toString());
                        }
                    });
                }


            }
        });
        population.setOnClickListener(v -> {
            if (population.isClickable()) {
                if (orderPresenter.getOrderStatus() >= 5) {
                    ToastUtil.show(this, "当前订单状态不可操作");
                } else {
                    showTeaDialog();
                }

            }
        });
        // Dispatches on operationType; the checked ids are read once up front, so this assumes the
        // fragment adapter exists by the time the buttons are clickable.
        cashier.setOnClickListener(v -> {
            if (cashier.isClickable()) {
                final List<String> ids = orderFragment.adapter.getCheckedIds();
                switch (operationType) {
                    case "turn_to_food_type":
                        if (!ids.isEmpty()) {
                            // A non-empty selection starts the table list load; the table picker
                            // in showItems reads the checked ids again when a table is tapped.
                            orderPresenter.loadTableList("", 1, 200);                        } else {
                            ToastUtil.show(this, "请选择菜品");
                        }
                        break;
                    case "give_away_type":
                        if (orderFragment != null && orderFragment.adapter != null) {
                            if (!ids.isEmpty()) {
                                // ids is non-empty here, so joinWithComma cannot hit its
                                // empty-list case; for ids a and b it yields "a,b".
                                String checkedIds = joinWithComma(ids);
                                final TextPickerDialog textPickerDialog = TextPickerDialog.newInstance(getResources().getStringArray(R.array.reason_array), getString(R.string.select_reason));
                                textPickerDialog.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                                String finalCheckedIds = checkedIds;
                                // The tapped reason row's text is sent with the current user's
                                // name and password, and the picker closes right after.
                                textPickerDialog.setItemClickListener((listView1, view1, position, id) -> {
                                    orderPresenter.transferOrder(finalCheckedIds, ((TextView) view1).getText().toString(), Global.user.getUserName(), Global.user.getPassword());
                                    textPickerDialog.dismiss();
                                });
                                textPickerDialog.show(OrderDetailActivity.this.getFragmentManager(), "textpicker");

                            } else {
                                ToastUtil.show(this, "请选择菜品");
                            }
                        }
                        break;
                    case "push_food_type":
                        if (!ids.isEmpty()) {
                            orderPresenter.restoreRecords(ids);
                            // Clearing the selection right after the request keeps the next action
                            // from reusing the same checked records.
                            orderFragment.adapter.selectAll(false);
                        } else {
                            ToastUtil.show(this, "请选择菜品");
                        }
                        break;
                    case "the_food_type":
                        if (!ids.isEmpty()) {
                            orderPresenter.deleteRecords(ids);
                            orderFragment.adapter.selectAll(false);
                        } else {
                            ToastUtil.show(this, "请选择菜品");
                        }
                        break;
                    case "food_rouse_type":
                        if (!ids.isEmpty()) {
                            // The flag is true only when a time was entered; with timeValue 15
                            // this sends 15 and true, and with no time set it sends 0 and false.
                            orderPresenter.updateDishes(orderFragment.adapter.getCheckedIds(), timeValue, timeValue > 0);
                            // Reset at once so the next call-up starts without a time unless the
                            // long press sets one again.
                            timeValue = 0;
                            orderFragment.adapter.selectAll(false);
                        } else {
                            ToastUtil.show(this, "请选择菜品");
                        }
                        break;
                    case "delete_food_type":
                        if (!ids.isEmpty()) {
                            // A new delete dialog is created for each confirm; it is kept in a
                            // field so onCancel can dismiss it.
                            deleteDialog = OrderDetailDeleteDialog.newInstance();
                            deleteDialog.show(getFragmentManager(), "delete_dialog");
                            deleteDialog.setListener(new OrderDetailDeleteDialog.DeleteListener() {
                                @Override
                                public void onReasonConfirmed(String reason) {
                                    // The per-record delete counts are read when the reason is
                                    // confirmed, not when the dialog opens, so changes made while
                                    // it is open are included.
                                    Map<String, OrderDetailAdapter.DeleteRecord> deleteRecords = orderFragment.adapter.getDeleteRecords();
                                    orderPresenter.updateRecordCounts(deleteRecords, reason);
                                }
                            });

                        } else {
                            ToastUtil.show(this, "请选择菜品");
                        }
                        break;
                    // Set by showOrder or selectOperation for orders with status 2 or lower.
                    case "affirm_order_type":
                        orderPresenter.refreshTeaPrompt();
                        break;
                    // No mode is active, so the cashier button acts as the payment entry.
                    case "":
                        //收银
                        orderPresenter.openPayPage();
                        break;
                }

            }
        });
        // The fragment is attached after all click listeners exist, and its callbacks below
        // forward to the presenter.
        this.getSupportFragmentManager().beginTransaction().replace(R.id.order_fragment, orderFragment).commit();
        // These four bridges let the fragment ask the presenter about weight, editing, delete
        // limits and ownership changes without holding a presenter reference.
        orderFragment.setWeightChecker(new OrderDetailFragment.WeightChecker() {
            @Override
            public boolean hasNoWeight(int position) {
                return orderPresenter.hasNoWeight(position);
            }
        });
        orderFragment.setItemListener(new OrderDetailFragment.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position) {
                orderPresenter.editRecord(position);
            }
        });
        orderFragment.setDeleteListener(new OrderDetailFragment.OnDeleteConfirmListener() {
            @Override
            public boolean onConfirm(int position, int totalOfGroup, double foodPrice) {
                return orderPresenter.isRecordQualified(position, totalOfGroup, foodPrice);
            }
        });
        orderFragment.setChangeListener(new OrderDetailFragment.OnChangeListener() {
            @Override
            public void onChange(String username, String password, String orderRecords) {
                orderPresenter.changeOwner(username, password, orderRecords);
            }
        });
        // Buttons start disabled so no action reads order status or records before showOrder has
        // run.
        setButtonsClickable(false);
    }

    /**
     * Builds "a,b,c" from the list. The list must not be empty, because sb.length() - 1 would then
     * be -1 and deleteCharAt would throw.
     */
    private String joinWithComma(List<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            sb.append(id).append(",");
        }
        // Drops the comma added after the last id.
        sb.deleteCharAt(sb.length() - 1);
        return sb.toString();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, paired with onCancel in onPause, and the order is reloaded so
        // changes made in screens started from here show up on return.
        orderPresenter.onConfirm();
        orderPresenter.loadOrder(orderId);
    }

    @Override
    public void showOrder(Order order) {
        // This is the only place buttons become clickable, so the first successful load unlocks
        // all actions.
        setButtonsClickable(true);
        tableName.setText(order.getTableName());
        operatorName.setText(order.getWaiterName());
        orderType.setText(Contants.conOrderStatus(Integer.valueOf(order.getStatus())));
        orderNumber.setText(order.getOrderNum());
        orderTime.setText(order.getCreateTime());
        population.setText(order.getNumberofmeals() + "人");
        money.setText(order.getAmountPayable() + "");
        orderFragment.setOrderRecords(order.getRecords(), orderDetailTypeKey);
        // An order with status 2 or lower starts in confirm mode, but only when no other mode is
        // active, so a reload does not undo a selection mode.
        if (order.getStatus() <= 2 && operationType.equals("")) {
            operationType = "affirm_order_type";
            cashier.setText("订单确认");
        } else if (order.getStatus() >= 5) {
            cashier.setVisibility(View.GONE);
        } else {
            if (operationType.equals("")) {
                cashier.setText("收银");
            } else {
                cashier.setText("确定");
            }
        }
        // After a reload, the table, tea, food, seat, time and gift dialogs are closed, since they
        // belong to the action that just finished.
        if (validOrderDialog != null) {
            validOrderDialog.dismiss();
        }
        if (teaDialog != null) {
            teaDialog.dismiss();
        }
        if (foodDialog != null) {
            foodDialog.dismiss();
        }
        if (seatDialog != null) {
            seatDialog.dismiss();
        }
        if (timeDialog != null) {
            timeDialog.dismiss();
        }
        if (giftDialog != null) {
            giftDialog.dismiss();
        }
    }

    @Override
    public void showRecords(ArrayList<OrderRecord> all, int type) {
        // Passes the records and the type value to the delete-record screen as extras; nothing is
        // expected back.
        Intent intent = new Intent(this, OrderDetailDeleteActivity.class);
        intent.putParcelableArrayListExtra(OrderDetailDeleteActivity.EXTRA_DELETE_TYPE, all);
        intent.putExtra(OrderDetailDeleteActivity.EXTRA_DELETE_STATUS, type);
        startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
        orderPresenter.onCancel();
    }

    @Override
    public void showPair(final String username, final String orderData) {
        // A new dialog is built on each call, unlike the cached ones, and the typed name goes
        // through Global.getFullUserName before transferOrder.
        AlertDialog changesDialog = new AlertDialog.Builder(this).create();
        changesDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = getLayoutInflater().inflate(R.layout.changes_dialog, null);
        changesDialog.setView(view);
        TextView dialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
        dialogTitle.setText("请输入");
        MaterialEditText usernameEdit = (MaterialEditText) view.findViewById(R.id.lovk_name);
        MaterialEditText passwordEdit = (MaterialEditText) view.findViewById(R.id.lovk_password);
        TextView changeNo = (TextView) view.findViewById(R.id.change_no);
        TextView changeYes = (TextView) view.findViewById(R.id.change_yes);
        changeNo.setOnClickListener(v -> changesDialog.dismiss());
        changeYes.setOnClickListener(v -> {
            orderPresenter.transferOrder(username, orderData, Global.getFullUserName(usernameEdit.getText().toString()), passwordEdit.getText().toString());
            changesDialog.dismiss();
        });
        changesDialog.show();
    }

    @Override
    public void onLoadStart() {
        // Reports success: it closes the cancel dialog, unchecks all records and shows a toast.
        if (cancelDialog != null) {
            cancelDialog.dismiss();
        }
        orderFragment.setAllChecked(false);
        ToastUtil.show(this, "操作成功!");

    }

    @Override
    public void showItems(List<TableGroup> groupList) {
        // Table picker for moving checked records; the cached dialog is re-inflated on each show
        // so both recyclers get fresh adapters.
        if (validOrderDialog == null) {
            validOrderDialog = new AlertDialog.Builder(this).create();
            validOrderDialog.setView(new EditText(this));
        }
        validOrderDialog.show();
        validOrderDialog.getWindow().setContentView(R.layout.dialog_valid_order);
        final RecyclerView tableRecycler = (RecyclerView) validOrderDialog.findViewById(R.id.table_recycler);
        RecyclerView groupRecycler = (RecyclerView) validOrderDialog.findViewById(R.id.title_recycler);
        SearchView searchView = (SearchView) validOrderDialog.findViewById(R.id.search);
        // Finds the platform SearchView's icon and text views by their framework id names so the
        // icon and text colour can be changed.
        ImageView searchIcon = (ImageView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_mag_icon", null, null));
        searchIcon.setBackgroundResource(R.drawable.seek);
        TextView searchText = (TextView) searchView.findViewById(searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
        searchText.setTextColor(getResources().getColorStateList(R.color.black));
        tableRecycler.setLayoutManager(new LinearLayoutManager(this));
        groupRecycler.setLayoutManager(new LinearLayoutManager(this));
        final TableGroupAdapter groupAdapter = new TableGroupAdapter(this);
        groupRecycler.setAdapter(groupAdapter);
        groupAdapter.setGroups(groupList);
        final TableSelectAdapter tableSelectAdapter = new TableSelectAdapter(this);
        tableRecycler.setAdapter(tableSelectAdapter);
        // Shows the first group's tables at first, so groupList must hold at least one group or
        // get(0) throws.
        tableSelectAdapter.setTables(groupList.get(0).getTables());
        groupAdapter.setOnGroupSelectedListener(new TableGroupAdapter.OnGroupSelectedListener() {
            @Override
            public void onGroupSelected(int position) {
                groupAdapter.setSelectedPosition(position);
                // The presenter supplies the tables for a group position.
                tableSelectAdapter.setTables(orderPresenter.getTablesOfGroup(position));
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Runs on every keystroke; an empty result shows no rows instead of keeping the
                // last list.
                final List<Table> foundTables = orderPresenter.filterTables(s);
                if (!foundTables.isEmpty()) {
                    tableSelectAdapter.setTables(foundTables);
                } else {
                    // The cast gives the null argument the List type for the adapter call.
                    tableSelectAdapter.setTables((List) null);
                }
                return false;
            }
        });
        RecyclerView.ItemDecoration divider = new RecyclerView.ItemDecoration() {
            private Paint paint;

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                // Draws a 1 pixel grey line under each visible child, across the full width of the
                // recycler.
                paint = new Paint();
                paint.setColor(0xffA9A9A9);
                paint.setStrokeWidth(1f);
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    int bottom = child.getBottom();
                    c.drawLine(0, bottom, parent.getWidth(), bottom, paint);
                }
            }
        };
        tableRecycler.addItemDecoration(divider);
        tableSelectAdapter.setOnTableClickListener(new TableSelectAdapter.OnTableClickListener() {
            @Override
            public void onTableClick(Table table) {
                // The tapped table is checked against the current selection; with none checked,
                // only a toast appears.
                List<String> ids = orderFragment.adapter.getCheckedIds();
                if (!ids.isEmpty()) {
                    String[] idsArr = new String[ids.size()];
                    for (int i = 0; i < ids.size(); i++) {
                        idsArr[i] = ids.get(i);
                    }
                    // Sends the ids with 0 and false, while showTable sends the entered seat count
                    // and true after a seat count is asked for.
                    orderPresenter.assignMeals(idsArr, orderId, table, 0, false);
                } else {
                    ToastUtil.show(OrderDetailActivity.this, "请选择菜品");
                }


            }
        });
    }

    @Override
    public void showAmounts(double discountAmount, double adjustAmount, double giftAmount, double freeAmount) {
        // Each non-zero amount shows its row and adds itemHeight. For example, discount 5.0 and
        // adjust -2.0 with the others at 0 give two rows and height 92.
        int height = 0;
        // A zero amount hides its row, so zero values are never shown; any non-zero value,
        // including a negative one, is shown.
        if (discountAmount != 0f) {
            discountText.setText(discountAmount + "");
            discountLayout.setVisibility(View.VISIBLE);
            height = height + itemHeight;
        } else {
            discountLayout.setVisibility(View.GONE);
        }
        if (giftAmount != 0) {
            presentedText.setText(giftAmount + "");
            presentedLayout.setVisibility(View.VISIBLE);
            height = height + itemHeight;
        } else {
            presentedLayout.setVisibility(View.GONE);
        }
        if (adjustAmount != 0) {
            changeMoneyText.setText(adjustAmount + "");
            changeMoneyLayout.setVisibility(View.VISIBLE);
            height = height + itemHeight;
        } else {
            changeMoneyLayout.setVisibility(View.GONE);
        }
        if (freeAmount != 0) {
            noSingleText.setText(freeAmount + "");
            noSingleLayout.setVisibility(View.VISIBLE);
            height = height + itemHeight;
        } else {
            noSingleLayout.setVisibility(View.GONE);
        }
        // Needs the popup views and window built by the total click handler; without that click,
        // these fields are still null.
        int[] pos = this.calcPopupPosition(total, popupView, height);
        // Gravity 0 means the x and y values are used as absolute screen coordinates.
        popupWindow.showAtLocation(total, 0, pos[0], pos[1]);
    }

    @Override
    public void showTable(String[] ids, String orderId, Table table) {
        //弹出输入人数框
        if (seatDialog == null) {
            seatDialog = new AlertDialog.Builder(this).create();
            seatDialog.setView(new EditText(this));
        }
        // Asks for a seat count for the chosen table; the dialog stays open after yes until
        // showOrder dismisses it.
        seatDialog.show();
        seatDialog.getWindow().setContentView(R.layout.dialog_seat);
        final EditText seatNum = (EditText) seatDialog.findViewById(R.id.seat_num);
        TextView right_no = (TextView) seatDialog.findViewById(R.id.right_no);
        TextView right_yes = (TextView) seatDialog.findViewById(R.id.right_yes);
        right_no.setOnClickListener(v -> seatDialog.dismiss());
        right_yes.setOnClickListener(v -> {
            // Empty text or exactly "0" is refused; other text is parsed with Integer.parseInt.
            if (TextUtils.isEmpty(seatNum.getText()) || seatNum.getText().toString().equals("0")) {
                ToastUtil.show(this, "人数不可为空或0");
            } else {
                orderPresenter.assignMeals(ids, orderId, table, Integer.parseInt(seatNum.getText().toString()), true);
            }
        });
    }

    @Override
    public void onLoadEnd() {
        // Opens the tea dialog so a tea count can be entered before the order is confirmed.
        showTeaDialog();
        ToastUtil.show(this, "请设置茶位后再确认");
    }

    @Override
    public void onSubmitStart() {
        if (foodDialog == null) {
            foodDialog = new AlertDialog.Builder(this).create();
            foodDialog.setView(new EditText(this));
        }
        foodDialog.show();
        foodDialog.getWindow().setContentView(R.layout.food_dialog);
        TextView machine = (TextView) foodDialog.findViewById(R.id.jiqi);
        TextView tuna = (TextView) foodDialog.findViewById(R.id.jiaoqi);
        TextView rice = (TextView) foodDialog.findViewById(R.id.jiaji);
        ImageButton cacel = (ImageButton) foodDialog.findViewById(R.id.shut);
        TextView change_no = (TextView) foodDialog.findViewById(R.id.change_no);
        TextView change_yes = (TextView) foodDialog.findViewById(R.id.change_yes);
        machine.setBackgroundResource(R.color.red);
        cacel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodDialog.dismiss();
            }
        });
        // A one-element array so the click listeners can change the choice; it starts at 1 to
        // match the first option, which is painted red.
        int[] positions = new int[]{1};
        machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positions[0] = 1;
                machine.setBackgroundResource(R.color.red);
                tuna.setBackgroundResource(R.drawable.background_order_handle_item);
                rice.setBackgroundResource(R.drawable.background_order_handle_item);
            }
        });
        tuna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positions[0] = 2;
                machine.setBackgroundResource(R.drawable.background_order_handle_item);
                tuna.setBackgroundResource(R.color.red);
                rice.setBackgroundResource(R.drawable.background_order_handle_item);
            }
        });
        rice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positions[0] = 3;
                machine.setBackgroundResource(R.drawable.background_order_handle_item);
                rice.setBackgroundResource(R.color.red);
                tuna.setBackgroundResource(R.drawable.background_order_handle_item);
            }
        });
        change_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                foodDialog.dismiss();
            }
        });
        change_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the chosen value, 1, 2 or 3, as the array itself; the dialog stays open
                // until showOrder dismisses it.
                orderPresenter.settleOrder(positions);
            }
        });
    }

    @Override
    public void onSubmitEnd() {
        ToastUtil.show(this, "操作成功");

    }


    @Override
    public void onRefresh() {
        // The adapter may not exist yet if this callback arrives before the fragment has built it.
        if (orderFragment.adapter != null) {
            orderFragment.adapter.selectAll(false);
        }
    }


    @Override
    public void showMessage(final String orderData) {
        // The dialog is created and shown once here; both branches show before setContentView,
        // which content replacement requires.
        if (giftDialog == null) {
            giftDialog = new AlertDialog.Builder(this).create();
            giftDialog.setView(new EditText(this));
            giftDialog.show();
        } else {
            giftDialog.show();
        }
        giftDialog.getWindow().setContentView(R.layout.changes_dialog);
        final MaterialEditText userName = (MaterialEditText) giftDialog.findViewById(R.id.lovk_name);
        final MaterialEditText password = (MaterialEditText) giftDialog.findViewById(R.id.lovk_password);
        ImageButton shut = (ImageButton) giftDialog.findViewById(R.id.shut);
        TextView change_yes = (TextView) giftDialog.findViewById(R.id.change_yes);
        TextView change_no = (TextView) giftDialog.findViewById(R.id.change_no);
        TextView tv_dialog_title = (TextView) giftDialog.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(" 赠送");
        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.dismiss();
            }
        });
        change_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.dismiss();
            }
        });
        change_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the typed credentials with the order data to changeOwner, the same call
                // the fragment's change listener uses.
                orderPresenter.changeOwner(userName.getText().toString(), password.getText().toString(), orderData);
            }
        });
    }

    @Override
    public void onCancel() {
        // Closes the remark and delete dialogs, whose confirm buttons do not close them.
        if (remarkDialog != null) {
            remarkDialog.dismiss();
        }
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
    }

    @Override
    public void onFinish() {
        // Leaves selection mode; the cashier text is left as is and is reset by the next
        // showOrder.
        operationType = "";
    }

    private void selectOperation(View view, String type) {
        // Pressing a different action enters its mode, and pressing the active one again leaves
        // it.
        if (!operationType.equals(type)) {
            // Assumes the grid was set to 3 by 3 by the option icon, giving 9 children to repaint.
            int childColumCount = gridLayout.getColumnCount();
            int childCount = childColumCount * gridLayout.getRowCount();
            for (int i = 0; i < childCount; i++) {
                if (gridLayout.getChildAt(i) != view) {
                    gridLayout.getChildAt(i).setBackgroundResource(R.color.red);
                } else {
                    gridLayout.getChildAt(i).setBackgroundResource(R.color.orange);
                }
            }
            operationType = type;
            orderFragment.showCheckAll(operationType);
            cashier.setText("确定");
        } else {
            // Leaving a mode returns to confirm mode for status 2 or lower, otherwise to payment
            // mode.
            if (orderPresenter.getOrderStatus() <= 2) {
                operationType = "affirm_order_type";
                cashier.setText("确认订单");
                orderFragment.hideCheckAll();
            } else {
                operationType = "";
                cashier.setText("收银");
                orderFragment.hideCheckAll();
                // Only the payment branch repaints the pressed button red; in the confirm branch
                // it stays orange.
                view.setBackgroundResource(R.color.red);
            }
        }
        // Every switch clears the selection, so records checked for one action never carry over to
        // another.
        if (orderFragment.adapter != null) {
            orderFragment.adapter.selectAll(false);
            orderFragment.setAllChecked(false);
        }
        // The grid collapses after any choice, and optionsExpanded is reset so the next icon tap
        // opens it again.
        optionIcon.setBackgroundResource(R.drawable.arrows_below);
        gridLayout.setVisibility(View.GONE);
        layout3.setVisibility(View.GONE);
        optionsExpanded = false;
    }

    /**
     * Puts the popup's right edge at the screen's right edge and its top above the anchor by the
     * scaled row height.
     */
    private int[] calcPopupPosition(View anchorView, View popupView, int height) {
        int[] location = new int[2];
        int out[] = new int[2];
        anchorView.getLocationOnScreen(location);
        int selfHeight = anchorView.getHeight();
        DisplayMetrics display = getResources().getDisplayMetrics();
        int heightScreen = display.heightPixels;
        int widthScreen = display.widthPixels;
        popupView.measure(0, 0);
        int popupViewHeight = popupView.getMeasuredHeight();
        // Both measured heights are equal, so this reduces to AppUtils.dpToPx(this, height); with
        // height 92, the top sits that many pixels above the anchor.
        int leftOffSet = popupView.getMeasuredHeight() - (popupViewHeight - AppUtils.dpToPx(this, height));
        // Right-aligns the popup: on a 1080 pixel screen with a 1080 pixel wide popup, x is 0.
        out[0] = widthScreen - popupView.getMeasuredWidth();
        out[1] = location[1] - leftOffSet;
        return out;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data writes its "remark" extra into the remark field, whatever the
        // request code, as long as the remark dialog has been built.
        if (remarkEdit != null && data != null) {
            remarkEdit.setText(data.getStringExtra("remark"));
        }

    }

    /**
     * Sets a flag that each click listener checks; the header labels are included even though they
     * have no listeners here.
     */
    private void setButtonsClickable(boolean clickable) {
        table.setClickable(clickable);
        operator.setClickable(clickable);
        type.setClickable(clickable);
        number.setClickable(clickable);
        giveAway.setClickable(clickable);
        turnToFood.setClickable(clickable);
        pushFood.setClickable(clickable);
        callUp.setClickable(clickable);
        theFood.setClickable(clickable);
        returnDishes.setClickable(clickable);
        refundFoodQuery.setClickable(clickable);
        printOrder.setClickable(clickable);
        cancelOrder.setClickable(clickable);
        cashier.setClickable(clickable);
        totalMoney.setClickable(clickable);
        remark.setClickable(clickable);
        addDish.setClickable(clickable);
        population.setClickable(clickable);
        total.setClickable(clickable);
    }

    private void showTeaDialog() {
        // Local to each call, so every opening starts at 0 even though the dialog is reused, and
        // the one-element array lets the listeners change it.
        final int[] teaCount = {0};
        if (teaDialog == null) {
            teaDialog = new AlertDialog.Builder(this).create();
            teaDialog.setView(new EditText(this));
            // Registered only when the dialog is first built; it toggles the soft keyboard on each
            // show.
            teaDialog.setOnShowListener(dialog -> {
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            });
        }
        teaDialog.show();
        // Re-inflating on each show gives a fresh EditText, so the watcher below is never attached
        // twice.
        teaDialog.getWindow().setContentView(R.layout.order_tea);
        final EditText portion = (EditText) teaDialog.findViewById(R.id.order_tea_edit);
        TextView yes = (TextView) teaDialog.findViewById(R.id.order_tea_yes);
        TextView no = (TextView) teaDialog.findViewById(R.id.order_tea_no);
        // Digits only; a value beyond the int range still makes Integer.parseInt throw
        // NumberFormatException.
        portion.setInputType(InputType.TYPE_CLASS_NUMBER);
        portion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field keeps the last parsed value; typing 3 and then deleting it
                // leaves teaCount at 3.
                if (s != null && !s.toString().equals("")) {
                    teaCount[0] = Integer.parseInt(s.toString());
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of 0, including when nothing was typed, is refused with a toast, and the
                // dialog stays open.
                if (teaCount[0] == 0) {
                    ToastUtil.show(OrderDetailActivity.this, "数量不可为0，请重新输入或取消");
                } else {
                    orderPresenter.updateTeaFee(teaCount[0]);
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                teaDialog.dismiss();
            }
        });
    }
}
