/*
 * Turns the GROUPS table of string resources into four lists of GridItem tiles. Each label comes
 * from BasePage.appContext, and each tile takes the one icon its group shares. buildServiceList
 * must run before buildServiceGroups, because services stays null until the first has built it.
 * Row 0 of GROUPS becomes the home list, then bill, travel and money.
 */
package com.norvalia;

import android.content.Context;

import com.alriria.R;
import com.norvalia.model.GridItem;

import java.util.ArrayList;

/**
 * Builds the home screen's service tiles: each label is the string ServiceGridAdapter routes by,
 * grouped into ModuleData's home, bill, travel and money lists.
 */
public class ServiceMenuBuilder {
    /**
     * Rows here and entries in ICONS pair by index. A new row needs an icon at the same index, or
     * ICONS[group] throws.
     */
    private static final int[][] GROUPS = {
            {R.string.lbl_prepaid, R.string.lbl_postpaid, R.string.lbl_dth, R.string.lbl_otherutility,
                    R.string.dth_activation, R.string.add_money, R.string.topuprequest, R.string.topuprequestlist,
                    R.string.trnstatus, R.string.offlineservices, R.string.txt_Registration, R.string.txt_topup,
                    R.string.txt_voucher, R.string.txt_vouchersummary, R.string.txt_mdebit, R.string.redeem,
                    R.string.ecommerce, R.string.lbl_memberdiscledger},
            {R.string.electricity, R.string.landline, R.string.gas, R.string.water, R.string.insurance,
                    R.string.lbl_internet, R.string.emicollection, R.string.loan, R.string.fasttag},
            {R.string.hotelbooking, R.string.bus_private, R.string.bus_st, R.string.movie_booking,
                    R.string.flightbooking, R.string.irctc_booking},
            {R.string.moneytransfer, R.string.aeps, R.string.aeps_settlement}};
    private static final int[] ICONS = {R.drawable.ic_recharge, R.drawable.ic_bill, R.drawable.ic_travel, R.drawable.ic_money};
    /**
     * Replaced by a new list on each buildServiceList call, so calling it again does not add tiles
     * twice.
     */
    private static ArrayList<ArrayList<GridItem>> services;

    /** Makes every tile, group by group. */
    public static void buildServiceList() {
        // BasePage.appContext must be set before this runs.
        Context context = BasePage.appContext;
        services = new ArrayList<>();
        for (int group = 0; group < GROUPS.length; group++) {
            ArrayList<GridItem> items = new ArrayList<>();
            for (int label : GROUPS[group]) {
                GridItem item = new GridItem();
                item.setTitle(context.getString(label));
                item.setIcon(ICONS[group]);
                items.add(item);
            }
            services.add(items);
        }
    }

    /** Hands the groups to ModuleData. */
    public static void buildServiceGroups() {
        // Indices 0 to 3 follow the row order of GROUPS.
        ModuleData.homeServices = services.get(0);
        ModuleData.billServices = services.get(1);
        ModuleData.travelServices = services.get(2);
        ModuleData.moneyServices = services.get(3);
    }
}
