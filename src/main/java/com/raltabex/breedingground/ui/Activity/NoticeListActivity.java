package com.raltabex.breedingground.ui.Activity;

import android.os.Bundle;

import com.raltabex.breedingground.R;
import com.raltabex.breedingground.base.MyBaseActivity;

/**
 * All notices (state 1), page by page; a row opens the notice.
 */
public class NoticeListActivity extends MyBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_list);
        setBackButton(R.id.ImageBack);
        setTitleText(R.id.TitleText, "公告");
    }
}
