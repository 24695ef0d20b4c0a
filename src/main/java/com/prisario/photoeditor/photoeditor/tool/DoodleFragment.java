/*
 * Lets the user paint over the current EditHistory bitmap with a code-built DrawView, added at
 * index 0 of the doodle container. Tool taps call selectTool, which sets shape and brush mode and
 * recomputes stroke width from brushSize and the view scale. Colour comes from ColorAdapter and
 * size from SizeView, which auto-hides after 3 s unless a size is picked. DrawView reports history
 * counts to onHistoryChanged, which enables the undo and redo buttons. The fragment passes itself
 * to ColorAdapter, HorizontalSpacingDecoration and BrushCallback.
 */
package com.prisario.photoeditor.photoeditor.tool;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisario.photoeditor.DimenRes;
import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.LayoutRes;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.SizeTimeoutListener;
import com.prisario.photoeditor.photoeditor.view.SizeView;
import com.prisario.photoeditor.photoeditor.view.paint.BrushBitmap;
import com.prisario.photoeditor.photoeditor.view.paint.BrushMode;
import com.prisario.photoeditor.photoeditor.view.paint.BrushPainter;
import com.prisario.photoeditor.photoeditor.view.paint.BrushSizeListener;
import com.prisario.photoeditor.photoeditor.view.paint.DrawController;
import com.prisario.photoeditor.photoeditor.view.paint.DrawView;
import com.prisario.photoeditor.photoeditor.view.paint.ShapeType;
import com.prisario.photoeditor.photoeditor.view.paint.UndoRedoListener;

public final class DoodleFragment extends Fragment implements View.OnClickListener, View.OnTouchListener, UndoRedoListener, BrushSizeListener, SizeTimeoutListener, Runnable {
	 /**
	  * Index into adapter.colors of the current colour; it is never assigned here, so it starts at
	  * 0 and picks the initial brush colour and scroll position.
	  */
	 int selectedIndex;
	  /**
	   * Base width before scaling, one of 2, 4 or 7 from onBrushSizeSelected; it is multiplied by
	   * the view scale, and by 4 more for the eraser.
	   */
	  int brushSize;
	  DrawView drawView;
	  PhotoEditorActivity activity;
	 private View undoView;
	 private View redoView;
	  /**
	   * The tool button currently shown as selected; selectTool clears it before moving the mark.
	   */
	  View selectedToolView;
	  View defaultToolView;
	 ColorAdapter adapter;
	 SizeView sizeView;
	public final void onAttach(Context activity) {
		super.onAttach(activity);
		this.activity = (PhotoEditorActivity) activity;
	}
	public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup container, Bundle paramBundle) {
		View rootView = paramLayoutInflater.inflate(LayoutRes.fragment_doodle, null);
		rootView.setOnTouchListener(this);
		rootView.findViewById(IdRes.cancel).setOnClickListener(this);
		rootView.findViewById(IdRes.save).setOnClickListener(this);
		// undo
		this.undoView = rootView.findViewById(IdRes.doodle_undo);
		this.undoView.setOnClickListener(this);
		// Undo and redo start dimmed to 0.4 alpha and disabled until onHistoryChanged reports
		// entries.
		this.undoView.setAlpha(0.4F);
		this.undoView.setEnabled(false);
		// redo
		this.redoView = rootView.findViewById(IdRes.doodle_redo);
		this.redoView.setOnClickListener(this);
		this.redoView.setAlpha(0.4F);
		this.redoView.setEnabled(false);
		// brush
		this.defaultToolView = rootView.findViewById(IdRes.doodle_brush);
		this.defaultToolView.setOnClickListener(this);
		// The brush button starts selected to match the BRUSH shape and HAND_WRITE mode set on the
		// DrawView below.
		this.selectedToolView = this.defaultToolView;
		this.selectedToolView.setSelected(true);
		rootView.findViewById(IdRes.doodle_line).setOnClickListener(this);
		rootView.findViewById(IdRes.doodle_rect).setOnClickListener(this);
		rootView.findViewById(IdRes.doodle_oval).setOnClickListener(this);
		rootView.findViewById(IdRes.doodle_arrow).setOnClickListener(this);
		rootView.findViewById(IdRes.doodle_eraser).setOnClickListener(this);
		// color list
		RecyclerView colorSlector = (RecyclerView) rootView.findViewById(IdRes.doodle_color_list);
		int spacing = this.activity.getResources().getDimensionPixelSize(DimenRes.color_item_spacing);
		colorSlector.addItemDecoration(new HorizontalSpacingDecoration(this, spacing));
		LinearLayoutManager manager = new LinearLayoutManager(this.activity, LinearLayoutManager.HORIZONTAL, false);
		colorSlector.setLayoutManager(manager);
		this.adapter = new ColorAdapter(this);
		colorSlector.setAdapter(this.adapter);
		// Size 4 is what index 1 yields in onBrushSizeSelected, the index the SizeView is given
		// below.
		this.brushSize = 4;
		this.drawView = new DrawView(this.activity, EditHistory.getInstance().getCurrentBitmap(), new BrushCallback(this));
		this.drawView.setUndoRedoListener(this);
		// The controller wraps the DrawView, the painter wraps the controller, and the painter is
		// set back on the same DrawView.
		DrawController controller = new DrawController(this.drawView);
		BrushPainter painter = new BrushPainter(this.activity, controller);
		this.drawView.setBrushPainter(painter);
		this.drawView.setShapeType(ShapeType.BRUSH);
		// Paint in the colour the list starts with selected.
		this.drawView.setBrushBitmap(new BrushBitmap(this.adapter.colors[this.selectedIndex]));
		this.drawView.setBrushMode(BrushMode.HAND_WRITE);
		((FrameLayout) rootView.findViewById(IdRes.doodle_container)).addView(this.drawView, 0);
		this.sizeView = (SizeView) rootView.findViewById(IdRes.doodle_size_view);
		this.sizeView.setBrushSizeListener(this);
		this.sizeView.setSizeAndColor(1, this.adapter.colors[this.selectedIndex]);
		this.sizeView.setListener(this);
		// After 3000 ms run() hides the size view, unless onBrushSizeSelected removes this
		// callback first.
		this.sizeView.postDelayed(this, 3000L);
		// Scrolls the colour list so the selected colour is visible.
		manager.scrollToPosition(this.selectedIndex);
		return rootView;
	}
	public final void onClick(View view) {
		int viewId = view.getId();
		if (viewId == IdRes.cancel) {
			this.activity.onBackPressed();
			return;
		}
		// undo
		if (viewId == IdRes.doodle_undo) {
			this.drawView.undo();
			return;
		}
		// redo
		if (viewId == IdRes.doodle_redo) {
			this.drawView.redo();
			return;
		}
		// save
		if (viewId == IdRes.save) {
			this.drawView.save();
			return;
		}
		// brush
		if (viewId == IdRes.doodle_brush) {
			this.selectTool(view, ShapeType.BRUSH, BrushMode.HAND_WRITE);
			return;
		}
		// eraser
		if (viewId == IdRes.doodle_eraser) {
			// The eraser keeps freehand mode but uses the ERASER shape, which also makes
			// selectTool apply the 4x width.
			this.selectTool(view, ShapeType.ERASER, BrushMode.HAND_WRITE);
			return;
		}
		// line
		if (viewId == IdRes.doodle_line) {
			this.selectTool(view, ShapeType.BRUSH, BrushMode.LINE);
			return;
		}
		// round rect
		if (viewId == IdRes.doodle_rect) {
			this.selectTool(view, ShapeType.BRUSH, BrushMode.HOLLOW_ROUND_RECT);
			return;
		}
		// oval
		if (viewId == IdRes.doodle_oval) {
			this.selectTool(view, ShapeType.BRUSH, BrushMode.HOLLOW_OVAL);
			return;
		}
		// arrow
		if (viewId == IdRes.doodle_arrow) {
			this.selectTool(view, ShapeType.BRUSH, BrushMode.ARROW);
			return;
		}
	}
	// consume touches so they don't reach the views below this fragment
	public final boolean onTouch(View view, MotionEvent event) {
		return true;
	}
	/**
	 * Width depends on the shape, so it is recomputed on every tool change; for example, brushSize
	 * 4 at scale 1.5 gives 6 for drawing tools and 24 for the eraser. Tapping the current tool
	 * just reapplies the same settings.
	 */
	private void selectTool(View view, ShapeType shape, BrushMode mode) {
		this.selectedToolView.setSelected(false);
		this.selectedToolView = view;
		this.selectedToolView.setSelected(true);
		// set tool mode
		this.drawView.setShapeType(shape);
		this.drawView.setBrushMode(mode);
		if (shape == ShapeType.ERASER) {
			this.drawView.setStrokeWidth(this.brushSize * this.drawView.getScale() * 4.0F);
		} else {
			this.drawView.setStrokeWidth(this.brushSize * this.drawView.getScale());
		}
	}
	@Override
	public final void onHistoryChanged(int undoCount, int redoCount) {
		this.undoView.setAlpha(undoCount > 0 ? 1.0F : 0.4F);
		this.undoView.setEnabled(undoCount > 0);
		this.redoView.setAlpha(redoCount > 0 ? 1.0F : 0.4F);
		this.redoView.setEnabled(redoCount > 0);
	}
	@Override
	public final void onBrushSizeSelected(int index) {
		// Indices 0, 1 and 2 map to 2, 4 and 7. Any other index keeps the old size, but the width
		// below is still recomputed.
		switch(index) {
		case 0:
			this.brushSize = 2;
			break;
		case 1:
			this.brushSize = 4;
			break;
		case 2:
			this.brushSize = 7;
			break;
		}
		if (drawView.getShapeType() == ShapeType.ERASER) {
			this.drawView.setStrokeWidth(this.brushSize * this.drawView.getScale() * 4.0F);
		} else {
			this.drawView.setStrokeWidth(this.brushSize * this.drawView.getScale());
		}
		// Cancels the pending 3 s auto-hide posted in onCreateView, so the size view stays up
		// after a pick.
		this.sizeView.removeCallbacks(this);
	}
	/**
	 * Posted with postDelayed from onCreateView; it hides the size view on timeout.
	 */
	public final void run() {
		this.sizeView.hide();
	}
	@Override
	public final void hideSizeView() {
		this.sizeView.hide();
	}
        
}
