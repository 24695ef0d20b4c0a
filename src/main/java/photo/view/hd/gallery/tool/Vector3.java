/*
 * A mutable 3D float vector whose operations change this instance in place instead of returning
 * new vectors. The no-argument constructor leaves every component at zero, while the byte
 * constructor sets all three to -1 whatever its argument is.
 */
package photo.view.hd.gallery.tool;

/**
 * 3D空间向量
 */
public final class Vector3 {
	public Vector3() {}

	// 初始化为(-1, -1, -1)
	public Vector3(byte marker) {
		set(-1.0F, -1.0F, -1.0F);
	}

	// 从一向量
	public final void set(Vector3 vec) {
		componentX = vec.componentX;
		componentY = vec.componentY;
		componentZ = vec.componentZ;
	}

	// 从3个分量
	public final void set(float x, float y, float z) {
		componentX = x;
		componentY = y;
		componentZ = z;
	}

	// 使用此向量为他添加另一向量
	public final void add(Vector3 vec) {
		componentX += vec.componentX;
		componentY += vec.componentY;
		componentZ += vec.componentZ;
	}

	// 使用此向量减去另一向量
	public final void subtract(Vector3 vector3) {
		this.componentX -= vector3.componentX;
		this.componentY -= vector3.componentY;
		this.componentZ -= vector3.componentZ;
	}

	// 判断是否与另一向量相等
	public final boolean isEqualTo(Vector3 vector3) {
		// Uses exact float comparison, so a NaN component never matches, while 0.0 equals -0.0.
		return (this.componentX == vector3.componentX)
				&& (this.componentY == vector3.componentY)
				&& (this.componentZ == vector3.componentZ);
	}

	/**
	 * Prints the vector as (x, y, z), for example (1.0, -1.0, 0.0).
	 */
	@Override
	public final String toString() {
		return new String("(" + componentX + ", " + componentY + ", " + componentZ + ")");
	}

	// 向量分量
	public float componentX;
	public float componentY;
	public float componentZ;

}
