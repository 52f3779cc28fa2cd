package app.scrape;

import app.utils.callback.ResultCallback;

/**
 * Holds the image target whose bitmap went to BitmapScaleTask; it only stores the reference passed
 * in.
 */
public class TaskCallback implements ResultCallback {
    public final c.b.a.s.g.g_2 target;

    public TaskCallback(c.b.a.s.g.g_2 target) {
        this.target = target;
    }
}
