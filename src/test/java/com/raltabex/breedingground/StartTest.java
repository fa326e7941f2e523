/*
 * Checks the splash screen: it requests fine location and opens login after about five seconds
 * when no token is stored. With a stored login it logs in again for a fresh token and opens home
 * from its button.
 */
package com.raltabex.breedingground;

import android.Manifest;
import android.content.Intent;

import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.LoginActivity;
import com.raltabex.breedingground.ui.Activity.StartActivity;
import com.raltabex.breedingground.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {
    @Test
    public void splashAsksForLocationAndOpensLoginAfterFiveSecondsWithoutToken() {
        StartActivity start = launch(StartActivity.class);
        assertTrue(Arrays.asList(Shadows.shadowOf(start).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Draining this intent here keeps it out of the timing checks that follow.
        nextStarted(start); // the system's permission dialog
        // 4.9 s passes with nothing started and 0.2 s more, 5.1 s in all, starts login, so the
        // delay lies between those two times.
        ShadowLooper.idleMainLooper(4900, TimeUnit.MILLISECONDS);
        assertNull(nextStarted(start));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Intent next = nextStarted(start);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void storedAccountLogsInAgainAndTheButtonOpensHome() throws Exception {
        login();
        String oldToken = SpUtils.getString(app, "token");
        StartActivity start = launch(StartActivity.class);
        // Launching the splash with a stored account logs in again, so the token differs from the
        // one login() left but keeps its 36-character length.
        assertNotEquals(oldToken, SpUtils.getString(app, "token"));
        assertEquals(36, SpUtils.getString(app, "token").length());
        byText(start.getWindow().getDecorView(), "立即体验").performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }
}
