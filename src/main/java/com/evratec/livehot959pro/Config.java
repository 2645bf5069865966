package com.evratec.livehot959pro;

/**
 * Change settings in this file to personalized your app
 */
public class Config {

    /**
     * Set this to false to disable all AdMob ads
     */
    public static final boolean ENABLE_ADMOB_ADS = true;

    /**
     * Interstitial counter setting
     */
   public static final int INTERSTITIAL_COUNTER_NUMBER = 1;

    /**
     * Streaming radio url
     */
    public static final String RADIO_STREAM_URL = "http://radio.example/h/high.mp3";


}
