/*
 * Builds every backend address as a fixed path joined to one base, which is read once when the
 * class loads. The base setting must therefore be in place before anything first touches these
 * constants. Most addresses end in a query key and "=", so the caller appends just the value. A
 * few end in "?" and take a whole query, and the rest take no query at all.
 */
package com.c2s.yesmaa.VollePacks;

/**
 * Addresses of the shop backend. Every one sits on BASE_URL, taken from the "yesmaa.backend"
 * setting; without it the backend stand-in on this machine is used. Callers append the values
 * each address ends with.
 */
public class URLs {
    /**
     * The property value must end with a slash, because each path is joined to it without adding
     * one.
     */
    public static final String BASE_URL = System.getProperty("yesmaa.backend", "http://127.0.0.1:8080/");

    public static final String url_login = BASE_URL + "login";
    public static final String url_registration = BASE_URL + "register";
    public static final String url_EditProfileFinish = BASE_URL + "editProfile";
    /**
     * Ends in "?", so the caller appends a complete query such as "a=1&b=2".
     */
    public static final String url_banner_image_API = BASE_URL + "banners?";
    public static final String bestCat = BASE_URL + "bestCategories";
    public static final String url_GetCategory = BASE_URL + "categories";
    /**
     * Category names are appended raw. Any spaces in them are escaped to "%20" later, by the
     * request queue's URL rewriter.
     */
    public static final String url_SubCategory_Items = BASE_URL + "subCategories?name=";
    public static final String url_GuaranteedAPI = BASE_URL + "guaranteed?id=";
    public static final String top_products = BASE_URL + "topProducts?section=";
    public static final String url_ShortlistAPI = BASE_URL + "cart?id=";
    public static final String url_Add_ShortlistItemAPI = BASE_URL + "cart/add?prodid=";
    public static final String url_Update_ShortlistItemAPI = BASE_URL + "cart/update?prodid=";
    public static final String url_RemoveCartItem = BASE_URL + "cart/remove?prodid=";
    public static final String min_order_limit_api = BASE_URL + "minOrder";
    /**
     * Ends in "?", like the banner address, so the caller supplies every buy parameter as one
     * query string.
     */
    public static final String url_Add_buy_request = BASE_URL + "buy?";
    public static final String url_GetOrderDetails = BASE_URL + "orders?id=";
    public static final String url_cancelOrder = BASE_URL + "orders/cancel?orderId=";
    public static final String url_product_desc = BASE_URL + "product?prodid=";
    public static final String url_product_desc_shop_items = BASE_URL + "shopItems?number=";
    public static final String url_shop_owner_detail = BASE_URL + "shopOwner?number=";
    /**
     * A shop number is appended to this address, and ItemNamesVolleyApiFetch uses it to read that
     * shop's item names.
     */
    public static final String url_ShopItemCount = BASE_URL + "shopItemNames?number=";
    public static final String url_LikedProductAPI = BASE_URL + "like?prodid=";
    public static final String url_FavoritePostAPI = BASE_URL + "favourite?prodid=";
    public static final String url_items = BASE_URL + "brands?cat=";
    public static final String searchAPI = BASE_URL + "search?q=";
}
