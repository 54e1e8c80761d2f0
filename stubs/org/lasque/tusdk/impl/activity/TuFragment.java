// Stand-in for TuSdk's screen fragment.
package org.lasque.tusdk.impl.activity;

import androidx.fragment.app.Fragment;

public class TuFragment extends Fragment {
}
