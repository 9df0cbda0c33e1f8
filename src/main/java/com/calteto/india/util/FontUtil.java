/*
 * Holds one typeface loaded from the app's font assets and applies it to text views, edit fields
 * and buttons. init must run first: it stores the application context and loads the font, and the
 * getter reloads from that context if the cached font is null.
 */
package com.calteto.india.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class FontUtil {
    private static Context context;

    private static Typeface fontClanProBook;

    public static void init(Context con) {
        context = con.getApplicationContext();
        fontClanProBook = Typeface.createFromAsset(con.getAssets(), "fonts/ClanPro-Book.otf");
    }

    /**
     * The reload path uses the context saved by init, so init must have run before this is called.
     */
    public static Typeface getFontClanProBook() {
        if (fontClanProBook == null) {
            fontClanProBook = Typeface.createFromAsset(context.getAssets(), "fonts/ClanPro-Book.otf");
        }
        return fontClanProBook;
    }

    /**
     * Sets the same typeface on each given view in order; an empty varargs does nothing.
     */
    public static void applyTypefaceTextView(Typeface typeface, TextView... views) {
        for (TextView tView : views) {
            tView.setTypeface(typeface);
        }
    }

    public static void applyTypefaceEditText(Typeface typeface, EditText... views) {
        for (EditText tView : views) {
            tView.setTypeface(typeface);
        }
    }

    public static void applyTypefaceButton(Typeface typeface, Button... views) {
        for (Button tView : views) {
            tView.setTypeface(typeface);
        }
    }

    /**
     * These overloads pass the cached field directly rather than the getter, so they apply
     * whatever init or an earlier getter call loaded.
     */
    public static void applyFontClanProBook(TextView... views) {
        applyTypefaceTextView(fontClanProBook, views);
    }

    public static void applyFontClanProBook(EditText... views) {
        applyTypefaceEditText(fontClanProBook, views);
    }

    public static void applyFontClanProBook(Button... views) {
        applyTypefaceButton(fontClanProBook, views);
    }
}
