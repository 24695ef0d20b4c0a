/*
 * Reports the end of a copy: it refreshes the given view if there is one, then toasts either a
 * failure or the number of files copied.
 */
package photo.view.hd.gallery.tool;

import android.content.Context;

import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.activity.MainActivity;
import com.prisario.file.operation.callback.FileOperationCallback;
import com.lb.library.ToastUtils;

final class CopyFileCallback extends FileOperationCallback
{

    final Refreshable refresher;

    final Context context;

    CopyFileCallback(Refreshable refresher, Context context)
    {
        this.refresher = refresher;
        this.context = context;
    }

    @Override
    public final void onComplete(List list)
    {
        if (this.refresher != null) {
            this.refresher.refresh();
        }
        // A null or empty result list counts as a failure, and a MainActivity host also has its
        // pending-result flag cleared.
        if (list == null || list.size() <= 0) {
            ToastUtils.show(this.context, R.string.copy_failed);
            if (this.context instanceof MainActivity) {
                ((MainActivity) this.context).setResultPending(false);
            }
            return;
        }
        // The count goes in as a string, so a list of 3 files puts "3" into the copy_file_count
        // text.
        ToastUtils.show(this.context, this.context.getString(R.string.copy_file_count, "" + list.size()));
    }
}
