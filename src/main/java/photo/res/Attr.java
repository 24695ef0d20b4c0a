/*
 * Declares an empty final class with no declared members.
 */
package photo.res;

public final class Attr {}
