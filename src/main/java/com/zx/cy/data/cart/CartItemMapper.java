/*
 * Converts a menu Dish into a ShoppingCartItem. It copies identity, selection, count, weighing and
 * gift fields, and turns the dish's materials into cart materials through CartMaterialMapper. Null
 * text fields become empty strings.
 */
package com.zx.cy.data.cart;

import com.zx.cy.bean.Dish;
import com.zx.cy.bean.Material;
import com.zx.cy.bean.ShoppingCartItem;

import java.util.ArrayList;
import java.util.List;

public class CartItemMapper {

    /**
     * Returns null for a null dish; otherwise it always returns a new item.
     */
    public static ShoppingCartItem toCartItem(Dish dish) {
        ShoppingCartItem item = null;
        if (dish != null) {
            item = new ShoppingCartItem();
            item.setFoodId(dish.getFoodId());
            item.setFoodMode(dish.getFoodMode());
            item.setFoodType(dish.getTypeName());
            item.setTaste(dish.getSelectedTaste() != null ? dish.getSelectedTaste() : "");
            // The SKU comes from the selected size; with no size selected the SKU is the empty
            // string.
            item.setSkuId(dish.getSelectedSize() != null ? dish.getSelectedSize().getSkuId() : "");
            item.setCount(dish.getCount());

            // Weight and weighed values are copied only for dishes priced by weight; for any other
            // price mode they are left unset on the item.
            if (dish.getPriceMode() == Dish.PRICE_MODE_WEIGHT) {
                item.setWeight(dish.getWeight());
                item.setWeighed(dish.getWeighed());
            }
            item.setRemark(dish.getRemark() != null ? dish.getRemark() : "");
            item.setGiverId(dish.getGiverId());
            item.setGiveReason(dish.getGiveReason());

            // Extras are read only inside this branch, so a dish with null regular materials gets
            // no materials list at all, even if it has extras. Otherwise regular materials come
            // first with isExtra false, followed by extras with isExtra true.
            if (dish.getMaterials() != null) {
                List<Material> tmpMaterials = dish.getMaterials();
                List<ShoppingCartItem.Material> cartMaterials = new ArrayList<>();
                for (Material material : tmpMaterials) {
                    // A null entry in the dish list becomes a null entry here, because
                    // toCartMaterial returns null for it.
                    cartMaterials.add(CartMaterialMapper.toCartMaterial(material, false));
                }
                if (dish.getExtraMaterials() != null) {
                    List<Material> tmpExtraMaterials = dish.getExtraMaterials();
                    for (Material material : tmpExtraMaterials) {
                        cartMaterials.add(CartMaterialMapper.toCartMaterial(material, true));
                    }
                }
                item.setMaterials(cartMaterials);
            }
        }
        return item;
    }
}
