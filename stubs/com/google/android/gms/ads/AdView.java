// Stand-in for the ad service's banner view: a grey box that shows no ad and keeps the last request.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdRequest request;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xFFCCCCCC);
	}

	public void loadAd(AdRequest request) {
		this.request = request;
	}
}
