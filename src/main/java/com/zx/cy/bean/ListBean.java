package com.zx.cy.bean;

import java.util.List;

/**
 * One page of a list reply.
 */
public class ListBean<T> {
    private List<T> list;
    private boolean hasNext;

    public List<T> getList() {
        return list;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
