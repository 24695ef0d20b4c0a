/*
 * Kinds of stroke, held by DrawView and read through getShapeType.
 */
package com.prisario.photoeditor.photoeditor.view.paint;

/**
 * What a stroke does: paint with the current brush, or erase back to the original image.
 */
public enum ShapeType {
    BRUSH, ERASER
}
