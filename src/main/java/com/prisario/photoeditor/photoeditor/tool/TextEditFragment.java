/*
 * Runs the text tool of the photo editor. It shows the current history bitmap under a StickerView
 * sized to the image's aspect ratio, and the add button places up to seven text stickers, plain or
 * bubble-backed. It also edits the selected sticker's text, font, colors and style. One click
 * handler routes every button by view id; the font, color and style panels are ViewStubs inflated
 * on first show, and onInflate wires their controls back to this fragment. Typing reaches the
 * sticker held in the EditText's tag, and the color seek bar writes to whichever of fill, outline
 * or shadow is selected. Confirm either hands work to ScaleBitmapRunnable on a worker thread
 * behind a loading indicator or returns the bitmap unchanged.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.photoeditor.ColorRes;
import com.prisario.photoeditor.DrawableRes;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.model.download.DownloadKind;
import com.prisario.photoeditor.model.download.DownloadManager;
import com.prisario.photoeditor.model.download.DownloadProgressView;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.sticker.DrawableSticker;
import com.prisario.photoeditor.photoeditor.sticker.StickerDeleteIcon;
import com.prisario.photoeditor.photoeditor.sticker.StickerTouchAdapter;
import com.prisario.photoeditor.photoeditor.sticker.StickerView;
import com.prisario.photoeditor.photoeditor.sticker.TextSticker;
import com.prisario.photoeditor.photoeditor.util.KeyboardVisibility;
import com.prisario.photoeditor.photoeditor.util.EditorUtils;
import com.prisario.photoeditor.photoeditor.view.ColorSeekBar;
import com.prisario.photoeditor.thread.ThreadUtils;
import com.lb.library.DensityUtils;
import com.lb.library.DisplayUtils;
import com.lb.library.KeyboardUtils;
import com.lb.library.ToastUtils;

import java.util.Arrays;

public final class TextEditFragment extends Fragment implements TextWatcher, View.OnClickListener, View.OnTouchListener,
		ViewStub.OnInflateListener, SeekBar.OnSeekBarChangeListener {

	/**
	 * Built at construction with this fragment and installed on the StickerView in onCreateView.
	 */
	private com.prisario.photoeditor.photoeditor.sticker.StickerListener stickerListener = new EditTextOpenListener(this);

	/**
	 * The package-private fields below can be reached from the helper classes in this package that
	 * are given this fragment, such as the runnables, adapters and listeners.
	 */
	PhotoEditorActivity activity;
	View stickerPanel;
	private AppCompatImageView toggleButton;
	private View confirmButton;
	private ViewStub fontStub;
	private ViewStub colorStub;
	private ViewStub textStyleStub;
	StickerView stickerView;
	AppCompatEditText editText;
	/**
	 * While true, changes to the EditText are not copied into any sticker; onCreateView resets it
	 * to false.
	 */
	boolean ignoreTextChange;

	View keyboardToggle;

	private View colorFillOption;
	private View colorOutlineOption;
	private View colorShadowOption;
	/**
	 * Always one of the three color option views once the color panel has been inflated, and the
	 * target of onProgressChanged.
	 */
	private View selectedColorOption;
	private ColorSeekBar colorSeekBar;
	StickerStyleAdapter fontAdapter;
	private DownloadProgressView downloadViewA;
	private DownloadProgressView downloadViewB;
	/**
	 * Snapshot of the history's current bitmap; it is shown behind the stickers and is handed back
	 * unchanged when confirming with no stickers.
	 */
	Bitmap bitmap;
	/**
	 * Background used by the add-text button; bubbleNone means a plain sticker with a transparent
	 * background.
	 */
	int defaultStickerRes;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host must be a PhotoEditorActivity, or this cast throws ClassCastException.
		activity = (PhotoEditorActivity) context;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(com.prisario.photoeditor.LayoutRes.textEdit, null);
		// Returning true from onTouch consumes every touch on the root, so touches do not fall
		// through to views beneath this fragment.
		layout.setOnTouchListener(this);
		bitmap = EditHistory.getInstance().getCurrentBitmap();
		((ImageView) layout.findViewById(com.prisario.photoeditor.IdRes.photoImage)).setImageBitmap(bitmap);

		defaultStickerRes = DrawableRes.bubbleNone;

		stickerView = (StickerView) layout.findViewById(com.prisario.photoeditor.IdRes.stickerView);
		stickerView.setIconPadding(DensityUtils.dp2px(activity, 88.0f));
		// Fits the sticker canvas to the image. Available height is screen height minus toolbar
		// minus 72 dp. Example: a 1000x2000 image has ratio 2.0; on a 1080x1920 screen with a 168
		// px toolbar and 216 px for 72 dp, the canvas ratio is 1536/1080, about 1.42. The image is
		// taller, so width becomes 1536/2.0 = 768. A 2000x1000 image (ratio 0.5) instead gets
		// height 1080*0.5 = 540. Equal ratios leave the params untouched.
		float imageRatio = (float) bitmap.getHeight() / bitmap.getWidth();
		float canvasRatio = (float) (DisplayUtils.getDisplayMetrics(activity).heightPixels - activity.getResources()
						.getDimensionPixelSize(com.prisario.photoeditor.DimenRes.toolbarHeight)
						- DensityUtils.dp2px(activity, 72.0f))
				/ DisplayUtils.getDisplayMetrics(activity).widthPixels;
		ViewGroup.LayoutParams params = stickerView.getLayoutParams();
		if (imageRatio > canvasRatio) {
			params.width = (int) ((DisplayUtils.getDisplayMetrics(activity).heightPixels - activity.getResources()
					.getDimensionPixelSize(com.prisario.photoeditor.DimenRes.toolbarHeight)
					- DensityUtils.dp2px(activity, 72.0f)) / imageRatio);
		} else if (imageRatio < canvasRatio) {
			params.height = (int) (DisplayUtils.getDisplayMetrics(activity).widthPixels * imageRatio);
		}
		stickerView.setLayoutParams(params);

		// Both control icons use a 10 dp radius: a close icon wired to StickerDeleteIcon and a
		// scale icon wired to StickerTouchAdapter.
		int iconSize = DensityUtils.dp2px(activity, 10.0f);
		DrawableSticker closeSticker = new DrawableSticker(VectorDrawableCompat.create(activity.getResources(),
				DrawableRes.stickerIconClose, null), 0);
		closeSticker.setIconRadius(iconSize);
		closeSticker.setIconAction(new StickerDeleteIcon());
		DrawableSticker scaleSticker = new DrawableSticker(VectorDrawableCompat.create(
				activity.getResources(), DrawableRes.stickerIconScale, null), 3);
		scaleSticker.setIconRadius(iconSize);
		scaleSticker.setIconAction(new StickerTouchAdapter());
		stickerView.setIcons(
				Arrays.asList(closeSticker, scaleSticker));
		stickerView.showIcons();
		stickerView.showBorder();
		stickerView.setStickerListener(stickerListener);
		
		toggleButton = (AppCompatImageView) layout.findViewById(com.prisario.photoeditor.IdRes.toggleButton);
		toggleButton.setOnClickListener(this);
		confirmButton = layout.findViewById(com.prisario.photoeditor.IdRes.confirmButton);
		confirmButton.setOnClickListener(this);
		keyboardToggle = layout.findViewById(com.prisario.photoeditor.IdRes.keyboardToggle);
		keyboardToggle.setOnClickListener(this);
		editText = (AppCompatEditText) layout.findViewById(com.prisario.photoeditor.IdRes.editText);
		editText.addTextChangedListener(this);

		LinearLayout addtext = (LinearLayout) layout.findViewById(com.prisario.photoeditor.IdRes.addText);
		addtext.setOnClickListener(this);
		EditorUtils.bindItemRes(addtext, DrawableRes.menuAddText, StringRes.addText);

		LinearLayout font = (LinearLayout) layout.findViewById(com.prisario.photoeditor.IdRes.font);
		font.setOnClickListener(this);
		EditorUtils.bindItemRes(font, DrawableRes.menuFont, StringRes.font);

		LinearLayout color = (LinearLayout) layout.findViewById(com.prisario.photoeditor.IdRes.color);
		color.setOnClickListener(this);
		EditorUtils.bindItemRes(color, DrawableRes.menuColor, StringRes.color);

		LinearLayout style = (LinearLayout) layout.findViewById(com.prisario.photoeditor.IdRes.style);
		style.setOnClickListener(this);
		EditorUtils.bindItemRes(style, DrawableRes.menuStyle,
				StringRes.style);

		stickerPanel = layout.findViewById(com.prisario.photoeditor.IdRes.stickerPanel);
		fontStub = (ViewStub) layout.findViewById(com.prisario.photoeditor.IdRes.fontStub);
		fontStub.setOnInflateListener(this);
		colorStub = (ViewStub) layout.findViewById(com.prisario.photoeditor.IdRes.colorStub);
		colorStub.setOnInflateListener(this);
		textStyleStub = (ViewStub) layout.findViewById(com.prisario.photoeditor.IdRes.textStyleStub);
		textStyleStub.setOnInflateListener(this);

		// Paired with unregister in onDestroyView; leaving out either side would leave a callback
		// tied to a destroyed view.
		KeyboardVisibility.register(activity, new HideEditorCallback(this));
		ignoreTextChange = false;
		// Runs 50 ms later on the UI thread, after this method has returned the layout.
		stickerView.postDelayed(new ApplyStickerRunnable(this), 50);

		return layout;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Releases everything registered in onCreateView and onInflate. clearListeners clears
		// every download listener, including the ones the style panel added for the two fonts.
		editText.removeTextChangedListener(this);
		DownloadManager.clearListeners();
		KeyboardVisibility.unregister(activity);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == com.prisario.photoeditor.IdRes.keyboardToggle) {
			KeyboardUtils.hideKeyboard(editText, activity);
		} else if (id == com.prisario.photoeditor.IdRes.toggleButton) {
			// While the main panel shows, the toggle acts as back. Otherwise it returns from a
			// sub-panel to the main panel. For a ViewStub that has already been inflated,
			// setVisibility applies to the inflated view; for one not yet inflated, GONE does not
			// inflate it.
			if (stickerPanel.isShown()) {
				activity.onBackPressed();
			} else {
				stickerPanel.setVisibility(View.VISIBLE);
				colorStub.setVisibility(View.GONE);
				textStyleStub.setVisibility(View.GONE);
				fontStub.setVisibility(View.GONE);
				toggleButton.setImageResource(DrawableRes.toggleMainIcon);
				confirmButton.setVisibility(View.VISIBLE);
			}
		} else if (id == com.prisario.photoeditor.IdRes.confirmButton) {
			// With stickers present, composition happens off the UI thread; with none, the
			// untouched bitmap goes straight back to the activity.
			if (stickerView.getStickerCount() > 0) {
				activity.showLoading(true);
				ThreadUtils.runOnWorker(new ScaleBitmapRunnable(this));
			} else {
				activity.setBitmap(bitmap);
				activity.onBackPressed();
			}
		} else if (id == com.prisario.photoeditor.IdRes.addText) {
			// At seven or more stickers a dialog is shown and nothing is added.
			if (stickerView.getStickerCount() >= 7) {
				EditorUtils.showDialog(stickerView.getContext());
				return;
			}
			if (defaultStickerRes == DrawableRes.bubbleNone) {
				stickerView.addSticker(createDefaultTextSticker());
			} else {
				stickerView.addSticker(createOrUpdateTextSticker(null, defaultStickerRes));
			}
		} else if (id == com.prisario.photoeditor.IdRes.font) {
			// Making a stub VISIBLE inflates it on first use, which calls onInflate before this
			// line returns. The follow-up runnable is posted, so it runs after this click handler
			// finishes.
			fontStub.setVisibility(View.VISIBLE);
			stickerPanel.post(new HideViewOnFirstRunnable(this));
			toggleButton.setImageResource(DrawableRes.toggleSubIcon);
			confirmButton.setVisibility(View.INVISIBLE);
		} else if (id == com.prisario.photoeditor.IdRes.color) {
			colorStub.setVisibility(View.VISIBLE);
			stickerPanel.post(new HideViewOnSecondRunnable(this));
			toggleButton.setImageResource(DrawableRes.toggleSubIcon);
			confirmButton.setVisibility(View.INVISIBLE);
		} else if (id == com.prisario.photoeditor.IdRes.style) {
			textStyleStub.setVisibility(View.VISIBLE);
			stickerPanel.post(new HideViewOnThirdRunnable(this));
			toggleButton.setImageResource(DrawableRes.toggleSubIcon);
			confirmButton.setVisibility(View.INVISIBLE);
		} else if (id == com.prisario.photoeditor.IdRes.colorFill || id == com.prisario.photoeditor.IdRes.colorOutline || id == com.prisario.photoeditor.IdRes.colorShadow) {
			// Clicking the already selected option does nothing. Otherwise the old option's label
			// goes back to white and the new one takes the highlight color. These ids exist only
			// after colorStub inflation, and that inflation sets selectedColorOption, so it is not
			// null here.
			if (selectedColorOption == v) {
				return;
			}
			((TextView) selectedColorOption).setTextColor(Color.WHITE);
			selectedColorOption = v;
			((TextView) selectedColorOption).setTextColor(activity.getResources().getColor(ColorRes.selectedText));
		} else if (id == com.prisario.photoeditor.IdRes.alignCenter) {
			// Each style action below works on the currently selected sticker and shows the
			// throttled select-sticker hint when none is selected. Relayout is needed after an
			// alignment change; the toggles only redraw.
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setAlignment(Layout.Alignment.ALIGN_CENTER).updateLayout();
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.alignLeft) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				// ALIGN_NORMAL and ALIGN_OPPOSITE follow text direction, so they give left and
				// right only for left-to-right text.
				textSticker.setAlignment(Layout.Alignment.ALIGN_NORMAL).updateLayout();
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.alignRight) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setAlignment(Layout.Alignment.ALIGN_OPPOSITE).updateLayout();
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.underline) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setUnderline(!textSticker.isUnderline());
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.reset) {
			// Reset clears the typeface back to default and turns off bold and italic, but leaves
			// underline and alignment as they are.
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setTypeface((Typeface) null);
				textSticker.setFakeBold(false);
				textSticker.setItalic(false);
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.italic) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setItalic(!textSticker.isItalic());
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.bold) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker != null) {
				textSticker.setFakeBold(!textSticker.isFakeBold());
				stickerView.invalidate();
			} else {
				showHint(true);
			}
		} else if (id == com.prisario.photoeditor.IdRes.fontA) {
			// Any download state other than 3 starts or joins a download with a listener bound to
			// that row's progress view; state 3 applies the font file at once.
			if (DownloadManager.getState(DownloadKind.FIRST_FONT) != 3) {
				DownloadManager.download(DownloadKind.FIRST_FONT,
						new StickerDownloadListener(this, downloadViewA, DownloadKind.FIRST_FONT));
			} else {
				applyFont(DownloadKind.FIRST_FONT);
			}
		} else if (id == com.prisario.photoeditor.IdRes.fontB) {
			if (DownloadManager.getState(DownloadKind.SECOND_FONT) != 3) {
				DownloadManager.download(DownloadKind.SECOND_FONT,
						new StickerDownloadListener(this, downloadViewB, DownloadKind.SECOND_FONT));
			} else {
				applyFont(DownloadKind.SECOND_FONT);
			}
		}
	}

	/**
	 * Loads the downloaded font file for the given kind from DownloadManager's path and sets it on
	 * the selected sticker.
	 */
	void applyFont(String type) {
		TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
		if (textSticker != null) {
			textSticker.setTypeface(Typeface.createFromFile(DownloadManager.getFilePath(type)));
			stickerView.invalidate();
		} else {
			showHint(true);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The sticker to edit comes from the EditText's tag. With no tag, typing changes nothing
		// on the canvas. The full text replaces the sticker's text on every keystroke, then
		// updateLayout re-measures it before the redraw.
		if (ignoreTextChange) {
			return;
		}
		TextSticker textSticker = (TextSticker) editText.getTag();
		if (textSticker != null) {
			textSticker.setText(s.toString()).updateLayout();
			stickerView.invalidate();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	/**
	 * Builds a plain sticker on a transparent 150x50 dp background with 4 dp passed as the spacing
	 * argument: default text, white, size 18 and centered. updateLayout comes last so the layout
	 * reflects all the setters before it.
	 */
	public TextSticker createDefaultTextSticker() {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.TRANSPARENT);
		drawable.setSize(DensityUtils.dp2px(activity, 150.0f),
				DensityUtils.dp2px(activity, 50.0f));
		return new TextSticker(activity, drawable, DensityUtils.dp2px(activity, 4.0f))
				.setText(activity.getString(StringRes.defaultText)).setTextColor(Color.WHITE)
				.setTextSize(18.0f).setAlignment(Layout.Alignment.ALIGN_CENTER).updateLayout();
	}

	/**
	 * With a null sticker it creates a new bubble sticker; otherwise it reskins the given one,
	 * keeping its text and alignment. Padding starts at 12 dp per side and each bubble overrides
	 * some sides. Example: bubble8 gives left 12, top 12, right 48 and bottom 66 dp. Any resource
	 * not listed keeps 12 dp all round.
	 */
	public TextSticker createOrUpdateTextSticker(TextSticker textSticker, int resId) {
		int leftPadding = DensityUtils.dp2px(activity, 12.0f);
		int topPadding = DensityUtils.dp2px(activity, 12.0f);
		int rightPadding = DensityUtils.dp2px(activity, 12.0f);
		int bottomPadding = DensityUtils.dp2px(activity, 12.0f);

		// mutate gives this sticker its own drawable state, so later changes to it do not spread
		// to other drawables loaded from the same resource.
		Drawable drawable = ContextCompat.getDrawable(activity, resId).mutate();
		// Text area padding inside each bubble background
		if (resId == DrawableRes.bubble1) {
			leftPadding = DensityUtils.dp2px(activity, 18.0f);
			rightPadding = DensityUtils.dp2px(activity, 44.0f);
			bottomPadding = DensityUtils.dp2px(activity, 44.0f);
		} else if (resId == DrawableRes.bubble7) {
			leftPadding = DensityUtils.dp2px(activity, 16.0f);
			topPadding = DensityUtils.dp2px(activity, 16.0f);
			rightPadding = DensityUtils.dp2px(activity, 32.0f);
			bottomPadding = DensityUtils.dp2px(activity, 32.0f);
		} else if (resId == DrawableRes.bubble8) {
			rightPadding = DensityUtils.dp2px(activity, 48.0f);
			bottomPadding = DensityUtils.dp2px(activity, 66.0f);
		} else if (resId == DrawableRes.bubble9) {
			rightPadding = DensityUtils.dp2px(activity, 50.0f);
			bottomPadding = DensityUtils.dp2px(activity, 50.0f);
		} else if (resId == DrawableRes.bubble10) {
			leftPadding = DensityUtils.dp2px(activity, 24.0f);
			rightPadding = DensityUtils.dp2px(activity, 56.0f);
			bottomPadding = DensityUtils.dp2px(activity, 56.0f);
		} else if (resId == DrawableRes.bubble11) {
			topPadding = DensityUtils.dp2px(activity, 20.0f);
			rightPadding = DensityUtils.dp2px(activity, 56.0f);
			bottomPadding = DensityUtils.dp2px(activity, 64.0f);
		} else if (resId == DrawableRes.bubble12) {
			leftPadding = DensityUtils.dp2px(activity, 16.0f);
			topPadding = DensityUtils.dp2px(activity, 18.0f);
			rightPadding = DensityUtils.dp2px(activity, 44.0f);
			bottomPadding = DensityUtils.dp2px(activity, 44.0f);
		} else if (resId == DrawableRes.bubble13) {
			leftPadding = DensityUtils.dp2px(activity, 32.0f);
			topPadding = DensityUtils.dp2px(activity, 32.0f);
			rightPadding = DensityUtils.dp2px(activity, 56.0f);
			bottomPadding = DensityUtils.dp2px(activity, 56.0f);
		} else if (resId == DrawableRes.bubble14) {
			rightPadding = DensityUtils.dp2px(activity, 72.0f);
			bottomPadding = DensityUtils.dp2px(activity, 54.0f);
		} else if (resId == DrawableRes.bubble2) {
			leftPadding = DensityUtils.dp2px(activity, 20.0f);
			topPadding = DensityUtils.dp2px(activity, 20.0f);
			rightPadding = DensityUtils.dp2px(activity, 54.0f);
			bottomPadding = DensityUtils.dp2px(activity, 41.0f);
		} else if (resId == DrawableRes.bubble3) {
			leftPadding = DensityUtils.dp2px(activity, 28.0f);
			topPadding = DensityUtils.dp2px(activity, 20.0f);
			rightPadding = DensityUtils.dp2px(activity, 48.0f);
			bottomPadding = DensityUtils.dp2px(activity, 48.0f);
		} else if (resId == DrawableRes.bubble4) {
			leftPadding = DensityUtils.dp2px(activity, 16.0f);
			topPadding = DensityUtils.dp2px(activity, 16.0f);
			rightPadding = DensityUtils.dp2px(activity, 32.0f);
			bottomPadding = DensityUtils.dp2px(activity, 56.0f);
		} else if (resId == DrawableRes.bubble5) {
			leftPadding = DensityUtils.dp2px(activity, 24.0f);
			topPadding = DensityUtils.dp2px(activity, 24.0f);
			rightPadding = DensityUtils.dp2px(activity, 50.0f);
			bottomPadding = DensityUtils.dp2px(activity, 48.0f);
		} else if (resId == DrawableRes.bubble6) {
			rightPadding = DensityUtils.dp2px(activity, 60.0f);
			bottomPadding = DensityUtils.dp2px(activity, 60.0f);
		}

		int textColor = Color.WHITE;
		// Bubbles 1, 7, 8, 9, 11, 12 and 13 use the bubbleText color; bubbles 2 to 6, 10 and 14,
		// and any other resource, keep white text.
		if (resId == DrawableRes.bubble1
				|| resId == DrawableRes.bubble7
				|| resId == DrawableRes.bubble8
				|| resId == DrawableRes.bubble9
				|| resId == DrawableRes.bubble11
				|| resId == DrawableRes.bubble12
				|| resId == DrawableRes.bubble13) {
			textColor = activity.getResources().getColor(ColorRes.bubbleText);
		}

		if (textSticker == null) {
			return new TextSticker(activity, drawable, leftPadding,
					topPadding, rightPadding, bottomPadding)
					.setText(activity.getString(StringRes.defaultText))
					.setTextColor(textColor).setTextSize(16.0f)
					.setAlignment(Layout.Alignment.ALIGN_CENTER)
					.updateLayout();
		}
		// The update path sets the color, size 16 and the new background with padding, and returns
		// the same sticker instance.
		return textSticker.setTextColor(textColor).setTextSize(16.0f)
				.setDrawable(drawable, leftPadding, topPadding, rightPadding, bottomPadding);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	@Override
	public void onInflate(ViewStub stub, View inflated) {
		// Called once per stub, the first time it is made visible, so this wiring runs at most
		// once per view. Each branch keeps references to the inflated controls for the click and
		// seek bar handlers.
		int id = stub.getId();
		if (id == com.prisario.photoeditor.IdRes.fontStub) {
			RecyclerView recyclerView = (RecyclerView) inflated.findViewById(com.prisario.photoeditor.IdRes.recyclerView);
			// The font list scrolls horizontally, with the itemSpacing dimension applied as the
			// margin by HorizontalMarginDecoration.
			int margin = activity.getResources().getDimensionPixelSize(com.prisario.photoeditor.DimenRes.itemSpacing);
			recyclerView.addItemDecoration(new HorizontalMarginDecoration(this, margin));
			recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
			fontAdapter = new StickerStyleAdapter(this);
			recyclerView.setAdapter(fontAdapter);
		} else if (id == com.prisario.photoeditor.IdRes.colorStub) {
			colorFillOption = inflated.findViewById(com.prisario.photoeditor.IdRes.colorFill);
			colorFillOption.setOnClickListener(this);
			colorOutlineOption = inflated.findViewById(com.prisario.photoeditor.IdRes.colorOutline);
			colorOutlineOption.setOnClickListener(this);
			colorShadowOption = inflated.findViewById(com.prisario.photoeditor.IdRes.colorShadow);
			colorShadowOption.setOnClickListener(this);
			colorSeekBar = (ColorSeekBar) inflated.findViewById(com.prisario.photoeditor.IdRes.colorSeekBar);
			colorSeekBar.setOnSeekBarChangeListener(this);
			((TextView) colorFillOption).setTextColor(activity.getResources().getColor(ColorRes.selectedText));
			selectedColorOption = colorFillOption;
		} else if (id == com.prisario.photoeditor.IdRes.textStyleStub) {
			LinearLayout alignCenter = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.alignCenter);
			alignCenter.setOnClickListener(this);
			EditorUtils.bindItemRes(alignCenter, DrawableRes.menuAlignCenter,
					StringRes.alignCenter);
			LinearLayout alignLeft = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.alignLeft);
			alignLeft.setOnClickListener(this);
			EditorUtils.bindItemRes(alignLeft, DrawableRes.menuAlignLeft,
					StringRes.alignLeft);
			LinearLayout alignRight = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.alignRight);
			alignRight.setOnClickListener(this);
			EditorUtils.bindItemRes(alignRight, DrawableRes.menuAlignRight,
					StringRes.alignRight);

			LinearLayout underline = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.underline);
			underline.setOnClickListener(this);
			EditorUtils.bindItemRes(underline, DrawableRes.menuUnderline,
					StringRes.underline);

			LinearLayout reset = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.reset);
			reset.setOnClickListener(this);
			EditorUtils.bindItemRes(reset, DrawableRes.menuReset,
					StringRes.reset);

			LinearLayout bold = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.bold);
			bold.setOnClickListener(this);
			EditorUtils.bindItemRes(bold, DrawableRes.menuBold,
					StringRes.bold);

			LinearLayout italic = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.italic);
			italic.setOnClickListener(this);
			EditorUtils.bindItemRes(italic, DrawableRes.menuItalic,
					StringRes.italic);

			LinearLayout fontA = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.fontA);
			fontA.setOnClickListener(this);
			EditorUtils.bindItemRes(fontA, DrawableRes.menuFontA,
					StringRes.fontA);
			downloadViewA = (DownloadProgressView) inflated.findViewById(com.prisario.photoeditor.IdRes.downloadProgressA);
			// Each font row's progress view starts from the current download state, so a download
			// already running or finished shows correctly. The listener added here keeps it
			// updated until onDestroyView clears all listeners.
			downloadViewA.setState(DownloadManager.getState(DownloadKind.FIRST_FONT));
			DownloadManager.addListener(DownloadKind.FIRST_FONT,
					new StickerDownloadListener(this, downloadViewA, DownloadKind.FIRST_FONT));

			LinearLayout fontB = (LinearLayout) inflated.findViewById(com.prisario.photoeditor.IdRes.fontB);
			fontB.setOnClickListener(this);
			EditorUtils.bindItemRes(fontB, DrawableRes.menuFontB,
					StringRes.fontB);
			downloadViewB = (DownloadProgressView) inflated.findViewById(com.prisario.photoeditor.IdRes.downloadProgressB);
			downloadViewB.setState(DownloadManager.getState(DownloadKind.SECOND_FONT));
			DownloadManager.addListener(DownloadKind.SECOND_FONT,
					new StickerDownloadListener(this, downloadViewB, DownloadKind.SECOND_FONT));
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The fromUser flag is not checked, so changes made by code also recolor the selected
		// sticker. The color is read from the bar for the progress value and goes to the fill,
		// outline or shadow color, following selectedColorOption.
		synchronized (this) {
			TextSticker textSticker = (TextSticker) stickerView.getCurrentSticker();
			if (textSticker == null) {
				showHint(true);
				return;
			}
			int color = colorSeekBar.getColor(progress);
			if (selectedColorOption == colorFillOption) {
				textSticker.setTextColor(color);
			} else if (selectedColorOption == colorOutlineOption) {
				textSticker.setStrokeColor(color);
			} else if (selectedColorOption == colorShadowOption) {
				textSticker.setShadowColor(color);
			}
			// updateSticker runs before invalidate so the StickerView has the changed sticker
			// before it redraws.
			stickerView.updateSticker(textSticker);
			stickerView.invalidate();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// The color indicator is visible only while a finger is dragging the bar;
		// onStopTrackingTouch hides it again.
		colorSeekBar.setShowIndicator(true);
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		colorSeekBar.setShowIndicator(false);
	}

	/**
	 * Time of the last showHint call, whether or not a toast was shown.
	 */
	private long lastHintTime;

	/**
	 * Shows the select-sticker hint when messageType is true and the add-sticker hint when it is
	 * false. A toast appears only if more than 3000 ms have passed since the previous call. The
	 * timestamp moves on every call, so repeated taps keep it quiet. Example: calls at 0, 2000 and
	 * 4500 ms show a toast only at 0, since 4500 - 2000 = 2500.
	 */
	public void showHint(boolean messageType) {
		long currentTime = System.currentTimeMillis();
		if ((currentTime - lastHintTime) > 3000) {
			ToastUtils.show(activity, messageType ? StringRes.selectStickerHint
					: StringRes.addStickerHint);
		}
		lastHintTime = currentTime;
	}
}
