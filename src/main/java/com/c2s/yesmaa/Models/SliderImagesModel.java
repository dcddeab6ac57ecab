/*
 * Holds a banner's title, image address, link, id and position as text. Only the image address has
 * a getter, which the banner adapter reads to load the picture.
 */
package com.c2s.yesmaa.Models;

/**
 * One banner picture of the home screen.
 */
public class SliderImagesModel {
    String image_title, image, url, id, img_position;

    public SliderImagesModel(String image_title, String image, String url, String id, String img_position) {
        this.image_title = image_title;
        this.image = image;
        this.url = url;
        this.id = id;
        this.img_position = img_position;
    }

    public String getImage() {
        return image;
    }
}
