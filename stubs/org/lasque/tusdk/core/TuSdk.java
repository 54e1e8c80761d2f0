// Stand-in for TuSdk's entry point: no resources or filters to load.
package org.lasque.tusdk.core;

import org.lasque.tusdk.core.seles.tusdk.FilterManager;

public class TuSdk {
    public static void setResourcePackageClazz(Class<?> clazz) {
    }

    public static void checkFilterManager(FilterManager.FilterManagerDelegate delegate) {
        delegate.onFilterManagerInited(new FilterManager());
    }
}
