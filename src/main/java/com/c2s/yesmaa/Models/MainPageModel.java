/*
 * Carries one home-screen entry. The short constructor fills the fields both entry types share.
 * The long one delegates to it, then adds the extra text and the shop name and number. getType()
 * tells a reader which of these fields are set.
 */
package com.c2s.yesmaa.Models;

/**
 * A home-screen row entry: an offer banner (type 1, seven values) or a product card (type 2, ten
 * values).
 */
public class MainPageModel {
    String image, id, title, others, url, price, shopName, shopNumber, position;
    int type;

    /**
     * Leaves others, shopName and shopNumber null.
     */
    public MainPageModel(String image, String id, String title, String position, String url, String price, int type) {
        this.image = image;
        this.id = id;
        this.title = title;
        this.position = position;
        this.url = url;
        this.price = price;
        this.type = type;
    }

    public MainPageModel(String image, String id, String title, String others, String url, String price,
                         String shopName, String shopNumber, String position, int type) {
        // position is fourth in the short constructor but ninth in this one's own parameter list,
        // so it is passed through out of order on purpose.
        this(image, id, title, position, url, price, type);
        this.others = others;
        this.shopName = shopName;
        this.shopNumber = shopNumber;
    }

    public String getImage() {
        return image;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getOthers() {
        return others;
    }

    public String getPrice() {
        return price;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNumber() {
        return shopNumber;
    }

    public int getType() {
        return type;
    }
}
