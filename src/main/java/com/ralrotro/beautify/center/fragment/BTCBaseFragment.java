package com.ralrotro.beautify.center.fragment;

import androidx.fragment.app.Fragment;

/** The theme centre's pages. */
public class BTCBaseFragment extends Fragment {
}
