/*
 * Shows the current EditHistory bitmap in a CropImageView and lets the user pick a free or fixed
 * aspect ratio, rotate, or flip it before saving. Ratio taps go through selectRatio, which moves
 * the highlight stored in selectedRatioView and configures the crop view. Save only asks the crop
 * view to crop, and the output comes back through onCropResult, which hands the bitmap to the
 * activity and closes the tool. The callback is registered in onCreateView and cleared in
 * onDestroyView.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.photoeditor.ColorRes;
import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.crop.CropCallback;
import com.prisario.photoeditor.crop.CropImageView;
import com.prisario.photoeditor.crop.CropResult;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.lb.library.DisplayUtils;

public final class CropFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, CropCallback {
	private PhotoEditorActivity activity;
	private LinearLayout selectedRatioView;
	private int selectedColor;
	private CropImageView cropView;

	/**
	 * The host must be a PhotoEditorActivity or the cast throws, and onCreateView reads its
	 * resources, so attachment has to come first.
	 */
	public final void onAttach(Context paramContext) {
		super.onAttach(paramContext);
		activity = ((PhotoEditorActivity) paramContext);
	}

	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View rootView = paramLayoutInflater.inflate(LayoutRes.fragment_crop, null);
		// Returning true from onTouch consumes every touch on the root, so touches never fall
		// through to views underneath this fragment.
		rootView.setOnTouchListener(this);
		LinearLayout container = ((LinearLayout) rootView.findViewById(IdRes.crop_ratio_container));
		// Total row width is the item count times the fixed item width; for example, six items of
		// 60 px give 360 px, which on a 1080 px screen is centered. The gravity change assumes the
		// container's parent is a FrameLayout, or the layout-params cast fails.
		int itemTotalWidth = container.getChildCount() * activity.getResources().getDimensionPixelSize(DimenRes.crop_item_width);
		// If all ratio items together are narrower than the screen, center the row. Otherwise it
		// stays start-aligned.
		if (itemTotalWidth < DisplayUtils.getDisplayMetrics(activity).widthPixels) {
			((FrameLayout.LayoutParams) container.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
		}
		Bitmap bitmap = EditHistory.getInstance().getCurrentBitmap();
		this.cropView = ((CropImageView) rootView.findViewById(IdRes.crop_image_view));
		// The crop output arrives through this callback in onCropResult rather than as a return
		// value of cropImage.
		this.cropView.setCropCallback(this);
		this.cropView.setBitmap(bitmap);
		this.selectedColor = this.activity.getResources().getColor(ColorRes.color_selected);
		LinearLayout freeItem = (LinearLayout) rootView.findViewById(IdRes.crop_free);
		freeItem.setOnClickListener(this);
		// The free item starts highlighted, so selectRatio always has a non-null previous item to
		// clear.
		this.selectedRatioView = freeItem;
		EditorUtils.bindItemRes(freeItem, DrawableRes.ic_crop_free, StringRes.crop_free);
		// This also marks the view selected, so a later tap on the free item is ignored by
		// selectRatio's isSelected check.
		this.setItemSelected(this.selectedRatioView, true);
		LinearLayout squareItem = (LinearLayout) rootView.findViewById(IdRes.crop_1_1);
		squareItem.setOnClickListener(this);
		EditorUtils.bindItemText(squareItem, DrawableRes.ic_crop_1_1, "1:1");
		LinearLayout ratio43Item = (LinearLayout) rootView.findViewById(IdRes.crop_4_3);
		ratio43Item.setOnClickListener(this);
		EditorUtils.bindItemText(ratio43Item, DrawableRes.ic_crop_4_3, "4:3");
		LinearLayout portrait34Item = (LinearLayout) rootView.findViewById(IdRes.crop_3_4);
		portrait34Item.setOnClickListener(this);
		EditorUtils.bindItemText(portrait34Item, DrawableRes.ic_crop_3_4, "3:4");
		LinearLayout ratio169Item = (LinearLayout) rootView.findViewById(IdRes.crop_16_9);
		ratio169Item.setOnClickListener(this);
		EditorUtils.bindItemText(ratio169Item, DrawableRes.ic_crop_16_9, "16:9");
		LinearLayout portrait916Item = (LinearLayout) rootView.findViewById(IdRes.crop_9_16);
		portrait916Item.setOnClickListener(this);
		EditorUtils.bindItemText(portrait916Item, DrawableRes.ic_crop_9_16, "9:16");
		rootView.findViewById(IdRes.cancel).setOnClickListener(this);
		rootView.findViewById(IdRes.save).setOnClickListener(this);
		rootView.findViewById(IdRes.crop_rotate).setOnClickListener(this);
		rootView.findViewById(IdRes.crop_flip_horizontal).setOnClickListener(this);
		rootView.findViewById(IdRes.crop_flip_vertical).setOnClickListener(this);
		return rootView;
	}

	public final boolean onTouch(View arg0, MotionEvent arg1) {
		return true;
	}

	public final void onClick(View paramView) {
		int id = paramView.getId();
		if (id == IdRes.cancel) {
			this.activity.onBackPressed();
			return;
		}
		if (id == IdRes.save) {
			this.cropView.cropImage();
			return;
		}
		if (id == IdRes.crop_free) {
			// The 0, 0 values are never read, because fixedRatio is false and setAspectRatio is
			// skipped.
			this.selectRatio(paramView, false, 0, 0);
			return;
		}
		if (id == IdRes.crop_1_1) {
			selectRatio(paramView, true, 1, 1);
			return;
		}
		if (id == IdRes.crop_4_3) {
			selectRatio(paramView, true, 4, 3);
			return;
		}
		if (id == IdRes.crop_16_9) {
			selectRatio(paramView, true, 16, 9);
			return;
		}
		if (id == IdRes.crop_9_16) {
			selectRatio(paramView, true, 9, 16);
			return;
		}
		if (id == IdRes.crop_3_4) {
			selectRatio(paramView, true, 3, 4);
			return;
		}
		if (id == IdRes.crop_rotate) {
			// Each tap turns the image a further 90 degrees.
			cropView.rotateImage(90);
			return;
		}
		if (id == IdRes.crop_flip_horizontal) {
			cropView.flipHorizontal();
			return;
		}
		if (id == IdRes.crop_flip_vertical) {
			cropView.flipVertical();
			return;
		}
	}

	/**
	 * Tapping the already highlighted item does nothing. Otherwise the old highlight is cleared,
	 * fixed mode is toggled, and for a fixed ratio the first two varargs become width and height;
	 * for example, 16:9 calls setAspectRatio(16, 9).
	 */
	private void selectRatio(View view, boolean fixedRatio, int... ratios) {
		if (!view.isSelected()) {
			setItemSelected(selectedRatioView, false);
			this.selectedRatioView = ((LinearLayout) view);
			cropView.setFixedAspectRatio(fixedRatio);
			if (fixedRatio) {
				this.cropView.setAspectRatio(ratios[0], ratios[1]);
			}

			this.setItemSelected(this.selectedRatioView, true);
		}
	}

	/**
	 * The item layout must hold the icon at child 0 and the label at child 1. Unselected items are
	 * white.
	 */
	private void setItemSelected(LinearLayout item, boolean selected) {
		AppCompatImageView imageView = ((AppCompatImageView) item.getChildAt(0));
		TextView textView = ((TextView) item.getChildAt(1));
		int color = Color.WHITE;
		if (selected) {
			color = selectedColor;
		}
		imageView.setColorFilter(color);
		textView.setTextColor(color);
		item.setSelected(selected);
	}

	@Override
	public final void onCropResult(CropResult cropResult) {
		Bitmap resultImage = cropResult.getBitmap();
		// A null result leaves the activity's image untouched, but the tool still closes below.
		if (null != resultImage) {
			activity.setBitmap(resultImage);
		}
		this.activity.onBackPressed();
	}

	public final void onDestroyView() {
		super.onDestroyView();
		// Clearing the callback stops the crop view from calling back into a fragment whose view
		// is gone.
		this.cropView.setCropCallback(null);
	}
}
