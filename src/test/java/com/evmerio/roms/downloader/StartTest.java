/*
 * Runs the first start with StandInServer serving before each test and stopped after it, so the
 * port is free for the next class. With no accept flag stored, the splash loads the config, stores
 * its ad network, and after its delay opens TermsActivity.
 */
package com.evmerio.roms.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evmerio.roms.downloader.Activities.SplashActivity;
import com.evmerio.roms.downloader.Activities.TermsActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.config.AdConfigPrefs;
import support.StandInServer;
import support.Wait;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    HttpServer server;

    @Before
    public void serve() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stop() {
        // Stopping with no delay frees the fixed port at once for the next test's server.
        server.stop(0);
    }

    @Test
    public void firstStartLoadsTheConfigThenOpensTerms() {
        SplashActivity.items = new ArrayList<>(); // static: a load of an earlier test stays
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Wait.until(() -> SplashActivity.items.size() == 4);
        // The ad network from the served config is in preferences once the items have loaded.
        assertEquals("AdMob", new AdConfigPrefs(splash).getAdNetwork());
        // Moves the looper's clock on by 2 s so that a delayed start of the next screen has
        // happened.
        Wait.idle(2000);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(TermsActivity.class.getName(), next.getComponent().getClassName());
    }
}
