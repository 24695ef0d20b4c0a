/*
 * Exercises AdManager's entry points against a plain Activity, while a gift server started in
 * setUp and stopped in tearDown supplies the ad content. Each call takes a callback that bumps
 * runs, and the tests check when it runs. Exit waits for the rate dialog to close and skips the
 * dialog after rating. The app wall starts the gift screen at most once and not after an external
 * launch. The features action waits behind the gift screen on one call in four. Started activities
 * are read from the activity's shadow, one intent per getNextStartedActivity call.
 */
package photo.view.hd.gallery.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.prisario.adv.AdFrequency;
import com.prisario.adv.AdId;
import com.prisario.adv.AdSdk;
import com.prisario.adv.Ids;
import com.prisario.adv.dialog.RateDialog;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.shower.LimitShower;
import com.prisario.appwall.GiftDisplayActivity;
import com.prisario.appwall.GiftServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// the ads start against this test's gift server, not at the app's start
@Config(application = Application.class)
public class AdManagerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private GiftServer server;
    /**
     * Callback counter; JUnit builds a new test instance for each test, so every test starts it at
     * 0.
     */
    private int runs;

    @Before
    public void setUp() throws Exception {
        server = GiftServer.startApp(app);
        GiftServer.waitForGifts(3);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next setUp starts its own server.
        server.stop();
    }

    @Test
    public void exitShowsRateDialogAndClosingItRunsCallback() {
        AdManager.showExitInterstitial(activity, () -> runs++);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof RateDialog);
        assertTrue(dialog.isShowing());
        // The callback is held while the dialog shows and runs once, when the close button is
        // clicked.
        assertEquals(0, runs);
        dialog.findViewById(AdId.closeButton).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, runs);
    }

    @Test
    public void exitAfterRatingRunsCallbackWithoutDialog() {
        AdManager.showExitInterstitial(activity, () -> runs++);
        // Clicking view 4 in the first dialog runs that callback (runs 1) and stops later exits
        // from showing it: the second exit runs at once (runs 2) and the dialog count stays 1.
        ShadowDialog.getLatestDialog().findViewById(4).performClick();
        AdManager.showExitInterstitial(activity, () -> runs++);
        assertEquals(2, runs);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void appWallOpensGiftScreenOnceAndNotWhenLaunchedByAnotherApp() {
        AdRequestFactory.setAppWallShown(false);
        // A VIEW intent counts as a launch by another app, so the wall call after it starts
        // nothing.
        AdManager.checkExternalIntent(new Intent(Intent.ACTION_VIEW));
        AdManager.showAppWall(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Clearing the external flag lets the next call start GiftDisplayActivity; the call after
        // that starts nothing, as the wall was already shown once.
        AdSdk.getInstance().setExternalLaunch(false);
        AdManager.showAppWall(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDisplayActivity.class.getName(), intent.getComponent().getClassName());
        AdManager.showAppWall(activity);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void featuresRunActionEveryTimeWithGiftScreenFirstWhenLimitIsReached() {
        LimitShower.resetInterval();
        // the next round lets the first call show at once
        if (AdFrequency.isInterstitialDue()) {
            AdFrequency.refresh();
        }
        // The first call of the round reaches the limit: the gift screen starts and the action
        // waits for it to close.
        showFeaturesAndCloseGiftScreen();
        // Calls 2 to 4 run the action at once and start nothing; the fifth call, in the helper,
        // brings the gift screen again, so one call in four shows it.
        for (int i = 2; i <= 4; i++) {
            AdManager.showFeaturesInterstitial(activity, () -> runs++);
            assertEquals(i, runs);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        showFeaturesAndCloseGiftScreen();
    }

    private void showFeaturesAndCloseGiftScreen() {
        int before = runs;
        AdManager.showFeaturesInterstitial(activity, () -> runs++);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftDisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The action has not run while the gift screen is up.
        assertEquals(before, runs);
        GiftDisplayActivity gifts = Robolectric.buildActivity(GiftDisplayActivity.class, intent).setup().get();
        // Closing the gift screen finishes it and only then runs the held action.
        gifts.findViewById(Ids.close).performClick();
        assertTrue(gifts.isFinishing());
        assertEquals(before + 1, runs);
    }
}
