package com.zx.cy.data.dish;

import android.arch.b.b.g;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room schema version 1 with tables Dish, Material and Sku; the identity hash below must match in
 * both places.
 */
public class DishesDatabase_Impl extends DishesDatabase {
  private volatile DishDao _dishDao;

  private volatile MaterialDao _materialDao;

  private volatile SkuDao _skuDao;

  @Override
  protected android.arch.b.a.c b(android.arch.b.b.a_2 configuration) {
    // Version 1 here must match the database version; a higher stored version with no migration
    // triggers the drop path.
    final g _openHelper = new g(configuration, new g.a(1) {
      @Override
      public void b(android.arch.b.a.b _db) {
        // Column names, types and NOT NULL flags here must stay identical to the checks in e(), or
        // opening throws.
        _db.c("CREATE TABLE IF NOT EXISTS `Dish` (`foodId` TEXT NOT NULL, `materialIds` TEXT, `extraMaterialIds` TEXT, `skuIds` TEXT, `foodMode` INTEGER NOT NULL, `typeName` TEXT, `typeId` TEXT, `tasteList` TEXT, `price` REAL NOT NULL, `imageUrl` TEXT, `materialsCountToSelectAtLeast` INTEGER NOT NULL, `name` TEXT, `priceMode` INTEGER NOT NULL, `style` TEXT, PRIMARY KEY(`foodId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Material` (`materialId` TEXT NOT NULL, `priceMode` INTEGER NOT NULL, `name` TEXT, `style` TEXT, `price` REAL NOT NULL, `typeName` TEXT, `typeId` TEXT, PRIMARY KEY(`materialId`))");
        _db.c("CREATE TABLE IF NOT EXISTS `Sku` (`skuId` TEXT NOT NULL, `price` REAL NOT NULL, `name` TEXT, PRIMARY KEY(`skuId`))");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored hash is compared on open to detect a schema changed without a version bump.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"423898a843990beed41337e2a4a1d2af\")");
      }

      @Override
      public void a(android.arch.b.a.b _db) {
        // Drops only the three entity tables; the following create step rebuilds them empty, so
        // cached dishes are lost.
        _db.c("DROP TABLE IF EXISTS `Dish`");
        _db.c("DROP TABLE IF EXISTS `Material`");
        _db.c("DROP TABLE IF EXISTS `Sku`");
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        // Runs the registered callbacks' create hooks when the file is first created.
        if (DishesDatabase_Impl.this.b_3 != null) {
          final int _size = DishesDatabase_Impl.this.b_3.size();
          for (int _i = 0; _i < _size; _i++) {
            DishesDatabase_Impl.this.b_3.get(_i).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        // Stores the open handle before callbacks run so they can use the database.
        DishesDatabase_Impl.this.a_4 = _db;
        DishesDatabase_Impl.this.a(_db);
        if (DishesDatabase_Impl.this.b_3 != null) {
          final int _size = DishesDatabase_Impl.this.b_3.size();
          for (int _i = 0; _i < _size; _i++) {
            DishesDatabase_Impl.this.b_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Expected layout of Dish; the last argument is the primary-key position, 1 for foodId and
        // 0 for the rest.
        final HashMap<String, android.arch.b.b.b.b.a> _columnsDish = new HashMap<String, android.arch.b.b.b.b.a>(14);
        _columnsDish.put("foodId", new android.arch.b.b.b.b.a("foodId", "TEXT", true, 1));
        _columnsDish.put("materialIds", new android.arch.b.b.b.b.a("materialIds", "TEXT", false, 0));
        _columnsDish.put("extraMaterialIds", new android.arch.b.b.b.b.a("extraMaterialIds", "TEXT", false, 0));
        _columnsDish.put("skuIds", new android.arch.b.b.b.b.a("skuIds", "TEXT", false, 0));
        _columnsDish.put("foodMode", new android.arch.b.b.b.b.a("foodMode", "INTEGER", true, 0));
        _columnsDish.put("typeName", new android.arch.b.b.b.b.a("typeName", "TEXT", false, 0));
        _columnsDish.put("typeId", new android.arch.b.b.b.b.a("typeId", "TEXT", false, 0));
        _columnsDish.put("tasteList", new android.arch.b.b.b.b.a("tasteList", "TEXT", false, 0));
        _columnsDish.put("price", new android.arch.b.b.b.b.a("price", "REAL", true, 0));
        _columnsDish.put("imageUrl", new android.arch.b.b.b.b.a("imageUrl", "TEXT", false, 0));
        _columnsDish.put("materialsCountToSelectAtLeast", new android.arch.b.b.b.b.a("materialsCountToSelectAtLeast", "INTEGER", true, 0));
        _columnsDish.put("name", new android.arch.b.b.b.b.a("name", "TEXT", false, 0));
        _columnsDish.put("priceMode", new android.arch.b.b.b.b.a("priceMode", "INTEGER", true, 0));
        _columnsDish.put("style", new android.arch.b.b.b.b.a("style", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.b.b_2> _foreignKeysDish = new HashSet<android.arch.b.b.b.b.b_2>(0);
        final HashSet<android.arch.b.b.b.b.d> _indicesDish = new HashSet<android.arch.b.b.b.b.d>(0);
        final android.arch.b.b.b.b _infoDish = new android.arch.b.b.b.b("Dish", _columnsDish, _foreignKeysDish, _indicesDish);
        final android.arch.b.b.b.b _existingDish = android.arch.b.b.b.b.a(_db, "Dish");
        // A mismatch after a migration fails fast instead of reading misaligned columns.
        if (! _infoDish.equals(_existingDish)) {
          throw new IllegalStateException("Migration didn't properly handle Dish(com.zx.cy.bean.Dish).\n"
                  + " Expected:\n" + _infoDish + "\n"
                  + " Found:\n" + _existingDish);
        }
        final HashMap<String, android.arch.b.b.b.b.a> _columnsMaterial = new HashMap<String, android.arch.b.b.b.b.a>(7);
        _columnsMaterial.put("materialId", new android.arch.b.b.b.b.a("materialId", "TEXT", true, 1));
        _columnsMaterial.put("priceMode", new android.arch.b.b.b.b.a("priceMode", "INTEGER", true, 0));
        _columnsMaterial.put("name", new android.arch.b.b.b.b.a("name", "TEXT", false, 0));
        _columnsMaterial.put("style", new android.arch.b.b.b.b.a("style", "TEXT", false, 0));
        _columnsMaterial.put("price", new android.arch.b.b.b.b.a("price", "REAL", true, 0));
        _columnsMaterial.put("typeName", new android.arch.b.b.b.b.a("typeName", "TEXT", false, 0));
        _columnsMaterial.put("typeId", new android.arch.b.b.b.b.a("typeId", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.b.b_2> _foreignKeysMaterial = new HashSet<android.arch.b.b.b.b.b_2>(0);
        final HashSet<android.arch.b.b.b.b.d> _indicesMaterial = new HashSet<android.arch.b.b.b.b.d>(0);
        final android.arch.b.b.b.b _infoMaterial = new android.arch.b.b.b.b("Material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
        final android.arch.b.b.b.b _existingMaterial = android.arch.b.b.b.b.a(_db, "Material");
        if (! _infoMaterial.equals(_existingMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle Material(com.zx.cy.bean.Material).\n"
                  + " Expected:\n" + _infoMaterial + "\n"
                  + " Found:\n" + _existingMaterial);
        }
        final HashMap<String, android.arch.b.b.b.b.a> _columnsSku = new HashMap<String, android.arch.b.b.b.b.a>(3);
        _columnsSku.put("skuId", new android.arch.b.b.b.b.a("skuId", "TEXT", true, 1));
        _columnsSku.put("price", new android.arch.b.b.b.b.a("price", "REAL", true, 0));
        _columnsSku.put("name", new android.arch.b.b.b.b.a("name", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.b.b_2> _foreignKeysSku = new HashSet<android.arch.b.b.b.b.b_2>(0);
        final HashSet<android.arch.b.b.b.b.d> _indicesSku = new HashSet<android.arch.b.b.b.b.d>(0);
        final android.arch.b.b.b.b _infoSku = new android.arch.b.b.b.b("Sku", _columnsSku, _foreignKeysSku, _indicesSku);
        final android.arch.b.b.b.b _existingSku = android.arch.b.b.b.b.a(_db, "Sku");
        if (! _infoSku.equals(_existingSku)) {
          throw new IllegalStateException("Migration didn't properly handle Sku(com.zx.cy.bean.Sku).\n"
                  + " Expected:\n" + _infoSku + "\n"
                  + " Found:\n" + _existingSku);
        }
      }
    }, "423898a843990beed41337e2a4a1d2af");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(configuration.b)
            .a(configuration.c)
            .a(_openHelper)
            .a();
    return configuration.a.a(_sqliteConfig);
  }

  @Override
  protected android.arch.b.b.c c() {
    // Table names watched for invalidation; queries on other tables would not be notified.
    return new android.arch.b.b.c(this, "Dish","Material","Sku");
  }

  @Override
  public DishDao dishDao() {
    // Double-checked locking; the volatile field makes the lazily built DAO visible across
    // threads.
    if (_dishDao != null) {
      return _dishDao;
    } else {
      synchronized(this) {
        if(_dishDao == null) {
          _dishDao = new DishDaoImpl(this);
        }
        return _dishDao;
      }
    }
  }

  @Override
  public MaterialDao materialDao() {
    if (_materialDao != null) {
      return _materialDao;
    } else {
      synchronized(this) {
        if(_materialDao == null) {
          _materialDao = new MaterialDaoImpl(this);
        }
        return _materialDao;
      }
    }
  }

  @Override
  public SkuDao skuDao() {
    if (_skuDao != null) {
      return _skuDao;
    } else {
      synchronized(this) {
        if(_skuDao == null) {
          _skuDao = new SkuDaoImpl(this);
        }
        return _skuDao;
      }
    }
  }
}
