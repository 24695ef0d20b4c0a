/*
 * Completion callback for a move chosen in the transfer dialog. refresh sets RESULT_OK, then
 * refreshes finishListener for MainActivity when goMain is set and the listener exists, and ends
 * any other activity.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;

import com.lb.library.AndroidUtil;

import photo.view.hd.gallery.activity.MainActivity;

/**
 * 移动
 * 文件移动完成后列表回调
 */
final class TransferMoveDoneListener implements Refreshable {
    final TransferChoiceListener parent;

    TransferMoveDoneListener(TransferChoiceListener listener) {
        this.parent = listener;
    }

    @Override
    public void refresh() {
        parent.activity.setResult(Activity.RESULT_OK);
        if (parent.activity instanceof MainActivity) {
            if (parent.goMain && FileOperations.finishListener != null) {
                FileOperations.finishListener.refresh();
            }
        } else {
            AndroidUtil.end(parent.activity);
        }

    }
}
