package com.brimelio.util;

import android.view.animation.Interpolator;

/**
 * A damped bounce: the value overshoots 1 and swings back, each swing smaller, as time runs from
 * 0 to 1. amplitude sets how slowly the swings die out, frequency how many there are.
 */
public class MyBounceInterpolator implements Interpolator {
	private double mAmplitude = 1;
	private double mFrequency = 10;

	public MyBounceInterpolator(double amplitude, double frequency) {
		mAmplitude = amplitude;
		mFrequency = frequency;
	}

	public float getInterpolation(float time) {
		return (float) (-1 * Math.pow(Math.E, -time / mAmplitude)
				* Math.cos(mFrequency * time) + 1);
	}
}
