/*
 * Runs three steps in order: the privacy prompt, the storage permission, then the hand-off to
 * MainActivity. Agreement is stored in PrefsHelper under PRIVACY_AGREED, and only whether a value
 * exists is checked, so the prompt appears until the first agreement. The init and start steps are
 * posted to handler instead of being called directly, so each starts after the current callback
 * (initViews, a dialog click or a permission result) has returned. A denied permission goes
 * through the settings dialog and a new request until it is granted.
 */
package photo.view.hd.gallery.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.lb.library.AndroidUtil;
import com.lb.library.LaunchState;
import com.lb.library.dialog.MessageDialog;
import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.PermissionUtils;
import com.lb.library.permission.SettingsDialogBuilder;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.base.BaseActivity;
import photo.view.hd.gallery.tool.DialogStyler;
import photo.view.hd.gallery.tool.PrefsHelper;

/**
 * The launcher. It shows the privacy prompt until it has been agreed to once, asks for the storage
 * permission, then marks the app launched and opens the gallery with the action, data and extras
 * it was started with.
 */
public final class WelcomeActivity extends BaseActivity implements DialogInterface.OnClickListener {
    /**
     * Key of the agreement flag; the stored text is never compared, only tested against null.
     */
    private static final String PRIVACY_AGREED = "privacy_agreed";
    /**
     * Bound to the looper of the thread that constructs the activity, so posted steps run on that
     * thread's queue.
     */
    private final Handler handler = new Handler();

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_welcome;
    }

    /**
     * The other screens send the user here, so this one is never sent on.
     */
    @Override
    protected final boolean isWelcomeSkipped() {
        return true;
    }

    @Override
    protected final void initViews(View rootView, Bundle savedInstanceState) {
        // Any stored value skips the prompt, not only "true".
        if (PrefsHelper.getString(PRIVACY_AGREED, null) != null) {
            continueLaunch();
            return;
        }
        MessageDialogParams params = DialogStyler.createStyledDialog(this);
        params.message = getString(R.string.privacy_message);
        params.positiveText = getString(R.string.privacy_agree);
        params.negativeText = getString(R.string.privacy_disagree);
        params.positiveListener = this;
        params.negativeListener = this;
        // Back and outside touches do nothing, so the prompt only closes through one of its two
        // buttons, and both lead to onClick.
        params.cancelable = false;
        MessageDialog.getDialog(this, params).show();
    }

    /**
     * A button of the privacy prompt: the choice goes to WelcomePrivacyCallback.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        WelcomePrivacyCallback callback = new WelcomePrivacyCallback(this);
        // Only the positive button counts as agreement; any other button counts as disagreement.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            callback.onAgree();
        } else {
            callback.onDisagree();
        }
    }

    /**
     * The privacy prompt was agreed to, now or on an earlier start.
     */
    final void continueLaunch() {
        // Written again on every later start as well, which changes nothing because only its
        // presence matters.
        PrefsHelper.putString(PRIVACY_AGREED, "true");
        // Posted so the next step starts after initViews or onClick has returned.
        handler.post(new WelcomeInitRunnable(this));
    }

    /**
     * The init step: asks for the storage permission; when it is held the start step follows.
     */
    static void requestStorage(WelcomeActivity activity) {
        PermissionUtils.requestPermissions(activity, null, 1, WRITE_STORAGE_PERMISSIONS);
    }

    @Override
    public final void onPermissionsGranted(int requestCode, List perms) {
        // The request code is not checked; 1 is the only code this class uses for a request.
        handler.post(new WelcomeStartRunnable(this));
    }

    /**
     * The gallery needs storage: the settings dialog leads to the permission, and coming back
     * asks again.
     */
    @Override
    public final void onPermissionsDenied(int requestCode, List perms) {
        MessageDialogParams params = DialogStyler.createStyledDialog(this);
        params.message = getString(R.string.storage_permission_ask_again);
        // 3000 is the request code that onActivityResult waits for when the user returns from
        // settings.
        new SettingsDialogBuilder(this).setParams(params).setRequestCode(3000).build().show();
    }

    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3000) {
            // The result code is ignored: whatever the user did in settings, the permission is
            // requested again, which ends in onPermissionsGranted or in the denied dialog once
            // more.
            requestStorage(this);
        }
    }

    /**
     * The start step: the app counts as launched and the gallery opens with this screen's request.
     * A caller that waits for a result (PICK, GET_CONTENT) gets it from the gallery.
     */
    static void openGallery(WelcomeActivity activity) {
        // Set before the gallery starts, so the gallery already sees the app as launched.
        LaunchState.getInstance().setLaunched(true);
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setAction(activity.getIntent().getAction());
        intent.setData(activity.getIntent().getData());
        // Copies every extra of the starting intent, so the caller's options reach MainActivity
        // unchanged.
        intent.putExtras(activity.getIntent());
        if (activity.getCallingActivity() != null) {
            // With FORWARD_RESULT, MainActivity's result goes to the original caller and not to
            // this screen, which ends right after; the flag only works with startActivity, which
            // is why startActivity is used.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        }
        activity.startActivity(intent);
        AndroidUtil.end(activity);
    }
}
