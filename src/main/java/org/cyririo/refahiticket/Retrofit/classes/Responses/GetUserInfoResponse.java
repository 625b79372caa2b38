/*
 * Models a user's profile as Gson reads it: identity and contact strings, three role flags
 * (sazman, shop and personel), and an id and name pair for each of those roles. The getters come
 * before the fields, which does not affect Gson's mapping.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResponse {

    // --- Getters ---
    public int getUserId() { return userId; }
    public String getName() { return name; }
    public String getPhoneNumber() { return phoneNumber; }
    public String getEmail() { return email; }
    public String getUserName() { return userName; }
    public int getShopId() { return shopId; }
    public String getShopName() { return shopName; }
    public int getSazmanId() { return sazmanId; }
    public String getSazmanName() { return sazmanName; }
    public int getPersonId() { return personId; }
    public String getPersonName() { return personName; }
    public boolean isSazman() { return sazman; }
    public boolean isShop() { return shop; }
    public boolean isPersonel() { return personel; }




    @SerializedName("userId")
    private int userId;

    @SerializedName("name")
    private String name;

    @SerializedName("phoneNumber")
    private String phoneNumber;

    @SerializedName("email")
    private String email;

    @SerializedName("userName")
    private String userName;

    /**
     * The three flags are independent booleans. Nothing here forces exactly one of them to be
     * true, and each defaults to false when absent.
     */
    @SerializedName("sazman")
    private boolean sazman;

    @SerializedName("shop")
    private boolean shop;

    @SerializedName("personel")
    private boolean personel;

    /**
     * Role ids default to 0 and names to null when their keys are missing, so an id of 0 cannot be
     * told apart from an absent one.
     */
    @SerializedName("shopId")
    private int shopId;

    @SerializedName("shopName")
    private String shopName;

    @SerializedName("sazmanId")
    private int sazmanId;

    @SerializedName("sazmanName")
    private String sazmanName;

    @SerializedName("personId")
    private int personId;

    @SerializedName("personName")
    private String personName;

}
