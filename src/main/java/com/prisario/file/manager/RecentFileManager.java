/*
 * Keeps one process-wide set of recent paths. removeRecent is synchronized on the instance.
 */
package com.prisario.file.manager;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The recently used paths; a deleted or moved path leaves the list.
 */
public final class RecentFileManager {
    private static final RecentFileManager instance = new RecentFileManager();
    /**
     * Insertion-ordered with no duplicates. Removing an unknown path does nothing.
     */
    private final Set<String> recents = new LinkedHashSet<>();

    public static RecentFileManager getInstance() {
        return instance;
    }

    public synchronized void removeRecent(String path) {
        recents.remove(path);
    }
}
