/*
 * Concrete Room database for schema version 1, holding the Dish, Material and Sku tables.
 * createOpenHelper wraps a RoomOpenHelper whose delegate does three jobs. It creates the tables
 * and the room_master_table identity row on first open. It checks an existing file's tables
 * against the expected shape in validateMigration. On open it stores the database handle and
 * starts the invalidation tracker before notifying registered callbacks. Each of the three DAO
 * accessors builds its implementation on first use and returns that same object afterwards.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class DishesDatabase_Impl extends DishesDatabase {
  /**
   * volatile, so the unsynchronized first check in the accessors sees a fully built DAO that
   * another thread published.
   */
  private volatile DishDao _dishDao;

  private volatile MaterialDao _materialDao;

  private volatile SkuDao _skuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. The identity string passed as the last argument must equal the
    // one createAllTables writes, because RoomOpenHelper compares the stored value with it when
    // opening.
    final SupportSQLiteOpenHelper.Callback _openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must stay identical to the checks in validateMigration(), or
        // opening throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Dish` (`foodId` TEXT NOT NULL, `materialIds` TEXT, `extraMaterialIds` TEXT, `skuIds` TEXT, `foodMode` INTEGER NOT NULL, `typeName` TEXT, `typeId` TEXT, `tasteList` TEXT, `price` REAL NOT NULL, `imageUrl` TEXT, `materialsCountToSelectAtLeast` INTEGER NOT NULL, `name` TEXT, `priceMode` INTEGER NOT NULL, `style` TEXT, PRIMARY KEY(`foodId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Material` (`materialId` TEXT NOT NULL, `priceMode` INTEGER NOT NULL, `name` TEXT, `style` TEXT, `price` REAL NOT NULL, `typeName` TEXT, `typeId` TEXT, PRIMARY KEY(`materialId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sku` (`skuId` TEXT NOT NULL, `price` REAL NOT NULL, `name` TEXT, PRIMARY KEY(`skuId`))");
        // This is Room's bookkeeping table. The row written next stores the identity string that
        // later opens are checked against, and INSERT OR REPLACE lets a rerun overwrite it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"423898a843990beed41337e2a4a1d2af\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the three entity tables are dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `Dish`");
        _db.execSQL("DROP TABLE IF EXISTS `Material`");
        _db.execSQL("DROP TABLE IF EXISTS `Sku`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise the loop forwards
        // creation to each one in registration order.
        if (DishesDatabase_Impl.this.mCallbacks != null) {
          final int _size = DishesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DishesDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned first, so the invalidation tracker and the callbacks that follow
        // already find the open database.
        DishesDatabase_Impl.this.mDatabase = _db;
        DishesDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (DishesDatabase_Impl.this.mCallbacks != null) {
          final int _size = DishesDatabase_Impl.this.mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            DishesDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, an SQL type, a NOT NULL flag and a primary-key position; 1
        // marks the sole key column and 0 a column outside the key. The map's initial capacity
        // equals the number of columns.
        final HashMap<String, TableInfo.Column> _columnsDish = new HashMap<String, TableInfo.Column>(14);
        _columnsDish.put("foodId", new TableInfo.Column("foodId", "TEXT", true, 1));
        _columnsDish.put("materialIds", new TableInfo.Column("materialIds", "TEXT", false, 0));
        _columnsDish.put("extraMaterialIds", new TableInfo.Column("extraMaterialIds", "TEXT", false, 0));
        _columnsDish.put("skuIds", new TableInfo.Column("skuIds", "TEXT", false, 0));
        _columnsDish.put("foodMode", new TableInfo.Column("foodMode", "INTEGER", true, 0));
        _columnsDish.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsDish.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0));
        _columnsDish.put("tasteList", new TableInfo.Column("tasteList", "TEXT", false, 0));
        _columnsDish.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsDish.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0));
        _columnsDish.put("materialsCountToSelectAtLeast", new TableInfo.Column("materialsCountToSelectAtLeast", "INTEGER", true, 0));
        _columnsDish.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDish.put("priceMode", new TableInfo.Column("priceMode", "INTEGER", true, 0));
        _columnsDish.put("style", new TableInfo.Column("style", "TEXT", false, 0));
        // No foreign keys or indices are expected, so an existing table with either fails the
        // comparison.
        final HashSet<TableInfo.ForeignKey> _foreignKeysDish = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDish = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDish = new TableInfo("Dish", _columnsDish, _foreignKeysDish, _indicesDish);
        // TableInfo.read inspects the table as it exists in the file. A mismatch in any column,
        // foreign key or index throws and stops the open, with both shapes in the message.
        final TableInfo _existingDish = TableInfo.read(_db, "Dish");
        if (! _infoDish.equals(_existingDish)) {
          throw new IllegalStateException("Migration didn't properly handle Dish(com.zx.cy.bean.Dish).\n"
                  + " Expected:\n" + _infoDish + "\n"
                  + " Found:\n" + _existingDish);
        }
        // Same check for Material: seven columns, with materialId as the primary key.
        final HashMap<String, TableInfo.Column> _columnsMaterial = new HashMap<String, TableInfo.Column>(7);
        _columnsMaterial.put("materialId", new TableInfo.Column("materialId", "TEXT", true, 1));
        _columnsMaterial.put("priceMode", new TableInfo.Column("priceMode", "INTEGER", true, 0));
        _columnsMaterial.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMaterial.put("style", new TableInfo.Column("style", "TEXT", false, 0));
        _columnsMaterial.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsMaterial.put("typeName", new TableInfo.Column("typeName", "TEXT", false, 0));
        _columnsMaterial.put("typeId", new TableInfo.Column("typeId", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaterial = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaterial = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaterial = new TableInfo("Material", _columnsMaterial, _foreignKeysMaterial, _indicesMaterial);
        final TableInfo _existingMaterial = TableInfo.read(_db, "Material");
        if (! _infoMaterial.equals(_existingMaterial)) {
          throw new IllegalStateException("Migration didn't properly handle Material(com.zx.cy.bean.Material).\n"
                  + " Expected:\n" + _infoMaterial + "\n"
                  + " Found:\n" + _existingMaterial);
        }
        // Same check for Sku: three columns, with skuId as the primary key.
        final HashMap<String, TableInfo.Column> _columnsSku = new HashMap<String, TableInfo.Column>(3);
        _columnsSku.put("skuId", new TableInfo.Column("skuId", "TEXT", true, 1));
        _columnsSku.put("price", new TableInfo.Column("price", "REAL", true, 0));
        _columnsSku.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSku = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSku = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSku = new TableInfo("Sku", _columnsSku, _foreignKeysSku, _indicesSku);
        final TableInfo _existingSku = TableInfo.read(_db, "Sku");
        if (! _infoSku.equals(_existingSku)) {
          throw new IllegalStateException("Migration didn't properly handle Sku(com.zx.cy.bean.Sku).\n"
                  + " Expected:\n" + _infoSku + "\n"
                  + " Found:\n" + _existingSku);
        }
      }
    }, "423898a843990beed41337e2a4a1d2af");
    // The helper opens the file named in the configuration, uses the RoomOpenHelper above as its
    // callback, and is created by whichever factory the configuration carries.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openHelper)
            .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Tracks the three tables by name so that writes to them can notify observers; a new table
    // must be added here too.
    return new InvalidationTracker(this, "Dish","Material","Sku");
  }

  /**
   * Double-checked locking: the fast path returns an existing DAO without locking. Otherwise the
   * lock on this database, shared by all three accessors, ensures only one DishDaoImpl is ever
   * created.
   */
  @Override
  public DishDao dishDao() {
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

  /**
   * Same lazy, once-only creation as dishDao, here for MaterialDaoImpl.
   */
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

  /**
   * Same lazy, once-only creation, here for SkuDaoImpl.
   */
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
