package com.prisario.privacy;

/**
 * Stand-in for the privacy-consent SDK's callback: told the choice made on the consent prompt.
 */
public interface PrivacyCallback {
    void onAgree();

    void onDisagree();
}
