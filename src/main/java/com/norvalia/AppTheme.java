package com.norvalia;

/** The theme name remembered in the database. */
public class AppTheme {
    public static String themeName = "";
}
