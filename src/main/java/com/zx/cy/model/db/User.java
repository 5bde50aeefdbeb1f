/*
 * Stores a logged-in account in the user table and keeps two copies of each secret: a plain field
 * used in memory and an encrypted column that is persisted. The setters only fill the plain
 * fields. encrypt() therefore has to run after setUserID and the secret setters, and before the
 * object is saved; otherwise the stored columns stay null or keep older values. The plain fields
 * carry no @Column, so they are not part of the table.
 */
package com.zx.cy.model.db;

import com.zx.tty.ZxEncryptUtil;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A user that logged in on this device. Session, token and password are kept in memory as given;
 * encrypt() writes their encrypted form into the stored columns.
 */
@Table(name = "user")
public class User {
    /**
     * Assigned by the database (autoGen); no setter is declared.
     */
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "userID")
    private String userID;
    @Column(name = "userName")
    private String userName;
    @Column(name = "realName")
    private String realName;
    @Column(name = "session")
    private String encryptedSession;
    @Column(name = "token")
    private String encryptedToken;
    @Column(name = "password")
    private String encryptedPassword;
    /** Comma-separated MQTT topics. */
    @Column(name = "tags")
    private String tags;
    @Column(name = "tagsVer")
    private int tagsVer;
    @Column(name = "activated")
    private boolean activated;

    /**
     * Plain values held in memory; no getter exposes the token or any encrypted column.
     */
    private String session;
    private String token;
    private String password;

    /** Encrypts session, token and password (keyed by the user id) into the stored columns. */
    public void encrypt() {
        encryptedSession = encrypt(session);
        encryptedToken = encrypt(token);
        encryptedPassword = encrypt(password);
    }

    private String encrypt(String value) {
        // The user id is the key, so with no userID every encrypted column becomes null, as does
        // any secret that is itself null.
        return value == null || userID == null ? null : ZxEncryptUtil.encrypt(value, userID);
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setTagsVer(int tagsVer) {
        this.tagsVer = tagsVer;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }
}
