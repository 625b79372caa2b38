/*
 * Gson model of a ticket check: a full name, an order, and a picture path that getPic turns into a
 * full address on the API host.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

import org.cyririo.refahiticket.Master;

public class CheckTicketResponse {
    @SerializedName("fullName")
    private String fullName;

    @SerializedName("pic")
    private String pic;

    @SerializedName("order")
    private GetOrderInfoResponse order;

    public GetOrderInfoResponse getOrder() {
        return order;
    }
    public String getFullName() {
        return fullName;
    }

    public String getPic() {
        if (pic == null || pic.isEmpty()) return null;

        // ~/images/a.jpg becomes images/a.jpg and /a.jpg becomes a.jpg, so the result has one
        // slash after Master.API_HOST_NAME.
        pic = pic.replaceFirst("^~/", "");

        // The stripped path is written back to the field, and a second call finds nothing left to
        // strip and returns the same address.
        pic = pic.replaceFirst("^/", "");

        return Master.API_HOST_NAME + "/" + pic;
    }

}
