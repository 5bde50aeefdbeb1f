/*
 * Describes one ordered item for JSON through Gson: a food id and SKU id, chosen taste, a count,
 * and a weight with its flag. It also holds a remark, gift details and a list of Material entries.
 * Material repeats the count, weight, flag and remark shape for a single material and adds a
 * materialType read from extra_material. The constants TYPE_MAIN (0) and TYPE_EXTRA (1) are
 * declared alongside it. All fields are private, and the getters and setters store values as given
 * without checks.
 */
package com.zx.cy.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 点餐购物车商品
 */

public class ShoppingCartItem {

    @SerializedName("food_ids")
    private String foodId;

    @SerializedName("sku_ids")
    private String skuId;

    @SerializedName("choosed_taste")
    private String taste; // 选择的口味

    /**
     * No annotation, so it uses the key count, and it defaults to 0 when absent.
     */
    private int count; // 数量

    /**
     * Gson reads and writes this under dcount, not weight. Both count and weight are held, and
     * nothing here decides which one applies.
     */
    @SerializedName("dcount")
    private double weight; // 重量

    /**
     * An int flag under dcount_setted rather than a boolean, so a JSON true or false here makes
     * Gson fail the parse.
     */
    @SerializedName("dcount_setted")
    private int weighed; // 是否选择重量

    private String remark; //备注

    @SerializedName("handseller_ids")
    private String giverId; // 赠菜会员id

    @SerializedName("handsel_reason")
    private String giveReason; // 赠菜原因

    @SerializedName("food_mode")
    private int foodMode;

    @SerializedName("food_type")
    private String foodType;

    /**
     * No annotation, so it is matched by the key materials and is null when absent. The setter
     * keeps the caller's list reference rather than copying it.
     */
    private List<Material> materials;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public int getFoodMode() {
        return foodMode;
    }

    public void setFoodMode(int foodMode) {
        this.foodMode = foodMode;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public String getTaste() {
        return taste;
    }

    public void setTaste(String taste) {
        this.taste = taste;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getWeighed() {
        return weighed;
    }

    public void setWeighed(int weighed) {
        this.weighed = weighed;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGiverId() {
        return giverId;
    }

    public void setGiverId(String giverId) {
        this.giverId = giverId;
    }

    public String getGiveReason() {
        return giveReason;
    }

    public void setGiveReason(String giveReason) {
        this.giveReason = giveReason;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    /**
     * Static nested class, so it can be created for each entry of materials without an enclosing
     * ShoppingCartItem.
     */
    public static class Material {
        public static final int TYPE_EXTRA = 1;
        public static final int TYPE_MAIN = 0;
        @SerializedName("material_ids")
        private String id;

        private int count;

        @SerializedName("dcount")
        private double weight;

        @SerializedName("dcount_setted")
        private int weighed;

        private String remark;

        /**
         * Read from extra_material as an int. The setter accepts any int, not only TYPE_MAIN or
         * TYPE_EXTRA.
         */
        @SerializedName("extra_material")
        private int materialType;

        /**
         * Uses the same food_type key as the item's own foodType field, but each is read from its
         * own JSON object.
         */
        @SerializedName("food_type")
        private String foodType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFoodType() {
            return foodType;
        }

        public void setFoodType(String foodType) {
            this.foodType = foodType;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public double getWeight() {
            return weight;
        }

        public void setWeight(double weight) {
            this.weight = weight;
        }

        public int getWeighed() {
            return weighed;
        }

        public void setWeighed(int weighed) {
            this.weighed = weighed;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getMaterialType() {
            return materialType;
        }

        public void setMaterialType(int materialType) {
            this.materialType = materialType;
        }
    }
}
