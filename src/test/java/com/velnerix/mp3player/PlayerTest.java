/*
 * Robolectric tests of the player screen and the song list. They also supply static helpers that
 * FavouritesTest uses: song makes playable files, texts and rows read what views show, and
 * playerStartedBy follows the list's intent into a player. Building a new activity does not reset
 * MP3_Player's or Widget's static fields, so every test sets them back first. The tests cover the
 * launcher start with empty storage, layout choice, listing and rescanning songs, tapping a song,
 * play and pause, and the songs button.
 */
package com.velnerix.mp3player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

	@Before
	public void resetPlayer() {
		// A player left from an earlier test would make the first press pause instead of load.
		MP3_Player.mp = null;
		MP3_Player.isPlay = false;
		Widget.index = 0;
	}

	/** Makes an .mp3 file under the test's storage folder that Robolectric's MediaPlayer can play. */
	static File song(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), name);
		// Creates the storage folder, and any sub-folder such as "a" for "a/z.mp3".
		file.getParentFile().mkdirs();
		file.createNewFile();
		// Registers a 60000 ms duration with no preparation delay, so the shadow MediaPlayer can
		// prepare and play this path.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()),
				new ShadowMediaPlayer.MediaInfo(60000, 0));
		return file;
	}

	/** The texts of the shown TextViews, buttons included, under a view. */
	static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// Hidden views and everything under them are skipped, so only shown text is collected.
		if (view.getVisibility() != View.VISIBLE) {
			return texts;
		}
		// A Button is a TextView, so its label is collected here before any ViewGroup check.
		if (view instanceof TextView) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	/** The rows that a list shows, as its adapter binds them. */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Binding each position with no recycled view reads every row the adapter has,
			// including rows not laid out on screen.
			rows.addAll(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	/** Starts the player as ListClass does on a tap of a row, and returns it. */
	static MP3_Player playerStartedBy(Activity activity) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Checks that the list launched the player and closed itself, then builds the player from
		// that same intent so its extras reach onCreate.
		assertEquals(MP3_Player.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		return Robolectric.buildActivity(MP3_Player.class, next).setup().get();
	}

	/** The start: the manifest's launcher activity, with no songs on storage; prints its screen. */
	@Test
	public void start() throws Exception {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The launcher is found through the package manager, so the test follows whatever the
		// manifest declares.
		ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		Activity activity = Robolectric.buildActivity(
				Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), main).setup().get();

		List<String> screen = texts(activity.getWindow().getDecorView());
		System.out.println(activity.getClass().getSimpleName() + " shows: " + screen);
		assertTrue(activity instanceof MP3_Player);
		assertTrue(screen.containsAll(List.of("Play", "Songs", "Equalizer")));

		// With no song loaded and none on storage, play/pause does nothing.
		activity.findViewById(R.id.btn_play).performClick();
		assertFalse(MP3_Player.isPlay);
	}

	/** getResource picks the player layout by the screen's longer side; over 480 pixels, 480x800's. */
	@Test
	@Config(qualifiers = "w480dp-h800dp-mdpi")
	public void largerScreenGetsItsOwnPlayerLayout() {
		MP3_Player player = Robolectric.buildActivity(MP3_Player.class).setup().get();
		// The test's doc comment ties a title size of 20 to the 480x800 layout.
		assertEquals(20, player.song_title.getTextSize(), 0);
	}

	@Test
	public void songListShowsStorageSongsAndAllReloads() throws Exception {
		song("b.mp3");
		song("a/z.mp3");
		// Not an .mp3, so it must not appear in the list.
		song("notes.txt");
		ListClass activity = Robolectric.buildActivity(ListClass.class).setup().get();
		ListView list = activity.findViewById(R.id.songs_lists);
		// Files are sorted by path, so the folder "a" and its z.mp3 come before b.mp3.
		assertEquals(List.of("z", "b"), rows(list));

		song("c.mp3");
		// The All button rescans storage, so c, made after the list opened, now shows.
		activity.findViewById(R.id.Button_All_songs).performClick();
		assertEquals(List.of("z", "b", "c"), rows(activity.mlist));
	}

	@Test
	public void tapOnSongPlaysItInPlayer() throws Exception {
		song("a.mp3");
		File b = song("b.mp3");
		ListClass activity = Robolectric.buildActivity(ListClass.class).setup().get();
		// Position 1 of the sorted list is b.
		activity.mlist.performItemClick(null, 1, 1);

		MP3_Player player = playerStartedBy(activity);
		assertEquals(DataSource.toDataSource(b.getPath()), shadowOf(MP3_Player.mp).getDataSource());
		assertTrue(MP3_Player.mp.isPlaying());
		assertEquals("b", player.song_title.getText().toString());
		assertEquals("Pause", player.btn_play.getText().toString());
	}

	@Test
	public void playPausePausesResumesAndLoadsCurrentSong() throws Exception {
		song("a.mp3");
		song("b.mp3");
		// Set before the screen is built, so the first press loads b without any intent.
		Widget.index = 1;
		MP3_Player player = Robolectric.buildActivity(MP3_Player.class).setup().get();
		assertEquals("Play", player.btn_play.getText().toString());

		// No song loaded: plays the song at Widget.index.
		player.btn_play.performClick();
		assertTrue(MP3_Player.mp.isPlaying());
		assertTrue(MP3_Player.isPlay);
		assertEquals("b", player.song_title.getText().toString());

		// The second press pauses the same player; the third resumes it without reloading.
		player.btn_play.performClick();
		assertFalse(MP3_Player.mp.isPlaying());
		assertFalse(MP3_Player.isPlay);
		assertEquals("Play", player.btn_play.getText().toString());

		player.btn_play.performClick();
		assertTrue(MP3_Player.mp.isPlaying());
		assertEquals("Pause", player.btn_play.getText().toString());
	}

	@Test
	public void songsButtonOpensListInPlayersPlace() {
		MP3_Player player = Robolectric.buildActivity(MP3_Player.class).setup().get();
		player.findViewById(R.id.btn_songs).performClick();
		assertEquals(ListClass.class.getName(),
				shadowOf(player).getNextStartedActivity().getComponent().getClassName());
		assertTrue(player.isFinishing());
	}
}
