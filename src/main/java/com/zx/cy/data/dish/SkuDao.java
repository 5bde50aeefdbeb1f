/*
 * Storage operations for skus: bulk insert, delete all and lookup by ids.
 */
package com.zx.cy.data.dish;

import com.zx.cy.bean.Sku;

import java.util.List;

public interface SkuDao {
    void insertAll(List<Sku> skuList);

    void deleteAll();

    List<Sku> getByIds(List<String> ids);

}
