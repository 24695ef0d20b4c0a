/*
 * Completion callback that CopyDialogListener hands to FileOperations.copyFiles as its finish
 * argument. refresh reads the activity and goMain flag back from the parent dialog listener, and
 * it reads the static listeners held in FileOperations.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;

import com.lb.library.AndroidUtil;

import photo.view.hd.gallery.activity.MainActivity;

final class CopyDialogDoneListener implements Refreshable {
    /**
     * The dialog listener that created this callback; one is made per confirmed copy.
     */
    final CopyDialogListener parent;

    CopyDialogDoneListener(CopyDialogListener listener) {
        this.parent = listener;
    }

    /**
     * Sets RESULT_OK. In MainActivity, goMain picks finishListener over secondaryListener, and
     * either may be unset. Other activities are ended.
     */
    @Override
    public void refresh() {
        parent.activity.setResult(Activity.RESULT_OK);
        if (parent.activity instanceof MainActivity) {
            if (parent.goMain) {
                if (FileOperations.finishListener != null) {
                    FileOperations.finishListener.refresh();
                }
            } else {
                if (FileOperations.secondaryListener != null) {
                    FileOperations.secondaryListener.signal();
                }
            }
        } else {
            AndroidUtil.end(parent.activity);
        }
    }
}
