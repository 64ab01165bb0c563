/*
 * Keeps quiz and spelling data in a local SQLite database with three tables. ansother holds
 * per-user answers keyed by user, category, lesson and question number. Spellathon holds spelling
 * questions with their answers, and correctans holds id and value pairs. An ansother row is
 * inserted without an answer and gets one only through updateOtheranstable, which matches on all
 * four key columns; the read methods then look it up by the same columns. No table has a key or
 * unique constraint, so repeating an insert adds a duplicate row.
 */
package zenrilin.easyenglish;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;

/**
 * onCreate makes the tables; setCreateAnsother and createmasterdata make them again only if
 * missing, as IF NOT EXISTS makes repeated calls harmless. onUpgrade does nothing.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    public static final String CREATE_ANSOTHER = "CREATE TABLE IF NOT EXISTS " + "ansother" + "(id INTEGER, userid VARCHAR, category VARCHAR, lessonid VARCHAR, qno INTEGER, ans VARCHAR)";
    public static final String CREATE_Correct = "CREATE TABLE IF NOT EXISTS " + "correctans" + "(id INTEGER, correctans INTEGER)";
    public static final String CREATE_Spellathon = "CREATE TABLE IF NOT EXISTS " + "Spellathon" + "(id INTEGER, round_id INTEGER, spell_id INTEGER,question VARCHAR,correct_answer VARCHAR)";
    /**
     * Shared by the insert, update and check methods, which reassign it on each call; the methods
     * that close the database use a local reference instead.
     */
    private SQLiteDatabase dbase;
    public Context mContext;
    public DatabaseHelper(Context context, String databaseName,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, databaseName, factory, version);
        mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(CREATE_ANSOTHER);
        database.execSQL(CREATE_Spellathon);
        database.execSQL(CREATE_Correct);
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {

    }



    /**
     * id and ans are not set, so both stay NULL until updateOtheranstable fills in ans. qno
     * arrives as text and is stored under the column's INTEGER affinity.
     */
    public void insertOtheranstable(String userid, String catgeory, String lessonid, String qno) {
        dbase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("userid", userid);
        cv.put("category", catgeory);
        cv.put("lessonid", lessonid);
        cv.put("qno", qno);
        dbase.insert("ansother", null, cv);
    }
    /**
     * The spell_id parameter goes into the round_id column and spellissue_id into spell_id.
     * getparSpellans and getparSpellque look rows up by the spell_id column, that is, by the third
     * argument here.
     */
    public void insertSpellathon(int id,int spell_id,int spellissue_id,String question,String correct_answer) {
        dbase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("round_id",spell_id);
        cv.put("spell_id",spellissue_id);
        cv.put("question",question);
        cv.put("correct_answer",correct_answer);
        dbase.insert("Spellathon", null, cv);

    }
    /**
     * Each call appends a new row, even when id is already present.
     */
    public void insertcorrect(int id,int correctans) {
        dbase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("id",id);
        cv.put("correctans",correctans);
        dbase.insert("correctans", null, cv);
        Log.d("databasevalue",""+cv);
    }
    public void updateOtheranstable(String userid, String category, String lessonid,String qno,String ans) {
        dbase = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("ans", ans);
        // Every row matching all four values is updated, so duplicate inserts all get the same
        // ans. The logged count is 0 when no row matches.
        String whereClause = "userid = ? AND category = ? AND lessonid = ? AND qno = ?";
        String whereArgs[] = {userid,category,lessonid,qno};
        Log.d("Tage","userid = "+userid+" AND category = "+category+" AND lessonid = "+lessonid+" AND qno = "+qno);

        Log.d("ans",ans);
        int update = dbase.update("ansother",cv,whereClause,whereArgs);
        Log.d("status",update+"");
    }
    public boolean checkQnoansother(String userid, String category, String lessonid,String qno) {
        boolean flag = false;
        String selectString = "SELECT qno FROM " + "ansother" + " WHERE userid=? AND category=? AND lessonid=? AND qno=?";
        dbase = this.getReadableDatabase();
        Cursor cursor = dbase.rawQuery(selectString, new String[]{String.valueOf(userid), String.valueOf(category), String.valueOf(lessonid), String.valueOf(qno)});
        // The flag becomes true on the first row; the loop only walks the remaining rows, so the
        // result means at least one match.
        if (cursor.moveToFirst()) {
            do {
                flag = true;
            } while (cursor.moveToNext());
        }
        cursor.close();
        return flag;
    }


    /**
     * Returns one entry per matching row, in no defined order. Rows whose ans was never set come
     * back as null entries.
     */
    public ArrayList<String> getQnoansother(String userid, String category, String lessonid) {
        SQLiteDatabase database = this.getReadableDatabase();
        String selectString = "SELECT ans FROM " + "ansother" + " WHERE userid=? AND category=? AND lessonid=?";

        ArrayList<String> qnoarray = new ArrayList<>();
        Cursor cursor = database.rawQuery(selectString, new String[]{String.valueOf(userid), String.valueOf(category), String.valueOf(lessonid)});
        if (cursor.moveToFirst()) {
            do {
                qnoarray.add(cursor.getString(0));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return qnoarray;
    }

/**
 * Spell_id is an int, so the concatenated query contains only digits. When several rows share the
 * id, the loop overwrites the result each time, so the last row read wins; with no match the
 * result is null.
 */
public String getparSpellans(int Spell_id) {
    String selectString = "SELECT correct_answer FROM " + "Spellathon" +" where spell_id = "+Spell_id;
    String qnoarray = null;
    Log.d("ddddd",selectString);
    SQLiteDatabase database = this.getReadableDatabase();
    Cursor cursor = database.rawQuery(selectString, null);
    if (cursor.moveToFirst()) {
        do {
            qnoarray =  cursor.getString(0);
            Log.d("spellatonresult",qnoarray);
        } while (cursor.moveToNext());
    }
    cursor.close();
    // Closing here means the next getReadableDatabase or getWritableDatabase call must open the
    // database again.
    database.close();
    Log.d("ddddd",qnoarray+"sjdfl");
    return qnoarray;

}
    public String getparSpellque(int Spell_id) {
        String selectString = "SELECT question FROM " + "Spellathon" +" where spell_id = "+Spell_id;
        String qnoarray = null;
        Log.d("ddddd",selectString);
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectString, null);
        if (cursor.moveToFirst()) {
            do {
                qnoarray =  cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Log.d("ddddd",qnoarray+"sjdfl");
        return qnoarray;

    }

    /**
     * Counts matching rows whose ans is exactly the text '1'. For example, answers "1", "0", "1"
     * and one still NULL give 2.
     */
    public int Qnoansother(String userid, String category, String lessonid) {
        String selectString = "SELECT ans FROM " + "ansother" + " WHERE userid=? AND category=? AND lessonid=? AND ans='1'";
        int qnoarray = 0;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor c = database.rawQuery(selectString, new String[]{String.valueOf(userid), String.valueOf(category), String.valueOf(lessonid)});
        qnoarray = c.getCount();
        c.close();
        database.close();
        Log.d("SpellathonCount",""+qnoarray);
        return qnoarray;
    }

    /**
     * Counts every Spellathon row across all rounds, with no filter.
     */
    public int Spellathonsize() {
        String selectString = "SELECT question FROM " + "Spellathon";
        SQLiteDatabase database = this.getReadableDatabase();
        int qnoarray = 0;

        Cursor c = database.rawQuery(selectString, null);
        qnoarray = c.getCount();
        c.close();
        database.close();
        Log.d("SpellathonCount",""+qnoarray);
        return qnoarray;
    }

    public void setCreateAnsother() {

        SQLiteDatabase dbsql = this.getWritableDatabase();
        dbsql.execSQL(DatabaseHelper.CREATE_ANSOTHER);

    }



    public void createmasterdata() {
        SQLiteDatabase dbsql = this.getWritableDatabase();
        dbsql.execSQL(DatabaseHelper.CREATE_Spellathon);
        dbsql.execSQL(DatabaseHelper.CREATE_Correct);

    }
    /**
     * Removes every Spellathon row but keeps the table, so insertSpellathon can refill it without
     * calling createmasterdata.
     */
    public void deleteDataClass() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM Spellathon";
        SQLiteStatement statement = db.compileStatement(deleteQuery);
        statement.clearBindings();
        statement.executeUpdateDelete();
    }
    /**
     * Removes every correctans row; Spellathon is left as it is.
     */
    public void deletespell() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM correctans";
        SQLiteStatement statement = db.compileStatement(deleteQuery);
        statement.clearBindings();
        statement.executeUpdateDelete();
    }
}
