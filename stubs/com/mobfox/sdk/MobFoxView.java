package com.mobfox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/*
 * Stand-in for the ad SDK's banner view (an ad service, not rebuilt here). There is no ad
 * network, so every resume tells the listener that no ad was found.
 */
public class MobFoxView extends View {
	private BannerListener listener;

	public MobFoxView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBannerListener(BannerListener listener) {
		this.listener = listener;
	}

	public void pause() {
	}

	public void resume() {
		if (listener != null) listener.noAdFound();
	}
}
