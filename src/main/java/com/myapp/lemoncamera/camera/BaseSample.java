/*
 * Base for sample classes; it keeps the public helper component that subclasses assign before
 * opening components.
 */
package com.myapp.lemoncamera.camera;

import org.lasque.tusdk.modules.components.TuSdkHelperComponent;

public abstract class BaseSample {
    public TuSdkHelperComponent helperComponent;
    public BaseSample(SampleGroup.GroupType groupType, int nameResId) {
    }
}
