/*
 * Shows a two-pane picker for an order line's remark text: categories on one side and the remarks
 * of the chosen category on the other. The incoming "remark" extra seeds both the text shown and
 * the presenter's selection. Taps in either list go to RemarkPresenter, which calls back through
 * the View2 methods to refresh the lists and the joined summary. Confirming returns the summary
 * text in the result intent under the same "remark" key.
 */
package com.zx.cy.view.remark;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zx.menu.R;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.FoodDetailsActivity;

import java.util.List;

public class RemarkActivity extends BaseActivity implements RemarkContract.View2 {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;
    @BindView(R.id.title)
    protected TextView mToolbarTitle;
    @BindView(R.id.remark)
    protected TextView remark;
    @BindView(R.id.article)
    protected RecyclerView categoryList;
    @BindView(R.id.details)
    protected RecyclerView remarkList;

    private RemarkContract.Presenter presenter;
    private RemarkCategoryAdapter categoryAdapter;
    private RemarkDetailsAdapter remarkAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remark);
        ButterKnife.bind(this);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(getResources().getString(R.string.title_brmark));
        String remarks = getIntent().getStringExtra("remark");
        remark.setText(remarks);
        // The presenter parses the incoming text into its selection here, before any network data
        // arrives, so remarks already in the text show as selected once the lists load.
        presenter = new RemarkPresenter(this, this, remarks);

        categoryAdapter = new RemarkCategoryAdapter();
        categoryAdapter.setOnCategoryClickListener(position -> presenter.onCategorySelected(position));

        remarkAdapter = new RemarkDetailsAdapter();
        remarkAdapter.setOnRemarkClickListener((categoryPosition, remarkPosition) -> presenter.onRemarkSelected(categoryPosition, remarkPosition));

        categoryList.setLayoutManager(new LinearLayoutManager(this));
        categoryList.setAdapter(categoryAdapter);
        remarkList.setLayoutManager(new LinearLayoutManager(this));
        remarkList.setAdapter(remarkAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onConfirm must run before loadRemarks, because it creates the disposable container that
        // loadRemarks adds its request to.
        presenter.onConfirm();
        presenter.loadRemarks();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Disposes pending requests so a response that arrives while paused does not update the
        // screen; onResume then creates a fresh container and reloads.
        presenter.onCancel();
    }

    @Override
    public void showCategories(List<String> categories) {
        categoryAdapter.setCategories(categories);
        // Opens the category the adapter has selected, so both agree; the presenter only calls
        // this with a non-empty list.
        presenter.onCategorySelected(categoryAdapter.getSelectedPosition());
    }

    @Override
    public void showRemarks(List<RemarkDetailsAdapter.Remark> remarks) {
        // Redraws the category rows so the newly selected one gets the white background; the
        // category adapter does not repaint itself on click.
        categoryAdapter.notifyDataSetChanged();
        // Passing the selected position lets the remark adapter report it back with each remark
        // click, for presenter.onRemarkSelected.
        remarkAdapter.setRemarks(categoryAdapter.getSelectedPosition(), remarks);
    }

    @Override
    public void showRemarkSummary(String summary) {
        // Redraws the remark rows so the flag toggled by the tapped row shows its new background.
        remarkAdapter.notifyDataSetChanged();
        remark.setText(summary);
    }

    @OnClick(R.id.affirm)
    protected void onConfirmClick() {
        Intent intent = new Intent();
        // Sends the text as currently shown, so if nothing was tapped the seeded text from the
        // intent is returned unchanged.
        intent.putExtra("remark", remark.getText());
        setResult(FoodDetailsActivity.requestCodeRemark, intent);
        finish();
    }
}
