package com.velnerix.mp3player.stubs;

import android.media.audiofx.Equalizer;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

/**
 * Stand-in for the audio device behind Equalizer under Robolectric, whose own shadow reports a
 * band level range of 0..0 and frequency ranges of 0..0. This one gives a device's values: levels
 * of -1500..1500 millibels, a frequency range per band, and a level of 0 until one is set.
 * Registered for every run in robolectric.properties.
 */
@Implements(Equalizer.class)
public class ShadowDeviceEqualizer extends ShadowEqualizer {
	/** Band edges in milliHertz: band i runs from EDGES[i] to EDGES[i + 1]. */
	private static final int[] EDGES = { 30000, 120000, 460000, 1800000, 7000000, 20000000 };

	private final Map<Short, Short> levels = new HashMap<>();

	@Implementation
	protected short[] getBandLevelRange() {
		return new short[] { -1500, 1500 };
	}

	@Implementation
	protected int[] getBandFreqRange(short band) {
		return new int[] { EDGES[band], EDGES[band + 1] };
	}

	@Implementation
	protected short getBandLevel(short band) {
		// Unset bands read 0 here. A real device reports its current level.
		return levels.getOrDefault(band, (short) 0);
	}

	@Implementation
	protected void setBandLevel(short band, short level) {
		levels.put(band, level);
	}
}
