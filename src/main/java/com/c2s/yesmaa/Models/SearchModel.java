package com.c2s.yesmaa.Models;

/**
 * A search result: an item name with its section and category.
 */
public class SearchModel {
    String title, section, category;

    public SearchModel(String title, String section, String category) {
        this.title = title;
        this.section = section;
        this.category = category;
    }

    public String getTitle() {
        return title;
    }
}
