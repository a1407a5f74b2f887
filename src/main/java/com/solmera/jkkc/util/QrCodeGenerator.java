/*
 * Renders text as a QR code bitmap and saves it as a JPEG. saveQrCode encodes the content with
 * ZXing and paints dark modules black and the rest in the given background color. It can pass the
 * bitmap to overlayLogo, which centers a logo scaled to one fifth of the code width. It then
 * compresses the result to the path and reports whether that worked.
 */
package com.solmera.jkkc.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 二维码工具类
 */
public class QrCodeGenerator {

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        // Returns null for a missing or zero-sized code bitmap, and returns the code unchanged for
        // a missing or zero-sized logo.
        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }

        // For example, a 400 px code and a 40 px logo give (400/5)/40 = 2, so the logo is drawn 80
        // px wide.
        float logoScale = (1.0f * qrWidth / 5) / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // The scale pivots on the center, and the logo is placed centered in unscaled
            // coordinates, so it stays centered after scaling.
            canvas.scale(logoScale, logoScale, qrWidth / 2, qrHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrWidth - logoWidth) / 2, (qrHeight - logoHeight) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // A drawing failure yields null, which makes saveQrCode return false.
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * 保存二维码
     *
     * @param content     二维码内容
     * @param width       二维码宽度
     * @param height      二维码高度
     * @param logoBitmap  Logo图片
     * @param path        文件存储路径
     * @param bgColoraRGB ARGB(Alpha Red Green Blue)
     * @return 是否保存成功
     */
    public static boolean saveQrCode(String content, int width, int height, Bitmap logoBitmap, String path, int bgColoraRGB) {
        boolean isSucess = false;
        try {
            content = String.format("%s", content);
            // Empty content returns false and writes no file.
            if (content == null || "".equals(content) || content.length() < 1) {
                return isSucess;
            }

            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H is the highest error correction, so the code can still scan with its middle
            // covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            com.google.zxing.common.BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height,
                    hints);

            int codeColor = 0xFF000000;// 二维码颜色
            // Pixels are row-major: with width 300, the module at x 10, y 2 goes to index 2*300+10
            // = 610.
            int pixels[] = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        pixels[y * width + x] = codeColor;
                    } else {
                        pixels[y * width + x] = bgColoraRGB;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBitmap != null) {
                bitmap = overlayLogo(bitmap, logoBitmap);
            }

            if (null == bitmap) return isSucess;
            // The result is whatever compress reports. A path that cannot be opened throws, is
            // caught below as IOException, and leaves false.
            isSucess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(path));
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }

        return isSucess;
    }
}
