/*
 * Builds a small asset tree in a temporary zip and serves it to an AssetNavigatorActivity subclass
 * by overriding getAssets in both the activity and its application context. The test then walks
 * the tree with list taps, back presses and breadcrumb taps. Each directory's sort.data lines are
 * the row names, and a tap on row i goes into child i+1: from 1, taps 0, 1, 0 reach 1/1, then
 * 1/1/2, then open the file 1/1/2/1.txt. positions holds those chosen numbers. A second test
 * drives NavigatorView on its own to check breadcrumb text, colours and tap ids in both
 * directions.
 */
package heb.apps.navigator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.TextView;

import heb.apps.language.LangManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavigatorTest {
	/** The asset tree this caller reads: book 1, its two parts, the verses of part 1/2 and one file. */
	static AssetManager tree;

	/** A caller's screen over book 1 of its asset tree. */
	public static class Books extends AssetNavigatorActivity {
		/**
		 * Paths handed to onOpenFile, in the order they were opened.
		 */
		final List<String> opened = new ArrayList<>();

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			// The theme must be set before super.onCreate so that views created there use it.
			setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
			super.onCreate(savedInstanceState);
			// Entries with this ending are handed to onOpenFile instead of being listed.
			setAssetFileType(".txt");
			// A caller whose root is the tree's top lists its books itself.
			if (getIntent().hasExtra("top")) {
				// The given names become the rows without reading any sort.data. Tapping row 0
				// still enters directory 1, under the crumb Book 1.
				push(new NavigateData("Library", Arrays.asList("Book 1")));
				return;
			}
			// Starts one level down, inside book 1, with the root crumb labelled Books.
			positions.push(1);
			navigateTo(getCurrentDir(), "Books");
		}

		@Override
		public void onOpenFile(String filePath) {
			opened.add(filePath);
		}

		// The test's tree stands in for the app's assets.
		@Override
		public AssetManager getAssets() {
			return tree;
		}

		@Override
		public Context getApplicationContext() {
			// Anything that asks the application context for assets gets the same tree.
			return new ContextWrapper(super.getApplicationContext()) {
				@Override
				public AssetManager getAssets() {
					return tree;
				}
			};
		}
	}

	@Before
	public void setUp() throws Exception {
		new LangManager(RuntimeEnvironment.getApplication()).initLang();
		File zip = File.createTempFile("tree", ".zip");
		zip.deleteOnExit();
		// Pairs of path and content. Each path is written under assets/, so that addAssetPath
		// exposes it as an asset.
		String[] files = {"1/sort.data", "Genesis\nExodus", "1/1/sort.data", "Part 1\nPart 2",
				"1/1/2/sort.data", "Verse 1\nVerse 2", "1/1/2/1.txt", "In the beginning"};
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			for (int i = 0; i < files.length; i += 2) {
				z.putNextEntry(new ZipEntry("assets/" + files[i]));
				z.write(files[i + 1].getBytes("UTF-8"));
			}
		}
		tree = new AssetManager();
		tree.addAssetPath(zip.getPath());
	}

	/**
	 * Adapter rows joined with "|", for example "Genesis|Exodus".
	 */
	private static String rows(ListAdapter a) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) sb.append(i == 0 ? "" : "|").append(a.getItem(i));
		return sb.toString();
	}

	/**
	 * Separators are child views of their own, so concatenating the children gives text such as
	 * "Books > Genesis".
	 */
	private static String crumbs(NavigatorView nv) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < nv.ll.getChildCount(); i++) sb.append(((TextView) nv.ll.getChildAt(i)).getText());
		return sb.toString();
	}

	@Test
	public void tapsGoDownOpenAFileAndBackAndBreadcrumbGoUp() {
		Books books = Robolectric.buildActivity(Books.class).setup().get();
		assertEquals("Genesis|Exodus", rows(books.lv.getAdapter()));
		shadowOf(books.lv).performItemClick(0);
		assertEquals("Part 1|Part 2", rows(books.lv.getAdapter()));
		shadowOf(books.lv).performItemClick(1);
		assertEquals("Verse 1|Verse 2", rows(books.lv.getAdapter()));
		assertEquals("Books > Genesis > Part 2", crumbs(books.nv));
		shadowOf(books.lv).performItemClick(0);
		assertEquals("[1/1/2/1.txt]", books.opened.toString());

		// Back after a file was opened climbs one level, from the verse list to the parts.
		books.onBackPressed();
		assertEquals("Part 1|Part 2", rows(books.lv.getAdapter()));
		assertEquals("Books > Genesis", crumbs(books.nv));
		shadowOf(books.lv).performItemClick(1);
		assertEquals("Books > Genesis > Part 2", crumbs(books.nv));

		// Tapping the first crumb returns to the root, leaving only position 1.
		books.nv.ll.getChildAt(0).performClick();
		assertEquals("Books", crumbs(books.nv));
		assertEquals("Genesis|Exodus", rows(books.lv.getAdapter()));
		assertEquals("[1]", books.positions.toString());
		// Back at the root finishes the activity.
		books.onBackPressed();
		assertTrue(books.isFinishing());

		Books library = Robolectric.buildActivity(Books.class, new Intent().putExtra("top", true)).setup().get();
		shadowOf(library.lv).performItemClick(0);
		assertEquals("Library > Book 1", crumbs(library.nv));
		assertEquals("Genesis|Exodus", rows(library.lv.getAdapter()));
	}

	@Test
	public void breadcrumbsKeepOrderAndLevelsInBothDirections() {
		final List<Integer> taps = new ArrayList<>();
		for (NavigatorView.Direction dir : NavigatorView.Direction.values()) {
			NavigatorView nv = new NavigatorView(RuntimeEnvironment.getApplication());
			nv.setDirection(dir);
			nv.setOnNavigateChangeListener(new NavigatorView.OnNavigateChangeListener() {
				public void onNavigateChange(int id) {
					taps.add(id);
				}
			});
			// After A to D are pushed and two are popped, E takes level 2.
			for (String t : new String[] {"A", "B", "C", "D"}) nv.push(t);
			nv.pop();
			nv.pop();
			nv.push("E");
			boolean rtl = dir == NavigatorView.Direction.RTL;
			// RTL reverses the crumb order and mirrors the separator.
			assertEquals(rtl ? "E < B < A" : "A > B > E", crumbs(nv));
			nv.setNavigateTextColor(0xFF0000FF);
			nv.setNavigateTextBufferColor(0xFF00FF00);
			for (int i = 0; i < nv.ll.getChildCount(); i++) {
				TextView tv = (TextView) nv.ll.getChildAt(i);
				// Even children are crumbs and take the navigate colour; odd children are
				// separators and take the buffer colour.
				assertEquals(tv.getText().toString(), i % 2 == 0 ? 0xFF0000FF : 0xFF00FF00, tv.getCurrentTextColor());
				// Each crumb reports its level when tapped. RTL comes first in values(), so its
				// crumbs E, B, A give 2, 1, 0, then LTR gives 0, 1, 2. Separators report nothing.
				tv.performClick();
			}
		}
		assertEquals("[2, 1, 0, 0, 1, 2]", taps.toString());
	}
}
