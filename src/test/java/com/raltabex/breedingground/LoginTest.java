/*
 * Logs in through the login screen with good, blank and wrong credentials and checks what is kept
 * in shared preferences and which screen opens next. A good login must store the account,
 * password, a 36-character token and the uuid "1", then start home and finish itself; after the
 * refusals nothing is started and the token is still empty.
 */
package com.raltabex.breedingground;

import android.widget.EditText;

import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.LoginActivity;
import com.raltabex.breedingground.utils.SpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {
    /**
     * Thin alias for the inherited login helper, returning the login activity it filled.
     */
    private LoginActivity fill(String account, String password) {
        return login(account, password);
    }

    @Test
    public void rightPasswordStoresTheAccountAndOpensHome() {
        LoginActivity login = fill("farmer", "123456");
        assertEquals("farmer", SpUtils.getString(app, "account"));
        assertEquals("123456", SpUtils.getString(app, "password"));
        assertEquals(36, SpUtils.getString(app, "token").length());
        assertEquals("1", SpUtils.getString(app, "uuid"));
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldsAndAWrongPasswordAreRefused() {
        LoginActivity login = fill("", "123456");
        assertEquals("请输入登录账号", ShadowToast.getTextOfLatestToast());
        // A password of a single space gets the empty-password message, so whitespace-only input
        // counts as empty.
        login = fill("farmer", " ");
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        login = fill("farmer", "wrong");
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));
        assertEquals("", SpUtils.getString(app, "token"));
    }
}
