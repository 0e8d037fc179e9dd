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
     * @param w width
     * @param h height
     * @param b bitmap
     * @param d data
     */
    public ImageFrame(int w, int h, Bitmap b, byte[] d) {
        m_width = w;
        m_height = h;
        m_bitmap = b;
        m_data = d;
    }
}
