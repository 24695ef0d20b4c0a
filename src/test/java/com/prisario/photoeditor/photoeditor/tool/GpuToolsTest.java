/*
 * Runs each GPU-backed tool through the editor: open it, check how many entries it lists, pick one
 * and confirm. Then it checks that the magenta read-back became the current image and that
 * GPUImage was asked to draw with the picked filter. ReadBack shadows GPUImage's off-screen
 * read-back, and its static filter field is shared by every read-back, so each check reads it
 * right after the confirm that set it. Two more tests draw a two-way seek bar built in code and
 * cover one-tap enhance with its undo.
 */
package com.prisario.photoeditor.photoeditor.tool;

import static com.prisario.photoeditor.photoeditor.EditorRig.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisario.photoeditor.IdRes;
import com.prisario.photoeditor.Ids;
import com.prisario.photoeditor.R;
import com.prisario.photoeditor.StringRes;
import com.prisario.photoeditor.filter.base.GPUFilter;
import com.prisario.photoeditor.photoeditor.EditHistory;
import com.prisario.photoeditor.photoeditor.EditorRig;
import com.prisario.photoeditor.photoeditor.PhotoEditorActivity;
import com.prisario.photoeditor.photoeditor.view.DoubleOriSeekBar;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * The GPU tools as the editor opens them. Robolectric has no EGL, so GPUImage's off-screen
 * read-back is stood in for: it answers with the image filled magenta and notes the filter it
 * was asked to draw with. Everything up to that call and after it is the tools' own code.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "jp.co.cyberagent.android.gpuimage", shadows = GpuToolsTest.ReadBack.class)
public class GpuToolsTest {
    private PhotoEditorActivity editor;

    /**
     * Robolectric uses this in place of GPUImage's getBitmapWithFilterApplied. It applies only
     * because the config lists GPUImage's package as instrumented, since library classes are
     * otherwise left alone.
     */
    @Implements(GPUImage.class)
    public static class ReadBack {
        /**
         * Last filter asked for by any read-back, thumbnails included, so a later read-back
         * overwrites it.
         */
        static GPUImageFilter filter;
        @RealObject
        private GPUImage gpuImage;

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap, boolean recycle) {
            // Reads GPUImage's private filter field, the one it would have drawn with.
            filter = ReflectionHelpers.getField(gpuImage, "filter");
            // A mutable copy keeps the input's width and height, so only the colours change, and
            // the input bitmap itself is not painted.
            Bitmap out = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            out.eraseColor(Color.MAGENTA);
            return out;
        }
    }

    @Before
    public void setUp() throws Exception {
        EditorRig.device();
        editor = EditorRig.open(EditorRig.image("photo.jpg"), null);
    }

    /** Confirms a tool and checks that the read-back became the editor's next image. */
    private void confirm(View tool, int saveId, int steps) {
        tool.findViewById(saveId).performClick();
        // Polls until history reaches steps, which is one more for each tool confirmed so far: 2
        // after the first, 7 after the sixth.
        EditorRig.waitFor(() -> EditHistory.getInstance().getUndoCount() == steps);
        // An empty back stack means the tool's fragment was popped.
        assertEquals(0, editor.getSupportFragmentManager().getBackStackEntryCount());
        // The window must not be left with FLAG_NOT_TOUCHABLE set, or the editor would stop taking
        // touches after the tool closed.
        assertEquals(0, editor.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        assertTrue(near(Color.MAGENTA, EditorRig.current().getPixel(100, 50)));
    }

    private static View item(RecyclerView list, int position) {
        // Idles first so the list lays out; before that, findViewHolderForAdapterPosition returns
        // null and reading itemView would throw.
        EditorRig.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachToolListsItsItemsAndHandsTheReadBackToTheEditor() {
        EmotionFragment emotion = (EmotionFragment) EditorRig.tool(editor, IdRes.menu_emotion);
        assertEquals(9, emotion.adapter.getItemCount());
        View picked = item((RecyclerView) emotion.getView().findViewById(Ids.filterList), 1);
        picked.performClick();
        EditorRig.idle();
        // the row's thumbnail is its own renderer's read-back
        Bitmap thumbnail = ((BitmapDrawable) ((FilterHolder) ((RecyclerView) picked.getParent()).getChildViewHolder(picked)).thumbnail.getDrawable()).getBitmap();
        assertTrue(near(Color.MAGENTA, thumbnail.getPixel(0, 0)));
        confirm(emotion.getView(), Ids.saveButton, 2);
        // Checked after confirm because the thumbnail read-backs set the same static field; the
        // save's read-back is the last one.
        assertSame(emotion.selectedFilter.getImageFilter(), ReadBack.filter);

        View filter = EditorRig.tool(editor, IdRes.menu_filter).getView();
        assertEquals(editor.getString(StringRes.filter_grid),
                ((TextView) ((LinearLayout) filter.findViewById(IdRes.filter_grid)).getChildAt(1)).getText().toString());
        filter.findViewById(IdRes.filter_grid).performClick();
        confirm(filter, IdRes.save, 3);

        View adjust = EditorRig.tool(editor, IdRes.menu_adjust).getView();
        assertEquals(6, ((ViewGroup) adjust.findViewById(Ids.adjustTabs)).getChildCount());
        // Confirming with no slider moved still records a step and runs a read-back.
        confirm(adjust, Ids.saveButton, 4);

        EffectPanelFragment effect = (EffectPanelFragment) EditorRig.tool(editor, IdRes.menu_effect);
        ViewGroup effects = (ViewGroup) effect.getView().findViewById(R.id.gpu_tool_items);
        assertEquals(5, effects.getChildCount());
        effects.getChildAt(2).performClick();
        // Picking an effect installs the fragment's filter group on its preview view before
        // anything is saved.
        assertSame(effect.filterGroup, effect.imageView.getFilter());
        confirm(effect.getView(), R.id.gpu_tool_save, 5);

        GlEffectFragment light = (GlEffectFragment) EditorRig.tool(editor, IdRes.menu_light);
        ViewGroup lights = (ViewGroup) light.getView().findViewById(R.id.gpu_tool_items);
        assertEquals(3, lights.getChildCount());
        lights.getChildAt(1).performClick();
        confirm(light.getView(), R.id.gpu_tool_save, 6);
        // The saved read-back used the filter of the light that was tapped, position 1.
        assertSame(((GPUFilter) light.lights.get(1)).getImageFilter(), ReadBack.filter);

        CollageEffectFragment collage = (CollageEffectFragment) EditorRig.tool(editor, IdRes.menu_collage);
        assertEquals(13, collage.adapter.getItemCount());
        item((RecyclerView) collage.getView().findViewById(IdRes.collage_list), 1).performClick();
        assertEquals(1, collage.currentIndex);
        confirm(collage.getView(), IdRes.collage_save, 7);
        assertSame(((GPUFilter) collage.filters.get(1)).getImageFilter(), ReadBack.filter);
    }

    @Test
    public void aTwoWayBarMadeInCodeFillsFromItsCentre() {
        // Built from code rather than inflated, so the bar draws with whatever defaults its
        // constructor sets.
        DoubleOriSeekBar bar = new DoubleOriSeekBar(editor);
        bar.setDualMode(true);
        bar.setProgress(75);
        bar.layout(0, 0, 400, 40);
        Bitmap drawn = Bitmap.createBitmap(400, 40, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(drawn));
        // five eighths of the track lies between its centre and the 75 % end of the fill
        int x = bar.getPaddingLeft() + (400 - bar.getPaddingLeft() - bar.getPaddingRight()) * 5 / 8;
        assertEquals(0xFFFFC107, drawn.getPixel(x, 20));
    }

    @Test
    public void oneTapEnhanceKeepsItsResultAndTurnsItselfOff() {
        View enhance = editor.findViewById(IdRes.editor_enhance);
        // One tap runs the enhancement without opening a tool, and its result goes through the
        // same read-back.
        enhance.performClick();
        EditorRig.idle();
        assertEquals(2, EditHistory.getInstance().getUndoCount());
        assertTrue(near(Color.MAGENTA, EditorRig.current().getPixel(100, 50)));
        assertFalse(enhance.isEnabled());
        // undoing the enhanced state offers enhance again
        editor.findViewById(IdRes.editor_undo).performClick();
        EditorRig.idle();
        assertTrue(enhance.isEnabled());
    }
}
