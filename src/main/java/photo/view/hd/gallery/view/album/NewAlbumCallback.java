/*
 * onInputReady gets the name field before showing; onAlbumCreated gets the album path.
 */
package photo.view.hd.gallery.view.album;

import android.app.AlertDialog;
import android.widget.EditText;

public interface NewAlbumCallback {
    void onAlbumCreated(AlertDialog dialog, String path);

    void onInputReady(EditText editText);
}
