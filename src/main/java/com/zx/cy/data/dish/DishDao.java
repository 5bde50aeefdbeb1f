/*
 * Storage operations for Dish rows: insert, clear, list and lookup by foodId.
 */
package com.zx.cy.data.dish;

import com.zx.cy.bean.Dish;

import java.util.List;

public interface DishDao {

    void insert(Dish dish);

    void deleteAll();

    List<Dish> getAll();

    Dish findById(String foodId);
}
