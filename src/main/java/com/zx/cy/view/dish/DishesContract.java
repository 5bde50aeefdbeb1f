/*
 * Defines the two sides of the dish menu screen. The view shows loading, dishes, details and added
 * counts, and receives its presenter through ResultCallback. The presenter loads dishes and
 * handles selections.
 */
package com.zx.cy.view.dish;

import com.zx.menu.ConfirmListener;
import com.zx.menu.ResultCallback;
import com.zx.cy.bean.Dish;

import java.util.List;

// 菜单界面契约
public interface DishesContract {

    interface DishesView extends ResultCallback<DishesPresenter> {
        // 加载进度条
        void showLoading(boolean enable);

        // 显示菜品集合
        void showDishes(List<Dish> dishes);

        // 菜品详情
        void showDishDetails(Dish dish);

        // 已添加
        void showDishAdded(Dish dish);

        // 变更数量
        void showAddedCount(String foodId, int count);
    }

    interface DishesPresenter extends ConfirmListener {

        // 加载菜品列表
        void loadDishes();

        // 菜品已被选择
        void selectDish(Dish dish, boolean direct);

    }
}
