/*
 * Wraps a reply whose results list has no fixed element type, alongside the status flag and the
 * message.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnspecifiedListResponse {

    public UnspecifiedListResponse(Boolean status,
                                String message,List<?> results) {
        this.status = status;
        this.message = message;
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    public List<?> getResults() {
        return results;
    }

    public Boolean getStatus() {
        return status;
    }

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    /**
     * Declared as List<?>, so Gson has no element type and builds each element from the JSON
     * alone, as maps, strings or numbers; check each element's type before casting.
     */
    @SerializedName("results")
    public List<?> results = null;

}
