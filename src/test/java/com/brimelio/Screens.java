package com.brimelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brimelio.kids_4_math.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts screens under Robolectric and reads their dialogs. Robolectric's media player plays a
 * source only when it has media info for it, which a device's decoder would give. Each track is
 * ten minutes long, as a looping track that ends within a test multiplies its restarts there.
 */
public final class Screens {

	private static final List<ShadowMediaPlayer> players = new ArrayList<>();

	public static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
		players.clear();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String dialogText(int id) {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
	}

	public static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Taps the button of the dialog on screen. */
	public static void tapDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	public static boolean musicPlaying() {
		return players.stream().anyMatch(p -> p.getState() == ShadowMediaPlayer.State.STARTED);
	}

	/**
	 * Turns a quiz's sound off, then lets its countdown reach the last five seconds and run out:
	 * neither music nor speech may start.
	 */
	public static void soundOffThroughTheCountdown(Activity quiz, TextToSpeech speech, int seconds) {
		tap(quiz, R.id.soundbutton);
		shadowOf(speech).clearLastSpokenText();
		idleFor(seconds - 4);
		assertFalse(musicPlaying());
		idleFor(6);
		assertNull(shadowOf(speech).getLastSpokenText());
		assertFalse(musicPlaying());
	}

	/** Saves seconds through the quiz's timer dialog and returns what the dialog showed first. */
	public static String saveTimer(Activity quiz, String seconds) {
		tap(quiz, R.id.timer_setting);
		EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.timeredittext);
		String shown = box.getText().toString();
		box.setText(seconds);
		tapDialog(R.id.ok_button);
		return shown;
	}

	/** Hands the grid's view of one cell to the adapter for another, as a scrolling grid does. */
	public static View recycle(GridView grid, int from, int to) {
		return grid.getAdapter().getView(to, grid.getChildAt(from), grid);
	}
}
