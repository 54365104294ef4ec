// Stand-in for android-gif-drawable's pl.droidsonroids.gif.GifImageView, written from the app's
// callers: the library decodes with native code that can't load on the JVM. The app uses it as an
// ImageView found in its layouts, so this is a plain ImageView that shows the first frame.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
