/*
 * Holds one table type and the tables of that type, as grouped by
 * OrderDetailPresenter.loadTableList.
 */
package com.zx.pos.view.orderdetail;

import com.zx.cy.bean.Table;

import java.util.List;

public class TableGroup {

    String type;
    List<Table> tables;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Table> getTables() {
        return tables;
    }

    public void setTables(List<Table> tables) {
        this.tables = tables;
    }
}
