/*
 * Holds one article record read from JSON: Gson fills each public field from the key named in its
 * @SerializedName, and the getters return the fields unchanged. Every value is a String, including
 * the id and the completion status, so callers parse or compare text.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Article detail
 */
public class Article {


    public Article(String article_id,
            String title, String description,String image_name,String complete_status) {


        this.article_id = article_id;
        this.title = title;
        this.description= description;
        this.image_name=image_name;
        this.status=complete_status;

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

    public String getComplete_status() { return status; }

    public String getImage_name() { return image_name; }

    @SerializedName("article_id")
    public String article_id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("image_name")
    public String image_name;

    /**
     * Read from the key article_completion_status, which differs from the field name, and returned
     * by getComplete_status().
     */
    @SerializedName("article_completion_status")
    public String status;


}
