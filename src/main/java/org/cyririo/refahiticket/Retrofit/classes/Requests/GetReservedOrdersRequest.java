/*
 * Immutable set of filter, sort and paging values for reserved orders, fixed in the constructor
 * with no setters.
 */
package org.cyririo.refahiticket.Retrofit.classes.Requests;

/**
 * Without SerializedName, a Gson-style serializer takes the keys from these field names, so
 * renaming a field changes the request.
 */
public class GetReservedOrdersRequest {
    private String fromDate;
    private String toDate;
    private String filterSazmanId;
    private String sortDirection;
    private String sortField;
    /**
     * page and pageSize are int, so they can never be null and are always sent.
     */
    private int page;
    private int pageSize;

    public GetReservedOrdersRequest(String fromDate, String toDate, String filterSazmanId,
                                    String sortDirection, String sortField, int page, int pageSize) {
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.filterSazmanId = filterSazmanId;
        this.sortDirection = sortDirection;
        this.sortField = sortField;
        this.page = page;
        this.pageSize = pageSize;
    }

    public String getFromDate() { return fromDate; }
    public String getToDate() { return toDate; }
    public String getFilterSazmanId() { return filterSazmanId; }
    public String getSortDirection() { return sortDirection; }
    public String getSortField() { return sortField; }
    public int getPage() { return page; }
    public int getPageSize() { return pageSize; }
}
