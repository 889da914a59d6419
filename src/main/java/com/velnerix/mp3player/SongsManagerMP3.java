package com.velnerix.mp3player;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Finds the .mp3 files under external storage, sub-folders included.
 */
public class SongsManagerMP3 {

	/**
	 * Returns a new list on each call, sorted by path, so a position stays the same song between
	 * calls; favourites keep a song by its position.
	 */
	public ArrayList<HashMap<String, String>> getPlayList() {
		ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
		scan(Environment.getExternalStorageDirectory(), songsList);
		return songsList;
	}

	private void scan(File dir, ArrayList<HashMap<String, String>> songsList) {
		File[] files = dir.listFiles();
		// listFiles gives null for an unreadable folder, which is then skipped.
		if (files == null) {
			return;
		}
		// File sorts by path name, so folder "a" comes before "b.mp3" and a/z.mp3 lists first.
		Arrays.sort(files);
		for (File file : files) {
			if (file.isDirectory()) {
				scan(file, songsList);
			} else if (file.getName().endsWith(".mp3")) {
				HashMap<String, String> song = new HashMap<String, String>();
				// Drops the 4 characters of ".mp3", so "b.mp3" becomes "b".
				song.put("songTitle", file.getName().substring(0, file.getName().length() - 4));
				song.put("songPath", file.getPath());
				songsList.add(song);
			}
		}
	}
}
