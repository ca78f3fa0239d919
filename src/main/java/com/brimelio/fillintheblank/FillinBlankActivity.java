/*
 * Runs a timed number quiz: four consecutive numbers are shown with one blanked out, and the
 * player taps the missing number in a six-column grid of 24 distinct numbers. Each round is built
 * by resetAllEntry, which runs when wHandler receives message 0. That message is posted at
 * start-up, by the question button, and by the OK buttons of the result and time-out dialogs. A
 * tap or a timer expiry ends the round by showing a dialog that adds any points and advances the
 * question counter. Once the counter passes the question total, WinnerActivity is opened with the
 * score and the activity finishes. Background music, text-to-speech and ads run alongside and
 * follow the saved sound setting.
 */
package com.brimelio.fillintheblank;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.GridLayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.brimelio.category.CategoryActivity;
import com.brimelio.kids_4_math.R;
import com.brimelio.util.Common;
import com.brimelio.util.MyBounceInterpolator;
import com.brimelio.util.TextToSpeach;
import com.brimelio.winnerpage.WinnerActivity;

import java.util.ArrayList;
import java.util.Random;

public class FillinBlankActivity extends Activity {
    /**
     * Shows the remaining time as "mm:ss"; the grid click handler parses this same text back into
     * seconds to score a correct answer.
     */
    private TextView timertxtview;
    private CountDownTimer countDownTimer;
    private TextView pointtxtview;
    private TextView titletxtview;
    private MediaPlayer player;
    private ImageButton homebutton, soundbutton, timer_setting;
    private TextView lessonnotxtview, lessontxtview;
    /**
     * Backing list shared with fillinBlankItemAdapter; resetAllEntry clears and refills this same
     * instance and then notifies the adapter, so it must not be replaced by another list.
     */
    private ArrayList<Integer> numberArraylist;
    TextToSpeach textToSpeach;
    private int speakingduration = 3000;
    /**
     * Seconds allowed per question, default 10; onCreate overrides it from the "fixtimeIterval"
     * preference, and both reverseTimer and getPoint read it.
     */
    private long fixtimeIterval = 10;
    /**
     * Persisted under the "isSound" preference key; when false, playBackgroundMusic returns at
     * once and no spoken feedback is given.
     */
    private boolean isSound = true;
    /**
     * One-based number of the current question; both result dialogs add one to it, and the session
     * ends once it exceeds total.
     */
    private int start = 1;
    /**
     * Questions per session; with 12, the winner screen opens from the dialog that raises start to
     * 13.
     */
    private int total = 12;
    private Animation myAnim;
    private MyBounceInterpolator interpolator;
    private SharedPreferences soundStatusSavedPrefrence;
    private SharedPreferences.Editor editor;

    /**
     * Message code 0 starts a new round; posting it instead of calling resetAllEntry directly lets
     * the progress dialog appear first.
     */
    private final Handler wHandler;
    /**
     * Shown before each message 0 is posted and dismissed by wHandler once the round is built.
     */
    ProgressDialog progressDialog;

    private GridView objectgrid;
    private FillinBlankItemAdapter fillinBlankItemAdapter;
    private Button cout1_btn, cout2_btn, cout3_btn, cout4_btn, question_btn;

    /**
     * Count of correct answers, reported to WinnerActivity as part of the "lesson" extra.
     */
    private int correct = 0;
    /**
     * Points for the fastest band in getPoint.
     */
    private int initMarks = 10;
    Dialog m_dialog;
    private int randomAd = 4;
    private final String app_id = "YOUR_APP_ID";

    AdView mAdView;
    private InterstitialAd mInterstitialAd;
    /**
     * True only while a round accepts an answer: a grid tap or the timer running out sets it
     * false, resetAllEntry sets it true again, and the dialog OK buttons act only while it is
     * false.
     */
    private boolean isClick = true;
    /**
     * The number removed from the four count buttons; resetAllEntry also places it in exactly one
     * grid cell, and the grid click handler compares taps against it.
     */
    private int correct_value = 0;
    /**
     * Upper bound, exclusive, for the numbers drawn for the count buttons and the grid.
     */
    private int max = 100;
    /**
     * Read from the launching intent's "isAdShow" extra in onCreate.
     */
    private boolean isAdShow = false;

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, which for an
     * activity is the main thread, so handleMessage can touch views.
     */
    public FillinBlankActivity() {
        wHandler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    resetAllEntry();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            }
        };
    }


    /**
     * Running point total for the session; it shares its name with the getPoint(int) method that
     * computes the points for one answer.
     */
    int getPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillintheblank);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isAdShow = bundle.getBoolean("isAdShow");
        }

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        mAdView = (AdView) findViewById(R.id.adView);
        // The banner loads only when CategoryActivity.getPrefrence() returns false and Common
        // reports a connection; otherwise it is hidden.
        if (!CategoryActivity.getPrefrence()) {
            if (Common.isConnectionAvailable(this)) {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
                System.out.println("AdRequest "+mAdView.getAdUnitId());

            } else {
                mAdView.setVisibility(View.GONE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

        randomAd = getRandomAd(1, 5);

        soundStatusSavedPrefrence = getApplicationContext()
                .getSharedPreferences(getResources().getString(R.string.app_name),
                        Context.MODE_PRIVATE);
        editor = soundStatusSavedPrefrence.edit();
        // The current field value of 10 serves as the fallback when no timer length has been
        // saved.
        fixtimeIterval = soundStatusSavedPrefrence.getLong("fixtimeIterval", fixtimeIterval);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        interpolator = new MyBounceInterpolator(0.2, 20);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        textToSpeach = new TextToSpeach(getApplicationContext());

        question_btn = (Button) findViewById(R.id.question_btn);

        timertxtview = (TextView) findViewById(R.id.timertxtview);
        timertxtview.setTypeface(Common.englishfont_regular);
        question_btn.setTypeface(Common.englishfont_regular);
        question_btn.setText("Please fill the correct number?");
        pointtxtview = (TextView) findViewById(R.id.pointtxtview);
        pointtxtview.setTypeface(Common.englishfont_regular);

        titletxtview = (TextView) findViewById(R.id.titletxtview);
        lessontxtview = (TextView) findViewById(R.id.lessontxtview);
        titletxtview.setTypeface(Common.englishfont_regular);
        lessontxtview.setTypeface(Common.englishfont_regular);
        titletxtview.setText("Fill Correct Number");

        cout1_btn = (Button) findViewById(R.id.cout1_btn);
        cout1_btn.setTypeface(Common.englishfont_regular);

        cout2_btn = (Button) findViewById(R.id.cout2_btn);
        cout2_btn.setTypeface(Common.englishfont_regular);

        cout3_btn = (Button) findViewById(R.id.cout3_btn);
        cout3_btn.setTypeface(Common.englishfont_regular);

        cout4_btn = (Button) findViewById(R.id.cout4_btn);
        cout4_btn.setTypeface(Common.englishfont_regular);

        objectgrid = (GridView) findViewById(R.id.objectgrid);
        numberArraylist = new ArrayList<>();
        // The adapter holds numberArraylist, which stays empty until the first resetAllEntry fills
        // it.
        fillinBlankItemAdapter = new FillinBlankItemAdapter(this, numberArraylist);
        objectgrid.setNumColumns(6);
        fillinBlankItemAdapter.setQuizType(4);
        // Views are not yet measured during onCreate, so this height is normally 0; resetAllEntry
        // passes the height again on every round.
        fillinBlankItemAdapter.setScreenHeight(objectgrid.getHeight());
        objectgrid.setAdapter(fillinBlankItemAdapter);

        lessonnotxtview = (TextView) findViewById(R.id.lessonnotxtview);
        lessonnotxtview.setTypeface(Common.englishfont_regular);

        homebutton = (ImageButton) findViewById(R.id.homebutton);
        soundbutton = (ImageButton) findViewById(R.id.soundbutton);
        timer_setting = (ImageButton) findViewById(R.id.timer_setting);

        isSound = soundStatusSavedPrefrence.getBoolean("isSound", true);
        if (isSound) {
            soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
        } else {
            soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
        }

        question_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the question count, the correct count and the point total.
                start = 1;
                correct = 0;
                getPoint = 0;
                pointtxtview.setText(getPoint+"");
                question_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
                question_btn.startAnimation(myAnim);
                // The round is rebuilt through wHandler after this click returns, and the handler
                // dismisses the dialog shown here.
                progressDialog.show();
                try {
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                } catch (Exception e) {
                }
            }
        });


        homebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homebutton.startAnimation(myAnim);
                finish();
            }
        });

        soundbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSound) {
                    isSound = false;
                    soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
                    killMediaPlayer();
                } else {
                    isSound = true;
                    soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
                    playBackgroundMusic("background_music_ak.mp3");
                }
                // commit writes synchronously, so the choice is stored before the next screen
                // reads it.
                editor.putBoolean("isSound", isSound);
                editor.commit();
                soundbutton.startAnimation(myAnim);
            }
        });

        objectgrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first tap of a round is handled, because the flag stays false until
                // resetAllEntry starts the next round.
                if (isClick) {
                    isClick = false;
                    TextView btn = (TextView) view.findViewById(R.id.grid_item_label);
                    String value = btn.getText().toString();
                    btn.setBackgroundResource(R.color.sky_color);
                    btn.setTextColor(getResources().getColor(R.color.dark_white_font));

                    // Cancelling here keeps onFinish from also firing and opening the time-out
                    // dialog over the result dialog.
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }

                    // Grid cells hold plain decimal text, so a string comparison with
                    // correct_value is enough.
                    if (value.equals("" + correct_value)) {
                        if (isSound) {
                            textToSpeach.sayHello(getResources().getString(R.string.successmsg));
                        }
                        // Turns the displayed time back into seconds; for example "00:07" gives
                        // min 0 and sec 7, so time is 7 and getPoint scores it against the
                        // configured limit.
                        String timeLeft[] = timertxtview.getText().toString().split(":");
                        int min = Integer.parseInt(timeLeft[0]);
                        int sec = Integer.parseInt(timeLeft[1]);
                        int time = (60 * min) + sec;
                        showDialog(true, false,time);
                    } else {
                        if (isSound) {
                            textToSpeach.sayHello(getResources().getString(R.string.fail));
                        }
                        showDialog(false, false,0);
                    }
                }
            }
        });

        timer_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuizTimerSettingDialog(getResources().getString(R.string.timer_setting_heading));
            }
        });

        pointtxtview.setText(getPoint+"");
        lessonnotxtview.setText(start + "/" + total);
        // Builds the first round the same way the question button does.
        progressDialog.show();
        try {
            wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
        } catch (Exception e) {
            System.out.println("Excption " + e.getStackTrace());
        }

        if (isSound) {
            playBackgroundMusic("background_music_ak.mp3");
        }

        // Loaded once here; onLevelComplete shows it and requests the next one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
    }


    /**
     * Releases any current player before creating a new one, so at most one sound plays; the asset
     * loops at a tenth of full volume, and any error is printed and ignored.
     */
    private void playBackgroundMusic(String filename) {
        // Nothing plays while sound is off.
        if (!isSound)
            return;
        try {
            killMediaPlayer();
            player = new MediaPlayer();
            AssetFileDescriptor afd;
            afd = this.getAssets().openFd(filename);
            player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            player.prepare();
            player.setVolume(0.1f, 0.1f);
            player.setLooping(true);
            player.start();
        } catch (Exception e) {
            System.out.println("Media Player Exception.");
        }
    }

    /**
     * Stops speech, cancels the countdown so no tick or time-out runs on a destroyed screen,
     * releases the player and destroys the banner.
     */
    public void onDestroy() {
        if (textToSpeach.mTts != null) {
            textToSpeach.mTts.stop();
            textToSpeach.mTts.shutdown();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        killMediaPlayer();
        if (mAdView != null) {
            mAdView.destroy();
        }
        System.gc();
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Restarts the music paused in onPause when sound is on.
        if (isSound)
            player.start();

        // The banner is resumed only when Common.isAds is set and a connection is available;
        // otherwise it is hidden.
        if (Common.isAds) {
            if (Common.isConnectionAvailable(this)) {
                mAdView.setVisibility(View.VISIBLE);
                if (mAdView != null) {
                    mAdView.resume();
                }
            } else {
                mAdView.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    /**
     * Counts down second_value seconds, updating the time text each second, switching to a ticking
     * sound at five seconds left and opening the time-out dialog at the end.
     */
    public void reverseTimer(long second_value) {
        // The extra 1000 ms makes the first tick show the full limit; with 10 seconds the timer
        // runs 11000 ms, so the first tick computes 10999 / 1000 = 10 and shows "00:10".
        countDownTimer = new CountDownTimer(second_value * 1000 + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                int seconds = (int) (millisUntilFinished / 1000);

                int minutes = seconds / 60;
                seconds = seconds % 60;
                timertxtview.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
                // playBackgroundMusic releases the looping background track itself and plays
                // nothing if sound is off.
                if (minutes == 0 && seconds == 5) {
                    killMediaPlayer();
                    playBackgroundMusic("tic_tic_clock_sound.mp3");
                }
            }

            public void onFinish() {
                if (isSound)
                    textToSpeach.sayHello(getResources().getString(R.string.timeover));
                timertxtview.setText("00:00");
                // Blocks further grid taps and lets the time-out dialog's OK button act.
                isClick = false;
                showDialogTimeOut(false, true);
            }
        }.start();
    }

    /**
     * Returns a value from 0 to max - 1; Random.nextInt throws IllegalArgumentException when max
     * is zero or less.
     */
    private int getRandomIndex(int max) {
        Random random = new Random();
        int l = random.nextInt(max);
        if (l < 0) {
            l = l * (-1);
        }
        return l;
    }

    /**
     * Builds one round: four consecutive numbers with one blanked, a grid of 24 distinct numbers
     * containing the missing one, and a fresh countdown. It does not change start, so calling it
     * from the timer dialog replays the current question with the new limit.
     */
    private void resetAllEntry() {
        isClick = true;
        // Drawing the base from 0 to 94 keeps base + 3 below max; for example, base 41 gives 41,
        // 42, 43 and 44, and position 2 blanks 43, making correct_value 43.
        int new_random_value = getRandomIndex(max-5);
        cout1_btn.setText(""+new_random_value);
        cout2_btn.setText(""+(new_random_value+1));
        cout3_btn.setText(""+(new_random_value+2));
        cout4_btn.setText(""+(new_random_value+3));
        int position = getRandomIndex(4);
        if(position==0)
        {
            correct_value = Integer.parseInt(cout1_btn.getText().toString());
            cout1_btn.setText("");
        }else if(position==1)
        {
            correct_value = Integer.parseInt(cout2_btn.getText().toString());
            cout2_btn.setText("");
        }else if(position==2)
        {
            correct_value = Integer.parseInt(cout3_btn.getText().toString());
            cout3_btn.setText("");
        }else if(position==3)
        {
            correct_value = Integer.parseInt(cout4_btn.getText().toString());
            cout4_btn.setText("");
        }
        // The question counter shown here is updated from start by the dialogs, not in this
        // method.
        lessonnotxtview.setText(start + "/" + total);
        numberArraylist.clear();
        System.out.print("COOOOOOOOOOOOOOOOOOO "+correct_value);
        // Fill the grid with distinct values other than the correct one
        for (int i = 0; i < 24; i++) {
            // A duplicate or the answer undoes the loop step with i-- and draws again; 99 eligible
            // values leave room for all 24, so the loop ends.
            int index = getRandomIndex(max);
            if (numberArraylist.contains(index) || index == correct_value) {
                i--;
            } else {
                numberArraylist.add(index);
            }
        }

        // Overwriting one random slot puts the answer into the grid exactly once; the value
        // replaced was already distinct from the others.
        int position1 = getRandomIndex(24);
        numberArraylist.set(position1, correct_value);

        objectgrid.setNumColumns(6);
        fillinBlankItemAdapter.setQuizType(4);
        fillinBlankItemAdapter.setScreenHeight(objectgrid.getHeight());
        // Setting the adapter again after the notify also re-runs the grid's layout animation set
        // just below.
        fillinBlankItemAdapter.notifyDataSetChanged();
        objectgrid.setAdapter(fillinBlankItemAdapter);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        GridLayoutAnimationController cntrl = new GridLayoutAnimationController(anim, 0.2f, 0.2f);
        objectgrid.setLayoutAnimation(cntrl);


        // Cancels any running countdown so two timers never update the display at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        reverseTimer(fixtimeIterval);
    }


    /**
     * Shows the result of a tap and advances the session. On success it scores the remaining time,
     * adds the points to the total and counts the answer as correct; on failure it shows 0 points.
     */
    public void showDialog(boolean isSuccess, boolean isDisplayPoint,int time) {
        killMediaPlayer();
        playBackgroundMusic("background_music_ak.mp3");
        m_dialog = new Dialog(FillinBlankActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.showdialogwithouttitle, null);
        LinearLayout cadllMain = (LinearLayout) layout.findViewById(R.id.cadllMain);
        layout.setMinimumWidth((int) (displayRectangle.width() * 0.1f));
        layout.setMinimumHeight((int) (displayRectangle.height() * 0.1f));
        cadllMain.setBackgroundResource(R.drawable.rounded_corner);


        RelativeLayout answerLayout = (RelativeLayout) layout.findViewById(R.id.answerLayout);
        TextView finalpointtxtview = (TextView) layout.findViewById(R.id.finalpointtxtview);
        finalpointtxtview.setTypeface(Common.englishfont_regular);
        final Button cadbtnOk = (Button) layout.findViewById(R.id.cadbtnOk);
        cadbtnOk.setTypeface(Common.englishfont_regular);

        if (isSuccess) {
            cadbtnOk.setText(getResources().getString(R.string.next));
            answerLayout.setBackgroundResource(R.drawable.img_alert_right_question);
            int point = getPoint(time);
            finalpointtxtview.setText(""+point);
            getPoint = getPoint+point;
            correct++;
        } else {
            cadbtnOk.setText(getResources().getString(R.string.tryagain));
            answerLayout.setBackgroundResource(R.drawable.img_alert_wrong_question);
            finalpointtxtview.setText("0");
        }
        // The counter advances whether or not the answer was right, so each question is asked once
        // per session.
        start += 1;
        pointtxtview.setText(""+getPoint);
        cadbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only after the round has ended, so repeated presses cannot post a second
                // round while one is already active.
                if (!isClick) {
                    cadbtnOk.startAnimation(myAnim);
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                    m_dialog.dismiss();
                }
            }
        });
        m_dialog.setContentView(layout);
        m_dialog.setCancelable(false);

        // After the last question the dialog is skipped: the winner screen receives the point
        // total and a "lesson" text such as the lesson title followed by "9/12", and this activity
        // finishes.
        if (start > total) {
            Intent iWinnerActivity = new Intent(this, WinnerActivity.class);
            iWinnerActivity.putExtra("type", "fill_in_blank");
            iWinnerActivity.putExtra("point", getPoint);
            iWinnerActivity.putExtra("lesson", lessontxtview.getText()+" "+correct + "/" + total);
            startActivity(iWinnerActivity);
            finish();
        } else {
            m_dialog.show();
        }

    }

    /**
     * Same flow as showDialog for a question whose time ran out: no points are added, the counter
     * still advances, and the last question leads to the winner screen.
     */
    public void showDialogTimeOut(boolean isSuccess, boolean isDisplayPoint) {
        killMediaPlayer();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        playBackgroundMusic("background_music_ak.mp3");
        m_dialog = new Dialog(FillinBlankActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.showdialogtimeout, null);
        LinearLayout cadllMain = (LinearLayout) layout.findViewById(R.id.cadllMain);
        // Unlike the result dialog's 10 percent, this dialog is at least 80 percent of the visible
        // width.
        layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
        layout.setMinimumHeight((int) (displayRectangle.height() * 0.1f));
        cadllMain.setBackgroundResource(R.drawable.rounded_corner);
        RelativeLayout answerLayout = (RelativeLayout) layout.findViewById(R.id.answerLayout);
        TextView timeouttxtview = (TextView) layout.findViewById(R.id.timeouttxtview);
        final Button cadbtnOk = (Button) layout.findViewById(R.id.cadbtnOk);
        timeouttxtview.setTypeface(Common.englishfont_regular);
        cadbtnOk.setTypeface(Common.englishfont_regular);
        cadbtnOk.setText(getResources().getString(R.string.tryagain));
        start += 1;
        pointtxtview.setText(""+getPoint);
        cadbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isClick) {
                    cadbtnOk.startAnimation(myAnim);
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                    m_dialog.dismiss();
                }
            }
        });
        m_dialog.setContentView(layout);
        m_dialog.setCancelable(false);

        if (start > total) {
            Intent iWinnerActivity = new Intent(this, WinnerActivity.class);
            iWinnerActivity.putExtra("type", "fill_in_blank");
            iWinnerActivity.putExtra("point", getPoint);
            iWinnerActivity.putExtra("lesson", lessontxtview.getText()+" "+correct + "/" + total);
            startActivity(iWinnerActivity);
            finish();
        } else {
            m_dialog.show();
        }
    }

    /**
     * Releases the current player if there is one; the reference is kept, and errors from release
     * are printed.
     */
    private void killMediaPlayer() {
        if (player != null) {
            try {
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        // Pauses music only when sound is on; when sound is off no track was started.
        if (isSound)
            player.pause();

        if (Common.isAds) {
            if (mAdView != null)
                mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Shows the interstitial only when CategoryActivity.getPrefrence() is false and an ad is
     * loaded, then requests the next one right away.
     */
    private void onLevelComplete() {
        if (!CategoryActivity.getPrefrence()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * Returns a value from min to max - 1; with (1, 5) it yields 1 to 4.
     */
    private int getRandomAd(int min, int max) {
        return new Random().nextInt(max - min) + min;
    }

    /**
     * Edits the seconds per question. A non-empty entry is saved, applied to fixtimeIterval and
     * used at once by restarting the current round; an empty entry shows an error and leaves the
     * dialog open.
     */
    public void showQuizTimerSettingDialog(String message) {
        final Dialog m_dialog = new Dialog(this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect displayRectangle = new Rect();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.quiz_timer_setting_dialog, null);

        RelativeLayout cadllMain = (RelativeLayout) layout.findViewById(R.id.cadllMain);

        Button ok_button = (Button) layout.findViewById(R.id.ok_button);
        TextView msg_txt = (TextView) layout.findViewById(R.id.msg_txt);
        final EditText timeredittext = (EditText) layout.findViewById(R.id.timeredittext);

        // Pre-fills the field with the saved limit, or 10 if none has been saved.
        long q_timer = soundStatusSavedPrefrence.getLong("fixtimeIterval", 10);
        timeredittext.setText(q_timer+"");
        msg_txt.setText(message);
        ok_button.setText("OK");
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timerval = timeredittext.getText().toString();
                if (timerval.length() > 0) {
                    editor.putLong("fixtimeIterval", Long.parseLong(timerval));
                    // The saved "fixtimeIterval" value is read back when the screen opens.
                    fixtimeIterval = Long.parseLong(timerval);
                    editor.commit();
                    InputMethodManager imm = (InputMethodManager) FillinBlankActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(timeredittext.getWindowToken(), 0);
                    m_dialog.dismiss();
                    // Cancels the running countdown and builds the round again with the new time
                    // limit.
                    resetAllEntry();
                } else {
                    timeredittext.setError(getResources().getString(R.string.timer_setting_heading_error_msg));
                }
            }
        });

        m_dialog.setContentView(layout);
        m_dialog.setCancelable(false);
        m_dialog.show();
    }

    /**
     * Scores a correct answer from the seconds left, using bands at 90, 80, 70, 60, 50, 40 and 30
     * percent of the limit. With a limit of 10 the thresholds are 9, 8, 7, 6, 5, 4 and 3, so 9 or
     * more seconds earn 10 points, 7 seconds earn 8, and anything below 3 earns the minimum of 3.
     */
    public int getPoint(int time){
        // The long product is cast to int before the integer division; for example, a 15-second
        // limit gives 1350 / 100 = 13.
        int me = (int)(90*fixtimeIterval)/100;
        int md = (int)(80*fixtimeIterval)/100;
        int t1 = (int)(70*fixtimeIterval)/100;
        int t2 = (int)(60*fixtimeIterval)/100;
        int t3 = (int)(50*fixtimeIterval)/100;
        int t4 = (int)(40*fixtimeIterval)/100;
        int t5 = (int)(30*fixtimeIterval)/100;
        int point;
        if(time>=me){
            point = initMarks;
        }else if(time<me && time>=md){
            point=9;
        }else if(time<md && time>=t1){
            point=8;
        }else if(time<t1 && time>=t2){
            point=7;
        }else if(time<t2 && time>=t3){
            point=6;
        }else if(time<t3 && time>=t4){
            point=5;
        }else if(time<t4 && time>=t5){
            point=4;
        }else {
            point=3;
        }

        // Answers worth 8 points or fewer, meaning about 70 percent of the time or less remained,
        // also trigger the interstitial ad.
        if (point<=8) {
            onLevelComplete();
        }

        return point;
    }

}
