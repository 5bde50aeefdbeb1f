/*
 * Stores and reads materials in a SQLite table through Room's RoomDatabase. The constructor
 * prepares a reusable insert adapter and a shared delete statement. insertAll and deleteAll each
 * run in their own transaction. getByIds builds its IN query on each call and maps every cursor
 * row to a new Material.
 */
package com.zx.cy.data.dish;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import com.zx.cy.bean.Material;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MaterialDaoImpl implements MaterialDao {
    private final RoomDatabase __db;
    /**
     * Inserts each list element with the INSERT OR IGNORE statement, reusing its compiled
     * statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfMaterial;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MaterialDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMaterial = new EntityInsertionAdapter<Material>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR IGNORE skips a row that would break a key or unique constraint and
                // keeps the stored row, so saving the same material again does not replace it.
                return "INSERT OR IGNORE INTO `Material`(`materialId`,`priceMode`,`name`,`style`,`price`,`typeName`,`typeId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Material value) {
                // Positions 1 to 7 follow the column list of the insert. Nullable strings are
                // bound as NULL, while priceMode and price are bound directly as numbers.
                if (value.getMaterialId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getMaterialId());
                }
                stmt.bindLong(2, value.getPriceMode());
                if (value.getName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getName());
                }
                if (value.getStyle() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStyle());
                }
                stmt.bindDouble(5, value.getPrice());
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
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM Material";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<Material> list) {
        // The whole list goes in one transaction. If an insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls every row back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMaterial.insert(list);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The compiled DELETE is borrowed from the shared statement and returned in the finally
        // block, so the same statement is reused across calls.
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
    public List<Material> getByIds(List<String> ids) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The query gets one placeholder per id; for example, three ids give IN (?,?,?), bound in
        // order from index 1.
        _stringBuilder.append("SELECT * FROM Material WHERE materialId IN (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            // A null id is bound as NULL, which matches no row, since a comparison with NULL is
            // never true.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The query has no ORDER BY, so rows come back in the database's order, not the order of
        // ids. A repeated id still yields its row only once.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once per query, and a missing column throws
            // before any row is read.
            final int _cursorIndexOfMaterialId = _cursor.getColumnIndexOrThrow("materialId");
            final int _cursorIndexOfPriceMode = _cursor.getColumnIndexOrThrow("priceMode");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfStyle = _cursor.getColumnIndexOrThrow("style");
            final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
            final int _cursorIndexOfTypeName = _cursor.getColumnIndexOrThrow("typeName");
            final int _cursorIndexOfTypeId = _cursor.getColumnIndexOrThrow("typeId");
            final List<Material> _result = new ArrayList<Material>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final Material _item_1;
                _item_1 = new Material();
                final String _tmpMaterialId;
                _tmpMaterialId = _cursor.getString(_cursorIndexOfMaterialId);
                _item_1.setMaterialId(_tmpMaterialId);
                final int _tmpPriceMode;
                // Android's SQLite cursor reads a NULL in these numeric columns as 0.
                _tmpPriceMode = _cursor.getInt(_cursorIndexOfPriceMode);
                _item_1.setPriceMode(_tmpPriceMode);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                final String _tmpStyle;
                _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
                _item_1.setStyle(_tmpStyle);
                final double _tmpPrice;
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item_1.setPrice(_tmpPrice);
                final String _tmpTypeName;
                _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
                _item_1.setTypeName(_tmpTypeName);
                final String _tmpTypeId;
                _tmpTypeId = _cursor.getString(_cursorIndexOfTypeId);
                _item_1.setTypeId(_tmpTypeId);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            // The cursor is closed and the query released to its pool even when mapping a row
            // throws.
            _cursor.close();
            _statement.release();
        }
    }
}
