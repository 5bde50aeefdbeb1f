/*
 * Wraps the dish, material and sku tables. Reads are deferred Observables that query when
 * subscribed, while writes are direct calls on the caller's thread. The tables are emptied either
 * by clearTables, as part of a stream, or by clearAll, which hands the deletes to a thread pool.
 */
package com.zx.cy.data.dish.local;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;
import com.zx.cy.data.dish.DishDao;
import com.zx.cy.data.dish.MaterialDao;
import com.zx.cy.data.dish.SkuDao;

import com.zx.cy.util.ThreadPoolManager;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

public class LocalDataSource {
    private DishDao dishDao;
    private MaterialDao materialDao;
    private SkuDao skuDao;

    private LocalDataSource(DishDao dishDao, MaterialDao materialDao, SkuDao skuDao) {
        this.dishDao = dishDao;
        this.materialDao = materialDao;
        this.skuDao = skuDao;
    }

    private static LocalDataSource instance;

    /**
     * The arguments matter only on the first call; later calls return the first instance.
     */
    public static LocalDataSource getInstance(DishDao dishDao, MaterialDao materialDao, SkuDao skuDao){
        if(instance == null){
            instance = new LocalDataSource(dishDao,materialDao,skuDao);
        }

        return instance;
    }


    public Observable<List<Dish>> getAllDishes(){
        // The query runs on whichever thread subscribes, once per subscription, and emits a single
        // list before completing.
        return Observable.create((ObservableOnSubscribe<List<Dish>>) emitter -> {
            emitter.onNext(dishDao.getAll());
            emitter.onComplete();
                });

    }

    public void saveDish(Dish dish){
        // Blocks until the insert finishes; the repository calls this inside its doOnNext for each
        // dish.
        dishDao.insert(dish);
    }


    public Observable<List<Material>> getMaterials(List<String> ids){
        return Observable.create((ObservableOnSubscribe<List<Material>>) emitter -> {
            emitter.onNext(materialDao.getByIds(ids));
            emitter.onComplete();
        });
    }

    public void saveMaterials(List<Material> list){
        materialDao.insertAll(list);
    }


    public Observable<List<Sku>> getSkus(List<String> ids){
        return Observable.create((ObservableOnSubscribe<List<Sku>>) emitter -> {
            emitter.onNext(skuDao.getByIds(ids));
            emitter.onComplete();
        });
    }

    public void saveSkus(List<Sku> list){
        skuDao.insertAll(list);
    }


    public Observable<Dish> getDish(String dishId){
        return Observable.create((ObservableOnSubscribe<Dish>) emitter -> {
            // If the dish is null, RxJava signals a NullPointerException to the subscriber instead
            // of a value.
            emitter.onNext(dishDao.findById(dishId));
            emitter.onComplete();
        });
    }


    /** The same deletes as clearAll, run when subscribed, so a reload stores its rows after them. */
    public Completable clearTables(){
        return Completable.fromAction(() -> {
            dishDao.deleteAll();
            materialDao.deleteAll();
            skuDao.deleteAll();
        });
    }

    public void clearAll(){
        // Returns at once and the deletes run later on a pool thread, so callers cannot tell when
        // the tables are empty.
        ThreadPoolManager.getInstance().execute(() -> {
            dishDao.deleteAll();
            materialDao.deleteAll();
            skuDao.deleteAll();
        });
    }

}
