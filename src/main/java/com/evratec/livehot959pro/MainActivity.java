/*
 * Plays a live radio stream for as long as the activity lives. A background thread turns the
 * configured URL into a list of candidate stream URLs and tries them in turn. onDestroy and the
 * thread share the player field under the activity's lock, so a stream that finishes preparing
 * after destroy is released and never started.
 */
package com.evratec.livehot959pro;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;

import com.evratec.livehot959pro.services.ParserM3U;
import com.evratec.livehot959pro.services.ParserPLS;

import java.util.LinkedList;

public class MainActivity extends Activity {

    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the parsers and prepare() block on the network
        new Thread(new Runnable() {
            public void run() {
                play(getRawUrl(Config.RADIO_STREAM_URL));
            }
        }).start();
    }

    private LinkedList<String> getRawUrl(String url) {
        // Only the URL suffix picks a parser; any other URL, such as a plain .mp3, becomes a
        // one-element list holding itself.
        if (url.endsWith(".pls"))
            return new ParserPLS().getRawUrl(url);
        if (url.endsWith(".m3u"))
            return new ParserM3U().getRawUrl(url);
        LinkedList<String> murls = new LinkedList<String>();
        murls.add(url);
        return murls;
    }

    // plays the first candidate that prepares, in the order given
    private void play(LinkedList<String> urls) {
        for (String url : urls) {
            MediaPlayer mp = new MediaPlayer();
            try {
                mp.setDataSource(url);
                mp.prepare();
            } catch (Exception e) {
                mp.release();
                continue;
            }
            // Same monitor as the synchronized onDestroy, so either destroy has already happened
            // and mp is released, or player is set before onDestroy reads it.
            synchronized (this) {
                if (isDestroyed()) {
                    mp.release();
                } else {
                    player = mp;
                    mp.start();
                }
            }
            // Stops after the first prepared candidate even when it was released; if every
            // candidate fails, nothing plays.
            return;
        }
    }

    @Override
    protected synchronized void onDestroy() {
        if (player != null)
            player.release();
        super.onDestroy();
    }
}
