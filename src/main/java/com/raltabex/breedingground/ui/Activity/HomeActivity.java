/*
 * Hosts the app's five main tabs in a NoScrollViewPager that is driven by a bottom bar, then runs
 * an app-update check once the tabs are in place. The update check sends the installed version
 * name to an update endpoint. The JSON reply is turned into an UpdateAppBean, unless this exact
 * pair of installed and offered versions was already marked as shown in shared preferences.
 * Non-forced updates are marked after parsing, so the prompt for that pair appears once, while
 * forced ones are never marked. The back key must be pressed twice within four seconds to finish,
 * and all OkGo requests are cancelled on destroy.
 */
package com.raltabex.breedingground.ui.Activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.chaychan.library.BottomBarLayout;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.Logger;
import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.raltabex.breedingground.R;
import com.raltabex.breedingground.Views.NoScrollViewPager;
import com.raltabex.breedingground.base.MyBaseActivity;
import com.raltabex.breedingground.base.MyBaseFragment;
import com.raltabex.breedingground.ui.Adapter.MainTabAdapter;
import com.raltabex.breedingground.ui.Fragment.ExtensionFragment;
import com.raltabex.breedingground.ui.Fragment.HomeFragment;
import com.raltabex.breedingground.ui.Fragment.InformationFragment;
import com.raltabex.breedingground.ui.Fragment.PlantFragment;
import com.raltabex.breedingground.ui.Fragment.UserFragment;
import com.raltabex.breedingground.utils.OkGoUpdateHttpUtil;
import com.raltabex.breedingground.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends MyBaseActivity {

    NoScrollViewPager viewPager;
    BottomBarLayout bottomBar;

    private List<MyBaseFragment> fragments;
    private MainTabAdapter adapter;
    /**
     * Starts at zero, so the first back press is always far more than four seconds after it and
     * only shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        setBackEnabled(false);
        initViews();
        // The fragments need viewPager and bottomBar, so initViews has to run before
        // initFragments.
        initFragments();
    }

    private void initFragments() {
        fragments = new ArrayList<>(5);
        fragments.add(new HomeFragment());
        fragments.add(new PlantFragment());
        fragments.add(new InformationFragment());
        fragments.add(new ExtensionFragment());
        fragments.add(new UserFragment());
        adapter = new MainTabAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // With a limit equal to the page count (5), every tab fragment stays alive once created
        // instead of being torn down when it is off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        bottomBar.setViewPager(viewPager);
        // The update check runs only after the pager and bottom bar are wired up.
        checkUpdate();
    }

    private void initViews() {
        viewPager = (NoScrollViewPager) findViewById(R.id.ViewPager);
        bottomBar = (BottomBarLayout) findViewById(R.id.BottomBarLayout);
    }

    /**
     * Reads versionName of this package with flags 0; a lookup failure propagates as an exception
     * to the caller.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(
                this.getPackageName(), 0);
        String version = packageInfo.versionName;
        return version;
    }

    public void checkUpdate() {
        // Downloads are aimed at the root of external storage.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath();
        Map<String, String> params = new HashMap<>();
        try {
            // If the version name cannot be read, the outer catch ends checkUpdate with no request
            // sent.
            params.put("appVersion",getVersionName());
            UpdateAppManager updateAppManager = new UpdateAppManager
                    .Builder()
                    //当前Activity
                    .setActivity(this)
                    .setHttpManager(new OkGoUpdateHttpUtil())
                    //更新地址
                    .setUpdateUrl("https://app-server.example/api/update_version")
                    .setPost(false)
                    .setParams(params)
                    .hideDialogOnDownloading(false)
                    .setTopPic(R.mipmap.top_3)
                    .setTargetPath(path)
                    .build();
            updateAppManager.checkNewApp(new UpdateCallback() {
                @Override
                protected UpdateAppBean parseJson(String result) {
                    Logger.d(result);

                    UpdateAppBean updateAppBean = new UpdateAppBean();

                    try {
                        // Strips every square bracket so a reply wrapped in a one-element array
                        // parses as an object; for example [{"new_version":"2"}] becomes
                        // {"new_version":"2"}.
                        result = result.replace("[","");
                        result = result.replace("]","");

                        JSONObject jsonObject = new JSONObject(result);
                        try {
                            // The preference key joins both versions, so installed "1.0" and
                            // offered "1.1" use "1.0-1.1"; when that key already holds "1" the
                            // bean stays empty.
                            if(!SpUtils.getString(HomeActivity.this,getVersionName()+"-"+jsonObject.optString("new_version")).equals("1")){
                                // target_size gets "M" appended, so "12" becomes "12M". getBoolean
                                // throws if constraint is missing or not a boolean, and that throw
                                // is caught just below.
                                updateAppBean
                                        .setUpdate(jsonObject.optString("update"))
                                        .setNewVersion(jsonObject.optString("new_version"))
                                        .setApkFileUrl(jsonObject.optString("apk_file_url"))
                                        .setUpdateLog(jsonObject.optString("update_log"))
                                        .setTargetSize(jsonObject.optString("target_size") + "M")
                                        .setConstraint(jsonObject.getBoolean("constraint"))
                                        .setNewMd5(jsonObject.optString("new_md51"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The mark is written after the bean is filled, so the current run still
                        // offers the update and only later runs with the same version pair skip
                        // it.
                        if (jsonObject.getBoolean("constraint") == false) {
                            //只有非强制更新的时候才修改
                            SpUtils.putString(HomeActivity.this, getVersionName() + "-" + jsonObject.optString("new_version"), "1");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Returned even when nothing was filled, either because the pair was already
                    // marked or because parsing failed.
                    return updateAppBean;
                }

                @Override
                public void onBefore() {

                }

                @Override
                public void onAfter() {

                }

                @Override
                public void noNewApp() {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A press more than 4000 ms after the last recorded one shows the hint and restarts
            // the window; for example, presses at 0 and 3000 ms exit, while presses at 0 and 5000
            // ms only show the hint twice.
            if (System.currentTimeMillis() - lastBackPressTime > 4000) {
                ToastUtils.showShort("连按点击两次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default handling never finishes the
            // activity on the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancelAll stops every pending OkGo request, including the update check, not only
        // requests tagged by this screen.
        OkGo.getInstance().cancelAll();
    }
}
