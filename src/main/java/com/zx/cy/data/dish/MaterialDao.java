/*
 * Storage operations for materials: bulk insert, delete all and lookup by a list of ids.
 */
package com.zx.cy.data.dish;

import com.zx.cy.bean.Material;

import java.util.List;

public interface MaterialDao {

    void insertAll(List<Material> list);

    void deleteAll();

    List<Material> getByIds(List<String> ids);
}
