/*
 * Shows saved locations from the private "myLocations" SQLite database in a list, filtered by the
 * category picked in a spinner. onCreate makes sure both tables exist, fills the spinner from the
 * category table and builds the list. Each spinner selection rewrites selectQuery and selectArgs,
 * then rebuilds the list. updateList and getCategory each open the database into the shared
 * myLocations field and close it in finally, so no connection stays open between calls.
 */
package com.brarevex.savelocation;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class View_list extends Activity {
	ListView listView;
	Spinner category;
	Context context;
	/**
	 * One map per location row, keyed for the adapter; replaced on each updateList.
	 */
	ArrayList<HashMap<String, String>> mylist;
	HashMap<String, String> map;
	ListAdapter adapter;
	SQLiteDatabase myLocations;
	/**
	 * Query run by updateList; the spinner listener always sets it together with selectArgs.
	 */
	String selectQuery;
	// bound parameters for selectQuery, null when it has none
	String[] selectArgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_locations);

		getAds();

		listView = findViewById(R.id.listView1);
		category = findViewById(R.id.category);
		context = View_list.this;
		selectQuery = "SELECT *  FROM location";
		selectArgs = null;

		myLocations = openOrCreateDatabase("myLocations", Context.MODE_PRIVATE, null);
		myLocations.execSQL("CREATE TABLE IF NOT EXISTS location (id INTEGER PRIMARY KEY, lat REAL, lon REAL, location_marker TEXT, marker_place TEXT)");
		myLocations.execSQL("CREATE TABLE IF NOT EXISTS category (id INTEGER PRIMARY KEY, category_name TEXT)");
		// Closed at once, since getCategory and updateList reopen the database themselves.
		myLocations.close();
		getCategory();
		updateList();
		category
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// position 0 is the "All" entry
						if (position != 0) {
							// The trimmed name is passed as a bound argument matched against
							// location_marker, so quotes in a name cannot alter the SQL.
							String category = parent.getItemAtPosition(position)
									.toString().trim();
							selectQuery = "SELECT *  FROM location WHERE location_marker=?";
							selectArgs = new String[] { category };
						} else {
							selectQuery = "SELECT *  FROM location";
							selectArgs = null;

						}
						updateList();
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}
	
	private void getAds() {
		AdView adView = this.findViewById(R.id.adView1);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	
	}

	public void updateList() {
		mylist = new ArrayList<HashMap<String, String>>();
		try {
			myLocations = openOrCreateDatabase("myLocations", Context.MODE_PRIVATE, null);

			Cursor cursor = myLocations.rawQuery(selectQuery, selectArgs);

			// Columns are read by index from SELECT *, following the table's column order: 0 id, 1
			// lat, 2 lon, 3 location_marker, 4 marker_place. For example, lat 51.5 and lon -0.12
			// give "loc:51.5,-0.12".
			if (cursor.moveToFirst()) {
				do {
					String id = cursor.getString(0);
					String marker = cursor.getString(3);
					String marker_place = cursor.getString(4);
					String lat = cursor.getString(1);
					String lon = cursor.getString(2);
					map = new HashMap<String, String>();
					map.put("id", id);
					map.put("marker", marker);
					map.put("marker_place", marker_place);
					map.put("latlong", "loc:" + lat + "," + lon);
					mylist.add(map);
				} while (cursor.moveToNext());
			}
			try {

				// Keys and view ids pair by position, so "latlong" fills R.id.latlong. An
				// exception here is swallowed and the list keeps its previous adapter.
				adapter = new CustomAdapter(this, mylist,
						R.layout.listview, new String[] { "id", "marker",
								"latlong", "marker_place" }, new int[] {
								R.id.id, R.id.marker, R.id.latlong,
								R.id.marker_place });
				// With zero matching rows the list shows this empty view instead.
				TextView emptyView = findViewById(android.R.id.empty);
				listView.setEmptyView(emptyView);
				listView.setAdapter(adapter);

			}

			catch (Exception e) {

			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			// Runs on success and failure alike, releasing the database opened above.
			myLocations.close();
		}

	}

	void getCategory() {
		List<String> categorys = new ArrayList<String>();
		// "All" must stay at position 0, which the listener treats as no filter; stored names
		// follow, sorted case-insensitively.
		categorys.add("All");
		try
		{
			myLocations = openOrCreateDatabase("myLocations", Context.MODE_PRIVATE, null);

			String query = "SELECT  * FROM category ORDER BY category_name COLLATE NOCASE ASC";
			Cursor cursor = myLocations.rawQuery(query, null);

			if (cursor.moveToFirst()) {
				do {
					// Column 1 is category_name.
					categorys.add(cursor.getString(1));

				} while (cursor.moveToNext());
			}

			// Creating adapter for spinner
			ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, categorys);

			// Drop down layout style
			dataAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// attaching data adapter to spinner
			category.setAdapter(dataAdapter);
			cursor.close();
		}catch (Exception e) {
			// Failures are only logged, leaving the spinner with whatever adapter it had.
			Log.d("Inside EXception",e.toString());
		}finally{
			myLocations.close();
		}

	}

}
