/*
 * Robolectric tests of the equalizer dialog opened from the player's button. They check the dialog
 * through Equlizer's static fields against the device values that ShadowDeviceEqualizer reports:
 * levels of -1500..1500 millibels and a frequency range per band. Each test builds a new player
 * and opens the dialog before it runs. The nested shadows swap in a six-band device and one whose
 * equalizer fails. The tests also cover the bass knob and the preset that is kept in shared
 * preferences.
 */
package com.velnerix.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import com.velnerix.mp3player.stubs.ShadowDeviceEqualizer;

@RunWith(RobolectricTestRunner.class)
public class EqualizerTest {
	MP3_Player player;
	Equlizer dialog;

	@Before
	public void openFromPlayer() {
		player = Robolectric.buildActivity(MP3_Player.class).setup().get();
		dialog = open();
	}

	/** Opens the dialog with the player's button and lets its spinner fire its first pick. */
	Equlizer open() {
		player.findViewById(R.id.btn_equalizer).performClick();
		// The spinner reports its first selection through a posted message; without idling, no
		// preset would be applied and every band would still read 0.
		shadowOf(Looper.getMainLooper()).idle();
		// The most recently shown dialog, so a second call returns the new dialog, not the first.
		return (Equlizer) ShadowDialog.getLatestDialog();
	}

	static void assertBands(int[] row) {
		for (int i = 0; i < row.length; i++) {
			// Levels pass through the 0..100 slider, whose step is 30 millibels.
			assertEquals(row[i], Equlizer.equalizer.getBandLevel((short) i), 30);
		}
	}

	@Test
	public void opensEnabledWithBandLabels() {
		assertTrue(dialog.isShowing());
		assertTrue(Equlizer.enabled.isChecked());
		assertTrue(Equlizer.equalizer.getEnabled());
		assertEquals("30Hz-120Hz    " + Equlizer.equalizer.getBandLevel((short) 0),
				dialog.slider_labels[0].getText().toString());
		assertEquals("7kHz-20kHz    " + Equlizer.equalizer.getBandLevel((short) 4),
				dialog.slider_labels[4].getText().toString());
	}

	@Test
	public void sliderSetsBandLevelAndLabel() {
		// Expected level: -1500 + 75 x 30 = 750 millibels.
		Equlizer.sliders[1].setProgress(75);
		assertEquals(750, Equlizer.equalizer.getBandLevel((short) 1));
		assertEquals("120Hz-460Hz    750", dialog.slider_labels[1].getText().toString());
	}

	@Test
	public void enableBoxTurnsEqualizerOffAndOn() {
		Equlizer.enabled.performClick();
		assertFalse(Equlizer.equalizer.getEnabled());
		Equlizer.enabled.performClick();
		assertTrue(Equlizer.equalizer.getEnabled());
	}

	@Test
	public void presetSetsBandsStopsBassAndIsKeptForNextDialog() {
		SharedPreferences prefs = player.getSharedPreferences("mp4", Context.MODE_PRIVATE);
		assertEquals("Normal", prefs.getString("showz", null));
		assertFalse(prefs.contains("slt"));
		// Bass is raised first so that the preset's effect of turning it off can be seen.
		Equlizer.bass_boost.setProgress(500);

		((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		int[] rock = { 1100, 600, -200, 600, 1100 };
		assertBands(rock);
		assertFalse(Equlizer.bassBoost.getEnabled());
		assertEquals(0, Equlizer.bassBoost.getRoundedStrength());
		assertEquals("Rock", prefs.getString("showz", null));
		assertEquals(2, prefs.getInt("slt", -1));

		// After a pick, the next dialog is expected to list the kept name first, and the old first
		// entry moves into its slot.
		Spinner next = (Spinner) open().findViewById(R.id.spinner1);
		assertEquals("Rock", next.getSelectedItem());
		assertEquals("Normal", next.getItemAtPosition(2));
		assertBands(rock);

		// "Normal", now in Rock's slot, sets Normal's row and is kept as row 0.
		next.setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertBands(new int[] { 600, 200, 0, 200, 600 });
		assertEquals(0, prefs.getInt("slt", -1));
	}

	/** A device with six bands, one more than the dialog has sliders for. */
	@Implements(Equalizer.class)
	public static class SixBands extends ShadowDeviceEqualizer {
		@Implementation
		protected short getNumberOfBands() {
			return 6;
		}
	}

	/** A device whose equalizer cannot be created. */
	@Implements(Equalizer.class)
	public static class NoEqualizer extends ShadowDeviceEqualizer {
		@Implementation
		protected short getNumberOfBands() {
			// Throwing here makes building the dialog's equalizer fail; the test expects the
			// dialog to open anyway, with no equalizer.
			throw new UnsupportedOperationException("Effect library not loaded");
		}
	}

	@Test
	@Config(shadows = SixBands.class)
	public void sixBandsOpenWithPresetOnFirstFive() {
		assertTrue(dialog.isShowing());
		assertBands(new int[] { 600, 200, 0, 200, 600 });
	}

	@Test
	@Config(shadows = NoEqualizer.class)
	public void opensWithoutEqualizerAndBoxDoesNothing() {
		assertTrue(dialog.isShowing());
		assertNull(Equlizer.equalizer);
		assertFalse(Equlizer.enabled.isChecked());
		Equlizer.enabled.performClick();
		assertTrue(Equlizer.enabled.isChecked());
	}

	@Test
	public void bassKnobSetsStrengthFromAngle() {
		CircularSeekBar knob = Equlizer.bass_boost;
		float x = knob.getWidth() / 2f, y = knob.getHeight() / 2f;
		// A quarter turn, right of the centre.
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 10, y, 0));
		// Touch (x + 10, y) gives atan2(10, 0) = 90 degrees, and 90 x 1000 / 360 = 250.
		assertEquals(250, Equlizer.bassBoost.getRoundedStrength());
		assertTrue(Equlizer.bassBoost.getEnabled());
		assertEquals("Bass  250", dialog.bass_boost_label.getText().toString());

		// Straight above the centre is 0, which turns bass boost off.
		knob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x, y - 10, 0));
		assertEquals(0, Equlizer.bassBoost.getRoundedStrength());
		assertFalse(Equlizer.bassBoost.getEnabled());
	}

	@Test
	public void milliHzToStringOverItsThreeRanges() {
		assertEquals("", dialog.milliHzToString(999));
		assertEquals("60Hz", dialog.milliHzToString(60000));
		// 3600000 milliHertz is 3.6 kHz, so the expected "3kHz" shows the value is cut to whole
		// kHz, not rounded.
		assertEquals("3kHz", dialog.milliHzToString(3600000));
	}
}
