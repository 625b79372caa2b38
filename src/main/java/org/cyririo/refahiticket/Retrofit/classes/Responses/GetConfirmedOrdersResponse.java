/*
 * Gson model of one confirmed order row, flattened. It gives the order dates, the person, sazman
 * group, senf, shop and product, then the price, discount and payment amounts, the order state and
 * acceptCode. No setters or constructor exist, so only Gson fills the fields. Each JSON key is the
 * SerializedName string, so a Java field may be renamed but the string may not.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetConfirmedOrdersResponse {

    @SerializedName("orderId")
    private int orderId;

    /**
     * Each date comes twice, as a plain date and a matching ShamsiDate string, all kept as raw
     * text that nothing here parses.
     */
    @SerializedName("insertDate")
    private String insertDate;

    @SerializedName("insertShamsiDate")
    private String insertShamsiDate;

    @SerializedName("orderDate")
    private String orderDate;

    @SerializedName("orderShamsiDate")
    private String orderShamsiDate;

    @SerializedName("personId")
    private int personId;

    @SerializedName("personFullName")
    private String personFullName;

    /**
     * personelCode, nationalCode and mobile are kept as text, so any leading zeros sent as strings
     * are kept.
     */
    @SerializedName("personelCode")
    private String personelCode;

    @SerializedName("nationalCode")
    private String nationalCode;

    @SerializedName("mobile")
    private String mobile;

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

    @SerializedName("cartId")
    private int cartId;

    @SerializedName("genderTypeId")
    private int genderTypeId;

    @SerializedName("genderTypeName")
    private String genderTypeName;

    /**
     * Price fields are double, so fractional amounts parse but binary rounding applies, and a
     * missing key gives 0.0.
     */
    @SerializedName("productPrice")
    private double productPrice;

    /**
     * sumProductPrice and sumMyPrice are strings although their neighbours are double. Gson also
     * reads a JSON number into a String field as its text.
     */
    @SerializedName("sumProductPrice")
    private String sumProductPrice;

    @SerializedName("sumProductOffPrice")
    private double sumProductOffPrice;

    @SerializedName("myPrice")
    private double myPrice;

    @SerializedName("sumMyPrice")
    private String sumMyPrice;

    @SerializedName("productOffPrice")
    private double productOffPrice;

    @SerializedName("orderNumber")
    private int orderNumber;

    @SerializedName("sumPrice")
    private double sumPrice;

    /**
     * offPrecent keeps the spelling of the JSON key, and changing the annotation string would stop
     * the field from being filled.
     */
    @SerializedName("offPrecent")
    private double offPrecent;

    @SerializedName("offUse")
    private double offUse;

    @SerializedName("vamPrice")
    private double vamPrice;

    @SerializedName("walletPrice")
    private double walletPrice;

    @SerializedName("offPrice")
    private double offPrice;

    @SerializedName("remainPrice")
    private double remainPrice;

    /**
     * orderStateId and orderStateName both come from the server, and nothing here maps one to the
     * other.
     */
    @SerializedName("orderStateId")
    private int orderStateId;

    @SerializedName("orderStateName")
    private String orderStateName;

    /**
     * acceptCode and orderNumber are int: a fractional or out-of-range value fails the parse, and
     * a missing one reads as 0, the same as a real 0.
     */
    @SerializedName("acceptCode")
    private int acceptCode;

    @SerializedName("shopUserFullName")
    private String shopUserFullName;

    /**
     * payInShop and notPayInShop are strings, not booleans or numbers, and are returned as sent.
     */
    @SerializedName("payInShop")
    private String payInShop;

    @SerializedName("notPayInShop")
    private String notPayInShop;

    /**
     * offCodeId is 0 when absent, so a missing code and an id of 0 look the same.
     */
    @SerializedName("offCodeId")
    private int offCodeId;

    @SerializedName("offCodeUse")
    private double offCodeUse;

    /**
     * Getters return fields unchanged, with no rounding or null defaults.
     */
    public int getOrderId() {
        return orderId;
    }

    public String getInsertDate() {
        return insertDate;
    }

    public String getInsertShamsiDate() {
        return insertShamsiDate;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getOrderShamsiDate() {
        return orderShamsiDate;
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

    public String getNationalCode() {
        return nationalCode;
    }

    public String getMobile() {
        return mobile;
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

    public double getProductPrice() {
        return productPrice;
    }

    public String getSumProductPrice() {
        return sumProductPrice;
    }

    public double getSumProductOffPrice() {
        return sumProductOffPrice;
    }

    public double getMyPrice() {
        return myPrice;
    }

    public String getSumMyPrice() {
        return sumMyPrice;
    }

    public double getProductOffPrice() {
        return productOffPrice;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public double getSumPrice() {
        return sumPrice;
    }

    public double getOffPrecent() {
        return offPrecent;
    }

    public double getOffUse() {
        return offUse;
    }

    public double getVamPrice() {
        return vamPrice;
    }

    public double getWalletPrice() {
        return walletPrice;
    }

    public double getOffPrice() {
        return offPrice;
    }

    public double getRemainPrice() {
        return remainPrice;
    }

    public int getOrderStateId() {
        return orderStateId;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public int getAcceptCode() {
        return acceptCode;
    }

    public String getShopUserFullName() {
        return shopUserFullName;
    }

    public String getPayInShop() {
        return payInShop;
    }

    public String getNotPayInShop() {
        return notPayInShop;
    }

    public int getOffCodeId() {
        return offCodeId;
    }

    /**
     * As with the other double getters, 0.0 here may mean zero or a missing key.
     */
    public double getOffCodeUse() {
        return offCodeUse;
    }
}
