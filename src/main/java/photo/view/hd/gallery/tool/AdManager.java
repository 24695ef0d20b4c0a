/*
 * Wraps the ad SDK and the app wall behind static calls. initAds has to run first: it configures
 * both managers and registers the four placement keys, and each show method then passes one of
 * those keys along with a shower built from the activity and callback. checkExternalIntent raises
 * the SDK's external-launch flag for view, get-content and pick intents. The exit interstitial
 * lowers that flag again right after its request.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.prisario.adv.AdConfig;
import com.prisario.adv.AdSdk;
import com.prisario.adv.request.AdRequestFactory;
import com.prisario.adv.shower.LimitShower;
import com.prisario.adv.shower.RateDialogShower;
import com.prisario.adv.shower.TimedShower;
import com.prisario.appwall.AppWallConfig;
import com.prisario.appwall.AppWallManager;
import com.lb.library.Logger;

public final class AdManager {
    private static boolean adsEnabled = true;
	private static int adState = -1;

	public static void initAds(Context context) {
        AppWallManager.getInstance().init(context, new AppWallConfig().setDebug(Logger.DEBUG).build());
        AdSdk.getInstance().init(context, new AdConfig());
        // The show methods below pass exactly these four keys, so a key renamed here must be
        // renamed there too.
        AdSdk.getInstance().registerAds("ADMOB_INTERSTITIAL_MAIN", "ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_INTERSTITIAL_EXIT");
        // SDK debug mode and app wall debug logging both follow the library Logger's debug switch.
        if (Logger.DEBUG) {
            AdSdk.getInstance().enableDebugMode();
        }
    }

	public static void showMainInterstitial(Activity activity, Runnable callback) {
        AdSdk.getInstance().showInterstitial("ADMOB_INTERSTITIAL_MAIN", (new TimedShower(activity)).setFinishActivity().setCallback(callback));
	}

	public static void showAppWall(Activity activity) {
        // All three checks must pass: the wall has not been shown yet, the SDK is ready, and the
        // request factory allows it.
        if ((!AdRequestFactory.isAppWallShown() && AdSdk.getInstance().isReady()) && AdRequestFactory.isAppWallAllowed()) {
            AppWallManager.getInstance().show(activity);
            // The flag is set only after showing, so later calls skip the wall until something
            // clears it.
            AdRequestFactory.setAppWallShown(true);
        }
	}

	public static void showExitInterstitial(Activity activity, Runnable callback) {
        AdSdk.getInstance().showInterstitial("ADMOB_INTERSTITIAL_EXIT", (new RateDialogShower(activity)).setLightTheme().setWideLayout().setCallback(callback));
        // Clears the flag that checkExternalIntent raises, so a later external intent can set it
        // again.
        AdSdk.getInstance().setExternalLaunch(false);
	}

	public static void showFeaturesInterstitial(Activity activity, Runnable callback) {
        AdSdk.getInstance().showInterstitial("ADMOB_INTERSTITIAL_FEATURES", (new LimitShower(activity, "gallery", "main")).useDefaultLimit().withCloseCallback(callback));
	}

	public static void checkExternalIntent(Intent intent) {
		// Null intents and any other action leave the flag as it is, and this method only ever
		// sets it to true.
		if (intent != null && (Intent.ACTION_VIEW.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction()) || Intent.ACTION_PICK.equals(intent.getAction())) && !AdSdk.getInstance().isExternalLaunch()) {
            AdSdk.getInstance().setExternalLaunch(true);
		}
	}
}
