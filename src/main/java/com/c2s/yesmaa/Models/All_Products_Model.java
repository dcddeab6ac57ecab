/*
 * Holds one product's fields as text, all fixed at construction except the like and favourite
 * flags, whose setters let a list toggle them in place. Two static comparators order a product
 * list by price, parsing the price text as a double. The high-to-low comparator reverses the
 * arguments of the low-to-high one.
 */
package com.c2s.yesmaa.Models;

import java.util.Comparator;

/**
 * A product of the product list. The empty form is the pagination footer.
 */
public class All_Products_Model {
    /**
     * Every value is text, including price and quantity; cutPrice and offer are stored but have no
     * getters.
     */
    String image, title, price, soldby, brand, location, qty, cutPrice, offer, id, number, likeStatus, favStatus;

    /**
     * Leaves every field null. Such an entry must be kept out of a price sort, because parsing its
     * null price throws.
     */
    public All_Products_Model() {
    }

    public All_Products_Model(String image, String title, String price, String soldby, String brand, String location,
                              String qty, String cutPrice, String offer, String id, String number, String likeStatus,
                              String favStatus) {
        this.image = image;
        this.title = title;
        this.price = price;
        this.soldby = soldby;
        this.brand = brand;
        this.location = location;
        this.qty = qty;
        this.cutPrice = cutPrice;
        this.offer = offer;
        this.id = id;
        this.number = number;
        this.likeStatus = likeStatus;
        this.favStatus = favStatus;
    }

    /** Lowest price first, prices compared as numbers. */
    public static Comparator<All_Products_Model> priceComparator = new Comparator<All_Products_Model>() {
        @Override
        public int compare(All_Products_Model first, All_Products_Model second) {
            // Prices are parsed on every comparison, so "9" sorts before "12.5", where plain
            // string order would put "12.5" first. A price that is not a number throws
            // NumberFormatException and aborts the sort.
            return Double.compare(Double.parseDouble(first.getPrice()), Double.parseDouble(second.getPrice()));
        }
    };

    /** Highest price first. */
    public static Comparator<All_Products_Model> priceHightoLowComparator = new Comparator<All_Products_Model>() {
        @Override
        public int compare(All_Products_Model first, All_Products_Model second) {
            // Swapping the arguments reverses the order. For prices 9 and 12.5 this returns a
            // positive value, so 12.5 sorts first.
            return priceComparator.compare(second, first);
        }
    };

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getSoldby() {
        return soldby;
    }

    public String getBrand() {
        return brand;
    }

    public String getLocation() {
        return location;
    }

    public String getQty() {
        return qty;
    }

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }
}
