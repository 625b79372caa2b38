/*
 * Holds a single order record parsed from JSON by Gson, bound field by field through
 * @SerializedName and read back through plain getters. Compared with the order details response,
 * it adds insert dates, contact fields, order state, shop-payment split values and a second
 * person's id and name. Its numeric types set what Gson will accept: prices are int, offPrecent is
 * double, and a few ids are boxed Integer so that their absence stays visible as null.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetOrderInfoResponse {

    @SerializedName("orderId")
    private int orderId;

    /**
     * The insert and order dates each come in both forms as strings and are returned as sent;
     * nothing here compares or converts them.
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
     * Boxed Integer, so a missing or null cartId stays null; code that unboxes getCartId() into an
     * int throws NullPointerException in that case.
     */
    @SerializedName("cartId")
    private Integer cartId;

    @SerializedName("genderTypeId")
    private int genderTypeId;

    @SerializedName("genderTypeName")
    private String genderTypeName;

    /**
     * Prices and sums here are int, not long: a value over 2147483647 or one with a fraction, like
     * 99.5, makes Gson fail the whole parse with JsonSyntaxException instead of truncating it.
     */
    @SerializedName("productPrice")
    private int productPrice;

    @SerializedName("sumProductPrice")
    private int sumProductPrice;

    @SerializedName("sumProductOffPrice")
    private int sumProductOffPrice;

    @SerializedName("myPrice")
    private int myPrice;

    @SerializedName("sumMyPrice")
    private int sumMyPrice;

    @SerializedName("productOffPrice")
    private int productOffPrice;

    @SerializedName("orderNumber")
    private int orderNumber;

    @SerializedName("sumPrice")
    private int sumPrice;

    /**
     * The only fractional field in this class: a value like 12.5 keeps its fraction, and a whole
     * number such as 10 reads as 10.0.
     */
    @SerializedName("offPrecent")
    private double offPrecent;

    @SerializedName("offUse")
    private int offUse;

    @SerializedName("vamPrice")
    private int vamPrice;

    @SerializedName("walletPrice")
    private int walletPrice;

    @SerializedName("offPrice")
    private int offPrice;

    @SerializedName("remainPrice")
    private int remainPrice;

    /**
     * The state is given both as an id and as display text; nothing here keeps the two in step, so
     * each is exactly what the server sent.
     */
    @SerializedName("orderStateId")
    private int orderStateId;

    @SerializedName("orderStateName")
    private String orderStateName;

    /**
     * Plain int, so a missing or null code reads as 0, as does orderStateId above.
     */
    @SerializedName("acceptCode")
    private int acceptCode;

    @SerializedName("shopUserFullName")
    private String shopUserFullName;

    /**
     * Both are int and default to 0 when absent; nothing here checks that they add up to any other
     * amount.
     */
    @SerializedName("payInShop")
    private int payInShop;

    @SerializedName("notPayInShop")
    private int notPayInShop;

    /**
     * These three Integer fields stay null when the server omits them or sends null, which lets
     * callers tell no value apart from 0.
     */
    @SerializedName("offCodeId")
    private Integer offCodeId;

    @SerializedName("offCodeUse")
    private Integer offCodeUse;

    @SerializedName("subPersonId")
    private Integer subPersonId;

    /**
     * This field can be null even when subPersonId is set, since the two keys are read
     * independently.
     */
    @SerializedName("subPersonFullName")
    private String subPersonFullName;


    /**
     * Each getter returns its field as stored; the Integer getters can return null.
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

    public Integer getCartId() {
        return cartId;
    }

    public int getGenderTypeId() {
        return genderTypeId;
    }

    public String getGenderTypeName() {
        return genderTypeName;
    }

    public int getProductPrice() {
        return productPrice;
    }

    public int getSumProductPrice() {
        return sumProductPrice;
    }

    public int getSumProductOffPrice() {
        return sumProductOffPrice;
    }

    public int getMyPrice() {
        return myPrice;
    }

    public int getSumMyPrice() {
        return sumMyPrice;
    }

    public int getProductOffPrice() {
        return productOffPrice;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    public int getSumPrice() {
        return sumPrice;
    }

    public double getOffPrecent() {
        return offPrecent;
    }

    public int getOffUse() {
        return offUse;
    }

    public int getVamPrice() {
        return vamPrice;
    }

    public int getWalletPrice() {
        return walletPrice;
    }

    public int getOffPrice() {
        return offPrice;
    }

    public int getRemainPrice() {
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

    public int getPayInShop() {
        return payInShop;
    }

    public int getNotPayInShop() {
        return notPayInShop;
    }

    public Integer getOffCodeId() {
        return offCodeId;
    }

    public Integer getOffCodeUse() {
        return offCodeUse;
    }

    public Integer getSubPersonId() {
        return subPersonId;
    }

    public String getSubPersonFullName() {
        return subPersonFullName;
    }
}
