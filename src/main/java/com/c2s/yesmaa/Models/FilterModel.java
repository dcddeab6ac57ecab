/*
 * Stores filter rows as plain fields, read and written directly by getters and setters with no
 * validation.
 */
package com.c2s.yesmaa.Models;

import java.util.ArrayList;

/**
 * Filter row built by one of three constructors: a title with a submenu list, a colour swatch with
 * a count, or a title alone. Fields a constructor skips stay null. Filters_Adapter shows the rows
 * whose type is TYPE_MENUS.
 */
public class FilterModel {
    /**
     * numbersofcollection and colorCode are filled only by the swatch constructor.
     */
    String titles, numbersofcollection, colorCode;
    int type;

    public FilterModel(String titles, ArrayList<FilterModelSubmenu> filterModelSubmenuArrayList, int type) {
        this.titles = titles;
        this.filterModelSubmenuArrayList = filterModelSubmenuArrayList;
        this.type = type;
    }

    /**
     * The list is kept by reference, both in the constructor and in the setter, so later changes
     * to the caller's list show up here.
     */
    ArrayList<FilterModelSubmenu> filterModelSubmenuArrayList;

    /**
     * Stored in type; nothing in this class limits type to these two values.
     */
    public final static int TYPE_MENUS = 1;
    public final static int TYPE_FILTERDATA = 2;

    public ArrayList<FilterModelSubmenu> getFilterModelSubmenuArrayList() {
        return filterModelSubmenuArrayList;
    }

    public void setFilterModelSubmenuArrayList(ArrayList<FilterModelSubmenu> filterModelSubmenuArrayList) {
        this.filterModelSubmenuArrayList = filterModelSubmenuArrayList;
    }

    /**
     * Argument order is colour first and then title, unlike the other constructors where the title
     * comes first: new FilterModel("#FF0202", "Color1", "300", TYPE_FILTERDATA) gives colorCode
     * "#FF0202", titles "Color1" and numbersofcollection "300".
     */
    public FilterModel(String colorCode, String titles, String numbersofcollection, int type) {
        this.colorCode = colorCode;
        this.titles = titles;
        this.numbersofcollection = numbersofcollection;
        this.type = type;
    }

    /**
     * Leaves colorCode, numbersofcollection and the submenu list null.
     */
    public FilterModel(String titles, int type) {
        this.titles = titles;
        this.type = type;
    }

    public String getColorCode() {
        return colorCode;
    }

    public void setColorCode(String colorCode) {
        this.colorCode = colorCode;
    }

    public String getTitles() {
        return titles;
    }

    public void setTitles(String titles) {
        this.titles = titles;
    }

    public String getNumbersofcollection() {
        return numbersofcollection;
    }

    public void setNumbersofcollection(String numbersofcollection) {
        this.numbersofcollection = numbersofcollection;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
