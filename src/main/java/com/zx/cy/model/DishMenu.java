/*
 * Pairs a category name with its dishes, both fixed at construction.
 */
package com.zx.cy.model;

import com.zx.cy.bean.Dish;

import java.util.List;

/**
 * A named group of dishes (a category) of the stock management menu.
 */
public class DishMenu {
    private final String menuName;
    private final List<Dish> dishList;

    public DishMenu(String menuName, List<Dish> dishList) {
        this.menuName = menuName;
        // The list is stored as passed, so later changes the caller makes to it show through
        // getDishList.
        this.dishList = dishList;
    }

    public String getMenuName() {
        return menuName;
    }

    public List<Dish> getDishList() {
        return dishList;
    }
}
