/*
 * Wraps the rank reply: a status flag, a message, and one UserRank object under results.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class RankResponse {

    public RankResponse(Boolean status,
                         String message, UserRank results) {

        this.status = status;
        this.message = message;
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    public UserRank getResults() {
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
     * A single object, not a list; null when the reply has no results key, so check it before
     * calling its getters.
     */
    @SerializedName("results")
    public UserRank results =null;

}
