/*
 * Hosts the ordering screen for one table: a dish list fragment to pick from, and a shopping cart
 * fragment inside a sliding panel, each driven by its own presenter. Dishes picked in the list, or
 * custom dishes from the toolbar dialog, go to the cart presenter. Cart quantity changes flow back
 * to the dish presenter so the list can show them. Table id, table name and tea count come from
 * the launching intent. A back press first collapses the panel, then closes search, and only then
 * leaves.
 */
package com.zx.cy.view.shoppingcart;

import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.zx.menu.R;
import com.zx.cy.factory.DishRepositoryFactory;
import com.zx.cy.view.BaseActivity;
import com.zx.cy.view.dish.DishPresenter;
import com.zx.cy.view.dish.DishesFragment;
import com.zx.cy.view.dish.details.DishCustomDialog;

public class ShoppingCartActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    protected Toolbar mToolbar;

    @BindView(R.id.title)
    protected TextView mToolbarTitle;

    @BindView(R.id.sliding_layout)
    protected SlidingUpPanelLayout mSlidingUpPanel;

    private SearchView searchView;
    private DishPresenter dishPresenter;
    private ShoppingCartPresenter cartPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shoppingcart);
        ButterKnife.bind(this);

        // The navigation icon goes through onBackPressed, so the panel and search are closed
        // before the screen is left.
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        mToolbarTitle.setText(R.string.title_food_list);

        // The menu must be inflated before setupSearch, which looks up the search item in it.
        mToolbar.inflateMenu(R.menu.activity_cart_toolbar);
        // Returns true for every item, so all menu clicks count as handled.
        mToolbar.setOnMenuItemClickListener(item -> {
            if (R.id.item_custom == item.getItemId()) {
                // The dialog hands back the custom dish it built, and that dish goes straight into
                // the cart.
                DishCustomDialog dialog = DishCustomDialog.newInstance(dish -> cartPresenter.addDish(dish));
                dialog.show(getSupportFragmentManager(), "custom");
            } else if (R.id.item_refresh == item.getItemId()) {
                dishPresenter.refresh();
            }
            return true;
        });

        setupSearch();

        // On recreation the fragment manager already holds the list fragment, so it is reused
        // instead of a second one being added.
        DishesFragment theFragment = (DishesFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (theFragment == null) {
            theFragment = DishesFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, theFragment)
                    .commit();
        }

        theFragment.setSelectionListener(dish -> {
            // Clears the search text without submitting it, then puts the picked dish in the cart.
            searchView.setQuery("", false);
            cartPresenter.addDish(dish);
        });

        // The lambda reads cartPresenter when it is called, not now, so it sees the presenter
        // assigned further down.
        theFragment.setDataProvider(() -> cartPresenter.getFoodCounts());

        dishPresenter = new DishPresenter(ShoppingCartActivity.this,
                theFragment, DishRepositoryFactory.create(ShoppingCartActivity.this));

        ShoppingCartFragment cartFragment =(ShoppingCartFragment) getSupportFragmentManager()
                .findFragmentById(R.id.shopping_cart_fragment);
        Bundle extras = getIntent().getExtras();
        // The launching intent is expected to carry these three extras under these keys.
        String id = extras.getString("key-table-id");
        String name = extras.getString("key-table-name");
        int teaCount = extras.getInt("key-tea");

        cartPresenter = new ShoppingCartPresenter(ShoppingCartActivity.this,
                cartFragment, DishRepositoryFactory.create(ShoppingCartActivity.this),
                id, name, teaCount);
        // Forwards each cart change to the dish list, so it can show the new quantity for that
        // dish id.
        cartPresenter.setCartChangeListener((dishId, quantity) -> {
            if (dishPresenter != null) {
                dishPresenter.showNotice(dishId, quantity);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // collapseSlidingPanel both acts and reports: true means this back press was used to close
        // the panel, so nothing else happens.
        if (!collapseSlidingPanel()) {
            if (!searchView.isIconified()) {
                searchView.setIconified(true);
            } else {
                super.onBackPressed();
            }
        }
    }

    private boolean collapseSlidingPanel() {
        boolean isCollapse = false;
        // Only EXPANDED counts. Any other panel state leaves the panel as it is and returns false.
        if (mSlidingUpPanel.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED) {
            mSlidingUpPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            isCollapse = true;
        }
        return isCollapse;
    }

    private void setupSearch() {
        MenuItem menuItem = mToolbar.getMenu().findItem(R.id.item_search);
        searchView = (SearchView) menuItem.getActionView();
        searchView.setQueryHint(getString(R.string.hint_dish_search));
        // The text-change stream is subscribed when the search icon is clicked. Each change is
        // trimmed and then used to filter the dish list.
        searchView.setOnSearchClickListener(v -> com.jakewharton.rxbinding2.support.v7.widget.RxSearchView
                .queryTextChanges(searchView)
                .map(Object::toString)
                .subscribe(text -> {
                    if (dishPresenter != null) {
                        dishPresenter.filterDishes(text.trim());
                    }
                }));
        // Closing search reloads the full dish list. Returning false lets the SearchView run its
        // own close handling.
        searchView.setOnCloseListener(() -> {
            dishPresenter.loadDishes();
            return false;
        });
    }

}
