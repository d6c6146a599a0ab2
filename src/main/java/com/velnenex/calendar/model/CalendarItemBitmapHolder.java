package com.velnenex.calendar.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;

/**
 * Small marker bitmaps of the calendar's drawn views, made once per kind and kept. Kind 12 is the
 * marker of the current cycle on the analysis ruler: a pink dot with a white centre.
 */
public class CalendarItemBitmapHolder {

    private static final int MARKER_DP = 16;
    private static final SparseArray<Bitmap> BITMAPS = new SparseArray<>();

    public static synchronized Bitmap getBitmapViaResId(Context context, int kind) {
        Bitmap bitmap = BITMAPS.get(kind);
        if (bitmap == null) {
            int size = Math.max(1, Math.round(MARKER_DP * context.getResources().getDisplayMetrics().density));
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.parseColor("#FFFF5073"));
            canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(size / 2f, size / 2f, size / 4f, paint);
            BITMAPS.put(kind, bitmap);
        }
        return bitmap;
    }
}
