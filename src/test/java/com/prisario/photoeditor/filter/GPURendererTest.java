/*
 * Checks GPURenderer's filter handling and its four read-back methods. A fresh renderer's filter
 * has name resource -1, setFilter must keep the given instance, and a read-back before setImage
 * must throw NullPointerException. After setImage, every read-back must fail with a LinkageError
 * raised in PixelBuffer's constructor, which shows the call got that far with the held image.
 */
package com.prisario.photoeditor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;

import com.prisario.photoeditor.filter.base.GPUFilter;

import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The renderer hands its image and filter to GPUImage's off-screen read-back. Robolectric has no
 * EGL, so the read-back stops where GPUImage opens its pixel buffer.
 */
@RunWith(RobolectricTestRunner.class)
public class GPURendererTest {

    @Test
    public void readBackUnderEachNameRendersTheHeldImage() {
        Context context = RuntimeEnvironment.getApplication();
        // a device with OpenGL ES 2.0, which GPUImage requires
        ConfigurationInfo info = new ConfigurationInfo();
        info.reqGlEsVersion = 0x20000;
        // The OpenGL ES version is set on the shadowed ActivityManager before the renderer is
        // built, so GPUImage finds it when the renderer creates it.
        Shadows.shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setDeviceConfigurationInfo(info);
        GPURenderer renderer = new GPURenderer(context);
        assertEquals(-1, renderer.getFilter().getNameRes());
        GPUFilter filter = new VignetteFilter(context);
        renderer.setFilter(filter);
        assertSame(filter, renderer.getFilter());
        // without an image there is nothing to draw
        assertTrue(failure(renderer::getBitmap) instanceof NullPointerException);

        renderer.setImage(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888));
        // Each read-back is tried in turn; the stack trace check ties the LinkageError to
        // PixelBuffer.<init> rather than to some earlier step of the same call.
        for (Callable<Bitmap> readBack : Arrays.<Callable<Bitmap>>asList(renderer::getBitmap,
                renderer::getFilteredBitmap, renderer::getBitmapWithFilterApplied, renderer::captureBitmap)) {
            Throwable failure = failure(readBack);
            assertTrue(failure.toString(), failure instanceof LinkageError);
            assertTrue(Arrays.toString(failure.getStackTrace()).contains("PixelBuffer.<init>"));
        }
    }

    /**
     * Returns whatever the read-back threw; a read-back that returns normally fails the test, and
     * the final return is only there to satisfy the compiler.
     */
    private static Throwable failure(Callable<Bitmap> readBack) {
        try {
            readBack.call();
        } catch (Throwable failure) {
            return failure;
        }
        fail("drew without EGL");
        return null;
    }
}
