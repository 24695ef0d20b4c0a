/*
 * Shows a finished image from the "path" extra above a horizontal row of share targets. Three
 * parallel arrays, shareIcons, shareAppLabels and shareAppPackages, hold one entry per target at
 * the same index; ShareAppAdapter and ShareAppHolder read them directly. toUri turns the image
 * path into the Uri sent with share intents. The activity registers with PuzzleHelper in onCreate
 * and unregisters in onDestroy, and the select button passes the path to PuzzleHelper.finishAll.
 */
package com.prisario.photoeditor.puzzle.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.EditorLauncher;
import com.prisario.photoeditor.puzzle.PuzzleHelper;
import com.prisario.photoeditor.puzzle.decoration.DividerItemDecoration;
import com.prisario.photoeditor.puzzle.image.StickerImageLoader;
import com.prisario.photoeditor.view.photoview.PhotoView;
import com.lb.library.CustomFileProvider;

import java.io.File;

public class PuzzleShareActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Runs once when the class loads, before any instance inflates its layout, so vector
        // drawables referenced from resources work through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Index-aligned with shareAppLabels and shareAppPackages; the adapter's count comes from
     * shareAppPackages alone, so all three must keep the same length and order.
     */
    int[] shareIcons;
    String imagePath;
    String[] shareAppPackages;
    String[] shareAppLabels;

    /**
     * The given file path is stored as the "path" extra that onCreate reads back into imagePath.
     */
    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, PuzzleShareActivity.class);
        intent.putExtra("path", imagePath);
        context.startActivity(intent);
    }

    public PuzzleShareActivity() {
        // Order is chooser, save, then six apps, matching the two arrays filled in onCreate.
        this.shareIcons = new int[]{DrawableRes.shareMoreIcon, DrawableRes.shareSaveIcon,
                DrawableRes.shareInstagramIcon, DrawableRes.shareWhatsappIcon, DrawableRes.shareFacebookIcon,
                DrawableRes.shareMessengerIcon, DrawableRes.shareTwitterIcon, DrawableRes.shareGmailIcon};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(LayoutRes.puzzleShareActivity);
        this.imagePath = this.getIntent().getStringExtra("path");
        PhotoView imageView = (PhotoView) this.findViewById(IdRes.sharePhotoView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.update();
        StickerImageLoader.loadObject(imageView, this.imagePath);
        this.findViewById(IdRes.shareBackButton).setOnClickListener(this);
        this.findViewById(IdRes.shareSelectButton).setOnClickListener(this);
        // the first two entries are the system chooser and the saved-path notice, not packages
        this.shareAppPackages = new String[]{
                getString(StringRes.shareMore),
                getString(StringRes.shareSave),
                "com.instagram.android",
                "com.whatsapp",
                "com.facebook.katana",
                "com.facebook.orca",
                "com.twitter.android",
                "com.google.android.gm"
        };
        // Same order as shareAppPackages; the first two labels are the same strings as the first
        // two package entries, which is how the holder recognizes those two targets.
        this.shareAppLabels = new String[]{
                getString(StringRes.shareMore),
                getString(StringRes.shareSave),
                getString(StringRes.shareInstagram),
                getString(StringRes.shareWhatsapp),
                getString(StringRes.shareFacebook),
                getString(StringRes.shareMessenger),
                getString(StringRes.shareTwitter),
                getString(StringRes.shareGmail)};
        RecyclerView recyclerView = (RecyclerView) this.findViewById(IdRes.shareRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        int padding = this.getResources().getDimensionPixelOffset(DimenRes.itemSpacing);
        recyclerView.addItemDecoration(new DividerItemDecoration(0, padding, 0));
        // Full spacing at the ends and half above and below: a spacing of 16px gives 16px left and
        // right and 8px top and bottom.
        recyclerView.setPadding(padding, padding / 2, padding, padding / 2);
        recyclerView.setAdapter(new ShareAppAdapter(this, this.getLayoutInflater()));
        PuzzleHelper.register(this);
        if (EditorLauncher.getCallback() != null) {
            this.findViewById(IdRes.shareCallbackView);
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == IdRes.shareSelectButton) {
            PuzzleHelper.finishAll(this.imagePath);
        } else if (view.getId() == IdRes.shareBackButton) {
            this.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        PuzzleHelper.unregister(this);
        // Clears Glide's memory cache before the activity is destroyed.
        Glide.get(this).clearMemory();
        super.onDestroy();
    }

    /**
     * On API 24 and later the path is first turned into a content Uri through the "<package
     * name>.fileprovider" authority. A null result there, or an older platform, falls back to a
     * file Uri.
     */
    Uri toUri(String path) {
        File file = new File(path);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = CustomFileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
        }

        if (uri == null) {
            uri = Uri.fromFile(file);
        }

        return uri;
    }
}
