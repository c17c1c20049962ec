// Stand-in for Google's User Messaging Platform, which no registry here serves.
package com.google.android.ump;

/**
 * Carries no error code or message, unlike the real FormError.
 */
public final class FormError {
}
