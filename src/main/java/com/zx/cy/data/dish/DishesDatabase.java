/*
 * Room database exposing Dish, Material and Sku DAOs through one lazily built instance for the
 * whole process.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

public abstract class DishesDatabase extends RoomDatabase {

    private static DishesDatabase instance;

    public static DishesDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the cached instance from holding the caller's context;
            // later calls ignore their argument.
            instance = Room.databaseBuilder(context.getApplicationContext(), DishesDatabase.class, "dishes.db").build();
        }
        return instance;
    }

    public abstract DishDao dishDao();

    public abstract MaterialDao materialDao();

    public abstract SkuDao skuDao();
}
