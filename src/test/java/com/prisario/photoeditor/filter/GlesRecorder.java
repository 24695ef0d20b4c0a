/*
 * Replaces GLES20 calls under Robolectric so that filter code can run. glShaderSource keeps each
 * shader's source by id, and glAttachShader lists the shaders of each program.
 * glGetUniformLocation then searches those sources for a declaration and returns a location that
 * encodes the name's position in names. The glUniform calls go through set, which stores the value
 * under its name, or records the name as undeclared when the location is negative. All state is
 * static and shared, so reset must run between draws whose results are checked separately.
 */
package com.prisario.photoeditor.filter;

import android.opengl.GLES20;

import com.prisario.photoeditor.filter.base.GPUFilter;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowGLES20;

/**
 * Test GL: a uniform location exists only when an attached shader source declares the uniform,
 * as on a device. Records the shader sources, the last value set for each uniform and the
 * uniforms that were set without being declared.
 */
@Implements(GLES20.class)
public class GlesRecorder extends ShadowGLES20 {
    static final Map<Integer, String> sources = new HashMap<Integer, String>();
    /**
     * Shader ids per program in attach order; shaders must be attached before a lookup on that
     * program, since the lookup iterates this list.
     */
    static final Map<Integer, List<Integer>> attached = new HashMap<Integer, List<Integer>>();
    /**
     * Every lookup appends here, repeats included, so a name's position is its location: a
     * declared name at position 3 gets location 3, and an undeclared one gets -4.
     */
    static final List<String> names = new ArrayList<String>();
    static final Map<String, float[]> values = new HashMap<String, float[]>();
    static final List<String> undeclared = new ArrayList<String>();

    static void reset() {
        sources.clear();
        attached.clear();
        names.clear();
        values.clear();
        undeclared.clear();
    }

    /** What a GPUImage renderer does with a filter: init, size, one frame. */
    static void draw(GPUFilter filter, int width, int height) {
        // 32 bytes hold 8 floats; the one buffer is passed as both coordinate arguments, with 1 as
        // the texture id.
        FloatBuffer buffer = ByteBuffer.allocateDirect(32).asFloatBuffer();
        // Runs init, size change and one draw in the order a renderer does, so uniform lookups
        // come before the values set for them.
        filter.getImageFilter().ifNeedInit();
        filter.getImageFilter().onOutputSizeChanged(width, height);
        filter.getImageFilter().onDraw(1, buffer, buffer);
    }

    @Implementation
    protected static void glShaderSource(int shader, String source) {
        sources.put(shader, source);
    }

    @Implementation
    protected static void glAttachShader(int program, int shader) {
        if (!attached.containsKey(program)) {
            attached.put(program, new ArrayList<Integer>());
        }
        attached.get(program).add(shader);
    }

    @Implementation
    protected static int glGetUniformLocation(int program, String name) {
        names.add(name);
        // Matches declarations such as "uniform sampler2D inputImageTexture;" and, with a
        // precision word, "uniform highp float radius;".
        Pattern declared = Pattern.compile("uniform\\s+(\\w+\\s+)?\\w+\\s+" + name + "\\s*;");
        for (int shader : attached.get(program)) {
            if (declared.matcher(sources.get(shader)).find()) {
                // The name was just appended, so its index is names.size() - 1.
                return names.size() - 1;
            }
        }
        // negative as on a device, and still telling which name was looked up
        return -names.size();
    }

    @Implementation
    protected static void glUniform1f(int location, float value) {
        set(location, new float[] {value});
    }

    /**
     * Integer uniforms, such as sampler units, are stored as a single float so every recorded
     * value is compared the same way.
     */
    @Implementation
    protected static void glUniform1i(int location, int value) {
        set(location, new float[] {value});
    }

    /**
     * The whole array is cloned, ignoring count and offset, so that a caller reusing its array
     * cannot change the recorded value.
     */
    @Implementation
    protected static void glUniform2fv(int location, int count, float[] value, int offset) {
        set(location, value.clone());
    }

    @Implementation
    protected static void glUniform3fv(int location, int count, float[] value, int offset) {
        set(location, value.clone());
    }

    @Implementation
    protected static void glUniform4fv(int location, int count, float[] value, int offset) {
        set(location, value.clone());
    }

    private static void set(int location, float[] value) {
        if (location < 0) {
            // -location - 1 reverses the negative encoding; for example, -4 maps back to names
            // index 3.
            undeclared.add(names.get(-location - 1));
        } else {
            values.put(names.get(location), value);
        }
    }
}
