// Stand-in for Google's User Messaging Platform, which no registry here serves: the parameters
// carry nothing.
package com.google.android.ump;

/**
 * Holds no settings, unlike the real Builder, which sets options such as underage tagging.
 */
public final class ConsentRequestParameters {
    public static final class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
