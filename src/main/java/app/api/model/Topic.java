/*
 * Holds one topic parsed from JSON; the fields reuse article names but read from the keys topic_id
 * and topic_name.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Used to get the list result
 */
public class Topic {


    public Topic(String article_id,
                        String title, String description, String extra1, String extra2) {


        this.article_id = article_id;
        this.title = title;
        this.description = description;

    }

    public String getArticle_id() {
        return article_id;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }



    /**
     * Filled from topic_id, so getArticle_id() returns the topic's id.
     */
    @SerializedName("topic_id")
    public String article_id;

    /**
     * Filled from topic_name and returned by getTitle().
     */
    @SerializedName("topic_name")
    public String title;

    @SerializedName("description")
    public String description;

}
