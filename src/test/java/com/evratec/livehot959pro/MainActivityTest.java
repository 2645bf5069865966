/*
 * Checks that creating the activity ends with a started player on the configured stream, and that
 * destroying the activity releases it.
 */
package com.evratec.livehot959pro;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void playsConfiguredStreamUntilDestroyed() throws Exception {
        DataSource stream = DataSource.toDataSource(Config.RADIO_STREAM_URL);
        // Registering media info for this data source lets the shadow player prepare it.
        ShadowMediaPlayer.addMediaInfo(stream, new ShadowMediaPlayer.MediaInfo());
        AtomicReference<ShadowMediaPlayer> created = new AtomicReference<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.set(shadow));

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls up to 500 times at 10 ms, about 5 s, because playback starts on the activity's
        // background thread.
        for (int i = 0; i < 500 && (created.get() == null || created.get().getState() != State.STARTED); i++)
            Thread.sleep(10);
        assertEquals(stream, created.get().getDataSource());
        assertEquals(State.STARTED, created.get().getState());

        controller.destroy();
        // END is the shadow state after release(), showing that onDestroy freed the started
        // player.
        assertEquals(State.END, created.get().getState());
    }
}
