package com.velnerix.mp3player;

/**
 * Holds the index, in SongsManagerMP3's list, of the current song.
 */
public class Widget {
	/**
	 * Static, so it outlives each player screen. playSong sets it.
	 */
	public static int index = 0;
}
