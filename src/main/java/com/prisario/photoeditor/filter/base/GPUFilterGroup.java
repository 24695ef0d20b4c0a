/*
 * Wraps a GPUImageFilterGroup made from the given filters' image filters in list order, so each
 * member keeps its own hooks while GPUImage chains the passes.
 */
package com.prisario.photoeditor.filter.base;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;

/**
 * Renders its filters one after the other, each reading the previous one's output.
 */
public class GPUFilterGroup extends GPUFilter {

    public GPUFilterGroup(List<? extends GPUFilter> filters) {
        // The group is built before super runs, so the members are fixed at construction; later
        // changes to the list are not seen.
        super(toImageFilters(filters));
    }

    private static GPUImageFilterGroup toImageFilters(List<? extends GPUFilter> filters) {
        List<GPUImageFilter> imageFilters = new ArrayList<GPUImageFilter>();
        for (GPUFilter filter : filters) {
            imageFilters.add(filter.getImageFilter());
        }
        return new GPUImageFilterGroup(imageFilters);
    }
}
