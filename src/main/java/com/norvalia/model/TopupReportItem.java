/*
 * Holds nine strings for one top-up report row. The constructor sets them once and getters read
 * them. Values keep whatever form the caller passed; nothing here parses dates or amounts.
 */
package com.norvalia.model;

/** One top-up record as the report rows show it. */
public class TopupReportItem {
    private final String orderDate, orderAmount, paymentMode, transferDate, transferAmount;
    private final String transferredBy, wallet, status, fromName;

    /**
     * All nine parameters are Strings in a fixed order, so swapping two still compiles. Callers
     * must pass them in exactly this order.
     */
    public TopupReportItem(String orderDate, String orderAmount, String paymentMode, String transferDate,
                           String transferAmount, String transferredBy, String wallet, String status, String fromName) {
        this.orderDate = orderDate;
        this.orderAmount = orderAmount;
        this.paymentMode = paymentMode;
        this.transferDate = transferDate;
        this.transferAmount = transferAmount;
        this.transferredBy = transferredBy;
        this.wallet = wallet;
        this.status = status;
        this.fromName = fromName;
    }

    public String getOrderDate() { return orderDate; }
    public String getOrderAmount() { return orderAmount; }
    public String getPaymentMode() { return paymentMode; }
    public String getTransferDate() { return transferDate; }
    public String getTransferAmount() { return transferAmount; }
    public String getTransferredBy() { return transferredBy; }
    public String getWallet() { return wallet; }
    public String getStatus() { return status; }
    public String getFromName() { return fromName; }
}
