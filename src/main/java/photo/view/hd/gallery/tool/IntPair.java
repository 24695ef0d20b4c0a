/*
 * A mutable pair of ints that start at zero; setValues replaces both together.
 */
package photo.view.hd.gallery.tool;

public final class IntPair {
	
    /**
	    * 第一个int
	    */
	public int firstValue = 0;
	
	/**
    * 第二个int
    */
	public int secondValue = 0;

	public final void setValues(int first, int second) {
        firstValue = first;
        secondValue = second;
	}
}
