/*
 * Lists orders in one of two modes, chosen by the launching Intent. With "type" 3 it shows current
 * and history OrderFragment tabs in a ViewPager, with a toolbar search box that filters whichever
 * tab is visible. Otherwise it shows a single OrderFragment for the given table id and order type,
 * with the tabs hidden. Switching tabs clears the search text, and leaving can relaunch the main
 * screen.
 */
package com.zx.cy.view;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zx.menu.R;
import com.zx.cy.fragment.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    @BindView(R.id.toolbar) protected Toolbar mToolbar;
    @BindView(R.id.title) TextView title;
    @BindView(R.id.option_icon) ImageView optionIcon;
    @BindView(R.id.option) TextView option;
    @BindView(R.id.viewpager) ViewPager viewpager;
    @BindView(R.id.tablayout) TabLayout tablayout;

    private SearchView searchView;
    private OrderFragment historyFragment;
    private OrderFragment orderFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        ButterKnife.bind(this);

        title.setText(R.string.tab_order);
        mToolbar.setNavigationOnClickListener((view) -> onBackPressed());

        List<Fragment> fragments = new ArrayList<>();//新建一个fragment数组 把所有界面的fragment放进去
        List<String> titles = new ArrayList<>();
        Intent intent = this.getIntent();
        // Only this branch creates orderFragment, historyFragment and the search menu; the search
        // callback below uses all three.
        if (3 == intent.getIntExtra("type", 0)) {
            historyFragment = OrderFragment.newInstance((String) null, 2);   //实例化一个 历史订单 的fragment
            // The second argument is the order type: 0 for current and 2 for history, the same
            // values the else branch maps to titles.
            orderFragment = OrderFragment.newInstance((String) null, 0);    // 实例化一个 当前订单 fragment

            inflateSearchMenu(R.menu.order_list_menu, null);
            // Clears the menu listener again; inflateSearchMenu has already set it to null.
            mToolbar.setOnMenuItemClickListener(null);
            title.setText(R.string.tab_order);

            titles.add(getResources().getString(R.string.title_order));
            titles.add(getResources().getString(R.string.history_order));

            // Fragments and titles are added in the same order, so tab 0 is current orders and tab
            // 1 is history.
            fragments.add(orderFragment);
            fragments.add(historyFragment);
        } else {
            // A single fragment for one table id and key-type; its only tab has an empty title and
            // the tab bar is hidden.
            String tid = intent.getStringExtra("key-table-id");
            int type = intent.getIntExtra("key-type", 0);
            fragments.add(OrderFragment.newInstance(tid, type));
            titles.add("");
            tablayout.setVisibility(View.GONE);

            Resources res = getResources();
            // Title by type: 2 is history, 1 is event, and any other value gives valid orders.
            if (2 == type) {
                title.setText(res.getString(R.string.history_order));
            } else if (1 == type) {
                title.setText(res.getString(R.string.event_order));
            } else {
                title.setText(res.getString(R.string.valid_order));
            }
        }


        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewpager.setAdapter(adapter);
        // ViewPager raises a limit below 1 to 1, so the neighbouring page is still kept alive.
        viewpager.setOffscreenPageLimit(0);
        tablayout.setupWithViewPager(viewpager);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Every tab change empties the search box, so the new tab starts without a filter.
                OrderListActivity.this.clearSearchText();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void clearSearchText() {
        // Finds SearchView's inner EditText through the platform id android:id/search_src_text,
        // then empties it.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        EditText textView = (EditText) searchView.findViewById(id);
        textView.setText("");
    }

    /**
     * The menu must contain an item with id search whose action view is a SearchView; that view is
     * kept in searchView for clearSearchText.
     */
    public void inflateSearchMenu(int menuResId, Toolbar.OnMenuItemClickListener listener) {
        mToolbar.inflateMenu(menuResId);
        mToolbar.setOnMenuItemClickListener(listener);
        MenuItem searchItem = this.mToolbar.getMenu().findItem(R.id.search);
        searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("\u8bf7\u8f93\u5165\u641c\u7d22\u5185\u5bb9");
        // A large max width lets the expanded search field span the toolbar.
        searchView.setMaxWidth(2000);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves submit handling to SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Each text change goes to whichever fragment reports itself visible through
                // getUserVisibleHint; both fields are set only in the type-3 mode.
                if (orderFragment.getUserVisibleHint()) {
                    orderFragment.search(s);
                }
                if (historyFragment.getUserVisibleHint()) {
                    historyFragment.search(s);
                }
                return false;
            }
        });
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen first. With "back-to-main" true, MainActivity
        // is then started with CLEAR_TOP, which removes the activities above an existing
        // MainActivity in the task.
        super.onBackPressed();
        //返回主界面
        boolean isBackToMain = getIntent().getBooleanExtra("back-to-main", false);
        if (isBackToMain) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
        }

    }

}
