/*
 * Shows short or long toasts with the context from CommonsCore; each duration has one overload for
 * literal text and one for a string resource id.
 */
package com.calteto.india.util;

import android.widget.Toast;

public class ToastUtil {

    public static void showToast(String message) {
        Toast.makeText(CommonsCore.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast.makeText resolves the int as a string resource id.
     */
    public static void showToast(int messageId) {
        Toast.makeText(CommonsCore.getContext(), messageId, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(String message) {
        Toast.makeText(CommonsCore.getContext(), message, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(int messageId) {
        Toast.makeText(CommonsCore.getContext(), messageId, Toast.LENGTH_LONG).show();
    }
}
