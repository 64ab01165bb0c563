/*
 * Collects a first-login profile and posts it to the update_profile endpoint. The profile holds a
 * category with a subtype, date of birth, gender, state, district, qualification, institute name,
 * and for ULB staff a ULB and school. onCreate binds the views, starts a maintenance and token
 * check, and loads the state, district, gender and qualification lists; each fetch replaces its
 * list fields on the UI thread, fills them from JSON on a new worker thread, then installs an
 * ArrayAdapter through runOnUiThread. Selections cascade: a state choice calls getDistrictdata, a
 * district choice calls getULBdata, and a ULB choice calls getSchooldata. The save button checks
 * the fields in a fixed order for the chosen category and calls UpdateData, which on a true status
 * marks the profile updated and opens MainActivity. The status field is shared: each worker thread
 * writes it and its own UI callback reads it back.
 */
package zenrilin.easyenglish;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSpinner;

import app.common.AlertHelper;
import app.common.ConnectionDetector;
import app.common.SessionPrefs;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.common.AppUtils;

import ui.dialog.alert.DialogStyle;
import ui.dialog.alert.DialogBuilder;
import ui.dialog.alert.DialogClickListener;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstLoginActivity extends AppCompatActivity {

    /**
     * Spinners whose adapters are replaced each time a fetch or a radio rebuilds the list behind
     * them; every list built here puts a "Select ..." item with id "0" at position 0, so position
     * 0 means nothing has been chosen.
     */
    public AppCompatSpinner spn_quali, spn_state, spn_district, spn_gender, spn_school, spn_ulb;
    public TextInputEditText txt_college;
    public TextInputLayout txt_college_layout;
    /**
     * radioStudent holds the two student subtypes and radioFaculty the three staff subtypes; the
     * student and faculty tiles show one group and hide the other.
     */
    public RadioGroup radioCategory, radioStudent, radioFaculty;
    /**
     * rbtn_student's checked state only toggles radioStudent's visibility; the category that is
     * sent comes from the student, faculty and citizen flags the tiles set.
     */
    public RadioButton rbtn_student, rbtn_sstudent, rbtn_cstudent;
    public RadioButton rbtn_faculty, rbtn_citizen;
    public RadioButton rbtn_sulb, rbtn_sstate, rbtn_other;
    public EditText edt_dob;
    public ImageView im_dob;
    /**
     * Save button; its click handler in onCreate holds all of the form's checks.
     */
    public Button btn_update;
    /**
     * The three category tiles; the chosen one gets the buttonbackground21 drawable and the other
     * two get blackborder.
     */
    public LinearLayout rt_student, rt_faculty, rt_citizen;
    /**
     * rt_radio wraps the subtype groups and is hidden for citizens; rt_ulbdata wraps the ULB and
     * school spinners and is shown only for ULB staff while the selected state id is not "36".
     */
    public RelativeLayout rt_radio, rt_ulbdata;
    /**
     * status is written by each worker thread right after it parses its response, and is read by
     * that thread's runOnUiThread callback to decide whether to install the new adapter.
     */
    public boolean status, status2, status3;
    // Not written: each request thread builds its own, as several run at the same time.
    public Request request;
    /**
     * Supplies the access token sent with the profile, district and maintenance requests, and the
     * saved state id that preselects spn_state; it is created before any fetch starts.
     */
    public SessionPrefs sessionManager;

    /**
     * Parallel id and name lists. idState starts with "0", so its positions line up with State and
     * spn_state; idDistrict has no such item, so a district spinner position p maps to
     * idDistrict.get(p - 1).
     */
    public ArrayList<String> idQualification, idState, idDistrict, nameQualification, nameState, nameDistrict;
    /**
     * Item lists the spinners display; each starts with a "Select ..." item whose id is "0", and
     * each item's toString gives the label the ArrayAdapter shows.
     */
    public ArrayList<stateData> State;
    public ArrayList<districtData> District;

    /**
     * Gender ids and labels from get_genderlist; GENDER is what spn_gender shows and what the save
     * button reads the gender id from.
     */
    public ArrayList<String> idGender, nameGender;
    public ArrayList<genderData> GENDER;

    /**
     * Backing list of spn_quali. A category radio or tile swaps it for a new list built from the
     * fixed school or faculty lists, and getQualification appends the server's qualifications to
     * whatever list is current.
     */
    public ArrayList<EducationalQualification> Qualification;

    /**
     * ULB and SCHOOL are rebuilt by getDistrictdata, getULBdata, getSchooldata and the staff
     * radios; the ULB-staff save reads ids from them directly at the spinner position.
     */
    public ArrayList<String> idULB, nameULB;
    public ArrayList<ulbData> ULB;

    public ArrayList<String> idSchool, nameSchool;
    public ArrayList<schoolData> SCHOOL;

    /**
     * Built in onCreate and passed to every date dialog that pickCalendar opens.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * dob holds the field text in day-month-year order, and dod holds the same date as
     * year-month-day, which is what UpdateData sends. ulb_id and school_id start at "0" and keep
     * the last values a ULB-staff save set.
     */
    public String dob, dod, ulb_id = "0", school_id = "0", dist_id;
    /**
     * day, month and year hold today's date as pickCalendar reads it; checkdateofbirth receives
     * the year chosen in the dialog.
     */
    public int day, month, year, checkdateofbirth;
    public Calendar mCurrentDate;
    /**
     * Qualification lists built in onCreate rather than fetched: the school ids run "1" to "4" and
     * the faculty ids are "5" and "6", with index i pairing an id with its label.
     */
    public ArrayList<String> idQualifiSchool, nameQualifiSchool, idQualifiFaculty, nameQualifiFaculty;
    /**
     * Category flags set by the tiles; all start at 0, so saving before any tile is tapped reaches
     * the "Choose Category" branch.
     */
    public int citizen = 0, student = 0;
    public int faculty = 0;
    /**
     * Values the save button gathers before it calls UpdateData; gender_id starts at "0".
     */
    public String quali_id, state_id, cate_id, gender_id = "0", institute;
    /**
     * Id of the state spn_state last reported, "0" until then; the faculty tile, the ULB-staff
     * radio and the state listener all keep the ULB block hidden when it equals "36".
     */
    public String state_id_temp = "0";

    /**
     * Binds the views, starts the network loads, then wires every listener. The fetches post their
     * results with runOnUiThread, and those posts run on the main thread only after onCreate
     * returns, so the listeners are in place before any list arrives.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Every findViewById below looks up an id in the register_sample layout.
        setContentView(R.layout.register_sample);

        spn_quali = findViewById(R.id.sp_education);
        spn_state = findViewById(R.id.sp_state);
        spn_district = findViewById(R.id.sp_district);
        spn_ulb = findViewById(R.id.sp_ulb);
        spn_school = findViewById(R.id.sp_school);
        spn_gender = findViewById(R.id.sp_gender);
        txt_college = findViewById(R.id.txt_college);
        radioCategory = findViewById(R.id.rg_category);
        radioStudent = findViewById(R.id.rg_student);
        rbtn_student = findViewById(R.id.rb_student);
        rbtn_sstudent = findViewById(R.id.rb_sstudent);
        rbtn_cstudent = findViewById(R.id.rb_cstudent);
        rbtn_faculty = findViewById(R.id.rb_faculty);
        rbtn_citizen = findViewById(R.id.rb_public);
        rbtn_sulb = findViewById(R.id.rb_ulbstaff);
        rbtn_sstate = findViewById(R.id.rb_statestaff);
        rbtn_other = findViewById(R.id.rb_otherstaff);
        edt_dob = findViewById(R.id.dateofbirthdi);
        im_dob = findViewById(R.id.calendardi);
        btn_update = findViewById(R.id.savebtn);
        txt_college_layout = findViewById(R.id.input_layout_name);
        rt_student = findViewById(R.id.cir_student);
        rt_faculty = findViewById(R.id.cir_faculty);
        rt_citizen = findViewById(R.id.cir_citizen);
        rt_radio = findViewById(R.id.rt_radio);
        rt_ulbdata = findViewById(R.id.rt_ulbschool);
        radioFaculty = findViewById(R.id.rg_staff);

        // Must be set before the calls below: maintencecheck's thread reads the token, and
        // GetData's callback reads the saved state id.
        sessionManager = new SessionPrefs(this);

        // The order matters: GetData creates the empty Qualification list that getQualification
        // then appends its "Select Qualification" item to, and calling getQualification first
        // would find the field still null.
        maintencecheck();
        GetData();
        getQualification();
        // The ULB and school block starts hidden; only the ULB-staff paths show it.
        rt_ulbdata.setVisibility(View.GONE);

        // Student qualification
        idQualifiSchool = new ArrayList<>();
        nameQualifiSchool = new ArrayList<>();

        // Entry i lands at spinner position i + 1 behind "Select Qualification", so the save
        // button uses position - 1: choosing "9th-10th" at position 3 gives
        // idQualifiSchool.get(2), which is "3".
        idQualifiSchool.add(0, "1");
        nameQualifiSchool.add(0, "Upto 5th");

        idQualifiSchool.add(1, "2");
        nameQualifiSchool.add(1, "5th - 8th");

        idQualifiSchool.add(2, "3");
        nameQualifiSchool.add(2, "9th-10th");

        idQualifiSchool.add(3, "4");
        nameQualifiSchool.add(3, "11th - 12th");

        //Faculty
        idQualifiFaculty = new ArrayList<>();
        nameQualifiFaculty = new ArrayList<>();

        // Same mapping for staff and college students: spinner position 1 ("UG") gives
        // idQualifiFaculty.get(0), which is "5", and position 2 gives "6".
        idQualifiFaculty.add(0, "5");
        nameQualifiFaculty.add(0, "UG");

        idQualifiFaculty.add(1, "6");
        nameQualifiFaculty.add(1, "PG");

        // Tapping the date field opens the picker from pickCalendar; mDateSetListener below writes
        // the chosen date back into the field.
        edt_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                pickCalendar();
                // Each tap also reruns GetDataRemaining. While the state or gender list failed to
                // load, that rebuilds the state, district and gender lists and resets those
                // spinners when the responses arrive. It also reinstalls whatever Qualification
                // list is current into spn_quali.
                GetDataRemaining();
            }

        });

        im_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                // The calendar icon behaves exactly like the field, including the GetDataRemaining
                // call after the picker opens.
                pickCalendar();
                GetDataRemaining();
            }

        });

        // Runs when the user confirms a date in the dialog, and fills both the visible text and
        // dod.
        mDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                // DatePicker months are zero-based, so one is added: choosing day 5 of the third
                // month of 2010 arrives as (2010, 2, 5) and becomes month 3.
                selectedMonth = selectedMonth + 1;

                // Continuing the example, the field shows "5-3-2010" while dod holds "2010-3-5";
                // neither string pads single digits with a zero.
                edt_dob.setText(selectedDay + "-" + selectedMonth + "-" + selectedYear);
                dod = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                checkdateofbirth = selectedYear;
            }
        };

        // Student tile: highlights itself, shows the student subtype group and the qualification
        // and institute fields, and sets student as the only active flag.
        rt_student.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the tapped tile gets the highlight drawable; the other two are reset to the
                // plain border.
                rt_student.setBackground(getDrawable(R.drawable.buttonbackground21));
                rt_faculty.setBackground(getDrawable(R.drawable.blackborder));
                rt_citizen.setBackground(getDrawable(R.drawable.blackborder));

                // The faculty group and the ULB block are hidden, since the student save paths
                // never read the staff radios or the ULB and school spinners.
                rt_radio.setVisibility(View.VISIBLE);
                radioStudent.setVisibility(View.VISIBLE);
                radioFaculty.setVisibility(View.GONE);
                rt_ulbdata.setVisibility(View.GONE);

                spn_quali.setVisibility(View.VISIBLE);
                txt_college_layout.setVisibility(View.VISIBLE);

                // The save button branches on these flags, checking student first, then faculty,
                // then citizen.
                student = 1;
                faculty = 0;
                citizen = 0;

                // Puts back the checked subtype's list, because the faculty tile or a staff radio
                // may have swapped spn_quali to another list; with neither subtype checked,
                // spn_quali keeps whatever list it had.
                if (rbtn_sstudent.isChecked()) {
                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiSchool.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiSchool.get(j), nameQualifiSchool.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);
                }
                // College students get the faculty list, so their save maps the spinner position
                // into idQualifiFaculty.
                if (rbtn_cstudent.isChecked()) {
                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);
                }
            }

        });

        // Faculty tile: shows the staff group and qualification spinner, sets faculty as the only
        // active flag, and shows either the institute field or the ULB block depending on the
        // staff radio.
        rt_faculty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ULB staff give a ULB and school instead of an institute name, so the text field
                // is hidden; the ULB block is shown unless the selected state id is "36".
                if (rbtn_sulb.isChecked()) {
                    txt_college_layout.setVisibility(View.GONE);

                    if (!state_id_temp.equals("36")) {
                        rt_ulbdata.setVisibility(View.VISIBLE);
                    } else {
                        rt_ulbdata.setVisibility(View.GONE);
                    }
                } else {
                    // Other staff types, or no staff type yet, use the institute field and never
                    // need the ULB block.
                    txt_college_layout.setVisibility(View.VISIBLE);
                    rt_ulbdata.setVisibility(View.GONE);
                }

                // Same highlight swap as the student tile, with faculty now the highlighted tile.
                rt_faculty.setBackground(getDrawable(R.drawable.buttonbackground21));
                rt_student.setBackground(getDrawable(R.drawable.blackborder));
                rt_citizen.setBackground(getDrawable(R.drawable.blackborder));
                rt_radio.setVisibility(View.VISIBLE);
                radioStudent.setVisibility(View.GONE);
                radioFaculty.setVisibility(View.VISIBLE);

                spn_quali.setVisibility(View.VISIBLE);
                student = 0;
                faculty = 1;
                citizen = 0;

                // As the student click does, this puts back the faculty list for a checked staff
                // type, since the student path may have left the school list in spn_quali.
                if (rbtn_sulb.isChecked() || rbtn_sstate.isChecked() || rbtn_other.isChecked()) {
                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);
                }
            }

        });

        // Citizen tile: highlights itself and sets citizen as the only active flag.
        rt_citizen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                rt_faculty.setBackground(getDrawable(R.drawable.blackborder));
                rt_student.setBackground(getDrawable(R.drawable.blackborder));
                rt_citizen.setBackground(getDrawable(R.drawable.buttonbackground21));
                // Hides the subtype radios, qualification, ULB block and institute field, since
                // the citizen save path reads none of them.
                rt_radio.setVisibility(View.GONE);
                spn_quali.setVisibility(View.GONE);
                rt_ulbdata.setVisibility(View.GONE);
                txt_college_layout.setVisibility(View.GONE);
                student = 0;
                faculty = 0;
                citizen = 1;
            }

        });


        // Keeps the student subtype group visible only while rbtn_student is checked.
        rbtn_student.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    radioStudent.setVisibility(View.VISIBLE);

                } else {
                    radioStudent.setVisibility(View.GONE);

                }
            }
        });

        // A checked rbtn_citizen hides the qualification and institute fields; unchecking shows
        // both again, whatever category follows.
        rbtn_citizen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {

                    spn_quali.setVisibility(View.GONE);
                    txt_college_layout.setVisibility(View.GONE);

                } else {

                    spn_quali.setVisibility(View.VISIBLE);
                    txt_college_layout.setVisibility(View.VISIBLE);
                }

            }
        });

        // Keeps spn_quali in step with the school-student radio.
        rbtn_sstudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                ArrayAdapter<EducationalQualification> dataAdapter;
                // Checking installs the school list and unchecking installs the faculty list, the
                // same list rbtn_cstudent installs when it is checked, so switching between the
                // two subtypes ends on the right list whichever listener runs last.
                if (state) {

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiSchool.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiSchool.get(j), nameQualifiSchool.get(j)));
                    }
                    dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);

                } else {

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }
                    dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);

                }
                // The dropdown uses the same custom_spinner row layout as the closed spinner, as
                // every adapter in this activity does.
                dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                spn_quali.setAdapter(dataAdapter);

            }
        });

        // Mirror of rbtn_sstudent's listener: checking installs the faculty list, and unchecking
        // installs the school list.
        rbtn_cstudent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                ArrayAdapter<EducationalQualification> dataAdapter;
                if (state) {

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }
                    dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);

                } else {

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiSchool.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiSchool.get(j), nameQualifiSchool.get(j)));
                    }
                    dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);

                }
                dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                spn_quali.setAdapter(dataAdapter);

            }
        });

        // Checking installs the fixed faculty list. Unchecking falls back to getQualification,
        // which fills a new Qualification list with the server list.
        rbtn_faculty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {

                    // A fresh list, so an adapter that still points at the old one is not changed
                    // under it.
                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);
                } else {
                    // A new list for getQualification to fill, so the one the spinner shows is not
                    // appended to from its thread.
                    Qualification = new ArrayList<>();
                    // Until the server response arrives, spn_quali keeps the faculty adapter; if
                    // the fetch fails or returns a false status, that adapter stays in place.
                    getQualification();
                }

            }
        });

        // ULB-staff radio: when checked it resets the ULB, school and qualification spinners; when
        // unchecked it hides the ULB block again.
        rbtn_sulb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    // Same rule as the faculty tile and the state listener: state "36" never shows
                    // the ULB block.
                    if (state_id_temp.equals("36")) {
                        rt_ulbdata.setVisibility(View.GONE);
                    } else {
                        rt_ulbdata.setVisibility(View.VISIBLE);
                    }
                    txt_college_layout.setVisibility(View.GONE);

                    // Resetting to lists that hold only the "Select ..." item means a ULB and
                    // school can be chosen again only after spn_district reports a selection and
                    // getULBdata refills them.
                    ULB = new ArrayList<>();
                    ULB.add(new ulbData("0", "Select ULB"));

                    ArrayAdapter<ulbData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, ULB);
                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                    spn_ulb.setAdapter(dataAdapter1);

                    SCHOOL = new ArrayList<>();
                    SCHOOL.add(new schoolData("0", "Select School"));

                    ArrayAdapter<schoolData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                    spn_school.setAdapter(dataAdapter2);

                    // ULB staff always get the faculty list; their save reads the id from
                    // Qualification at the spinner position rather than through idQualifiFaculty.
                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);
                } else {
                    // Unchecking brings back the institute field for whichever staff type is
                    // checked next.
                    rt_ulbdata.setVisibility(View.GONE);
                    txt_college_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // State-staff radio: shows the institute field, installs the faculty list and clears the
        // ULB and school spinners.
        rbtn_sstate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    rt_ulbdata.setVisibility(View.GONE);
                    txt_college_layout.setVisibility(View.VISIBLE);

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);

                    // Clears the ULB and school choices so nothing from a ULB-staff selection
                    // lingers; the state-staff save sends "0" for both anyway.
                    ULB = new ArrayList<>();
                    ULB.add(new ulbData("0", "Select ULB"));

                    ArrayAdapter<ulbData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, ULB);
                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                    spn_ulb.setAdapter(dataAdapter1);

                    SCHOOL = new ArrayList<>();
                    SCHOOL.add(new schoolData("0", "Select School"));

                    ArrayAdapter<schoolData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                    spn_school.setAdapter(dataAdapter2);
                }
            }
        });

        // The other-staff radio does the same as the state-staff radio; only the cate_id it leads
        // to differs.
        rbtn_other.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean state) {

                if (state) {
                    rt_ulbdata.setVisibility(View.GONE);
                    txt_college_layout.setVisibility(View.VISIBLE);

                    Qualification = new ArrayList<>();
                    Qualification.add(new EducationalQualification("0", "Select Qualification"));

                    for (int j = 0; j < idQualifiFaculty.size(); j++) {

                        Qualification.add(new EducationalQualification(idQualifiFaculty.get(j), nameQualifiFaculty.get(j)));
                    }

                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                    spn_quali.setAdapter(dataAdapter);

                    ULB = new ArrayList<>();
                    ULB.add(new ulbData("0", "Select ULB"));

                    ArrayAdapter<ulbData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, ULB);
                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                    spn_ulb.setAdapter(dataAdapter1);

                    SCHOOL = new ArrayList<>();
                    SCHOOL.add(new schoolData("0", "Select School"));

                    ArrayAdapter<schoolData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                    spn_school.setAdapter(dataAdapter2);
                }
            }
        });

        // State selection starts the district, ULB and school cascade.
        spn_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes State directly because its "Select State" item sits at 0;
                // choosing that item gives id "0" and still calls getDistrictdata("0").
                String idstate = State.get(i).getIdState();
                state_id_temp = State.get(i).getIdState();

                // This listener only hides the block; showing it is left to the faculty tile and
                // the ULB-staff radio.
                if (idstate.equals("36"))
                    rt_ulbdata.setVisibility(View.GONE);

                // Every selection reloads the districts and empties the ULB and school spinners,
                // including the preselection GetData makes from the saved profile state.
                getDistrictdata(idstate);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // District selection loads that district's ULBs; the "Select District" item gives id "0",
        // which is sent as well.
        spn_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // District position i indexes District directly because of its "Select District"
                // item at 0, unlike idDistrict, which needs i - 1.
                String dist = District.get(i).getIdDistrict();
                getULBdata(dist);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // ULB selection loads that ULB's schools through getSchooldata; position 0 sends ULB id
        // "0".
        spn_ulb.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                String ulb = ULB.get(i).getIdULB();
                getSchooldata(ulb);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Save: each category runs nested checks, and the first one that fails shows its toast and
        // stops. UpdateData runs only when every check for that category passes.
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                if (student == 1) {
                    // Clears the red border that an earlier save without a chosen tile may have
                    // left.
                    findViewById(R.id.selection).setBackgroundResource(R.drawable.blackborder);
                    if (rbtn_sstudent.isChecked()) {
                        findViewById(R.id.rg_student).setBackgroundResource(R.drawable.blackborder);
                        // cate_id per subtype: rbtn_sstudent "1", rbtn_cstudent "2", rbtn_sulb
                        // "3", citizen "4", rbtn_sstate "5", rbtn_other "6".
                        cate_id = "1";

                        // Only checks that the field is not empty; the value sent is dod from the
                        // picker, and dob is merely stored.
                        if (edt_dob.getText().length() > 0) {
                            dob = edt_dob.getText().toString();

                            if (spn_gender.getSelectedItemPosition() > 0) {
                                // GENDER keeps "Select Gender" at index 0, so the spinner position
                                // reads it directly. Position 0, and -1 when the gender list never
                                // loaded, have already been rejected just above.
                                gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();

                                // The placeholder is detected by its display text, which is what
                                // stateData.toString returns; a state list that never loaded has
                                // no selected item. Renaming the "Select State" label in GetData or
                                // GetDataRemaining would make this check pass for the placeholder.
                                if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                    // idState and State share positions: with State ["Select
                                    // State", A, B] and idState ["0", idA, idB], position 2 gives
                                    // idB.
                                    state_id = idState.get(spn_state.getSelectedItemPosition());

                                    if (spn_district.getSelectedItemPosition() != 0) {
                                        // Position 0 ("Select District") was rejected just above,
                                        // so p - 1 is at least 0: position 1 gives
                                        // idDistrict.get(0).
                                        dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);

                                        if (spn_quali.getSelectedItemPosition() != 0) {
                                            // The mapping matches the school list that the student
                                            // tile and rbtn_sstudent install: position 4 ("11th -
                                            // 12th") gives "4".
                                            quali_id = idQualifiSchool.get(spn_quali.getSelectedItemPosition() - 1);
                                            Log.d("QualificationID", quali_id);

                                            // Any non-empty text is accepted as the institute
                                            // name.
                                            if (txt_college.getText().length() > 0) {
                                                institute = txt_college.getText().toString();

                                                // ulb_id and school_id are the fields here, so they
                                                // are "0" unless an earlier ULB-staff save attempt
                                                // set them.
                                                UpdateData(cate_id, quali_id, dod, state_id, dist_id, institute, ulb_id, school_id, gender_id);
                                            } else
                                                Toast.makeText(FirstLoginActivity.this, "Enter the Insititute Name", Toast.LENGTH_LONG).show();

                                        } else
                                            Toast.makeText(FirstLoginActivity.this, "Select Qualification", Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                    } else if (rbtn_cstudent.isChecked()) {
                        findViewById(R.id.rg_student).setBackgroundResource(R.drawable.blackborder);
                        // College students check the qualification first and then the date, the
                        // reverse of the school-student order.
                        cate_id = "2";

                        if (spn_quali.getSelectedItemPosition() != 0) {
                            // Uses the faculty mapping: position 1 ("UG") gives "5".
                            quali_id = idQualifiFaculty.get(spn_quali.getSelectedItemPosition() - 1);

                            if (edt_dob.getText().length() > 0) {
                                dob = edt_dob.getText().toString();

                                if (spn_gender.getSelectedItemPosition() > 0) {
                                    gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();

                                    if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                        state_id = idState.get(spn_state.getSelectedItemPosition());


                                        if (spn_district.getSelectedItemPosition() != 0) {
                                            dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);

                                            if (txt_college.getText().length() > 0) {
                                                institute = txt_college.getText().toString();

                                                UpdateData(cate_id, quali_id, dod, state_id, dist_id, institute, ulb_id, school_id, gender_id);
                                            } else
                                                Toast.makeText(FirstLoginActivity.this, "Enter the Insititute Name", Toast.LENGTH_LONG).show();

                                        } else
                                            Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select Qualification", Toast.LENGTH_LONG).show();

                    } else {
                        // With no student subtype checked, the subtype group gets a red border in
                        // place of a form check.
                        findViewById(R.id.rg_student).setBackgroundResource(R.drawable.redborder);

                        Toast.makeText(FirstLoginActivity.this, "Select Student Category", Toast.LENGTH_LONG).show();
                    }
                } else if (faculty == 1) {

                    findViewById(R.id.selection).setBackgroundResource(R.drawable.blackborder);

                    // ULB staff send no institute name but must choose a ULB and a school.
                    if (rbtn_sulb.isChecked()) {
                        cate_id = "3";

                        if (spn_quali.getSelectedItemPosition() != 0) {
                            // Reads the id straight from the item at that position, so whichever
                            // list spn_quali shows is honoured: with the faculty list, position 2
                            // gives "6".
                            quali_id = Qualification.get(spn_quali.getSelectedItemPosition()).getIdQuali();


                            if (edt_dob.getText().length() > 0) {
                                dob = edt_dob.getText().toString();

                                if (spn_gender.getSelectedItemPosition() > 0) {
                                    gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();


                                    if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                        state_id = idState.get(spn_state.getSelectedItemPosition());


                                        if (spn_district.getSelectedItemPosition() != 0) {
                                            dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);

                                            // ULB and SCHOOL keep their "Select ..." item at 0, so
                                            // their positions index the lists directly, without
                                            // the - 1 used for districts.
                                            if (spn_ulb.getSelectedItemPosition() != 0) {

                                                // Written into the field, so a later student save
                                                // attempt will send this ULB id.
                                                ulb_id = ULB.get(spn_ulb.getSelectedItemPosition()).getIdULB();

                                                if (spn_school.getSelectedItemPosition() != 0) {
                                                    school_id = SCHOOL.get(spn_school.getSelectedItemPosition()).getIdSCHOOL();

                                                    // "-" is sent as the institute name, since the field
                                                    // is hidden for this subtype.
                                                    UpdateData(cate_id, quali_id, dod, state_id, dist_id, "-", ulb_id, school_id, gender_id);
                                                } else
                                                    Toast.makeText(FirstLoginActivity.this, "Select School", Toast.LENGTH_LONG).show();
                                            } else
                                                Toast.makeText(FirstLoginActivity.this, "Select Municpal", Toast.LENGTH_LONG).show();

                                        } else
                                            Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select Qualification", Toast.LENGTH_LONG).show();

                    } else if (rbtn_sstate.isChecked()) {
                        // State staff send an institute name and explicit "0" ids for ULB and
                        // school.
                        cate_id = "5";

                        if (spn_quali.getSelectedItemPosition() != 0) {
                            quali_id = idQualifiFaculty.get(spn_quali.getSelectedItemPosition() - 1);

                            if (edt_dob.getText().length() > 0) {
                                dob = edt_dob.getText().toString();

                                if (spn_gender.getSelectedItemPosition() > 0) {
                                    gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();

                                    if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                        state_id = idState.get(spn_state.getSelectedItemPosition());

                                        if (spn_district.getSelectedItemPosition() != 0) {
                                            dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);


                                            if (txt_college.getText().length() > 0) {
                                                institute = txt_college.getText().toString();

                                                // Passes literal "0" rather than the ulb_id and
                                                // school_id fields, so earlier ULB-staff choices are
                                                // not sent.
                                                UpdateData(cate_id, quali_id, dod, state_id, dist_id, institute, "0", "0", gender_id);
                                            } else
                                                Toast.makeText(FirstLoginActivity.this, "Enter the Insititute Name", Toast.LENGTH_LONG).show();

                                        } else
                                            Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select Qualification", Toast.LENGTH_LONG).show();

                    } else if (rbtn_other.isChecked()) {
                        // Other staff follow the state-staff checks exactly; only cate_id differs.
                        cate_id = "6";

                        if (spn_quali.getSelectedItemPosition() != 0) {
                            quali_id = idQualifiFaculty.get(spn_quali.getSelectedItemPosition() - 1);

                            if (edt_dob.getText().length() > 0) {
                                dob = edt_dob.getText().toString();

                                if (spn_gender.getSelectedItemPosition() > 0) {
                                    gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();

                                    if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                        state_id = idState.get(spn_state.getSelectedItemPosition());


                                        if (spn_district.getSelectedItemPosition() != 0) {
                                            dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);


                                            if (txt_college.getText().length() > 0) {
                                                institute = txt_college.getText().toString();


                                                UpdateData(cate_id, quali_id, dod, state_id, dist_id, institute, "0", "0", gender_id);
                                            } else
                                                Toast.makeText(FirstLoginActivity.this, "Enter Insititute Name", Toast.LENGTH_LONG).show();

                                        } else
                                            Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();
                                    } else
                                        Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select Qualification", Toast.LENGTH_LONG).show();

                    } else {
                        // No staff subtype checked: unlike the student branch, no border is
                        // changed.
                        Toast.makeText(FirstLoginActivity.this, "Select Faculty Category", Toast.LENGTH_LONG).show();
                    }


                } else if (citizen == 1) {
                    // Citizens give only a date, gender, state and district.
                    findViewById(R.id.selection).setBackgroundResource(R.drawable.blackborder);
                    cate_id = "4";

                    if (edt_dob.getText().length() > 0) {
                        dob = edt_dob.getText().toString();

                        if (spn_gender.getSelectedItemPosition() > 0) {
                            gender_id = GENDER.get(spn_gender.getSelectedItemPosition()).getIdGender();

                            if (spn_state.getSelectedItem() != null && !spn_state.getSelectedItem().toString().equals("Select State")) {
                                state_id = idState.get(spn_state.getSelectedItemPosition());

                                if (spn_district.getSelectedItemPosition() != 0) {
                                    dist_id = idDistrict.get(spn_district.getSelectedItemPosition() - 1);

                                    // Qualification "0", institute "-", and ULB and school "0"
                                    // fill the fields that citizens never see.
                                    UpdateData(cate_id, "0", dod, state_id, dist_id, "-", "0", "0", gender_id);
                                } else
                                    Toast.makeText(FirstLoginActivity.this, "Select District", Toast.LENGTH_LONG).show();
                            } else
                                Toast.makeText(FirstLoginActivity.this, "Select State", Toast.LENGTH_LONG).show();

                        } else
                            Toast.makeText(FirstLoginActivity.this, "Select Gender", Toast.LENGTH_LONG).show();

                    } else
                        Toast.makeText(FirstLoginActivity.this, "Select DOB", Toast.LENGTH_LONG).show();

                } else {
                    // No tile was tapped, so the tile row gets the red border.
                    findViewById(R.id.selection).setBackgroundResource(R.drawable.redborder);

                    Toast.makeText(FirstLoginActivity.this, "Choose Category", Toast.LENGTH_LONG).show();
                }
            }

        });

    }

    /**
     * Back goes to LoginActivity and finishes this screen, so it does not stay under the login
     * screen on the back stack.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(FirstLoginActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Same as GetData except that it keeps the current Qualification list and reinstalls it into
     * spn_quali. It is called from both date-field clicks, and does nothing once the state and
     * gender lists have loaded: refetching them would shrink the lists under the choices made.
     */
    private void GetDataRemaining() {

        // Adapters are set only when a response succeeds, so a failed fetch, or one still in
        // flight, lets the refetch run; a tap during an in-flight fetch starts a second pair of
        // requests.
        if (spn_state.getAdapter() != null && spn_gender.getAdapter() != null) {
            return;
        }

        // State, district and gender
        idState = new ArrayList<>();
        nameState = new ArrayList<>();

        idDistrict = new ArrayList<>();
        nameDistrict = new ArrayList<>();

        idGender = new ArrayList<>();
        nameGender = new ArrayList<>();

        State = new ArrayList<>();
        District = new ArrayList<>();

        GENDER = new ArrayList<>();

        // The "0" in idState keeps its positions aligned with State's "Select State" item.
        idState.add("0");
        State.add(new stateData("0", "Select State"));
        District.add(new districtData("0", "Select District"));
        GENDER.add(new genderData("0", "Select Gender"));

        // Each of the two fetches checks connectivity on its own, so offline the internet alert is
        // shown once per fetch.
        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // master_data carries the state and district lists read here, and also the
                        // qualification list that getQualification reads.
                        String url = APIClient.BASE_URL + "master_data";

                        // Each call builds its own client with 120-second connect and write
                        // timeouts and a 300-second read timeout.
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        // execute blocks, which is why every request here runs on its own worker
                        // thread.
                        Response response = client.newCall(request).execute();
                        String result = null;
                        // A body read failure is logged and rethrown, so the outer catch handles
                        // it like any other request error.
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        // A body that is not JSON or lacks "status" throws JSONException, which
                        // leaves every list and adapter as it was.
                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            // Each state is appended behind "Select State", with its id added to
                            // idState at the same position.
                            JSONArray jsonArray = jsonObject.getJSONArray("master_state");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject stateObject = jsonArray.getJSONObject(i);
                                String stid = stateObject.getString("id");
                                String stname = stateObject.getString("name");

                                idState.add(stid);
                                State.add(new stateData(stid, stname));
                            }

                            // Loads every district from master_data, not filtered by state, so
                            // spn_district has entries before any state is chosen; getDistrictdata
                            // later replaces them.
                            jsonArray = jsonObject.getJSONArray("master_dist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // jsonObject is reused for each district item, which is harmless
                                // because the top-level object is not read again.
                                jsonObject = jsonArray.getJSONObject(i);
                                String stid = jsonObject.getString("id");
                                String stname = jsonObject.getString("name");

                                idDistrict.add(stid);
                                District.add(new districtData(stid, stname));
                            }
                        }

                        Log.d("NEWSAPI_JSON", result);

                        // Adapters must be set on the UI thread, so the finished lists are handed
                        // over here.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    // Reinstalls whatever Qualification list is current at the
                                    // moment this runs, not the one current when the tap happened.
                                    ArrayAdapter<EducationalQualification> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_quali.setAdapter(dataAdapter1);

                                    ArrayAdapter<stateData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, State);
                                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_state.setAdapter(dataAdapter2);
                                    Log.d("StateSelection", idState.indexOf(sessionManager.getProfile_stateid()) + ", " + sessionManager.getProfile_stateid() + ", " + idState.size());

                                    // indexOf turns the saved state id into a spinner position,
                                    // which works only because idState and State share positions.
                                    spn_state.setSelection(idState.indexOf(sessionManager.getProfile_stateid()));

                                    // The full district list from master_data; the state selection
                                    // just made will swap in a filtered list through
                                    // getDistrictdata.
                                    ArrayAdapter<districtData> dataAdapter4 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, District);
                                    dataAdapter4.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_district.setAdapter(dataAdapter4);

                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        // On failure, the error is only printed; spinners keep their previous
                        // adapters and no message is shown.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);

        // Gender fetch, running alongside the master_data fetch on a second thread.
        ConnectionDetector cd1 = new ConnectionDetector(this);

        if (cd1.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "get_genderlist";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            // Each entry gives gender_id and gender_type; they are appended behind
                            // "Select Gender" so that spinner positions match GENDER.
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String stid = jsonObject.getString("gender_id");
                                String stname = jsonObject.getString("gender_type");

                                idGender.add(stid);
                                nameGender.add(stname);
                                GENDER.add(new genderData(stid, stname));
                            }


                        }

                        Log.d("NEWSAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    ArrayAdapter<genderData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, GENDER);
                                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_gender.setAdapter(dataAdapter1);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * First load in onCreate: creates every list with its "Select ..." item, including the empty
     * Qualification list that getQualification fills, then starts the master_data and
     * get_genderlist fetches.
     */
    private void GetData() {

        // idQualification and nameQualification are set again by getQualification before it adds
        // anything.
        idQualification = new ArrayList<>();
        nameQualification = new ArrayList<>();

        //State
        idState = new ArrayList<>();
        nameState = new ArrayList<>();

        idDistrict = new ArrayList<>();
        nameDistrict = new ArrayList<>();


        //Gender
        idGender = new ArrayList<>();
        nameGender = new ArrayList<>();


        // Left empty here; getQualification adds its "Select Qualification" item and the server
        // entries to this list.
        Qualification = new ArrayList<>();

        State = new ArrayList<>();
        District = new ArrayList<>();

        GENDER = new ArrayList<>();


        // Same arrangement as GetDataRemaining: idState and State each start with an item for id
        // "0", while District and GENDER start with their labelled item only.
        idState.add("0");
        State.add(new stateData("0", "Select State"));
        District.add(new districtData("0", "Select District"));
        GENDER.add(new genderData("0", "Select Gender"));


        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Same master_data request as in GetDataRemaining, with the same timeouts
                        // and error handling.
                        String url = APIClient.BASE_URL + "master_data";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("master_state");
                            // Logs the raw state array before parsing.
                            Log.d("NEWSAPI_JSON", jsonArray.toString());
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject stateObject = jsonArray.getJSONObject(i);
                                String stid = stateObject.getString("id");
                                String stname = stateObject.getString("name");

                                idState.add(stid);
                                State.add(new stateData(stid, stname));
                            }

                            // All districts are loaded here too, so spn_district has a list before
                            // the saved state's districts arrive.
                            jsonArray = jsonObject.getJSONArray("master_dist");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String stid = jsonObject.getString("id");
                                String stname = jsonObject.getString("name");

                                idDistrict.add(stid);
                                District.add(new districtData(stid, stname));
                            }
                        }
                        // Runs on the main thread; status is the value just written by this
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    ArrayAdapter<stateData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, State);
                                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_state.setAdapter(dataAdapter2);
                                    Log.d("StateSelection", idState.indexOf(sessionManager.getProfile_stateid()) + ", " + sessionManager.getProfile_stateid() + ", " + idState.size());

                                    // Preselects the state stored in the session, which in turn
                                    // triggers the district load through spn_state's listener.
                                    spn_state.setSelection(idState.indexOf(sessionManager.getProfile_stateid()));

                                    ArrayAdapter<districtData> dataAdapter4 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, District);
                                    dataAdapter4.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_district.setAdapter(dataAdapter4);

                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        // A failure leaves spn_state and spn_district without adapters, which lets
                        // GetDataRemaining retry on the next date tap.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            }
                        });
                    }
                }
            });
            thread.start();

        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);


        // Gender fetch, as in GetDataRemaining.
        ConnectionDetector cd1 = new ConnectionDetector(this);

        if (cd1.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "get_genderlist";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                String stid = jsonObject.getString("gender_id");
                                String stname = jsonObject.getString("gender_type");

                                idGender.add(stid);
                                nameGender.add(stname);
                                GENDER.add(new genderData(stid, stname));
                            }
                        }

                        Log.d("NEWSAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    // A missing gender adapter also lets GetDataRemaining retry on
                                    // the next date tap.
                                    ArrayAdapter<genderData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, GENDER);
                                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_gender.setAdapter(dataAdapter1);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * Posts the gathered profile to update_profile on a worker thread; every argument is a string
     * the save button has already checked, or a fixed "0" or "-".
     */
    private void UpdateData(final String cate_id, final String quali_id, final String dob, final String state_id,
                            final String dist_id, final String institute, final String ulb_id, final String school_id, final String gender_id) {

        // Logs the exact values about to be posted.
        Log.d("Register_Data", "Category -> " + cate_id + ", Qualification -> " + quali_id + ", DOB -> " + dob + ", State -> " + state_id + ", District -> " + dist_id + ", Institude -> " + institute + ", MUNICPAL -> " + ulb_id + ", School -> " + school_id + ", Gender ->" + gender_id);

        ConnectionDetector cd = new ConnectionDetector(this);

        // Offline, no request is made and only a toast is shown.
        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "update_profile";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // dob + "" turns a null into the text "null" instead of passing null to
                        // the form builder; the access token comes from the session.
                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .add("category_id", cate_id)
                                .add("edu_qual_id", quali_id)
                                .add("dob", dob + "")
                                .add("state_id", state_id)
                                .add("district_id", dist_id)
                                .add("inst_name", institute)
                                .add("ulb_id", ulb_id)
                                .add("school_id", school_id)
                                .add("gender_id", gender_id)
                                .build();


                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }


                        JSONObject jsonObject = new JSONObject(result);
                        // Only status is read from the reply; any message the server sends is
                        // ignored.
                        status = jsonObject.getBoolean("status");

                        Log.d("NEWSAPI_JSON", result + ", " + dob);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // A false status shows nothing, so the user stays on the form with
                                // no feedback.
                                if (status) {
                                    // Marks the profile as updated in the session.
                                    sessionManager.setProfileUpdate("1");


                                    Intent mainIntent = new Intent(FirstLoginActivity.this, MainActivity.class);
                                    // This activity is not finished, so it stays on the back stack
                                    // under MainActivity.
                                    startActivity(mainIntent);


                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        // A network or parse error is only printed; the form stays as it is.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            Toast.makeText(FirstLoginActivity.this, "select the category", Toast.LENGTH_LONG).show();
    }

    /**
     * Loads the ULBs of one district and resets the school spinner, since a new district makes any
     * earlier school choice meaningless.
     */
    public void getULBdata(final String dist_id) {

        // The lists are replaced before the request, so they hold only their "Select ..." item
        // until the response fills them.
        idULB = new ArrayList<>();
        nameULB = new ArrayList<>();

        idSchool = new ArrayList<>();
        nameSchool = new ArrayList<>();

        ULB = new ArrayList<>();
        SCHOOL = new ArrayList<>();

        ULB.add(new ulbData("0", "Select ULB"));
        SCHOOL.add(new schoolData("0", "Select School"));

        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // The district id is sent as the form field dist_id, with no access token.
                        String url = APIClient.BASE_URL + "list_ulbdata_distid";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody body = new FormBody.Builder()
                                .add("dist_id", dist_id)
                                .build();


                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            // An empty results array leaves only "Select ULB", so the spinner
                            // shows just that item.
                            if (jsonArray.length() > 0) {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonObject = jsonArray.getJSONObject(i);
                                    // This local name shadows the dist_id parameter; it holds the
                                    // ULB id read from the item.
                                    String dist_id = jsonObject.getString("ulb_id");
                                    String dist_name = jsonObject.getString("ulb_name");

                                    idULB.add(dist_id);
                                    nameULB.add(dist_name);
                                    ULB.add(new ulbData(dist_id, dist_name));
                                }
                            }


                        }

                        Log.d("MUNICIPALAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    ArrayAdapter<ulbData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, ULB);
                                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_ulb.setAdapter(dataAdapter1);

                                    // The school spinner gets a list with only "Select School",
                                    // since schools are loaded per ULB.
                                    ArrayAdapter<schoolData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_school.setAdapter(dataAdapter2);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * Loads the schools of one ULB into SCHOOL and installs them in spn_school when the status is
     * true.
     */
    public void getSchooldata(final String ulbid) {

        idSchool = new ArrayList<>();
        nameSchool = new ArrayList<>();

        SCHOOL = new ArrayList<>();
        SCHOOL.add(new schoolData("0", "Select School"));

        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // The ULB id is posted as ulb_id; ULB id "0" from the "Select ULB" item is
                        // sent as well.
                        String url = APIClient.BASE_URL + "list_schooldata_ulbid";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody body = new FormBody.Builder()
                                .add("ulb_id", ulbid)
                                .build();


                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Each school's id and name are also kept in idSchool and
                                // nameSchool, while the save button reads the id from SCHOOL.
                                String id = jsonObject.getString("school_id");
                                String name = jsonObject.getString("school_name");

                                idSchool.add(id);
                                nameSchool.add(name);
                                SCHOOL.add(new schoolData(id, name));
                            }
                        }

                        Log.d("NEWSAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {
                                    ArrayAdapter<schoolData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_school.setAdapter(dataAdapter2);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * Appends "Select Qualification" and the server's master_edu entries to the current
     * Qualification list rather than creating one, so each caller must first supply a fresh list,
     * as GetData and the unchecked rbtn_faculty do.
     */
    public void getQualification() {

        idQualification = new ArrayList<>();
        nameQualification = new ArrayList<>();

        // Added at once on the calling thread, so it sits at position 0 before any server entry is
        // appended.
        Qualification.add(new EducationalQualification("0", "Select Qualification"));


        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        // Fetches master_data again, reading only its master_edu array.
                        String url = APIClient.BASE_URL + "master_data";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        Request request = new Request.Builder()
                                .url(url)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("master_edu");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Entries use qual_id and qual_name, and land behind the "Select
                                // Qualification" item.
                                String id = jsonObject.getString("qual_id");
                                String name = jsonObject.getString("qual_name");

                                idQualification.add(id);
                                nameQualification.add(name);
                                Qualification.add(new EducationalQualification(id, name));
                            }
                        }

                        Log.d("NEWSAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                if (status) {

                                    // The adapter wraps whichever list Qualification holds when
                                    // this runs.
                                    ArrayAdapter<EducationalQualification> dataAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, Qualification);
                                    dataAdapter.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_quali.setAdapter(dataAdapter);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * Loads one state's districts and clears the ULB and school spinners, because both depend on
     * the district.
     */
    public void getDistrictdata(final String state_id) {

        // The lists are replaced before the request; District starts with its "Select District"
        // item and idDistrict stays empty, keeping the p - 1 mapping.
        idDistrict = new ArrayList<>();
        nameDistrict = new ArrayList<>();

        District = new ArrayList<>();
        District.add(new districtData("0", "Select District"));

        idULB = new ArrayList<>();
        nameULB = new ArrayList<>();

        idSchool = new ArrayList<>();
        nameSchool = new ArrayList<>();

        ULB = new ArrayList<>();
        SCHOOL = new ArrayList<>();

        ULB.add(new ulbData("0", "Select ULB"));
        SCHOOL.add(new schoolData("0", "Select School"));

        ConnectionDetector cd = new ConnectionDetector(this);

        if (cd.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "list_distdata_stateid";

                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        // Unlike the ULB and school requests, this one sends the access token
                        // along with the state id.
                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .add("state_id", state_id)
                                .build();
                        Log.d("RequestBody", state_id);
                        Request request = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        Response response = client.newCall(request).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }

                        JSONObject jsonObject = new JSONObject(result);
                        status = jsonObject.getBoolean("status");

                        if (status) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                // Districts arrive as dist_id and dist_name, and each id lands in
                                // idDistrict one position before its spinner position.
                                String id = jsonObject.getString("dist_id");
                                String name = jsonObject.getString("dist_name");

                                idDistrict.add(id);
                                District.add(new districtData(id, name));
                            }
                        }

                        Log.d("NEWSAPI_JSON", result);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // On success all three spinners are replaced together, so ULB and
                                // school show only their "Select ..." item until a district is
                                // chosen.
                                if (status) {
                                    ArrayAdapter<districtData> dataAdapter1 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, District);
                                    dataAdapter1.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_district.setAdapter(dataAdapter1);

                                    ArrayAdapter<ulbData> dataAdapter2 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, ULB);
                                    dataAdapter2.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_ulb.setAdapter(dataAdapter2);

                                    ArrayAdapter<schoolData> dataAdapter3 = new ArrayAdapter<>(getApplicationContext(), R.layout.custom_spinner, SCHOOL);
                                    dataAdapter3.setDropDownViewResource(R.layout.custom_spinner);

                                    spn_school.setAdapter(dataAdapter3);
                                }
                            }
                        });

                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

    /**
     * Holds a state id with its name; toString returns the name, which the ArrayAdapter displays
     * and the save button compares with "Select State".
     */
    public class stateData {
        private String idState;
        private String nameState;

        public stateData() {
        }

        public stateData(String idState, String nameState) {
            this.idState = idState;
            this.nameState = nameState;
        }

        public String getIdState() {
            return this.idState;
        }

        public String getNameState() {
            return this.nameState;
        }

        public void setIdState(String id) {
            this.idState = id;
        }

        public void setNameState(String name) {
            this.nameState = name;
        }

        /**
         * The display text, so renaming a state's label changes both what is shown and what the
         * save check compares.
         */
        public String toString() {
            return nameState;
        }
    }

    /**
     * Same shape as stateData, for a district.
     */
    public class districtData {
        private String idDistrict;
        private String nameDistrict;

        public districtData() {
        }

        public districtData(String idDistrict, String nameDistrict) {
            this.idDistrict = idDistrict;
            this.nameDistrict = nameDistrict;
        }

        public String getIdDistrict() {
            return this.idDistrict;
        }

        public String getNameDistrict() {
            return this.nameDistrict;
        }

        public void setIdDistrict(String id) {
            this.idDistrict = id;
        }

        public void setNameDistrict(String name) {
            this.nameDistrict = name;
        }

        /**
         * Returns the name, so districts show by name and save reads their ids through idDistrict.
         */
        public String toString() {
            return nameDistrict;
        }
    }

    /**
     * Holds a school id with its name; toString gives the spinner label, and the ULB-staff save
     * reads getIdSCHOOL at the selected position.
     */
    public class schoolData {
        private String idSCHOOL;
        private String nameSCHOOL;

        public schoolData() {
        }

        public schoolData(String idSchool, String nameSchool) {

            this.idSCHOOL = idSchool;
            this.nameSCHOOL = nameSchool;
        }

        public String getIdSCHOOL() {

            return this.idSCHOOL;
        }

        public String getNameSCHOOL() {

            return this.nameSCHOOL;
        }

        public void setIdSCHOOL(String id) {

            this.idSCHOOL = id;
        }

        public void setNameSCHOOL(String name) {

            this.nameSCHOOL = name;
        }

        public String toString() {

            return nameSCHOOL;
        }
    }

    /**
     * Holds a ULB id with its name; the spn_ulb listener and the ULB-staff save read getIdULB at
     * the selected position.
     */
    public class ulbData {
        private String idULB;
        private String nameULB;

        public ulbData() {
        }

        public ulbData(String idULB, String nameULB) {
            this.idULB = idULB;
            this.nameULB = nameULB;
        }

        public String getIdULB() {
            return this.idULB;
        }

        public String getNameULB() {
            return this.nameULB;
        }

        public void setIdULB(String id) {
            this.idULB = id;
        }

        public void setNameULB(String name) {
            this.nameULB = name;
        }

        public String toString() {
            return nameULB;
        }
    }

    /**
     * Holds a gender id with its label; the save button reads getIdGender at the selected
     * position.
     */
    public class genderData {
        private String idGender;
        private String nameGender;

        public genderData() {
        }

        public genderData(String idGender, String nameGender) {
            this.idGender = idGender;
            this.nameGender = nameGender;
        }

        public String getIdGender() {
            return this.idGender;
        }

        public String getNameGender() {
            return this.nameGender;
        }

        public void setIdGender(String id) {
            this.idGender = id;
        }

        public void setNameGender(String name) {
            this.nameGender = name;
        }

        public String toString() {
            return nameGender;
        }
    }

    /**
     * Holds a qualification id with its label; the ULB-staff save reads getIdQuali at the selected
     * position, while the other paths map positions through the fixed id lists.
     */
    public class EducationalQualification {
        private String idQuali;
        private String nameQuali;

        public EducationalQualification() {
        }

        public EducationalQualification(String idQuali, String nameQuali) {
            this.idQuali = idQuali;
            this.nameQuali = nameQuali;
        }

        public String getIdQuali() {
            return this.idQuali;
        }

        public String getNameQuali() {
            return this.nameQuali;
        }

        public void setIdQuali(String id) {
            this.idQuali = id;
        }

        public void setNameQuali(String name) {
            this.nameQuali = name;
        }

        public String toString() {
            return nameQuali;
        }
    }


    /**
     * Opens a date dialog that starts at, and allows nothing later than, the same day seven years
     * before today.
     */
    public void pickCalendar() {
        // Reused to carry the maximum date computed below into setMaxDate.
        final Date myDate = new Date();
        Calendar c = Calendar.getInstance();
        // Read fresh on each call, so the limit moves with the current date.
        mCurrentDate = Calendar.getInstance();
        day = mCurrentDate.get(Calendar.DAY_OF_MONTH);
        month = mCurrentDate.get(Calendar.MONTH);
        year = mCurrentDate.get(Calendar.YEAR);
        // Latest selectable date is seven years before today
        c.set(year - 7, month, day, 0, 0);
        // The hour and minute are set to zero, while seconds and milliseconds keep the current
        // clock values.
        myDate.setTime(c.getTimeInMillis());

        // Opens on year - 7 with today's month and day, the same date as the maximum, so the user
        // scrolls backwards from there.
        DatePickerDialog datePickerDialog = new DatePickerDialog(FirstLoginActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year - 7, month, day);
        datePickerDialog.getDatePicker().setMaxDate(myDate.getTime());
        // A transparent window background keeps the Holo dialog from drawing its own frame behind
        // the picker.
        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }


    /**
     * Posts the token to app_maintenance_status; a maintenance flag of "1" shows a blocking
     * dialog, and otherwise an "Invalid Token" message sends the user back to LoginActivity.
     */
    public void maintencecheck() {
        ConnectionDetector cd1 = new ConnectionDetector(FirstLoginActivity.this);

        if (cd1.isConnectingToInternet()) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {

                        String url = APIClient.BASE_URL + "app_maintenance_status";
                        OkHttpClient client = new OkHttpClient.Builder()
                                .connectTimeout(120, TimeUnit.SECONDS)
                                .writeTimeout(120, TimeUnit.SECONDS)
                                .readTimeout(300, TimeUnit.SECONDS)
                                .build();

                        FormBody body = new FormBody.Builder()
                                .add("accesstoken", sessionManager.getToken())
                                .build();
                        // A local Request, as in every request here: the threads started in
                        // onCreate run at the same time.
                        Request maintenanceRequest = new Request.Builder()
                                .url(url)
                                .post(body)
                                .build();

                        Response response = client.newCall(maintenanceRequest).execute();
                        String result = null;
                        try {
                            result = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        Log.d("JSONDATA_API", result);
                        JSONObject jsonObject = new JSONObject(result);
                        // A local, so this check does not write the shared status field.
                        boolean success = jsonObject.getBoolean("status");

                        // message is read before success is checked; a reply without it throws
                        // JSONException, and then neither the dialog nor the redirect happens.
                        String ms = jsonObject.getString("message");
                        // Defaults to "0", so a false status never triggers the maintenance
                        // dialog.
                        String ismaintenance = "0";
                        if (success) {
                            JSONArray jsonArray = jsonObject.getJSONArray("results");

                            // Only the first result is read; an empty results array throws
                            // JSONException, which the catch absorbs silently.
                            ismaintenance = jsonArray.getJSONObject(0).getString("app_maintence");
                        }
                        Log.d("NEWSAPI_JSON", result);

                        // A final copy, so the anonymous Runnable below can capture it.
                        String finalIsmaintenance = ismaintenance;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The maintenance check wins: when the flag is "1", the token
                                // message is not examined.
                                if (finalIsmaintenance.equals("1")) {

                                    // The dialog's only button is labelled "CLOSE", and the last
                                    // argument passed to applyButtonStyle is false.
                                    AppUtils.applyButtonStyle(AppUtils.applyMessage(new DialogBuilder(FirstLoginActivity.this).setTitle("Alert")
                                            , DialogStyle.UP, "Application Under Maintenance", R.color.black_text, "CLOSE"), R.color.black_text, R.color.button, false)

                                            .OnPositiveClicked(new DialogClickListener() {
                                                @Override
                                                public void OnClick() {
                                                    Intent intent = AppUtils.buildHomeIntent(sessionManager, finalIsmaintenance, Intent.ACTION_MAIN, Intent.CATEGORY_HOME);
                                                    // Starts the intent AppUtils builds from the
                                                    // session, the flag and the home action and
                                                    // category, then finishes this screen.
                                                    startActivity(intent);
                                                    finish();
                                                    // System.exit ends the whole process, not only this
                                                    // activity.
                                                    System.exit(0);

                                                }
                                            }).build();
                                } else if (ms.equals("Invalid Token")) {
                                    // An invalid token sends the user back to LoginActivity and
                                    // finishes this screen.
                                    Intent intent = new Intent(FirstLoginActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();

                                }
                            }
                        });
                    } catch (JSONException | IOException e) {
                        // A failed maintenance check is only printed; the form stays usable.
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                    }
                }
            });
            thread.start();
        } else
            AlertHelper.AlertInternet(FirstLoginActivity.this);
    }

}
