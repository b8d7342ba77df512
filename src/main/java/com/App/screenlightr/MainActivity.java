/*
 * Runs the app's main screen, which drives the camera torch through CameraManager.setTorchMode,
 * can blink it with a java.util.Timer, and starts or stops ShakeDetectService as a foreground
 * service. onCreate wires every control and restores switch and button states from several
 * SharedPreferences files. It then reconciles the shake switch with whether the service is
 * actually running. Blinking works through shared state (checkboxstate, counter, delay, period,
 * timer and timerTask): startTimer() with strttimer at 0 schedules toggling, and with strttimer at
 * 1 only creates a Timer that callers cancel at once. A separate CountDownTimer, set up by
 * timer_setup and started by startTimer(View), pauses the shake service while it is pending and
 * turns the torch off when it ends, while texts are chosen by device language with English for any
 * code other than ko and nl.
 */
package com.App.screenlightr;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The class itself is registered as the listener of the sensitivity bar, but its three callbacks
 * are empty. That bar's value matters only when saveSettings writes it to a file.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    /**
     * Tag for every Log.i call here, including the service-detection messages from
     * isServiceRunningCheck and the end of onCreate.
     */
    public static final String TAG = "Servicedetector";
    /**
     * Request code passed to requestPermissions in requestPostPermission;
     * onRequestPermissionsResult only reacts to this value.
     */
    private static final int PERMISSION_REQUEST_POST_NOTIFICATION = 0;
    public static final String PREFS_NAME1 = "MyPrefsFile2";
    /**
     * Preference file holding the "skipMessage" string that checkboxChecked reads and writes for
     * the blink info dialog.
     */
    public static final String PREFS_NAME = "MyPrefsFile1";
    /**
     * Assigned each time checkboxChecked inflates its layout, and read by that dialog's OK
     * handler, so it always refers to the checkbox in the most recently built dialog.
     */
    public CheckBox dontShowAgain;
    ListView listview;
    Intent intent;
    /**
     * File "save", key "value": the persisted state of the shake-service switch aSwitch, read in
     * onCreate before that switch's listener is attached.
     */
    public SharedPreferences sharedPreferences;
    public Switch proxSwitch;
    Toolbar myToolbar;
    /**
     * File "Proxx", key "setProx": pocket detection on or off, written by the switch inside the
     * switchChecked dialog.
     */
    public SharedPreferences sharedPreferences4;
    /**
     * File "save1", key "value1": whether the sensitivity save button is enabled. It is written
     * false while the shake service is on.
     */
    public SharedPreferences sharedPreferences1;
    /**
     * File "save2", key "value2": whether the sensitivity bar is enabled, always written together
     * with value1 and with the same value.
     */
    public SharedPreferences sharedPreferences2;
    /**
     * File "save3", key "value3": the last state of the torch switch aSwitch1, written by that
     * switch's listener.
     */
    public SharedPreferences sharedPreferences3;
    /**
     * File "btnEnb", key "setBtn": whether the pocket-detection button is shown and enabled. It is
     * only written on devices that report a proximity sensor.
     */
    public SharedPreferences sharedPreferences5;
    /**
     * 1 when the shake service is treated as on. The countdown code tests it to decide whether to
     * stop the service when a countdown is set and to start it again when the countdown ends or is
     * cancelled.
     */
    public int isShakeon;
    private boolean mFlashOn;
    private String mCameraId;
    Switch aSwitch;
    Switch aSwitch1;
    public Button buttonSave;
    public Button buttonSetting;
    private CameraManager mCameraManager;
    private ImageButton mBtnblinkset;
    private ImageButton mBtnproxset;
    /**
     * When 1, startTimer() only creates a new Timer and schedules nothing. The stop sequences set
     * it to 1, call startTimer(), cancel and reset it to 0, so the cancel() that follows always
     * has a Timer to act on.
     */
    public int strttimer;
    /**
     * Count of blink ticks, never reset. After the increment an odd value turns the torch off and
     * an even value turns it on.
     */
    public int counter = 0;
    /**
     * Last command received by the uiUpdated receiver: 2 checks the torch switch, 3 unchecks it,
     * and the default 1 or any other value changes nothing.
     */
    public int torchCommand = 1;
    /**
     * Milliseconds before the first blink toggle. At 650 with period 650, the torch turns on at
     * once, off at 650 ms and on again at 1300 ms, so one full on-off cycle lasts 1300 ms.
     */
    public long delay = 650;
    /**
     * Milliseconds between blink toggles after the first one, passed as the period to
     * Timer.schedule.
     */
    public long period = 650;
    private CountDownTimer mCountDownTimer;
    private boolean mTimerRunning;
    /**
     * 1 while blinking is on. Stop paths test it only to decide whether to show a "blinking off"
     * toast, then set it back to 0.
     */
    private int checkboxstate;
    private TextView mTextViewCountDown;
    private Button mButtonStart;
    private Button mButtonEnd;
    Context context;
    /**
     * Static fields are set when the class loads, before any instance initializer runs, so this
     * reads 60000 even though START_TIME_IN_MILLIS is declared further down.
     */
    private long mTimeLeftInMillis = START_TIME_IN_MILLIS;
    private Button mButtontimer;
    /**
     * Countdown length in milliseconds. It is static and not final: timer_setup overwrites it, and
     * the new value stays for later instances of this activity in the same process.
     */
    private static long START_TIME_IN_MILLIS = 60000;
    Utility utility;
    SeekBar seekBar=null;
    RadioGroup radioGroup;
    /**
     * Read once when the activity is constructed. Every language switch below puts the default
     * label on the en case, so any code other than en, ko or nl uses the English text.
     */
    final String language = Locale.getDefault().getLanguage();
    public final String KEY_SAVED_RADIO_BUTTON_INDEX = "SAVED_RADIO_BUTTON_INDEX";
    /**
     * Gate for restart() in the radio-group listener. It is 0 while onCreate restores the saved
     * choice and 1 from then on, so only a change made afterwards relaunches the task.
     */
    private int restartOnDarkModeChange = 0;
    /**
     * Rows of the main list by position: 0 opens DetailActivity, 1 opens DetailActivity2 and 2
     * opens DetailActivity3. The ko and nl arrays below must keep the same order and length, since
     * the click handlers only look at the position.
     */
    static final String[] values = new String[] { "\n   Screen light (White)",
            "\n   Reading light (Orange)",
            "\n   Costom light (Pick your color)", };
    static final String[] valuesko = new String[] { "\n   화면 손전등 (흰색)",
            "\n   화면 손전등 (주황색)",
            "\n   커스텀 화면 손전등 (색을 고를 수 있습니다)", };
    static final String[] valuesnl = new String[] { "\n   Schermverlichting (wit)",
            "\n   Leeslampje (oranje)",
            "\n   Aangepast licht (Kies je kleur)", };
    /**
     * Localized strings for the blink interval dialog, filled by ShowDialog: title, "previous
     * value" prefix, seconds suffix with line breaks, "current value" prefix, OK label and a plain
     * seconds suffix. They are null until ShowDialog first runs.
     */
    String Lng,Lng2,Lng3,Lng4,Lng5,Lng6;
    /**
     * Interval values staged by the blink dialog, copied into delay and period only when its OK is
     * pressed. Both start from delay, 650. Math.toIntExact would throw ArithmeticException for a
     * long outside the int range.
     */
    int newDelay=Math.toIntExact(delay);
    int newPeriod=Math.toIntExact(delay);
    /**
     * The value is kept as a float so that sliderInterval/1000 gives fractional seconds. For
     * example, 650 becomes 0.65.
     */
    float sliderInterval=delay;
    /**
     * Field initializers run in order, so sliderInterval is already 650 here, but Lng2 and Lng3
     * are still null. ShowDialog rebuilds this text before it is shown.
     */
    String seekbarmsg=Lng2+sliderInterval/1000+Lng3;

    /**
     * Builds the screen in one pass. It registers the broadcast receiver, wires the buttons and
     * switches, restores the dark-mode choice, stops any blinking, loads the ad and fills the
     * localized list. It then restores the saved switch states, disables flash features on devices
     * without a flash, and finally reconciles the shake switch with the running service.
     */
    @RequiresApi(api = Build.VERSION_CODES.P)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        // Listens for the "LOCATION_UPDATED" action. The receiver turns the torch switch on or off
        // from the command it carries, and onDestroy unregisters it.
        registerReceiver(uiUpdated, new IntentFilter("LOCATION_UPDATED"));
        context=this;

        mTextViewCountDown = findViewById(R.id.textView8);
        mButtonStart = findViewById(R.id.button7);
        mButtontimer = findViewById(R.id.button6);
        mButtonEnd = findViewById(R.id.Button4);
        mBtnblinkset=findViewById(R.id.imageButton6);

        mBtnproxset=findViewById(R.id.imageButton7);

        CheckBox checkBox = findViewById(R.id.checkBox1);

        buttonSetting = findViewById(R.id.button);

        getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);

        // A click listener, not a checked-change listener, drives blinking. So only a tap runs
        // this code, and any code that calls setChecked(false) on this checkbox must stop the
        // blink timer itself, as the other stop paths do.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning blinking on shows the info dialog (unless it was dismissed for good),
                // starts the toggling timer with the current delay and period, and shows the
                // interval button.
                if (checkBox.isChecked()) {
                    checkboxChecked();
                    // The default label shares the en case, so a device language other than en, ko
                    // or nl still gets the English toast.
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "Blinking On", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "깜빡임 켜짐", Toast.LENGTH_SHORT).show();

                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Knipperend aan", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    // With strttimer at 0 this builds a fresh blink task, turns the torch on first
                    // and schedules the toggling.
                    startTimer();
                    mBtnblinkset = findViewById(R.id.imageButton6);
                    mBtnblinkset.setVisibility(View.VISIBLE);
                    checkboxstate = 1;
                } else {


                    // No Timer exists yet if blinking was never started. Creating one with
                    // strttimer at 1 lets the cancel() below run without a null reference.
                    if(timer==null)
                    {
                        strttimer=1;
                        startTimer();
                        timer.cancel();
                        strttimer=0;
                    }

                    timer.cancel();
                    // The torch switch is still on when blinking stops, so the torch is left
                    // steadily on rather than in whatever phase the last tick left it.
                    flashlightOn1();
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "Blinking Off", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "깜빡임 꺼짐", Toast.LENGTH_SHORT).show();

                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Knippert uit", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    mBtnblinkset = findViewById(R.id.imageButton6);
                    mBtnblinkset.setVisibility(View.INVISIBLE);
                    checkboxstate = 0;

                }
            }



        });

        myToolbar = findViewById(R.id.toolbar5);
        setSupportActionBar(myToolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setTitle("ScreenLighter");
        }

        // Opens the pocket-detection dialog. This button is made visible only while the shake
        // service is on.
        mBtnproxset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switchChecked();
            }
        });


        // Opens the blink interval dialog. This button is visible only while blinking is on.
        mBtnblinkset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowDialog();
            }
        });


        // settings.txt holds the shake sensitivity as text written by saveSettings. Any "f" is
        // removed and the rest is parsed as a float, then truncated, so "12" and "12.0f" both give
        // progress 12. A malformed value would throw NumberFormatException, and a null result
        // leaves the bar at its layout default.
        String value = Utility.loadFile(getApplicationContext(), "settings.txt");
        seekBar=findViewById(R.id.seekBar2);
        if(value!=null){
            seekBar.setProgress((int)Float.parseFloat(value.replace("f", "")));
        }
        seekBar.setOnSeekBarChangeListener(this);

        radioGroup = findViewById(R.id.radioGroup);
        // The listener is attached before LoadPreferences() on purpose. Restoring the saved choice
        // goes through the listener, which applies the night mode and saves it.
        // restartOnDarkModeChange is still 0 at that point, so no restart() happens.
        radioGroup.setOnCheckedChangeListener(radioGroupOnCheckedChangeListener);
        // Checks the saved radio button, which runs the listener above and applies the stored
        // night mode.
        LoadPreferences();

        restartOnDarkModeChange = 1;


        Log.i(TAG, "Run ONCE...");

        // Start state: blinking off, and its checkbox hidden until the torch switch is turned on.
        checkboxstate = 0;
        checkBox.setVisibility(View.INVISIBLE);
        {
            // The stop sequence used by every stop path: make sure a Timer exists, cancel it, then
            // switch the torch off.
            if (timer == null) {
                strttimer = 1;
                startTimer();
                timer.cancel();
                strttimer = 0;
            }

            timer.cancel();
            flashlightOff1();
        }

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTimerRunning = false;

        //광고 앱 시작
        AdView adView = findViewById(R.id.adView);
        // Requests a banner ad for the AdView in the layout, using a default request.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        //광고 앱 끝


        mCameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);

        // The three branches differ only in row texts and toast language. Each sets the adapter
        // and a click handler on the same ListView.
        ArrayAdapter<String> adapter;
        switch (language) {
            default:
            case "en":
                adapter = new ArrayAdapter<>(this,
                        R.layout.row, values);
                ListView listView = findViewById(R.id.listview);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        // Position-to-activity mapping that must match the order of the values
                        // arrays.
                        switch (position) {
                            case 0:
                                Intent myIntent = new Intent(view.getContext(), DetailActivity.class);
                                startActivity(myIntent);
                                Toast.makeText(MainActivity.this, "Press Back key to exit.", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Intent myIntent1 = new Intent(view.getContext(), DetailActivity2.class);
                                startActivity(myIntent1);
                                Toast.makeText(MainActivity.this, "Press Back key to exit.", Toast.LENGTH_SHORT).show();
                                break;


                            case 2:
                                Intent myIntent2 = new Intent(view.getContext(), DetailActivity3.class);
                                startActivity(myIntent2);
                                Toast.makeText(MainActivity.this, "Press Back key to exit.", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }});
                break;
            case "ko":
                adapter = new ArrayAdapter<>(this,
                        R.layout.row, valuesko);
                ListView listView1 = findViewById(R.id.listview);
                listView1.setAdapter(adapter);
                listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        switch (position) {
                            case 0:
                                Intent myIntent = new Intent(view.getContext(), DetailActivity.class);
                                startActivity(myIntent);
                                Toast.makeText(MainActivity.this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Intent myIntent1 = new Intent(view.getContext(), DetailActivity2.class);
                                startActivity(myIntent1);
                                Toast.makeText(MainActivity.this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();
                                break;


                            case 2:
                                Intent myIntent2 = new Intent(view.getContext(), DetailActivity3.class);
                                startActivity(myIntent2);
                                Toast.makeText(MainActivity.this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }});
                break;
            case "nl":
                adapter = new ArrayAdapter<>(this,
                        R.layout.row, valuesnl);
                ListView listView2 = findViewById(R.id.listview);
                listView2.setAdapter(adapter);
                listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, final View view,
                                            int position, long id) {
                        switch (position) {
                            case 0:
                                Intent myIntent = new Intent(view.getContext(), DetailActivity.class);
                                startActivity(myIntent);
                                Toast.makeText(MainActivity.this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Intent myIntent1 = new Intent(view.getContext(), DetailActivity2.class);
                                startActivity(myIntent1);
                                Toast.makeText(MainActivity.this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();
                                break;


                            case 2:
                                Intent myIntent2 = new Intent(view.getContext(), DetailActivity3.class);
                                startActivity(myIntent2);
                                Toast.makeText(MainActivity.this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }});
                break;
        }

        mButtonStart = findViewById(R.id.button7);
        mButtontimer= findViewById(R.id.button6);


        sharedPreferences3 = getSharedPreferences("save3", Context.MODE_PRIVATE); //0 - for private mode



        aSwitch1 = findViewById(R.id.switch1);



        // Besides a tap, the uiUpdated receiver, the countdown's onFinish and the Morse menu
        // action all flip this switch with setChecked, and each of those flips also runs this
        // listener.
        aSwitch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // On: enable the countdown button, show the blink checkbox, lock the dark-mode
                // choice, go fullscreen, persist the state and light the torch.
                if (isChecked) {
                    Loadflashlightpref();
                    mButtontimer.setEnabled(true);
                    // isShakeon is raised here when the service is found running, but this branch
                    // never lowers it.
                    if(isServiceRunningCheck()) {
                        isShakeon = 1;
                    }
                    CheckBox checkBox = findViewById(R.id.checkBox1);
                    checkBox.setVisibility(View.VISIBLE);
                    RadioButton rdbtn = findViewById(R.id.rg_btn1);
                    RadioButton rdbtn2= findViewById(R.id.rg_btn2);
                    RadioButton rdbtn3 = findViewById(R.id.rg_btn3);
                    // While disabled, the radios can't run the dark-mode listener and the
                    // restart() it calls.
                    rdbtn.setEnabled(false);
                    rdbtn2.setEnabled(false);
                    rdbtn3.setEnabled(false);
                    // Hides the status and navigation bars. With immersive sticky, a swipe shows
                    // them briefly and they hide again. The off branch clears these flags by
                    // passing 0.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(getBaseContext(), "On", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(getBaseContext(), "외부 손전등 켜짐", Toast.LENGTH_SHORT).show();

                            break;
                        case "nl":
                            Toast.makeText(getBaseContext(), "On", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    // Written asynchronously with apply(). value3 records the switch state.
                    SharedPreferences.Editor editor3 = getSharedPreferences("save3", MODE_PRIVATE).edit();
                    editor3.putBoolean("value3", true);
                    editor3.apply();
                    flashlightOn1();

                } else {

                    // Off: disable the countdown button, hide and clear the blink checkbox, stop
                    // any blinking and turn the torch off. It also unlocks the dark-mode radios,
                    // leaves fullscreen and hides the interval button.
                    Loadflashlightpref();
                    mButtontimer.setEnabled(false);
                    CheckBox checkBox1 = findViewById(R.id.checkBox1);
                    checkBox1.setVisibility(View.INVISIBLE);
                    // setChecked does not fire the checkbox's click listener, so the blink timer
                    // is stopped separately below.
                    checkBox1.setChecked(false);
                    // Blinking off is announced only if blinking was actually on.
                    if (checkboxstate == 1) {
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Blinking Off", Toast.LENGTH_SHORT).show();

                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "깜빡임 꺼짐", Toast.LENGTH_SHORT).show();

                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Knippert uit", Toast.LENGTH_SHORT).show();

                                break;
                        }
                    }

                    checkboxstate = 0;


                    {
                        // The blink timer is cancelled before the torch goes off, so no later
                        // scheduled tick can turn it back on.
                        if (timer == null) {
                            strttimer = 1;
                            startTimer();
                            timer.cancel();
                            strttimer = 0;
                        }

                        timer.cancel();
                        flashlightOff1();
                    }

                    RadioButton rdbtn = findViewById(R.id.rg_btn1);
                    RadioButton rdbtn2= findViewById(R.id.rg_btn2);
                    RadioButton rdbtn3 = findViewById(R.id.rg_btn3);
                    rdbtn.setEnabled(true);
                    rdbtn2.setEnabled(true);
                    rdbtn3.setEnabled(true);

                    // 0 clears the fullscreen, hide-navigation and immersive flags set in the on
                    // branch.
                    getWindow().getDecorView().setSystemUiVisibility(0);
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(getBaseContext(), "Off", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(getBaseContext(), "외부 손전등 꺼짐", Toast.LENGTH_SHORT).show();

                            break;
                        case "nl":
                            Toast.makeText(getBaseContext(), "Off", Toast.LENGTH_SHORT).show();

                            break;
                    }
                    SharedPreferences.Editor editor3 = getSharedPreferences("save3", MODE_PRIVATE).edit();
                    editor3.putBoolean("value3", false);
                    editor3.apply();
                    mBtnblinkset.setVisibility(View.INVISIBLE);


                    flashlightOff1();


                }

            }
        });


        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Shake-service state file; onCreate reads "value" from it below.
        sharedPreferences = getSharedPreferences("save", Context.MODE_PRIVATE); //0 - for private mode
        aSwitch = findViewById(R.id.switch2);
        buttonSave = findViewById(R.id.button3);


        mBtnproxset=findViewById(R.id.imageButton7);
        sharedPreferences1 = getSharedPreferences("save1", Context.MODE_PRIVATE); //0 - for private mode
        sharedPreferences2 = getSharedPreferences("save2", Context.MODE_PRIVATE); //0 - for private mode

        sharedPreferences5 = getSharedPreferences("btnEnb", Context.MODE_MULTI_PROCESS);


        // States are restored with setChecked before the listener on aSwitch is attached further
        // down. So restoring neither shows the info dialog nor starts the service again.
        if (this.aSwitch != null){
            this.aSwitch.setChecked(sharedPreferences.getBoolean("value", false));
            // Defaults of true leave the save button and the sensitivity bar usable on first
            // launch.
            buttonSave.setEnabled(sharedPreferences1.getBoolean("value1", true));
            seekBar.setEnabled(sharedPreferences2.getBoolean("value2", true));



            // The battery-optimization button is usable only while the shake service is on.
            if (sharedPreferences.getBoolean("value", false)) {
                buttonSetting.setEnabled(true);
            } else {

                buttonSetting.setEnabled(false);
            }

            // On devices without a proximity sensor, the pocket-detection button keeps its layout
            // state here.
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)){
                mBtnproxset.setEnabled(sharedPreferences5.getBoolean("setBtn", false));
                if (sharedPreferences5.getBoolean("setBtn", false)) {
                    mBtnproxset.setVisibility(View.VISIBLE);
                } else {
                    mBtnproxset.setVisibility(View.INVISIBLE);
                }
            }

            // The shake switch. On starts ShakeDetectService in the foreground and locks the
            // sensitivity controls; off stops it and unlocks them. Both paths persist every state
            // they change.
            aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @RequiresApi(api = Build.VERSION_CODES.P)
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    if (isChecked) {

                        // Marks the service as on for the countdown logic.
                        isShakeon = 1;

                        // 알림 권한 문구 시작//
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                            switch (language) {
                                default:
                                case "en":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("Info")
                                            .setMessage("To make it work even after the screen is turned off, you need to turn off optimization in the battery optimization settings.\n" +
                                                    " \n" +
                                                    "Touch the button at the bottom to \"disable battery optimization\" in settings.\n\n" +

                                                    "If you have already done it, you don't have to.\n\n" +

                                                    "Please terminate the service before setting the sensitivity.\n" +
                                                    "\n" +
                                                    "You can change notification permissions with the 'Permission Settings' button below. Please restart the service after change the notification permission."
                                            )
                                            .setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .setNegativeButton("Permission Settings",
                                                    new DialogInterface.OnClickListener() {
                                                        // Opens the app's notification settings in a new
                                                        // task, then stops the service, so it has to be
                                                        // started again for a changed permission to apply.
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                                            startActivity(intent);

                                                            stopService(new Intent(MainActivity.this,
                                                                    ShakeDetectService.class));

                                                            Toast.makeText(MainActivity.this, "After change notification, please restart the service.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                            .show();
                                    break;
                                case "ko":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("알림")
                                            .setMessage("화면이 꺼지고 나서도 작동하게 하려면, 휴대폰의 배터리 절전 설정에서 이 앱을 제외시켜야 합니다.\n" +
                                                    " \n" +
                                                    "하단에 \"배터리 최적화 제외\" 버튼을 터치해 배터리 최적화 설정에서 이 앱을 제외시켜 주세요.\n\n" +

                                                    "이미 설정에서 이 앱을 제외했으면 하지 않아도 됩니다.\n\n" +

                                                    "흔들어 손전등 켜기 감도를 설정하기 전에 서비스를 종료해 주세요.\n" +
                                                    "\n" +
                                                    "아래의 알림 권한 재설정 버튼으로 알림 권한을 다시 설정할 수 있습니다. 알림 권한을 재설정 한 후 서비스를 재시작 해 주세요."
                                            )
                                            .setPositiveButton("확인",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .setNegativeButton("알림 권한 재설정",
                                                    new DialogInterface.OnClickListener() {
                                                        // This handler only opens the settings and shows a
                                                        // toast. Unlike the en and nl handlers, it leaves
                                                        // the service running.
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                                            startActivity(intent);

                                                            Toast.makeText(MainActivity.this, "알림 재설정 후 서비스를 다시 실행시켜 주세요.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                            .show();
                                    break;
                                case "nl":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("Info")
                                            .setMessage("Om het te laten werken, zelfs nadat het scherm is uitgeschakeld, moet je optimalisatie uitschakelen in de instellingen voor batterijoptimalisatie\n" +
                                                    " \n" +
                                                    "Klik op de knop onderaan om batterij-optimalisatie uit te schakelen in de instellingen.\n\n" +

                                                    "Als je het al hebt gedaan, hoeft dat niet meer.\n\n" +

                                                    "Beëindig de service voordat u de gevoeligheid instelt.\n" +
                                                    "\n" +
                                                    "U kunt de machtigingen voor meldingen wijzigen met de knop 'Machtigingsinstellingen' hieronder. Start de service opnieuw nadat u de machtiging voor meldingen hebt gewijzigd."
                                            )
                                            .setPositiveButton("Oke",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .setNegativeButton("Machtigingsinstellingen",
                                                    new DialogInterface.OnClickListener() {
                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                            Intent intent = new Intent();
                                                            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                                                            startActivity(intent);

                                                            stopService(new Intent(MainActivity.this,
                                                                    ShakeDetectService.class));

                                                            Toast.makeText(MainActivity.this, "Start de service opnieuw na het wijzigen van de toestemming.", Toast.LENGTH_SHORT).show();
                                                        }
                                                    })
                                            .show();
                                    break;
                            }
                        }

                        else {

                            switch (language) {
                                default:
                                case "en":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("Info")
                                            .setMessage("To make it work even after the screen is turned off, you need to turn off optimization in the battery optimization settings.\n" +
                                                    " \n" +
                                                    "Touch the button at the bottom to \"disable battery optimization\" in settings.\n\n" +

                                                    "If you have already done it, you don't have to.\n\n" +

                                                    "Please terminate the service before setting the sensitivity."
                                            )
                                            .setPositiveButton("Ok",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .show();
                                    break;
                                case "ko":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("알림")
                                            .setMessage("화면이 꺼지고 나서도 작동하게 하려면, 휴대폰의 배터리 절전 설정에서 이 앱을 제외시켜야 합니다.\n" +
                                                    " \n" +
                                                    "하단에 \"배터리 최적화 제외\" 버튼을 터치해 배터리 최적화 설정에서 이 앱을 제외시켜 주세요.\n\n" +

                                                    "이미 설정에서 이 앱을 제외했으면 하지 않아도 됩니다.\n\n" +

                                                    "흔들어 손전등 켜기 감도를 설정하기 전에 서비스를 종료해 주세요."
                                            )
                                            .setPositiveButton("확인",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .show();
                                    break;
                                case "nl":
                                    new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme)
                                            .setTitle("Info")
                                            .setMessage("Om het te laten werken, zelfs nadat het scherm is uitgeschakeld, moet je optimalisatie uitschakelen in de instellingen voor batterijoptimalisatie\n" +
                                                    " \n" +
                                                    "Klik op de knop onderaan om batterij-optimalisatie uit te schakelen in de instellingen.\n\n" +

                                                    "Als je het al hebt gedaan, hoeft dat niet meer.\n\n" +

                                                    "Beëindig de service voordat u de gevoeligheid instelt."
                                            )
                                            .setPositiveButton("Oke",
                                                    new DialogInterface.OnClickListener() {

                                                        public void onClick(DialogInterface dialog, int which) {

                                                        }
                                                    })
                                            .show();
                                    break;
                            }
                        }
                        // On API 33 and later the service is started only through
                        // checkNotificationPermission, which either starts it at once or asks for
                        // the permission first. Older versions start it directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            checkNotificationPermission();
                        }
                        else
                        {
                            startForegroundService(new Intent(MainActivity.this,
                                    ShakeDetectService.class));

                            switch (language) {
                                default:
                                case "en":
                                    Toast.makeText(MainActivity.this, "Service Start", Toast.LENGTH_SHORT).show();

                                    break;
                                case "ko":
                                    Toast.makeText(MainActivity.this, "흔들어 손전등 켜기 서비스가 시작되었습니다.", Toast.LENGTH_SHORT).show();
                                    break;
                                case "nl":
                                    Toast.makeText(MainActivity.this, "Service starten", Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }




                        // Records service on, save button disabled and sensitivity bar disabled;
                        // these are the values onCreate restores on the next launch.
                        SharedPreferences.Editor editor = getSharedPreferences("save", MODE_PRIVATE).edit();
                        editor.putBoolean("value", true);
                        editor.apply();
                        aSwitch.setChecked(true);
                        SharedPreferences.Editor editor1 = getSharedPreferences("save1", MODE_PRIVATE).edit();
                        editor1.putBoolean("value1", false);
                        editor1.apply();
                        // The sensitivity can't be edited or saved while the service runs, which
                        // matches the dialog text asking to stop the service before setting it.
                        buttonSave.setEnabled(false);

                        SharedPreferences.Editor editor2 = getSharedPreferences("save2", MODE_PRIVATE).edit();
                        editor2.putBoolean("value2", false);
                        editor2.apply();
                        seekBar.setEnabled(false);

                        // The pocket-detection button is shown only where a proximity sensor
                        // exists.
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
                            SharedPreferences.Editor editor5 = getSharedPreferences("btnEnb", MODE_PRIVATE).edit();
                            editor5.putBoolean("setBtn", true);
                            editor5.apply();

                            mBtnproxset.setEnabled(true);
                            mBtnproxset.setVisibility(View.VISIBLE);
                        }

                        buttonSetting.setEnabled(true);
                    } else {

                        // Off: clear isShakeon, stop the service and unlock the sensitivity
                        // controls, writing the opposite values to the same files.
                        isShakeon = 0;

                        stopService(new Intent(MainActivity.this,
                                ShakeDetectService.class));
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Service Stopped", Toast.LENGTH_SHORT).show();

                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "흔들어 손전등 켜기 서비스가 종료되었습니다.", Toast.LENGTH_SHORT).show();
                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Service gestopt", Toast.LENGTH_SHORT).show();
                                break;
                        }

                        SharedPreferences.Editor editor = getSharedPreferences("save", MODE_PRIVATE).edit();
                        editor.putBoolean("value", false);
                        editor.apply();
                        aSwitch.setChecked(false);

                        SharedPreferences.Editor editor1 = getSharedPreferences("save1", MODE_PRIVATE).edit();
                        editor1.putBoolean("value1", true);
                        editor1.apply();
                        buttonSave.setEnabled(true);

                        SharedPreferences.Editor editor2 = getSharedPreferences("save2", MODE_PRIVATE).edit();
                        editor2.putBoolean("value2", true);
                        editor2.apply();
                        seekBar.setEnabled(true);

                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY)) {
                            SharedPreferences.Editor editor5 = getSharedPreferences("btnEnb", MODE_PRIVATE).edit();
                            editor5.putBoolean("setBtn", false);
                            editor5.apply();

                            mBtnproxset.setEnabled(false);
                            mBtnproxset.setVisibility(View.INVISIBLE);
                        }
                        buttonSetting.setEnabled(false);
                    }
                }

            });
        }



        // Without a camera flash, the torch switch, shake switch, battery button, save button and
        // sensitivity bar are disabled. This runs after their saved states were applied, so it
        // overrides the restore above.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){

            aSwitch.setEnabled(false);
            mBtnproxset.setVisibility(View.INVISIBLE);

            aSwitch1.setEnabled(false);
            buttonSetting.setEnabled(false);
            buttonSave.setEnabled(false);
            seekBar.setEnabled(false);
            switch (language) {
                default:
                case "en":
                    Toast.makeText(getApplicationContext(), "There is no Camera flash. Some features are disabled.", Toast.LENGTH_LONG).show();

                    break;
                case "ko":
                    Toast.makeText(getApplicationContext(), "외부 카메라 플래시가 없습니다. 몇몇 기능들이 비활성화됩니다.", Toast.LENGTH_LONG).show();

                    break;
                case "nl":
                    Toast.makeText(getApplicationContext(), "Er is geen cameraflits. Sommige functies zijn uitgeschakeld.", Toast.LENGTH_LONG).show();

                    break;
            }

        }


        //배터리 최적화 제외 기능 추가 시작
        buttonSetting.setOnClickListener(new View.OnClickListener() {
            // If the app is not yet exempt from battery optimization, this explains how to exempt
            // it and opens the system list. If it already is exempt, it offers to open the same
            // list to undo that.
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // True means the app is already exempt from battery optimization.
                boolean isWhiteListing = powerManager.isIgnoringBatteryOptimizations(getPackageName());

                if (!isWhiteListing) {

                    // The app's visible label is put into the instructions, since the opened
                    // system screen lists all apps and the user has to find this one by name.
                    String thisapp = getPackageManager().getApplicationLabel(getApplicationInfo()).toString();

                    AlertDialog.Builder alt_bld;
                    String Title;
                    String Message;
                    String Confirm;
                    String Cancel;

                    // Each branch assigns the builder and all four strings, so they are definitely
                    // assigned when used below.
                    switch (language) {
                        default:
                        case "en":
                            alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title="Disable battery optimizations";
                            Message= "\n"
                                    +"If you'd like to turn on the flashlight by shaking it even when the screen is off, please click OK\n\n" + "And select \"All apps\" -> "+ thisapp + " -> Don't optimize.\n";
                            Confirm="Ok";
                            Cancel="Cancel";
                            break;
                        case "ko":
                            alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title="배터리 최적화 제외";
                            Message= "\n"
                                    +"화면이 꺼진 상태에서도 손전등을 흔들어서 켜고 싶다면 확인을 누르고 이동되는 배터리 최적화 제외 설정에서\n\n" + "상단의 최적화 하지 않은 앱 -> \"전체\" -> "+ thisapp + " 앱을 스크롤하여 찾고  -> 최적화 안 함을 선택하세요.(스위치를 꺼짐으로 바꿔 주세요.)\n";
                            Confirm="확인";
                            Cancel="취소";
                            break;
                        case "nl":
                            alt_bld = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title="Batterij-optimalisaties uitschakelen";
                            Message= "\n"
                                    +"Als je de zaklamp wilt inschakelen door hem te schudden, zelfs als het scherm is uitgeschakeld, klik je op OK\n\n" + "En selecteer \"Alle apps\" -> "+ thisapp + " -> Niet optimaliseren.\n";
                            Confirm="Oke";
                            Cancel="annuleren";
                            break;
                    }


                    alt_bld.setTitle(Title);
                    alt_bld.setMessage(Message);
                    alt_bld.setPositiveButton(
                            Confirm,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    Intent intent = new Intent();
                                    // Opens the system-wide battery optimization list rather than
                                    // a per-app request, which is why the message tells the user
                                    // which entries to pick.
                                    intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);

                                    startActivity(intent);
                                }
                            });
                    alt_bld.setNegativeButton(
                            Cancel,
                            null);
                    alt_bld.show();

                } else {

                    //허용됨
                    AlertDialog.Builder alt_bld1;

                    String Title1;
                    String Message1;
                    String Confirm1;
                    String Cancel1;

                    // Already exempt: each branch builds and shows its own dialog, and its second
                    // button reopens the same settings list.
                    switch (language) {
                        default:
                        case "en":
                            alt_bld1 = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title1="Info";
                            Message1= "The battery optimization exception is already set.\n" +
                                    "\n" +
                                    "If you do not plan to use the service, try setting up battery optimization again.\n";
                            Confirm1="Ok";
                            Cancel1="Reset battery optimization";
                            alt_bld1.setTitle(Title1);
                            alt_bld1.setMessage(Message1);
                            alt_bld1.setPositiveButton(
                                    Confirm1,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog1, int which1) {
                                            // Nothing to do
                                        }
                                    });
                            alt_bld1.setNegativeButton(
                                    Cancel1,
                                    new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                            startActivity(intent);
                                        }
                                    });
                            alt_bld1.show();

                            break;
                        case "ko":
                            alt_bld1 = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title1="알림";
                            Message1= "이미 배터리 최적화 예외가 되어 있습니다.\n" +
                                    "\n" +
                                    "서비스를 사용하지 않으실 예정이라면 배터리 최적화 설정을 다시 해 보세요.\n";
                            Confirm1="확인";
                            Cancel1="배터리 최적화 재설정";
                            alt_bld1.setTitle(Title1);
                            alt_bld1.setMessage(Message1);
                            alt_bld1.setPositiveButton(
                                    Confirm1,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog1, int which1) {
                                            // Nothing to do
                                        }
                                    });
                            alt_bld1.setNegativeButton(
                                    Cancel1,
                                    new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                            startActivity(intent);
                                        }
                                    });
                            alt_bld1.show();

                            break;
                        case "nl":
                            alt_bld1 = new AlertDialog.Builder(MainActivity.this, R.style.MyDialogTheme);
                            Title1="Info";
                            Message1= "De uitzondering voor batterijoptimalisatie is al ingesteld.\n" +
                                    "\n" +
                                    "Als u niet van plan bent de service te gebruiken, probeert u batterijoptimalisatie opnieuw in te stellen.\n";
                            // In this branch the roles are swapped. The "Oke" text is the negative
                            // button that does nothing, and the reset text is the positive button
                            // that opens settings.
                            Cancel1="Oke";
                            Confirm1="Batterij-optimalisatie resetten";
                            alt_bld1.setTitle(Title1);
                            alt_bld1.setMessage(Message1);
                            alt_bld1.setNegativeButton(
                                    Cancel1,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Nothing to do
                                        }
                                    });
                            alt_bld1.setPositiveButton(
                                    Confirm1,
                                    new DialogInterface
                                            .OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                                            startActivity(intent);
                                        }
                                    });
                            alt_bld1.show();

                            break;
                    }
                }
            }
        });
        //배터리 최적화 예외 기능 추가 끝


        if ((isServiceRunningCheck()) && (aSwitch.isChecked())){
            // Service running and switch on: both agree, so nothing is changed.
            Log.i(TAG, "ShakeDetectService detected and Switch is checked");
        }
        else if ((!isServiceRunningCheck()) && (!aSwitch.isChecked())){
            //Do nothing - Not Detected and Switch is not checked - Service OFF
        }
        else {
            //None of the condition is matched - either Service is running but the switch is not checked OR the
            //the Service is not detected but the Switch is checked.
            aSwitch.setChecked(true);
            // Reached when the service and the switch disagree. If the switch was off,
            // setChecked(true) first runs the switch listener, which shows the info dialog,
            // persists the on state and starts the service or asks for the notification
            // permission; this line then starts the service once more. If the switch was already
            // on, only this line starts it.
            startForegroundService(new Intent(MainActivity.this,
                    ShakeDetectService.class));
            Log.i(TAG, "ShakeDetectService detected but Switch is not checked OR Switch is checked but ShakeDetectService is not detected.");
        }
    }

    /**
     * Receives the broadcast registered in onCreate. Flipping the torch switch here runs its
     * listener, so a broadcast turns the torch on or off exactly as a tap would.
     */
    private BroadcastReceiver uiUpdated = new BroadcastReceiver() {
        @RequiresApi(api = Build.VERSION_CODES.N)
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra yields 1, which matches neither command.
            torchCommand = intent.getIntExtra("<key>", 1);
            if (torchCommand == 2) {
                aSwitch1.setChecked(true);
            }
            if (torchCommand == 3) {
                aSwitch1.setChecked(false);
            }
        }
    };

    /**
     * Maps the checked radio button to a night mode: rg_btn1 off, rg_btn2 on, and rg_btn3 follow
     * the system on API 29 and later or follow battery saver below it. It then saves the button's
     * child index and, outside the onCreate restore, relaunches the task.
     */
    RadioGroup.OnCheckedChangeListener radioGroupOnCheckedChangeListener=new RadioGroup.OnCheckedChangeListener() {
        @RequiresApi(api = Build.VERSION_CODES.Q)
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            RadioButton checkedRadioButton = radioGroup.findViewById(checkedId);
            // This is the position among the group's children, not the view id. LoadPreferences
            // passes the same number to getChildAt, so the order of the children in the layout
            // must stay the same.
            int selected_index = radioGroup.indexOfChild(checkedRadioButton);
            if(checkedId==R.id.rg_btn1)
            {
                // Changing the default night mode may recreate activities. restart() runs
                // afterwards only when restartOnDarkModeChange is 1.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                switch (language) {
                    default:
                    case "en":
                        Toast.makeText(MainActivity.this, "Disable darkmode", Toast.LENGTH_SHORT).show();
                        break;
                    case "ko":
                        Toast.makeText(MainActivity.this, "다크모드 비활성화됨", Toast.LENGTH_SHORT).show();
                        break;
                    case "nl":
                        Toast.makeText(MainActivity.this, "Donkere modus uitschakelen", Toast.LENGTH_SHORT).show();
                        break;
                }
                // RadioGroup.check returns early for the id that is already checked, so this does
                // not call the listener again.
                radioGroup.check(R.id.rg_btn1);

            } else if (checkedId==R.id.rg_btn2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                switch (language) {
                    default:
                    case "en":
                        Toast.makeText(MainActivity.this, "Enable darkmode", Toast.LENGTH_SHORT).show();
                        break;
                    case "ko":
                        Toast.makeText(MainActivity.this, "다크모드 활성화", Toast.LENGTH_SHORT).show();
                        break;
                    case "nl":
                        Toast.makeText(MainActivity.this, "donkere modus inschakelen", Toast.LENGTH_SHORT).show();
                        break;
                }
                radioGroup.check(R.id.rg_btn2);

            } else if (checkedId==R.id.rg_btn3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "System default mode", Toast.LENGTH_SHORT).show();
                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "시스템 기본값 모드", Toast.LENGTH_SHORT).show();
                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Standaard systeemmodus", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    radioGroup.check(R.id.rg_btn3);
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY);
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "System default mode", Toast.LENGTH_SHORT).show();
                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "시스템 기본값 모드", Toast.LENGTH_SHORT).show();
                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Standaard systeemmodus", Toast.LENGTH_SHORT).show();
                            break;
                    }
                    radioGroup.check(R.id.rg_btn3);
                }
            }
            // commit() in SavePreferences writes synchronously, so the choice is stored before
            // restart() relaunches the task.
            SavePreferences("rdbtnvalue", selected_index);
            if (restartOnDarkModeChange == 1)
            {
                restart();
            }
        }
    };



    /**
     * If POST_NOTIFICATIONS is granted, the service starts now. Otherwise the user is warned that
     * the icon will be missing and the permission is requested; onRequestPermissionsResult then
     * starts the service whatever the answer.
     */
    private void checkNotificationPermission() {
        if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {

            startForegroundService(new Intent(MainActivity.this,
                    ShakeDetectService.class));
            switch (language) {
                default:
                case "en":
                    Toast.makeText(MainActivity.this, "Service Start, notification bar icon appears", Toast.LENGTH_SHORT).show();

                    break;
                case "ko":
                    Toast.makeText(MainActivity.this, "알림 허용으로 상단바 아이콘이 표시됩니다.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(MainActivity.this, "Het meldingsbalkpictogram verschijnt", Toast.LENGTH_SHORT).show();
                    break;
            }
        } else {
            switch (language) {
                default:
                case "en":
                    Toast.makeText(MainActivity.this, "If permission denied, notification bar icon disappear", Toast.LENGTH_SHORT).show();

                    break;
                case "ko":
                    Toast.makeText(MainActivity.this, "알림 권한을 거부하면 상단바 아이콘이 없어집니다.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(MainActivity.this, "If permission denied, notification bar icon disappear", Toast.LENGTH_SHORT).show();
                    break;
            }
            requestPostPermission();
        }
    }

    /**
     * Both branches start the service; only the toast differs. An empty result array, which a
     * cancelled request gives, falls to the second branch, so the service still starts.
     */
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case PERMISSION_REQUEST_POST_NOTIFICATION: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission granted...

                    startForegroundService(new Intent(MainActivity.this,
                            ShakeDetectService.class));
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "Service Start, notification bar icon appears", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "알림 허용으로 상단바 아이콘이 표시됩니다.", Toast.LENGTH_SHORT).show();
                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Het meldingsbalkpictogram verschijnt", Toast.LENGTH_SHORT).show();
                            break;
                    }
                } else {
                    startForegroundService(new Intent(MainActivity.this,
                            ShakeDetectService.class));
                    switch (language) {
                        default:
                        case "en":
                            Toast.makeText(MainActivity.this, "Service Start, notification bar icon hidden", Toast.LENGTH_SHORT).show();

                            break;
                        case "ko":
                            Toast.makeText(MainActivity.this, "알림 거부/보류로 상단바 아이콘이 숨겨집니다.", Toast.LENGTH_SHORT).show();
                            break;
                        case "nl":
                            Toast.makeText(MainActivity.this, "Meldingsbalkpictogram verborgen", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            }
        }

    }

    /**
     * Both branches send the same request, so whether a rationale should be shown does not change
     * the behaviour. The answer comes back to onRequestPermissionsResult with code 0.
     */
    private void requestPostPermission() {

        if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this,
                Manifest.permission.POST_NOTIFICATIONS)) {


            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    PERMISSION_REQUEST_POST_NOTIFICATION);

        } else {

            ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    PERMISSION_REQUEST_POST_NOTIFICATION);

        }
    }

    /**
     * Blink interval dialog: a SeekBar from 10 to 1500 ms that starts at delay. Dragging updates
     * sliderInterval, and the end of a drag updates newDelay and newPeriod. OK copies those into
     * delay and period and restarts blinking on a new Timer.
     */
    public void ShowDialog(){
        AlertDialog.Builder Builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        Builder1.setCancelable(false);

        SeekBar seekbar = new SeekBar(this);

        // Range 10 to 1500 ms, shown as 0.01 s to 1.5 s. setMin needs API 26.
        seekbar.setMax(1500);
        seekbar.setMin(10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekbar.setProgress(Math.toIntExact(delay));
        }
        switch (language) {
            default:
            case "en":
                Lng="Blink interval setting";
                Lng2= "Previous value : ";
                Lng3= "s\n\n";
                Lng4="Current value : ";
                Lng5="OK";
                Lng6="s";
                break;
            case "ko":
                Lng="깜빡임 간격 설정";
                Lng2= "이전 값 : ";
                Lng3= "초\n\n";
                Lng4= "현재 값 : ";
                Lng5="확인";
                Lng6="초";
                break;
            case "nl":
                Lng="Knipperinterval instellen";
                Lng2= "vorige waarde : ";
                Lng3= "s\n\n";
                Lng4= "huidige waarde : ";
                Lng5="Oke";
                Lng6="s";
                break;
        }
        // The message shows sliderInterval from the last drag, e.g. 1.2 after the bar was last
        // left at 1200. setMessage keeps this string, so later reassignments of seekbarmsg in the
        // listener do not change the dialog text.
        seekbarmsg=Lng2+sliderInterval/1000+Lng3;
        Builder1.setTitle(Lng);
        Builder1.setMessage(seekbarmsg);
        Builder1.setView(seekbar);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The integer progress is stored in a float so the division gives fractions: 1200
                // becomes 1.2 and 35 becomes 0.035.
                sliderInterval=progress;
                seekbarmsg=Lng2+sliderInterval/1000+Lng3;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // newDelay and newPeriod are only taken when a drag ends. If OK is pressed without
                // touching the bar, delay and period keep their current values.
                newDelay=seekBar.getProgress();
                newPeriod=seekBar.getProgress();
                seekbarmsg=Lng2+sliderInterval/1000+Lng3;
            }
        });

        Builder1.setPositiveButton(Lng5,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delay =newDelay;
                        period =newPeriod;
                        // A cancelled Timer can't take new tasks, so startTimer() below builds a
                        // new one. With strttimer at 0 it turns the torch on and schedules
                        // toggling with the new values. counter is not reset, so the on-off phase
                        // carries on from where it was.
                        timer.cancel();
                        // sliderInterval follows every progress change. For example, 1200 gives a
                        // toast of 1.2 s.
                        Toast.makeText(MainActivity.this, Lng4+sliderInterval/1000+Lng6, Toast.LENGTH_SHORT).show();
                        startTimer();

                    }
                }
        );

        Builder1.create();
        Builder1.show();
    }



    /**
     * Scans the running services for the fully qualified name of ShakeDetectService, so moving or
     * renaming that class requires changing this string. On current Android, getRunningServices
     * reports only the caller's own services, which covers this check.
     */
    public boolean isServiceRunningCheck() {
        ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.App.screenlightr.ShakeDetectService".equals(service.service.getClassName())) {
                Log.i(TAG, "ShakeDetectService detected.");
                return true;
            }
        }
        Log.i(TAG, "ShakeDetectService NOT detected.");
        return false;
    }

    /**
     * Undoes what onCreate set up: unregisters the receiver, stops blinking, turns the torch off
     * and cancels any countdown. The timer field is set in onCreate, so it is not null here.
     */
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(uiUpdated);

        timer.cancel();
        flashlightOff1();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }



    /**
     * Pocket-detection dialog built around a switch from prox_setting_switch. The switch writes
     * setProx to "Proxx" with commit(), and OK stops and starts ShakeDetectService again. The
     * dialog can't be dismissed any other way.
     */
    protected void switchChecked() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View widget = inflater.inflate(R.layout.prox_setting_switch, null);
        proxSwitch = widget.findViewById(R.id.setON);
        sharedPreferences4 = getSharedPreferences("Proxx", Context.MODE_MULTI_PROCESS);

        if (this.proxSwitch != null){
            // The saved value is applied before the listener is attached, so opening the dialog
            // neither shows a toast nor rewrites the preference.
            this.proxSwitch.setChecked(sharedPreferences4.getBoolean("setProx", false));

            proxSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonViews, boolean isChecked) {
                    if(isChecked) {
                        // commit() stores the value synchronously, before the OK button restarts
                        // the service.
                        SharedPreferences.Editor editor5c = getSharedPreferences("Proxx", MODE_MULTI_PROCESS).edit();
                        editor5c.putBoolean("setProx", true);
                        editor5c.commit();
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Pocket detection ON.", Toast.LENGTH_SHORT).show();
                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "주머니 감지 켜짐.", Toast.LENGTH_SHORT).show();
                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Zakdetectie aan.", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        Log.i(TAG, "Proxmitiy is on " + sharedPreferences4.getBoolean("setProx", false));
                    }
                    else{
                        SharedPreferences.Editor editor5c= getSharedPreferences("Proxx", MODE_MULTI_PROCESS).edit();
                        editor5c.putBoolean("setProx", false);
                        editor5c.commit();
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Pocket detection OFF.", Toast.LENGTH_SHORT).show();
                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "주머니 감지 꺼짐.", Toast.LENGTH_SHORT).show();
                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Zakdetectie uit.", Toast.LENGTH_SHORT).show();
                                break;
                        }
                        Log.i(TAG, "Proxmitiy is off "+ sharedPreferences4.getBoolean("setProx", false));
                    }
                }
            });
        }
        alertDialogBuilder.setView(widget);


        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setTitle("\nOption\n\n");
                alertDialogBuilder.setMessage("\nIt uses the proximity sensor on your phone to detect if it's in your pocket. (It may not be accurate and may increase battery consumption.)\n\n\nEnable/disable with the switch below."
                );
                break;
            case "ko":
                alertDialogBuilder.setTitle("\n옵션\n\n");
                alertDialogBuilder.setMessage("\n휴대전화의 근접 센서를 사용하여 휴대전화가 주머니에 있는지 감지합니다. (정확하지 않을 수 있으며 배터리 소모가 증가할 수 있습니다.)\n\n\n아래의 스위치를 눌러 활성화/비활성화 하세요."
                );
                break;
            case "nl":
                alertDialogBuilder.setTitle("\nOptie\n\n");
                alertDialogBuilder.setMessage( "\nHij gebruikt de nabijheidssensor op je telefoon om te detecteren of hij in je zak zit. (Het is mogelijk niet nauwkeurig en kan het batterijverbruik verhogen.)\n\n\nIn-/uitschakelen met de schakelaar hieronder."
                );
                break;
        }
        alertDialogBuilder.setCancelable(false);
        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Stops the service and starts it again after the setting was
                                // written, even when the switch was not changed.
                                stopService(new Intent(MainActivity.this, ShakeDetectService.class));

                                // 서비스 시작
                                startForegroundService(new Intent(MainActivity.this, ShakeDetectService.class));
                            }

                        });

                break;
            case "ko":
                alertDialogBuilder.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                stopService(new Intent(MainActivity.this, ShakeDetectService.class));

                                // 서비스 시작
                                startForegroundService(new Intent(MainActivity.this, ShakeDetectService.class));
                            }

                        });
                break;
            case "nl":
                alertDialogBuilder.setPositiveButton("Oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                stopService(new Intent(MainActivity.this, ShakeDetectService.class));

                                // 서비스 시작
                                startForegroundService(new Intent(MainActivity.this, ShakeDetectService.class));
                            }

                        });
                break;
        }
        alertDialogBuilder.show();
    }

    /**
     * Shows an info dialog about the status-bar "flashlight is on" notice when blinking starts,
     * unless "skipMessage" is "checked". A missing value reads as "NOT checked", so the dialog
     * shows on first use.
     */
    protected void checkboxChecked() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View widget = inflater.inflate(R.layout.checkbox, null);

        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        String skipMessage = settings.getString("skipMessage", "NOT checked");
        dontShowAgain = widget.findViewById(R.id.skip);

        alertDialogBuilder.setView(widget);
        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setTitle("Info");
                alertDialogBuilder.setMessage("\nThis flashlight app does not use a separate API that requires camera permission, \n"
                        +"but uses the flashlight API built into the phone. \n"
                        +" \n"+
                        "Therefore, when using this feature, a notification \"Flashlight is on\" may appear periodically in the status bar.\n"
                );
                break;
            case "ko":
                alertDialogBuilder.setTitle("알림");
                alertDialogBuilder.setMessage("\n이 손전등 앱은 카메라 권한이 필요한 별도의 API를 사용하지 않고, 휴대폰에 내장된 손전등 API를 사용합니다. \n\n"
                        +"따라서 이 기능을 사용할 때 상태 표시줄에 \"손전등 켜짐\" 알림이 주기적으로 나타날 수 있습니다.\n"
                );
                break;
            case "nl":
                alertDialogBuilder.setTitle("Info");
                alertDialogBuilder.setMessage("\nDeze zaklamp-app gebruikt geen aparte API waarvoor cameratoestemming vereist is, \n"
                        +"maar gebruikt de zaklamp-API die in de telefoon is ingebouwd. \n"
                        +" \n"+
                        "Daarom kan er bij gebruik van deze functie periodiek een melding \"Flashlight is on\" in de statusbalk verschijnen.\n"
                );
                break;
        }
        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the OK button stores the checkbox state. The dialog is
                                // cancelable, and cancelling it keeps the old value.
                                String checkBoxResult = "NOT checked";
                                if (dontShowAgain.isChecked())
                                    checkBoxResult = "checked";

                                SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                                editor.putString("skipMessage", checkBoxResult);
                                // Commit the edits!
                                editor.commit();

                            }

                        });
                break;
            case "ko":
                alertDialogBuilder.setPositiveButton("확인",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String checkBoxResult = "NOT checked";
                                if (dontShowAgain.isChecked())
                                    checkBoxResult = "checked";

                                SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                                editor.putString("skipMessage", checkBoxResult);
                                // Commit the edits!
                                editor.commit();

                            }

                        });
                break;
            case "nl":
                alertDialogBuilder.setPositiveButton("Oke",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                String checkBoxResult = "NOT checked";
                                if (dontShowAgain.isChecked())
                                    checkBoxResult = "checked";

                                SharedPreferences.Editor editor = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
                                editor.putString("skipMessage", checkBoxResult);
                                // Commit the edits!
                                editor.commit();

                            }

                        });
                break;
        }

        // The builder is fully set up first, but it is shown only when the message is not skipped.
        if (!skipMessage.equals("checked"))
            alertDialogBuilder.show();
    }

    //타이머 시작
    public void removeButtons(View v) {
        // Cancels the countdown. It unlocks the torch switch, restarts the shake service if the
        // countdown had stopped it, and brings the layout back to showing only the timer button.
        mTextViewCountDown = findViewById(R.id.textView8);
        mButtonStart = findViewById(R.id.button7);
        mButtonEnd =  findViewById(R.id.Button4);
        mButtontimer= findViewById(R.id.button6);
        aSwitch1 = findViewById(R.id.switch1);

        aSwitch1.setEnabled(true);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mTimerRunning = false;
        // isShakeon is 1 only if the service was on when the countdown was set. timer_setup
        // stopped the service then, so it is started again here and its controls unlocked.
        if (isShakeon == 1) {
            startForegroundService(new Intent(this,
                    ShakeDetectService.class));
            switch (language) {
                default:
                case "en":
                    Toast.makeText(MainActivity.this, "Timer canceled. service restart.", Toast.LENGTH_SHORT).show();
                    break;
                case "ko":
                    Toast.makeText(MainActivity.this, "타이머가 취소됨. 서비스 재시작.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(MainActivity.this, "Timer geannuleerd. dienst herstart.", Toast.LENGTH_SHORT).show();
                    break;
            }
            aSwitch.setEnabled(true);
            mBtnproxset.setVisibility(View.VISIBLE);
        }
        mTextViewCountDown.setVisibility(View.INVISIBLE);
        mButtonEnd.setVisibility(View.INVISIBLE);
        mButtonStart.setVisibility(View.INVISIBLE);
        mButtontimer.setVisibility(View.VISIBLE);
        mButtonStart.setEnabled(true);
        mButtontimer.setEnabled(true);

    }

    /**
     * Starts the countdown from mTimeLeftInMillis, ticking once a second, with the torch switch
     * locked while it runs. When it ends, the service is restarted if needed, the torch switch is
     * turned off and the blink state is cleared. This is separate from startTimer(), which drives
     * blinking.
     */
    public void startTimer(View v) {
        mButtonStart = findViewById(R.id.button7);
        mButtonEnd =  findViewById(R.id.Button4);
        mButtontimer= findViewById(R.id.button6);
        mTextViewCountDown = findViewById(R.id.textView8);
        aSwitch1 = findViewById(R.id.switch1);

        aSwitch1.setEnabled(false);

        mButtontimer.setVisibility(View.INVISIBLE);
        mButtonStart.setEnabled(false);
        mButtonEnd.setVisibility(View.VISIBLE);
        mTextViewCountDown.setVisibility(View.VISIBLE);

        try {
            // mTimeLeftInMillis is set by timer_setup before the Start button is shown. onTick
            // keeps overwriting it with the time left.
            mCountDownTimer = new CountDownTimer(mTimeLeftInMillis, 1000) {
                @Override
                public void onTick(long l) {
                    mTimeLeftInMillis = l;
                    updateCountDownText(v);
                }

                @Override
                public void onFinish() {
                    // Shows 00:00 directly, because the last tick can still show 00:01.
                    updateCountDownText_done(v);
                    mTimerRunning = false;
                    // Restarts the service that timer_setup stopped, and unlocks the shake switch
                    // and the pocket-detection button.
                    if (isShakeon == 1) {
                        startForegroundService(new Intent(MainActivity.this,
                                ShakeDetectService.class));
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Timer end. service restart", Toast.LENGTH_SHORT).show();
                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "타이머가 종료됨. 서비스 재시작.", Toast.LENGTH_SHORT).show();
                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Einde timer. service herstarten", Toast.LENGTH_SHORT).show();
                                break;
                        }

                        aSwitch.setEnabled(true);
                        mBtnproxset.setVisibility(View.VISIBLE);

                    }
                    // Running the torch switch's off path turns the torch off, stops blinking, and
                    // restores the dark-mode radios and system bars.
                    aSwitch1.setChecked(false);
                    mTextViewCountDown = findViewById(R.id.textView8);
                    mButtonStart = findViewById(R.id.button7);
                    mButtonEnd = findViewById(R.id.Button4);
                    mButtontimer = findViewById(R.id.button6);
                    aSwitch1 = findViewById(R.id.switch1);
                    CheckBox checkBox = findViewById(R.id.checkBox1);
                    if (checkboxstate == 1) {
                        switch (language) {
                            default:
                            case "en":
                                Toast.makeText(MainActivity.this, "Blinking Off", Toast.LENGTH_SHORT).show();

                                break;
                            case "ko":
                                Toast.makeText(MainActivity.this, "깜빡임 꺼짐", Toast.LENGTH_SHORT).show();

                                break;
                            case "nl":
                                Toast.makeText(MainActivity.this, "Knippert uit", Toast.LENGTH_SHORT).show();

                                break;
                        }
                    }
                    checkBox.setChecked(false);
                    checkboxstate = 0;
                    checkBox.setVisibility(View.INVISIBLE);
                    {
                        if (timer == null) {
                            strttimer = 1;
                            startTimer();
                            timer.cancel();
                            strttimer = 0;
                        }

                        timer.cancel();
                        flashlightOff1();
                    }
                    aSwitch1.setEnabled(true);
                    mTextViewCountDown.setVisibility(View.INVISIBLE);
                    mButtonEnd.setVisibility(View.INVISIBLE);
                    mButtonStart.setVisibility(View.INVISIBLE);
                    mButtontimer.setVisibility(View.VISIBLE);
                    // The countdown button stays disabled until the torch switch is turned on
                    // again, since that switch's on branch enables it.
                    mButtontimer.setEnabled(false);
                    mButtonStart.setEnabled(true);
                }
            }.start();
        } catch (NullPointerException e) {
        }
    }
    //타이머 종료

    public void updateCountDownText(View template) {
        // Formats the time left as mm:ss from whole seconds rounded down. For 125000 ms, 125 s
        // gives 02:05, and a tick value of 124990 ms shows 02:04. Minutes are not capped at 59, so
        // 3600000 ms shows 60:00.
        mTextViewCountDown = findViewById(R.id.textView8);
        int minutes = (int) (mTimeLeftInMillis / 1000) / 60;
        int seconds = (int) (mTimeLeftInMillis / 1000) % 60;

        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        try {
            mTextViewCountDown.setText(timeLeftFormatted);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Shows 00:00 when the countdown finishes, independent of the last stored time left.
     */
    public void updateCountDownText_done(View template) {
        mTextViewCountDown = findViewById(R.id.textView8);


        @SuppressLint({"StringFormatInvalid", "LocalSuppress"}) String timeLeftFormatted = String.format(Locale.getDefault(), "%02d:%02d", 0, 0);
        try {
            mTextViewCountDown.setText(timeLeftFormatted);
        } catch (NullPointerException e) {
        }
    }

    //타이머 설정 시작
    public void timer_setup(View v) {
        // Countdown length dialog with minute and second pickers. Picker changes go straight into
        // the "timer_length" preferences. Done reads them back, sets START_TIME_IN_MILLIS and
        // mTimeLeftInMillis, shows Start and End, and stops the shake service while the countdown
        // is pending.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        // Get the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View view_of_layout = inflater.inflate(R.layout.number_picker_dialog, null);

        // There is no nl case, so Dutch devices get the default English title.
        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setTitle("Set Timer");
                break;
            case "ko":
                alertDialogBuilder.setTitle("타이머 설정");
                break;
        }
        // Set the dialog's view
        alertDialogBuilder.setView(view_of_layout);
        // Setup the minute NumberPicker
        NumberPicker pickerMin = view_of_layout.findViewById(R.id.dialog_number_picker_min);
        // 0 to 59 with wrapping, so scrolling past 59 returns to 0.
        pickerMin.setMaxValue(59);
        pickerMin.setMinValue(0);
        pickerMin.setWrapSelectorWheel(true);

        NumberPicker pickerSec = view_of_layout.findViewById(R.id.dialog_number_picker_sec);
        pickerSec.setMaxValue(59);
        pickerSec.setMinValue(0);
        pickerSec.setWrapSelectorWheel(true);
        // Only seconds are zero-padded, so 5 shows as 05.
        pickerSec.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format("%02d", i);
            }
        });

        // 타이머 변수 설정 시작
        SharedPreferences timer_length = this.getSharedPreferences("timer_length", Context.MODE_PRIVATE);
        // One-element arrays, because the anonymous listeners below can only capture effectively
        // final locals yet need to change these values.
        final int[] timer_hour = {timer_length.getInt("timer_hour", 0)};
        final int[] timer_min = {timer_length.getInt("timer_min", 0)};
        final int[] timer_sec = {timer_length.getInt("timer_sec", 0)};

        SharedPreferences.Editor editor = timer_length.edit();

        // Minutes and seconds are reset to 0 each time the dialog opens, matching the pickers'
        // starting value of 0. Pressing Done without scrolling then gives 0 ms plus whatever hours
        // timer_hour holds.
        timer_min[0] = 0;
        timer_sec[0] = 0;
        editor.putInt("timer_min", timer_min[0]);
        editor.putInt("timer_sec", timer_sec[0]);
        editor.apply();

        pickerMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                timer_min[0] = newVal;
                editor.putInt("timer_hour", timer_min[0]);
                editor.apply();
            }
        });

        // Each minute change is stored at once under timer_min, since Done reads the values from
        // the preferences, not from the pickers.
        pickerMin.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                timer_min[0] = newVal;
                editor.putInt("timer_min", timer_min[0]);
                editor.apply();
            }
        });

        // Each second change is stored at once under timer_sec for the same reason.
        pickerSec.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                timer_sec[0] = newVal;
                editor.putInt("timer_sec", timer_sec[0]);
                editor.apply();
            }
        });

        // 타이머 변수 설정 끝

        switch (language) {
            default:
            case "en":
                alertDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                    // Field of the anonymous listener, fetched when the listener is built. It is
                    // the same "timer_length" file the pickers write to.
                    SharedPreferences timer_length_done = context.getSharedPreferences("timer_length", Context.MODE_PRIVATE);

                    public void onClick(DialogInterface dialog, int which) {
                        timer_hour[0] = timer_length_done.getInt("timer_hour", 0);
                        timer_min[0] =timer_length_done.getInt("timer_min", 0) ;
                        timer_sec[0] = timer_length_done.getInt("timer_sec", 0);

                        // Converts hours, minutes and seconds to milliseconds in int arithmetic,
                        // widened on assignment. For example, 0 h, 2 min and 30 s give (0 + 120 +
                        // 30) * 1000 = 150000 ms, shown as 02:30.
                        START_TIME_IN_MILLIS = ((timer_hour[0] * 3600) + (timer_min[0] * 60) + (timer_sec[0])) * 1000;
                        Log.e("timer_min: ", String.valueOf(timer_min[0]));
                        Log.e("timer_sec: ", String.valueOf(timer_sec[0]));
                        Log.e("timer_set: ", String.valueOf(START_TIME_IN_MILLIS));

                        mTimeLeftInMillis = START_TIME_IN_MILLIS;
                        updateCountDownText(v);
                        // A countdown that is already running is cancelled, so only the one
                        // started from the Start button ticks.
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        aSwitch1 = findViewById(R.id.switch1);
                        aSwitch1.setEnabled(false);

                        mTextViewCountDown.setVisibility(View.VISIBLE);
                        mButtontimer.setVisibility(View.INVISIBLE);
                        mButtonStart.setVisibility(View.VISIBLE);
                        mButtonEnd.setVisibility(View.VISIBLE);
                        // The shake service is paused while the countdown is set up or running.
                        // The shake switch and pocket-detection button stay locked until onFinish
                        // or removeButtons start the service again.
                        if (isShakeon == 1) {
                            stopService(new Intent(MainActivity.this,
                                    ShakeDetectService.class));
                            Toast.makeText(MainActivity.this, "Service stopped while timer is running..", Toast.LENGTH_SHORT).show();
                            aSwitch.setEnabled(false);
                            mBtnproxset.setVisibility(View.INVISIBLE);
                        }

                    }

                });
                break;
            case "ko":
                alertDialogBuilder.setPositiveButton("확인", new DialogInterface.OnClickListener() {

                    SharedPreferences timer_length_done = context.getSharedPreferences("timer_length", Context.MODE_PRIVATE);

                    public void onClick(DialogInterface dialog, int which) {
                        timer_hour[0] = timer_length_done.getInt("timer_hour", 0);
                        timer_min[0] =timer_length_done.getInt("timer_min", 0) ;
                        timer_sec[0] = timer_length_done.getInt("timer_sec", 0);

                        START_TIME_IN_MILLIS = ((timer_hour[0] * 3600) + (timer_min[0] * 60) + (timer_sec[0])) * 1000;
                        Log.e("timer_min: ", String.valueOf(timer_min[0]));
                        Log.e("timer_sec: ", String.valueOf(timer_sec[0]));
                        Log.e("timer_set: ", String.valueOf(START_TIME_IN_MILLIS));

                        mTimeLeftInMillis = START_TIME_IN_MILLIS;
                        updateCountDownText(v);
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        aSwitch1 = findViewById(R.id.switch1);
                        aSwitch1.setEnabled(false);

                        mTextViewCountDown = findViewById(R.id.textView8);
                        mTextViewCountDown.setVisibility(View.VISIBLE);
                        mButtontimer.setVisibility(View.INVISIBLE);
                        mButtonStart.setVisibility(View.VISIBLE);
                        mButtonEnd.setVisibility(View.VISIBLE);
                        if (isShakeon == 1) {
                            stopService(new Intent(MainActivity.this,
                                    ShakeDetectService.class));
                            Toast.makeText(MainActivity.this, "타이머가 작동되는 동안 서비스 중지됨.", Toast.LENGTH_SHORT).show();
                            aSwitch.setEnabled(false);
                            mBtnproxset.setVisibility(View.INVISIBLE);
                        }

                    }

                });
                break;
            case "nl":
                alertDialogBuilder.setPositiveButton("Done", new DialogInterface.OnClickListener() {

                    SharedPreferences timer_length_done = context.getSharedPreferences("timer_length", Context.MODE_PRIVATE);

                    public void onClick(DialogInterface dialog, int which) {
                        timer_hour[0] = timer_length_done.getInt("timer_hour", 0);
                        timer_min[0] =timer_length_done.getInt("timer_min", 0) ;
                        timer_sec[0] = timer_length_done.getInt("timer_sec", 0);

                        START_TIME_IN_MILLIS = ((timer_hour[0] * 3600) + (timer_min[0] * 60) + (timer_sec[0])) * 1000;
                        Log.e("timer_min: ", String.valueOf(timer_min[0]));
                        Log.e("timer_sec: ", String.valueOf(timer_sec[0]));
                        Log.e("timer_set: ", String.valueOf(START_TIME_IN_MILLIS));

                        mTimeLeftInMillis = START_TIME_IN_MILLIS;
                        updateCountDownText(v);
                        if (mCountDownTimer != null) {
                            mCountDownTimer.cancel();
                        }
                        aSwitch1 = findViewById(R.id.switch1);
                        aSwitch1.setEnabled(false);

                        mTextViewCountDown.setVisibility(View.VISIBLE);
                        mButtontimer.setVisibility(View.INVISIBLE);
                        mButtonStart.setVisibility(View.VISIBLE);
                        mButtonEnd.setVisibility(View.VISIBLE);
                        if (isShakeon == 1) {
                            stopService(new Intent(MainActivity.this,
                                    ShakeDetectService.class));
                            Toast.makeText(MainActivity.this, "Service gestopt terwijl de timer loopt.", Toast.LENGTH_SHORT).show();
                            aSwitch.setEnabled(false);
                            mBtnproxset.setVisibility(View.INVISIBLE);
                        }

                    }

                });
                break;
        }

        switch (language) {
            default:
            case "en":
                // Cancel only puts the timer button back. START_TIME_IN_MILLIS is unchanged,
                // though picker changes already saved to the preferences remain.
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        mButtonStart.setVisibility(View.INVISIBLE);
                        mButtontimer.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case "ko":
                alertDialogBuilder.setNegativeButton("취소", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        mButtonStart.setVisibility(View.INVISIBLE);
                        mButtontimer.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case "nl":
                alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        mButtonStart.setVisibility(View.INVISIBLE);
                        mButtontimer.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    // 세이브 버튼 누르면 값 저장 시작
    public void saveSettings(View view) {
        // Writes the sensitivity bar's progress as decimal text to settings.txt, the same file
        // onCreate reads to restore the bar. Utility.saveFile reports success as a boolean, and
        // the toast tells the user which case happened.
        boolean result = Utility.saveFile(getApplicationContext(), "settings.txt", seekBar.getProgress()+"");
        if(result==true)
        {
            Log.i("Flashlight_saveSettings", "File Saved Successfully");
            switch (language) {
                default:
                case "en":
                    Toast.makeText(MainActivity.this, "Sensitivity value " +seekBar.getProgress()+" Settings Saved.", Toast.LENGTH_SHORT).show();
                    break;
                case "ko":
                    Toast.makeText(MainActivity.this, "감도 설정이 " +seekBar.getProgress()+" 로 저장되었습니다.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(MainActivity.this, "Gevoeligheidswaarde " +seekBar.getProgress()+" instellingen opgeslagen.", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        else
        {
            Log.e("Flashlight_saveSettings", "Error while saving file");
            switch (language) {
                default:
                case "en":
                    Toast.makeText(MainActivity.this, "Sensitivity value " +seekBar.getProgress()+" Saving Error", Toast.LENGTH_SHORT).show();
                    break;
                case "ko":
                    Toast.makeText(MainActivity.this, "감도 설정을 " +seekBar.getProgress()+" 로 저장하는 도중 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
                    break;
                case "nl":
                    Toast.makeText(MainActivity.this, "Gevoeligheidswaarde " +seekBar.getProgress()+ "Fout bij opslaan", Toast.LENGTH_SHORT).show();
                    break;
            }
        }

    }
    // 세이브 버튼 누르면 값 저장 끝

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    /**
     * The sensitivity bar needs no live reaction; its value is read only by saveSettings.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Starts the app's launch activity with NEW_TASK and CLEAR_TASK, which clears the current
     * task, so the screen is rebuilt under the new night mode.
     */
    public void restart(){
        Context context = getBaseContext();
        Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }


    /**
     * commit() writes synchronously, which the radio listener relies on before it calls restart().
     */
    public void SavePreferences(String key, int value){
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value); // value to store
        editor.commit();
    }

    /**
     * Checks the radio button at the saved child index, which is 0 when nothing is stored. An
     * index with no child makes getChildAt return null, and rg_btn3 is checked instead. Either way
     * the group listener runs, applying and saving the night mode.
     */
    public void LoadPreferences(){
        SharedPreferences sharedPreferences = getSharedPreferences("MY_SHARED_PREF", MODE_PRIVATE);
        int radiobuttonvalue = sharedPreferences.getInt("rdbtnvalue", 0); // 기본값 0으로 설정
        final RadioButton radioButton = (RadioButton) radioGroup.getChildAt(radiobuttonvalue);
        if (radioButton == null ){

            RadioButton radioButton3 = findViewById(R.id.rg_btn3);
            radioButton3.setChecked(true);

        } else {
            radioButton.setChecked(true);
        }
    }


    public void Loadflashlightpref() {

        sharedPreferences3.getBoolean("value3", false);
    }


    /**
     * Turns on the torch of camera id "0" through CameraManager.setTorchMode, which needs no
     * camera permission. On devices without a flash it does nothing, and a CameraAccessException
     * is printed and ignored. The blink TimerTask calls this from the Timer's background thread.
     */
    public void flashlightOn1() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            try {
                CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (camManager != null) {
                    camManager.setTorchMode("0", true);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches the torch of camera id "0" off, with the same flash check and exception handling as
     * flashlightOn1.
     */
    public void flashlightOff1() {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {

            try {
                CameraManager camManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
                if (camManager != null) {
                    camManager.setTorchMode("0", false);
                }
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back key opens a quit dialog. Quit sends the task back, clears blinking, turns the torch
     * off, cancels any countdown and finishes; cancel leaves everything as it was.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            switch (language) {
                default:
                case "en":
                    new AlertDialog.Builder(this, R.style.MyDialogTheme)
                            .setTitle("Alert")
                            .setMessage("Are you sure you want to quit?")
                            .setPositiveButton("quit", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    moveTaskToBack(true);


                                    // The same stop sequence as the torch switch's off path, done
                                    // here because setChecked(false) on the checkbox does not stop
                                    // blinking by itself.
                                    CheckBox checkBox = findViewById(R.id.checkBox1);
                                    if (checkboxstate == 1) {
                                        Toast.makeText(MainActivity.this, "Blinking Off", Toast.LENGTH_SHORT).show();
                                    }
                                    checkBox.setChecked(false);
                                    checkboxstate = 0;
                                    checkBox.setVisibility(View.INVISIBLE);
                                    {
                                        if (timer == null) {
                                            strttimer = 1;
                                            startTimer();
                                            timer.cancel();
                                            strttimer = 0;
                                        }

                                        timer.cancel();
                                        flashlightOff1();
                                    }
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mTimerRunning = false;


                                    finish();
                                }
                            })
                            .setNegativeButton("cancel", null).show();

                    break;
                case "ko":
                    new AlertDialog.Builder(this, R.style.MyDialogTheme)
                            .setTitle("알림")
                            .setMessage("ScreenLighter 앱을 종료하시겠습니까?")
                            .setPositiveButton("나가기", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    moveTaskToBack(true);


                                    CheckBox checkBox = findViewById(R.id.checkBox1);
                                    if (checkboxstate == 1) {
                                        Toast.makeText(MainActivity.this, "깜빡임 꺼짐", Toast.LENGTH_SHORT).show();
                                    }
                                    checkBox.setChecked(false);
                                    checkboxstate = 0;
                                    checkBox.setVisibility(View.INVISIBLE);
                                    {
                                        if (timer == null) {
                                            strttimer = 1;
                                            startTimer();
                                            timer.cancel();
                                            strttimer = 0;
                                        }

                                        timer.cancel();
                                        flashlightOff1();
                                    }
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mTimerRunning = false;

                                    finish();
                                }
                            })
                            .setNegativeButton("취소", null).show();

                    break;
                case "nl":
                    new AlertDialog.Builder(this, R.style.MyDialogTheme)
                            .setTitle("Waarschuwingt")
                            .setMessage("Weet u zeker dat u wilt afsluiten?")
                            .setPositiveButton("Uitgang", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    moveTaskToBack(true);


                                    CheckBox checkBox = findViewById(R.id.checkBox1);
                                    if (checkboxstate == 1) {
                                        Toast.makeText(MainActivity.this, "Knippert uit", Toast.LENGTH_SHORT).show();
                                    }
                                    checkBox.setChecked(false);
                                    checkboxstate = 0;
                                    checkBox.setVisibility(View.INVISIBLE);
                                    {
                                        if (timer == null) {
                                            strttimer = 1;
                                            startTimer();
                                            timer.cancel();
                                            strttimer = 0;
                                        }

                                        timer.cancel();
                                        flashlightOff1();

                                    }
                                    if (mCountDownTimer != null) {
                                        mCountDownTimer.cancel();
                                    }
                                    mTimerRunning = false;

                                    finish();
                                }
                            })
                            .setNegativeButton("Annuleer", null).show();

                    break;
            }
            // Returning true marks the back key as handled here. Back only leaves through the quit
            // dialog.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Posts finish() to run 3.5 seconds later on the looper of the calling thread.
     */
    private void delayedfinish() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                finish();
            }
        }, 3500);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.moreoptions, menu);
        return true;
    }

    /**
     * Always replaces timer with a new Timer, since a cancelled one can't be reused. With
     * strttimer at 0 it builds a new task, lights the torch, and schedules the task to run first
     * after delay ms and then every period ms, with a fixed delay between runs. With strttimer at
     * 1 the new Timer stays empty for the caller to cancel.
     */
    public void startTimer() {
        //set a new Timer
        timer = new Timer();
        if(strttimer==0) {

            Log.i(TAG, "Force quit detecteor. HERE!");
            //initialise the TimerTask's job
            initialiseTimerTask();

            flashlightOn1();
            // blink with the configured delay and period
            timer.schedule(timerTask, delay, period);
        }

    }

    /**
     * A fresh TimerTask is needed for every schedule, because a task can be scheduled only once.
     * Each run advances counter and toggles the torch. Since counter is never reset, the first
     * tick after a restart can keep the torch on for one more interval.
     */
    public void initialiseTimerTask() {
        timerTask = new TimerTask() {
            public void run() {
                Log.i(TAG, "Force quit detecteor. TimerTASK!");
                counter++;
                if (counter % 2 == 0)
                    flashlightOn1();
                else
                    flashlightOff1();
            }
        };
    }

    /**
     * Set by initialiseTimerTask and replaced every time blinking starts.
     */
    private TimerTask timerTask;

    /**
     * Null until the first startTimer() call. Each call replaces it, so cancel() on this field
     * only reaches the most recent Timer.
     */
    private Timer timer;

    /**
     * settings1 explains the Morse converter and, on OK, turns off blinking, the torch switch and
     * any countdown before opening MorseActivity. settings2 to settings4 show how to return and
     * open ChangelogActivity, AboutActivity and OpensourceActivity. Every item, known or not,
     * returns true.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.action_settings1:
                switch (language) {
                    default:
                    case "en":
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder.setCancelable(false);
                        builder.setTitle("Info")
                                .setMessage("Morse code converter only supports English and numbers. Please don't input any other language. \n"
                                        + " \n"
                                        + " If you want to cancel the Morse code conversion in the middle, you can cancel and stop it by pressing the Stop button. \n"
                                        + "\n"
                                        + " Press the back button twice to exit the Morse code converter.");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                Intent intent = new Intent(MainActivity.this, MorseActivity.class);
                                CheckBox checkBox = findViewById(R.id.checkBox1);
                                if (checkboxstate == 1) {
                                    Toast.makeText(MainActivity.this, "Blinking Off", Toast.LENGTH_SHORT).show();
                                }
                                checkBox.setChecked(false);
                                checkboxstate = 0;
                                checkBox.setVisibility(View.INVISIBLE);
                                // Unchecking the torch switch runs its off path as well, turning
                                // the torch off and restoring the radios and system bars.
                                aSwitch1.setChecked(false);
                                mBtnblinkset.setVisibility(View.INVISIBLE);
                                {
                                    if (timer == null) {
                                        strttimer = 1;
                                        startTimer();
                                        timer.cancel();
                                        strttimer = 0;
                                    }

                                    timer.cancel();
                                    flashlightOff1();
                                }
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                mTimerRunning = false;

                                MainActivity.this.startActivity(intent);

                            }
                        });
                        builder.show();


                        break;
                    case "ko":
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder1.setCancelable(false);
                        builder1.setTitle("알림")
                                .setMessage("모스 부호 변환기는 영어와 숫자만 지원합니다 다른 언어를 입력하지 마세요.\n"
                                        + " \n"
                                        + " 모스 부호를 변환하는 도중에 취소하고 싶으시면 중지 버튼을 눌러 중지 및 취소시킬 수 있습니다.\n"
                                        + "\n"
                                        + " 모스 부호 변환기에서 나가시려면 뒤로가기 버튼을 두번 눌러 주세요.");
                        builder1.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                Intent intent = new Intent(MainActivity.this, MorseActivity.class);
                                CheckBox checkBox = findViewById(R.id.checkBox1);
                                if (checkboxstate == 1) {
                                    Toast.makeText(MainActivity.this, "깜빡임 꺼짐", Toast.LENGTH_SHORT).show();
                                }
                                checkBox.setChecked(false);
                                checkboxstate = 0;
                                checkBox.setVisibility(View.INVISIBLE);
                                aSwitch1.setChecked(false);
                                mBtnblinkset.setVisibility(View.INVISIBLE);
                                {
                                    if (timer == null) {
                                        strttimer = 1;
                                        startTimer();
                                        timer.cancel();
                                        strttimer = 0;
                                    }

                                    timer.cancel();
                                    flashlightOff1();
                                }
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                mTimerRunning = false;

                                MainActivity.this.startActivity(intent);

                            }
                        });
                        builder1.show();


                        break;
                    case "nl":
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(this, R.style.MyDialogTheme);
                        builder2.setCancelable(false);
                        builder2.setTitle("Info")
                                .setMessage("Morsecode-converter ondersteunt alleen Engels en cijfers. Voer alstublieft geen andere taal in. \n"
                                        + " \n"
                                        + " Als u de Morsecode-conversie in het midden wilt annuleren, kunt u deze annuleren en stoppen door op de Stop-knop te drukken. \n"
                                        + "\n"
                                        + " Druk twee keer op de terug-knop om de morsecode-converter te verlaten.");
                        builder2.setPositiveButton("Oke", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {


                                Intent intent = new Intent(MainActivity.this, MorseActivity.class);
                                CheckBox checkBox = findViewById(R.id.checkBox1);
                                if (checkboxstate == 1) {
                                    Toast.makeText(MainActivity.this, "Knippert uit", Toast.LENGTH_SHORT).show();
                                }
                                checkBox.setChecked(false);
                                checkboxstate = 0;
                                checkBox.setVisibility(View.INVISIBLE);
                                aSwitch1.setChecked(false);
                                mBtnblinkset.setVisibility(View.INVISIBLE);
                                {
                                    if (timer == null) {
                                        strttimer = 1;
                                        startTimer();
                                        timer.cancel();
                                        strttimer = 0;
                                    }

                                    timer.cancel();
                                    flashlightOff1();
                                }
                                if (mCountDownTimer != null) {
                                    mCountDownTimer.cancel();
                                }
                                mTimerRunning = false;

                                MainActivity.this.startActivity(intent);

                            }
                        });
                        builder2.show();


                        break;
                }

                break;

            case R.id.action_settings2:
                switch (language) {
                    default:
                    case "en":

                        Toast.makeText(this, "Press back key to Exit", Toast.LENGTH_SHORT).show();

                        break;
                    case "ko":

                        Toast.makeText(this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();

                        break;
                    case "nl":

                        Toast.makeText(this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();

                        break;
                }

                startActivity(new Intent(this, ChangelogActivity.class));


                break;
            case R.id.action_settings3:
                switch (language) {
                    default:
                    case "en":

                        Toast.makeText(this, "Press back key to Exit", Toast.LENGTH_SHORT).show();

                        break;
                    case "ko":

                        Toast.makeText(this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();

                        break;
                    case "nl":

                        Toast.makeText(this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();

                        break;
                }

                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.action_settings4:
                switch (language) {
                    default:
                    case "en":

                        Toast.makeText(this, "Press back key to Exit", Toast.LENGTH_SHORT).show();

                        break;
                    case "ko":

                        Toast.makeText(this, "나가려면 뒤로가기 버튼을 누르세요", Toast.LENGTH_SHORT).show();

                        break;
                    case "nl":

                        Toast.makeText(this, "Druk op de terug-toets om af te sluiten", Toast.LENGTH_SHORT).show();

                        break;
                }

                startActivity(new Intent(this, OpensourceActivity.class));
                break;
            default:
                break;
        }
        return true;
    }
}
