/*
 * Drives the search screens under Robolectric. The fill dialog hands its text and option to a
 * listener that starts SearchActivity by intent. VerseSearch, a SearchTask subclass, scans three
 * fixed verses, and its listener calls feed the screen's progress bar, state line, count and
 * result list. Two latches coordinate with the search body: done lets await block until the body
 * ends, and hold can park the body before its loop so that a stop request arrives first. Other
 * tests check when the search button is enabled and how TextResultBuilder cuts and colours an
 * excerpt.
 */
package heb.apps.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.support.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private static final String[] VERSES = {"ויאמר אלהים יהי אור ויהי אור", "וירא אלהים את האור כי טוב",
			"ויקרא אלהים לאור יום"};

	/** A caller's search: finds the text in each verse, one progress step per verse. */
	static class VerseSearch extends SearchTask<CharSequence> {
		/**
		 * hold starts at zero, so the body passes it at once; the stop test swaps in a count of
		 * one.
		 */
		CountDownLatch hold = new CountDownLatch(0), done;

		void search(String text) {
			// A latch cannot be reset, so each search gets a new one and await waits for this run
			// only.
			done = new CountDownLatch(1);
			startSearch(text, new Runnable() {
				public void run() {
					try {
						// Parks the body until hold is released, which gives the test time to call
						// stopSearching first.
						hold.await();
						for (int i = 0; i < VERSES.length; i++) {
							// Tested before each verse, so a stop made while the body is parked
							// ends the run before the first verse and skips finishSearch.
							if (checkStopFlag()) return;
							setOnTextUpdated(VERSES[i]);
							int at = VERSES[i].indexOf(searchText);
							if (at >= 0) setOnFoundText(new TextResultBuilder().buildTextResult(VERSES[i], at, searchText.length()));
							// Integer steps: with three verses this gives 1*100/3 = 33, then 66,
							// then 300/3 = 100, the last value the test expects.
							setProgressValue((i + 1) * 100 / VERSES.length);
						}
						finishSearch();
					} catch (InterruptedException e) {
						throw new RuntimeException(e);
					} finally {
						// Placed in finally so await is released on every way out, including the
						// early return on a stop.
						done.countDown();
					}
				}
			});
		}

		void await() throws InterruptedException {
			// Fails if the body does not end within five seconds; idling then runs the work
			// waiting on the main looper before the screen is read.
			assertTrue(done.await(5, TimeUnit.SECONDS));
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private AppCompatActivity caller;

	@Before
	public void setUp() {
		new LangManager(RuntimeEnvironment.getApplication()).initLang();
		ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
		// The theme is set before setup because the AppCompat dialog shown later needs an
		// AppCompat theme.
		c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
		caller = c.setup().get();
	}

	private SearchFillDialog showFillDialog() {
		SearchFillDialog d = new SearchFillDialog(caller);
		d.show();
		shadowOf(Looper.getMainLooper()).idle();
		return d;
	}

	@Test
	public void dialogStartsSearchActivityWhichShowsTheTaskReports() throws Exception {
		final List<Object> picked = new ArrayList<>();
		SearchFillDialog d = showFillDialog();
		d.setOnClickSearchButtonListener(new SearchFillDialog.OnClickSearchButtonListener() {
			public void onClickSearchButton(String text, SearchOption option) {
				picked.add(text);
				picked.add(option);
				// Acts as a caller app would: the text and the option id go into a SearchIntent.
				SearchIntent intent = new SearchIntent(caller);
				intent.putSearchText(text);
				intent.putSearchOptionId(option.getId());
				caller.startActivity(intent);
			}
		});
		((EditText) d.findViewById(R.id.editText_search)).setText("אלהים");
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("אלהים", picked.get(0));
		assertEquals(SearchOption.ONLY_SOME_EXPRESSION, picked.get(1));

		Intent started = shadowOf(caller).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		// Built from the started intent, so the search text and type shown come from its extras.
		final SearchActivity screen = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		assertEquals("אלהים", screen.tv_searchText.getText().toString());
		assertEquals(screen.getString(R.string.search_some_expression), screen.tv_searchType.getText().toString());
		assertEquals("0", screen.tv_numResults.getText().toString());

		final ArrayAdapter<CharSequence> results = new ArrayAdapter<>(screen, R.layout.search_result_list_item, R.id.textView_result);
		screen.lv_searchResults.setAdapter(results);
		final List<String> events = new ArrayList<>();
		VerseSearch task = new VerseSearch();
		task.setOnSearchListener(new SearchTask.OnSearchListener<CharSequence>() {
			public void onProgressUpdated(int value) { screen.setProgressValue(value); }
			public void onSearchTextUpdated(String text) { screen.setSearchTextState(text); }
			public void onFoundText(CharSequence found) {
				results.add(found);
				screen.setNumOfResults(screen.getNumOfResults() + 1);
			}
			public void onSearchFinished(int n, long ms) { events.add("finished " + n); }
			public void onSearchStop() { events.add("stopped"); }
		});
		task.search(screen.getSearchText());
		task.await();
		// The word appears in all three verses, so there are three finds and one finished report.
		assertEquals("[finished 3]", events.toString());
		assertFalse(task.isSearching());
		assertEquals(100, screen.pb_search.getProgress());
		assertEquals("3", screen.tv_numResults.getText().toString());
		assertEquals(VERSES[2], screen.tv_searchState.getText().toString());
		// Results arrive in verse order, so item 1 is the second verse.
		assertEquals(VERSES[1], screen.lv_searchResults.getAdapter().getItem(1).toString());

		task.hold = new CountDownLatch(1);
		task.search("אור");
		// Requested while the body is parked; releasing hold then lets the body reach its stop
		// check.
		task.stopSearching();
		task.hold.countDown();
		task.await();
		assertEquals("[finished 3, stopped]", events.toString());
		assertFalse(task.isSearching());
		// Still three, because the stopped run added no results.
		assertEquals(3, results.getCount());
	}

	@Test
	public void searchNeedsThreeHebrewLetters() {
		SearchFillDialog d = showFillDialog();
		EditText et = (EditText) d.findViewById(R.id.editText_search);
		Button search = d.getButton(DialogInterface.BUTTON_POSITIVE);
		assertFalse(search.isEnabled());
		String[] texts = {"אב", "א ב", "אבג", "א ב ג", "שָׁלוֹם", "abc", "אבגd", "אב1", ""};
		// Letters are counted past spaces and vowel points, while any Latin letter or digit keeps
		// the button off.
		boolean[] enabled = {false, false, true, true, true, false, false, false, false};
		for (int i = 0; i < texts.length; i++) {
			et.setText(texts[i]);
			assertEquals(texts[i], enabled[i], search.isEnabled());
		}
	}

	@Test
	public void excerptIsCutAtWordsOnBothSidesAndMarksTheMatch() {
		TextResultBuilder b = new TextResultBuilder();
		b.setMaxLengthSideResult(10);
		String text = "one two three four five six seven eight nine ten";
		int at = text.indexOf("five");
		CharSequence r = b.buildTextResult(text, at, 4);
		// five starts at index 19. Ten characters back falls inside three, which is kept whole,
		// and ten characters after its end at 23 reach the space after seven, so both sides get an
		// ellipsis.
		assertEquals("...three four five six seven...", r.toString());
		ForegroundColorSpan[] spans = ((Spanned) r).getSpans(0, r.length(), ForegroundColorSpan.class);
		assertEquals(1, spans.length);
		assertEquals("five", r.subSequence(((Spanned) r).getSpanStart(spans[0]), ((Spanned) r).getSpanEnd(spans[0])).toString());
		assertEquals(0xFFFF0000, spans[0].getForegroundColor());
		// near the start nothing is cut before, and a short text is left whole
		assertEquals("one two three four...", b.buildTextResult(text, 4, 3).toString());
		assertEquals("one two", b.buildTextResult("one two", 4, 3).toString());
		// a match longer than the side is kept whole, up to the next space after it
		assertEquals("...two three four five six seven...", b.buildTextResult(text, 14, 19).toString());
	}
}
