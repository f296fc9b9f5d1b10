/*
 * Blurs a bitmap into a new, smaller, mutable copy. The source is scaled, its pixels are read into
 * one array, and three rounds of a horizontal and then a vertical box blur run between that array
 * and a second one. The result is then written back. Working at the scaled size keeps the cost per
 * pixel down.
 */
package com.m2x.picsearch.util;

import android.graphics.Bitmap;

/**
 * 模糊：先按 scale 缩放，再做三遍水平和竖直的盒式模糊，效果接近高斯模糊
 */
public class BlurUtil {
    public static Bitmap blur(Bitmap source, float scale, int radius) {
        // Rounding with a floor of 1 keeps a tiny scale from asking for an empty bitmap: 0.1 of a
        // 7-pixel width gives 1, not 0.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The ARGB_8888 mutable copy gives a known pixel layout and a bitmap that setPixels can
        // write into.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            // The first call reads rows from pixels into buffer, with neighbours 1 apart and rows
            // width apart. The second reads buffer back into pixels, treating each column as a
            // line whose neighbours are width apart. Each round therefore ends with the result in
            // pixels again.
            boxBlur(pixels, buffer, width, height, radius, 1, width);
            boxBlur(buffer, pixels, height, width, radius, width, 1);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    // 沿一个方向求各通道在 [i-radius, i+radius] 内的平均值；step 为该方向上相邻像素的间隔，
    // lineStep 为相邻两行（或列）的间隔
    private static void boxBlur(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clipped to the line, so pixels near an edge average fewer
                // neighbours: with radius 2, pixel 0 averages pixels 0 to 2, a count of 3.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int pixel = in[base + k * step];
                    a += pixel >>> 24;
                    r += (pixel >> 16) & 0xff;
                    g += (pixel >> 8) & 0xff;
                    b += pixel & 0xff;
                    count++;
                }
                // Each channel is a truncating integer average of values in 0..255, so it stays in
                // range when packed back. The unsigned shift used for alpha keeps the sign bit
                // from spreading.
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | b / count;
            }
        }
    }
}
