/*
 * Static helpers: reading the stored ad mode, opening a link in an outside app, and rendering a
 * drawable to a bitmap.
 */
package com.solvora.tbk.core.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

public class AppUtils {

    /** The stored ad mode, 0 if none; ads show only in mode 1. */
    public static int getAdMode(Context context) {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("adMode", 0);
    }

    public static void openLink(Context context, String link) {
        // Starts whatever activity handles ACTION_VIEW for the URI. startActivity throws
        // ActivityNotFoundException when none does.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /** Draws the drawable at its intrinsic size. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Drawables with no intrinsic size, such as a plain ColorDrawable, report -1, and
        // createBitmap rejects sizes below 1.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // draw() paints into the drawable's bounds, so they must match the bitmap. Without this
        // the bounds could be empty or sized for somewhere else.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
