package com.norvalia;

import com.norvalia.model.GridItem;

import java.util.ArrayList;

/** The home screen's service lists; below multiModuleType only the home list is shown. */
public class ModuleData {
    public static int multiModuleType = 2;
    public static int moduleType = 2;
    public static ArrayList<GridItem> homeServices, billServices, travelServices, moneyServices;
}
