/*
 * Fragment base that adds nothing to the library BaseFragment.
 */
package com.raltabex.breedingground.base;

import valsadex.quicklib.base.BaseFragment;

public class MyBaseFragment extends BaseFragment {
}
