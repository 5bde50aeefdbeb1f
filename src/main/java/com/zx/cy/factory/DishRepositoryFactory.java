/*
 * Builds a DishRepository by joining a LocalDataSource over the dish, material and SKU DAOs of
 * DishesDatabase with a RemoteDataSource over ApiClient.
 */
package com.zx.cy.factory;

import android.content.Context;

import com.zx.cy.data.dish.DishRepository;
import com.zx.cy.data.dish.DishesDatabase;
import com.zx.cy.data.dish.local.LocalDataSource;
import com.zx.cy.data.dish.remote.RemoteDataSource;
import com.pos.network.ApiClient;

public class DishRepositoryFactory {

    public static DishRepository create(Context context) {
        DishesDatabase dishesDatabase = DishesDatabase.getInstance(context);
        LocalDataSource localDataSource = LocalDataSource.getInstance(
                dishesDatabase.dishDao(),
                dishesDatabase.materialDao(),
                dishesDatabase.skuDao());
        RemoteDataSource remoteDataSource = RemoteDataSource
                .getInstance(ApiClient.getInstance());
        // Every part here is obtained through a getInstance method rather than a constructor.
        return DishRepository.getInstance(localDataSource,remoteDataSource);
    }
}
