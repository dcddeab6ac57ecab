/*
 * Holds one product or shop card entry. Four constructors fill different subsets: a full product
 * record, an image-and-titles record, and two short shop records that carry an int image. Any
 * field a constructor skips stays null, or 0 for imageTemp. Counts, prices, percentages and the
 * like and favourite flags are all kept as Strings and are never parsed or checked, so callers
 * convert them and must handle nulls left by the shorter constructors.
 */
package com.c2s.yesmaa.Models;

public class GuranteedModel {
    /**
     * Numeric-looking values such as offpercent, rate, heartCount and totalView are kept as text
     * and never parsed here.
     */
    String title_product, image, circular_image, location, title_shop, offpercent, rate, brand_name, heartCount, starCount, totalView;
    /**
     * likeStatus and favStatus are Strings, so callers compare text to learn their state.
     */
    String cutRate, id, others, number, likeStatus, favStatus;
    /**
     * Set only by the two shop constructors; every other constructor leaves it 0.
     */
    int imageTemp;

    /**
     * Full product constructor. Its argument order is image, circular_image, title_product and
     * then the rest, with cutRate placed right after rate and before brand_name. The order differs
     * from the field declarations above, so callers must pass arguments in this order and not the
     * declared one. imageTemp is left 0.
     */
    public GuranteedModel(String image, String circular_image, String title_product, String location,
                          String title_shop, String offpercent, String rate, String cutRate, String brand_name, String heartCount,
                          String starCount, String totalView, String id, String others, String number, String likeStatus, String favStatus) {
        this.image = image;
        this.circular_image = circular_image;
        this.title_product = title_product;
        this.location = location;
        this.title_shop = title_shop;
        this.offpercent = offpercent;
        this.rate = rate;
        this.cutRate = cutRate;
        this.brand_name = brand_name;
        this.heartCount = heartCount;
        this.starCount = starCount;
        this.totalView = totalView;
        this.id = id;
        this.others = others;
        this.number = number;
        this.likeStatus = likeStatus;
        this.favStatus = favStatus;
    }

    /**
     * Returns null for objects built by any constructor but the full one, unless setFavStatus was
     * called.
     */
    public String getFavStatus() {
        return favStatus;
    }

    public void setFavStatus(String favStatus) {
        this.favStatus = favStatus;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getOthers() {
        return others;
    }

    public void setOthers(String others) {
        this.others = others;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCircular_image() {
        return circular_image;
    }

    public void setCircular_image(String circular_image) {
        this.circular_image = circular_image;
    }

    public String getTitle_product() {
        return title_product;
    }

    public void setTitle_product(String title_product) {
        this.title_product = title_product;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTitle_shop() {
        return title_shop;
    }

    /**
     * Meaningful only for objects built by the two shop constructors; for the others it reads 0.
     */
    public int getImageTemp() {
        return imageTemp;
    }

    public void setImageTemp(int imageTemp) {
        this.imageTemp = imageTemp;
    }

    public void setTitle_shop(String title_shop) {
        this.title_shop = title_shop;
    }

    public String getOffpercent() {
        return offpercent;
    }

    public void setOffpercent(String offpercent) {
        this.offpercent = offpercent;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getCutRate() {
        return cutRate;
    }

    public void setCutRate(String cutRate) {
        this.cutRate = cutRate;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getHeartCount() {
        return heartCount;
    }

    public void setHeartCount(String heartCount) {
        this.heartCount = heartCount;
    }

    public String getStarCount() {
        return starCount;
    }

    public void setStarCount(String starCount) {
        this.starCount = starCount;
    }

    public String getTotalView() {
        return totalView;
    }

    public void setTotalView(String totalView) {
        this.totalView = totalView;
    }

    /**
     * Image-and-titles constructor. It leaves prices, counts, id and statuses null and imageTemp
     * 0.
     */
    public GuranteedModel(String image, String circular_image, String title_product, String title_shop) {
        this.image = image;
        this.circular_image = circular_image;
        this.title_product = title_product;
        this.title_shop = title_shop;
    }

    /**
     * Shop-only constructor carrying a title, an id and an int image. All other Strings,
     * circular_image included, stay null.
     */
    public GuranteedModel(String title_shop, String id, int imageTemp) {
        this.title_shop = title_shop;
        this.id = id;
        this.imageTemp = imageTemp;
    }

    /**
     * Like the three-argument shop constructor, but also sets circular_image; all other Strings
     * stay null.
     */
    public GuranteedModel(String circular_image, String title_shop, String id, int imageTemp) {
        this.circular_image = circular_image;
        this.title_shop = title_shop;
        this.id = id;
        this.imageTemp = imageTemp;
    }
}
