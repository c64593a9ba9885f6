package com.mobfox.sdk;

/*
 * Stand-in for the ad SDK's banner listener (an ad service, not rebuilt here): the three
 * callbacks the settings screen overrides.
 */
public interface BannerListener {
	void bannerLoadFailed(RequestException e);
	void noAdFound();
	void bannerLoadSucceeded();
}
