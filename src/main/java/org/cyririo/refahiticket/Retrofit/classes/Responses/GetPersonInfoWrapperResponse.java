/*
 * Wraps a person lookup whose data object takes one of two shapes, chosen by the subPerson flag.
 * The raw JSON is kept and parsed on demand into either GetPersonInfoResponse or
 * GetSubPersonInfoResponse, so at most one of the two getters returns non-null for a given
 * instance.
 */
package org.cyririo.refahiticket.Retrofit.classes.Responses;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;

public class GetPersonInfoWrapperResponse {

    private static final Gson GSON = new Gson();

    @SerializedName("subPerson")
    private boolean subPerson;

    /**
     * Kept as a raw tree so the shape can be chosen once the flag is known; each getter call
     * parses it again and returns a fresh object.
     */
    @SerializedName("data")
    private JsonElement data;

    public boolean isSubPerson() {
        return subPerson;
    }

    /**
     * A missing subPerson key leaves the flag false, so this branch is taken; malformed data
     * returns null instead of throwing.
     */
    public GetPersonInfoResponse getData() {
        if (data == null || subPerson) {
            return null;
        }

        try {
            return GSON.fromJson(data, GetPersonInfoResponse.class);
        } catch (JsonSyntaxException exception) {
            return null;
        }
    }

    public GetSubPersonInfoResponse getSubPersonData() {
        if (data == null || !subPerson) {
            return null;
        }

        try {
            return GSON.fromJson(data, GetSubPersonInfoResponse.class);
        } catch (JsonSyntaxException exception) {
            return null;
        }
    }
}
