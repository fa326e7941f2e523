/*
 * Shows a fixed screen built from its layout resource, with a back button and a fixed Chinese
 * title set through the base activity's helpers.
 */
package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;

import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;

public class AgriculturalInsuranceActivity extends MyBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agricultural_insurance);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "农业保险");
    }

}
