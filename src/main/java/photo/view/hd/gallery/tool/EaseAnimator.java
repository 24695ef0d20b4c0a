/*
 * Moves a float toward a target with a cosine ease. startAnimation records the gap between the
 * value shown now and the new target. getCurrentValue then adds a shrinking share of that gap back
 * onto the target until the duration, given in seconds, has passed. A startTime of zero marks the
 * animator as idle.
 */
package photo.view.hd.gallery.tool;

/**
 * 平稳变换值得动画
 */
public final class EaseAnimator {
	private long startTime;
	private float current;
	private float duration;
	private float offset;

	public EaseAnimator(float val) {
		this.current = val;
		this.startTime = 0L;
	}

	public final boolean isRunning() {
		return this.startTime != 0L;
	}

	public final float getRemainingTime(long time) {
		// Times come in milliseconds, and the factor 0.001 converts them to the seconds used by
		// duration.
		float elapsed = (time - this.startTime) * 0.001f;
		if (this.duration > elapsed) {
			return this.duration - elapsed;
		}
		return 0.0f;
	}

	public final float getCurrentValue(long time) {
		if (this.startTime == 0L) {
			return this.current;
		}
		float progress = (time - this.startTime) * 0.001f / this.duration;
		if (progress >= 1.0f) {
			// Reading a finished value is what marks the animator idle, so isRunning stays true
			// until getCurrentValue has seen the end.
			this.startTime = 0L;
			return this.current;
		}
		// eased goes from 0 to 1. For example, progress 0.5 gives eased 0.5, so with offset 10 and
		// target 0 the result is 5.
		float eased = (float) (0.5 - Math.cos(progress * (float) Math.PI) * 0.5);
		float remaining = 1.0f - eased;
		return remaining * this.offset + this.current;
	}

	public final void setValueImmediately(float val) {
		this.current = val;
		this.startTime = 0L;
	}

	public final void startAnimation(float newValue, float duration, long currentTime) {
		// The current value is read first so that a new animation starts wherever a running one
		// is, without a jump.
		this.offset = (getCurrentValue(currentTime) - newValue);
		this.current = newValue;
		this.duration = duration;
		this.startTime = currentTime;
	}
}
