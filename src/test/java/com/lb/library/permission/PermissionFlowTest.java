/*
 * Each test starts a Host activity, which records what PermissionUtils reports in two lists. One
 * test feeds a result array in directly. The others grant a permission through the shadow
 * application, ask for a permission with or without a rationale, or open the settings dialog and
 * read the started intent from the activity's shadow.
 */
package com.lb.library.permission;

import static com.lb.library.TestViews.find;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;

import com.lb.library.dialog.MessageDialogParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Permission results reach the callbacks; the settings dialog and the rationale lead on. */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /** A screen that records what PermissionUtils hands it. */
    public static class Host extends AppCompatActivity implements PermissionCallbacks {
        /**
         * Each callback appends its request code and then the permissions, so a list reads like
         * [7, CAMERA].
         */
        final List<Object> granted = new ArrayList<>();
        final List<Object> denied = new ArrayList<>();

        @Override
        public void onPermissionsGranted(int requestCode, List perms) {
            granted.add(requestCode);
            granted.addAll(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List perms) {
            denied.add(requestCode);
            denied.addAll(perms);
        }
    }

    @Test
    public void resultsAreSplitIntoGrantedAndDenied() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PermissionUtils.onRequestPermissionsResult(7, new String[]{CAMERA, STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED}, host, "not a receiver");
        assertEquals(Arrays.asList(7, CAMERA), host.granted);
        assertEquals(Arrays.asList(7, STORAGE), host.denied);
    }

    @Test
    public void settingsDialogOpensTheAppDetailsForAResult() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MessageDialogParams params = MessageDialogParams.createDefault(host);
        params.message = "Camera needed";
        // The request code set here is the one the settings screen is started for.
        new SettingsDialogBuilder(host).setParams(params).setRequestCode(3000).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The default positive button shows "OK".
        find(dialog.getWindow().getDecorView(), "OK").performClick();
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.intent.getAction());
        // The intent's data is a package: URI naming this app, so the settings screen opens on
        // this app's details.
        assertEquals("package:" + host.getPackageName(), started.intent.getDataString());
        assertEquals(3000, started.requestCode);
        // The same click also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void heldPermissionsAreReportedWithoutAsking() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The grant goes through the shadow application, so the activity's permission check sees
        // CAMERA as held.
        shadowOf(host.getApplication()).grantPermissions(CAMERA);
        PermissionUtils.requestPermissions(host, null, 5, CAMERA);
        assertEquals(Arrays.asList(5, CAMERA), host.granted);
        // No system request was made.
        assertNull(shadowOf(host).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedForAfterTheRationaleWhenOneIsDue() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        MessageDialogParams rationale = MessageDialogParams.createDefault(host);
        rationale.message = "The camera takes photos";
        rationale.positiveText = "Go on";

        // No rationale is due yet, so the system request goes out at once and the rationale params
        // are not used.
        PermissionUtils.requestPermissions(host, rationale, 5, CAMERA);
        assertArrayEquals(new String[]{CAMERA}, shadowOf(host).getLastRequestedPermission().requestedPermissions);

        Host second = Robolectric.buildActivity(Host.class).setup().get();
        // The flag is set through host's package manager, and the test relies on it holding for
        // the second activity of the same app.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        PermissionUtils.requestPermissions(second, rationale, 6, CAMERA);
        // Idling runs the posted work, so the rationale dialog is up before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(second).getLastRequestedPermission());
        // The rationale's positive text "Go on" is shown as "GO ON".
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "GO ON").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming sends the system request with this call's code, 6.
        assertEquals(6, shadowOf(second).getLastRequestedPermission().requestCode);
    }
}
