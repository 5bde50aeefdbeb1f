/*
 * Lists duty personnel for the current store user in a RecyclerView. onCreate wires the toolbar,
 * adapter, layout manager and divider, then loadWatchInquires requests the list through ApiClient
 * and hands the data to the adapter. The subscription lives in its own CompositeDisposable, which
 * onDestroy clears.
 */
package com.zx.cy.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.adapter.WatchInquireAdapter;
import com.zx.cy.bean.WatchInquire;
import com.zx.cy.model.Global;
import com.pos.network.IoMainTransformer;
import com.pos.network.ApiClient;
import com.pos.network.ErrorHandlingDisposableObserver;
import com.zx.cy.view.ui.LineDividerDecoration;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public class WatchInquireActivity extends BaseActivity
{
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    private WatchInquireAdapter adapter;
    /**
     * Holds the request subscription so that onDestroy can drop it and a late result does not
     * reach the adapter.
     */
    private CompositeDisposable disposables2 = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_inquire);
        ButterKnife.bind(this);

        title.setText(getResources().getString(R.string.title_watch_inquire));

        mToolbar.setNavigationOnClickListener((view) -> {
            onBackPressed();
        });

        // The adapter is attached before loading starts, because the result callback calls
        // setInquires on it.
        adapter = new WatchInquireAdapter(this);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.addItemDecoration(new LineDividerDecoration());

        loadWatchInquires();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        disposables2.clear();
    }

    private void loadWatchInquires()
    {
        // The request is keyed by Global.store's ptuser ids, so Global.store must be set before
        // this screen opens; map keeps only the response's data field, which onNext casts to a
        // list of WatchInquire.
        disposables2.add(
                ApiClient.getInstance().getApi().getDutyPersonnel(Global.store.getPtuser_ids())
                        .compose(new IoMainTransformer<>())
                        .map((result) -> result.data)
                        .subscribeWith(new ErrorHandlingDisposableObserver(WatchInquireActivity.this)
                        {
                            @Override
                            public void onNext(Object o)
                            {
                                showInquires((List<WatchInquire>) o);
                            }

                            public void showInquires(List<WatchInquire> watchInquires)
                            {
                                adapter.setInquires(watchInquires);
                            }
                        })
        );
    }
}
