/*
 * DrawController smooths HAND_WRITE and rebuilds the other shapes on each move.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

/**
 * The shape a stroke takes: free hand, or a figure from the touch-down point to the finger.
 */
public enum BrushMode {
    HAND_WRITE, LINE, HOLLOW_ROUND_RECT, HOLLOW_OVAL, ARROW
}
