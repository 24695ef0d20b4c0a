/*
 * Abstract activity base that gives subclasses a shared startup path and passes lifecycle events
 * on to listeners. onCreate first hands the intent to AdManager. It then either redirects to
 * WelcomeActivity, finishes early through shouldFinishOnCreate, or inflates getLayoutId into
 * contentView and calls initViews. Listeners added with addLifecycleListener hear of onStart,
 * onStop and onDestroy after the framework call, in the order they were added. Pause and resume
 * are reported to EventReporter, and permission results go through PermissionUtils back into
 * onPermissionsGranted or onPermissionsDenied.
 */
package photo.view.hd.gallery.activity.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.analytics.event.EventReporter;
import com.lb.library.LaunchState;
import com.lb.library.dialog.MessageDialogParams;
import com.lb.library.permission.PermissionCallbacks;
import com.lb.library.permission.PermissionUtils;
import com.lb.library.permission.SettingsDialogBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.WelcomeActivity;
import photo.view.hd.gallery.tool.AdManager;
import photo.view.hd.gallery.tool.DialogStyler;
import photo.view.hd.gallery.tool.FileOperations;

public abstract class BaseActivity extends AppCompatActivity implements PermissionCallbacks {

    /**
     * Only CAMERA_PERMISSIONS is consulted inside this class, in onPermissionsGranted.
     */
    public static final String[] WRITE_STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    /**
     * The inflated layout root; it stays null when onCreate returns early for the welcome redirect
     * or for shouldFinishOnCreate.
     */
    protected View contentView;
    /**
     * Cleared at the end of a full onCreate and set once onDestroy has notified every listener.
     */
    public boolean destroyed;

    /**
     * Raw list of ActivityCallback instances, notified in the order they were added; the casts in
     * the lifecycle methods assume nothing else is put in it.
     */
    private final ArrayList lifecycleListeners = new ArrayList();

    /**
     * contains uses equals, so a listener added twice is stored, and notified, only once.
     */
    public final void addLifecycleListener(ActivityCallback callback) {
        if (lifecycleListeners.contains(callback)) {
            return;
        }
        lifecycleListeners.add(callback);
    }

    protected abstract int getLayoutId();

    /**
     * Called once per full onCreate, after setContentView and with the same savedInstanceState; it
     * is not reached on either early-return path.
     */
    protected abstract void initViews(View rootView, Bundle savedInstanceState);

    /**
     * Returning true lets the activity open before LaunchState reports the app as launched,
     * instead of redirecting to the welcome screen.
     */
    protected boolean isWelcomeSkipped() {
        return false;
    }

    public final void removeLifecycleListener(ActivityCallback callback) {
        lifecycleListeners.remove(callback);
    }

    /**
     * Checked only after the welcome check passes; returning true finishes the activity before any
     * layout is inflated.
     */
    protected boolean shouldFinishOnCreate(Bundle savedInstanceState) {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any redirect, so the launch intent reaches AdManager even when this activity
        // finishes at once.
        AdManager.checkExternalIntent(getIntent());
        // Until the app is marked launched, the welcome screen comes first. Action, data and
        // extras are passed on so the request is kept, a caller's result goes along, and
        // returning skips inflation and initViews.
        if (!isWelcomeSkipped() && !LaunchState.getInstance().isLaunched()) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(getCallingActivity() != null ? Intent.FLAG_ACTIVITY_FORWARD_RESULT : Intent.FLAG_ACTIVITY_NEW_TASK);
            if (getIntent() != null) {
                intent.setAction(getIntent().getAction());
                intent.setData(getIntent().getData());
                intent.putExtras(getIntent());
            }
            startActivity(intent);
            finish();
            return;
        }
        if (shouldFinishOnCreate(savedInstanceState)) {
            finish();
            return;
        }
        Iterator iterator = lifecycleListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next();
        }
        // With a null parent the root's own layout_ attributes are dropped, and setContentView
        // then sizes the view to fill the window.
        contentView = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(contentView);
        initViews(contentView, savedInstanceState);
        destroyed = false;
    }

    protected void onDestroy() {
        super.onDestroy();
        // Listeners hear of the destroy after the framework's own onDestroy, and destroyed flips
        // only once they have all returned.
        Iterator iterator = lifecycleListeners.iterator();
        while (iterator.hasNext()) {
            ((ActivityCallback) iterator.next()).onActivityDestroy();
        }
        destroyed = true;
    }

    protected void onNewIntent(Intent intent) {
        // Intents delivered to an instance that is already running go to
        // AdManager.checkExternalIntent, just as onCreate passes the launch intent.
        AdManager.checkExternalIntent(intent);
        super.onNewIntent(intent);
    }

    protected void onStart() {
        super.onStart();
        Iterator iterator = lifecycleListeners.iterator();
        while (iterator.hasNext()) {
            ((ActivityCallback) iterator.next()).onActivityStart();
        }
    }

    protected void onStop() {
        super.onStop();
        Iterator iterator = lifecycleListeners.iterator();
        while (iterator.hasNext()) {
            ((ActivityCallback) iterator.next()).onActivityStop();
        }
    }

    protected void onPause() {
        super.onPause();
        EventReporter.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        EventReporter.onResume(this);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing this as the PermissionCallbacks target lets the library answer through
        // onPermissionsGranted or onPermissionsDenied below.
        PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List perms) {
        // Whatever the request code or granted list, the camera opens only if camera permission is
        // now held; a grant of storage alone falls through to the denied dialog.
        if (PermissionUtils.hasPermissions(this, CAMERA_PERMISSIONS)) {
            FileOperations.openCamera(this);
        } else {
            onPermissionsDenied(requestCode, perms);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List perms) {
        // The dialog always shows the camera message and uses request code 3000, whichever
        // permission was refused.
        MessageDialogParams params = DialogStyler.createStyledDialog(this);
        params.message = getString(R.string.camera_permission_ask_again);
        new SettingsDialogBuilder(this).setParams(params).setRequestCode(3000).build().show();
    }
}
