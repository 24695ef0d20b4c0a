/*
 * Keeps one shared wrapper over the private preferences file "my_preference", which holds the
 * document URI string, an int count and a boolean flag. init must run before any getter or setter,
 * because preferences and editor stay null until then. Each setter writes through the single
 * editor and commits synchronously.
 */
package com.prisario.file.document;

import android.content.Context;
import android.content.SharedPreferences;

public final class DocumentPrefs {
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private static DocumentPrefs instance;

    private DocumentPrefs() {
    }

    /**
     * Synchronized so two first calls cannot each create an instance; init is still a separate
     * step.
     */
    public static synchronized DocumentPrefs getInstance() {
        if (instance == null) {
            instance = new DocumentPrefs();
        }
        return instance;
    }

    public final void init(Context context) {
        preferences = context.getSharedPreferences("my_preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    public final void setDocumentUri(String path) {
        editor.putString("key_document_uri", path).commit();
    }

    public final String getDocumentUri() {
        return preferences.getString("key_document_uri", null);
    }

    public final void setAccreditCount(int accreditCount) {
        editor.putInt("key_accredit_count", accreditCount).commit();
    }

    public final int getAccreditCount() {
        return preferences.getInt("key_accredit_count", 0);
    }

    public final void setNoReminder(boolean isNoReminder) {
        editor.putBoolean("key_no_reminder", isNoReminder).commit();
    }

    public final boolean isNoReminder() {
        return preferences.getBoolean("key_no_reminder", false);
    }
}
