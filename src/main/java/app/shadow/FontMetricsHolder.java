/*
 * One shared, mutable Paint.FontMetrics; every user reads and writes the same instance.
 */
package app.shadow;

import android.graphics.Paint;

public abstract class FontMetricsHolder {
   public static final Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
}
