package valsadex.quicklib.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import valsadex.quicklib.uiutils.ActivityStack;

/**
 * Base of every screen: keeps itself on the ActivityStack while alive, hands the launching extras
 * to initData, and offers the open-screen, back-button and title helpers the screens share.
 */
public class BaseActivity extends AppCompatActivity {
    protected Context context;
    protected Context mContext;
    protected Activity activity;
    protected Context activityContext;
    private boolean backEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mContext = this;
        activity = this;
        activityContext = this;
        ActivityStack.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        initData(extras == null ? new Bundle() : extras);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    /** Receives the launching intent's extras (an empty bundle when there are none). */
    protected void initData(Bundle bundle) {
    }

    protected void setLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /** The bundle's entries become the new screen's extras. */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Shows the view and makes a tap on it close this screen. */
    public void setBackButton(int viewId) {
        View back = findViewById(viewId);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setTitleText(int viewId, String title) {
        ((TextView) findViewById(viewId)).setText(title);
    }

    public void setTitleBarVisible(boolean visible) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (visible) {
                actionBar.show();
            } else {
                actionBar.hide();
            }
        }
    }

    /** With false, the back key no longer closes the screen; the screen handles it itself. */
    public void setBackEnabled(boolean enabled) {
        backEnabled = enabled;
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    /** True lays the content under a translucent status bar; false keeps a solid one. */
    public void initStatusBar(boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucent) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }
    }
}
