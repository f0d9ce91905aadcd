/*
 * Robolectric tests that build the library's widgets inside a Hebrew AppCompat activity and drive
 * them with clicks, editor actions, result intents and main-looper time. They then check text,
 * colours, visibility, drawable resource ids and started intents. In three of the tests, listeners
 * append to the shared events list, and the test ends by comparing that list as a string. A change
 * in which callbacks fire, or in their order, therefore fails there even when the single asserts
 * still pass.
 */
package heb.apps.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import heb.apps.graphics.drawable.BubbleDrawable;
import heb.apps.support.R;
import heb.apps.util.HebrewAppsViewLoader;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    private final AppCompatActivity activity = HebrewDatePickerTest.hebrewActivity();
    /**
     * JUnit makes a new test instance for each test, so this list and the activity start fresh
     * every time.
     */
    private final List<String> events = new ArrayList<>();

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void viewsShowWhatTheirLayoutAttributesSay() {
        // Attribute values are given as resource strings; the colour "#0000FF" has no alpha, so it
        // is read as opaque 0xFF0000FF.
        ImageTextView itv = new ImageTextView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.text, "שיתוף").addAttribute(R.attr.text_color, "#0000FF")
                .addAttribute(R.attr.image_res, "@drawable/ic_action_mic").build());
        assertEquals("שיתוף", itv.getText());
        assertEquals(0xFF0000FF, itv.getTextColor());
        assertEquals(R.drawable.ic_action_mic, shadowOf(itv.getImageDrawable()).getCreatedFromResId());

        // current_button is zero-based: index 1 is the second button, labelled "2", which is drawn
        // in white while the others use buttons_text_color.
        PagesButtonsView pbv = new PagesButtonsView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.num_of_buttons, "4").addAttribute(R.attr.current_button, "1")
                .addAttribute(R.attr.buttons_text_color, "#0000FF").build());
        pbv.setOnButtonsClickListener(i -> events.add("page " + i));
        LinearLayout row = (LinearLayout) pbv.getChildAt(0);
        Button current = (Button) row.getChildAt(1), third = (Button) row.getChildAt(2);
        assertEquals("2", current.getText().toString());
        assertEquals(0xFFFFFFFF, current.getCurrentTextColor());
        // Clicking index 2 moves the current mark there, turns the old current button blue and
        // sends index 2 to the listener, which is the "page 2" checked at the end.
        third.performClick();
        assertEquals(2, pbv.getCurrentButtonIndex());
        assertEquals(0xFF0000FF, current.getCurrentTextColor());
        // A shorter row keeps its last button current.
        pbv.setNumOfButtons(2);
        assertEquals(1, pbv.getCurrentButtonIndex());

        ProgressBarView progress = new ProgressBarView(activity);
        progress.setProgressValue(40);
        assertEquals("40%", text(progress, R.id.textView_progress));

        // Two texts plus one footer text give an adapter of 3 items.
        ScrollTextView stv = new ScrollTextView(activity);
        stv.setTexts(new String[] {"א", "ב"});
        stv.addFooterText("ג");
        assertEquals(3, stv.getAdapter().getCount());
        CirclesView circles = new CirclesView(activity);
        circles.setNumOfCircles(5);
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its own wanted width: 5
        // circles at 24 px is 120.
        circles.measure(0, 0);
        assertEquals(5 * 24, circles.getMeasuredWidth());
        TextView item = (TextView) new ArrayAdapterWithIcon(activity, new String[] {"מיקום"},
                new Integer[] {R.drawable.ic_action_mic}).getView(0, null, row);
        // Index 0 of getCompoundDrawables is the left drawable, where the adapter puts each row's
        // icon.
        assertEquals(R.drawable.ic_action_mic, shadowOf(item.getCompoundDrawables()[0]).getCreatedFromResId());
        // Only the earlier click reached the listener; setNumOfButtons added no event.
        assertEquals("[page 2]", events.toString());
    }

    @Test
    public void searchFieldClearsSearchesAndTakesSpeech() {
        SearchEditText set = new SearchEditText(activity);
        set.setOnSearchListener(t -> events.add("search " + t));
        set.setOnTextChangeListener(t -> events.add("text " + t));
        set.setTextWhenEmpty("חיפוש");
        EditText et = set.findViewById(R.id.editText_text);
        View mic = set.findViewById(R.id.imageButton_mic), cancel = set.findViewById(R.id.imageButton_cancel);
        // With empty text the cancel button is hidden and the mic is shown.
        assertEquals(View.INVISIBLE, cancel.getVisibility());
        assertEquals(EditorInfo.IME_ACTION_SEARCH, et.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        et.setText("שבת");
        assertEquals(View.INVISIBLE, set.findViewById(R.id.textView_textWhenEmpty).getVisibility());
        assertEquals(View.INVISIBLE, mic.getVisibility());
        // Sends the search action as the keyboard would, so the search listener gets the current
        // text "שבת".
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Clearing fires the text listener with "" and brings back the hint and the mic.
        cancel.performClick();
        assertEquals("חיפוש", text(set, R.id.textView_textWhenEmpty));
        assertEquals(View.VISIBLE, mic.getVisibility());

        // 7 is the request code for the speech activity; the view's mic button starts the
        // recognizer only after this call.
        set.initSpeechToText(activity, 7);
        mic.performClick();
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        assertEquals("אמור את מה שתרצה לחפש", speech.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
        // A speech result both sets the text, firing the text listener, and runs a search.
        set.onSpeechResult(new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("חנוכה"))));
        // Order: typing, the keyboard search, the clear with its empty text, then the speech text
        // and its search.
        assertEquals("[text שבת, search שבת, text , text חנוכה, search חנוכה]", events.toString());
    }

    @Test
    public void musicPlayerPlaysPausesSeeksAndCloses() {
        // Robolectric's player decodes nothing: any raw id plays as a 125 s track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(125000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each new player's shadow so the test can check the first player's state after the
        // second load.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        MusicPlayerView mpv = new MusicPlayerView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.music_time_text_color, "#00FF00").build());
        ImageView playPause = mpv.findViewById(R.id.imageView_playPause);
        assertFalse(playPause.isEnabled());
        mpv.load(R.raw.langs);
        // 125000 ms is 2 min 5 s; minutes and seconds are printed without zero padding, hence
        // "2:5".
        assertEquals("0:0 / 2:5", text(mpv, R.id.textView_musicTime));
        assertEquals(0xFF00FF00, ((TextView) mpv.findViewById(R.id.textView_musicTime)).getCurrentTextColor());
        playPause.performClick();
        assertTrue(mpv.isPlaying());
        assertEquals(R.drawable.ic_action_playback_pause_selection, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // 61000 ms is shown as "1:1" only after the next tick, not at once.
        mpv.seekTo(61000);
        // The time line follows the player on its next one-second tick.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1:1 / 2:5", text(mpv, R.id.textView_musicTime));
        playPause.performClick();
        assertFalse(mpv.isPlaying());
        assertEquals(R.drawable.ic_action_playback_play_selection, shadowOf(playPause.getDrawable()).getCreatedFromResId());
        // Closing disables play and clears the time line until another load.
        mpv.findViewById(R.id.imageView_close).performClick();
        assertFalse(playPause.isEnabled());
        assertEquals("", text(mpv, R.id.textView_musicTime));
        // The next track frees the player of the last one.
        mpv.load(R.raw.langs);
        // players.get(0) is the shadow of the first player created, which must have been released.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }

    @Test
    public void musicPlayerBuiltInCodeShowsThePlayIcon() {
        ImageView playPause = new MusicPlayerView(activity).findViewById(R.id.imageView_playPause);
        assertEquals(R.drawable.ic_action_playback_play_selection, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void popupQueueShowsOneBubbleAtATime() {
        PopupMessage first = new PopupMessage(activity), second = new PopupMessage(activity);
        first.setMessage("ראשון");
        PopupMessageQueue queue = new PopupMessageQueue();
        queue.setPopupMessageList(new PopupMessage[] {first, second});
        // startShow shows the first bubble; each showNextPopupMessage hides the shown one before
        // showing the next.
        queue.startShow();
        assertTrue(first.isShowing());
        queue.showNextPopupMessage();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // The bubble pads its text by its own padding plus the pointer on top.
        BubbleDrawable bubble = new BubbleDrawable(1);
        bubble.setPadding(5, 5, 5, 5);
        bubble.setPointerHeight(10);
        Rect padding = new Rect();
        bubble.getPadding(padding);
        // Top is the padding of 5 plus the pointer height of 10, giving 15; the other sides keep
        // 5.
        assertEquals(new Rect(5, 15, 5, 5), padding);
    }

    @Test
    public void splashAnimatesThenRestoresTheScreen() {
        RelativeLayout layout = new RelativeLayout(activity);
        activity.setContentView(layout);
        // The loader puts the splash view as the layout's first child and hides the action bar
        // while it animates.
        HebrewAppsViewLoader.loadHebrewAppsView(activity, layout, () -> events.add("loaded"));
        HebrewAppsView hav = (HebrewAppsView) layout.getChildAt(0);
        assertFalse(activity.getSupportActionBar().isShowing());
        assertEquals(View.INVISIBLE, hav.findViewById(R.id.textView_apps).getVisibility());
        // Five seconds of looper time run the animation to its end, which calls the callback,
        // hides the splash and shows the action bar again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[loaded]", events.toString());
        assertEquals(View.GONE, hav.getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
        // The Google Play link starts a market search intent.
        hav.findViewById(R.id.relativeLayout_googlePlay).performClick();
        assertEquals("market://search?q=pub:Hebrew+Apps", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
