/*
 * Runs a number pair-matching game: a grid of 16 or 36 cells holds number strings from a resource
 * array, each placed twice and shuffled, and the player taps two cells at a time to find equal
 * pairs against a countdown. The level buttons and the OK buttons of the result dialogs all post
 * message 0 to wHandler, whose resetAllEntry builds the next grid and restarts the timer. A solved
 * grid scores from the seconds left, and a timeout scores nothing. Either one advances the
 * five-grid counter, and after the fifth grid WinnerActivity receives the points and the correct
 * count. The sound choice and the timer length persist in shared preferences, and one looping
 * MediaPlayer carries the music.
 */
package com.brimelio.matchnumber;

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
import java.util.Collections;
import java.util.Random;

public class MatchNumberActivity extends Activity

{
	private TextView titletxtview,lessontxtview,lessonnotxtview,pointtxtview,timertxtview;
	private ImageButton homebutton, soundbutton,timer_setting;
	private String[] numberfullArray;
    private MatchNumberItemAdapter quizItemAdapter;
	private ArrayList<String> quizArraylist, randomArrayList;
	private boolean isSound=true;
	private Animation myAnim;
	private MyBounceInterpolator interpolator;
	Button eassy_btn, hard_btn;
	private GridView gridView;
	private MediaPlayer player;

	private CountDownTimer countDownTimer;
	/**
	 * Holds the isSound flag and the timer length under the key fixtimeIterval; editor writes both
	 * back.
	 */
	private SharedPreferences soundStatusSavedPrefrence;
	private SharedPreferences.Editor editor;
	ProgressDialog progressDialog;
	/**
	 * Running total of points for the current five-grid series, reset to 0 by either level button.
	 */
	int getPoint;
	/**
	 * initMarks is the score for a grid solved with at least 90% of the time left; getPoint
	 * subtracts one for each lower tenth band.
	 */
	private int initMarks=10,speakingduration=3000;
	/**
	 * Countdown length in seconds, replaced in onCreate by the saved value and later by the timer
	 * setting dialog.
	 */
	private long fixtimeIterval=120;
	/**
	 * These are cell counts, not side lengths: 16 cells form a 4-column grid and 36 a 6-column
	 * grid, each holding half as many distinct values.
	 */
	private int gridtype_4x4=16,gridtype_6x6=36;
    /**
     * Current grid size in cells, read by getNumberOfColumn and resetAllEntry.
     */
    private int quiztype=gridtype_4x4;
	Dialog m_dialog;
	/**
	 * Together with prevPosition and selectedText, this remembers the first tap of a pair until
	 * the second tap resolves it; prevPosition is -1 while no tap is pending.
	 */
	private boolean isFirstClick = false;
	private int prevPosition = -1;
	/**
	 * start is the number of the grid in progress, from 1 to total; the result dialogs increment
	 * it and end the series once it passes total. correct counts solved grids only.
	 */
	private int start=1;
	private int total=5;
	private int correct=0;

	private final String app_id="YOUR_APP_ID";
	private int randomAd=4;
	private InterstitialAd mInterstitialAd;
	private boolean isAdShow=false;
	private String selectedText="";
	AdView mAdView;
	TextToSpeach textToSpeach;




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_matchnumber);

		// isAdShow comes from the launching intent's extras and keeps its false default when there
		// are none.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
			isAdShow=bundle.getBoolean("isAdShow");
		}

		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});

		mAdView = (AdView) findViewById(R.id.adView);
		// The banner is shown and loaded only when CategoryActivity.getPrefrence() returns false
		// and a connection exists; otherwise it is removed from the layout.
		if (CategoryActivity.getPrefrence() == false) {
			if (Common.isConnectionAvailable(this)) {
				mAdView.setVisibility(View.VISIBLE);

				AdRequest adRequest = new AdRequest.Builder().build();
				// Load ads into Banner Ads
				mAdView.loadAd(adRequest);

				System.out.println("AdRequest "+mAdView.getAdUnitId());

			} else {
				mAdView.setVisibility(View.GONE);
			}
		} else {
			mAdView.setVisibility(View.GONE);
		}

		randomAd=getRandomAd(1,5);
		soundStatusSavedPrefrence= getApplicationContext().getSharedPreferences(getResources().getString(R.string.app_name), MODE_PRIVATE);
		editor=soundStatusSavedPrefrence.edit();
		// A saved timer length overrides the 120-second default.
		fixtimeIterval=soundStatusSavedPrefrence.getLong("fixtimeIterval",fixtimeIterval);

		myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
		interpolator = new MyBounceInterpolator(0.2, 20);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.loading));

		textToSpeach=new TextToSpeach(getApplicationContext());

		eassy_btn = (Button) findViewById(R.id.eassy_btn);
		hard_btn = (Button) findViewById(R.id.hard_btn);
		timertxtview = (TextView) findViewById(R.id.timertxtview);
		timertxtview.setTypeface(Common.englishfont_regular);
		eassy_btn.setTypeface(Common.englishfont_regular);
		hard_btn.setTypeface(Common.englishfont_regular);


		pointtxtview = (TextView) findViewById(R.id.pointtxtview);
		pointtxtview.setTypeface(Common.englishfont_regular);
		titletxtview = (TextView) findViewById(R.id.titletxtview);
		titletxtview.setTypeface(Common.englishfont_regular);
		lessontxtview = (TextView) findViewById(R.id.lessontxtview);
		titletxtview.setTypeface(Common.englishfont_regular);
		lessontxtview.setTypeface(Common.englishfont_regular);
		titletxtview.setText("Pair Numbers");
		lessonnotxtview = (TextView) findViewById(R.id.lessonnotxtview);
		lessonnotxtview.setTypeface(Common.englishfont_regular);

		homebutton = (ImageButton) findViewById(R.id.homebutton);
		soundbutton = (ImageButton) findViewById(R.id.soundbutton);
		timer_setting = (ImageButton) findViewById(R.id.timer_setting);
		isSound=soundStatusSavedPrefrence.getBoolean("isSound",true);

         if(isSound)
		 {
			 soundbutton.setImageResource(R.drawable.ic_volume_play_screen);
		 }
		 else
		 {
			 soundbutton.setImageResource(R.drawable.ic_volume_off_play_screen);
		 }
		gridView = (GridView) findViewById(R.id.quizgrid);

		// randomArrayList starts as a copy of the number array, and resetAllEntry refills it
		// before each grid.
		numberfullArray = getResources().getStringArray(R.array.numbers_array);
		randomArrayList = new ArrayList<String>();
		for (int i = 0; i < numberfullArray.length; i++) {
			randomArrayList.add(numberfullArray[i]);
		}



		eassy_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Choosing a level restarts the five-grid series and its points.
				start=1;
				correct=0;
				getPoint=0;
				eassy_btn.setBackgroundResource(R.color.selheadertitlebgcolor);
				hard_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);

				eassy_btn.startAnimation(myAnim);

				progressDialog.show();

				try {

                    quiztype=gridtype_4x4;

					// The grid is built when wHandler handles this message, after this click
					// callback has returned; the handler does not read the string argument.
					wHandler.obtainMessage(0, 0, 0,getResources().getString(R.string.eassy)).sendToTarget();

				} catch (Exception e) {

				}

			}

		});

		hard_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				start=1;
				correct=0;
				getPoint=0;
				eassy_btn.setBackgroundResource(R.color.unselheadertitlebgcolor);
				hard_btn.setBackgroundResource(R.color.selheadertitlebgcolor);

				hard_btn.startAnimation(myAnim);

				progressDialog.show();

				try {

				    // 36 cells hold 18 distinct values, each placed twice, in 6 columns.
				    quiztype=gridtype_6x6 ;
					wHandler.obtainMessage(0, 0, 0,getResources().getString(R.string.hard)).sendToTarget();

				} catch (Exception e) {

				}

			}

		});





		quizArraylist = new ArrayList<String>();


		quizItemAdapter = new MatchNumberItemAdapter(MatchNumberActivity.this, quizArraylist);

		// Before it is attached, the adapter is set up with the column count for the default
		// 16-cell grid.
		quizItemAdapter.setQuizType(getNumberOfColumn());

		quizItemAdapter.setScreenHeight(gridView.getHeight());
		quizItemAdapter.settextviewSize();
		gridView.setAdapter(quizItemAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Taps on cells the adapter reports as not visible are ignored.
				if (quizItemAdapter.isVisible(position)) {

					// On the first tap of a pair, the cell's text is remembered and the cell is
					// highlighted.
					if (isFirstClick == false) {

						isFirstClick = true;
						prevPosition = position;
						TextView textView=view.findViewById(R.id.grid_item_label);
						selectedText=textView.getText().toString();
						textView.setBackgroundResource(R.color.headerbgcolor);
						textView.setTextColor(getResources().getColor(R.color.dark_white_font));


					}

					else if (isFirstClick == true && prevPosition >= 0) {
						// Tapping the pending cell again is ignored, so a cell cannot pair with
						// itself.
						if (prevPosition != position) {

							TextView textView=view.findViewById(R.id.grid_item_label);
							String selText=textView.getText().toString();
							textView.setBackgroundResource(R.color.headerbgcolor);
							textView.setTextColor(getResources().getColor(R.color.dark_white_font));

							// Matching compares displayed text. On a match both positions go to
							// setBackground and setVisibility; on a mismatch they go only to
							// setBackground. Either way the pending tap is cleared and the adapter
							// redraws.
							if(selText.equals(selectedText))
							{
								quizItemAdapter.setBackground(prevPosition);
								quizItemAdapter.setBackground(position);
								quizItemAdapter.setVisibility(prevPosition);
								quizItemAdapter.setVisibility(position);
							}
							else
							{
								quizItemAdapter.setBackground(prevPosition);
								quizItemAdapter.setBackground(position);
							}

							isFirstClick = false;
							prevPosition = -1;

							quizItemAdapter.notifyDataSetChanged();

							if(quizItemAdapter.isAllInvisible())
							{
								// The countdown stops, so it cannot also time out this solved grid.
								if (countDownTimer != null) {
									countDownTimer.cancel();
									countDownTimer = null;
								}
								// The mm:ss label is turned back into seconds for scoring; for
								// example "01:15" gives 1*60+15 = 75.
								String timer=timertxtview.getText().toString();
								String time[]=timer.split(":");
								int m=Integer.parseInt(time[0]);
								int s=Integer.parseInt(time[1]);
								int secondsLeft=(m*60)+s;
								showDialog(true,false,secondsLeft);
							}
						}
					}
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
					// Turning sound on restarts the background track from its beginning.
					playBackgroundMusic("background_music_ak.mp3");
				}

				// The choice is committed to preferences, so this screen opens with the same
				// setting next time.
				editor.putBoolean("isSound", isSound);
				editor.commit();

				soundbutton.startAnimation(myAnim);
			}
		});

		timer_setting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showQuizTimerSettingDialog(getResources().getString(R.string.timer_setting_heading));
			}
		});

		pointtxtview.setText(getPoint+"");
		lessonnotxtview.setText(start+"/"+total);

		// The first grid is an easy one, built through the same handler message the easy button
		// sends.
		progressDialog.show();

		try {

            quiztype=gridtype_4x4;

			wHandler.obtainMessage(0, 0, 0,getResources().getString(R.string.eassy)).sendToTarget();

		} catch (Exception e) {

		}

		if (isSound)

		{
			playBackgroundMusic("background_music_ak.mp3");
		}

		// The interstitial is loaded here and shown only from onLevelComplete.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.full_ad));
		mInterstitialAd.loadAd(new AdRequest.Builder().build());

	}

	/**
	 * Nothing plays while sound is off. Any running track is released first, so at most one player
	 * plays. Failures are printed and otherwise ignored, leaving no music.
	 */
	private void playBackgroundMusic(String name) {

		if (!isSound) {
			return;
		}

		try {

			killMediaPlayer();

			player = new MediaPlayer();
			AssetFileDescriptor afd;

			// The track is read from the app's assets; the descriptor's offset and length select
			// the file inside the package.
			afd = getAssets().openFd(name);

			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),

					afd.getLength());

			afd.close();

			// prepare() is synchronous, so the player is ready by the time start() is called
			// below.
			player.prepare();

			player.setVolume(0.1f, 0.1f);

			player.setLooping(true); // Set looping

			player.start();

		} catch (Exception e) {

			System.out.println("Media Player Exception.");

		}

	}

	@Override
	public void onDestroy() {

		// The text-to-speech engine, the timer, the player and the banner are all released before
		// the activity goes.
		if(textToSpeach.mTts != null)
		{
			textToSpeach.mTts.stop();
			textToSpeach.mTts.shutdown();
		}

		// A timer left running would still reach onFinish and open the timeout dialog for a
		// destroyed activity.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer=null;
		}

		killMediaPlayer();

		if (mAdView != null) {
			mAdView.destroy();
		}
		System.gc();
		super.onDestroy();
	}

	// To resume the song
	@Override
	protected void onResume()
	{
		// This resumes the track paused in onPause; with sound off, nothing is started.
		if (isSound)
		{
			player.start();
		}

		// Only when Common.isAds is set, the banner's visibility is checked against the connection
		// each time the screen returns.
		if (Common.isAds)
		{
			if (Common.isConnectionAvailable(this))
			{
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
	 * Counts down the given number of seconds and shows the rest as mm:ss once per second. One
	 * extra second is added to the length, so 120 runs for 121000 ms. With five seconds left the
	 * music switches to the clock sound. At the end, the time-over phrase is spoken when sound is
	 * on, and the timeout dialog opens. The new timer replaces countDownTimer without cancelling
	 * an older one, so callers cancel first.
	 */
	public void reverseTimer(long seconds) {

	 countDownTimer= new CountDownTimer(seconds * 1000 + 1000, 1000) {

			public void onTick(long millisUntilFinished) {

				int seconds = (int) (millisUntilFinished / 1000);
				int minutes = seconds / 60;
				seconds = seconds % 60;
				// For example, 75000 ms left gives 75 seconds, shown as "01:15".
				timertxtview.setText(String.format("%02d", minutes)+":"+String.format("%02d", seconds));

				if(minutes==0 && seconds==5)
				{
					killMediaPlayer();
					playBackgroundMusic("tic_tic_clock_sound.mp3");
				}

			}

			public void onFinish() {

				if (isSound) {
					textToSpeach.sayHello(getResources().getString(R.string.timeover));
				}

				timertxtview.setText("00:00");

				showDialogTimeOut(false,true);

			}

		}.start();

	}

	/**
	 * Picks any entry of the full array, so repeated calls can return the same value;
	 * resetAllEntry discards repeats. The pick is also removed from randomArrayList.
	 */
	private String getRandom() {

		int rndnumber = getRandomIndex(numberfullArray.length);

		randomArrayList.remove(numberfullArray[rndnumber]);

		return numberfullArray[rndnumber];

	}

	/**
	 * Returns a value from 0 to size-1; size must be positive.
	 */
	private int getRandomIndex(int size) {

		return new Random().nextInt(size);

	}

	/**
	 * Builds a fresh grid for the current quiztype and restarts the countdown, leaving the series
	 * counters and points as they are. Any pending first tap is dropped, and the column count and
	 * adapter settings follow quiztype.
	 */
	private void resetAllEntry() {
		isFirstClick = false;
		prevPosition = -1;

		gridView.setNumColumns(getNumberOfColumn());

		quizItemAdapter.setQuizType(getNumberOfColumn());

		quizItemAdapter.setScreenHeight(gridView.getHeight());

		randomArrayList.clear();
		for (int i = 0; i < numberfullArray.length; i++) {
			randomArrayList.add(numberfullArray[i]);
		}

		if (countDownTimer!= null) {
			countDownTimer.cancel();
			countDownTimer = null;

		}



		quizArraylist.clear();

		int randomPosition = getRandomIndex(quiztype);

		// Collects quiztype/2 distinct values. A repeat undoes the step with i--, so the loop ends
		// only once enough distinct strings are drawn. That needs at least 8 distinct entries in
		// the array for 4x4 and 18 for 6x6.
		for (int i = 0; i < quiztype/2; i++) {

			String sRandom = getRandom();

			if (quizArraylist.contains(sRandom)) {

				i--;
			}

			else {

				quizArraylist.add(sRandom);

			}

		}

		// Appends the same values a second time, so each appears exactly twice; for 16 cells,
		// entries 0-7 are copied to 8-15 before the shuffle.
		for (int i = 0; i < quiztype/2; i++) {

			quizArraylist.add(quizArraylist.get(i));

		}

		long seed = System.nanoTime();

		// A seed taken from nanoTime gives a different layout for each grid.
		Collections.shuffle(quizArraylist, new Random(seed));

		quizItemAdapter.settextviewSize();
		quizItemAdapter.notifyDataSetChanged();
		// Setting the adapter again makes the grid rebuild its cells. The layout animation then
		// staggers their entry, with column and row delays of 0.2 of the animation's length.
		gridView.setAdapter(quizItemAdapter);

		Animation animation = AnimationUtils.loadAnimation(this, R.anim.grid_item_anim);
		GridLayoutAnimationController controller = new GridLayoutAnimationController(animation, .2f, .2f);

		gridView.setLayoutAnimation(controller);

		pointtxtview.setText(getPoint+"");
		lessonnotxtview.setText(start+"/"+total);

		if (countDownTimer!= null) {
			countDownTimer.cancel();
			countDownTimer = null;

		}

		// Each grid gets the full fixtimeIterval, so a length set in the timer dialog applies to
		// every grid built after it.
		reverseTimer(fixtimeIterval);

	}


	/**
	 * Created as a field, this handler is bound to the thread that builds the activity, which is
	 * the UI thread. Message 0 rebuilds the grid and closes the loading dialog; other codes do
	 * nothing, and the message object is not read.
	 */
	private final Handler wHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			if (msg.what == 0)

			{
				resetAllEntry();

				if (progressDialog.isShowing())

					progressDialog.dismiss();


			}
		}

	};

	/**
	 * Shows the result of a grid. With isRight, the points from getPoint(secondsLeft) are added
	 * and correct grows; otherwise 0 is shown. Either way start moves on. Once start exceeds
	 * total, WinnerActivity opens with the points and a "lesson correct/total" string, and this
	 * activity finishes instead of showing the dialog.
	 */
	public void showDialog(boolean isRight,boolean isFinal,int secondsLeft)
	{
		// Restarting the background track stops the clock sound from the last five seconds.
		killMediaPlayer();
		playBackgroundMusic("background_music_ak.mp3");

		m_dialog = new Dialog(MatchNumberActivity.this,
				R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );

		Rect displayRectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater1 = (LayoutInflater)MatchNumberActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout =inflater1.inflate(R.layout.showdialogwithouttitle, null);
		layout.setMinimumWidth((int)(displayRectangle.width() * 0.1f));
		layout.setMinimumHeight((int)(displayRectangle.height() * 0.1f));
		LinearLayout   cadllMain=(LinearLayout)layout.findViewById(R.id.cadllMain);
		cadllMain.setBackgroundResource(R.drawable.rounded_corner);
		RelativeLayout answerLayout=(RelativeLayout)layout.findViewById(R.id.answerLayout);
		TextView finalpointtxtview=(TextView)layout.findViewById(R.id.finalpointtxtview);
		finalpointtxtview.setTypeface(Common.englishfont_regular);
		final Button   cadbtnOk=(Button)layout.findViewById(R.id.cadbtnOk);
		cadbtnOk.setTypeface(Common.englishfont_regular);


		if(isRight) {
			cadbtnOk.setText(getResources().getString(R.string.next));
			answerLayout.setBackgroundResource(R.drawable.img_alert_right_question);
			int point = getPoint(secondsLeft);
			finalpointtxtview.setText(point + "");
			getPoint = getPoint + point;
			correct = correct + 1;
		}
		else
		{
			cadbtnOk.setText(getResources().getString(R.string.tryagain));
			answerLayout.setBackgroundResource(R.drawable.img_alert_wrong_question);
			finalpointtxtview.setText("0");
		}

		start=start + 1;

		pointtxtview.setText(getPoint+"");

		cadbtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cadbtnOk.startAnimation(myAnim);

                wHandler.obtainMessage(0, 0, 0,getResources().getString(R.string.eassy)).sendToTarget();

				m_dialog.dismiss();

			}

		});
		m_dialog.setContentView(layout);
		// The dialog can't be cancelled; its only way on is OK, which posts message 0 to build the
		// next grid.
		m_dialog.setCancelable(false);

		// For example, after the fifth grid start goes from 5 to 6, which passes total 5.
		if(start> total)
		{

			Intent intent= new Intent(this, WinnerActivity.class);
			intent.putExtra("type", "Pair_Number");
			intent.putExtra("point", getPoint);
			intent.putExtra("lesson", lessontxtview.getText()+" "+correct+"/"+total);
			startActivity(intent);
			finish();
		}

		else
		{
			m_dialog.show();
		}

	}

	/**
	 * 16 cells give 4 columns and 36 give 6; any other value falls back to 3.
	 */
	private int getNumberOfColumn()
	{
		int number_of_column=3;

		if(quiztype== gridtype_4x4)
		{
			number_of_column=4;
		}
		else if(quiztype== gridtype_6x6)
		{
			number_of_column=6;
		}

		return number_of_column;
	}

	/**
	 * Opens when the countdown ends. The grid scores nothing and correct stays the same, but start
	 * still advances, so a timeout uses up one of the five grids. Past total, it goes straight to
	 * WinnerActivity as showDialog does.
	 */
	public void showDialogTimeOut(boolean isRight,boolean isFinal)
	{
		killMediaPlayer();
		playBackgroundMusic("background_music_ak.mp3");

		m_dialog = new Dialog(MatchNumberActivity.this,
				R.style.Dialog_No_Border);
		m_dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );

		Rect displayRectangle = new Rect();
		Window window = getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
		LayoutInflater inflater1 = (LayoutInflater)MatchNumberActivity.this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout =inflater1.inflate(R.layout.showdialogtimeout, null);
		layout.setMinimumWidth((int)(displayRectangle.width() * 0.8f));
		layout.setMinimumHeight((int)(displayRectangle.height() * 0.1f));
		LinearLayout   cadllMain=(LinearLayout)layout.findViewById(R.id.cadllMain);
		cadllMain.setBackgroundResource(R.drawable.rounded_corner);
		RelativeLayout answerLayout=(RelativeLayout)layout.findViewById(R.id.answerLayout);
		TextView timeouttxtview=(TextView)layout.findViewById(R.id.timeouttxtview);
		final Button   cadbtnOk=(Button)layout.findViewById(R.id.cadbtnOk);
		timeouttxtview.setTypeface(Common.englishfont_regular);
		cadbtnOk.setTypeface(Common.englishfont_regular);
		cadbtnOk.setText(getResources().getString(R.string.tryagain));

		start=start + 1;
		pointtxtview.setText(getPoint+"");
		cadbtnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cadbtnOk.startAnimation(myAnim);

				wHandler.obtainMessage(0, 0, 0,getResources().getString(R.string.eassy)).sendToTarget();

				m_dialog.dismiss();

			}

		});
		m_dialog.setContentView(layout);
		m_dialog.setCancelable(false);

		if(start> total)
		{
			Intent intent= new Intent(this, WinnerActivity.class);
			intent.putExtra("type", "Pair_Number");
			intent.putExtra("point", getPoint);
			intent.putExtra("lesson", lessontxtview.getText()+" "+correct+"/"+total);
			startActivity(intent);
			finish();
		}

		else
		{
			m_dialog.show();
		}

	}

	private void killMediaPlayer() {

		if (player != null)
			try {
				player.release();
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	@Override
	protected void onPause()
	{
		// The player is paused rather than released, so onResume can start the same track again.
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
	 * Shows the interstitial only when CategoryActivity.getPrefrence() returns false and one has
	 * finished loading, then starts loading the next one; when none is ready, nothing is shown.
	 */
	private void  onLevelComplete()
	{
		if(CategoryActivity.getPrefrence()==false)
		{
			if(mInterstitialAd.isLoaded())
			{
				mInterstitialAd.show();
				mInterstitialAd.loadAd(new AdRequest.Builder().build());
			}
		}
	}

	private int getRandomAd(int min, int max)
	{
		// Returns a value from min to max-1; with 1 and 5 that is 1 to 4.
		return new Random().nextInt(max - min) + min;
	}

	// Show Setting
	public void showQuizTimerSettingDialog(String heading) {
		// This is a local dialog, separate from the m_dialog field the result dialogs use.
		final Dialog m_dialog = new Dialog(this,R.style.Dialog_No_Border);

		m_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		Rect displayRectangle = new Rect();


		LayoutInflater inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.quiz_timer_setting_dialog, null);


		RelativeLayout cadllMain = (RelativeLayout) layout.findViewById(R.id.cadllMain);

		Button ok_button = (Button) layout.findViewById(R.id.ok_button);
		TextView msg_txt = (TextView) layout.findViewById(R.id.msg_txt);
		final EditText timeredittext = (EditText) layout.findViewById(R.id.timeredittext);
		// Shows the saved timer length in seconds, or the current one when none has been saved.
		timeredittext.setText(soundStatusSavedPrefrence.getLong("fixtimeIterval",fixtimeIterval)+"");

		msg_txt.setText(heading);

	     ok_button.setText("OK");

		ok_button.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				String timerval=timeredittext.getText().toString();
				// An empty field shows an error and keeps the dialog open. Otherwise the value is
				// taken as seconds, saved and applied at once: resetAllEntry swaps the current
				// grid for a new one on the new timer, keeping start and the points.
				if (timerval.length()>0) {

				    editor.putLong("fixtimeIterval",Long.parseLong(timerval));
					fixtimeIterval=Long.parseLong(timerval);
					editor.commit();
					// The soft keyboard opened for the number field is closed before the dialog
					// goes.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(timeredittext.getWindowToken(), 0);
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

	// Get point based on the time left when the grid is solved
	public int getPoint(int secondsLeft) {

		int point = 0;

		// The cast applies to the product, then integer division truncates: 120*30/100 = 36.
		int seconds30 = (int) (fixtimeIterval * 30) / 100;

		int seconds40 = (int) (fixtimeIterval * 40) / 100;

		int seconds50 = (int) (fixtimeIterval * 50) / 100;

		int seconds60 = (int) (fixtimeIterval * 60) / 100;

		int seconds70 = (int) (fixtimeIterval * 70) / 100;

		int seconds80 = (int) (fixtimeIterval * 80) / 100;

		int seconds90 = (int) (fixtimeIterval * 90) / 100;

		if (secondsLeft >= seconds90) {
			point = initMarks;
		} else if ((secondsLeft >= seconds80) && (secondsLeft < seconds90)) {
			point = initMarks - 1;
		} else if ((secondsLeft >= seconds70) && (secondsLeft < seconds80)) {
			point = initMarks - 2;
		} else if ((secondsLeft >= seconds60) && (secondsLeft < seconds70)) {
			point = initMarks - 3;
		} else if ((secondsLeft >= seconds50) && (secondsLeft < seconds60)) {
			point = initMarks - 4;
		} else if ((secondsLeft >= seconds40) && (secondsLeft < seconds50)) {
			point = initMarks - 5;
		} else if ((secondsLeft >= seconds30) && (secondsLeft < seconds40)) {
			point = initMarks - 6;
		} else {
			point = initMarks - 7;
		}

		// Show an interstitial ad when the score is 8 or less

		if (point <= 8)
		{
            onLevelComplete();
		}

		return point;
	}
}
