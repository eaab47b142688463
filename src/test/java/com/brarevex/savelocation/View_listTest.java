/*
 * Robolectric tests for View_list. Each test seeds the "myLocations" database between two activity
 * starts, then reads back the category spinner and the list rows as strings. The rows helper joins
 * each row's id, marker, "loc:lat,lon" and place, and pick waits for the selection to take effect
 * before a test checks the list.
 */
package com.brarevex.savelocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class View_listTest {
	// Starts View_list as the launcher does; the first start creates the tables, then rows go in.
	private View_list startWith(String[] categories, Object[]... locations) {
		// Opening the same database name right after the first start reaches the tables that start
		// created; inserting before any start would fail for want of tables.
		SQLiteDatabase db = start().openOrCreateDatabase("myLocations", 0, null);
		for (String name : categories)
			db.execSQL("INSERT INTO category (category_name) VALUES (?)", new Object[] { name });
		for (Object[] row : locations)
			db.execSQL("INSERT INTO location (lat, lon, location_marker, marker_place) VALUES (?,?,?,?)", row);
		db.close();
		// A second start is needed so the activity loads the rows just inserted.
		return start();
	}

	private View_list start() {
		return Robolectric.buildActivity(View_list.class).setup().get();
	}

	private String spinnerItems(View_list app) {
		Spinner spinner = app.findViewById(R.id.category);
		StringBuilder items = new StringBuilder();
		for (int i = 0; i < spinner.getCount(); i++)
			items.append(spinner.getItemAtPosition(i)).append(';');
		return items.toString();
	}

	// Each row's texts, or "empty" when the empty view stands in for the list.
	private String rows(View_list app) {
		ListView list = app.findViewById(R.id.listView1);
		// A GONE list means the activity swapped in its empty view, so the rows are not read.
		if (list.getVisibility() == View.GONE)
			return "empty";
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Passing null as the recycled view makes the adapter inflate and bind a fresh row.
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.id, R.id.marker, R.id.latlong, R.id.marker_place })
				rows.append(((TextView) row.findViewById(id)).getText()).append(' ');
			rows.append(';');
		}
		return rows.toString();
	}

	private void pick(View_list app, int position) {
		((Spinner) app.findViewById(R.id.category)).setSelection(position);
		// Idling the main looper lets the spinner's selection callback run before the rows are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensWithSortedCategoriesAndEveryLocation() {
		View_list app = startWith(new String[] { "beta", "Alpha", "Gamma" },
				new Object[] { 12.5, 77.1, "beta", "Home" }, new Object[] { -3.5, 4.25, "Alpha", "Work" });
		// AdView only stores what loadAd receives, so a non-null request proves the activity
		// loaded an ad.
		assertNotNull(((AdView) app.findViewById(R.id.adView1)).request);
		// "All" leads, then names in case-insensitive order, so "beta" falls between "Alpha" and
		// "Gamma".
		assertEquals("All;Alpha;beta;Gamma;", spinnerItems(app));
		assertEquals("1 beta loc:12.5,77.1 Home ;2 Alpha loc:-3.5,4.25 Work ;", rows(app));
	}

	@Test
	public void filtersByCategory() {
		// The apostrophe in "Bob's" checks that the filter accepts quotes; "none" sorts to
		// position 2 and has no locations.
		View_list app = startWith(new String[] { "Bob's", "none" },
				new Object[] { 1.5, 2.5, "Bob's", "Pub" }, new Object[] { 3.5, 4.5, "other", "Shop" });
		pick(app, 1);
		assertEquals("1 Bob's loc:1.5,2.5 Pub ;", rows(app));
		pick(app, 2);
		assertEquals("empty", rows(app));
		pick(app, 0);
		assertEquals("1 Bob's loc:1.5,2.5 Pub ;2 other loc:3.5,4.5 Shop ;", rows(app));
	}

	@Test
	public void freshInstallShowsAllAndTheEmptyView() {
		View_list app = start();
		assertEquals("All;", spinnerItems(app));
		assertEquals("empty", rows(app));
	}
}
