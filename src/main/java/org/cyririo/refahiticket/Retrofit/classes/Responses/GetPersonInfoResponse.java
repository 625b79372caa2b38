/*
 * Holds a person's profile as parsed from JSON by Gson, with the fields bound by @SerializedName
 * and returned by getters. Most getters return the stored value as is. getPic alone builds a
 * value: it turns the stored picture path into an absolute address on Master.API_HOST_NAME.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

import org.cyririo.refahiticket.Master;

public class GetPersonInfoResponse {

    @SerializedName("personId")
    private int personId;

    @SerializedName("sazmanGroupId")
    private int sazmanGroupId;

    @SerializedName("sazmanGroupName")
    private String sazmanGroupName;

    @SerializedName("sazmanId")
    private int sazmanId;

    @SerializedName("sazmanName")
    private String sazmanName;

    @SerializedName("name")
    private String name;

    @SerializedName("family")
    private String family;

    @SerializedName("personelCode")
    private String personelCode;

    @SerializedName("nationalCode")
    private String nationalCode;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("email")
    private String email;

    @SerializedName("staticPassword")
    private String staticPassword;

    @SerializedName("ostanId")
    private int ostanId;

    @SerializedName("ostanName")
    private String ostanName;

    @SerializedName("cityId")
    private int cityId;

    @SerializedName("cityName")
    private String cityName;

    /**
     * Boxed Integer fields here and below stay null when the key is missing or null, so unboxing
     * them needs a null check.
     */
    @SerializedName("areaId")
    private Integer areaId;

    @SerializedName("areaName")
    private String areaName;

    @SerializedName("cmnt")
    private String cmnt;

    @SerializedName("codePosti")
    private String codePosti;

    @SerializedName("address")
    private String address;

    /**
     * Boxed Boolean: an absent or null key leaves it null, and isActive() then returns null, so
     * using it directly in an if unboxes it and throws NullPointerException.
     */
    @SerializedName("active")
    private Boolean active;

    /**
     * Plain int, so a missing value reads as 0 and a fractional one fails the parse.
     */
    @SerializedName("walletPrice")
    private int walletPrice;

    @SerializedName("numberFamily")
    private Integer numberFamily;

    @SerializedName("moarefId")
    private Integer moarefId;

    @SerializedName("birthDate")
    private String birthDate;

    @SerializedName("shamsiBirthDate")
    private String shamsiBirthDate;

    /**
     * Holds the picture path as sent; getPic turns it into a full URL, and this field itself is
     * never changed.
     */
    @SerializedName("pic")
    private String pic;

    @SerializedName("picFile")
    private String picFile;

    public int getPersonId() {
        return personId;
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

    public String getName() {
        return name;
    }

    public String getFamily() {
        return family;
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

    public String getEmail() {
        return email;
    }

    public String getStaticPassword() {
        return staticPassword;
    }

    public int getOstanId() {
        return ostanId;
    }

    public String getOstanName() {
        return ostanName;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getCmnt() {
        return cmnt;
    }

    public String getCodePosti() {
        return codePosti;
    }

    public String getAddress() {
        return address;
    }

    public Boolean isActive() {
        return active;
    }

    public int getWalletPrice() {
        return walletPrice;
    }

    public Integer getNumberFamily() {
        return numberFamily;
    }

    public Integer getMoarefId() {
        return moarefId;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getShamsiBirthDate() {
        return shamsiBirthDate;
    }

    /**
     * Trace: pic "~/img/p.jpg" loses "~/" to give "img/p.jpg", and "/img/p.jpg" loses "/"; both
     * end as the host followed by "/img/p.jpg". A null or empty pic returns null rather than the
     * bare host.
     */
    public String getPic() {
        if (pic == null || pic.isEmpty()) {
            return null;
        }

        // The field keeps the server's path, so every call gives the same URL. At most one of
        // each prefix is removed.
        String path = pic.replaceFirst("^~/", "");
        path = path.replaceFirst("^/", "");
        return Master.API_HOST_NAME + "/" + path;
    }

    /**
     * Returned as stored, unlike getPic; no host is added.
     */
    public String getPicFile() {
        return picFile;
    }
}
