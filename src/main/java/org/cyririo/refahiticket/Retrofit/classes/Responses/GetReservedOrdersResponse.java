/*
 * Holds one order record parsed from JSON by Gson, with most of the same person, shop, product,
 * price, state and payment keys as the order info response. Here, though, the amounts are held as
 * double and two sums as String. Every field is set only by Gson: all but orderRadif through
 * @SerializedName, and orderRadif by its own field name. The getters return each value unchanged.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetReservedOrdersResponse {

    @SerializedName("orderId")
    private int orderId;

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

    /**
     * cartId and offCodeId here are plain int, unlike the boxed ones in the order info response,
     * so an absent value reads as 0 rather than null.
     */
    @SerializedName("cartId")
    private int cartId;

    @SerializedName("genderTypeId")
    private int genderTypeId;

    @SerializedName("genderTypeName")
    private String genderTypeName;

    /**
     * Prices and amounts are double, so both whole and fractional JSON numbers parse; 150000 reads
     * as 150000.0.
     */
    @SerializedName("productPrice")
    private double productPrice;

    /**
     * Held as a String: Gson's string reading takes either a quoted value or a bare number, so
     * 150000 arrives as the text "150000". Callers must parse it before doing arithmetic.
     */
    @SerializedName("sumProductPrice")
    private String sumProductPrice;

    @SerializedName("sumProductOffPrice")
    private double sumProductOffPrice;

    @SerializedName("myPrice")
    private double myPrice;

    /**
     * Handled the same way as sumProductPrice, so sumMyPrice also needs parsing before it can be
     * used as a number.
     */
    @SerializedName("sumMyPrice")
    private String sumMyPrice;

    @SerializedName("productOffPrice")
    private double productOffPrice;

    @SerializedName("orderNumber")
    private int orderNumber;

    @SerializedName("sumPrice")
    private double sumPrice;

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
     * The state id and name arrive separately and are not checked against each other here.
     */
    @SerializedName("orderStateId")
    private int orderStateId;

    @SerializedName("orderStateName")
    private String orderStateName;

    /**
     * Plain int, so a missing acceptCode reads as 0.
     */
    @SerializedName("acceptCode")
    private int acceptCode;

    @SerializedName("shopUserFullName")
    private String shopUserFullName;

    @SerializedName("payInShop")
    private double payInShop;

    @SerializedName("notPayInShop")
    private double notPayInShop;

    @SerializedName("offCodeId")
    private int offCodeId;

    @SerializedName("offCodeUse")
    private double offCodeUse;

    private int orderRadif;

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

    /**
     * Returns the text as received, which is null when the key was absent.
     */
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

    public double getPayInShop() {
        return payInShop;
    }

    public double getNotPayInShop() {
        return notPayInShop;
    }

    public int getOffCodeId() {
        return offCodeId;
    }

    public double getOffCodeUse() {
        return offCodeUse;
    }

    /**
     * Returns the parsed orderRadif, or 0 if the JSON lacked it.
     */
    public int getOrderRadif() {
        return orderRadif;
    }
}
