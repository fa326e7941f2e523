/*
 * Tests the "me" tab of home and the profile and password screens. The tab at pager index 4 shows
 * the user, opens their posts in the interaction screen with state 2, and opens the profile with a
 * UserInfoBean extra. The profile uploads a new avatar picked from the album, and resuming home
 * must reload the user so the tab passes on the new avatar. The password screen checks its fields,
 * then the old password after a round trip, and stores the new password so a later login with it
 * succeeds.
 */
package com.raltabex.breedingground;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltabex.breedingground.model.Bean.UserInfoBean;
import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.InteractionActivity;
import com.raltabex.breedingground.ui.Activity.UpdatePasswordActivity;
import com.raltabex.breedingground.ui.Activity.UserInformationActivity;
import com.raltabex.breedingground.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UserTest extends AppTest {
    /**
     * Clicks the profile entry on the tab, asserts the profile screen is the target and returns
     * the user bean it was given.
     */
    private UserInfoBean profile(HomeActivity home, View tab) {
        click(tab, "个人资料");
        Intent open = nextStarted(home);
        assertEquals(UserInformationActivity.class.getName(), open.getComponent().getClassName());
        return (UserInfoBean) open.getSerializableExtra("UserInfo");
    }

    @Test
    public void meTabShowsTheUserAndAChangedAvatarAfterTheProfile() throws Exception {
        login();
        ActivityController<HomeActivity> controller = track(Robolectric.buildActivity(HomeActivity.class)).setup();
        settle();
        HomeActivity home = controller.get();
        ViewPager pager = home.findViewById(R.id.ViewPager);
        // Jumps straight to page 4 without animation; the tab's view is then taken from the
        // adapter's fragment at the same index.
        pager.setCurrentItem(4, false);
        View tab = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(4).getView();
        assertEquals("张农", ((TextView) tab.findViewById(R.id.Name)).getText().toString());
        click(tab, "我的发布");
        Intent mine = nextStarted(home);
        assertEquals(InteractionActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(2, mine.getExtras().getInt("state"));

        UserInfoBean user = profile(home, tab);
        UserInformationActivity info = launch(UserInformationActivity.class, new Intent(app, UserInformationActivity.class).putExtra("UserInfo", user));
        assertEquals("绿源种植合作社", ((TextView) info.findViewById(R.id.MechanismText)).getText().toString());
        click(info.getWindow().getDecorView(), "修改头像");
        // The avatar flow goes through the popup's album option and then pickPicture; the uploaded
        // file must be stored under the name now saved in the user's "head" field.
        click(Shadows.shadowOf(app).getLatestPopupWindow().getContentView(), "手机相册");
        pickPicture(info);
        assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
        String head = server.table("users").get(0).getAsJsonObject().get("head").getAsString();
        assertNotNull(server.uploads.get(head));

        // Pausing and resuming home must refresh the user, or the profile would still receive the
        // old head.
        controller.pause().resume();
        settle();
        assertEquals(head, profile(home, tab).getHead());
    }

    @Test
    public void passwordChangeChecksItsFieldsAndTheOldPassword() {
        login();
        UserInfoBean user = new com.google.gson.Gson().fromJson(server.table("users").get(0), UserInfoBean.class);
        UpdatePasswordActivity change = launch(UpdatePasswordActivity.class, new Intent(app, UpdatePasswordActivity.class).putExtra("UserInfo", user));
        EditText old = change.findViewById(R.id.OldPassword);
        EditText fresh = change.findViewById(R.id.NewPassword);
        EditText again = change.findViewById(R.id.NewPassword2);
        View sure = change.findViewById(R.id.SureButton);
        // The checks run in order: an empty old password, then new passwords that differ, then the
        // old password itself; only a full match finishes the screen and saves the new password
        // locally.
        sure.performClick();
        assertEquals("请输入原密码", ShadowToast.getTextOfLatestToast());
        old.setText("123456");
        fresh.setText("abc123");
        again.setText("abc124");
        sure.performClick();
        assertEquals("两次新密码不一致", ShadowToast.getTextOfLatestToast());
        old.setText("999999");
        again.setText("abc123");
        sure.performClick();
        settle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        old.setText("123456");
        sure.performClick();
        settle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertEquals("abc123", SpUtils.getString(app, "password"));

        // Clearing the token makes the next login a real one, so its success shows the server
        // accepted the new password.
        SpUtils.putString(app, "token", "");
        login("farmer", "abc123");
        assertEquals(36, SpUtils.getString(app, "token").length());
    }
}
