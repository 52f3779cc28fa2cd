package app.utils.callback;

/**
 * Handed to BitmapScaleTask along with the bitmap it scales.
 */
public interface ResultCallback {
}
