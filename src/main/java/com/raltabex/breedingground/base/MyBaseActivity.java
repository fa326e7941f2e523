/*
 * Activity base whose setLayout override only forwards to the library BaseActivity.
 */
package com.raltabex.breedingground.base;

import valsadex.quicklib.base.BaseActivity;

public class MyBaseActivity extends BaseActivity {
    @Override
    protected void setLayout(int layoutResId) {
        super.setLayout(layoutResId);
    }
}
