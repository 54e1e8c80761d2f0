// Stand-in for TuSdk's filter manager (holds no filters).
package org.lasque.tusdk.core.seles.tusdk;

public class FilterManager {
    public interface FilterManagerDelegate {
        void onFilterManagerInited(FilterManager manager);
    }
}
