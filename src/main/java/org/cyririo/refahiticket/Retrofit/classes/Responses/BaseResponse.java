package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.annotations.SerializedName;

/**
 * The plain answer of the calls that only report an outcome.
 */
public class BaseResponse {
    @SerializedName("status")
    private boolean status;

    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    public boolean isStatus() {
        return status;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
