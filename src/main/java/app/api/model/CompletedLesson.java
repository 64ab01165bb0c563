/*
 * Carries one entry of the list that LessonListResponse reads under highest_completed_lesson: a
 * user id and a completed lesson, both kept as text from JSON keys of the same names.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Used to get the list result
 */
public class CompletedLesson {


    public CompletedLesson(String userid,
            String completed_lesson) {


        this.userid = userid;
        this.completed_lesson = completed_lesson;

    }

    public String getCompleted_lesson() {
        return completed_lesson;
    }

    public String getUserid() {
        return userid;
    }



    @SerializedName("userid")
    public String userid;

    @SerializedName("completed_lesson")
    public String completed_lesson;

}
