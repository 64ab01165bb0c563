/*
 * Wraps the lesson-list reply: a status flag, a message, the Lesson list under results, and a
 * second list of CompletedLesson entries under highest_completed_lesson. Either list stays null
 * when its key is absent.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LessonListResponse {

    public LessonListResponse(Boolean status,
            String message,List<Lesson> results,List<CompletedLesson> complete_lesson) {
        this.status = status;
        this.message = message;
        this.results = results;
        this.complete_lesson=complete_lesson;
    }

    public String getMessage() {
        return message;
    }

    public List<Lesson> getResults() {
        return results;
    }

    public Boolean getStatus() {
        return status;
    }

    public List<CompletedLesson> getComplete_lesson() {
        return complete_lesson;
    }

    @SerializedName("status")
    public Boolean status;
    @SerializedName("message")
    public String message;
    @SerializedName("results")
    public List<Lesson> results = null;
    /**
     * The JSON key is highest_completed_lesson, not complete_lesson; if that key changes, parsing
     * leaves this list null without an error.
     */
    @SerializedName("highest_completed_lesson")
    public List<CompletedLesson> complete_lesson = null;

}
