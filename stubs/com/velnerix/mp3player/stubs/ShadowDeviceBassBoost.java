package com.velnerix.mp3player.stubs;

import android.media.audiofx.BassBoost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

/**
 * Stand-in for the audio device behind BassBoost under Robolectric, whose own shadow cannot read
 * a strength before one was set. This one gives a device's strength of 0 until one is set.
 * Registered for every run in robolectric.properties.
 */
@Implements(BassBoost.class)
public class ShadowDeviceBassBoost extends ShadowAudioEffect {
	private short strength = 0;

	@Implementation
	protected short getRoundedStrength() {
		// Unrounded here. A real device may round it.
		return strength;
	}

	@Implementation
	protected void setStrength(short strength) {
		this.strength = strength;
	}
}
