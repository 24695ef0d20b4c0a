/*
 * Keeps named objects in one static map shared across the process; put replaces any earlier value
 * under the same name, and get returns null for an unknown name.
 */
package photo.view.hd.gallery.tool;

import java.util.HashMap;
import java.util.Map;

public final class StaticStore {
	private static final Map store = new HashMap();
	
	public static void put(String name, Object var) {
		store.put(name, var);
	}
	
	public static Object get(String name) {
		return store.get(name);
	}
}
