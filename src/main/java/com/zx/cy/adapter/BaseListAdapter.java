/*
 * Generic base for ListView adapters backed by a List: subclasses supply getView, and this class
 * holds the list, the context and a layout resource and answers count, item and id lookups from
 * that list. replaceData and addData change the list in place and do not call notifyDataSetChanged
 * themselves.
 */
package com.zx.cy.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    private boolean dirty = false;
    protected List<T> data;
    protected Context context;
    protected int layoutRes;

    public void setData(List<T> data){
        this.data =data;
    }

    public BaseListAdapter(List<T> data, Context context, int layoutRes){
        this.data = data;
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public List getData(){
        return data;
    }

    public void replaceData(List data) {
        // Clears and refills the same list object instead of swapping the reference; a null
        // argument just leaves it empty.
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public void addData(List data){
        this.data.addAll(data);
    }
}
