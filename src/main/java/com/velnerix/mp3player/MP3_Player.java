/*
 * The player screen picks its layout by screen size, scans storage for songs and plays the song
 * that ListClass's intent names. It then shows the current title and the play or pause state. The
 * static mp and isPlay, together with Widget.index, carry playback across player screens: playSong
 * sets all three and showSong reads them. The buttons pause or resume mp, open the song list in
 * this screen's place, or show the equalizer dialog.
 */
package com.velnerix.mp3player;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Player screen that starts the app. The MediaPlayer is static, so one song plays at a time
 * across player screens.
 */
public class MP3_Player extends screen_sizes {
	/**
	 * Whether mp was last started rather than paused or failed; the Play/Pause label follows it.
	 */
	public static boolean isPlay = false;
	static MediaPlayer mp = null;

	ArrayList<HashMap<String, String>> songsList;
	TextView song_title;
	Button btn_play;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(getResource(R.layout.player_320x480, R.layout.player_480x800,
				R.layout.player_480x854));
		// The list is rescanned on each create; it is sorted by path, so the intent's pos points
		// at the same song ListClass showed.
		songsList = new SongsManagerMP3().getPlayList();
		song_title = (TextView) findViewById(R.id.song_title);
		btn_play = (Button) findViewById(R.id.btn_play);

		// ListClass sends "Mode" = "play" with the song's index in the full list.
		if ("play".equals(getIntent().getStringExtra("Mode"))) {
			playSong(getIntent().getIntExtra("pos", 0));
		}
		// This runs after playSong, so the title and button show the song just started.
		showSong();

		btn_play.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// No player, because nothing has played yet or the last load failed: the song at
				// Widget.index is loaded. With no songs on storage playSong returns at once, so
				// the label stays "Play".
				if (mp == null) {
					playSong(Widget.index);
				} else if (mp.isPlaying()) {
					mp.pause();
					isPlay = false;
				} else {
					mp.start();
					isPlay = true;
				}
				showSong();
			}
		});
		findViewById(R.id.btn_songs).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(MP3_Player.this, ListClass.class));
				finish();
			}
		});
		findViewById(R.id.btn_equalizer).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new Equlizer(MP3_Player.this).show();
			}
		});
	}

	/**
	 * Does nothing for an index outside the list, as when storage holds no songs.
	 */
	void playSong(int index) {
		if (index < 0 || index >= songsList.size()) {
			return;
		}
		// The index is stored before loading, so even when loading fails showSong shows this
		// song's title.
		Widget.index = index;
		if (mp == null) {
			mp = new MediaPlayer();
		} else {
			// reset returns a used player to its idle state; setDataSource is only allowed there,
			// so without it the second song would throw.
			mp.reset();
		}
		try {
			mp.setDataSource(songsList.get(index).get("songPath"));
			mp.prepare();
			mp.start();
			isPlay = true;
		} catch (Exception e) {
			Log.e("MP3_Player", e.toString());
			// Releasing and clearing mp makes the next press of play build a new player instead of
			// using a broken one.
			mp.release();
			mp = null;
			isPlay = false;
		}
	}

	void showSong() {
		// Guards against an index left over from a longer list, for example after files were
		// removed; the title then keeps the layout's text.
		if (Widget.index < songsList.size()) {
			song_title.setText(songsList.get(Widget.index).get("songTitle"));
		}
		btn_play.setText(isPlay ? "Pause" : "Play");
	}
}
