/*
 * Called once per cropImage with the cut-out, whose bitmap may be null.
 */
package com.prisario.photoeditor.crop;

/**
 * Receives the result of CropImageView.cropImage().
 */
public interface CropCallback {

    void onCropResult(CropResult result);
}
