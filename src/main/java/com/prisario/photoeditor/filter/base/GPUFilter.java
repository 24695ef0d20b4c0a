/*
 * Adapts a filter with its own hooks onto GPUImage. GPUImage only sees Host, the object that
 * getImageFilter returns. Host builds the inner Body on first init and forwards size changes,
 * drawing and destruction to it. Body is the real GPUImageFilter: its lifecycle calls store
 * programId and intensityLocation, reach the protected hooks, and drain this class's task queue
 * before each draw. Uniform setters never touch GL directly; they queue UniformTasks, so any
 * thread may call them and the values take effect on the GL thread.
 */
package com.prisario.photoeditor.filter.base;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.LinkedList;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * A filter drawn by GPUImage. Without arguments it passes the image through. Subclasses give a
 * fragment shader and use the hooks below; the program is compiled on the GL thread by
 * {@link #init()}, so a subclass may still pick its shader there. getImageFilter() is what a
 * GPUImage renderer draws.
 */
public class GPUFilter {
    /**
     * Set by Body.onInit; it stays 0 when the filter wraps one of GPUImage's own filters.
     */
    protected int programId;
    /**
     * Looked up for every shader; GL gives -1 when the shader has no intensity uniform.
     */
    protected int intensityLocation;
    /**
     * Read only when init first builds Body; a change after that has no effect.
     */
    protected String fragmentShader;
    private final String vertexShader;
    /**
     * Filled from any thread and drained on the GL thread, so every access locks the list.
     */
    private final LinkedList<Runnable> runOnDraw = new LinkedList<Runnable>();
    /**
     * Created with the object, so GPUImage can hold it before any GL work happens.
     */
    private final GPUImageFilter imageFilter = new Host();
    /**
     * Null until init, unless a GPUImage filter was passed in.
     */
    private GPUImageFilter body;

    public GPUFilter() {
        this(GPUImageFilter.NO_FILTER_VERTEX_SHADER, GPUImageFilter.NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    /**
     * Draws through one of GPUImage's own filters; the hooks below are then not called.
     */
    protected GPUFilter(GPUImageFilter body) {
        // The shaders stay null because init builds no Body when body is already set.
        this(null, null);
        this.body = body;
    }

    public final GPUImageFilter getImageFilter() {
        return imageFilter;
    }

    protected final GPUImageFilter getBody() {
        return body;
    }

    /**
     * Compiles and links the program, then calls onInit and onInitialized. GL thread only.
     */
    public void init() {
        // Only the first call creates Body.
        if (body == null) {
            body = new Body(vertexShader, fragmentShader);
        }
        body.ifNeedInit();
    }

    public final int getProgram() {
        return programId;
    }

    protected void onInit() {
    }

    protected void onInitialized() {
    }

    protected void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    protected void onBeforeDraw() {
    }

    protected void onAfterDraw() {
    }

    /**
     * The string resource of the filter's display name, -1 for none.
     */
    public int getResourceId() {
        return -1;
    }

    /**
     * Returns the same value as getResourceId.
     */
    public final int getNameRes() {
        return getResourceId();
    }

    /**
     * Queues a task for the GL thread; it runs before the next draw, with the program in use.
     */
    protected final void runOnDraw(Runnable runnable) {
        // The lock lets another thread queue tasks while the GL thread drains them.
        synchronized (runOnDraw) {
            runOnDraw.addLast(runnable);
        }
    }

    protected final void setFloat(int location, float value) {
        // A one-element array makes UniformTask choose glUniform1f.
        runOnDraw(new UniformTask(location, new float[] {value}));
    }

    protected final void setFloatVec2(int location, float[] values) {
        // The clone freezes the values at call time. FilterEffect.translate changes its centre
        // array in place and queues it again, and each queued task keeps its own copy.
        runOnDraw(new UniformTask(location, values.clone()));
    }

    protected final void setFloatVec3(int location, float[] values) {
        runOnDraw(new UniformTask(location, values.clone()));
    }

    protected final void setFloatVec4(int location, float[] values) {
        runOnDraw(new UniformTask(location, values.clone()));
    }

    /**
     * Runs tasks in the order they were queued, holding the lock. Java locks are reentrant, so a
     * task may queue another one, and the loop runs that one in the same pass.
     */
    private void runPendingTasks() {
        synchronized (runOnDraw) {
            while (!runOnDraw.isEmpty()) {
                runOnDraw.removeFirst().run();
            }
        }
    }

    /**
     * Sets a float uniform of 1 to 4 components.
     */
    private static final class UniformTask implements Runnable {
        private final int location;
        private final float[] values;

        UniformTask(int location, float[] values) {
            this.location = location;
            this.values = values;
        }

        @Override
        public void run() {
            // The array length selects the GL call; lengths above 3 go to glUniform4fv, which
            // reads the first four values.
            switch (values.length) {
                case 1:
                    GLES20.glUniform1f(location, values[0]);
                    break;
                case 2:
                    GLES20.glUniform2fv(location, 1, values, 0);
                    break;
                case 3:
                    GLES20.glUniform3fv(location, 1, values, 0);
                    break;
                default:
                    GLES20.glUniform4fv(location, 1, values, 0);
                    break;
            }
        }
    }

    /**
     * What GPUImage holds: it builds the body on first init and hands every call on to it.
     */
    private final class Host extends GPUImageFilter {
        @Override
        public void ifNeedInit() {
            // Building Body here means it is compiled on the thread where GPUImage initialises its
            // filter.
            init();
        }

        @Override
        public boolean isInitialized() {
            // Reports false until init has built Body and it is initialised.
            return body != null && body.isInitialized();
        }

        @Override
        public int getProgram() {
            return body.getProgram();
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            // super records the size in the outer image filter as well; Body then gets the same
            // size.
            super.onOutputSizeChanged(width, height);
            body.onOutputSizeChanged(width, height);
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            body.onDraw(textureId, cubeBuffer, textureBuffer);
        }

        @Override
        public void onDestroy() {
            // GPUImage's destroy marks the body uninitialised, deletes its program and calls its
            // onDestroy, which reaches this class's hook.
            body.destroy();
        }
    }

    /**
     * The compiled program of this filter's shaders, calling the hooks.
     */
    private final class Body extends GPUImageFilter {
        Body(String vertexShader, String fragmentShader) {
            super(vertexShader, fragmentShader);
        }

        @Override
        public void onInit() {
            // GPUImage's onInit compiles and links the shaders, so the program id is only valid
            // after it.
            super.onInit();
            programId = super.getProgram();
            intensityLocation = GLES20.glGetUniformLocation(programId, "intensity");
            // The hook runs after programId and intensityLocation are set, so subclasses can look
            // up their own uniforms.
            GPUFilter.this.onInit();
        }

        @Override
        public void onInitialized() {
            GPUFilter.this.onInitialized();
        }

        @Override
        public void onOutputSizeChanged(int width, int height) {
            super.onOutputSizeChanged(width, height);
            GPUFilter.this.onOutputSizeChanged(width, height);
        }

        @Override
        protected void runPendingOnDrawTasks() {
            // GPUImage's own queue runs first, then this class's tasks, all with the program in
            // use and before the input texture is bound.
            super.runPendingOnDrawTasks();
            runPendingTasks();
        }

        @Override
        protected void onDrawArraysPre() {
            // GPUImage calls this after binding the input texture and attributes, just before
            // glDrawArrays.
            onBeforeDraw();
        }

        @Override
        public void onDraw(int textureId, FloatBuffer cubeBuffer, FloatBuffer textureBuffer) {
            super.onDraw(textureId, cubeBuffer, textureBuffer);
            // Runs after GPUImage has drawn and unbound the input texture.
            onAfterDraw();
        }

        @Override
        public void onDestroy() {
            // Only the hook runs here; GPUImage's destroy deletes the program itself.
            GPUFilter.this.onDestroy();
        }
    }
}
