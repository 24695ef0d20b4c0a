package photo.view.hd.gallery.tool;

import android.app.Activity;

import com.lb.library.dialog.MessageDialogParams;

import photo.view.hd.gallery.R;

/**
 * 对话框样式工具
 */
public final class DialogStyler {

	/**
	 * Starts from the library's default dialog params and overrides the colours, backgrounds and
	 * button text size with this app's resources.
	 */
	public static MessageDialogParams createStyledDialog(Activity activity){
		
		MessageDialogParams i = MessageDialogParams.createDefault(activity);
		i.titleColor = 0xff333333;
		// Message text uses the same colour as the title.
		i.messageColor = i.titleColor;
		i.background = activity.getResources().getDrawable(R.drawable.dialog_fillet_bg);
		i.positiveBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		i.negativeBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		i.neutralBackground = activity.getResources().getDrawable(R.drawable.square_click_bg_selector);
		i.buttonTextSize = activity.getResources().getDimension(R.dimen.font_size_small);
		i.dismissOnBackground = false;
		return i;
	}
	
}
