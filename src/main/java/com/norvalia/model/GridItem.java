package com.norvalia.model;

/** A service tile: its label and icon. */
public class GridItem {
    private String name;
    private int image;

    public String getName() { return name; }
    public void setTitle(String name) { this.name = name; }
    public int getImage() { return image; }
    public void setIcon(int image) { this.image = image; }
}
