/*
 * Shows a saved image from the intent's URI with share, delete, set-as and edit actions. It
 * reports back to the editor through doBackOperation, which sets a result and finishes. The file
 * path is resolved from the URI once in onCreate; the title and DeleteConfirmListener use it.
 * Share and set-as start other apps' activities, and delete asks for confirmation first.
 */
package com.prisario.photoeditor.photoeditor;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prisario.photoeditor.GlideOptions;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.ImageUtils;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;

import java.io.File;

/**
 * Shows one saved image and reports back through setResult; the editor reads RESULT_OK as "edit
 * this image again" and any other code as "finish".
 */
public class PhotoDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * File path resolved from imageUri. If it is null, new File throws NullPointerException; the
     * title step catches this and the deletion listener does not.
     */
    String imagePath;
    /**
     * Content URI from the launching intent. It is used for display, sharing, set-as and the
     * content entry delete, and is sent back to the editor.
     */
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_photo_detail);
        this.imageUri = getIntent().getData();
        this.imagePath = ImageUtils.getPathFromUri(getApplicationContext(), this.imageUri);
        ImageView imageView = (ImageView) findViewById(IdRes.detail_image);
        Toolbar toolbar = (Toolbar) findViewById(IdRes.toolbar);
        toolbar.setNavigationOnClickListener(this);
        LinearLayout menu_share = (LinearLayout) findViewById(IdRes.detail_share);
        menu_share.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_share, GlideOptions.ic_share, StringRes.share);
        LinearLayout menu_delete = (LinearLayout) findViewById(IdRes.detail_delete);
        menu_delete.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_delete, GlideOptions.ic_delete, StringRes.delete);
        LinearLayout menu_setas = (LinearLayout) findViewById(IdRes.detail_set_as);
        menu_setas.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_setas, GlideOptions.ic_set_as, StringRes.set_as);
        LinearLayout menu_edit = (LinearLayout) findViewById(IdRes.detail_edit);
        menu_edit.setOnClickListener(this);
        EditorUtils.bindItemRes(menu_edit, GlideOptions.ic_edit, StringRes.edit);
        // The title shows the folder that holds the image; if the path is null, the title is left
        // unchanged.
        try {
            toolbar.setTitle(getString(StringRes.image_path_format, new File(this.imagePath).getParent()));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        StickerImageLoader.loadObject(imageView, this.imageUri);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.detail_share) {
            try {
                // Plain share intent with the URI as its stream. Any failure, such as no app
                // accepting it, is logged and ignored.
                Intent imageShareIntent = new Intent("android.intent.action.SEND");
                imageShareIntent.putExtra("android.intent.extra.STREAM", this.imageUri);
                imageShareIntent.setType("image/*");
                startActivity(imageShareIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (v.getId() == IdRes.detail_delete) {
            // Only the OK button acts, through DeleteConfirmListener; the negative button has no
            // listener and only dismisses the dialog.
            new AlertDialog.Builder(this).setTitle(StringRes.delete).setMessage(StringRes.delete_message).setPositiveButton(android.R.string.ok, new DeleteConfirmListener(this)).setNegativeButton(android.R.string.no, null).show();
        } else if (v.getId() == IdRes.detail_set_as) {
            try {
                // Lets the user pick, through a chooser, an app that takes the image for its own
                // use, e.g. as wallpaper or contact photo.
                Intent intent = new Intent("android.intent.action.ATTACH_DATA");
                intent.setDataAndType(this.imageUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                // Lets the chosen app read the image URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, getString(StringRes.set_as)));
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (v.getId() == IdRes.detail_edit) {
            // The editor reloads this URI for further editing.
            doBackOperation(RESULT_OK, true);
        } else {
            // Any other view, such as the toolbar navigation button, acts as back.
            onBackPressed();
        }
    }

    /**
     * Callers choose the outcome: edit sends RESULT_OK with the URI, back sends RESULT_CANCELED
     * with it, and a successful delete sends RESULT_CANCELED without it. data is never null, so
     * the editor's data != null check passes for every result from here.
     */
    final void doBackOperation(int resultCode, boolean setData) {
        Intent data = new Intent();
        if (setData) {
            data.setData(this.imageUri);
        }
        setResult(resultCode, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The editor returns the URI to its own caller and finishes.
        doBackOperation(RESULT_CANCELED, true);
    }
}
