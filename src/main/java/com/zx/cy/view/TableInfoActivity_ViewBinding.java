/*
 * ButterKnife binding for TableInfoActivity: the constructor fills each of the activity's fourteen
 * bound view fields from a source view, and unbind sets them all back to null.
 */
package com.zx.cy.view;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zx.menu.R;

public class TableInfoActivity_ViewBinding implements Unbinder
{
    private TableInfoActivity target;

    /**
     * Typed lookups check both the id and the view class, while findRequiredView checks only the
     * id; the quoted field text names the field in the exception thrown when a view is missing.
     */
    public TableInfoActivity_ViewBinding(TableInfoActivity target, View source)
    {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", android.support.v7.widget.Toolbar.class);
        target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mToolbarTitle'", TextView.class);
        target.table_type = Utils.findRequiredViewAsType(source, R.id.table_type, "field 'table_type'", TextView.class);
        target.rl_erweima =  Utils.findRequiredViewAsType(source, R.id.rl_erweima, "field 'rl_erweima'", RelativeLayout.class);
        target.ll_table_status =  Utils.findRequiredViewAsType(source, R.id.ll_table_status, "field 'll_table_status'", RelativeLayout.class);
        target.table_status = Utils.findRequiredViewAsType(source, R.id.table_status, "field 'table_status'", TextView.class);
        target.table_p_maxnum = Utils.findRequiredViewAsType(source, R.id.table_p_maxnum, "field 'table_p_maxnum'", TextView.class);

        target.rl_order_list = Utils.findRequiredView(source, R.id.rl_order_list, "field 'rl_order_list'");
        target.rl_order_history_list = Utils.findRequiredView(source, R.id.rl_order_history_list, "field 'rl_order_history_list'");

        target.ll_jiezhang =  Utils.findRequiredView(source, R.id.ll_jiezhang, "field 'll_jiezhang'");
        target.ll_qingzhuo = Utils.findRequiredView(source, R.id.ll_qingzhuo, "field 'll_qingzhuo'");
        target.ll_kaizhuo =  Utils.findRequiredView(source, R.id.ll_kaizhuo, "field 'll_kaizhuo'");
        target.ll_huanzhuo = Utils.findRequiredView(source, R.id.ll_huanzhuo, "field 'll_huanzhuo'");
        target.ll_chaxun =   Utils.findRequiredView(source, R.id.ll_chaxun, "field 'll_chaxun'");
    }

    @Override
    public void unbind()
    {
        TableInfoActivity target = this.target;
        // target is cleared before the fields, so any second call to unbind fails this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the views of its layout.
        target.mToolbar = null;
        target.mToolbarTitle = null;
        target.table_type = null;
        target.rl_erweima = null;
        target.ll_table_status = null;
        target.table_status = null;
        target.table_p_maxnum = null;

        target.rl_order_list = null;
        target.rl_order_history_list = null;

        target.ll_jiezhang = null;
        target.ll_qingzhuo = null;
        target.ll_kaizhuo = null;
        target.ll_huanzhuo = null;
        target.ll_chaxun = null;
    }
}
