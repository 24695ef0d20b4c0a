/*
 * Maps an index to a new filter instance and builds the full list by asking for each index in
 * turn. createFilterList puts the caller's original at 0 and indexes 1 to 8 after it, so a list
 * position and createFilter's index always agree. Every call builds new objects, so two lists
 * never share a filter, apart from the original that the caller passes in.
 */
package com.prisario.photoeditor.filter.factory;

import android.content.Context;

import com.prisario.photoeditor.filter.CurveFilter;
import com.prisario.photoeditor.filter.FilmFilter;
import com.prisario.photoeditor.filter.LuminanceCurveFilter;
import com.prisario.photoeditor.filter.MultiTextureFilter;
import com.prisario.photoeditor.filter.OverlayFilter;
import com.prisario.photoeditor.filter.SharpenFilter;
import com.prisario.photoeditor.filter.SingleStepFilter;
import com.prisario.photoeditor.filter.VignetteFilter;
import com.prisario.photoeditor.filter.base.GPUFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter lists of the editor and the collage. Index 0 is the original image; a list position
 * is the index that createFilter takes.
 */
public final class FilterFactory {
    /**
     * The original plus the eight indexes that createFilter knows. If a case is added, this count
     * must grow for the list to reach it.
     */
    private static final int FILTER_COUNT = 9;

    private FilterFactory() {
    }

    /**
     * A new filter for the index; 0, or an index past the list, gives a filter that changes
     * nothing.
     */
    public static GPUFilter createFilter(int index, Context context) {
        // Negative indexes also fall to the default.
        switch (index) {
            case 1:
                return new CurveFilter(context);
            case 2:
                return new LuminanceCurveFilter(context);
            case 3:
                return new MultiTextureFilter(context);
            case 4:
                return new FilmFilter(context);
            case 5:
                return new OverlayFilter(context);
            case 6:
                return new SharpenFilter(context);
            case 7:
                return new SingleStepFilter(context);
            case 8:
                return new VignetteFilter(context);
            default:
                // A plain GPUFilter draws with the pass-through shaders.
                return new GPUFilter();
        }
    }

    /**
     * The original filter, then one filter for each index.
     */
    public static List<GPUFilter> createFilterList(Context context, GPUFilter original) {
        List<GPUFilter> filters = new ArrayList<GPUFilter>();
        // The caller's filter fills slot 0, not createFilter(0).
        filters.add(original);
        // i runs from 1 to 8, which gives a list of 9 with VignetteFilter last.
        for (int i = 1; i < FILTER_COUNT; i++) {
            filters.add(createFilter(i, context));
        }
        return filters;
    }

    /**
     * Returns the same list as createFilterList.
     */
    public static List<GPUFilter> createFilters(Context context, GPUFilter original) {
        return createFilterList(context, original);
    }
}
