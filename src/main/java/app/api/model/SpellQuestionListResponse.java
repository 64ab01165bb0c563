/*
 * Wraps a reply carrying SpellQuestion items: a Boolean status, a message, and the question list
 * under results.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpellQuestionListResponse {

    public SpellQuestionListResponse(Boolean status,
                                    String message,List<SpellQuestion> results) {
        this.status = status;
        this.message = message;
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    public List<SpellQuestion> getResults() {
        return results;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * Null when the reply has no status key, so code that unboxes it to a boolean needs a null
     * check first.
     */
    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("results")
    public List<SpellQuestion > results = null;

}
