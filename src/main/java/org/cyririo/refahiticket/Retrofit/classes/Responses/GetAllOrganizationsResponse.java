/*
 * Gson model of one organization entry with its ostan fields, contact numbers, comment and picture
 * path. Keys come from the SerializedName strings.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

public class GetAllOrganizationsResponse {

    /**
     * int and boolean fields stay 0 or false when a key is missing from the JSON, which cannot be
     * told apart from a real 0 or false.
     */
    @SerializedName("sazmanId")
    private int sazmanId;

    @SerializedName("sazmanName")
    private String sazmanName;

    @SerializedName("ostanId")
    private int ostanId;

    @SerializedName("ostanName")
    private String ostanName;

    @SerializedName("isStaticPassword")
    private boolean isStaticPassword;

    @SerializedName("relation")
    private String relation;

    @SerializedName("phone")
    private String phone;

    @SerializedName("mobile")
    private String mobile;

    @SerializedName("sazmanCmnt")
    private String sazmanCmnt;

    @SerializedName("sazmanPic")
    private String sazmanPic;


    public int getSazmanId() {
        return sazmanId;
    }

    public String getSazmanName() {
        return sazmanName;
    }

    public int getOstanId() {
        return ostanId;
    }

    public String getOstanName() {
        return ostanName;
    }

    public boolean isStaticPassword() {
        return isStaticPassword;
    }

    public String getRelation() {
        return relation;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSazmanCmnt() {
        return sazmanCmnt;
    }

    public String getSazmanPic() {
        return sazmanPic;
    }

    /**
     * setId and setName are the only setters; they write sazmanId and sazmanName, so an entry can
     * be built or changed without JSON.
     */
    public void setId(int id) {
        this.sazmanId = id;
    }

    public void setName(String name) {
        this.sazmanName = name;
    }

}
