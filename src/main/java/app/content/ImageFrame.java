package app.content;

import android.graphics.Bitmap;

/**
 * Holds a frame's width, height, bitmap and raw bytes exactly as passed, without checks.
 */
public class ImageFrame {

    public int m_width;
    public int m_height;
    public Bitmap m_bitmap;
    public byte[] m_data;

    /**
     * @param width width
     * @param height height
     * @param bitmap bitmap
     * @param data data
     */
    public ImageFrame(int width, int height, Bitmap bitmap, byte[] data) {
        m_width = width;
        m_height = height;
        m_bitmap = bitmap;
        m_data = data;
    }
}
