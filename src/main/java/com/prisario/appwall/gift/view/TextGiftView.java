/*
 * Builds a dialog item for a gift from an inflated text layout. It shows the icon, title and
 * description and adds a rounded action button. Clicking any of these dismisses the gift dialog
 * and opens the gift; the close button only dismisses.
 */
package com.prisario.appwall.gift.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.adv.Colors;
import com.prisario.adv.Ids;
import com.prisario.adv.Layouts;
import com.prisario.adv.Strings;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.GiftDialogHelper;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.image.AppWallBitmapLoader;
import com.prisario.appwall.util.AppWallUtil;
import com.lb.library.DensityUtils;
import com.lb.library.DrawableUtils;
import com.lb.library.ViewUtils;

public final class TextGiftView extends GiftItemView implements View.OnClickListener {

	private View view;

	public TextGiftView(Context context, GiftEntity gift) {
		super(context, gift);
		view = LayoutInflater.from(context).inflate(Layouts.gift_text, null);
		ImageView icon = (ImageView) view.findViewById(Ids.icon);
		AppWallBitmapLoader.load(icon, gift.getIconUrl());

		TextView title = (TextView) view.findViewById(Ids.title);
		title.setText(gift.getTitle());

		TextView description = (TextView) view.findViewById(Ids.description);
		// The description is passed through getDisplayText together with the default description
		// string resource.
		description.setText(AppWallUtil.getDisplayText(context, gift.getDescription(), Strings.default_description));

		TextView get = (TextView) view.findViewById(Ids.action);
		// The corner radius is 3dp converted to pixels, matching the image variant.
		ViewUtils.setBackground(get, DrawableUtils.createRoundRect(context.getResources().getColor(Colors.button_background),
				DensityUtils.dp2px(context, 3.0F)));

		get.setOnClickListener(this);
		icon.setOnClickListener(this);
		title.setOnClickListener(this);
		description.setOnClickListener(this);

		// Close uses the same click handler, and onClick tells it apart by its id.
		view.findViewById(Ids.close).setOnClickListener(this);
	}

	@Override
	public View getView() {
		return view;
	}

	@Override
	public void onClick(View v) {
		GiftDialogHelper.dismiss();
		// Only the close button skips opening the gift; every other wired element opens it after
		// the dialog is dismissed.
		if (v.getId() != Ids.close) {
			AppWallManager.getInstance().openGift(gift);
		}
	}
}
