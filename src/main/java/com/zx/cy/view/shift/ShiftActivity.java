/*
 * Lets the user pick one staff member to hand the shift to. The presenter loads the candidate
 * names into the list on start. The confirm button passes the selected row position to the
 * presenter, which performs the handover.
 */
package com.zx.cy.view.shift;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.view.BaseActivity;

import java.util.List;

public class ShiftActivity extends BaseActivity implements ShiftContract.View2 {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.staffs)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.confirm)
    protected Button mConfirmButton;

    private ShiftPresenter presenter;
    private ShiftAdapter staffAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定界面
        setContentView(R.layout.activity_shift);
        ButterKnife.bind(this);

        // 初始化数据来源
        presenter = new ShiftPresenter(this, this);

        // 设置标题
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_shift);
        // 初始化员工列表
        staffAdapter = new ShiftAdapter();
        mRecyclerView.setAdapter(staffAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // 初始化确认按钮
        mConfirmButton.setOnClickListener(v -> {
            // Nothing to confirm before the list has loaded or when it is empty; this also keeps
            // the presenter from indexing a list it does not have yet.
            if (staffAdapter.getItemCount() == 0) {
                return;
            }

            presenter.onStaffSelected(staffAdapter.getSelectedPosition());
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onConfirm creates the disposable container and printer service that loadStaffs and
        // onStaffSelected rely on, so it must run first.
        presenter.onConfirm();
        presenter.loadStaffs();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping disposes pending requests and calls the printer's checkout method; onStart sets
        // both up again.
        presenter.onCancel();
    }

    @Override
    public void showStaffs(List<String> staffs) {
        staffAdapter.setStaffs(staffs);
    }
}
