/*
 * Request body for a paged query of confirmed orders by date range and sazmanId. Each
 * SerializedName fixes the JSON key, so a Java field can be renamed but its annotation string
 * cannot.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

import com.google.gson.annotations.SerializedName;

public class GetConfirmedOrdersRequest {
    @SerializedName("dateFrom")
    private String dateFrom;
    @SerializedName("dateTo")
    private String dateTo;
    @SerializedName("sazmanId")
    private String sazmanId;
    /**
     * Boxed Integer allows null, and with Gson's defaults a null field is left out of the JSON
     * rather than sent as null.
     */
    @SerializedName("pageNumber")
    private Integer pageNumber;
    @SerializedName("pageSize")
    private Integer pageSize;
    public GetConfirmedOrdersRequest(String dateFrom, String dateTo, String sazmanId, Integer pageNumber, Integer pageSize) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.sazmanId = sazmanId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public String getDateFrom() { return dateFrom; }
    public String getDateTo() { return dateTo; }
    public String getSazmanId() { return sazmanId; }
    public Integer getPageNumber() { return pageNumber; }
    public Integer getPageSize() { return pageSize; }

    /**
     * A caller can change pageNumber on the same object to ask for another page.
     */
    public void setDateFrom(String dateFrom) { this.dateFrom = dateFrom; }
    public void setDateTo(String dateTo) { this.dateTo = dateTo; }
    public void setSazmanId(String sazmanId) { this.sazmanId = sazmanId; }
    public void setPageNumber(Integer pageNumber) { this.pageNumber = pageNumber; }
    public void setPageSize(Integer pageSize) { this.pageSize = pageSize; }
}
