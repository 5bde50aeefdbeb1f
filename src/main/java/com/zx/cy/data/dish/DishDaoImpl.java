/*
 * Room-style data access for the Dish table, built around one shared RoomDatabase. The constructor
 * prepares two reusable statements: an insert adapter that binds a Dish's fourteen properties by
 * position, and a delete that takes no arguments. insert and deleteAll each run inside their own
 * transaction. getAll and findById run a SELECT, map each cursor row back onto a new Dish through
 * its setters, and close the cursor and release the query in finally. tasteList is the one
 * converted property: TasteConverter.toJson turns it into a string on write and
 * TasteConverter.fromJson turns it back on read.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zx.cy.bean.Dish;

import java.util.ArrayList;
import java.util.List;

public class DishDaoImpl implements DishDao {

  /**
   * Every statement here runs against this database, and it owns the transactions opened by insert
   * and deleteAll.
   */
  private final RoomDatabase database;

  /**
   * Built once and reused for every insert; its query and bind() together define which property
   * goes into which placeholder.
   */
  private final EntityInsertionAdapter<Dish> insertionAdapter;

  /**
   * Compiled DELETE that each deleteAll call acquires and releases rather than recompiling.
   */
  private final SharedSQLiteStatement deleteStatement;

  public DishDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<Dish>(database) {
      @Override
      public String createQuery() {
        // OR IGNORE means a Dish whose foodId already exists as primary key is skipped, leaving
        // the stored row unchanged rather than updated. The column order here fixes the
        // placeholder numbers used in bind(), so adding a column needs matching edits here, in
        // bind() and in both read methods.
        return "INSERT OR IGNORE INTO `Dish`(`foodId`,`materialIds`,`extraMaterialIds`,`skuIds`,`foodMode`,`typeName`,`typeId`,`tasteList`,`price`,`imageUrl`,`materialsCountToSelectAtLeast`,`name`,`priceMode`,`style`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Dish value) {
          if (value.getFoodId() == null) {
              stmt.bindNull(1);
          } else {
              stmt.bindString(1, value.getFoodId());
          }
          if (value.getMaterialIds() == null) {
              stmt.bindNull(2);
          } else {
              stmt.bindString(2, value.getMaterialIds());
          }
          if (value.getExtraMaterialIds() == null) {
              stmt.bindNull(3);
          } else {
              stmt.bindString(3, value.getExtraMaterialIds());
          }
          if (value.getSkuIds() == null) {
              stmt.bindNull(4);
          } else {
              stmt.bindString(4, value.getSkuIds());
          }
          stmt.bindLong(5, value.getFoodMode());
          if (value.getTypeName() == null) {
              stmt.bindNull(6);
          } else {
              stmt.bindString(6, value.getTypeName());
          }
          if (value.getTypeId() == null) {
              stmt.bindNull(7);
          } else {
              stmt.bindString(7, value.getTypeId());
          }
          final String _tmp;
          // The list is stored as whatever string TasteConverter produces; a null result is
          // written as SQL NULL.
          _tmp = TasteConverter.toJson(value.getTasteList());
          if (_tmp == null) {
              stmt.bindNull(8);
          } else {
              stmt.bindString(8, _tmp);
          }
          stmt.bindDouble(9, value.getPrice());
          if (value.getImageUrl() == null) {
              stmt.bindNull(10);
          } else {
              stmt.bindString(10, value.getImageUrl());
          }
          stmt.bindLong(11, value.getMaterialsCountToSelectAtLeast());
          if (value.getName() == null) {
              stmt.bindNull(12);
          } else {
              stmt.bindString(12, value.getName());
          }
          stmt.bindLong(13, value.getPriceMode());
          if (value.getStyle() == null) {
              stmt.bindNull(14);
          } else {
              stmt.bindString(14, value.getStyle());
          }
      }
    };
    // The statement text is fixed and takes no arguments, so one compiled statement can be shared
    // between calls.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Dish";
        return _query;
      }
    };
  }

  @Override
  public void insert(Dish dish) {
    // setTransactionSuccessful must run before endTransaction or the insert is rolled back; if
    // insert throws, that call is skipped and endTransaction undoes the write.
    database.beginTransaction();
    try {
      insertionAdapter.insert(dish);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  /**
   * Removes every Dish row with one statement inside a transaction; the affected-row count from
   * executeUpdateDelete is discarded.
   */
  @Override
  public void deleteAll() {
    // Acquired before the transaction and released in finally, so the shared statement is handed
    // back even when the delete throws.
    final SupportSQLiteStatement stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(stmt);
    }
  }

  /**
   * Loads the whole Dish table in one query and holds every row in memory at once.
   */
  @Override
  public List<Dish> getAll() {
    // Rows are sorted by typeName ascending, and SQLite places rows with a NULL typeName first. An
    // empty table yields an empty list, never null.
    final String _sql = "SELECT * FROM Dish ORDER BY typeName ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = database.query(_statement);
    try {
      // Column positions are resolved by name once per query. getColumnIndexOrThrow throws
      // IllegalArgumentException if the table lacks a column, so a renamed column must be renamed
      // here too.
      final int _cursorIndexOfFoodId = _cursor.getColumnIndexOrThrow("foodId");
      final int _cursorIndexOfMaterialIds = _cursor.getColumnIndexOrThrow("materialIds");
      final int _cursorIndexOfExtraMaterialIds = _cursor.getColumnIndexOrThrow("extraMaterialIds");
      final int _cursorIndexOfSkuIds = _cursor.getColumnIndexOrThrow("skuIds");
      final int _cursorIndexOfFoodMode = _cursor.getColumnIndexOrThrow("foodMode");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfTasteList = _cursor.getColumnIndexOrThrow("tasteList");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfMaterialsCountToSelectAtLeast = _cursor.getColumnIndexOrThrow("materialsCountToSelectAtLeast");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPriceMode = _cursor.getColumnIndexOrThrow("priceMode");
      final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
      // Presized to the row count, so adding rows never grows the backing array.
      final List<Dish> _result = new ArrayList<Dish>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Dish _item;
        // Each row gets a fresh Dish filled through setters, so Dish needs an accessible
        // no-argument constructor.
        _item = new Dish();
        final String _tmpFoodId;
        _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
        _item.setFoodId(_tmpFoodId);
        final String _tmpMaterialIds;
        _tmpMaterialIds = _cursor.getString(_cursorIndexOfMaterialIds);
        _item.setMaterialIds(_tmpMaterialIds);
        final String _tmpExtraMaterialIds;
        _tmpExtraMaterialIds = _cursor.getString(_cursorIndexOfExtraMaterialIds);
        _item.setExtraMaterialIds(_tmpExtraMaterialIds);
        final String _tmpSkuIds;
        _tmpSkuIds = _cursor.getString(_cursorIndexOfSkuIds);
        _item.setSkuIds(_tmpSkuIds);
        final int _tmpFoodMode;
        _tmpFoodMode = _cursor.getInt(_cursorIndexOfFoodMode);
        _item.setFoodMode(_tmpFoodMode);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _item.setTypeName(_tmpTypeName);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _item.setTypeId(_tmpTypeId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTasteList);
        // This is the read side of the tasteList conversion; a NULL column reaches fromJson as a
        // null string.
        _item.setTasteList(TasteConverter.fromJson(_tmp));
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _item.setImageUrl(_tmpImageUrl);
        final int _tmpMaterialsCountToSelectAtLeast;
        _tmpMaterialsCountToSelectAtLeast = _cursor.getInt(_cursorIndexOfMaterialsCountToSelectAtLeast);
        _item.setMaterialsCountToSelectAtLeast(_tmpMaterialsCountToSelectAtLeast);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.setName(_tmpName);
        final int _tmpPriceMode;
        _tmpPriceMode = _cursor.getInt(_cursorIndexOfPriceMode);
        _item.setPriceMode(_tmpPriceMode);
        final String _tmpStyle;
        _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        _item.setStyle(_tmpStyle);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query run even on exceptions. After release the
      // pooled RoomSQLiteQuery may be reused, so it must not be touched again.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one Dish by primary key. It reads the same fourteen columns as getAll with identical
   * mapping, so a change to one mapping block must be repeated in the other.
   */
  @Override
  public Dish findById(String foodId) {
    // A null foodId binds NULL, and foodId = NULL never matches in SQL, so the method then returns
    // null.
    final String _sql = "SELECT * FROM Dish WHERE foodId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (foodId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, foodId);
    }
    final Cursor _cursor = database.query(_statement);
    try {
      final int _cursorIndexOfFoodId = _cursor.getColumnIndexOrThrow("foodId");
      final int _cursorIndexOfMaterialIds = _cursor.getColumnIndexOrThrow("materialIds");
      final int _cursorIndexOfExtraMaterialIds = _cursor.getColumnIndexOrThrow("extraMaterialIds");
      final int _cursorIndexOfSkuIds = _cursor.getColumnIndexOrThrow("skuIds");
      final int _cursorIndexOfFoodMode = _cursor.getColumnIndexOrThrow("foodMode");
      final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
      final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
      final int _cursorIndexOfTasteList = _cursor.getColumnIndexOrThrow("tasteList");
      final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
      final int _cursorIndexOfImageUrl = _cursor.getColumnIndexOrThrow("imageUrl");
      final int _cursorIndexOfMaterialsCountToSelectAtLeast = _cursor.getColumnIndexOrThrow("materialsCountToSelectAtLeast");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPriceMode = _cursor.getColumnIndexOrThrow("priceMode");
      final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
      final Dish _result;
      // Only the first row is mapped; because foodId is the primary key, at most one row can
      // match. When no row matches, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new Dish();
        final String _tmpFoodId;
        _tmpFoodId = _cursor.getString(_cursorIndexOfFoodId);
        _result.setFoodId(_tmpFoodId);
        final String _tmpMaterialIds;
        _tmpMaterialIds = _cursor.getString(_cursorIndexOfMaterialIds);
        _result.setMaterialIds(_tmpMaterialIds);
        final String _tmpExtraMaterialIds;
        _tmpExtraMaterialIds = _cursor.getString(_cursorIndexOfExtraMaterialIds);
        _result.setExtraMaterialIds(_tmpExtraMaterialIds);
        final String _tmpSkuIds;
        _tmpSkuIds = _cursor.getString(_cursorIndexOfSkuIds);
        _result.setSkuIds(_tmpSkuIds);
        final int _tmpFoodMode;
        _tmpFoodMode = _cursor.getInt(_cursorIndexOfFoodMode);
        _result.setFoodMode(_tmpFoodMode);
        final String _tmpTypeName;
        _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        _result.setTypeName(_tmpTypeName);
        final String _tmpTypeId;
        _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
        _result.setTypeId(_tmpTypeId);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfTasteList);
        _result.setTasteList(TasteConverter.fromJson(_tmp));
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final String _tmpImageUrl;
        _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        _result.setImageUrl(_tmpImageUrl);
        final int _tmpMaterialsCountToSelectAtLeast;
        _tmpMaterialsCountToSelectAtLeast = _cursor.getInt(_cursorIndexOfMaterialsCountToSelectAtLeast);
        _result.setMaterialsCountToSelectAtLeast(_tmpMaterialsCountToSelectAtLeast);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _result.setName(_tmpName);
        final int _tmpPriceMode;
        _tmpPriceMode = _cursor.getInt(_cursorIndexOfPriceMode);
        _result.setPriceMode(_tmpPriceMode);
        final String _tmpStyle;
        _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
        _result.setStyle(_tmpStyle);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
