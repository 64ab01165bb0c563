/*
 * Holds one user's ranking data from the results of RankResponse: points, lesson count, rank, a
 * total read from total_user, and the highest lesson, all as Strings.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class UserRank {

    public UserRank(String user_id,
                String total_points, String total_lessons, String rank,String total_rank,String highest_lesson) {


        this.user_id = user_id;
        this.total_points=total_points;
        this.total_lessons=total_lessons;
        this.rank=rank;
        this.total_rank=total_rank;
        this.highest_lesson=highest_lesson;

    }

    public String getHighest_lesson() {
        return highest_lesson;
    }

    public String getRank() {
        return rank;
    }

    public String getTotal_lessons() {
        return total_lessons;
    }

    public String getTotal_points() {
        return total_points;
    }

    public String getTotal_rank() {
        return total_rank;
    }

    public String getUser_id() {
        return user_id;
    }

    public String user_id;

    @SerializedName("total_points")
    public String total_points;

    public String total_lessons;
    public String rank;
    /**
     * Read from the key total_user, though the field and its getter say total_rank.
     */
    @SerializedName("total_user")
    public String total_rank;
    @SerializedName("highest_lesson")
    public String highest_lesson;

}
