/*
 * Connects the privacy dialog's answer to WelcomeActivity: agreeing continues the launch and
 * disagreeing ends the activity through AndroidUtil.end.
 */
package photo.view.hd.gallery.activity;

import com.prisario.privacy.PrivacyCallback;
import com.lb.library.AndroidUtil;

final class WelcomePrivacyCallback implements PrivacyCallback {
    final WelcomeActivity activity;

    WelcomePrivacyCallback(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAgree() {
        this.activity.continueLaunch();
    }

    @Override
    public final void onDisagree() {
        AndroidUtil.end(this.activity);
    }
}
