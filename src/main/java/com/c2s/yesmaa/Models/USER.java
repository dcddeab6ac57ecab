/*
 * Holds the logged-in user's profile fields as text, all set together by the nine-value
 * constructor. The password goes into a separate object made by the one-value constructor. So each
 * instance carries either the profile or the password, and the other fields stay null.
 */
package com.c2s.yesmaa.Models;

/**
 * The logged-in user as SharedPrefManager stores it. getMobile() holds the login id typed at
 * login or registration, which the screens use as the customer id.
 */
public class USER {
    String status, username, mobile, gender, name, id, prodid, cover_image, profile_image, password;

    public USER(String status, String username, String mobile, String gender, String name, String id,
                String prodid, String cover_image, String profile_image) {
        this.status = status;
        this.username = username;
        this.mobile = mobile;
        this.gender = gender;
        this.name = name;
        this.id = id;
        this.prodid = prodid;
        this.cover_image = cover_image;
        this.profile_image = profile_image;
    }

    /**
     * Only the password is set, so every other getter returns null on this form.
     */
    public USER(String password) {
        this.password = password;
    }

    public String getStatus() {
        return status;
    }

    public String getUsername() {
        return username;
    }

    /**
     * This is the field to read when a screen needs the customer id, as the class comment
     * describes.
     */
    public String getMobile() {
        return mobile;
    }

    public String getGender() {
        return gender;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getProdid() {
        return prodid;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getProfile_image() {
        return profile_image;
    }

    public String getPassword() {
        return password;
    }
}
