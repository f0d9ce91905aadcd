/*
 * Plays one raw audio resource at a time through a MediaPlayer and mirrors it on a play/pause
 * button, a close button, a seek bar and a "current / total" time label. load creates the player
 * and enables the controls; start, pause, seekTo, stop and isPlaying all use that player, so load
 * has to run first. While playing, a Handler runnable refreshes the label and seek bar once a
 * second until pause or stop removes it. The playMode field decides which drawable the play/pause
 * button shows and what a click on it does.
 */
package heb.apps.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import heb.apps.support.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class MusicPlayerView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Delay in milliseconds between two refreshes of the time label and seek bar.
	 */
	private static final int UPDATE_TIME_MILLIS = 1000;

	private RelativeLayout rl_main;
	private ImageView iv_playPause, iv_close;
	private SeekBar sb_music;
	private TextView tv_musicTime;

	private MediaPlayer mp = null;
	private Handler handler;
	private PlayMode playMode;
	private Drawable playDrawable, pauseDrawable;
	/**
	 * Total length of the loaded track, formatted once in load so each refresh only formats the
	 * current position.
	 */
	private String finalTimeFormat;

	public MusicPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public MusicPlayerView(Context context) {
		super(context);
		init(context, null);
	}

	protected void init(Context context, AttributeSet attrs) {
		inflate(context, R.layout.music_player, this);

		rl_main = (RelativeLayout) findViewById(R.id.relativeLayout_main);
		iv_playPause = (ImageView) findViewById(R.id.imageView_playPause);
		iv_close = (ImageView) findViewById(R.id.imageView_close);
		sb_music = (SeekBar) findViewById(R.id.seekBar_music);
		tv_musicTime = (TextView) findViewById(R.id.textView_musicTime);

		// Controls stay disabled until load attaches a track; this goes through the override
		// below, so every child is disabled as well.
		setEnabled(false);
		playMode = PlayMode.PAUSE;
		// Bound to the looper of the thread that builds the view, so the ticker posted to it runs
		// there and may touch the child views.
		handler = new Handler();

		Resources res = context.getResources();
		if (attrs != null) {
			TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MusicPlayerView);

			// Music background
			Drawable backgroundDrawable = ta.getDrawable(R.styleable.MusicPlayerView_music_background_res);
			if (backgroundDrawable != null)
				rl_main.setBackground(backgroundDrawable);

			// Play button
			playDrawable = ta.getDrawable(R.styleable.MusicPlayerView_play_button_res);
			// Pause button
			pauseDrawable = ta.getDrawable(R.styleable.MusicPlayerView_pause_button_res);

			// Close button
			Drawable closeDrawable = ta.getDrawable(R.styleable.MusicPlayerView_close_button_res);
			if (closeDrawable != null)
				iv_close.setImageDrawable(closeDrawable);

			// Music time text color
			String musicTimeTextColor = ta.getString(R.styleable.MusicPlayerView_music_time_text_color);
			if (musicTimeTextColor != null)
				setMusicTimeTextColor(Color.parseColor(musicTimeTextColor));

			ta.recycle();
		}
		// The default buttons, also for a player built in code
		if (playDrawable == null)
			playDrawable = res.getDrawable(R.drawable.ic_action_playback_play_selection);
		if (pauseDrawable == null)
			pauseDrawable = res.getDrawable(R.drawable.ic_action_playback_pause_selection);

		// Shows the play icon, matching the PAUSE mode set above.
		invalidatePlayPauseButtonDrawable();

		iv_playPause.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		sb_music.setOnSeekBarChangeListener(this);
	}

	public void start() {
		playMode = PlayMode.PLAY;
		invalidatePlayPauseButtonDrawable();
		mp.start();
		handler.postAtTime(UpdateSongTime, UPDATE_TIME_MILLIS);
	}

	public void pause() {
		playMode = PlayMode.PAUSE;
		// Removing the ticker first keeps the label and seek bar still while the track is paused.
		handler.removeCallbacks(UpdateSongTime);
		invalidatePlayPauseButtonDrawable();
		mp.pause();
	}

	public void seekTo(int msec) {
		sb_music.setProgress(msec);
		// Progress and player position share one unit, milliseconds, because load sets the seek
		// bar maximum to the track duration.
		mp.seekTo(msec);
		updateTimeText();
	}

	public void stop() {
		handler.removeCallbacks(UpdateSongTime);
		mp.stop();
		iv_playPause.setImageDrawable(playDrawable);
		sb_music.setProgress(0);
		tv_musicTime.setText("");
		setEnabled(false);
	}

	public boolean isPlaying() {
		return mp.isPlaying();
	}

	public void load(int rawRes) {
		// Stops and releases the previous track so its ticker and controls reset before mp is
		// replaced.
		if (mp != null) {
			stop();
			mp.release();
		}

		mp = MediaPlayer.create(getContext(), rawRes);
		playMode = PlayMode.PAUSE;
		int duration = mp.getDuration();
		finalTimeFormat = formatTime(duration);
		// Seek bar maximum in milliseconds: a 95000 ms track gives a maximum of 95000 and a label
		// total of "1:35".
		sb_music.setMax(duration);
		updateTimeText();
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				// At the end of the track the view falls back to PAUSE: the ticker is removed and
				// the play icon shown, so the next click calls start.
				pause();
			}
		});

		setEnabled(true);
	}

	private void updateTimeText() {
		String currentTimeFormat = formatTime(mp.getCurrentPosition());
		String musicTimeText = currentTimeFormat + " / " + finalTimeFormat;
		tv_musicTime.setText(musicTimeText);
	}

	private String formatTime(int milliseconds) {
		// Whole minutes, then the seconds left over: 95000 ms gives 1 minute and 95 - 60 = 35
		// seconds, printed as "1:35".
		String format = String.format(Locale.getDefault(), "%d:%d", TimeUnit.MILLISECONDS.toMinutes(milliseconds),
				TimeUnit.MILLISECONDS.toSeconds(milliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
		return format;
	}

	private Runnable UpdateSongTime = new Runnable() {

		public void run() {
			updateTimeText();
			// While the user holds the seek bar its thumb is left alone, so the ticker does not
			// pull it away from the finger; the label still updates.
			if (!sb_music.isPressed()) {
				int currentPosition = mp.getCurrentPosition();
				sb_music.setProgress(currentPosition);
			}

			// Reposts itself, so it keeps running each second until removeCallbacks in pause or
			// stop.
			handler.postDelayed(this, UPDATE_TIME_MILLIS);
		}
	};

	public void onClick(View v) {
		int id = v.getId();
		if (id == iv_playPause.getId()) {
			// Play and pause alternate on the same button, chosen by playMode rather than by
			// asking the player.
			if (playMode == PlayMode.PAUSE)
				start();
			else if (playMode == PlayMode.PLAY)
				pause();
		} else if (id == iv_close.getId()) {
			stop();
		}
	}
	
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {	
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The player seeks only when the drag ends, to where the thumb was released; onProgressChanged
	 * does nothing during the drag.
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
		int seek_pos = sb_music.getProgress();
		seekTo(seek_pos);
	}

	private void invalidatePlayPauseButtonDrawable() {
		if (playMode == PlayMode.PAUSE)
			iv_playPause.setImageDrawable(playDrawable);
		else if (playMode == PlayMode.PLAY)
			iv_playPause.setImageDrawable(pauseDrawable);
	}

	/**
	 * Passes the state to every child, since a parent's enabled state does not carry over to its
	 * children.
	 */
	public void setEnabled(boolean enabled) {
		rl_main.setEnabled(enabled);
		iv_playPause.setEnabled(enabled);
		iv_close.setEnabled(enabled);
		sb_music.setEnabled(enabled);
		tv_musicTime.setEnabled(enabled);

		super.setEnabled(enabled);
	}

	public void setMusicTimeTextColor(int color) {
		tv_musicTime.setTextColor(color);
	}

	public void setMusicBackgroundResource(int resid) {
		rl_main.setBackgroundResource(resid);
	}

	public void setPlayButtonResource(int resid) {
		// A new play icon shows at once if the view is in PAUSE, otherwise at the next switch to
		// PAUSE.
		playDrawable = ContextCompat.getDrawable(getContext(), resid);
		invalidatePlayPauseButtonDrawable();
	}
	
	public void setPauseButtonResource(int resid) {
		pauseDrawable = ContextCompat.getDrawable(getContext(), resid);
		invalidatePlayPauseButtonDrawable();
	}
	
	public void setCloseButtonResource(int resid) {
		iv_close.setImageResource(resid);
	}
	
	private enum PlayMode {
		PLAY, PAUSE;
	}
}
