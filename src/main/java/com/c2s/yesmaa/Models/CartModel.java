/*
 * Plain holder for one cart or order line; every value is a String except the int type. The three
 * constructors fill different subsets of fields, and any field a constructor skips stays null
 * (type stays 0) until a setter fills it. Getters and setters read and write the fields directly,
 * with no parsing or checks. Callers must therefore convert prices and quantities to numbers
 * themselves and handle nulls left by the constructor they used.
 */
package com.c2s.yesmaa.Models;

public class CartModel {
    /**
     * Prices, quantities and discount are kept as the text they were given, such as "499", and are
     * never parsed here.
     */
    String product_image, product_name, sell_price, quantity, product_id, discount;
    String coupon, inventory_id, no_left_stock, soldbi, intervalD, intervalU, min_quantity, size, orderNumber, orderTime, successFailText;
    /**
     * orders_products_id and cancelledDateLinearLayout are not set by any constructor, so only
     * their setters fill them.
     */
    String sizeid, colorid, couponid, sku, color, other_cut_price, coupon_title, orders_products_id, cancelledDateLinearLayout, wishlist_true_false, row_id;
    /**
     * Set by the second constructor's type or the third's productUnitType. The first constructor
     * leaves it 0, which matches neither TYPE_SIZE nor TYPE_COLORS.
     */
    int type;
    /**
     * Codes compared against type; a value of 0 from the first constructor equals neither of them.
     */
    public final static int TYPE_SIZE = 1;
    public final static int TYPE_COLORS = 2;

    /**
     * Order-list constructor. It fills the order number and the success or fail text, and leaves
     * size, colour, coupon, discount and the intervals null.
     */
    public CartModel(String product_image, String product_name, String sell_price, String quantity, String min_quantity, String product_id, String orderNumber, String successFailText) {
        this.product_image = product_image;
        this.product_name = product_name;
        this.sell_price = sell_price;
        this.quantity = quantity;
        this.min_quantity = min_quantity;
        this.product_id = product_id;
        this.orderNumber = orderNumber;
        this.successFailText = successFailText;
    }

    /**
     * Cart-line constructor carrying size, colour, coupon and wishlist data. Its arguments are in
     * a different order from the field assignments below. It takes a size id and a size but no
     * colour name, so color stays null until setColor is called. min_quantity, discount and the
     * intervals stay null.
     */
    public CartModel(String product_image, String product_name, String sell_price, String quantity, String product_id,
                     String other_cut_price, String sku, String sizeid,
                     String size, String colorid, String couponid, String coupon_title, String row_id, String wishlist_true_false, int type) {
        this.product_image = product_image;
        this.product_name = product_name;
        this.sell_price = sell_price;
        this.quantity = quantity;
        this.product_id = product_id;
        this.other_cut_price = other_cut_price;
        this.sku = sku;
        this.sizeid = sizeid;
        this.colorid = colorid;
        this.couponid = couponid;
        this.coupon_title = coupon_title;
        this.type = type;
        this.size = size;
        this.wishlist_true_false = wishlist_true_false;
        this.row_id = row_id;
    }

    /**
     * Quantity-rule constructor carrying min_quantity, the two interval values and a discount.
     * productUnitType goes into the same type field that TYPE_SIZE and TYPE_COLORS are checked
     * against, so what type means depends on which constructor built the object.
     */
    public CartModel(String product_image, String product_name, String sell_price, String quantity, String min_quantity, String intervalD, String intervalU, String product_id, String discount, int productUnitType) {
        this.product_image = product_image;
        this.product_name = product_name;
        this.sell_price = sell_price;
        this.quantity = quantity;
        this.min_quantity = min_quantity;
        this.intervalD = intervalD;
        this.product_id = product_id;
        this.discount = discount;
        this.intervalU = intervalU;
        this.type = productUnitType;
    }

    /**
     * intervalU and intervalD are filled only by the third constructor or by these setters.
     */
    public String getIntervalU() {
        return intervalU;
    }

    public void setIntervalU(String intervalU) {
        this.intervalU = intervalU;
    }

    public String getMin_quantity() {
        return min_quantity;
    }

    public void setMin_quantity(String min_quantity) {
        this.min_quantity = min_quantity;
    }

    public String getIntervalD() {
        return intervalD;
    }

    public void setIntervalD(String intervalD) {
        this.intervalD = intervalD;
    }

    public String getOther_cut_price() {
        return other_cut_price;
    }

    public void setOther_cut_price(String other_cut_price) {
        this.other_cut_price = other_cut_price;
    }

    /**
     * Null unless setOrders_products_id was called, because no constructor sets it.
     */
    public String getOrders_products_id() {
        return orders_products_id;
    }

    public String getCancelledDateLinearLayout() {
        return cancelledDateLinearLayout;
    }

    public String getWishlist_true_false() {
        return wishlist_true_false;
    }

    public void setWishlist_true_false(String wishlist_true_false) {
        this.wishlist_true_false = wishlist_true_false;
    }

    public void setCancelledDateLinearLayout(String cancelledDateLinearLayout) {
        this.cancelledDateLinearLayout = cancelledDateLinearLayout;
    }

    public void setOrders_products_id(String orders_products_id) {
        this.orders_products_id = orders_products_id;
    }

    /**
     * coupon is separate from couponid and coupon_title; no constructor sets it, so only setCoupon
     * fills it.
     */
    public String getCoupon() {
        return coupon;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSizeid() {
        return sizeid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    public String getColorid() {
        return colorid;
    }

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public String getRow_id() {
        return row_id;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    public String getCoupon_title() {
        return coupon_title;
    }

    public void setCoupon_title(String coupon_title) {
        this.coupon_title = coupon_title;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    /**
     * Returns 0 for objects built with the first constructor and never retyped with setType.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getSuccessFailText() {
        return successFailText;
    }

    public void setSuccessFailText(String successFailText) {
        this.successFailText = successFailText;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * soldbi, no_left_stock and inventory_id have no constructor argument and are filled only by
     * their setters.
     */
    public String getSoldbi() {
        return soldbi;
    }

    public void setSoldbi(String soldbi) {
        this.soldbi = soldbi;
    }

    public String getNo_left_stock() {
        return no_left_stock;
    }

    public void setNo_left_stock(String no_left_stock) {
        this.no_left_stock = no_left_stock;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getSell_price() {
        return sell_price;
    }

    public void setSell_price(String sell_price) {
        this.sell_price = sell_price;
    }

    public String getQuantity() {
        return quantity;
    }

    /**
     * The value is stored as given, with no check against min_quantity or the interval values.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public void setInventory_id(String inventory_id) {
        this.inventory_id = inventory_id;
    }
}
