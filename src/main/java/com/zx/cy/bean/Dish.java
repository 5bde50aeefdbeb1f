/*
 * Models one menu dish as it moves from server JSON into an order entry. Gson maps field names
 * through SerializedName. Each Dish carries catalog data along with the current choices: count,
 * weight, taste, size, remark and gift details. equals decides whether two entries can be merged:
 * it rejects every dish priced by weight and every dish with materials or extra materials, and
 * otherwise compares taste, size, gift, type name and remark. writeToParcel and the Parcel
 * constructor must keep the same field order so a Dish can pass between Android components, and
 * clone gives a shallow copy.
 */
package com.zx.cy.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Dish implements Parcelable, Cloneable {

    /**
     * Values expected in foodMode; there is no code 3, so the set is not a contiguous range and
     * checks should use these constants.
     */
    public static final int FOOD_MODE_SINGLE = 1;
    public static final int FOOD_MODE_SET = 2;
    public static final int FOOD_MODE_COMBO = 4;
    public static final int FOOD_MODE_WEI = 5;

    public static final int WEIGHT_NOT_SET = 0;
    public static final int WEIGHT_SET = 1;

    /**
     * Values of priceMode; equals treats PRICE_MODE_WEIGHT specially, so a dish priced by weight
     * never equals another object.
     */
    public static final int PRICE_MODE_COUNT = 0;
    public static final int PRICE_MODE_WEIGHT = 1;

    //当前数目
    private int count;

    //当前重量
    private double weight;

    /**
     * Taste chosen for this entry; equals compares it, so entries with different tastes stay
     * separate.
     */
    private String selectedTaste;
    //选中的规格
    private Sku selectedSize;

    //是否需要称重标志
    private int weighed;

    /**
     * Free-text remark; in equals a null remark and an empty remark count as the same.
     */
    private String remark;
    private String style;

//=====================================================

    @SerializedName(value = "ids")
    private String foodId;
    /**
     * Compared in equals only when giverId is non-null, so the reason matters only for gifted
     * dishes.
     */
    private String giveReason;
    private String giverId;         //赠送人
    @SerializedName(value = "default_price")
    private double price;           //商品单价
    @SerializedName(value = "total_stock")
    private int stock;
    @SerializedName(value = "img_url")
    private String imageUrl;       //菜品的图片的地址
    @SerializedName(value = "type_name")
    private String typeName;
    @SerializedName(value = "type_ids")
    private String typeId;
    @SerializedName(value = "price_mode")
    private int priceMode;
    private String name;            //名称
    /**
     * Gson reads this from either "mode" or "food_mode", whichever key the JSON carries.
     */
    @SerializedName(value = "mode", alternate = "food_mode")
    private int foodMode;

    //套餐要求最少选择的菜品数量
    @SerializedName(value = "material_count")
    private int materialsCountToSelectAtLeast;

    //常规菜品备用口味
    private List<String> tasteList;

    //额外材料
    @SerializedName(value = "extra_materials")
    private List<Material> extraMaterials;

//-----------------------------------------------------

    private String materialIds;
    private String extraMaterialIds;
    private String skuIds;


    //常规|套餐:该菜品可选的材料列表
    private List<Material> materials;

    //-------------------------------------------------

    //多规格
    private List<Sku> skuList;


//============================================

    public Dish(){
    }

    /**
     * Sets only these five fields; count, weight and every list except skuList stay at 0 or null
     * until set.
     */
    public Dish(String name, double price, List<Sku> skuList, String foodId, int stock) {
        this.name = name;
        this.price = price;
        this.foodId = foodId;
        this.skuList = skuList;
        this.stock = stock;
    }

    public String getMaterialIds() {
        return materialIds;
    }

    public void setMaterialIds(String materialIds) {
        this.materialIds = materialIds;
    }

    public String getExtraMaterialIds() {
        return extraMaterialIds;
    }

    public void setExtraMaterialIds(String extraMaterialIds) {
        this.extraMaterialIds = extraMaterialIds;
    }

    public String getSkuIds() {
        return skuIds;
    }

    public void setSkuIds(String skuIds) {
        this.skuIds = skuIds;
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

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getGiveReason() {
        return giveReason;
    }

    public void setGiveReason(String giveReason) {
        this.giveReason = giveReason;
    }

    public String getGiverId() {
        return giverId;
    }

    public void setGiverId(String giverId) {
        this.giverId = giverId;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getPriceMode() {
        return priceMode;
    }

    public void setPriceMode(int priceMode) {
        this.priceMode = priceMode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStock() {
        return stock;
    }

    public int getMaterialsCountToSelectAtLeast() {
        return materialsCountToSelectAtLeast;
    }

    public void setMaterialsCountToSelectAtLeast(int materialsCountToSelectAtLeast) {
        this.materialsCountToSelectAtLeast = materialsCountToSelectAtLeast;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getFoodMode() {
        return foodMode;
    }

    public void setFoodMode(int foodMode) {
        this.foodMode = foodMode;
    }

    public List<Material> getExtraMaterials() {
        return extraMaterials;
    }

    public void setExtraMaterials(List<Material> extraMaterials) {
        this.extraMaterials = extraMaterials;
    }

    public List<String> getTasteList() {
        return tasteList;
    }

    public void setTasteList(List<String> tasteList) {
        this.tasteList = tasteList;
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public List<Sku> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<Sku> skuList) {
        this.skuList = skuList;
    }

    public Sku getSelectedSize() {
        return selectedSize;
    }

    public void setSelectedSize(Sku selectedSize) {
        this.selectedSize = selectedSize;
    }

    public String getSelectedTaste() {
        return selectedTaste;
    }

    public void setSelectedTaste(String selectedTaste) {
        this.selectedTaste = selectedTaste;
    }

    /**
     * hashCode follows foodId, so hash-based collections treat equal dishes as the same key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Dish dish = (Dish) o;

        // Different foods never merge; this check runs before the list checks below.
        if (!foodId.equals(dish.foodId)) return false;

        // A weight-priced dish is rejected on either side, so only the identity check above can
        // return true for it; a clone of it is not equal to the original.
        if (priceMode == PRICE_MODE_WEIGHT || dish.priceMode == PRICE_MODE_WEIGHT) {
            return false;       //称重菜每次都是新的
        }

        // A non-empty materials list on either side marks a set built from chosen parts, and such
        // entries never merge; a null list and an empty list are treated alike.
        if ((materials != null && materials.size() != 0) || (dish.materials != null && dish.materials.size() != 0)) {
            return false;   //套餐都是新的
        }

        // The same rule applies to extra materials: any add-on makes each entry distinct.
        if ((extraMaterials != null && extraMaterials.size() != 0)
                || (dish.extraMaterials != null && dish.extraMaterials.size() != 0)) {
            return false;
        }

        //根据口味，规格来比较
        if (selectedTaste != null ? !selectedTaste.equals(dish.selectedTaste) : dish.selectedTaste != null)
            return false;
        // Size equality is delegated to Sku.equals; null on both sides counts as a match.
        if (selectedSize != null ? !selectedSize.equals(dish.selectedSize) : dish.selectedSize != null)
            return false;

        //赠送的菜品
        if (giverId != null ? !giverId.equals(dish.giverId) : dish.giverId != null) return false;
        // Example: two dishes with the same giverId and reasons "a" and "b" are unequal; when
        // giverId is null on both, the reasons are ignored.
        if (giverId != null && (giveReason != null ? !giveReason.equals(dish.giveReason) : dish.giveReason != null))
            return false;

        if (typeName != null ? !typeName.equals(dish.typeName) : dish.typeName != null) return false;
        // If this remark is non-empty, the other must match it exactly; if it is null or empty,
        // the other must be null or empty too. Example: "" vs null is equal, "less salt" vs "" is
        // not.
        return !TextUtils.isEmpty(remark) ? remark.equals(dish.remark) : dish.remark == null  || TextUtils.isEmpty(dish.remark);
    }

    @Override
    public int hashCode() {
        // Equal dishes always share foodId, so they get the same hash; dishes that equals rejects
        // may still collide, which only costs extra comparisons.
        return foodId == null ? 0 : foodId.hashCode();
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; a new field must go
        // at the same position in both places.
        dest.writeInt(this.stock);
        dest.writeInt(this.foodMode);
        dest.writeInt(this.materialsCountToSelectAtLeast);
        dest.writeInt(this.count);
        dest.writeDouble(this.weight);
        dest.writeString(this.selectedTaste);
        // The size is written with its class name so the reader can rebuild it with Sku's class
        // loader; a null size comes back as null.
        dest.writeParcelable(this.selectedSize, 0);
        dest.writeInt(this.weighed);
        dest.writeString(this.foodId);
        dest.writeString(this.giveReason);
        dest.writeString(this.giverId);
        dest.writeDouble(this.price);
        dest.writeString(this.remark);
        dest.writeString(this.style);
        dest.writeString(this.imageUrl);
        dest.writeString(this.typeName);
        dest.writeString(this.typeId);
        dest.writeInt(this.priceMode);
        dest.writeString(this.name);
        // Null lists are written as a marker, and on reading they come back as empty lists, not
        // null.
        dest.writeStringList(this.tasteList);
        dest.writeTypedList(this.materials);
        dest.writeTypedList(this.extraMaterials);
        dest.writeTypedList(this.skuList);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; any mismatch shifts every later
     * value.
     */
    protected Dish(Parcel in) {
        this.stock = in.readInt();
        this.foodMode = in.readInt();
        this.materialsCountToSelectAtLeast = in.readInt();
        this.count = in.readInt();
        this.weight = in.readDouble();
        this.selectedTaste = in.readString();
        this.selectedSize = in.readParcelable(Sku.class.getClassLoader());
        this.weighed = in.readInt();
        this.foodId = in.readString();
        this.giveReason = in.readString();
        this.giverId = in.readString();
        this.price = in.readDouble();
        this.remark = in.readString();
        this.style = in.readString();
        this.imageUrl = in.readString();
        this.typeName = in.readString();
        this.typeId = in.readString();
        this.priceMode = in.readInt();
        this.name = in.readString();
        // Each list is created before reading because readStringList and readTypedList fill an
        // existing list instead of returning one.
        this.tasteList = new ArrayList<>();
        in.readStringList(this.tasteList);
        this.materials = new ArrayList<>();
        in.readTypedList(materials, Material.CREATOR);
        this.extraMaterials = new ArrayList<>();
        in.readTypedList(extraMaterials, Material.CREATOR);
        this.skuList = new ArrayList<>();
        in.readTypedList(skuList, Sku.CREATOR);
    }

    /**
     * Android uses this creator to rebuild single Dish objects and arrays from a Parcel.
     */
    public static final Creator<Dish> CREATOR = new Creator<Dish>() {
        @Override
        public Dish createFromParcel(Parcel source) {
            return new Dish(source);
        }

        @Override
        public Dish[] newArray(int size) {
            return new Dish[size];
        }
    };

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Example: name "Noodles", materials A and B, extraMaterials null and skuList empty give
        // "Noodles{Materials[A,B];SkuList[]}". A null name prints as "null{".
        sb.append(name).append("{");

        if (materials != null) {
            sb.append("Materials[");
            for (int j = 0; j < materials.size(); j++) {
                sb.append(materials.get(j).getName()).append(",");
            }
            // The trailing comma is removed only when at least one name was appended, so an empty
            // list prints as "[]".
            if (materials.size() != 0){
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("];");
        }

        if (extraMaterials != null) {
            sb.append("ExtraMaterials[");
            for (int j = 0; j < extraMaterials.size(); j++) {
                sb.append(extraMaterials.get(j).getName()).append(",");
            }
            if (extraMaterials.size() != 0){
                sb.deleteCharAt(sb.length() - 1);
            }
            sb.append("];");
        }

        if (skuList != null) {
            sb.append("SkuList[");
            for (int j = 0; j < skuList.size(); j++) {
                sb.append(skuList.get(j).getName()).append(",");
            }
            if (skuList.size() != 0){
                sb.deleteCharAt(sb.length() - 1);
            }
            // The sku section ends without a semicolon because it is the last one.
            sb.append("]");
        }
        sb.append("}");
        return sb.toString();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies field by field, so the clone shares its lists, Sku and other
        // references with the original; changing a list inside one changes the other.
        return super.clone();
    }
}
