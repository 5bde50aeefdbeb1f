package com.zx.cy.data.dish.local;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;
import com.zx.cy.data.dish.DishDao;
import com.zx.cy.data.dish.MaterialDao;
import com.zx.cy.data.dish.SkuDao;

import com.zx.cy.util.ThreadPoolManager;

import io.reactivex.h;
import io.reactivex.j;

import java.util.List;

/**
 * Wraps the three DAOs; the read methods run DAO queries when the returned stream is subscribed,
 * on whatever scheduler the subscriber chooses.
 */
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
     * Only the first call's DAOs are used; later arguments are ignored.
     */
    public static LocalDataSource getInstance(DishDao dishDao, MaterialDao materialDao, SkuDao skuDao){
        if(instance == null){
            instance = new LocalDataSource(dishDao,materialDao,skuDao);
        }

        return instance;
    }


    public h<List<Dish>> getAllDishes(){
        return h.a((j<List<Dish>>) emitter -> {
            emitter.onNext(dishDao.getAll());
            emitter.onComplete();
                });

    }

    /**
     * The save methods run synchronously on the calling thread.
     */
    public void saveDish(Dish dish){
        dishDao.insert(dish);
    }


    public h<List<Material>> getMaterials(List<String> ids){
        return h.a((j<List<Material>>) emitter -> {
            emitter.onNext(materialDao.getByIds(ids));
            emitter.onComplete();
        });
    }

    public void saveMaterials(List<Material> list){
        materialDao.insertAll(list);
    }


    public h<List<Sku>> getSkus(List<String> ids){
        return h.a((j<List<Sku>>) emitter -> {
            emitter.onNext(skuDao.getByIds(ids));
            emitter.onComplete();
        });
    }

    public void saveSkus(List<Sku> list){
        skuDao.insertAll(list);
    }


    public h<Dish> getDish(String dishId){
        return h.a((j<Dish>) emitter -> {
            // If no row matches and findById returns null, onNext with null makes the stream fail.
            emitter.onNext(dishDao.findById(dishId));
            emitter.onComplete();
        });
    }


    /**
     * Runs asynchronously on the shared pool; the three deletes are separate transactions, so a
     * failure can leave some tables cleared and others not.
     */
    public void clearAll(){
        ThreadPoolManager.getInstance().execute(() -> {
            dishDao.deleteAll();
            materialDao.deleteAll();
            skuDao.deleteAll();
        });
    }

}
