package com.brimelio.util;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * Speaks the quiz prompts through the platform's text-to-speech engine. The screens shut mTts
 * down in onDestroy.
 */
public class TextToSpeach {

	public TextToSpeech mTts;

	public TextToSpeach(Context context) {
		mTts = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
			@Override
			public void onInit(int status) {
				if (status == TextToSpeech.SUCCESS) {
					mTts.setLanguage(Locale.US);
				}
			}
		});
	}

	public void sayHello(String text) {
		mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
	}
}
