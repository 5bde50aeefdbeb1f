/*
 * Exercises the Room dish cache, an in-memory DishesDatabase, through its dish, material and sku
 * DAOs. Each test opens a fresh database, inserts rows, including a second row under an id that is
 * already stored, and reads them back to check sort order, the kept row, converted fields and
 * lookup by id list. Closing after each test keeps one test's rows out of the next.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.room.Room;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.Sku;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The dish cache (Room, checked-in DishesDatabase_Impl) on Robolectric's SQLite. */
@RunWith(RobolectricTestRunner.class)
public class DishesDatabaseTest {
    private DishesDatabase db;

    @Before
    public void open() {
        // An in-memory database starts empty every time; main-thread queries are allowed because
        // the DAOs are called straight from the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), DishesDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    /**
     * Sets the price, food mode, comma-joined material ids and taste list, so reading the row back
     * tests how each of these column types survives storage.
     */
    private static Dish dish(String id, String name, String type) {
        Dish dish = new Dish();
        dish.setFoodId(id);
        dish.setName(name);
        dish.setTypeName(type);
        dish.setPrice(12.5);
        dish.setFoodMode(Dish.FOOD_MODE_SET);
        dish.setMaterialIds("m1,m2");
        dish.setTasteList(Arrays.asList("微辣", "不辣"));
        return dish;
    }

    @Test
    public void dishesAreStoredOnceSortedByTypeAndReadBack() {
        DishDao dao = db.dishDao();
        dao.insert(dish("d1", "鱼香肉丝", "热菜"));
        dao.insert(dish("d2", "凉拌黄瓜", "凉菜"));
        // Inserting an existing foodId must leave the first row, so "changed" never replaces
        // "鱼香肉丝".
        dao.insert(dish("d1", "changed", "热菜")); // same foodId: the first row stays

        List<Dish> all = dao.getAll();
        assertEquals(2, all.size());
        assertEquals("d2", all.get(0).getFoodId()); // "凉菜" sorts before "热菜"
        Dish found = dao.findById("d1");
        assertEquals("鱼香肉丝", found.getName());
        assertEquals(12.5, found.getPrice(), 0);
        assertEquals(Dish.FOOD_MODE_SET, found.getFoodMode());
        // Material ids come back as the stored string "m1,m2"; IdListConverter.toIdList splits it
        // into the two ids.
        assertEquals(Arrays.asList("m1", "m2"), IdListConverter.toIdList(found.getMaterialIds()));
        assertEquals(Arrays.asList("微辣", "不辣"), found.getTasteList());
        // An id with no row gives null, not an exception.
        assertNull(dao.findById("none"));

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }

    @Test
    public void materialsAndSkusAreFoundByIdList() {
        Material m1 = new Material();
        m1.setMaterialId("m1");
        m1.setName("米饭");
        m1.setPrice(2);
        m1.setPriceMode(Dish.PRICE_MODE_WEIGHT);
        Material m2 = new Material();
        m2.setMaterialId("m2");
        m2.setName("加蛋");
        Material again = new Material();
        again.setMaterialId("m1");
        again.setName("changed");
        // The list holds m1 twice; as with dishes, the first m1 ("米饭") is the row kept.
        db.materialDao().insertAll(Arrays.asList(m1, m2, again));

        // Ids with no row, such as "x9", are dropped, so only m1 comes back.
        List<Material> materials = db.materialDao().getByIds(IdListConverter.toIdList("m1,x9"));
        assertEquals(1, materials.size());
        assertEquals("米饭", materials.get(0).getName());
        assertEquals(Dish.PRICE_MODE_WEIGHT, materials.get(0).getPriceMode());
        // A null id string converts to a list that matches no row, so the lookup returns an empty
        // list.
        assertTrue(db.materialDao().getByIds(IdListConverter.toIdList(null)).isEmpty());

        Sku big = new Sku();
        big.setSkuId("s1");
        big.setName("大份");
        big.setPrice(30);
        db.skuDao().insertAll(Collections.singletonList(big));
        List<Sku> skus = db.skuDao().getByIds(IdListConverter.toIdList("s1"));
        // This compares whole objects, so it holds only if Sku's equals matches a read-back copy
        // to the inserted one.
        assertEquals(Collections.singletonList(big), skus);

        db.materialDao().deleteAll();
        db.skuDao().deleteAll();
        // After deleteAll, ids that were stored before find nothing.
        assertTrue(db.materialDao().getByIds(Arrays.asList("m1", "m2")).isEmpty());
        assertTrue(db.skuDao().getByIds(Collections.singletonList("s1")).isEmpty());
    }
}
