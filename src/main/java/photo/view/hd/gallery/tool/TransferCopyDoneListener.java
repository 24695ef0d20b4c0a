/*
 * Completion callback for a copy chosen in the transfer dialog. refresh sets RESULT_OK and ends
 * any activity other than MainActivity; unlike the other done listeners, it notifies no shared
 * listener.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;

import com.lb.library.AndroidUtil;

import photo.view.hd.gallery.activity.MainActivity;

/**
 * 复制
 * 文件复制完成后列表回调
 */
final class TransferCopyDoneListener implements Refreshable {
    final TransferChoiceListener parent;

    TransferCopyDoneListener(TransferChoiceListener listener) {
        this.parent = listener;
    }

    @Override
    public void refresh() {
        parent.activity.setResult(Activity.RESULT_OK);
        if (!(parent.activity instanceof MainActivity)) {
            AndroidUtil.end(parent.activity);
        }
    }
}
