/*
 * Wraps a list reply from the server: a Boolean success flag, a message, and the parsed Article
 * list under the key results.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleListResponse {
    public ArticleListResponse(Boolean status,
                                String message,List<Article> results) {
        this.status = status;
        this.message = message;
        this.results = results;
    }

    public String getMessage() {
        return message;
    }

    public List<Article> getResults() {
        return results;
    }

    public Boolean getStatus() {
        return status;
    }

    /**
     * A Boolean object rather than boolean, so it stays null when the key is missing; unbox it
     * with care.
     */
    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("results")
    public List<Article> results = null;

}
