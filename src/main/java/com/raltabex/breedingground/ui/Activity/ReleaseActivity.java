package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;

import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;

/**
 * Publishes a new interaction post: text and pictures.
 */
public class ReleaseActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "发布");
    }
}
