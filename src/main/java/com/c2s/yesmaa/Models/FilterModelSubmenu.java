package com.c2s.yesmaa.Models;

/**
 * A filter row (a brand or a market) with its checked state as the text "true" or "false"; saved
 * by Gson in the filter preferences.
 */
public class FilterModelSubmenu {
    String checked_unchecked, title, id, tipe;

    public FilterModelSubmenu(String checked_unchecked, String title, String id, String tipe) {
        this.checked_unchecked = checked_unchecked;
        this.title = title;
        this.id = id;
        this.tipe = tipe;
    }

    public String getChecked_unchecked() {
        return checked_unchecked;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getTipe() {
        return tipe;
    }
}
