package com.mobfox.sdk;

/*
 * Stand-in for the ad SDK's request error (an ad service, not rebuilt here).
 */
public class RequestException extends Exception {
}
