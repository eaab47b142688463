package com.brarevex.savelocation;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.HashMap;
import java.util.List;

// Binds each map's values, by key, to the row's TextViews.
public class CustomAdapter extends SimpleAdapter {
	public CustomAdapter(Context context, List<HashMap<String, String>> data,
			int resource, String[] from, int[] to) {
		super(context, data, resource, from, to);
	}
}
