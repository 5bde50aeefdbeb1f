/*
 * FlexibleAdapter for the dish menu that holds both type headers and dish items. It starts empty
 * and is filled through updateDataSet. It also carries the listener that DishesFragment passes to
 * each DishItem it creates.
 */
package com.zx.cy.view.dish;

import com.zx.cy.bean.Dish;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFlexible;

import java.util.ArrayList;
import java.util.List;

public class DishItemAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    private DishItemListener listener;

    public DishItemAdapter(DishItemListener listener) {
        super(new ArrayList<>());

        this.listener = listener;
    }

    @Override
    public void updateDataSet(List<AbstractFlexibleItem> items) {
        super.updateDataSet(items);
    }

    // 更新添加数量
    public void updateAddedCount(String foodId, int addedCount) {
        // Scans every item and changes only the first DishItem whose foodId matches; if nothing
        // matches, the list is left as it is. notifyItemChanged rebinds that row, so a count of 0
        // shows an empty badge.
        for (int i = 0; i < getItemCount(); i++) {
            IFlexible item = getItem(i);
            if (item != null && item instanceof DishItem) {
                // 找到对应的项进行修改
                DishItem dishItem = (DishItem) item;
                if (dishItem.matchesFoodId(foodId)) {
                    dishItem.setAddedCount(addedCount);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    public DishItemListener getListener() {
        return listener;
    }



    // 菜品项事件接口
    public interface DishItemListener {
        // 菜品项点击，显示规格
        void onDishClick(Dish dish);
        // 菜品添加
        void onAddClick(Dish dish);
    }
}
