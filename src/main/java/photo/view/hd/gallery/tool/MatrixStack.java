/*
 * Keeps 4x4 float matrices in one array, room for 32, and applies OpenGL Matrix operations to the
 * one that starts at offset. rotate, scale and translate change that matrix in place, reset makes
 * it the identity, and transform multiplies a vector by it.
 */
package photo.view.hd.gallery.tool;

import android.opengl.Matrix;

public final class MatrixStack  {
    private float[] stack;
    private float[] temp;
    private int offset;

    public MatrixStack() {
        stack = new float[16 * 32];
        temp = new float[16 * 2];
        reset();
    }

    public final void transform(float[] in, float[] out) {
        // in and out hold four floats each; out receives the current matrix times in.
        Matrix.multiplyMV(out, 0, stack, offset, in, 0);
    }

    public final void reset() {
        Matrix.setIdentityM(stack, offset);
    }

    public final void rotate(float degrees) {
        Matrix.setRotateM(temp, 0, degrees, 0, 0, 1);
        // The current matrix is copied into temp because multiplyMM's result must not overlap its
        // inputs; the stored product is current times a rotation about the z axis.
        System.arraycopy(stack, offset, temp, 16, 16);
        Matrix.multiplyMM(stack, offset, temp, 16, temp, 0);
    }

    public final void scale(float x, float y) {
        Matrix.scaleM(stack, offset, x, y, 1);
    }

    public final void translate(float x, float y) {
        Matrix.translateM(stack, offset, x, y, 0);
    }
}
