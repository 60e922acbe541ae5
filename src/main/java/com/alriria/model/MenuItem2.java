package com.alriria.model;

/** A menu row: its title and its icon, given by id or by drawable name. */
public class MenuItem2 {
    private int icon;
    private String title;
    private String iconName = "";

    public MenuItem2(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() { return icon; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIconName() { return iconName; }
    public void setIconName(String iconName) { this.iconName = iconName; }
}
