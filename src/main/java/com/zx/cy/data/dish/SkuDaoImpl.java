/*
 * Stores and reads skus (id, price and name) in the Sku table, the same way MaterialDaoImpl
 * handles materials. It uses a prepared insert adapter and a shared delete statement, runs each
 * write in its own transaction, and builds an IN query for each lookup.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zx.cy.bean.Sku;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SkuDaoImpl implements SkuDao {

    private final RoomDatabase __db;

    /**
     * Wraps the INSERT OR IGNORE statement and binds one Sku per execution.
     */
    private final EntityInsertionAdapter __insertionAdapterOfSku;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SkuDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSku = new EntityInsertionAdapter<Sku>(__db) {
            @Override
            public String createQuery() {
                // A sku whose row would break a key or unique constraint is skipped, so an
                // existing sku keeps its stored price and name.
                return "INSERT OR IGNORE INTO `Sku`(`skuId`,`price`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Sku value) {
                // Only the id and the name can be bound as NULL; the price is bound as a number at
                // position 2.
                if (value.getSkuId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSkuId());
                }
                stmt.bindDouble(2, value.getPrice());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Sku";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<Sku> skuList) {
        // All skus commit together, or none do if any insert throws.
        __db.beginTransaction();
        try {
            __insertionAdapterOfSku.insert(skuList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The delete statement is acquired before the transaction and released in finally, even if
        // the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<Sku> getByIds(List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The query is built on each call because the placeholder count depends on the list; for
        // example, two ids give IN (?,?).
        _stringBuilder.append("SELECT * FROM Sku WHERE skuId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            // A null id is bound as NULL and matches nothing.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Without an ORDER BY, the result follows the database's order rather than the order of
        // ids.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are resolved by name once, and a missing column throws before any
            // row is read.
            final int _cursorIndexOfSkuId = _cursor.getColumnIndexOrThrow("skuId");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final List<Sku> _result = new ArrayList<Sku>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Sku _item_1;
                _item_1 = new Sku();
                final String _tmpSkuId;
                _tmpSkuId = _cursor.getString(_cursorIndexOfSkuId);
                _item_1.setSkuId(_tmpSkuId);
                final double _tmpPrice;
                // A NULL price reads as 0 on Android's SQLite cursor.
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item_1.setPrice(_tmpPrice);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // Runs even when reading a row throws, so the cursor and the pooled query are always
            // freed.
            _cursor.close();
            _statement.release();
        }
    }
}
