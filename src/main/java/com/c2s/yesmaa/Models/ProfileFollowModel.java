/*
 * Holds five string values for one profile entry: an id, a name, two image strings and a follow
 * status. The constructor sets them all at once, and each can then be read or replaced on its own;
 * no value is checked or converted.
 */
package com.c2s.yesmaa.Models;

public class ProfileFollowModel {

    String id;
    String name;
    String imageBack;
    String userImage;
    String status_of_follow;



    /**
     * Stores the arguments exactly as given, so null or empty strings pass through unchanged to
     * every getter.
     */
    public ProfileFollowModel(String id, String name, String imageBack, String userImage, String status_of_follow) {
        this.id = id;
        this.name = name;
        this.imageBack = imageBack;
        this.userImage = userImage;
        this.status_of_follow = status_of_follow;


        
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getImageBack() {
        return imageBack;
    }

    public void setImageBack(String imageBack) {
        this.imageBack = imageBack;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }



    public String getStatus_of_follow() {
        return status_of_follow;
    }

    public void setStatus_of_follow(String status_of_follow) {
        this.status_of_follow = status_of_follow;
    }



}
