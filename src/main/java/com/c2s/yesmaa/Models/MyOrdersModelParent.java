package com.c2s.yesmaa.Models;

import java.util.ArrayList;

/**
 * One order of My Orders: its id as title, its status, whether its items are expanded ("0" or
 * "1") and the items. The date the caller passes is not shown.
 */
public class MyOrdersModelParent {
    String title, status, expandStatus;
    ArrayList<CartModel> arrayList;

    public MyOrdersModelParent(String title, String date, String status, String expandStatus, ArrayList<CartModel> arrayList) {
        this.title = title;
        this.status = status;
        this.expandStatus = expandStatus;
        this.arrayList = arrayList;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getExpandStatus() {
        return expandStatus;
    }

    public void setExpandStatus(String expandStatus) {
        this.expandStatus = expandStatus;
    }

    public ArrayList<CartModel> getArrayList() {
        return arrayList;
    }
}
