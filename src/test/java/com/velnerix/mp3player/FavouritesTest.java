/*
 * Robolectric tests of ListClass's favourites. A long press opens an "Options" dialog whose single
 * item adds the song, or deletes it when the favourites list is shown. The bookmarks button lists
 * favourites by title, and a tap on one plays the song at the position saved for it. Before each
 * test three songs, a, b and c, are made with PlayerTest's helpers.
 */
package com.velnerix.mp3player;

import static com.velnerix.mp3player.PlayerTest.playerStartedBy;
import static com.velnerix.mp3player.PlayerTest.rows;
import static com.velnerix.mp3player.PlayerTest.song;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.velnerix.mp3player.DB.Conversations_DAL;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
	ListClass list;
	File c;

	@Before
	public void songList() throws Exception {
		song("a.mp3");
		song("b.mp3");
		// c is kept so the player's data source can be compared with its path.
		c = song("c.mp3");
		list = Robolectric.buildActivity(ListClass.class).setup().get();
	}

	/** The favourites store is static: each test starts on its own database file. */
	@After
	public void closeStore() {
		Conversations_DAL.close();
	}

	/** Long-presses a row and picks the only option of the dialog that opens; returns that option. */
	CharSequence longPressAndChoose(int row) {
		// The listener is called directly with the row as both position and id; it is given no
		// view.
		list.mlist.getOnItemLongClickListener().onItemLongClick(list.mlist, null, row, row);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Options", shadowOf(dialog).getTitle());
		CharSequence option = shadowOf(dialog).getItems()[0];
		// Clicking the item runs that option at once.
		shadowOf(dialog).clickOnItem(0);
		return option;
	}

	@Test
	public void addThenListShowsFavouritesByTitle() {
		assertEquals("Add to Favourites", longPressAndChoose(1));
		assertEquals("Song added to favourites", ShadowToast.getTextOfLatestToast());
		longPressAndChoose(2);

		list.bookmarks.performClick();
		assertEquals(List.of("b", "c"), rows(list.mlist));
	}

	@Test
	public void tapOnFavouritePlaysSongAtSavedPosition() {
		longPressAndChoose(2);
		list.bookmarks.performClick();
		// The only favourite is c, saved at position 2, so the player is expected at index 2 with
		// c's path.
		list.mlist.performItemClick(null, 0, 0);

		playerStartedBy(list);
		assertEquals(2, Widget.index);
		assertEquals(DataSource.toDataSource(c.getPath()), shadowOf(MP3_Player.mp).getDataSource());
	}

	@Test
	public void deleteRemovesFavouriteAndReloads() {
		longPressAndChoose(0);
		longPressAndChoose(2);
		list.bookmarks.performClick();

		// On the favourites list the option becomes delete: removing row 0, which is a, leaves
		// only c, and the list reloads.
		assertEquals("Delete from Favourites", longPressAndChoose(0));
		assertEquals(List.of("c"), rows(list.mlist));
	}
}
