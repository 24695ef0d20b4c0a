package photo.view.hd.gallery.tool;

//数学工具	
public final class MathUtils {
	
	/**接近平滑值*/
	public static final float approach(float current, float target, float s){
		// Moves a fraction 4*s of the gap, e.g. 0 toward 10 with s 0.1 gives 4. It snaps to target
		// when the step is under 1e-4 or would overshoot.
		s *= 4f;
		if(current == target) return target;
		float next = current+(target-current)*s;
		
		if(Math.abs(next-current) < 1e-4f) return target;
		if(next == current) return target;
		if(current > target && next < target) return target;
		if(current < target && next > target) return target;
		
		return next;
	}
	
	
	/**范围内的整形*/
	public static final int clampInt(int target, int max) {
		// The lower bound is always 0.
		if(target < 0) return 0;
		if(target > max) return max;
		return target;
	}
	
	/** 是否范围内*/
	public static final boolean isInRect(float left, float right, float top, float bottom, float x, float y) {
		 // Edges count as inside.
		 if (x < left || x > right || y < top || y > bottom){
			 return false;
		 }
		 return true;
	}
	/**范围内的*/
	public static final float clampFloat(float target, float min, float max) {
		if (target < min){
			return min;
		}
		if (target > max){
			return max;
		}
		return target;
	}
}
