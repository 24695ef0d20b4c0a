/*
 * Starts the app's ads against a local GiftServer, waits for its three gifts and opens an
 * activity. The tests then show the rate dialog and click its stars by index to check the store
 * intent, the callback count, the hint, the rated flag and the gift view; one more test checks
 * overlapping loading dialogs.
 */
package com.prisario.adv.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.adv.AdId;
import com.prisario.adv.settings.AdSettings;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.GiftServer;
import com.prisario.appwall.migration.GiftStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
// the ads start against this test's gift server, not at the app's start
@Config(application = Application.class)
public class RateDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;
    private GiftServer server;
    /**
     * Counts the calls of the callback that showRate passes.
     */
    private int runs;

    @Before
    public void setUp() throws Exception {
        server = GiftServer.startApp(app);
        // Tests start only once all three listed gifts are in the data source.
        GiftServer.waitForGifts(3);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Frees the port the server bound.
        server.stop();
    }

    private Dialog showRate() {
        RateDialog.showRate(activity, () -> runs++, true, true);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void fourthStarMarksRatedAndOpensStorePage() {
        // The stars are the container's children in order, so index 3 is the fourth star.
        ViewGroup stars = showRate().findViewById(AdId.rateContainer);
        stars.getChildAt(3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=photo.view.hd.gallery", intent.getDataString());
        // The clicked star is selected and the fifth is not.
        assertTrue(stars.getChildAt(3).isSelected());
        assertFalse(stars.getChildAt(4).isSelected());
        // After a rating, the prompt may not be shown again.
        assertFalse(AdSettings.canShowRate(app));
        assertEquals(1, runs);
    }

    @Test
    public void fifthStarWithoutCallbackClosesTheDialog() {
        // A null callback is allowed; the fifth star then closes the dialog by itself.
        RateDialog.showRate(activity, null, true, true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(AdId.rateContainer)).getChildAt(4).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void progressShownAgainStaysOpenAfterTheOldOneCloses() {
        LoadingDialog.showProgress(activity, false);
        LoadingDialog.showProgress(activity, true);
        Dialog progress = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper(); // the first overlay's dismiss callback
        assertTrue(progress.isShowing());
        // Closes the overlay that is still open, so it does not carry into the next test.
        LoadingDialog.dismissAll();
    }

    @Test
    public void secondStarShowsHintAndKeepsDialogOpen() {
        Dialog dialog = showRate();
        ((ViewGroup) dialog.findViewById(AdId.rateContainer)).getChildAt(1).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(AdId.rateHint).getVisibility());
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, runs);
    }

    @Test
    public void secondPromptShowsGiftAndStoresItsShowCount() throws Exception {
        // The first prompt has no gift view; the second, shown on the same activity, has one.
        assertNull(showRate().findViewById(AdId.giftView));
        View gift = showRate().findViewById(AdId.giftView);
        // priority 5 and above is left out: the clock (3) is shown before the notes (1)
        assertEquals("Clock", ((TextView) gift.findViewById(AdId.giftTitle)).getText().toString());
        // The show count is stored after the gift shows, so waitFor polls the store under version
        // "7", the version GiftServer's config declares.
        GiftServer.waitFor(() -> {
            for (GiftEntity stored : GiftStore.getInstance().loadGifts(app, "7")) {
                if (stored.getPackageName().equals("com.example.clock")) {
                    return stored.getShowCount() == 1;
                }
            }
            return false;
        });
    }
}
