package com.zx.cy.data.dish;

import android.arch.b.a.f;
import android.arch.b.b.b.a;
import android.arch.b.b.b_2;
import android.arch.b.b.e;
import android.arch.b.b.h;
import android.arch.b.b.i;
import android.database.Cursor;

import com.zx.cy.bean.Sku;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SkuDaoImpl implements SkuDao {

    private final e __db;

    private final b_2 __insertionAdapterOfSku;

    private final i __preparedStmtOfDeleteAll;

    public SkuDaoImpl(e __db) {
        this.__db = __db;
        this.__insertionAdapterOfSku = new b_2<Sku>(__db) {
            @Override
            public String a() {
                // OR IGNORE keeps the first stored row for a skuId; later saves of the same id
                // change nothing.
                return "INSERT OR IGNORE INTO `Sku`(`skuId`,`price`,`name`) VALUES (?,?,?)";
            }

            @Override
            public void a(f stmt, Sku value) {
                if (value.getSkuId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getSkuId());
                }
                stmt.a(2, value.getPrice());
                if (value.getName() == null) {
                    stmt.a(3);
                } else {
                    stmt.a(3, value.getName());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new i(__db) {
            @Override
            public String a() {
                final String _query = "DELETE FROM Sku";
                return _query;
            }
        };
    }

    @Override
    public void insertAll(List<Sku> skuList) {
        // All rows go in one transaction, committed only if every insert succeeds.
        __db.f();
        try {
            __insertionAdapterOfSku.a(skuList);
            __db.h();
        } finally {
            __db.g();
        }
    }

    @Override
    public void deleteAll() {
        // The shared delete statement is acquired here and released after the transaction ends.
        final f _stmt = __preparedStmtOfDeleteAll.c();
        __db.f();
        try {
            _stmt.a();
            __db.h();
        } finally {
            __db.g();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public List<Sku> getByIds(List<String> ids) {
        final StringBuilder _stringBuilder = a.a();
        _stringBuilder.append("SELECT * FROM Sku WHERE skuId IN (");
        final int _inputSize = ids.size();
        // One placeholder per id: two ids give "IN (?,?)".
        a.a(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final h _statement = h.a(_sql, _argCount);
        int _argIndex = 1;
        for (String _item : ids) {
            if (_item == null) {
                _statement.a(_argIndex);
            } else {
                _statement.a(_argIndex, _item);
            }
            _argIndex++;
        }
        // The statement and cursor are always released in finally, including on failure.
        final Cursor _cursor = __db.a(_statement);
        try {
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
                _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
                _item_1.setPrice(_tmpPrice);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item_1.setName(_tmpName);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.b();
        }
    }
}
