/*
 * Writes through every SessionPrefs setter on one instance and reads each value back through a
 * second instance, so a value kept only in an instance field would fail. Several getters differ in
 * name from their setters, and one changes the type, so the pairs here show which getter reads
 * which setter. A clear made through the second instance is then checked through the first.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionPrefsTest {

    @Test
    public void eachValueReadsBackUnderItsName() {
        SessionPrefs s = new SessionPrefs(RuntimeEnvironment.getApplication());
        s.setLogin(true);
        s.setQuizButtonClick(true);
        // One call stores three values, which are read back by getDispalyname, getDisplayEmail and
        // getUrl.
        s.setName("Asha", "asha@mail.example", "http://img.example/a.jpg");
        s.setToken("t1");
        s.setVerify("v1");
        s.setUserId("u1");
        s.setRegType("r1");
        s.setDeviceid("d1");
        s.setLevelid("l1");
        s.setLanguageid("g1");
        s.setPhaseid("p1");
        s.setConversationid("c1");
        s.setListenid("li1");
        s.setLessonid("le1");
        s.setArticleid("a1");
        // Read back by getNum.
        s.setNumber(7);
        // The count goes in as the text "12" and comes back from getCompletedLess as the int 12.
        s.setCompletedLess("12");
        // Each of the four limit setters stores a start and an end, read by the matching pair of
        // getters below; for example, setLimitNumberSpell(3, 4) reads back as 3 and 4.
        s.setLimitNumber(1, 2);
        s.setLimitNumberSpell(3, 4);
        s.setLimitNumberSpellex(5, 6);
        s.setLimitNumberSpellin(7, 8);
        s.setNamedis("nd");
        s.setEmail("em");
        // Renamed pairs start here: setProfile_languageid is read by getProfileLanguage,
        // setProfile_pic by getProfilepic, setmobile_no by getMobileno, setOtpmail by getOtpMail,
        // and setMaintenance by GetMAINTENANCE.
        s.setProfile_languageid("2");
        s.setProfile_statename("Goa");
        s.setProfile_stateid("30");
        s.setProfile_pic("pic");
        s.setmobile_no("9130000001");
        s.setOtpmobile("om");
        s.setOtpmail("oe");
        s.setProfileUpdate("1");
        s.SetMasterUpdate("1");
        s.setMaintenance("1");
        s.SetRating(true);
        // Paths and URLs are stored per key, here "42", and are read back with the same key.
        s.setProfilepath("42", "/p/42.jpg");
        s.setProfileUrl("42", "http://img.example/42.jpg");

        // Read back through a new instance, as the next screen does.
        SessionPrefs r = new SessionPrefs(RuntimeEnvironment.getApplication());
        assertTrue(r.isLoggedIn());
        assertTrue(r.getQuizButtonClick());
        assertEquals("Asha", r.getDispalyname());
        assertEquals("asha@mail.example", r.getDisplayEmail());
        assertEquals("http://img.example/a.jpg", r.getUrl());
        assertEquals("t1", r.getToken());
        assertEquals("v1", r.getVerify());
        assertEquals("u1", r.getUserId());
        assertEquals("r1", r.getRegType());
        assertEquals("d1", r.getDeviceid());
        assertEquals("l1", r.getLevelid());
        assertEquals("g1", r.getLanguageid());
        assertEquals("p1", r.getPhaseid());
        assertEquals("c1", r.getConversationid());
        assertEquals("li1", r.getListenid());
        assertEquals("le1", r.getLessonid());
        assertEquals("a1", r.getArticleid());
        assertEquals(7, r.getNum());
        assertEquals(12, r.getCompletedLess());
        assertEquals(1, r.getStartNumber());
        assertEquals(2, r.getEndNumber());
        assertEquals(3, r.getstartnumberspell());
        assertEquals(4, r.getendnumberspell());
        assertEquals(5, r.getstartnumberspellex());
        assertEquals(6, r.getendnumberspellex());
        assertEquals(7, r.getstartnumberspellin());
        assertEquals(8, r.getendnumberspellin());
        assertEquals("nd", r.getNamedis());
        assertEquals("em", r.getEmail());
        assertEquals("2", r.getProfileLanguage());
        assertEquals("Goa", r.getProfile_statename());
        assertEquals("30", r.getProfile_stateid());
        assertEquals("pic", r.getProfilepic());
        assertEquals("9130000001", r.getMobileno());
        assertEquals("om", r.getOtpmobile());
        assertEquals("oe", r.getOtpMail());
        assertEquals("1", r.getProfileUpdate());
        assertEquals("1", r.GetMasterUpdate());
        assertEquals("1", r.GetMAINTENANCE());
        assertTrue(r.GetRating());
        assertEquals("/p/42.jpg", r.getProfilepath("42"));
        assertEquals("http://img.example/42.jpg", r.getProfileUrl("42"));

        // Signing out clears what PrefStore stored as well.
        r.sessclear();
        // These checks go through s, the first instance, so the clear made through r reaches the
        // stored values and not just one object's copy.
        assertFalse(s.isLoggedIn());
        assertEquals("", s.getToken());
    }
}
