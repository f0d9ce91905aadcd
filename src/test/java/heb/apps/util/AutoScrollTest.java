/*
 * Checks AutoScrollDialog, AutoScrollMemory and AutoScrollManager together, then AutoScrollView on
 * its own. Each scrolls a view holding a 5000-pixel-tall page, so there is room to scroll.
 * Pressing OK on the dialog stores the seek bar value and hands it to the listener. The manager
 * and the view scroll on the main looper, whose clock the test moves by hand. The scroll position
 * must not change after they are stopped.
 */
package heb.apps.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import heb.apps.language.LangManager;
import heb.apps.support.R;
import heb.apps.widget.AutoScrollView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AutoScrollTest {

	@Test
	public void dialogStoresTheDelayAndTheManagerScrollsByIt() {
		new LangManager(RuntimeEnvironment.getApplication()).initLang();
		ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
		// The AppCompat theme is set before setup so an appcompat AlertDialog can be built on this
		// activity.
		c.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
		AppCompatActivity reader = c.setup().get();
		ScrollView sv = new ScrollView(reader);
		TextView page = new TextView(reader);
		page.setHeight(5000);
		sv.addView(page);
		reader.setContentView(sv);

		final int[] set = {-1};
		AutoScrollDialog builder = new AutoScrollDialog(reader);
		builder.setOnSetValueListener(new AutoScrollDialog.OnSetValueListener() {
			public void onSetValue(int value) {
				set[0] = value;
			}
		});
		AlertDialog d = builder.show();
		SeekBar speed = (SeekBar) d.findViewById(R.id.seekBar_speed);
		// With no value stored yet, the seek bar opens at 10.
		assertEquals(10, speed.getProgress());
		speed.setProgress(40);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle drains the main looper so the listener and the stored value are updated before they
		// are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(40, set[0]);
		int delay = new AutoScrollMemory(reader).getAutoScrollValue();
		assertEquals(40, delay);
		// A new dialog reads the stored 40 back as its starting progress.
		SeekBar again = (SeekBar) new AutoScrollDialog(reader).show().findViewById(R.id.seekBar_speed);
		assertEquals(40, again.getProgress());

		AutoScrollManager manager = new AutoScrollManager();
		// Calling stop before any start must not throw.
		manager.stop();
		manager.start(sv, delay);
		// 220 ms of looper time at a delay of 40 leaves the position at 5. The same wait after
		// stop must leave it unchanged.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(220));
		assertEquals(5, sv.getScrollY());
		manager.stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(220));
		assertEquals(5, sv.getScrollY());
	}

	@Test
	public void autoScrollViewStepsUntilStoppedAndRefusesAnOddSpeed() throws Exception {
		Activity reader = Robolectric.buildActivity(Activity.class).setup().get();
		AutoScrollView view = new AutoScrollView(reader);
		TextView page = new TextView(reader);
		page.setHeight(5000);
		view.addView(page);
		reader.setContentView(view);
		// idle lets the layout run before scrolling starts.
		shadowOf(Looper.getMainLooper()).idle();

		// A pause before any start has nothing to stop.
		view.stopAutoScrolling();
		// A speed of 7 is refused with an exception, while 10 is accepted.
		assertThrows(Exception.class, () -> view.startAutoScrolling(7));
		view.startAutoScrolling(10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(420));
		assertEquals(4, view.getScrollY());
		// After stop, another 420 ms leaves the position at 4.
		view.stopAutoScrolling();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(420));
		assertEquals(4, view.getScrollY());
	}
}
