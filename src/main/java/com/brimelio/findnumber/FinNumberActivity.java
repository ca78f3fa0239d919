/*
 * Runs a timed quiz in which a number is shown in a header and spoken, and the player taps the
 * matching tile in a 3x3, 4x4 or 5x5 grid. The difficulty buttons, the first launch and each
 * dialog's OK button post message 0 to wHandler, whose resetAllEntry builds a fresh round and
 * restarts the countdown. A tile tap or the timer running out opens a result dialog that scores
 * the round and advances the round counter; once the counter passes the round total,
 * WinnerActivity starts with the score. The round counter, right-answer count and score live in
 * fields shared by these paths, and isClick blocks taps while a dialog is open. The sound flag and
 * time limit are kept in SharedPreferences, and looping background music is swapped for a clock
 * sound in the last seconds.
 */
package com.brimelio.findnumber;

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

/**
 * Owns the grid, the countdown, the result dialogs, text-to-speech, background music and the
 * banner and interstitial ads for one game session.
 */
public class FinNumberActivity extends Activity
{
    private final String app_id = "YOUR_APP_ID";
    private MediaPlayer player;
    private GridView gridView;


    private FindNumberItemAdapter quizItemAdapter;

    private int speakingduration = 3000;
    /**
     * Seconds allowed per round; 10 unless onCreate loads a saved value or the timer dialog
     * changes it. getPoint also scales its score bands by it.
     */
    private long fixtimeIterval = 10;
    private CountDownTimer countDownTimer;

    /**
     * Grid sizes are held as tile counts; getNumberOfColumn turns them into 3, 4 or 5 columns.
     */
    private int gridtype_3x3 = 9;
    private int gridtype_4x4 = 16;
    private int gridtype_5x5 = 25;

    /**
     * Current tile count; each difficulty button sets it before posting the message that rebuilds
     * the grid.
     */
    private int quiztype = gridtype_3x3;



    private boolean isSound = true;
    /**
     * One-based number of the current round, shown as "start/total". Each result dialog adds one,
     * and once it exceeds total the game ends.
     */
    private int start = 1;
    private int total = 12;
    /**
     * Number of right answers, sent to WinnerActivity inside the "lesson" extra.
     */
    private int correct = 0;
    /**
     * Score for answering with at least 90% of the time limit left.
     */
    private int initMarks = 10;
    /**
     * onCreate sets this to a value from 1 to 4 through getRandomAd(1, 5).
     */
    private int randomAd = 4;
    private TextView currentheadertxtview,lessonnotxtview,lessontxtview;
    private TextView timertxtview;
    private ImageButton homebutton,soundbutton,timer_setting;
    TextToSpeach textToSpeach;
    private Animation myAnim;
    private MyBounceInterpolator interpolator;
    /**
     * Full pool of number strings from resources; each round draws both the target and the tiles
     * from it.
     */
    private String[] numberfullArray;
    /**
     * Refilled from the pool each round; getRandom removes each value it draws, while the draw
     * itself indexes numberfullArray.
     */
    private ArrayList<String> randomArrayList;
    /**
     * Target number of the current round: shown in the header, spoken, and compared with the
     * tapped tile's text.
     */
    private String selectedText;
    /**
     * Tile labels for the grid. The adapter is given this same list, so clearing and refilling it
     * and then calling notifyDataSetChanged changes what the grid shows.
     */
    private ArrayList<String> quizArraylist;

    private TextView pointtxtview;
    private TextView titletxtview;
    /**
     * True from the moment a result dialog opens until its OK button is pressed; grid taps are
     * ignored meanwhile.
     */
    private boolean isClick = false;
    private boolean isAdShow = false ;

    ProgressDialog progressDialog;

    Dialog m_dialog;
    Button eassy_btn, medium_btn, hard_btn;

    /**
     * Running score for the session, added to on each right answer and passed to WinnerActivity.
     */
    int getPoint = 0;
    /**
     * Preferences file named after the app name; it holds the "isSound" flag and the
     * "fixtimeIterval" time limit.
     */
    private SharedPreferences soundStatusSavedPrefrence;

    private SharedPreferences.Editor editor;
    private InterstitialAd mInterstitialAd;

    AdView mAdView;

    /**
     * Wires up views, ads, sound and listeners, then starts the first round at the easy size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findnumber);

        // The launching intent may carry an "isAdShow" flag; without extras the field stays false.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isAdShow = extras.getBoolean("isAdShow");
        }

        // Starts the ads SDK; the completion callback does nothing, so ad loading goes ahead
        // without waiting for it.
        MobileAds.initialize(this,
                new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) {

                    }
                });

        mAdView = (AdView) findViewById(R.id.adView);

        // The banner is loaded only when CategoryActivity.getPrefrence() is false and a connection
        // is available; otherwise it is hidden.
        if (!CategoryActivity.getPrefrence())
        {
            if (Common.isConnectionAvailable(FinNumberActivity.this))
            {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

                System.out.println("AdRequest " + mAdView.getAdUnitId());

            } else
            {
                mAdView.setVisibility(View.GONE);
            }
        } else
        {
            mAdView.setVisibility(View.GONE);
        }
        soundStatusSavedPrefrence = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), 0);

        randomAd = getRandomAd(1,5);

        editor = soundStatusSavedPrefrence.edit();
        // Loads the saved time limit before the first round is posted below, so that round already
        // uses it.
        fixtimeIterval = soundStatusSavedPrefrence.getLong("fixtimeIterval", fixtimeIterval);

        myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        interpolator = new MyBounceInterpolator(0.2, 20);

        progressDialog = new ProgressDialog(FinNumberActivity.this);

        progressDialog.setMessage(getResources().getString(R.string.loading));

        textToSpeach = new TextToSpeach(getApplicationContext());

        eassy_btn = (Button) findViewById(R.id.eassy_btn);
        medium_btn = (Button) findViewById(R.id.medium_btn);
        hard_btn = (Button) findViewById(R.id.hard_btn);
        currentheadertxtview = (TextView) findViewById(R.id.currentheadertxtview);
        timertxtview = (TextView) findViewById(R.id.timertxtview);
        timertxtview.setTypeface(Common.englishfont_regular);
        eassy_btn.setTypeface(Common.englishfont_regular);
        medium_btn.setTypeface(Common.englishfont_regular);
        hard_btn.setTypeface(Common.englishfont_regular);
        currentheadertxtview.setTypeface(Common.englishfont_regular);
        pointtxtview = (TextView) findViewById(R.id.pointtxtview);
        pointtxtview.setTypeface(Common.englishfont_regular);
        titletxtview = (TextView) findViewById(R.id.titletxtview);
        titletxtview.setTypeface(Common.englishfont_regular);
        lessontxtview = (TextView) findViewById(R.id.lessontxtview);
        titletxtview.setTypeface(Common.englishfont_regular);
        lessontxtview.setTypeface(Common.englishfont_regular);
        lessonnotxtview = (TextView) findViewById(R.id.lessonnotxtview);
        lessonnotxtview.setTypeface(Common.englishfont_regular);
        homebutton = (ImageButton) findViewById(R.id.homebutton);
        soundbutton = (ImageButton) findViewById(R.id.soundbutton);
        timer_setting = (ImageButton) findViewById(R.id.timer_setting);

        isSound = soundStatusSavedPrefrence.getBoolean("isSound", true);

        if (isSound)
        {
            soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
        } else
        {
            soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
        }

        gridView = (GridView) findViewById(R.id.quizgrid);

        // The three difficulty listeners and the OK buttons refill the lists from this array every
        // round.
        numberfullArray = getResources().getStringArray(R.array.numbers_array);

        randomArrayList = new ArrayList<String>();

        for (int i=0;i<numberfullArray.length;i++) {
            randomArrayList.add(numberfullArray[i]);
        }

        // Posting to wHandler runs resetAllEntry on the main thread after this listener returns,
        // so the progress dialog shown here appears first and is dismissed by the handler.
        eassy_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Changing difficulty restarts the count of questions, right answers and points.
                start = 1;
                correct = 0;
                getPoint = 0;
                eassy_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
                medium_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                hard_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                eassy_btn.startAnimation(myAnim);
                progressDialog.show();

                try
                {
                    quiztype = gridtype_3x3;
                    // handleMessage reads only msg.what, so the difficulty label passed as obj
                    // does not change the round.
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                } catch (Exception ex)
                {

                }
            }
        });

        // Same reset as the easy button, but builds a 16-tile, four-column grid.
        medium_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                start = 1;
                correct = 0;
                getPoint = 0;
                eassy_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                medium_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
                hard_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                medium_btn.startAnimation(myAnim);
                progressDialog.show();
                try
                {
                    quiztype = gridtype_4x4;
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.medium)).sendToTarget();
                } catch (Exception ex)
                {

                }
            }
        });

        // Same reset as the easy button, but builds a 25-tile, five-column grid.
        hard_btn.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                start = 1;
                correct = 0;
                getPoint = 0;
                eassy_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                medium_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
                hard_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
                hard_btn.startAnimation(myAnim);
                progressDialog.show();

                try
                {
                    quiztype = gridtype_5x5;
                    wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.hard)).sendToTarget();

                } catch (Exception ex)
                {

                }
            }
        });

        // Tapping the header repeats the target number aloud when sound is on.
        currentheadertxtview.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                currentheadertxtview.startAnimation(myAnim);
                if (isSound)
                {
                    textToSpeach.sayHello(selectedText);
                }
            }
        });

        quizArraylist = new ArrayList<String>();

        // The adapter gets the first column count and grid height here; resetAllEntry passes both
        // again at the start of every round.
        quizItemAdapter = new FindNumberItemAdapter(FinNumberActivity.this, quizArraylist);
        quizItemAdapter.setQuizType(getNumberOfColumn());
        quizItemAdapter.setScreenHeight(gridView.getHeight());
        gridView.setAdapter(quizItemAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
            {
                // Taps are ignored while a result dialog is open, so one round cannot be scored
                // twice.
                if (isClick == false)
                {
                    TextView labelTextView = (TextView) view.findViewById(R.id.grid_item_label);

                    String tappedText = labelTextView.getText().toString();

                    // Marks the tapped tile whether the answer is right or wrong.
                    labelTextView.setBackgroundResource(R.color.sky_color);
                    labelTextView.setTextColor(getResources().getColor(R.color.dark_white_font));

                    // Stopping the countdown first keeps onFinish from opening the time-out dialog
                    // on top of the result dialog.
                    if (countDownTimer != null)
                    {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (tappedText.equals(selectedText))
                    {
                        if (isSound)
                        {
                            textToSpeach.sayHello(getResources().getString(R.string.successmsg));
                        }
                        // remaining time is shown as mm:ss
                        String[] timeArray = timertxtview.getText().toString().split(":");
                        int minutes = Integer.parseInt(timeArray[0]);
                        int seconds = Integer.parseInt(timeArray[1]);
                        // For example, a timer reading "01:05" gives 1*60 + 5 = 65 seconds, which
                        // getPoint turns into a score.
                        int secs = (minutes * 60) + seconds;
                        showDialog(true, false, secs);
                    } else
                    {
                        if (isSound)
                        {
                            textToSpeach.sayHello(getResources().getString(R.string.fail));
                        }
                        // A wrong tile scores nothing, so the time left is passed as 0.
                        showDialog(false, false, 0);
                    }
                }
            }
        });

        homebutton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                homebutton.startAnimation(myAnim);
                finish();
            }
        });
        // Switching sound off releases the music player; switching it on starts the background
        // track again. The new setting is saved either way.
        soundbutton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                if (isSound)
                {
                    isSound = false;
                    soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
                    killMediaPlayer();
                } else
                {
                    isSound = true;
                    soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
                    playBackgroundMusic("background_music_ak.mp3");
                }
                // commit writes the flag to disk at once, so the next launch of this screen reads
                // the same setting.
                editor.putBoolean("isSound", isSound);
                editor.commit();
                soundbutton.startAnimation(myAnim);
            }
        });

        timer_setting.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                showQuizTimerSettingDialog(getResources().getString(R.string.timer_setting_heading));
            }
        });
        // Shows a score of 0 and "1/12" until the first round fills these in.
        pointtxtview.setText("" + getPoint);
        lessonnotxtview.setText(start + "/" + total);

        // First round: easy size, built through the same handler message as the difficulty
        // buttons.
        progressDialog.show();
        try
        {
            quiztype = gridtype_3x3;
            wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();

        } catch (Exception ex)
        {

        }

        if (isSound)
        {
            playBackgroundMusic("background_music_ak.mp3");
        }

        // Only one interstitial is requested here; onLevelComplete shows it when it is loaded and
        // then requests the next one.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);
    }

    /**
     * Nothing plays while sound is off. The previous player is released first, so only one track
     * plays at a time.
     */
    private void playBackgroundMusic(String mp3FileName)
    {
        // Returning here also covers calls from the countdown and the result dialogs while sound
        // is off.
        if (!isSound)
        {
            return;
        }
        try
        {
            // The previous player is released before a new one is created, so tracks do not
            // overlap.
            killMediaPlayer();
            player = new MediaPlayer();
            AssetFileDescriptor descriptor = getAssets().openFd(mp3FileName);
            // An asset descriptor covers a region inside a larger file, so the offset and length
            // must be passed along with the file descriptor.
            player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            player.prepare();
            // Plays at one tenth of full volume on both channels, and loops until it is released.
            player.setVolume(.1f, .1f);
            player.setLooping(true);
            player.start();
        } catch (Exception ex)
        {
            // Any failure, such as a missing asset, only prints a line; the new player stays in
            // the field without playing.
            System.out.println("Media Player Exception.");
        }
    }

    @Override
    public void onDestroy()
    {
        // Stops and shuts down the speech engine held by the TextToSpeach helper.
        if (textToSpeach.mTts != null)
        {
            textToSpeach.mTts.stop();
            textToSpeach.mTts.shutdown();
        }

        // Cancelling the countdown stops onTick and onFinish from updating views or opening
        // dialogs after the screen is gone.
        if (countDownTimer != null)
        {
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
    protected void onResume()
    {
        // Restarts the current player while sound is on.
        if (isSound)
        {
            player.start();
        }
        // The banner is shown and resumed only when Common.isAds is set and a connection is
        // available.
        if (Common.isAds)
        {
            if (Common.isConnectionAvailable(FinNumberActivity.this))
            {
                mAdView.setVisibility(View.VISIBLE);
                if (mAdView != null) {
                    mAdView.resume();
                }
            } else
            {
                mAdView.setVisibility(View.GONE);
            }
        }
        super.onResume();
    }

    /**
     * Starts a one-second countdown that writes mm:ss into the timer view. The extra 1000 ms makes
     * the first tick show the full limit: with Seconds = 10 the timer runs 11000 ms, the first
     * tick sees just under 11000, and 10998 / 1000 truncates to 10, giving "00:10".
     */
    public void reverseTimer(final long Seconds)
    {
        countDownTimer = new CountDownTimer(Seconds * 1000 + 1000, 1000)
        {
            public void onTick(long millisUntilFinished)
            {
                // Splits the remaining time into minutes and seconds; for example 75 seconds is
                // shown as "01:15".
                long seconds = millisUntilFinished / 1000;
                int minutes = (int) seconds / 60;
                seconds = seconds % 60;
                timertxtview.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));

                // When the timer reads 00:05 the music is swapped for a ticking clock;
                // playBackgroundMusic then does nothing if sound is off.
                if (minutes==0 && seconds==5){
                    killMediaPlayer();
                    playBackgroundMusic("tic_tic_clock_sound.mp3");
                }
            }

            // Time ran out without a tap: announces it, forces the display to 00:00 and opens the
            // time-out dialog, which counts the round as lost.
            public void onFinish()
            {
                if (isSound)
                {
                    textToSpeach.sayHello(getResources().getString(R.string.timeover));
                }
                timertxtview.setText("00:00");
                showDialogTimeOut(false, true);
            }
        }.start();
    }

    /**
     * Created while the activity is built on the main thread, so messages are handled on the main
     * thread. Message 0 builds a new round and closes the loading dialog if it is showing.
     */
    private Handler wHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            if (msg.what == 0)
            {
                resetAllEntry();
                if (progressDialog.isShowing())
                {
                    progressDialog.dismiss();
                }
            }
        }
    };

    /**
     * Picks a uniform index into the full pool, so the same value can come back on later calls;
     * resetAllEntry rejects repeats itself.
     */
    private String getRandom()
    {
        final int index = new Random().nextInt(numberfullArray.length);
        randomArrayList.remove(numberfullArray[index] );
        return numberfullArray[index];
    }

    /**
     * Returns an index from 0 to size - 1.
     */
    private int getRandomIndex(int size)
    {
        return new Random().nextInt(size);
    }

    /**
     * Builds one round: sets the grid size, restarts the countdown, picks a target, fills the
     * tiles, animates the grid and speaks the target.
     */
    private void resetAllEntry()
    {
        // The column count is set before the data changes, so the new tiles are laid out in the
        // new shape.
        gridView.setNumColumns(getNumberOfColumn());
        quizItemAdapter.setQuizType(getNumberOfColumn());
        quizItemAdapter.setScreenHeight(gridView.getHeight());

        String random = null;

        randomArrayList.clear();

        for (int i=0;i<numberfullArray.length;i++) {
            randomArrayList.add(numberfullArray[i]);
        }


        // The old timer is cancelled first; otherwise two countdowns would write to the timer view
        // and both could open a time-out dialog.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        reverseTimer(fixtimeIterval);

        selectedText = getRandom();

        currentheadertxtview.setText(selectedText);

        quizArraylist.clear();

        // Slot from 0 to quiztype - 1 that will hold the target, chosen before the other tiles are
        // drawn.
        int answerIndex = getRandomIndex(quiztype);

        // A rejected draw is retried by stepping i back, so the list ends with quiztype distinct
        // values, none of them the target. The pool must therefore hold more than quiztype
        // distinct values, or this loop does not end.
        for (int i = 0; i < quiztype; i++)
        {
            random = getRandom();

            if (quizArraylist.contains(random) || random.equals(selectedText))
            {
                i--;
            } else
            {
                quizArraylist.add(random);
            }
        }

        // Overwrites one decoy with the target, so the target appears exactly once; for example,
        // with 9 tiles and answerIndex 4, the fifth tile becomes the answer.
        quizArraylist.set(answerIndex, selectedText);

        quizItemAdapter.notifyDataSetChanged();

        // Setting the adapter again makes the grid rebuild its tile views for the new round.
        gridView.setAdapter(quizItemAdapter);

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
        // Staggers the tile animation by 0.2 of its duration per column and per row.
        GridLayoutAnimationController controller =
                new GridLayoutAnimationController(animation, .2f, .2f);
        gridView.setLayoutAnimation(controller);

        // Refreshes the score and the "start/total" counter; the counter was advanced by the
        // previous result dialog.
        pointtxtview.setText("" + getPoint);
        lessonnotxtview.setText(start + "/" + total);
        if (isSound)
        {
            textToSpeach.sayHello(selectedText);
        }
    }


    /**
     * Shows the right or wrong result for a tapped tile, scores it from secs and advances the
     * round. After the last round it opens WinnerActivity instead of the dialog.
     */
    public void showDialog(boolean isCorrect, boolean showDialog, int secs)
    {
        // Puts the normal background track back in place of the clock sound that the last five
        // seconds may have started.
        killMediaPlayer();
        playBackgroundMusic("background_music_ak.mp3");

        isClick = true;

        m_dialog = new Dialog(FinNumberActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect rectgle = new Rect();
        Window window = FinNumberActivity.this.getWindow();
        // The visible part of the window sets the dialog's minimum size: 10% of its width and 10%
        // of its height.
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.showdialogwithouttitle, null);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cadllMain);
        view.setMinimumWidth((int) (rectgle.width() * .1f));
        view.setMinimumHeight((int) (rectgle.height() * .1f));
        linearLayout.setBackgroundResource(R.drawable.rounded_corner);

        RelativeLayout answerLayout = (RelativeLayout) view.findViewById(R.id.answerLayout);
        TextView msgText = (TextView) view.findViewById(R.id.finalpointtxtview);


        msgText.setTypeface(Common.englishfont_regular);

        Button ok = (Button) view.findViewById(R.id.cadbtnOk);

        ok.setTypeface(Common.englishfont_regular);

        if (isCorrect)
        {
            ok.setText(getResources().getString(R.string.next));
            answerLayout.setBackgroundResource(R.drawable.img_alert_right_question);
            // secs comes from the timer text, so the score depends on the time still left when
            // the tile was tapped.
            int points = getPoint(secs);
            // Shows the points for this answer only; the running total goes to pointtxtview below.
            msgText.setText(""+points);
            getPoint = getPoint + points;
            this.correct++;

        } else
        {
            ok.setText(getResources().getString(R.string.tryagain));
            answerLayout.setBackgroundResource(R.drawable.img_alert_wrong_question);
            msgText.setText("0");
        }

        // Runs for both right and wrong answers, so every tapped round uses up one of the total
        // rounds.
        start = start + 1;
        pointtxtview.setText("" + getPoint);

        // OK starts the next round through the same handler message, then closes the dialog and
        // allows taps again.
        ok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ok.startAnimation(myAnim);
                wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                m_dialog.dismiss();
                isClick = false;
            }
        });
        m_dialog.setContentView(view);
        m_dialog.setCancelable(false);

        // After the 12th round start is 13, which exceeds total, so the score and "lesson text
        // correct/total" are handed to WinnerActivity. finish() keeps this screen off the back
        // stack.
        if (start > total)
        {
            Intent intent = new Intent(FinNumberActivity.this, WinnerActivity.class);
            intent.putExtra("type", "find_number");
            intent.putExtra("point",getPoint);
            intent.putExtra("lesson",lessontxtview.getText()+" "+this.correct+"/"+total);
            startActivity(intent);
            finish();
        } else
        {
            m_dialog.show();
        }
    }

    /**
     * Maps the tile count to a column count; an unknown value falls back to 3.
     */
    private int getNumberOfColumn() {
        int quizColumn = 3;
        if (quiztype == gridtype_3x3)
        {
            quizColumn = 3;
        } else if (quiztype == gridtype_4x4)
        {
            quizColumn = 4;
        } else if (quiztype == gridtype_5x5)
        {
            quizColumn = 5;
        }
        return quizColumn;
    }

    /**
     * Handles a round whose time ran out: same flow as a wrong answer but with the time-out
     * layout, so no points are added and correct does not change.
     */
    public void showDialogTimeOut(boolean isCorrect, boolean showDialog)
    {
        killMediaPlayer();
        playBackgroundMusic("background_music_ak.mp3");
        isClick = true;
        m_dialog = new Dialog(FinNumberActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect rectgle = new Rect();
        Window window = FinNumberActivity.this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);

        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.showdialogtimeout, null);

        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.cadllMain);
        // This dialog is at least 80% of the visible width, wider than the result dialog.
        view.setMinimumWidth((int) (rectgle.width() * .8f));
        view.setMinimumHeight((int) (rectgle.height() * .1f));
        linearLayout.setBackgroundResource(R.drawable.rounded_corner);

        RelativeLayout answerLayout = (RelativeLayout) view.findViewById(R.id.answerLayout);
        TextView msgText = (TextView) view.findViewById(R.id.timeouttxtview);
        Button ok = (Button) view.findViewById(R.id.cadbtnOk);

        msgText.setTypeface(Common.englishfont_regular);
        ok.setTypeface(Common.englishfont_regular);

        ok.setText(getResources().getString(R.string.tryagain));
        // A timed-out round still uses up one of the total rounds.
        start = start + 1;
        pointtxtview.setText("" + getPoint);

        ok.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                ok.startAnimation(myAnim);
                wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
                m_dialog.dismiss();
                isClick = false;
            }
        });
        m_dialog.setContentView(view);
        m_dialog.setCancelable(false);

        // The same end-of-game check as showDialog, so time-outs can also finish the game.
        if (start > total)
        {
            Intent intent = new Intent(FinNumberActivity.this, WinnerActivity.class);
            intent.putExtra("type", "find_number");
            intent.putExtra("point",getPoint);
            intent.putExtra("lesson",lessontxtview.getText()+" "+this.correct+"/"+total);
            startActivity(intent);
            finish();
        } else
        {
            m_dialog.show();
        }
    }

    /**
     * Releases the current player if one was ever created; an exception from release is printed
     * and otherwise ignored.
     */
    private void killMediaPlayer()
    {
        if (player != null)
        {
            try
            {
                player.release();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Pauses the music when sound is on, and the banner when Common.isAds is set.
     */
    @Override
    protected void onPause() {
        if(isSound){
            player.pause();
        }
        if (Common.isAds) {
            if (mAdView != null) {
                mAdView.pause();
            }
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
     * Shows the preloaded interstitial when ads are not disabled by
     * CategoryActivity.getPrefrence() and one has finished loading, then requests the next.
     * getPoint calls it for scores of 8 or less.
     */
    private void onLevelComplete() {
        if (!CategoryActivity.getPrefrence())  {

            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        }
    }


    /**
     * nextInt(max - min) + min yields min to max - 1; for (1, 5) that is 1 to 4.
     */
    private int getRandomAd( int min, int max){
        return new Random().nextInt(max - min) + min;
    }

    /**
     * The edit box shows the saved "fixtimeIterval" value, 10 if none was saved. onCreate reads the
     * same value into the field, and OK here changes both.
     */
    public void showQuizTimerSettingDialog(String message){
        final Dialog m_dialog = new Dialog(FinNumberActivity.this, R.style.Dialog_No_Border);
        m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Rect rectgle = new Rect();
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.quiz_timer_setting_dialog, null);
        RelativeLayout linearLayout = (RelativeLayout) view.findViewById(R.id.cadllMain);

        Button ok = (Button) view.findViewById(R.id.ok_button);
        TextView msgTxt = (TextView) view.findViewById(R.id.msg_txt);
        EditText timeredittext = (EditText) view.findViewById(R.id.timeredittext);
        // The box starts with the saved limit, or 10 if none was saved.
        timeredittext.setText(""+soundStatusSavedPrefrence.getLong("fixtimeIterval",10));
        msgTxt.setText(message);
        ok.setText("OK");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = timeredittext.getText().toString();
                // An empty entry shows an error and keeps the dialog open; any other text is
                // parsed as a whole number of seconds.
                if (text.length() > 0) {
                    // The limit is both saved and set on the field, so the new round started below
                    // uses it at once.
                    editor.putLong("fixtimeIterval", Long.parseLong(text));
                    fixtimeIterval = Long.parseLong(text);
                    editor.commit();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(timeredittext.getWindowToken(), 0);
                    m_dialog.dismiss();
                    // Replaces the current round with a new one under the new limit; start,
                    // correct and the score are not reset, so the round being played is not
                    // counted.
                    resetAllEntry();
                } else {
                    timeredittext.setError(getResources().getString(R.string.timer_setting_heading_error_msg));
                }
            }
        });
        m_dialog.setContentView(view);
        m_dialog.setCancelable(false);
        m_dialog.show();
    }

    // score by the share of the time limit still left
    public int getPoint(int secondsLeft){

        // Each band is a percentage of the time limit, truncated by integer division. With a
        // 10-second limit the bands are 9, 8, 7, 6, 5, 4 and 3 seconds, so 7 seconds left scores 8
        // points.
        int seconds90 = (int)(90 * fixtimeIterval)/100;
        int seconds80 = (int)(80 * fixtimeIterval)/100;
        int seconds70 = (int)(70 * fixtimeIterval)/100;
        int seconds60 = (int)(60 * fixtimeIterval)/100;
        int seconds50 = (int)(50 * fixtimeIterval)/100;
        int seconds40 = (int)(40 * fixtimeIterval)/100;
        int seconds30 = (int)(30 * fixtimeIterval)/100;

        // 3 is the lowest score a right answer can get. With a short limit truncation merges
        // bands: with 5 seconds the bands are 4, 4, 3, 3, 2, 2, 1, so 3 seconds left jumps
        // straight to 8 points and 9 is never given.
        int point = 3;
        if (secondsLeft>=seconds90){
            point = initMarks;
        } else if (secondsLeft>=seconds80){
            point = 9;
        } else if (secondsLeft>=seconds70){
            point = 8;
        } else if (secondsLeft>=seconds60){
            point = 7;
        } else if (secondsLeft>=seconds50){
            point = 6;
        } else if (secondsLeft>=seconds40){
            point = 5;
        } else if (secondsLeft>=seconds30){
            point = 4;
        } else {
            point = 3;
        }
        // Any score of 8 or less triggers onLevelComplete, which may show the interstitial ad.
        if ( point <= 8 ) {
            onLevelComplete();
        }
        return point;
    }


}
