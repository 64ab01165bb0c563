/*
 * Holds one multiple-choice question tied to a topic and a level: the question text, four option
 * texts, and the value from the key correct_option. Gson fills the fields from JSON, and the
 * constructor sets the same nine fields in parameter order.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

public class LevelQuestion {


    /**
     * Assigns its nine String arguments to the nine fields one for one, in this order: topic,
     * level, question id, question text, options one to four, then the correct answer.
     */
    public LevelQuestion(String topic_id,
                 String level_id,String question_id,String question,String option_one, String option_two, String option_three, String option_four, String correct_answer) {


        this.topic_id = topic_id;
        this.level_id = level_id;
        this.question_id = question_id;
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

    public String getLevel_id() {
        return level_id;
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

    public String getQuestion_id() {
        return question_id;
    }

    public String getTopic_id() {
        return topic_id;
    }

    @SerializedName("topic_id")
    public String topic_id;

    @SerializedName("level_id")
    public String level_id;

    @SerializedName("question_id")
    public String question_id;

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

    /**
     * Read from the key correct_option while the field is correct_answer; QuizQuestion reads the
     * key correct_answer instead, so the two classes differ here.
     */
    @SerializedName("correct_option")
    public String correct_answer;


}
