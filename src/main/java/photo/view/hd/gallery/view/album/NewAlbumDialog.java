/*
 * Asks for a new album name and, when two storage roots exist, whether to create it on the first
 * (phone) or second (SD card) root. show builds the dialog, hands the name field to the callback,
 * attaches a length filter, AlbumNameFilter and AlbumNameWatcher, and shows it; onClick handles
 * the storage rows and both buttons. nameInput and context are package-private because those
 * helpers and KeyboardHideListener read them.
 */
package photo.view.hd.gallery.view.album;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lb.library.StorageInfo;
import com.lb.library.StorageUtils;
import com.lb.library.ToastUtils;

import java.io.File;
import java.util.List;

import photo.view.hd.gallery.R;
import photo.view.hd.gallery.tool.GalleryFiles;

public final class NewAlbumDialog implements View.OnClickListener {
    /**
     * Storage roots from StorageUtils; index 0 is treated as phone storage and index 1 as the SD
     * card.
     */
    private List paths;
    private AlertDialog dialog;
    /**
     * Phone storage stays chosen unless the SD card row is tapped.
     */
    private boolean usePhoneStorage = true;
    private ImageView phoneChecked;
    private TextView phoneText;
    private ImageView sdcardChecked;
    private TextView sdcardText;
    EditText nameInput;
    Context context;
    private NewAlbumCallback callback;

    public NewAlbumDialog(Context context, NewAlbumCallback newAlbumCallback) {
        this.callback = newAlbumCallback;
        this.context = context;
        this.paths = StorageUtils.getStoragePaths(context);
    }

    public final void show() {
        View view = LayoutInflater.from(this.context).inflate(R.layout.dialog_new_album, null);
        View pathChooser = view.findViewById(R.id.select_path_view);
        // With fewer than two roots the chooser is hidden and its rows get no click listener, so
        // the phone and SD card cases in onClick cannot run and their views stay null.
        if (this.paths.size() < 2) {
            pathChooser.setVisibility(View.GONE);
        } else {
            StorageInfo phoneStorage = StorageUtils.getStorageInfo((String) this.paths.get(0));
            StorageInfo sdcardStorage = StorageUtils.getStorageInfo((String) this.paths.get(1));
            pathChooser.findViewById(R.id.phone_layout).setOnClickListener(this);
            pathChooser.findViewById(R.id.sdcard_layout).setOnClickListener(this);
            this.phoneText = (TextView) pathChooser.findViewById(R.id.phone_text);
            this.phoneChecked = (ImageView) pathChooser.findViewById(R.id.phone_checked);
            this.phoneText.setText(this.context.getString(R.string.phone_storage, new Object[]{Formatter.formatFileSize(this.context, phoneStorage.size)}));
            this.phoneChecked.setSelected(true);
            this.sdcardText = (TextView) pathChooser.findViewById(R.id.sdcard_text);
            this.sdcardChecked = (ImageView) pathChooser.findViewById(R.id.sdcard_checked);
            this.sdcardText.setText(this.context.getString(R.string.sdcard_storage, new Object[]{Formatter.formatFileSize(this.context, sdcardStorage.size)}));
        }
        this.nameInput = (EditText) view.findViewById(R.id.dialog_edittext);
        this.nameInput.addTextChangedListener(new AlbumNameWatcher(this));
        // LengthFilter(51) runs before AlbumNameFilter, so the watcher sees at most 51 characters
        // and trims back to 50.
        this.nameInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(51), new AlbumNameFilter(this)});
        this.dialog = new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_DARK).setView(view).create();
        this.dialog.setCancelable(true);
        // The callback receives the field before the dialog is shown.
        this.callback.onInputReady(this.nameInput);
        view.findViewById(R.id.dialog_confirm).setOnClickListener(this);
        view.findViewById(R.id.dialog_cancel).setOnClickListener(this);
        try {
            this.dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dismiss listener is attached after show returns, including when show threw.
        this.dialog.setOnDismissListener(new KeyboardHideListener(this));
    }

    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.dialog_confirm:
                // Without a callback a confirm press does nothing and the dialog stays open.
                if (this.callback == null) {
                    return;
                }
                String name = this.nameInput.getText().toString();
                // A blank or spaces-only name shows a prompt and leaves the dialog open; otherwise
                // the untrimmed name goes into the path, and the dialog is not dismissed here but
                // handed to the callback.
                if (TextUtils.isEmpty(name.trim())) {
                    ToastUtils.show(this.context, R.string.new_album_name);
                    return;
                } else {
                    // For the SD card, the path is the second root plus /GalleryFolder/Album/ plus
                    // the name: root /storage/sd and name Trip give
                    // /storage/sd/GalleryFolder/Album/Trip, since File.separator is '/' on
                    // Android.
                    this.callback.onAlbumCreated(this.dialog, this.usePhoneStorage ? GalleryFiles.getAlbumDir(name).getAbsolutePath() : ((String) this.paths.get(1)) + "/GalleryFolder/Album" + File.separator + name);
                    return;
                }
            case R.id.dialog_cancel:
                // Errors from dismiss are printed and ignored.
                try {
                    this.dialog.dismiss();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.phone_layout:
                // The indicators and usePhoneStorage change together; the flag is read only on
                // confirm.
                this.phoneChecked.setSelected(true);
                this.sdcardChecked.setSelected(false);
                this.usePhoneStorage = true;
                return;
            case R.id.sdcard_layout:
                this.phoneChecked.setSelected(false);
                this.sdcardChecked.setSelected(true);
                this.usePhoneStorage = false;
                return;
            default:
                return;
        }
    }

}
