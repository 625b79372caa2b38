/*
 * Holds one pre-order item parsed from JSON by Gson: the person, shop, product and cart it belongs
 * to, the order date and its prices. The fields are bound by @SerializedName and returned
 * unchanged by the getters. It has no order id, sums or payment fields, and every id it carries is
 * a plain int.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetPreOrderDetailsResponse {

    @SerializedName("personId")
    private int personId;

    @SerializedName("personFullName")
    private String personFullName;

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

    /**
     * Plain int, so a missing cartId reads back as 0.
     */
    @SerializedName("cartId")
    private int cartId;

    @SerializedName("genderTypeId")
    private int genderTypeId;

    @SerializedName("genderTypeName")
    private String genderTypeName;

    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("orderShamsiDate")
    private String orderShamsiDate;

    /**
     * productPrice is long and accepts only whole numbers, while myPrice, productOffPrice and
     * offPrecent below are double and keep fractions. A productPrice of 1200.5 fails the parse,
     * but 1200.0 reads as 1200.
     */
    @SerializedName("productPrice")
    private long productPrice;

    @SerializedName("myPrice")
    private double myPrice;

    @SerializedName("productOffPrice")
    private double productOffPrice;

    @SerializedName("offPrecent")
    private double offPrecent;

    @SerializedName("orderNumber")
    private int orderNumber;

    /**
     * Only the state id is carried, with no name alongside it, and it defaults to 0 when absent.
     */
    @SerializedName("orderStateId")
    private int orderStateId;

    /**
     * The getters return the fields as stored; the String ones return null for absent keys.
     */
    public int getPersonId() {
        return personId;
    }

    public String getPersonFullName() {
        return personFullName;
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

    public int getCartId() {
        return cartId;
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

    public double getMyPrice() {
        return myPrice;
    }

    public double getProductOffPrice() {
        return productOffPrice;
    }

    public double getOffPrecent() {
        return offPrecent;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getOrderStateId() {
        return orderStateId;
    }
}
