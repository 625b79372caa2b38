/*
 * Carries one order's details as read from a JSON object by Gson: each private field is bound to
 * the JSON key named in its @SerializedName, and each getter hands its value back unchanged. There
 * are no setters or constructor, so Gson fills the fields by reflection. Nothing here computes,
 * checks or links the values; the person, shop, product, date and money fields simply sit side by
 * side.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetOrderDetailsResponse {

    /**
     * Primitive int: when the key is missing or its value is JSON null, Gson leaves the field at
     * 0, so an id of 0 can't be told apart from no id. A fractional or out-of-int-range number
     * makes Gson throw JsonSyntaxException for the whole object.
     */
    @SerializedName("orderId")
    private int orderId;

    @SerializedName("personId")
    private int personId;

    @SerializedName("personFullName")
    private String personFullName;

    @SerializedName("personelCode")
    private String personelCode;

    @SerializedName("ostanName")
    private String ostanName;

    @SerializedName("sazmanGroupId")
    private int sazmanGroupId;

    @SerializedName("sazmanGroupName")
    private String sazmanGroupName;

    @SerializedName("sazmanId")
    private int sazmanId;

    @SerializedName("sazmanName")
    private String sazmanName;

    @SerializedName("senfId")
    private int senfId;

    @SerializedName("senfName")
    private String senfName;

    @SerializedName("shopId")
    private int shopId;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("shopAddress")
    private String shopAddress;

    @SerializedName("productId")
    private int productId;

    @SerializedName("productName")
    private String productName;

    @SerializedName("productCmnt")
    private String productCmnt;

    @SerializedName("genderTypeId")
    private int genderTypeId;

    @SerializedName("genderTypeName")
    private String genderTypeName;

    /**
     * Both dates are kept as the server's strings; no parsing or format check happens here, so
     * callers get whatever text was sent.
     */
    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("orderShamsiDate")
    private String orderShamsiDate;

    /**
     * The money fields from here down are long, so totals above the int range still parse. A value
     * with a fraction, such as 1500.5, still fails with JsonSyntaxException because Gson's long
     * reading accepts only whole numbers, while 1500.0 reads as 1500.
     */
    @SerializedName("productPrice")
    private long productPrice;

    @SerializedName("myPrice")
    private long myPrice;

    @SerializedName("productOffPrice")
    private long productOffPrice;

    @SerializedName("orderNumber")
    private int orderNumber;

    @SerializedName("sumPrice")
    private long sumPrice;

    @SerializedName("walletPrice")
    private long walletPrice;

    @SerializedName("offPrice")
    private long offPrice;

    @SerializedName("vamPrice")
    private long vamPrice;

    @SerializedName("offUse")
    private long offUse;

    @SerializedName("remainPrice")
    private long remainPrice;

    /**
     * Unlike the boxed offCodeId in the order info response, this is a plain int, so a response
     * without a code reads back as 0.
     */
    @SerializedName("offCodeId")
    private int offCodeId;

    @SerializedName("offCodeUse")
    private long offCodeUse;

    /**
     * The getters return the fields as stored, with no copying or defaulting beyond what Gson
     * left; the String getters return null when the key was absent.
     */
    public int getOrderId() {
        return orderId;
    }

    public int getPersonId() {
        return personId;
    }

    public String getPersonFullName() {
        return personFullName;
    }

    public String getPersonelCode() {
        return personelCode;
    }

    public String getOstanName() {
        return ostanName;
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

    public int getSenfId() {
        return senfId;
    }

    public String getSenfName() {
        return senfName;
    }

    public int getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductCmnt() {
        return productCmnt;
    }

    public int getGenderTypeId() {
        return genderTypeId;
    }

    public String getGenderTypeName() {
        return genderTypeName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderShamsiDate() {
        return orderShamsiDate;
    }

    public long getProductPrice() {
        return productPrice;
    }

    public long getMyPrice() {
        return myPrice;
    }

    public long getProductOffPrice() {
        return productOffPrice;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public long getSumPrice() {
        return sumPrice;
    }

    public long getWalletPrice() {
        return walletPrice;
    }

    public long getOffPrice() {
        return offPrice;
    }

    public long getVamPrice() {
        return vamPrice;
    }

    public long getOffUse() {
        return offUse;
    }

    public long getRemainPrice() {
        return remainPrice;
    }

    public int getOffCodeId() {
        return offCodeId;
    }

    public long getOffCodeUse() {
        return offCodeUse;
    }
}
