// Stand-in for the iText 7 API (not used: licence), the real work is done by OpenPDF (com.lowagie.text).
package com.itextpdf.io.image;

import java.net.URL;

public final class ImageDataFactory {
    private ImageDataFactory() {
    }

    public static ImageData createPng(URL url) {
        try {
            return new ImageData(com.lowagie.text.Image.getInstance(url));
        } catch (Exception e) {
            throw new IllegalArgumentException("image " + url, e);
        }
    }

    public static ImageData createPng(byte[] bytes) {
        try {
            return new ImageData(com.lowagie.text.Image.getInstance(bytes));
        } catch (Exception e) {
            throw new IllegalArgumentException("image data", e);
        }
    }
}
