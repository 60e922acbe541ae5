/*
 * One ledger row of three strings, fixed at construction. ledgerList is a single static list
 * shared by all screens; it starts empty and lasts as long as the process.
 */
package com.norvalia.beans;

import java.util.ArrayList;

/** One ledger entry; ledgerList holds the entries the ledger report shows. */
public class LedgerReportData {
    public static ArrayList<LedgerReportData> ledgerList = new ArrayList<>();
    private final String date, particulars, amount;

    public LedgerReportData(String date, String particulars, String amount) {
        this.date = date;
        this.particulars = particulars;
        this.amount = amount;
    }

    public String getDate() { return date; }
    public String getParticulars() { return particulars; }
    public String getAmount() { return amount; }
}
