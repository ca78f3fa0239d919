/*
 * Runs a timed counting quiz of twelve questions. Each question scatters a random number of one
 * picture over a 30-cell grid and puts that count, plus three nearby wrong counts, on four answer
 * buttons. A message to wHandler builds each question through resetAllEntry, which also starts the
 * countdown. An answer tap, or the countdown running out, stops the timer, scores the answer and
 * opens a result dialog whose button posts the next question. After the last question the score
 * goes to WinnerActivity. The sound switch and the per-question time are kept in shared
 * preferences, and banner and interstitial ads are shown only when the category preference allows.
 */
package com.brimelio.countobjects;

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

public class CountObjectsActivity extends Activity
{

	/**
	 * Background or clock track. killMediaPlayer releases it but leaves the reference in place.
	 */
	private MediaPlayer player;
	/**
	 * Preferences file named after the app_name string. It holds the sound switch and the
	 * per-question time.
	 */
	private SharedPreferences soundStatusSavedPrefrence;
	private boolean isSound;

	private Animation myAnim;
	private MyBounceInterpolator interpolator;
	ProgressDialog progressDialog;

	TextToSpeach textToSpeach;

	private Button cout1_btn;
	private Button cout2_btn;
	private Button cout3_btn;
	private Button cout4_btn;
	private GridView objectgrid;
	private ImageButton homebutton, soundbutton, timer_setting;
	private SharedPreferences.Editor editor;

	private TextView timertxtview;
	private TextView pointtxtview;
	private TextView titletxtview;
	private TextView lessontxtview;
	private TextView lessonnotxtview;

	/**
	 * Points for an answer given within the fastest time band. getPoint takes up to 7 off this, so
	 * an answer scores 3 to 10.
	 */
	private int initMarks = 10;
	/**
	 * One-based number of the question on screen, shown as "start/total". Both dialogs raise it
	 * before checking for the end.
	 */
	private int start = 1;
	private int total = 12;
	/**
	 * Count of correct answers, sent to WinnerActivity as "correct/total".
	 */
	private int correct = 0;
	private int randomAd = 4;

	AdView mAdView;
	private final String app_id = "YOUR_APP_ID";


	private InterstitialAd mInterstitialAd;

	private CountObjectsItemAdapter countObjectsItemAdapter;
	private ArrayList<Integer> countObjectArraylist;

	private CountDownTimer countDownTimer;
	private int speakingduration = 3000;
	/**
	 * Seconds allowed per question. It is read from preferences in onCreate and changed by the
	 * timer setting dialog.
	 */
	private long fixtimeIterval = 20;
	private int typeIndex = 1;
	/**
	 * Gate for the answer buttons and dialog OK buttons. It is false while a result is pending, so
	 * a second tap on an answer is ignored until the next question is built.
	 */
	private boolean isClick = true;

//    0) apple,1)ball, 2)bird, 3)car, 4)doll, 5)pencil, 6)rabit, 7)star, 8)flower, 9)triangle
	private int[] images_arr = {
			R.drawable.apple,
			R.drawable.ball,
			R.drawable.bird,
			R.drawable.car,
			R.drawable.doll,
			R.drawable.pencil,
			R.drawable.rabit,
			R.drawable.star,
			R.drawable.sunflower,
			R.drawable.triangle};

	private String[] images_name_arr = {
			"apple",
			"ball",
			"bird",
			"car",
			"doll",
			"pencil",
			"rabit",
			"star",
			"flower",
			"triangle"};

	/**
	 * Count of pictures placed in the grid for the current question. It is also the text of the
	 * right answer button.
	 */
	private int correct_value = 0;
	/**
	 * Number of grid cells. It is also the exclusive upper bound for correct_value, so a question
	 * has 0 to 29 pictures.
	 */
	private int max = 30;
	private boolean isAdShow = false;

	/**
	 * Running score for the round, raised only by correct answers in showDialog.
	 */
	int getPoint = 0;
	Dialog m_dialog;

	Button question_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_countobjects);

		// The extras are read only when the launching intent carries a bundle; otherwise isAdShow
		// keeps false.
		if (null != getIntent().getExtras()) {
			Bundle extras = getIntent().getExtras();
			isAdShow = extras.getBoolean("isAdShow");
		}
		MobileAds.initialize(this, new OnInitializationCompleteListener()
		{
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus)
			{
			}
		});
		mAdView = (AdView) findViewById(R.id.adView);
		// The banner loads only when the category preference is not true and a connection exists;
		// in every other case it is hidden.
		if (CategoryActivity.getPrefrence() != true) {
			if (Common.isConnectionAvailable(this)) {
				mAdView.setVisibility(View.VISIBLE);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				System.out.println("AdRequest " + mAdView.getAdUnitId());
			}
			else {
				mAdView.setVisibility(View.GONE);
			}
		}
		else {
			mAdView.setVisibility(View.GONE);

		}
		// Returns 1 to 4, because getRandomAd excludes its upper bound.
		randomAd = getRandomAd(1, 5);
		soundStatusSavedPrefrence = getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), 0);
		editor = soundStatusSavedPrefrence.edit();
		// Mode 0 is private mode. Without a stored value the field default of 20 seconds stays.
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
		pointtxtview = (TextView) findViewById(R.id.pointtxtview);
		pointtxtview.setTypeface(Common.englishfont_regular);
		titletxtview = (TextView) findViewById(R.id.titletxtview);
		lessontxtview = (TextView) findViewById(R.id.lessontxtview);
		titletxtview.setTypeface(Common.englishfont_regular);
		lessontxtview.setTypeface(Common.englishfont_regular);
		cout1_btn = (Button) findViewById(R.id.cout1_btn);
		cout1_btn.setTypeface(Common.englishfont_regular);
		cout2_btn = (Button) findViewById(R.id.cout2_btn);
		cout3_btn = (Button) findViewById(R.id.cout3_btn);
		cout4_btn = (Button) findViewById(R.id.cout4_btn);
		objectgrid = (GridView) findViewById(R.id.objectgrid);
		countObjectArraylist = new ArrayList<Integer>();
		// Fills all 30 cells with a transparent placeholder so the adapter has a full grid before
		// the first question is built.
		for (int i = 0; i < max; i++)
		{
			countObjectArraylist.add(android.R.color.transparent);
		}
		countObjectsItemAdapter = new CountObjectsItemAdapter(CountObjectsActivity.this, countObjectArraylist);
		// Six columns over 30 cells make five rows; resetAllEntry sets the same grid again for
		// each question.
		objectgrid.setNumColumns(6);
		countObjectsItemAdapter.setQuizType(5);
		countObjectsItemAdapter.setScreenHeight(objectgrid.getHeight());
		objectgrid.setAdapter(countObjectsItemAdapter);

		cout2_btn.setTypeface(Common.englishfont_regular);
		cout3_btn.setTypeface(Common.englishfont_regular);
		cout4_btn.setTypeface(Common.englishfont_regular);
		lessonnotxtview = (TextView) findViewById(R.id.lessonnotxtview);
		lessonnotxtview.setTypeface(Common.englishfont_regular);
		homebutton = (ImageButton) findViewById(R.id.homebutton);
		soundbutton = (ImageButton) findViewById(R.id.soundbutton);
		timer_setting = (ImageButton) findViewById(R.id.timer_setting);

		isSound = soundStatusSavedPrefrence.getBoolean("isSound", true);
		if (isSound) {
			soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
		}
		else {
			soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
		}
		question_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the question starts the round over from question 1 with no correct
				// answers and no points.
				start = 1;
				correct = 0;
				getPoint = 0;
				pointtxtview.setText("" + getPoint);
				question_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
				question_btn.startAnimation(myAnim);
				progressDialog.show();
				try {
					wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
				} catch (Exception e) {
				}
			}
		});
		homebutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				homebutton.startAnimation(myAnim);
				finish();
			}
		});
		soundbutton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (isSound) {
					isSound = false;
					soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
					killMediaPlayer();
				}
				else {
					isSound = true;
					soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
					playBackgroundMusic("background_music_ak.mp3");

				}
				// commit writes the switch at once, so onCreate reads the new value on the next
				// launch.
				editor.putBoolean("isSound", isSound);
				editor.commit();
				soundbutton.startAnimation(myAnim);
			}
		});
		cout1_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The timer is cancelled before the answer is scored, so onFinish cannot also open
				// the time-out dialog for this question.
				if (isClick) {
					isClick = false;
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					cout1_btn.startAnimation(myAnim);
					// The right answer is found by matching the button text to correct_value.
					// Seconds left come from the "mm:ss" timer text, e.g. "00:14" gives 0*60+14 =
					// 14.
					if (cout1_btn.getText().toString().trim().equals("" + correct_value)) {
						String timerStr[] = timertxtview.getText().toString().split(":");
						String f = timerStr[0];
						int rt = Integer.parseInt(f);
						String s = timerStr[1];
						int st = Integer.parseInt(s);
						int t = st + (rt * 60);
						showDialog(true, false, t);
					}
					else {
						showDialog(false, false, 0);
					}
				}
			}
		});
		cout2_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same scoring as the first answer button.
				if (isClick) {
					isClick = false;
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					cout2_btn.startAnimation(myAnim);
					if (cout2_btn.getText().toString().trim().equals("" + correct_value)) {
						String timerStr[] = timertxtview.getText().toString().split(":");
						String f = timerStr[0];
						int rt = Integer.parseInt(f);
						String s = timerStr[1];
						int st = Integer.parseInt(s);
						int t = st + (rt * 60);
						showDialog(true, false, t);
					}
					else {
						showDialog(false, false, 0);
					}
				}
			}
		});
		cout3_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same scoring as the first answer button.
				if (isClick) {
					isClick = false;
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					cout3_btn.startAnimation(myAnim);
					if (cout3_btn.getText().toString().trim().equals("" + correct_value)) {
						String timerStr[] = timertxtview.getText().toString().split(":");
						String f = timerStr[0];
						int rt = Integer.parseInt(f);
						String s = timerStr[1];
						int st = Integer.parseInt(s);
						int t = st + (rt * 60);
						showDialog(true, false, t);
					}
					else {
						showDialog(false, false, 0);
					}
				}
			}
		});
		cout4_btn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same scoring as the first answer button.
				if (isClick) {
					isClick = false;
					if (countDownTimer != null) {
						countDownTimer.cancel();
						countDownTimer = null;
					}
					cout4_btn.startAnimation(myAnim);
					if (cout4_btn.getText().toString().trim().equals("" + correct_value)) {
						String timerStr[] = timertxtview.getText().toString().split(":");
						String f = timerStr[0];
						int rt = Integer.parseInt(f);
						String s = timerStr[1];
						int st = Integer.parseInt(s);
						int t = st + (rt * 60);
						showDialog(true, false, t);
					}
					else {
						showDialog(false, false, 0);
					}
				}
			}
		});
		timer_setting.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				showQuizTimerSettingDialog(getResources().getString(R.string.timer_setting_heading));
			}
		});
		pointtxtview.setText("" + getPoint);
		lessonnotxtview.setText("" + start + "/" + total);
		// The first question is built through the handler before the music starts and before the
		// interstitial is requested.
		progressDialog.show();
		try {
			wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
		} catch (Exception e) {
		}
		if (isSound) {
			playBackgroundMusic("background_music_ak.mp3");
		}

		// The interstitial is loaded once here and reloaded after each showing in onLevelComplete.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Plays nothing while sound is off. Any earlier player is released first, so only one track
	 * plays at a time. The asset is read through its offset and length within the package. The
	 * descriptor is closed once setDataSource has taken it.
	 */
	private void playBackgroundMusic(String fileName)
	{
		if (!isSound) {
			return;
		}
		try {
			killMediaPlayer();
			player = new MediaPlayer();
			AssetFileDescriptor descriptor = getAssets().openFd(fileName);
			player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			player.prepare();
			player.setVolume(0.1f, 0.1f);
			player.setLooping(true);
			player.start();

		} catch (Exception e) {
			System.out.println("Media Player Exception.");
		}
	}

	public void onDestroy()
	{
		// Stops and shuts down speech, cancels the countdown and releases the player before the
		// banner is destroyed, so no tick or sound outlives the activity.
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
	protected void onResume()
	{
		// Resumes the track only while sound is on. It uses the player kept from the last
		// playBackgroundMusic call.
		if (isSound) {
			player.start();
		}
		// The banner is shown and resumed only while Common.isAds is set and a connection exists.
		if (Common.isAds) {
			if (Common.isConnectionAvailable(CountObjectsActivity.this)) {
				mAdView.setVisibility(View.VISIBLE);
				if (mAdView != null) {
					mAdView.resume();
				}
			}
			else {
				mAdView.setVisibility(View.GONE);
			}
		}
		super.onResume();
	}

	/**
	 * Counts down from the given seconds, ticking once a second, and writes the time left as
	 * "mm:ss".
	 */
	public void reverseTimer(long seconds)
	{
		// The extra second makes the first tick show about the full time, e.g. 20 seconds gives
		// 21000 ms and a first tick near "00:20" instead of "00:19".
		countDownTimer = new CountDownTimer(seconds * 1000 + 1000, 1000)
		{

			public void onTick(long millisUntilFinished)
			{

				int seconds = (int) (millisUntilFinished / 1000);
				int minutes = seconds / 60;
				seconds = seconds % 60;
				timertxtview
						.setText(String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
				// At "00:05" the background track is replaced by the clock sound. The next dialog
				// switches it back.
				if (minutes == 0 && seconds == 5) {
					killMediaPlayer();
					playBackgroundMusic("tic_tic_clock_sound.mp3");
				}
			}

			public void onFinish()
			{
				if (isSound) {
					textToSpeach.sayHello(getResources().getString(R.string.timeover));
				}
				timertxtview.setText("00:00");
				// Blocks the answer buttons so a late tap cannot score a question whose time is
				// over.
				isClick = false;
				showDialogTimeOut(false, true);
			}

		}.start();
	}

	/**
	 * Returns 0 to max-1 using a new Random on each call.
	 */
	private int getRandomIndex(int max)
	{
		return new Random().nextInt(max);
	}

	/**
	 * Builds one question: picks the picture and the count, writes the question text, fills the
	 * answer buttons and the grid, then restarts the countdown. Both dialogs' OK buttons, the
	 * question button and the timer setting dialog call it, through wHandler or directly.
	 */
	private void resetAllEntry()
	{
		isClick = true;
		typeIndex = getRandomIndex(images_arr.length);
		// Zero is possible, which leaves the grid empty with 0 as the right answer.
		correct_value = getRandomIndex(max);
		if (max > 1) {
			question_btn.setText("How many " + images_name_arr[typeIndex] + "s?");
			titletxtview.setText("Count " + images_name_arr[typeIndex] + "s");
		}else{
			question_btn.setText("How many " + images_name_arr[typeIndex] + "?");
			titletxtview.setText("Count " + images_name_arr[typeIndex]);
		}

		//0,1,2,3
		int index = getRandomIndex(4);
		System.out.println("RRRRRRRRRRRRR " + index);
		ArrayList<String> otherRandomValueArraList = getOtherRandomValueArraList();
		if (index == 0) {
			cout1_btn.setText("" + correct_value);
			cout2_btn.setText(otherRandomValueArraList.get(0));
			cout3_btn.setText(otherRandomValueArraList.get(1));
			cout4_btn.setText(otherRandomValueArraList.get(2));
		}
		else if (index == 1) {
			cout2_btn.setText("" + correct_value);
			cout1_btn.setText(otherRandomValueArraList.get(0));
			cout3_btn.setText(otherRandomValueArraList.get(1));
			cout4_btn.setText(otherRandomValueArraList.get(2));
		}
		else if (index == 2) {
			cout3_btn.setText("" + correct_value);
			cout2_btn.setText(otherRandomValueArraList.get(0));
			cout1_btn.setText(otherRandomValueArraList.get(1));
			cout4_btn.setText(otherRandomValueArraList.get(2));
		}
		else if (index == 3) {
			cout4_btn.setText("" + correct_value);
			cout2_btn.setText(otherRandomValueArraList.get(0));
			cout3_btn.setText(otherRandomValueArraList.get(1));
			cout1_btn.setText(otherRandomValueArraList.get(2));
		}

		lessonnotxtview.setText("" + start + "/" + total);
		// The grid list is cleared and refilled in place, because the adapter holds this same
		// list.
		countObjectArraylist.clear();
		ArrayList<Integer> arrayList = new ArrayList<Integer>();
		// Picks correct_value distinct cell positions out of 30. On a duplicate, i-- repeats the
		// draw. This ends because correct_value is at most 29.
		for (int i = 0; i < correct_value; i++) {
			int randomValue = getRandomIndex(max);
			if (!arrayList.contains(randomValue)) {
				arrayList.add(randomValue);
			}
			else {
				i--;
			}
		}
		for (int i = 0; i < max; i++)
		{
			countObjectArraylist.add(android.R.color.transparent);
		}
		// Only the chosen positions get the picture; the rest stay transparent.
		for (int i = 0; i < arrayList.size(); i++) {
			countObjectArraylist.set(arrayList.get(i), images_arr[typeIndex]);
		}

		objectgrid.setNumColumns(6);
		countObjectsItemAdapter.setQuizType(5);
		countObjectsItemAdapter.setScreenHeight(objectgrid.getHeight());
		countObjectsItemAdapter.notifyDataSetChanged();
		objectgrid.setAdapter(countObjectsItemAdapter);
		// The layout animation shows the new grid cell by cell, with 0.2 of the item duration
		// between columns and between rows.
		Animation animation = AnimationUtils.loadAnimation(CountObjectsActivity.this, R.anim.grid_item_anim);
		GridLayoutAnimationController gridLayoutAnimationController = new GridLayoutAnimationController(animation, .2f, .2f);
		objectgrid.setLayoutAnimation(gridLayoutAnimationController);
		// Any countdown still running is cancelled before a new one starts, so only one timer
		// writes to timertxtview.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		reverseTimer(fixtimeIterval);
	}

	/**
	 * Created with the activity on the main thread, so handleMessage runs on the UI thread.
	 * Message 0 builds the next question and then hides the loading dialog.
	 */
	private final Handler wHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{

			switch (msg.what)
			{

				case 0:
					resetAllEntry();
					if (progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					break;

			}

		}
	};

	/**
	 * Shows the result of an answered question. A correct answer scores by seconds left and counts
	 * toward correct; a wrong one scores 0. The last question opens WinnerActivity instead of the
	 * dialog. isExtra is not read.
	 */
	public void showDialog(boolean isCorrect, boolean isExtra, int secondsLeft)
	{
		// Restarting the background track also ends the clock sound started at "00:05".
		killMediaPlayer();
		playBackgroundMusic("background_music_ak.mp3");
		m_dialog = new Dialog(CountObjectsActivity.this, R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Rect displayRectangle = new Rect();
		Window window = CountObjectsActivity.this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater = (LayoutInflater) CountObjectsActivity.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.showdialogwithouttitle, null);
		final LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.cadllMain);
		// The dialog's minimum size is 10% of the visible window frame in each direction.
		layout.setMinimumWidth((int) (displayRectangle.width() * 0.1f));
		layout.setMinimumHeight((int) (displayRectangle.height() * 0.1f));
		mainLayout.setBackgroundResource(R.drawable.rounded_corner);
		final RelativeLayout answerLayout = (RelativeLayout) layout
				.findViewById(R.id.answerLayout);
		final TextView finalPointView = (TextView) layout.findViewById(R.id.finalpointtxtview);
		finalPointView.setTypeface(Common.englishfont_regular);
		final Button cadbtnOk = (Button) layout.findViewById(R.id.cadbtnOk);
		cadbtnOk.setTypeface(Common.englishfont_regular);

		if (isCorrect) {
			cadbtnOk.setText(getResources().getString(R.string.next));
			answerLayout.setBackgroundResource(R.drawable.img_alert_right_question);
			// Scoring happens here, so points are added before the end check below and are
			// included in the score sent to WinnerActivity.
			int point = getPoint(secondsLeft);

			finalPointView.setText("" + point);
			getPoint = getPoint + point;
			correct = correct + 1;
		}
		else {
			cadbtnOk.setText(getResources().getString(R.string.tryagain));
			answerLayout.setBackgroundResource(R.drawable.img_alert_wrong_question);
			finalPointView.setText("0");
		}
		// start is raised before the end check. With total 12, the 12th answer makes start 13 and
		// goes straight to WinnerActivity; this activity finishes, with no result dialog.
		start = start + 1;
		pointtxtview.setText("" + getPoint);
		cadbtnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The OK button acts only while answers are blocked. It builds the next question,
				// reopens answers and closes the dialog, so a second tap does nothing.
				if (!isClick) {
					cadbtnOk.startAnimation(myAnim);
					wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
					isClick = true;
					m_dialog.dismiss();
				}
			}
		});

		m_dialog.setContentView(layout);
		m_dialog.setCancelable(false);
		if (start > total) {
			Intent intent = new Intent(CountObjectsActivity.this, WinnerActivity.class);
			intent.putExtra("type", "count_objects");
			intent.putExtra("point", getPoint);
			// The lesson extra joins the lesson text with the result, e.g. "Lesson 7/12".
			intent.putExtra("lesson", lessontxtview.getText() + " " + correct + "/" + total);
			startActivity(intent);
			finish();
		}
		else {
			m_dialog.show();
		}
	}

	/**
	 * Shows the result when the countdown runs out. The question counts as answered with no
	 * points. The parameters are not read. As in showDialog, the last question goes straight to
	 * WinnerActivity.
	 */
	public void showDialogTimeOut(boolean isFailed, boolean isTimedOut)
	{
		killMediaPlayer();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
		playBackgroundMusic("background_music_ak.mp3");
		m_dialog = new Dialog(CountObjectsActivity.this, R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Rect displayRectangle = new Rect();
		Window window = CountObjectsActivity.this.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater = (LayoutInflater) CountObjectsActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.showdialogtimeout, null);
		final LinearLayout mainLayout = (LinearLayout) layout.findViewById(R.id.cadllMain);
		// This dialog is at least 80% of the window width and 10% of its height.
		layout.setMinimumWidth((int) (displayRectangle.width() * 0.8f));
		layout.setMinimumHeight((int) (displayRectangle.height() * 0.1f));
		mainLayout.setBackgroundResource(R.drawable.rounded_corner);

		final RelativeLayout answerLayout = (RelativeLayout) layout.findViewById(R.id.answerLayout);
		final TextView timeoutView = (TextView) layout.findViewById(R.id.timeouttxtview);
		final Button cadbtnOk = (Button) layout.findViewById(R.id.cadbtnOk);
		timeoutView.setTypeface(Common.englishfont_regular);
		cadbtnOk.setTypeface(Common.englishfont_regular);

		cadbtnOk.setText(getResources().getString(R.string.tryagain));
		start = start + 1;
		pointtxtview.setText("" + getPoint);
		cadbtnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (!isClick) {
					cadbtnOk.startAnimation(myAnim);
					wHandler.obtainMessage(0, 0, 0, getResources().getString(R.string.eassy)).sendToTarget();
					isClick = true;
					m_dialog.dismiss();
				}
			}
		});

		m_dialog.setContentView(layout);
		m_dialog.setCancelable(false);
		if (start > total) {
			Intent intent = new Intent(CountObjectsActivity.this, WinnerActivity.class);
			intent.putExtra("type", "count_objects");
			intent.putExtra("point", getPoint);
			intent.putExtra("lesson", lessontxtview.getText() + " " + correct + "/" + total);
			startActivity(intent);
			finish();
		}
		else {
			m_dialog.show();
		}
	}

	/**
	 * Releases the player when one exists. An exception from release is printed and not passed on.
	 */
	private void killMediaPlayer()
	{
		if (player != null) {
			try {
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause()
	{
		// Pauses the track only while sound is on. The banner pauses only while Common.isAds is
		// set.
		if (isSound) {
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
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onRestart()
	{
		super.onRestart();
	}

	/**
	 * Returns min to max-1, since nextInt excludes its bound; max must be greater than min.
	 */
	private int getRandomAd(int min, int max)
	{
		return new Random().nextInt(max - min) + min;
	}

	/**
	 * Shows the interstitial when the category preference is false and an ad has loaded, then
	 * requests the next one. getPoint calls it for answers of 8 points or fewer.
	 */
	private void onLevelComplete()
	{
		if (CategoryActivity.getPrefrence() == false) {
			if (mInterstitialAd.isLoaded()) {
				mInterstitialAd.show();
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	/**
	 * Returns three distinct distractor counts as text, each different from correct_value and from
	 * 0.
	 */
	private ArrayList<String> getOtherRandomValueArraList()
	{
		ArrayList<String> arrayList = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Values are drawn from correct_value-10 to correct_value+9. A negative draw is
			// mirrored, e.g. correct_value 2 gives -8..11, and -5 becomes 5.
			int min = correct_value - 10;
			int max = correct_value + 10;
			int val = getRandomAd(min, max);
			if (val < 0) {
				val = val * (-1);
			}
			// A duplicate, the right value or 0 is rejected, and i-- repeats the draw until three
			// are kept.
			if (!arrayList.contains("" + val) && val != correct_value && val != 0) {
				arrayList.add("" + val);
			}
			else {
				i--;
			}
		}
		return arrayList;
	}

	/**
	 * Saves the per-question time in seconds under "fixtimeIterval" and shows the current time when
	 * nothing is stored yet. Confirming also restarts the current question with the new time.
	 */
	public void showQuizTimerSettingDialog(String message)
	{
		final Dialog m_dialog = new Dialog(this, R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Rect displayRectangle = new Rect();
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View layout = inflater.inflate(R.layout.quiz_timer_setting_dialog, null);
		final RelativeLayout mainLayout = (RelativeLayout) layout.findViewById(R.id.cadllMain);
		final Button okButton = (Button) layout.findViewById(R.id.ok_button);
		final TextView msgTxt = (TextView) layout.findViewById(R.id.msg_txt);
		final EditText timeredittext = (EditText) layout.findViewById(R.id.timeredittext);
		// The field shows the stored time, or fixtimeIterval when nothing is stored.
		timeredittext.setText("" + soundStatusSavedPrefrence.getLong("fixtimeIterval", fixtimeIterval));
		msgTxt.setText(message);
		okButton.setText("OK");
		okButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String timerval = timeredittext.getText().toString();
				// An empty field only shows an error and keeps the dialog open. Otherwise the
				// value is saved, the keyboard hidden and the question rebuilt with a fresh
				// countdown, while start stays unchanged.
				if (timerval.length() > 0) {
					editor.putLong("fixtimeIterval", Long.parseLong(timerval));
					fixtimeIterval = Long.parseLong(timerval);
					editor.commit();
					InputMethodManager imminput = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imminput.hideSoftInputFromWindow(timeredittext.getWindowToken(), 0);
					m_dialog.dismiss();
					resetAllEntry();
				}
				else {
					timeredittext.setError(getResources().getString(R.string.timer_setting_heading_error_msg));
				}
			}
		});
		m_dialog.setContentView(layout);
		m_dialog.setCancelable(false);
		m_dialog.show();
	}

	/**
	 * Scores a correct answer from seconds left by bands of 90%, 80%, down to 30% of
	 * fixtimeIterval, 10 points down to 3. Each band is the product truncated to int, then divided
	 * by 100.
	 */
	public int getPoint(int secondsLeft)
	{
		// For 20 seconds the bands start at 18, 16, 14, 12, 10, 8 and 6, so 15 seconds left falls
		// in the 14 band and gives 8.
		int f = (int) (fixtimeIterval * 90) / 100;
		int s = (int) (fixtimeIterval * 80) / 100;
		int t = (int) (fixtimeIterval * 70) / 100;
		int ft = (int) (fixtimeIterval * 60) / 100;
		int fv = (int) (fixtimeIterval * 50) / 100;
		int sx = (int) (fixtimeIterval * 40) / 100;
		int svn = (int) (fixtimeIterval * 30) / 100;
		int point = 0;
		if (secondsLeft >= f) {
			point = initMarks + 0;
		}
		else if (secondsLeft >= s) {
			point = initMarks - 1;
		}
		else if (secondsLeft >= t) {
			point = initMarks - 2;
		}
		else if (secondsLeft >= ft) {
			point = initMarks - 3;
		}
		else if (secondsLeft >= fv) {
			point = initMarks - 4;
		}
		else if (secondsLeft >= sx) {
			point = initMarks - 5;
		}
		else if (secondsLeft >= svn) {
			point = initMarks - 6;
		}
		else {
			point = initMarks - 7;
		}
		// Any score of 8 or less may show an interstitial through onLevelComplete before the
		// points are returned.
		if (point <= 8) {
			onLevelComplete();
		}
		return point;
	}
}
