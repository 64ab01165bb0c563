/*
 * Holds one multiple-choice question within a lesson round: the question text, four option texts
 * and the correct answer, all as Strings that Gson fills from JSON keys of the same names. It has
 * the same shape as LevelQuestion, but lesson_id, round_id and quiz_id take the place of topic_id,
 * level_id and question_id, and the answer comes from the key correct_answer.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class QuizQuestion {


    /**
     * Copies the nine arguments into the fields in order; two String arguments swapped at a call
     * site compile fine but store values in the wrong fields.
     */
    public QuizQuestion(String lesson_id,
                 String round_id,String quiz_id,String question,String option_one, String option_two, String option_three, String option_four, String correct_answer) {


        this.lesson_id = lesson_id;
        this.round_id = round_id;
        this.quiz_id = quiz_id;
        this.question = question;
        this.option_one = option_one;
        this.option_two = option_two;
        this.option_three = option_three;
        this.option_four = option_four;
        this.correct_answer = correct_answer;

    }

    public String getCorrect_answer() {
        return correct_answer;
    }

    public String getLesson_id() {
        return lesson_id;
    }

    public String getOption_four() {
        return option_four;
    }

    public String getOption_one() {
        return option_one;
    }

    public String getOption_three() {
        return option_three;
    }

    public String getOption_two() {
        return option_two;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public String getRound_id() {
        return round_id;
    }

    @SerializedName("lesson_id")
    public String lesson_id;

    @SerializedName("round_id")
    public String round_id;

    @SerializedName("quiz_id")
    public String quiz_id;

    @SerializedName("question")
    public String question;

    @SerializedName("option_one")
    public String option_one;

    @SerializedName("option_two")
    public String option_two;

    @SerializedName("option_three")
    public String option_three;

    @SerializedName("option_four")
    public String option_four;

    @SerializedName("correct_answer")
    public String correct_answer;


}
