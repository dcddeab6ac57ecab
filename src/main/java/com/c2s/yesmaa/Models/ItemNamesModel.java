package com.c2s.yesmaa.Models;

/**
 * One item name of a shop, read by Gson from the shop item names reply.
 */
public class ItemNamesModel {
    String title;

    public String getTitle() {
        return title;
    }
}
