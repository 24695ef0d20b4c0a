/*
 * Runs each photo-editor filter through GlesRecorder.draw and checks what it asked of GL. Each
 * filter must have a shader writing gl_FragColor, set no uniform its shaders do not declare, and
 * set more than one uniform. Other tests read specific recorded values: the texture unit
 * numbering, the blur filter's response to drag, pinch and intensity, and the neutral values of
 * adjust items at zero. setUp clears the recorder.
 */
package com.prisario.photoeditor.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.prisario.photoeditor.filter.base.GPUFilter;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The filters as GPUImage drives them, on a GL that knows only the uniforms the shaders declare.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GlesRecorder.class)
public class GpuFiltersTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        GlesRecorder.reset();
    }

    @Test
    public void eachFilterReadsItsShaderAndSetsOnlyDeclaredUniforms() {
        // BitmapFilter is given a 4 x 4 bitmap before drawing, so it has an image for its texture.
        BitmapFilter bitmapFilter = new BitmapFilter();
        bitmapFilter.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        List<GPUFilter> filters = Arrays.asList(new BlurFilter(context), new RadialBlurFilter(context),
                new GridFilter(context), new CurveFilter(context), new LuminanceCurveFilter(context),
                new MultiTextureFilter(context), new FilmFilter(context), new OverlayFilter(context),
                new ResolutionFilter(context), new HalftoneFilter(context), new ScanLineFilter(context),
                new SharpenFilter(context), new SingleStepFilter(context), new VignetteFilter(context),
                bitmapFilter);
        for (GPUFilter filter : filters) {
            // Reset for each filter, so one filter's shaders and values are not counted against
            // the next.
            GlesRecorder.reset();
            GlesRecorder.draw(filter, 200, 100);
            String name = filter.getClass().getSimpleName();
            assertTrue(name, GlesRecorder.sources.values().toString().contains("gl_FragColor"));
            assertEquals(name, "[]", GlesRecorder.undeclared.toString());
            // the image sampler plus at least one uniform of the filter's own
            assertTrue(name + GlesRecorder.values.keySet(), GlesRecorder.values.size() > 1);
        }
    }

    @Test
    public void textureSlotsAreBoundToUnitsFromThreeUp() {
        GlesRecorder.draw(new FilmFilter(context), 200, 100);
        for (int slot = 0; slot < 5; slot++) {
            // inputImageTexture2 to inputImageTexture6 must hold units 3 to 7; for example, slot 0
            // checks that inputImageTexture2 holds 3.
            assertArrayEquals(new float[] {slot + 3}, GlesRecorder.values.get("inputImageTexture" + (slot + 2)), 0f);
        }
    }

    @Test
    public void dragMovesAndPinchSizesTheEffect() {
        BlurFilter blur = new BlurFilter(context);
        GlesRecorder.draw(blur, 200, 100);
        // Before any gesture, the effect is centred at 0.5, 0.5 with radius 0.5.
        assertArrayEquals(new float[] {0.5f, 0.5f}, GlesRecorder.values.get("center"), 0f);
        assertArrayEquals(new float[] {0.5f}, GlesRecorder.values.get("radius"), 0f);

        // a scroll of 20 px left and 10 px down: the centre follows the finger
        blur.translate(20, -10);
        blur.scale(0.1f);
        blur.setIntensity(100);
        GlesRecorder.draw(blur, 200, 100);
        // The centre moves by the scroll divided by the 200 x 100 output size: 20 / 200 = 0.1
        // gives x 0.4, and 10 / 100 = 0.1 gives y 0.6. Scale 0.1 raises the radius from 0.5 to
        // 0.55.
        assertArrayEquals(new float[] {0.4f, 0.6f}, GlesRecorder.values.get("center"), 1e-6f);
        assertArrayEquals(new float[] {0.55f}, GlesRecorder.values.get("radius"), 1e-6f);
        // At intensity 100 the filter must send blurFactor 7 and blurFactor2 5.
        assertArrayEquals(new float[] {7}, GlesRecorder.values.get("blurFactor"), 0f);
        assertArrayEquals(new float[] {5}, GlesRecorder.values.get("blurFactor2"), 1e-6f);
    }

    @Test
    public void adjustItemsAreNeutralAtZero() {
        List<AdjustItem> items = Arrays.asList(new ExposureAdjust(), new ContrastAdjust(),
                new SaturationAdjust(context), new HueAdjust(), new SharpnessAdjust(context),
                new TemperatureAdjust(context));
        String[] uniforms = {"exposure", "contrast", "saturation", "hueAdjust", "sharpness", "temperature"};
        // Index i pairs each item with its uniform name and neutral value, so items, uniforms and
        // neutral must stay in the same order.
        float[] neutral = {0, 1, 1, 0, 0, 0};
        for (int i = 0; i < items.size(); i++) {
            AdjustItem item = items.get(i);
            // Setting 40 and then 0 checks that isChanged follows the current value, not whether
            // the value was ever changed.
            item.setValue(40);
            assertTrue(item.isChanged());
            item.setValue(0);
            assertFalse(item.isChanged());
            GlesRecorder.draw(item, 200, 100);
            assertEquals(uniforms[i], neutral[i], GlesRecorder.values.get(uniforms[i])[0], 1e-6f);
        }
    }
}
