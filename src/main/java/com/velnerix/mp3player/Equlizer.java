/*
 * Builds a dialog that drives two global audio effects, an Equalizer and a BassBoost opened on
 * audio session 0, from five band sliders, a circular bass knob, an enable checkbox and a preset
 * spinner. The constructor inflates the layout, makes this object the listener for the controls,
 * recreates both effects, hides unused sliders and syncs the controls through updateUI. It then
 * reorders the preset names so the last saved preset sits in slot 0. Slider moves turn a 0–100
 * percentage into a band level, while a preset pick writes fixed levels from a table, resets bass
 * boost and re-syncs the controls. The effects and slider arrays are static, so every dialog
 * instance shares them, and the chosen preset is kept in the "mp4" preferences file.
 */
package com.velnerix.mp3player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

public class Equlizer extends AlertDialog implements SeekBar.OnSeekBarChangeListener,
		CompoundButton.OnCheckedChangeListener, CircularSeekBar.OnCircularSeekBarChangeListener {
	/**
	 * Static like the effects, so a new dialog overwrites the views that an earlier instance wired
	 * here.
	 */
	static CircularSeekBar bass_boost = null;

	static CheckBox enabled = null;

	static Equalizer equalizer = null;
	static BassBoost bassBoost = null;

	/**
	 * Band level range reported by the equalizer in millibels; the defaults stay only when no
	 * equalizer could be created.
	 */
	static int min_level = 0;
	static int max_level = 100;
	static SeekBar[] sliders = new SeekBar[5];
	/**
	 * Sliders in use, at most MAX_SLIDERS; it stays 0 when no equalizer exists, which hides all
	 * five sliders.
	 */
	static int num_sliders = 0;
	static final int MAX_SLIDERS = 5;

	private Spinner spinner;
	Button btn_mode;

	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	ImageButton img_btn_back;
	Context ctx = null;
	View mview = null;
	TextView bass_boost_label = null;
	TextView[] slider_labels = new TextView[MAX_SLIDERS];
	/**
	 * Names in spinner order; the constructor may swap entry 0 with the saved one, while
	 * PresetsValues rows keep this declared order.
	 */
	private String Presets[] = { "Normal","HipHop", "Rock", "Dance", "Pop", "Latin", "Metal", "Classical","Flat" };
	private static int PresetsValues[][];
	int PRIVATE_MODE = 0;
	int selectionCount=0;
	/** The preset row that the constructor swapped with "Normal" into slot 0. */
	int kept=0;

	@SuppressLint("NewApi")
	protected Equlizer(final Context context) {
		super(context);

		ctx = context;

		mview = LayoutInflater.from(context).inflate(R.layout.equalizer, null);
		mview.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, 400));

		setView(mview);

		enabled = (CheckBox) mview.findViewById(R.id.enabled);
		enabled.setOnCheckedChangeListener(this);

		bass_boost = (CircularSeekBar) mview.findViewById(R.id.bass_boost);
		bass_boost.setOnSeekBarChangeListener(this);

		bass_boost_label = (TextView) mview.findViewById(R.id.bass_boost_label);

		sliders[0] = (SeekBar) mview.findViewById(R.id.slider_1);
		slider_labels[0] = (TextView) mview.findViewById(R.id.slider_label_1);

		sliders[1] = (SeekBar) mview.findViewById(R.id.slider_2);
		slider_labels[1] = (TextView) mview.findViewById(R.id.slider_label_2);

		sliders[2] = (SeekBar) mview.findViewById(R.id.slider_3);
		slider_labels[2] = (TextView) mview.findViewById(R.id.slider_label_3);

		sliders[3] = (SeekBar) mview.findViewById(R.id.slider_4);
		slider_labels[3] = (TextView) mview.findViewById(R.id.slider_label_4);

		sliders[4] = (SeekBar) mview.findViewById(R.id.slider_5);
		slider_labels[4] = (TextView) mview.findViewById(R.id.slider_label_5);

		spinner = (Spinner) mview.findViewById(R.id.spinner1);
		spinner.setOnItemSelectedListener(new CustomOnItemSelectedListener());
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
				ctx, android.R.layout.simple_spinner_item, Presets);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		spinner.setAdapter(dataAdapter);

		// The last dialog's effects are released, so only this dialog's stay bound to the session.
		if (equalizer != null) {
			equalizer.release();
			equalizer = null;
		}
		try {
			// Priority 0 on audio session 0, the global output mix; if construction throws,
			// equalizer stays null and the loop below hides every slider.
			equalizer = new Equalizer(0, 0);
		} catch (Exception e) {
			Log.e("love ", "pakistan");
		}
		if (equalizer != null) {
			equalizer.setEnabled(true);

			int num_bands = equalizer.getNumberOfBands();

			// The layout has five sliders, so bands past them get none.
			num_sliders = Math.min(num_bands, MAX_SLIDERS);

			short[] r = equalizer.getBandLevelRange();

			// getBandLevelRange returns {min, max}, which both the slider-to-level mapping and
			// updateSliders depend on.
			min_level = r[0];
			max_level = r[1];

			for (int i = 0; i < num_sliders; ++i) {
				int[] freq_range = equalizer.getBandFreqRange((short) i);

				sliders[i].setOnSeekBarChangeListener(this);
				// Label format is "<low>-<high>    <level>", e.g. "60Hz-230Hz    0";
				// onProgressChanged relies on the part before the first space being the frequency
				// range.
				slider_labels[i].setText(formatBandLabel(freq_range)
						+ "    " + String.valueOf(0));
			}
		}
		
		for (int i = num_sliders; i < MAX_SLIDERS; ++i) {
			sliders[i].setVisibility(View.GONE);
			slider_labels[i].setVisibility(View.GONE);
		}

		if (bassBoost != null)
			bassBoost.release();
		bassBoost = new BassBoost(0, 0);
		if (bassBoost == null) {
			bass_boost.setVisibility(View.GONE);
			bass_boost_label.setVisibility(View.GONE);
		}

		updateUI();
		prefs = ctx.getSharedPreferences(
				"mp4", Context.MODE_PRIVATE);
		// slt holds the preset row saved by the spinner listener, or -1 if nothing was saved;
		// swapping it into slot 0 makes the spinner's initial selection at position 0 apply that
		// saved preset.
		int slt = prefs.getInt("slt", -1);
		if(slt!=-1)
		{
			Presets[0]=Presets[slt];
			Presets[slt]="Normal";
			kept=slt;
		}

	}

	@SuppressLint("NewApi")
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (equalizer != null) {
			// Maps progress linearly onto the band range, e.g. range -1500..1500 and progress 70
			// give -1500 + 3000*70/100 = 600.
			int new_level = min_level + ((max_level - min_level) * progress)
					/ 100;

			for (int i = 0; i < num_sliders; ++i) {
				if (sliders[i] == seekBar) {
					equalizer.setBandLevel((short) i, (short) new_level);

					// Keeps only the frequency text before the first space and replaces the level
					// after it.
					String band_info[] = slider_labels[i].getText().toString()
							.split(" ");

					slider_labels[i].setText(band_info[0] + "    "
							+ String.valueOf(new_level));
					return;
				}
			}
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	public String formatBandLabel(int[] band) {
		return milliHzToString(band[0]) + "-" + milliHzToString(band[1]);
	}

	/**
	 * Values under 1000 mHz give an empty string, and integer division truncates, so 1,500,000 mHz
	 * prints as "1kHz" and 150,000 as "150Hz".
	 */
	public String milliHzToString(int milliHz) {
		if (milliHz < 1000) {
			return "";
		} else if (milliHz < 1000000) {
			return "" + (milliHz / 1000) + "Hz";
		} else {
			return "" + (milliHz / 1000000) + "kHz";
		}
	}

	@TargetApi(9)
	public void updateSliders() {
		for (int i = 0; i < num_sliders; ++i) {
			int level;
			if(equalizer!=null){
			level = equalizer.getBandLevel((short) i);}
			else{
				level=0;
			}
			// Inverse of the progress mapping for a range centred on zero: with -1500..1500, level
			// 600 gives 60000/3000 + 50 = 70; without an equalizer every slider gets 50.
			sliders[i].setProgress((level * 100) / (max_level - min_level)
					+ 50);

		}
	}

	@TargetApi(9)
	public void updateBassBoost() {
		if (bassBoost != null)
			bass_boost.setProgress(bassBoost.getRoundedStrength());
		else
			bass_boost.setProgress(0);
	}

	@TargetApi(9)
	public void onCheckedChanged(CompoundButton view, boolean isChecked) {
		if (view == enabled && equalizer != null) {
			equalizer.setEnabled(isChecked);

		}
	}

	@TargetApi(9)
	public void updateUI() {
		updateSliders();
		updateBassBoost();

		// The checkbox is checked only when an equalizer exists and reports itself enabled.
		enabled.setChecked(equalizer != null && equalizer.getEnabled());
	}

	@SuppressLint("NewApi")
	public void setSpinner_Presets(int position) {
		// The table is rebuilt on each call; rows follow the declared Presets order and columns
		// are levels for the first five bands, of which only num_sliders are applied.
		PresetsValues = new int[Presets.length][MAX_SLIDERS];
		PresetsValues[0][0] = 600;
		PresetsValues[0][1] = 200;
		PresetsValues[0][2] = 0;
		PresetsValues[0][3] = 200;
		PresetsValues[0][4] = 600;

		PresetsValues[1][0] = 1100;
		PresetsValues[1][1] = 600;
		PresetsValues[1][2] = 0;
		PresetsValues[1][3] = 600;
		PresetsValues[1][4] = 1100;

		PresetsValues[2][0] = 1100;
		PresetsValues[2][1] = 600;
		PresetsValues[2][2] = -200;
		PresetsValues[2][3] = 600;
		PresetsValues[2][4] = 1100;

		PresetsValues[3][0] = 1200;
		PresetsValues[3][1] = 0;
		PresetsValues[3][2] = 400;
		PresetsValues[3][3] = 800;
		PresetsValues[3][4] = 200;

		PresetsValues[4][0] = -200;
		PresetsValues[4][1] = 400;
		PresetsValues[4][2] = 1000;
		PresetsValues[4][3] = 200;
		PresetsValues[4][4] = -400;

		PresetsValues[5][0] = 1200;
		PresetsValues[5][1] = 400;
		PresetsValues[5][2] = -600;
		PresetsValues[5][3] = 200;
		PresetsValues[5][4] = 1400;

		PresetsValues[6][0] = 800;
		PresetsValues[6][1] = 200;
		PresetsValues[6][2] = 1500;
		PresetsValues[6][3] = 600;
		PresetsValues[6][4] = 0;

		PresetsValues[7][0] = 1100;
		PresetsValues[7][1] = 600;
		PresetsValues[7][2] = -400;
		PresetsValues[7][3] = 800;
		PresetsValues[7][4] = 800;

		PresetsValues[8][0] = 0;
		PresetsValues[8][1] = 0;
		PresetsValues[8][2] = 0;
		PresetsValues[8][3] = 0;
		PresetsValues[8][4] = 0;
		if(equalizer!=null){
		for (int i = 0; i < num_sliders; i++) {
			equalizer.setBandLevel((short) i,
					(short) PresetsValues[position][i]);
		}
		}
		// Every preset switches bass boost off with strength 0, and updateUI then moves the knob,
		// sliders and checkbox to match.
		if (bassBoost != null) {
			bassBoost.setEnabled(false);
			bassBoost.setStrength((short) 0);
		}
		updateUI();

	}

	public class CustomOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			// Slots 0 and kept hold each other's preset, so the slot is mapped back to its row.
			int row = pos == 0 ? kept : pos == kept ? 0 : pos;
			// With kept = 3, position 0 maps to row 3, position 3 to row 0 and position 5 stays 5.
			setSpinner_Presets(row);
			// The displayed name is stored under "showz" on every selection, including the first.
			String showz = spinner.getItemAtPosition(pos).toString();
			editor = prefs.edit();
			editor.putString("showz", showz);
			editor.commit();
			// The first selection event, fired when the spinner is first shown, is not saved;
			// later picks store the preset's row under "slt", so "Normal" always stores 0.
			if (selectionCount >= 1) {
				editor.putInt("slt", row);
				editor.commit();
			} else {
				selectionCount++;
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}

	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(CircularSeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 0 disables bass boost; any positive value enables it and is passed on as the
		// strength.
		if (seekBar == bass_boost) {
			bassBoost.setEnabled(progress > 0);
			bassBoost.setStrength((short) progress);

			bass_boost_label.setText("Bass" + "  " + String.valueOf(progress));
		}

	}

}
