/*
 * One share target in the row; a click picks an action by comparing the bound string with the
 * first two entries of shareAppPackages. Index 0 opens the system chooser with the image, index 1
 * shows a toast with the saved path, and any other entry sends the image straight to that
 * package's send activity if one exists. The image Uri comes from the activity's toUri, so on API
 * 24 and later it is a content Uri and the intents add uri grant flags.
 */
package com.prisario.photoeditor.puzzle.share;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.StringRes;
import com.lb.library.ToastUtils;

final class ShareAppHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    final PuzzleShareActivity activity;
    private String packageName;
    private ImageView iconView;
    private TextView labelView;


    public ShareAppHolder(PuzzleShareActivity activity, View view) {
        super(view);
        this.activity = activity;
        this.iconView = (ImageView) view.findViewById(IdRes.shareItemIcon);
        this.labelView = (TextView) view.findViewById(IdRes.shareItemLabel);
        view.setOnClickListener(this);
    }

    public final void bind(int icon, String label, String packageName) {
        this.iconView.setImageResource(icon);
        this.labelView.setText(label);
        // Kept for onClick; for the first two targets it holds a localized label rather than a
        // package name.
        this.packageName = packageName;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        if (this.packageName.equals(this.activity.shareAppPackages[0])) {
            intent = new Intent("android.intent.action.SEND");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.STREAM", this.activity.toUri(this.activity.imagePath));
            // setFlags replaces any earlier flags, so the grant flags must be added after it, as
            // they are below.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // grant read and write access to the content uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(StringRes.shareChooserTitle)));
        } else if (this.packageName.equals(this.activity.shareAppPackages[1])) {
            // Only reports where the image already is; nothing is written here.
            ToastUtils.show(this.activity, String.format(this.activity.getString(StringRes.savedToPath), this.activity.imagePath));
        } else {
            String name = null;
            intent = new Intent("android.intent.action.SEND", null);
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setType("image/*");
            // Lists activities that accept an image send intent and takes the first whose package
            // matches; its class name lets the intent target that app directly.
            for (ResolveInfo info : this.activity.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.equals(this.packageName)) {
                    name = info.activityInfo.name;
                    break;
                }
            }

            // No match means the package has no activity accepting images, so a toast is shown
            // instead of a launch.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show(this.activity, StringRes.appNotInstalled);
            } else {
                // Any exception while building or starting the intent is caught and only its stack
                // trace printed; the user sees no message.
                try {
                    Intent intent2 = new Intent("android.intent.action.SEND");
                    intent2.setComponent(new ComponentName(this.packageName, name));
                    Uri uri = this.activity.toUri(this.activity.imagePath);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Same read-and-write grant as the chooser branch, for the content
                        // uri toUri returns on API 24 and later.
                        intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    }

                    intent2.setType("image/*");
                    intent2.putExtra("android.intent.extra.STREAM", uri);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.activity.startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
