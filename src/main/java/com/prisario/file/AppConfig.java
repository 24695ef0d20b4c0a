/*
 * Holds one mutable static switch for the file library, false until something sets it.
 */
package com.prisario.file;

/**
 * Switches of the file library.
 */
public final class AppConfig {
    public static boolean debug;
}
