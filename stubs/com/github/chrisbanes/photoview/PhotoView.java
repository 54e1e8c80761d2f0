// Stand-in for PhotoView under the package the app imports: hands on to the served PhotoView (uk.co.senab.photoview).
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    /**
     * Only the context-and-attributes constructor exists here, unlike the library's PhotoView,
     * which can also be built from a Context alone.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
