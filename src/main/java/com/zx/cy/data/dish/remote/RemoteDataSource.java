/*
 * Fetches the dish list from the server for the current store's user ids and prepares each dish
 * for local storage. fetchDishes requests one page with fixed arguments. fillIds then turns each
 * dish's material, extra material and sku lists into comma-joined id strings, which the repository
 * later uses to look the relations up again.
 */
package com.zx.cy.data.dish.remote;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.ListBean;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;
import com.zx.cy.model.Global;
import com.pos.network.ApiClient;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RemoteDataSource {
    private ApiClient apiClient;
    private RemoteDataSource(ApiClient apiClient){
        this.apiClient = apiClient;
    }

    private static RemoteDataSource instance;

    public static RemoteDataSource getInstance(ApiClient apiClient){
        if(instance == null){
            instance = new RemoteDataSource(apiClient);
        }
        return instance;
    }


    public Observable<List<Dish>> fetchDishes(){
        // Without a client no request is made, and callers receive one empty list.
        if(apiClient != null){
           return apiClient.getApi().getFoodsPage(Global.store.getPtuser_ids(),1,800,1)

                   .map(result -> {
                       // The response list is copied into a new ArrayList, so the repository can
                       // sort it in place whatever list type the response held.
                       List<Dish> dishes = new ArrayList<>(((ListBean<Dish>) result.data).getList());
                       for(Dish dish: dishes){
                           fillIds(dish);
                       }
                       return dishes;
                   });

        }else{
            // explicit type arguments select the single-item overload, so one empty list is emitted
            return Observable.<List<Dish>>just(Collections.<Dish>emptyList());
        }


    }

    private static boolean isNullOrEmpty(List list){
        return list == null || list.size() == 0;
    }


    private void fillIds(Dish dish){
        // A null or empty list leaves the dish's id string as it was. For example, two materials
        // with ids a and b give "a,b": each id is followed by a comma, and the last comma is
        // removed.
        if(!isNullOrEmpty(dish.getMaterials())){
            List<Material> list = dish.getMaterials();
            StringBuilder stringBuilder = new StringBuilder();
            for(Material material: list){
                // A null id is appended as the text null.
                stringBuilder.append(material.getMaterialId()).append(",");
            }
            if(stringBuilder.length() != 0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }

            dish.setMaterialIds(stringBuilder.toString());
        }

        if(!isNullOrEmpty(dish.getExtraMaterials())){
            List<Material> list = dish.getExtraMaterials();
            StringBuilder stringBuilder = new StringBuilder();
            for(Material material: list){
                stringBuilder.append(material.getMaterialId()).append(",");
            }
            if(stringBuilder.length() != 0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            dish.setExtraMaterialIds(stringBuilder.toString());
        }

        // Skus are joined the same way into the sku id string.
        if(!isNullOrEmpty(dish.getSkuList())){
            List<Sku> list = dish.getSkuList();
            StringBuilder stringBuilder = new StringBuilder();
            for(Sku sku: list){
                stringBuilder.append(sku.getSkuId()).append(",");
            }
            if(stringBuilder.length() != 0){
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
            dish.setSkuIds(stringBuilder.toString());

        }
    }
}
