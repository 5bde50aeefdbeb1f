/*
 * Defines the two sides of the cart screen. The view draws dishes, totals, table details and order
 * flags; the presenter acts on user input, mostly by cart position. The view gets its presenter
 * through the onResult callback it inherits. The presenter's confirm and cancel calls come from
 * the ConfirmListener it extends.
 */
package com.zx.cy.view.shoppingcart;

import com.zx.menu.ConfirmListener;
import com.zx.menu.ResultCallback;
import com.zx.cy.bean.Dish;

import java.util.List;

public interface ShoppingCartContract {

    interface View2 extends ResultCallback<Presenter>{

        void showDishes(List<Dish> dishes);

        void animateCart();

        void showDishEditor(int position, Dish orderDish, Dish customDish);

        void showSummary(int count, int dishCount, double totalCost);

        void showTable(String name, int teaCount);

        void showOrderType(int orderType);

        void openOrderList();

        void showCartEmpty();

        void setOrderLocked(boolean isLocked);
    }

    interface Presenter extends ConfirmListener {

        void showDishDetails(int position);

        void increaseQuantity(int position);

        void decreaseQuantity(int position);

        void removeItem(int position);

        void placeOrder();

        void finishOrder();

        void setTeaCount(int count);

        void setHold(boolean hold);

        void setUrgent(boolean urgent);

        void updateDish(int position, Dish dish);
    }

}
