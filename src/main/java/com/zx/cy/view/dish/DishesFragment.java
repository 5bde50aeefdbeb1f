/*
 * Shows the dish menu as a list with sticky headers grouped by type, next to a category list kept
 * in step with it. showDishes turns the flat dish list into header and dish items, recording each
 * header's index in headerPositions and its name as a category, so index i means the same group in
 * both lists. Tapping a category scrolls the dish list to that header, and scrolling the dish list
 * highlights the category of the current sticky header. The presenter must arrive through onResult
 * before onCreateView, which starts it and loads dishes; onDestroyView cancels it. The host must
 * set the data provider and selection listener before dishes are shown or chosen.
 */
package com.zx.cy.view.dish;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.zx.menu.R;
import com.zx.cy.bean.Dish;
import com.zx.cy.fragment.BaseFragment;
import com.zx.cy.view.dish.details.DishDetailsDialog;
import com.zx.cy.view.ui.LineDividerDecoration;

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜品列表页面。
 * Use the {@link DishesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DishesFragment extends BaseFragment implements DishesContract.DishesView {

    @BindView(R.id.dishes_list) RecyclerView mDishList;
    // 分类列表
    @BindView(R.id.category_list) RecyclerView mCategoryList;
    // 加载进度条
    @BindView(R.id.dishLoading) ProgressBar mLoadingView;
    // 菜品的布局，加载的时候进行隐藏
    @BindView(R.id.dish_holder) View mDishHolder;

    // 由外部提供，查询选中项
    private DishDataProvider dataProvider;
    /**
     * Receives each dish that is finally chosen, either from the details dialog or when the
     * presenter reports a direct add.
     */
    private DishSelectionListener selectionListener;

    private DishesContract.DishesPresenter presenter;

    private DishCategoryAdapter categoryAdapter;
    private DishItemAdapter dishAdapter;

    // 每个主菜品项的位置列表
    private List<Integer> headerPositions;

    // 列表滚动时同步选中对应的分类
    class HeaderScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // The sticky position is -1 when no header is stuck. Example: dishes of types A, A, B
            // give groups [header A, A1, A2, header B, B1] and headerPositions [0, 3], so a sticky
            // position of 3 selects category 1.
            int first = dishAdapter.getStickyPosition();
            if (first != -1) {
                for (int i = 0; i < headerPositions.size(); i++) {
                    if (first == headerPositions.get(i)) {
                        categoryAdapter.selectPosition(i);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DishesFragment.
     */
    public static DishesFragment newInstance() {
        DishesFragment fragment = new DishesFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Row taps call selectDish with direct set to false, and add-icon taps call it with direct
        // set to true. The presenter decides what happens next.
        dishAdapter = new DishItemAdapter(new DishItemAdapter.DishItemListener() {
            @Override
            public void onDishClick(Dish dish) {
                presenter.selectDish(dish, false);
            }

            @Override
            public void onAddClick(Dish dish) {
                presenter.selectDish(dish, true);
            }
        });
        // Headers are shown from the start and stick while their group scrolls. The scroll
        // listener depends on this through getStickyPosition.
        dishAdapter.setDisplayHeadersAtStartUp(true)
                .setStickyHeaders(true);

        // Category i maps to headerPositions[i]. The header item at that index is converted to its
        // global adapter position before scrolling. showDishes fills headerPositions before it
        // sets the categories, so every clickable category has an entry.
        categoryAdapter = new DishCategoryAdapter(getActivity(), (position) -> {
            // 点击分类后，滚动到指定主项位置
            int itemPosition = headerPositions.get(position);
            int headerPosition = dishAdapter.getGlobalPositionOf(dishAdapter.getItem(itemPosition));
            scrollToHeader((LinearLayoutManager) mDishList.getLayoutManager(), headerPosition);
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflateAndBind(R.layout.fragment_dishes, inflater, container);

        mDishList.setLayoutManager(new LinearLayoutManager(getContext()));
        mDishList.setAdapter(dishAdapter);
        mDishList.addItemDecoration(new LineDividerDecoration());
        // 滚动监听器，切换分类
        mDishList.addOnScrollListener(new HeaderScrollListener());

        // 禁用变更动画
        RecyclerView.ItemAnimator itemAnimator = mDishList.getItemAnimator();
        // Change animations are turned off so that notifyItemChanged from count updates rebinds
        // rows in place without a crossfade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        mCategoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        mCategoryList.setAdapter(categoryAdapter);

        mCategoryList.addItemDecoration(new LineDividerDecoration());

        RecyclerView.ItemAnimator categoryAnimator = mCategoryList.getItemAnimator();
        // The same setting stops the category rows from crossfading each time the highlight moves.
        if (categoryAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) categoryAnimator).setSupportsChangeAnimations(false);
        }

        // The presenter must already have been delivered through onResult. onConfirm is called
        // before loadDishes.
        presenter.onConfirm();
        // 加载菜品
        presenter.loadDishes();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the onConfirm call in onCreateView.
        presenter.onCancel();
    }

    @Override
    public void onResult(DishesContract.DishesPresenter result) {
        presenter = result;
    }

    // 显示加载动画
    @Override
    public void showLoading(boolean loading) {
        // While loading, only the progress bar shows; the dish area and the category list are
        // hidden until loading ends.
        int progressVisibility = loading ? View.VISIBLE : View.GONE;
        int holderVisibility = loading ? View.GONE : View.VISIBLE;

        mLoadingView.setVisibility(progressVisibility);
        mDishHolder.setVisibility(holderVisibility);
        mCategoryList.setVisibility(holderVisibility);
    }

    public void setCategories(List<String> categories) {
        categoryAdapter.setCategories(categories);
    }

    // 显示菜品集合
    @Override
    public void showDishes(List<Dish> dishes) {
        // 创建分组信息
        headerPositions = new ArrayList<>();
        List<AbstractFlexibleItem> groups = new ArrayList<>();
        List<String> categories = new ArrayList<>();

        String typeName = null;

        // setDataProvider must have been called first. The map goes from foodId to the count
        // already added and pre-fills each item's badge.
        Map<String, Integer> added = dataProvider.getAddedCounts();

        // A new header starts whenever a dish's type differs from the previous dish's, so dishes
        // are expected grouped by type. A type split into two separate runs gets two headers and
        // two categories.
        for (int i = 0; i < dishes.size(); i++) {
            Dish dish = dishes.get(i);
            // 分类修改
            if (typeName == null || !(dish.getTypeName().equals(typeName))) {
                // 主项文本对应的位置
                headerPositions.add(groups.size());

                // 修改分类信息
                typeName = dish.getTypeName();
                DishTypeHeaderItem item = new DishTypeHeaderItem(typeName);
                groups.add(item);

                categories.add(typeName);
            }

            DishItem dishItem = new DishItem(dish, dishAdapter.getListener());
            if (added.containsKey(dish.getFoodId())) {
                dishItem.setAddedCount(added.get(dish.getFoodId()));
            }
            groups.add(dishItem);
        }

        // Replaces every item at once. Categories are set after this, so their count matches
        // headerPositions.
        dishAdapter.updateDataSet(groups);

        // 显示分类
        setCategories(categories);
    }

    @Override
    public void showDishDetails(Dish dish) {
        // The tag lookup stops a second details dialog from opening while one is already showing,
        // for example on a quick double tap.
        if (getActivity().getSupportFragmentManager().findFragmentByTag("dish-details") == null) {
            // The dialog's callback passes the confirmed dish to the selection listener.
            DishDetailsDialog dishDetailsActivity = DishDetailsDialog.newInstance(dish, null, (detailDish) -> {
                // 菜品信息确定
                selectionListener.onDishSelected(detailDish);
            });
            dishDetailsActivity.show(getActivity().getSupportFragmentManager(), "dish-details");
        }
    }

    // 菜品已经被选择
    @Override
    public void showDishAdded(Dish dish) {
        selectionListener.onDishSelected(dish);
    }

    // 显示累计数量
    @Override
    public void showAddedCount(String foodId, int count) {
        dishAdapter.updateAddedCount(foodId, count);
    }

    public void setDataProvider(DishDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    public void setSelectionListener(DishSelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 将菜品列表滚动到指定分类标题的位置
     *
     * @param llm
     */
    private void scrollToHeader(LinearLayoutManager llm, int headerPosition) {
        // Scrolling is skipped while the list is in the middle of a layout pass. stopScroll
        // cancels any fling so it cannot carry the list past the jump, and an offset of 0 puts the
        // header at the very top.
        if (!mDishList.isComputingLayout()) {
            mDishList.stopScroll();
            llm.scrollToPositionWithOffset(headerPosition, 0);
        }
    }

    public interface DishSelectionListener {
        void onDishSelected(Dish dish);
    }

    public interface DishDataProvider {
        Map<String, Integer> getAddedCounts();
    }
}
