/*
 * Builds a dialog item for a gift from an inflated image layout. The icon loads from the gift's
 * url, the title is set, the action button gets a rounded background and the given bitmap fills
 * the photo view. Every clickable element dismisses the gift dialog, and all of them except close
 * also open the gift.
 */
package com.prisario.appwall.gift.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.Colors;
import com.prisario.adv.Ids;
import com.prisario.adv.Layouts;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDialogHelper;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.lb.library.DensityUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

public final class ImageGiftView extends GiftItemView implements View.OnClickListener {

	private View view;

	public ImageGiftView(Context context, GiftEntity gift, Bitmap photo) {
		super(context, gift);
		view = LayoutInflater.from(context).inflate(Layouts.gift_image, null);

		ImageView icon = (ImageView) view.findViewById(Ids.icon);
		AppWallBitmapLoader.load(icon, gift.getIconUrl());

		TextView title = (TextView) view.findViewById(Ids.title);
		title.setText(gift.getTitle());

		TextView freeGet = (TextView) view.findViewById(Ids.action);
		// The corner radius is 3dp converted to pixels for the device density.
		ViewUtils.setBackground(freeGet, DrawableUtils.createRoundRect(context.getResources().getColor(Colors.button_background),
				DensityUtils.dp2px(context, 3.0F)));

		ImageView photoView = (ImageView) view.findViewById(Ids.image);
		photoView.setImageBitmap(photo);
		// The resize is posted so it runs after layout, when the photo view has a real width.
		photoView.post(new ImageSizeAdjuster(this, photoView));

		freeGet.setOnClickListener(this);
		photoView.setOnClickListener(this);
		icon.setOnClickListener(this);
		title.setOnClickListener(this);
		view.findViewById(Ids.close).setOnClickListener(this);

		// The outer container is wired too, so tapping it opens the gift as the inner elements do.
		view.findViewById(Ids.container).setOnClickListener(this);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first for any click, including close.
		GiftDialogHelper.dismiss();
		if (v.getId() != Ids.close) {
			AppWallManager.getInstance().openGift(gift);
		}
	}
}
