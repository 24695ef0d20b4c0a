/*
 * Starts from the library's default message dialog parameters and overrides the colors,
 * backgrounds, button text size and outside-touch dismissal to match the app's look.
 */
package photo.view.hd.gallery.tool;

import android.app.Activity;

import com.lb.library.dialog.MessageDialogParams;

import photo.view.hd.gallery.R;

/**
 * 对话框样式工具
 */
public final class DialogStyler {

	public static MessageDialogParams createStyledDialog(Activity activity){
		
		MessageDialogParams params = MessageDialogParams.createDefault(activity);
		params.titleColor = 0xff333333;
		params.messageColor = params.titleColor;
		params.background = activity.getResources().getDrawable(R.drawable.dialog_fillet_bg);
		params.positiveBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		params.negativeBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		params.neutralBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		// getDimension returns the resource value already converted to pixels for this screen.
		params.buttonTextSize = activity.getResources().getDimension(R.dimen.font_size_small);
		params.dismissOnBackground = false;
		return params;
	}
	
}
