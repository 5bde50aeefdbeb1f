/*
 * Serves dishes from an insertion-ordered map keyed by food id, backed by the local tables and the
 * server. getDishes returns the map while it is valid. Otherwise it reads local rows and then the
 * server, or, after invalidate, only the server once the tables are emptied. A remote fetch stores
 * each dish, its materials and its skus locally and in the map. getDish attaches materials and
 * skus, looked up through the dish's id strings.
 */
package com.zx.cy.data.dish;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;
import com.zx.cy.data.dish.local.LocalDataSource;
import com.zx.cy.data.dish.remote.RemoteDataSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DishRepository {
    private LocalDataSource local;
    private RemoteDataSource remote;

    /**
     * Stays null until the first getDishes call. Because it is keyed by food id, a later dish with
     * the same id replaces the earlier value but keeps the earlier position.
     */
    private Map<String,Dish> dishMap;
    /**
     * Starts true, so the first load tries local rows before the server. invalidate sets it false,
     * and a completed remote fetch sets it true again.
     */
    private boolean cacheValid = true;


    private DishRepository(LocalDataSource local, RemoteDataSource remote) {
        this.local = local;
        this.remote = remote;
    }

    private static DishRepository instance;

    public static DishRepository getInstance(LocalDataSource local, RemoteDataSource remote){
        if(instance == null){
            instance = new DishRepository(local,remote);
        }
        return instance;
    }

    public void invalidate(){
        cacheValid = false;
    }

    private Observable<List<Dish>> loadFromLocal(){
        return local.getAllDishes()
                .flatMap((Function<List<Dish>, ObservableSource<Dish>>) list -> Observable.fromIterable(list).doOnNext(dish -> {
                    dishMap.put(dish.getFoodId(),dish);
                }))
                .toList()
                .toObservable();
    }

    private Observable<List<Dish>> fetchFromRemote(){
        return remote.fetchDishes()

                .map(list -> {
                    // Sorting by type name before the map is filled makes the map's iteration
                    // order, and so every later cached list, follow type name.
                    Collections.sort(list, (dish1, dish2) -> dish1.getTypeName().compareTo(dish2.getTypeName()));
                    return list;
                })

                .flatMap((Function<List<Dish>, ObservableSource<Dish>>) dishes -> Observable.fromIterable(dishes)
                        .doOnNext(dish -> {

                            //save
                            local.saveDish(dish);
                            dishMap.put(dish.getFoodId(),dish);


                            // deep save
                            // Materials and extra materials go to one table; either list may be null.
                            List<Material> materials = new ArrayList<>();
                            if (dish.getMaterials() != null) materials.addAll(dish.getMaterials());
                            if (dish.getExtraMaterials() != null) materials.addAll(dish.getExtraMaterials());
                            local.saveMaterials(materials);

                            if (dish.getSkuList() != null) local.saveSkus(dish.getSkuList());

                        }))

                .toList()
                .toObservable()
                .doOnComplete(() -> {
                    cacheValid = true;
                });
    }




    public Observable<List<Dish>> getDishes(){
        Observable<List<Dish>> source;

        if(dishMap != null && cacheValid){
            source = Observable.fromIterable(dishMap.values()).toList().toObservable();
        }else{
            if(dishMap == null){
                dishMap = new LinkedHashMap<>();
            }

            Observable<List<Dish>> first = loadFromLocal();
            Observable<List<Dish>> second = fetchFromRemote();

            if(!cacheValid){
                dishMap.clear();
                source = local.clearTables().andThen(second);
            }else{
                // Local rows come first. concat subscribes to the server only when the local list
                // is empty, and firstElement stops at the first non-empty list. If both are empty,
                // the stream completes without a list.
                source = Observable.concat(first,second).filter((Predicate<List<Dish>>) list -> !list.isEmpty()).firstElement().toObservable();
                return source;
            }
        }

        return source;
    }


    private Observable<Dish> attachRelations(Dish dish){
        return Observable.zip(

                getMaterials(dish.getMaterialIds()),
                getMaterials(dish.getExtraMaterialIds()),
                getSkus(dish.getSkuIds()),

                (materials, extraMaterials, skuList) -> {
                    dish.setMaterials(materials);
                    dish.setExtraMaterials(extraMaterials);
                    dish.setSkuList(skuList);

                    return dish;
                }
        );
    }

    public Observable<Dish> getDish(String dishId){
        // With a valid map the dish comes from memory, otherwise from the dish table, and either
        // way its relations are reloaded from the tables. RxJava reports a null returned by
        // fromCallable as an error, so an id missing from the map ends in onError.
        return dishMap != null && cacheValid ? Observable.fromCallable(() -> dishMap.get(dishId)).flatMap((Function<Dish, ObservableSource<Dish>>) dish -> attachRelations(dish)) : local.getDish(dishId).flatMap((Function<Dish, ObservableSource<Dish>>) dish -> attachRelations(dish));
    }



    public Observable<List<Material>> getMaterials(String ids){
        return local.getMaterials(IdListConverter.toIdList(ids));
    }

    public Observable<List<Sku>> getSkus(String ids){
        return local.getSkus(IdListConverter.toIdList(ids));
    }

    /**
     * Unlike invalidate, this also wipes the tables, but on a pool thread, so it returns before
     * the deletes finish.
     */
    public void clearCache(){
        local.clearAll();
        cacheValid = false;
        if(dishMap != null){
            dishMap.clear();
        }
    }

}
