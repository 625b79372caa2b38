/*
 * Gson model of one transaction record. It gives the person, the amount and the time, the order,
 * cart item, product and sazman it belongs to, and the dargah and bank payment fields. No setters
 * or constructor exist, so only Gson fills the fields, and each JSON key is the SerializedName
 * string.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetCashCollectionResponse {

    @SerializedName("transactionId")
    private int transactionId;

    @SerializedName("personId")
    private int personId;

    @SerializedName("personFullName")
    private String personFullName;

    /**
     * amount is text, not a number, so any formatting comes from the server and code that sums
     * amounts must parse it first.
     */
    @SerializedName("amount")
    private String amount;

    /**
     * bedOrBes is a plain boolean, and a missing key reads as false.
     */
    @SerializedName("bedOrBes")
    private boolean bedOrBes;

    /**
     * dateTime, shamsiDate and time are kept as raw strings, and nothing here parses or checks
     * their format.
     */
    @SerializedName("dateTime")
    private String dateTime;

    @SerializedName("shamsiDate")
    private String shamsiDate;

    @SerializedName("time")
    private String time;

    /**
     * Id fields are int: a missing key gives 0, and a number outside the int range or with a
     * fraction makes Gson fail the whole parse.
     */
    @SerializedName("transactionTypeId")
    private int transactionTypeId;

    @SerializedName("transactionTypeName")
    private String transactionTypeName;

    @SerializedName("orderId")
    private int orderId;

    @SerializedName("cartItemId")
    private int cartItemId;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("productName")
    private String productName;

    @SerializedName("sazmanGroupId")
    private int sazmanGroupId;

    @SerializedName("sazmanGroupName")
    private String sazmanGroupName;

    @SerializedName("sazmanId")
    private int sazmanId;

    @SerializedName("sazmanName")
    private String sazmanName;

    @SerializedName("productId")
    private int productId;

    /**
     * dargahReferenceId is a string while bankReferenceId is an int, so only the latter is bound
     * by the int range.
     */
    @SerializedName("dargahReferenceId")
    private String dargahReferenceId;

    @SerializedName("dargahStatus")
    private int dargahStatus;

    @SerializedName("bankReferenceId")
    private int bankReferenceId;

    @SerializedName("bankName")
    private String bankName;

    /**
     * paymentFinished and online default to false when absent.
     */
    @SerializedName("paymentFinished")
    private boolean paymentFinished;

    @SerializedName("online")
    private boolean online;

    @SerializedName("transactionCmnt")
    private String transactionCmnt;

    /**
     * The four return strings are passed through unchanged, and nothing in this class reads them.
     */
    @SerializedName("returnAreaName")
    private String returnAreaName;

    @SerializedName("returnControllerName")
    private String returnControllerName;

    @SerializedName("returnSuccessActionName")
    private String returnSuccessActionName;

    @SerializedName("returnFailActionName")
    private String returnFailActionName;

    /**
     * Getters only return the parsed values and never convert or default them.
     */
    public int getTransactionId() {
        return transactionId;
    }

    public int getPersonId() {
        return personId;
    }

    public String getPersonFullName() {
        return personFullName;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isBedOrBes() {
        return bedOrBes;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getShamsiDate() {
        return shamsiDate;
    }

    public String getTime() {
        return time;
    }

    public int getTransactionTypeId() {
        return transactionTypeId;
    }

    public String getTransactionTypeName() {
        return transactionTypeName;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getProductName() {
        return productName;
    }

    public int getSazmanGroupId() {
        return sazmanGroupId;
    }

    public String getSazmanGroupName() {
        return sazmanGroupName;
    }

    public int getSazmanId() {
        return sazmanId;
    }

    public String getSazmanName() {
        return sazmanName;
    }

    public int getProductId() {
        return productId;
    }

    public String getDargahReferenceId() {
        return dargahReferenceId;
    }

    public int getDargahStatus() {
        return dargahStatus;
    }

    public int getBankReferenceId() {
        return bankReferenceId;
    }

    public String getBankName() {
        return bankName;
    }

    public boolean isPaymentFinished() {
        return paymentFinished;
    }

    public boolean isOnline() {
        return online;
    }

    public String getTransactionCmnt() {
        return transactionCmnt;
    }

    public String getReturnAreaName() {
        return returnAreaName;
    }

    public String getReturnControllerName() {
        return returnControllerName;
    }

    public String getReturnSuccessActionName() {
        return returnSuccessActionName;
    }

    public String getReturnFailActionName() {
        return returnFailActionName;
    }
}
