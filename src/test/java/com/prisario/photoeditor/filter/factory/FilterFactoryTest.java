/*
 * Checks FilterFactory's list of the original filter plus eight created ones. createFilterList
 * must put the passed original first, and createFilter(i) must give the same class as list entry i
 * for indexes 1 to 8. Each created filter must have a distinct, non-empty name string, and index 0
 * gives a plain GPUFilter.
 */
package com.prisario.photoeditor.filter.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.prisario.photoeditor.filter.CurveFilter;
import com.prisario.photoeditor.filter.VignetteFilter;
import com.prisario.photoeditor.filter.base.GPUFilter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "emotion" filter list of the editor and the collage. */
@RunWith(RobolectricTestRunner.class)
public class FilterFactoryTest {

    @Test
    public void listIsTheOriginalThenOneNamedFilterPerIndex() {
        Context context = RuntimeEnvironment.getApplication();
        GPUFilter original = new GPUFilter();
        List<GPUFilter> filters = FilterFactory.createFilterList(context, original);

        assertEquals(9, filters.size());
        // The first entry is the very object passed in, with name resource -1.
        assertSame(original, filters.get(0));
        assertEquals(-1, filters.get(0).getNameRes());
        assertTrue(filters.get(1) instanceof CurveFilter);
        assertTrue(filters.get(8) instanceof VignetteFilter);
        Set<String> names = new HashSet<String>();
        for (int i = 1; i < filters.size(); i++) {
            // createFilter builds a new instance, so only classes are compared; the names go into
            // a set, so a repeated name would leave it below 8.
            GPUFilter created = FilterFactory.createFilter(i, context);
            assertSame(created.getClass(), filters.get(i).getClass());
            names.add(context.getString(filters.get(i).getNameRes()));
        }
        assertEquals(8, names.size());
        assertFalse(names.contains(""));
        // the collage's slots go back to the original through index 0
        assertEquals(GPUFilter.class, FilterFactory.createFilter(0, context).getClass());
    }
}
