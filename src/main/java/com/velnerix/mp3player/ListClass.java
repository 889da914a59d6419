/*
 * Activity that lists songs and lets the user play one or manage favourites. Play_Mode holds one
 * of two modes: "All" shows the play list from SongsManagerMP3 by title, and "Book" shows
 * bookmarks loaded through Conversations_DAL by path. A tap sets the shared Widget.index and
 * MP3_Player.isPlay, starts MP3_Player with the song index and closes this activity. A long press
 * opens a dialog that adds the row to favourites in All mode or deletes it in Book mode. songsList
 * is static, and each mode switch or delete replaces it and binds a new adapter to the ListView.
 */
package com.velnerix.mp3player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.velnerix.mp3player.DB.Conversations_DAL;

import java.util.ArrayList;
import java.util.HashMap;

public class ListClass extends Activity {
	/**
	 * Either "All" or "Book"; it decides which key rows display and how taps, long presses and the
	 * dialog read them.
	 */
	String Play_Mode="All";
	
	/**
	 * Static, so it holds whichever list this activity loaded last, for any code that reads it.
	 */
	public static ArrayList<HashMap<String, String>> songsList = new ArrayList<HashMap<String, String>>();
	private SongsManagerMP3 songManager;
	
	ListView mlist ;
	Button all_songs,bookmarks;
	ListAdapter adapter ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);
		mlist=(ListView)findViewById(R.id.songs_lists);
		songManager = new SongsManagerMP3();
		songsList = songManager.getPlayList();
		all_songs=(Button)findViewById(R.id.Button_All_songs);
		bookmarks=(Button)findViewById(R.id.Button_Bookmarks_songs);
		// The adapter holds the list it was given, so each time songsList is replaced a new
		// adapter must be set.
		adapter = new SimpleAdapter(this, songsList,
				R.layout.playlist_item,
				new String[] { "songTitle" }, new int[] {
						R.id.song_id });
		
		
		
		mlist.setAdapter(adapter);
		// selecting single ListView item

		mlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// getting listitem index
				int songIndex = position;
				
				// In Book mode the row's "songTitle" value is parsed as the song index; a
				// non-numeric value throws NumberFormatException.
				if(Play_Mode.equals("Book")){
				String Playing_INdex_BookMarks=songsList.get(position).get("songTitle");
				songIndex=Integer.parseInt(Playing_INdex_BookMarks);}
				// Starting new intent
				Intent Main = new Intent(ListClass.this,
						MP3_Player.class);
				// sending songIndex to MP3_Player
				Widget.index=songIndex;
				Main.putExtra("Mode", "play");
				Main.putExtra("pos", songIndex);
				MP3_Player.isPlay=true;
				startActivity(Main);
				// Finishing removes this list from the back stack, so Back from the player does
				// not return here.
				finish();
			}
		});
		
		
		mlist.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			
		
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,  final int position,
					final long id) {
				if(Play_Mode.equals("All"))
				{
				Bookmark_dlg(position);						
				}
				else
				{
				// For a SimpleAdapter the row id equals the position, so both branches pass the
				// row index.
				Bookmark_dlg((int)id);
				}
				
				return true;
			}
			
			
		});

		all_songs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Play_Mode="All";
				// Empties the list object currently bound to the adapter before the reference is
				// replaced.
				ListClass.songsList.clear();
				ListClass.songsList = songManager.getPlayList();
				adapter = new SimpleAdapter(getApplicationContext(), songsList,
						R.layout.playlist_item,
						new String[] { "songTitle" }, new int[] {
								R.id.song_id });
				mlist.setAdapter(adapter);
			
			}
		});
		bookmarks.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Play_Mode="Book";
				ListClass.songsList.clear();
				ListClass.songsList=Conversations_DAL.LoadBookMarks(getApplicationContext());
				adapter = new SimpleAdapter(getApplicationContext(), songsList,
						R.layout.playlist_item,
						new String[] { "songPath" }, new int[] {
								R.id.song_id });
				mlist.setAdapter(adapter);
			
			}
		});

	}
	public void onBackPressed() {
		super.onBackPressed();
	finish();
	}

	public void Bookmark_dlg(final int pos) {
		
		
		if(Play_Mode.equals("All"))
		{
		
		
		final CharSequence[] ITEMS = { "Add to Favourites" };
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Options").setIcon(R.drawable.check)
				.setItems(ITEMS, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						if (which == 0) {

							// The record holds the row's position in the full list, its title and
							// its path, in that order.
							final String[] data =new String[] { String.valueOf(pos),
									ListClass.songsList.get(pos).get(
											"songTitle"),
									ListClass.songsList.get(pos).get(
											"songPath") };

							boolean saved = Conversations_DAL.InsertBookMark(getApplicationContext(),
									data);
							Conversations_DAL.close();
							// The insert result picks which toast text is shown.
							Toast.makeText(getApplicationContext(),
									saved ? "Song added to favourites" : "Song not added to favourites", Toast.LENGTH_SHORT)
									.show();

							dialog.dismiss();
						}
						;
					};

				});
		AlertDialog dialog = builder.create();
		dialog.show();
		}else
		{
			final CharSequence[] ITEMS = { "Delete from Favourites" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Options").setIcon(R.drawable.check)
					.setItems(ITEMS, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							if (which == 0) {

								// The bookmark is deleted by its trimmed "songTitle" value, then
								// the list is reloaded and rebound so the removed row disappears.
								final String title = ListClass.songsList.get(pos).get("songTitle");
                                                                Conversations_DAL.DeletBookMark(getApplicationContext(), 
                                                                	title.trim());
								Conversations_DAL.close();

								songsList.clear();
								songsList = Conversations_DAL.LoadBookMarks(getApplicationContext());
								adapter = new SimpleAdapter(getApplicationContext(), songsList,
										R.layout.playlist_item,
										new String[] { "songPath" }, new int[] {
												R.id.song_id });
								mlist.setAdapter(adapter);

								dialog.dismiss();
							}
							;
						};

					});
			AlertDialog dialog = builder.create();
			dialog.show();

		}
		
		
		
	}
	
	
	
}
