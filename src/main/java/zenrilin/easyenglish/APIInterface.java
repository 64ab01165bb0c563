package zenrilin.easyenglish;

import app.api.model.ArticleListResponse;
import app.api.model.DialogueListResponse;
import app.api.model.LessonListResponse;
import app.api.model.LevelQuestionListResponse;
import app.api.model.LoginResponse;
import app.api.model.OldPasswordResponse;
import app.api.model.OtpResponse;
import app.api.model.PasswordUpdateResponse;
import app.api.model.QuizQuestionListResponse;
import app.api.model.RankResponse;
import app.api.model.RegisterResponse;
import app.api.model.SpellQuestionListResponse;
import app.api.model.SpellathonResultResponse;
import app.api.model.SubmitAssessmentResponse;
import app.api.model.TopicListResponse;
import app.api.model.UnspecifiedListResponse;
import app.api.model.UserIdResponse;

import l.c0.c_2;
import l.c0.e_2;
import l.c0.f_2;
import l.c0.o_2;
import l.d_2;

/**
 * Each parameter annotation holds the field name sent to the server, not the Java name, and
 * several differ: getAssessment's lessone_id goes out as lesson_id. Endpoint names are relative to
 * APIClient.BASE_URL.
 */
public interface APIInterface {
    @o_2("fetch_lesson_list")
    @e_2
    d_2<LessonListResponse> getLessons(@c_2("phase_id") String phase_id,
                                       @c_2("language_id") String language_id,
                                       @c_2("accesstoken") String accesstoken);
    /**
     * The wildcard type gives callers no typed result.
     */
    @f_2("list_active_phases")
    d_2<?> getPhases();

    @o_2("send_otp")
    @e_2
    d_2<OtpResponse> getOTPResult(@c_2("mobile") String mobile, @c_2("device_id") String device_id);

    @o_2("send_mail_otp")
    @e_2
    d_2<OtpResponse> getOTPMailResult(@c_2("email") String email, @c_2("device_id") String device_id);

    /**
     * Registration posts to login_data, the same path as APIClient.Register; signing in is the
     * separate user_login call.
     */
    @o_2("login_data")
    @e_2
    d_2<RegisterResponse> getRegister(@c_2("name") String name,
                                            @c_2("email") String email,
                                            @c_2("mobile") String mobile,
                                            @c_2("password") String password,
                                            @c_2("profile_pic_url") String profile_pic_url,
                                            @c_2("language_id") String language_id);
    @o_2("fetch_quiz_list")
    @e_2
    d_2<QuizQuestionListResponse> getAssessment(@c_2("lesson_id") String lessone_id,
                                                @c_2("language_id") String language_id,
                                                @c_2("accesstoken") String accesstoken);
    @o_2("fetch_conv_data")
    @e_2
    d_2<DialogueListResponse> getAudio(@c_2("lesson_id") String lessone_id,
                                                @c_2("language_id") String language_id,
                                                @c_2("accesstoken") String accesstoken);

    /**
     * Scores and counts go out as strings, so callers convert numbers to text first.
     */
    @o_2("test_result")
    @e_2
    d_2<SubmitAssessmentResponse> getSubmitass(@c_2("lesson_id") String lessone_id,
                                                 @c_2("language_id") String language_id,
                                                 @c_2("accesstoken") String accesstoken,
                                                 @c_2("points_earned") String points,
                                                 @c_2("total_questions") String total,
                                                 @c_2("correct_answer") String correct,
                                                @c_2("category_id") String category);

    @o_2("fetch_testdata_rank")
    @e_2
    d_2<RankResponse> getProfileResult(@c_2("accesstoken") String accesstoken,
                                           @c_2("language_id") String language_id);

    /**
     * Sign-in by mobile and password with no access token, unlike most calls here.
     */
    @o_2("user_login")
    @e_2
    d_2<LoginResponse> getLogin(@c_2("mobile") String mobile, @c_2("password") String password);

    @o_2("spellathon_qna_bylesson")
    @e_2
    d_2<SpellQuestionListResponse> getSpellathonPhase(@c_2("lesson_id") String lesson_id,
                                                @c_2("language_id") String language_id,
                                                @c_2("accesstoken") String accesstoken);
    /**
     * Sent as level_id, although the Java parameter is named lesson_id; spellathon_qna_bylesson
     * above is the per-lesson variant.
     */
    @o_2("spellathon_qna_bylevel")
    @e_2
    d_2<SpellQuestionListResponse> getSpellathon(@c_2("level_id") String lesson_id,
                                                  @c_2("language_id") String language_id,
                                                  @c_2("accesstoken") String accesstoken);
    @o_2("spellathon_result")
    @e_2
    d_2<SpellathonResultResponse> getSpellatuhonresult(@c_2("language_id") String language_id,
                                                       @c_2("accesstoken") String accesstoken,
                                                       @c_2("points_earned") String points_earned,
                                                        @c_2("category_id") String category_id);

    @o_2("list_active_articles")
    @e_2
    d_2<ArticleListResponse> getArticle(@c_2("accesstoken") String accesstoken);

    /**
     * Identifies the user by userid rather than by access token, unlike getArticle.
     */
    @o_2("article_detail_byarticle_id")
    @e_2
    d_2<UnspecifiedListResponse> getArticleDes(@c_2("article_id") String article_id, @c_2("userid") String userid);

    @o_2("forgot_pass_otp")
    @e_2
    d_2<UserIdResponse> getForgotpass(@c_2("mobile") String mobile);

    /**
     * Changing a password takes two calls: this one checks the old password, and
     * update_new_password sets the new one; both identify the user by access token.
     */
    @o_2("user_password_check")
    @e_2
    d_2<OldPasswordResponse> getoldpass(@c_2("accesstoken") String access, @c_2("old_password") String pass);

    @o_2("update_new_password")
    @e_2
    d_2<PasswordUpdateResponse> getUpdatepass(@c_2("accesstoken") String access, @c_2("new_password") String pass);

    @o_2("list_grammar")
    @e_2
    d_2<TopicListResponse> getGrammer(@c_2("accesstoken") String access, @c_2("category_id") String category);

    @o_2("list_grammar_questions")
    @e_2
    d_2<LevelQuestionListResponse> getgrammerAssessment(@c_2("topic_id") String topic_id,
                                                        @c_2("category_id") String category,
                                                @c_2("accesstoken") String accesstoken, @c_2("level_id") String level_id);
}
