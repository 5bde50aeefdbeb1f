/*
 * Serializable store record held as plain fields with getters and setters, with no logic beyond
 * storing what is set. Most values, including ids, status and is_horizontalshow, are Strings,
 * while elemeStatus and meituanStatus are ints. No serialVersionUID is declared, so Java derives
 * one from the class structure. Adding, removing or retyping a field changes that value, and Store
 * objects serialized before the change then fail to deserialize with InvalidClassException.
 */
package com.zx.cy.bean;

import java.io.Serializable;

/**
 * 门店
 */

public class Store implements Serializable {

    /**
     * A String, not a boolean, so any text can be stored; nothing here checks its value.
     */
    private String is_horizontalshow;
    private String description;
    private String accountids;
    private String storeheadimg;
    private String billboardimg;
    private String licenceimg;
    /**
     * Its accessor names keep the underscore, as do those for zxuser_ids and is_horizontalshow.
     */
    private String ptuser_ids;
    private String zxuser_ids;
    private String ids;
    private String status;
    private String code;
    private String storename;
    /**
     * Primitive ints, so a Store that never had these set reports 0. That 0 cannot be told apart
     * from a 0 that was set on purpose.
     */
    private int elemeStatus;
    private int meituanStatus;

    public int getMeituanStatus() {
        return meituanStatus;
    }

    public void setMeituanStatus(int meituanStatus) {
        this.meituanStatus = meituanStatus;
    }

    public int getElemeStatus() {
        return elemeStatus;
    }

    public void setElemeStatus(int elemeStatus) {
        this.elemeStatus = elemeStatus;
    }

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getStorename() {
        return storename;
    }

    public void setStorename(String storename) {
        this.storename = storename;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStoreheadimg() {
        return storeheadimg;
    }

    public void setStoreheadimg(String storeheadimg) {
        this.storeheadimg = storeheadimg;
    }

    public String getAccountids() {
        return accountids;
    }

    public void setAccountids(String accountids) {
        this.accountids = accountids;
    }

    public String getLicenceimg() {
        return licenceimg;
    }

    public void setLicenceimg(String licenceimg) {
        this.licenceimg = licenceimg;
    }

    public String getBillboardimg() {
        return billboardimg;
    }

    public void setBillboardimg(String billboardimg) {
        this.billboardimg = billboardimg;
    }

    public String getPtuser_ids() {
        return ptuser_ids;
    }

    public void setPtuser_ids(String ptuser_ids) {
        this.ptuser_ids = ptuser_ids;
    }

    public String getIs_horizontalshow() {
        return is_horizontalshow;
    }

    public void setIs_horizontalshow(String is_horizontalshow) {
        this.is_horizontalshow = is_horizontalshow;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZxuser_ids() {
        return zxuser_ids;
    }

    public void setZxuser_ids(String zxuser_ids) {
        this.zxuser_ids = zxuser_ids;
    }
}
