package zenrilin.easyenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication(), "englishapp.sqlite", null, 1);

    @Test
    public void spellathonRowsAreFoundByTheirQuestionNumber() {
        // As the lesson list stores them: lesson id, round id, question number, question, answer.
        db.insertSpellathon(5, 1, 1, "A fruit", "APPLE");
        db.insertSpellathon(5, 1, 2, "A colour", "RED");
        assertEquals(2, db.Spellathonsize());
        assertEquals("A colour", db.getparSpellque(2));
        assertEquals("RED", db.getparSpellans(2));
        assertNull(db.getparSpellans(3));

        db.insertcorrect(1, 1);
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "correctans"));
        db.deletespell();
        assertEquals(0, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "correctans"));
        assertEquals(2, db.Spellathonsize());
        db.deleteDataClass();
        assertEquals(0, db.Spellathonsize());
    }

    @Test
    public void answersAreStoredUpdatedAndCountedPerLesson() {
        assertFalse(db.checkQnoansother("tok", "3", "7", "1"));
        db.insertOtheranstable("tok", "3", "7", "1");
        db.insertOtheranstable("tok", "3", "7", "2");
        db.insertOtheranstable("tok", "4", "7", "1");
        assertTrue(db.checkQnoansother("tok", "3", "7", "1"));
        assertEquals(Arrays.asList(null, null), db.getQnoansother("tok", "3", "7"));

        db.updateOtheranstable("tok", "3", "7", "1", "1");
        db.updateOtheranstable("tok", "3", "7", "2", "0");
        db.updateOtheranstable("tok", "4", "7", "1", "1");
        assertEquals(Arrays.asList("1", "0"), db.getQnoansother("tok", "3", "7"));
        assertEquals(1, db.Qnoansother("tok", "3", "7"));
        assertEquals(Collections.emptyList(), db.getQnoansother("tok", "3", "8"));
    }

    @Test
    public void answerLookupsCloseTheirCursors() {
        db.insertOtheranstable("tok", "3", "7", "1");
        db.checkQnoansother("tok", "3", "7", "1");
        db.getQnoansother("tok", "3", "7");
        assertEquals("[]", ShadowCloseGuard.getErrors().stream().filter(e -> e.getMessage().contains("Cursor")).toList().toString());
    }
}
