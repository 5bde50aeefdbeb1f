/*
 * Turns one dish Material into a cart material. Whether it came from the extra list is recorded as
 * material type 1 for extras and 0 for regular materials.
 */
package com.zx.cy.data.cart;

import com.zx.cy.bean.Material;
import com.zx.cy.bean.ShoppingCartItem;

public class CartMaterialMapper {
    /**
     * Returns null for a null material.
     */
    public static ShoppingCartItem.Material toCartMaterial(Material material, boolean isExtra) {
        ShoppingCartItem.Material cartMaterial = null;
        if (material != null) {
            cartMaterial = new ShoppingCartItem.Material();
            cartMaterial.setId(material.getMaterialId());
            cartMaterial.setFoodType(material.getTypeName());
            cartMaterial.setCount(material.getCount());
            // Weight and the weighed flag are copied only when the price mode is 1; the remark is
            // copied as is, including null.
            if (material.getPriceMode() == 1) {
                cartMaterial.setWeight(material.getWeight());
                cartMaterial.setWeighed(material.getWeighed());
            }
            cartMaterial.setRemark(material.getRemark());
            cartMaterial.setMaterialType(isExtra ? 1 : 0);
        }
        return cartMaterial;
    }
}
