/*
 * Keeps the in-memory cart of dishes for one table, turns cart edits from the view into a
 * refreshed list and totals, and submits the cart to the server. The constructor registers the
 * presenter with the view. onConfirm then creates the disposable container and the printer
 * service, and finishOrder starts an empty cart and shows the table. Each edit (addDish, quantity
 * changes, removal, editor updates) changes cartItems, usually tells cartListener the new total
 * for that food id, and calls refreshView. placeOrder sends the cart as JSON and locks ordering
 * while the request runs. On success it hands the returned print data to the printer when one is
 * connected, then opens the order list.
 */
package com.zx.cy.view.shoppingcart;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.PrintInfo;
import com.zx.cy.bean.ShoppingCartItem;
import com.zx.cy.factory2.ComponentFactory;
import com.zx.cy.data.cart.CartItemMapper;
import com.zx.cy.data.dish.DishRepository;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.pos.network.IoMainTransformer;
import com.zx.cy.printer.Printer;
import com.zx.cy.util.AppUtils;
import com.zx.cy.util.ThreadPoolManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {

    private final Context context;
    private final ShoppingCartContract.View2 view;
    private final DishRepository dishRepository;
    /**
     * Null until onConfirm creates it, so onConfirm must run before addDisposable, placeOrder,
     * showDishDetails with a food id, or onCancel.
     */
    private CompositeDisposable disposables;
    /**
     * Set in onConfirm; placeOrder reads its connection state both for the request and when
     * printing the result.
     */
    private Printer printer;

    /**
     * Null until finishOrder; every edit method, refreshView and getFoodCounts read it.
     */
    private List<Dish> cartItems;

    // 1 = normal, 2 = hold, 3 = urgent
    private int orderType = 1;
    private final String tableId;
    private final String shopId;
    /**
     * Read once from Global.store at construction and passed to every submitCart call.
     */
    private final String storeUserIds;
    /**
     * Sent with the order; setTeaCount changes it, so the next placeOrder uses the new value.
     */
    private int personCount;
    /**
     * Called without a null check by each count-changing edit, so it must be set through
     * setCartChangeListener before the cart is edited.
     */
    private OnCartChangeListener cartListener;


    /**
     * Receives the food id and the summed count of every cart line with that id after a change, 0
     * when none remain.
     */
    public interface OnCartChangeListener {
        void onCountChanged(String foodId, int count);
    }

    public ShoppingCartPresenter(
            Context context,
            ShoppingCartContract.View2 shoppingCartView,
            DishRepository dishRepository,
            String shopId,
            String tableId,
            int personCount) {
        this.context = context;
        this.view = shoppingCartView;
        // The presenter registers with the view before the other fields are assigned, so the view
        // should not call back into it during onResult.
        this.view.onResult(this);

        this.shopId = shopId;
        this.tableId = tableId;
        this.personCount = personCount;
        this.dishRepository = dishRepository;
        
        this.storeUserIds = Global.store.getPtuser_ids();
    }
    
    public void addDisposable(Disposable subscription) {
        disposables.add(subscription);
    }

    @Override
    public void onConfirm() {
        disposables = new CompositeDisposable();
        printer = ComponentFactory.createService();
        printer.printTest(context);
    }

    @Override
    public void onCancel() {
        // clear disposes pending requests and dish lookups but leaves the container usable for
        // later subscriptions.
        disposables.clear();
        printer.printCheckout(context);
    }

    @Override
    public void finishOrder() {
        // Replaces any previous cart with a new empty list; the old lines are not carried over.
        cartItems = new ArrayList<>();

        view.showTable(tableId, personCount);

        refreshView();
    }

    /**
     * A dish equal to an existing line (by Dish.equals) is merged into it: a line with count 2
     * plus an added dish with count 1 becomes 3. Otherwise the dish object itself is appended as a
     * new line.
     */
    public void addDish(Dish dish) {
        int index = indexOf(dish);
        if (index == -1) {
            cartItems.add(dish);
            String id = dish.getFoodId();
            // countOfFood sums all lines with this food id, not just the one added, because lines
            // that are not equal may share an id.
            cartListener.onCountChanged(id, countOfFood(id));
        } else {
            Dish existing = cartItems.get(index);
            existing.setCount(existing.getCount() + dish.getCount());
            String id = existing.getFoodId();
            cartListener.onCountChanged(id, countOfFood(id));
        }

        view.animateCart();

        refreshView();
    }

    @Override
    public void placeOrder() {
        if (cartItems == null || cartItems.size() == 0) {
            view.showCartEmpty();
            return;
        }

        String json = new Gson().toJson(toCartItems(cartItems));
        // The request carries the store user ids, shop, order type and person count, plus a flag
        // that is 0 when the local printer is connected and 1 otherwise.
        Disposable subscription =
                ApiClient.getInstance().getApi()
                        .submitCart(json, storeUserIds, shopId, orderType,
                                personCount,
                                printer.isConnected() ? 0 : 1)
                        .map(result -> result.data)
                        .compose(new IoMainTransformer<>())
                        .doOnSubscribe(disposable -> view.setOrderLocked(true))
                        .doOnError((Consumer<Throwable>) throwable -> view.setOrderLocked(false))
                        .subscribeWith(new ErrorHandlingDisposableObserver(context) {

                            @Override
                            public void onNext(Object o) {
                                // The observer is untyped, so the mapped result.data is cast to
                                // PrintInfo here.
                                handlePrintInfo((PrintInfo) o);
                            }

                            public void handlePrintInfo(PrintInfo printInfo) {
                                PrintInfo.PrintData printData = printInfo.getPrintData();
                                // The order records are sorted before the data is printed.
                                AppUtils.sortOrderRecords(printData);
                                if (printer.isConnected()) {
                                    // Printing is handed to the thread pool, so onNext returns
                                    // without waiting for the printer.
                                    ThreadPoolManager.getInstance().execute(() -> printer.printInfo(context, printData));
                                }

                                // The order list opens whether or not anything was printed.
                                view.openOrderList();
                            }

                        });

        // Tracked so onCancel can dispose it if the screen is cancelled mid-request.
        disposables.add(subscription);
    }

    @Override
    public void increaseQuantity(int indexOfDish) {
        // The index is the line's position in cartItems as shown by the view.
        Dish dish = cartItems.get(indexOfDish);
        dish.setCount(dish.getCount() + 1);
        String id = dish.getFoodId();
        cartListener.onCountChanged(id, countOfFood(id));
        refreshView();
    }

    @Override
    public void decreaseQuantity(int indexOfDish) {
        Dish dish = cartItems.get(indexOfDish);
        int quantity = dish.getCount();
        quantity--;
        // Going to zero or below removes the line. For example, count 1 becomes 0 and the line is
        // dropped, while count 3 simply becomes 2.
        if (quantity <= 0) {
            cartItems.remove(indexOfDish);
            String id = dish.getFoodId();
            // Counted after removal, so the listener gets the total of the remaining lines with
            // this id.
            cartListener.onCountChanged(id, countOfFood(id));
        } else {
            dish.setCount(quantity);
            String id = dish.getFoodId();
            cartListener.onCountChanged(id, countOfFood(id));
        }

        refreshView();
    }

    @Override
    public void showDishDetails(int indexOfDish) {
        Dish checkedDish = cartItems.get(indexOfDish);
        // Lines without a food id are edited through a clone, so the cart line stays unchanged
        // until updateDish stores the result.
        if (TextUtils.isEmpty(checkedDish.getFoodId())) {
            try {
                Dish copy = (Dish) checkedDish.clone();
                view.showDishEditor(indexOfDish, copy, checkedDish);
            } catch (CloneNotSupportedException e) {
                // If cloning fails, the stack trace is printed and no editor is shown.
                e.printStackTrace();
            }
            return;
        }
        // Lines with a food id are reloaded from the repository asynchronously; lookup errors are
        // only printed.
        addDisposable(dishRepository
                .getDish(checkedDish.getFoodId())
                .compose(new IoMainTransformer<>())
                .subscribe(dish -> view.showDishEditor(indexOfDish, dish, checkedDish),
                        Throwable::printStackTrace));
    }

    @Override
    public void updateDish(int indexOfDish, Dish dish) {
        // Replaces the whole line and refreshes the view; cartListener is not called here.
        cartItems.set(indexOfDish, dish);
        refreshView();
    }

    @Override
    public void setUrgent(boolean urgent) {
        // Urgent and hold share orderType, so the last call wins, and clearing either flag resets
        // it to 1 even if the other was set.
        orderType = urgent ? 3 : 1;
        view.showOrderType(orderType);
    }

    @Override
    public void setHold(boolean hold) {
        orderType = hold ? 2 : 1;
        view.showOrderType(orderType);
    }

    @Override
    public void setTeaCount(int number) {
        this.personCount = number;
        view.showTable(tableId, number);
    }

    @Override
    public void removeItem(int indexToRemove) {
        Dish remove = cartItems.remove(indexToRemove);
        String id = remove.getFoodId();
        cartListener.onCountChanged(id, countOfFood(id));
        refreshView();
    }

    /**
     * Sums counts per food id across lines. For example, two lines of food "a" with counts 2 and 1
     * give {a=3}.
     */
    public Map<String, Integer> getFoodCounts() {
        Map<String, Integer> result = new HashMap<>();
        for (Dish dish : cartItems) {
            String id = dish.getFoodId();
            int count = dish.getCount();
            if (result.containsKey(id)) {
                result.put(id, result.get(id) + count);
            } else {
                result.put(id, count);
            }
        }
        return result;
    }

    /**
     * Lines with a giver id add nothing. Price mode 1 is charged by weight, food modes 4 and 5 and
     * lines without materials by price times count, and other lines by their material subtotal
     * times count, without adding the dish's own price. Each line's amount is rounded half-up to 2
     * decimals before it is added.
     */
    private double calculateTotalPrice() {
        BigDecimal decimal = BigDecimal.ZERO;
        for (Dish cartItem : cartItems) {

            if (cartItem.getGiverId() != null) {
                continue;
            }

            if (cartItem.getPriceMode() == 1) {
                decimal = decimal.add(calculateWeightPrice(cartItem));
            } else if(cartItem.getFoodMode()==4 || cartItem.getFoodMode()==5){
                decimal = decimal.add(new BigDecimal(cartItem.getPrice())
                        .multiply(new BigDecimal(cartItem.getCount()))
                        .setScale(2, RoundingMode.HALF_UP));
            } else if (cartItem.getMaterials() == null || cartItem.getMaterials().size() == 0) {

                decimal = decimal.add(new BigDecimal(cartItem.getPrice())
                        .multiply(new BigDecimal(cartItem.getCount()))
                        .setScale(2, RoundingMode.HALF_UP));

            } else {
                BigDecimal subTotal = calculateMaterialsPrice(cartItem);
                decimal = decimal.add(subTotal.multiply(new BigDecimal(cartItem.getCount()))
                        .setScale(2, RoundingMode.HALF_UP));
            }
        }
        // Converted to double only for the view's summary.
        return decimal.doubleValue();
    }

    /**
     * Weight-priced lines use price times weight; the line's count is not applied.
     */
    private BigDecimal calculateWeightPrice(Dish cartItem) {
        return new BigDecimal(cartItem.getPrice())
                .multiply(new BigDecimal(cartItem.getWeight()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /**
     * Each material is priced by weight when its price mode is 1 and by count otherwise, and each
     * amount is rounded separately. For example, 3.5 × 2 = 7.00 and 1.25 × 0.5 = 0.625, which
     * rounds to 0.63, giving 7.63. The caller then multiplies this by the dish count (×2 gives
     * 15.26).
     */
    private BigDecimal calculateMaterialsPrice(Dish cartItem) {
        List<Material> materials = cartItem.getMaterials();
        List<Material> extraMaterials = cartItem.getExtraMaterials();

        BigDecimal subTotal = BigDecimal.ZERO;

        for (int i = 0; i < materials.size(); i++) {
            Material material = materials.get(i);
            subTotal = subTotal.add(new BigDecimal(material.getPrice())
                    .multiply(material.getPriceMode() == 1 ?
                              new BigDecimal(material.getWeight()) :
                              new BigDecimal(material.getCount()))
                    .setScale(2, RoundingMode.HALF_UP));
        }

        // Extra materials are optional; the caller has already checked that the main material list
        // is non-empty.
        if (extraMaterials != null) {
            for (int i = 0; i < extraMaterials.size(); i++) {
                Material material = extraMaterials.get(i);
                subTotal = subTotal.add(new BigDecimal(material.getPrice())
                        .multiply(material.getPriceMode() == 1 ?
                                  new BigDecimal(material.getWeight()) :
                                  new BigDecimal(material.getCount()))
                        .setScale(2, RoundingMode.HALF_UP));
            }
        }

        return subTotal;
    }

    /**
     * Counts pieces on every line, including weight-priced and given lines that the price total
     * skips or prices differently.
     */
    private int totalCount() {
        int count = 0;
        for (Dish cartItem : cartItems) {
            count += cartItem.getCount();
        }
        return count;
    }

    private void refreshView() {
        view.showDishes(cartItems);
        // The summary shows the number of lines, then the total piece count, then the total price.
        view.showSummary(cartItems.size(), totalCount(), calculateTotalPrice());
    }

    /**
     * Matching relies on Dish.equals, which decides whether addDish merges a dish into an existing
     * line or appends it.
     */
    private int indexOf(Dish dish) {
        for (int i = 0; i < cartItems.size(); i++) {
            if (cartItems.get(i).equals(dish)) {
                return i;
            }
        }
        return -1;
    }

    private List<ShoppingCartItem> toCartItems(List<Dish> dishes) {
        List<ShoppingCartItem> result = new ArrayList<>(dishes.size());
        for (Dish dish : dishes) {
            result.add(CartItemMapper.toCartItem(dish));
        }
        return result;
    }

    /**
     * Adds up the counts of every line whose food id equals the given id.
     */
    private int countOfFood(String id) {
        int sum = 0;
        for (Dish dish : cartItems) {
            sum = dish.getFoodId().equals(id) ? sum + dish.getCount() : sum;
        }
        return sum;
    }

    public void setCartChangeListener(OnCartChangeListener cartListener) {
        this.cartListener = cartListener;
    }
}
