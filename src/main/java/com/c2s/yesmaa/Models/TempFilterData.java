/*
 * Static string tables of fixed filter data: six menu headings and three arrays of sixteen entries
 * each, holding labels, hex colour codes and numeric strings.
 */
package com.c2s.yesmaa.Models;

public class TempFilterData {

    /**
     * Entries repeat in a cycle of four with no de-duplication, so the same label appears several
     * times.
     */
    public static String [] titlesMenuTipe=new String[]{
            "doublexl", "single","double king","XXXl","doublexl", "single","double king","XXXl","doublexl", "single","double king","XXXl","doublexl","double king","XXXl","doublexl"

    };

    /**
     * The arrays are public and not final, so any code can edit entries or replace a whole array.
     */
    public static String [] titlesMenuTemp=new String[]{
            "Size", "Categories","Discount","Colour","Brand", "Price"
    };

    public static String [] colorsTemp=new String[]{
            "#FF0202", "#11BE1A","#232C63","#000000","#FF0202", "#11BE1A","#232C63","#000000","#FF0202", "#11BE1A","#232C63","#000000","#FF0202","#232C63","#000000","#FF0202"
    };

    public static String [] numbersTemp=new String[]{
            "300", "200","134","991","89", "300","200","134","991","300", "200","134","991","300","200","134"
    };
}
