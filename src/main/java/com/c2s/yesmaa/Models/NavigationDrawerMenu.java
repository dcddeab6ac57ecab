package com.c2s.yesmaa.Models;

/**
 * A drawer or sub-category row: a server category, or a fixed entry with a local icon.
 */
public class NavigationDrawerMenu {
    String parent, id, name, priority, image;
    int imageLocal;

    public NavigationDrawerMenu(String parent, String id, String name, String priority, String image, int imageLocal) {
        this.parent = parent;
        this.id = id;
        this.name = name;
        this.priority = priority;
        this.image = image;
        this.imageLocal = imageLocal;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getImageLocal() {
        return imageLocal;
    }
}
