/*
 * Drives the three-step loan application, its records list and its detail editor through real
 * activities under Robolectric. Results are checked through toasts, started intents, finishing
 * flags and the rows of the test server's "loans" table. Each step is launched by hand from the
 * intent the previous step started, so a step only sees what arrived in the "LoanBean" extra.
 * fillStepOne and pickAll fill a form by typing into its EditText fields and answering every
 * picker dialog on the screen. Tests that read the server call settle after a submit and before
 * asserting.
 */
package com.raltabex.breedingground;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltabex.breedingground.model.Bean.LoanBean;
import com.raltabex.breedingground.ui.Activity.HomeActivity;
import com.raltabex.breedingground.ui.Activity.LoanActivity;
import com.raltabex.breedingground.ui.Activity.LoanActivity2;
import com.raltabex.breedingground.ui.Activity.LoanActivity3;
import com.raltabex.breedingground.ui.Activity.LoanDetailActivity;
import com.raltabex.breedingground.ui.Activity.LoanRecordActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoanTest extends AppTest {
    /** Answers every picker row of the form with the option at index. */
    private static void pickAll(View view, int index) {
        // A clickable RelativeLayout counts as one picker row: clicking it must raise an
        // AlertDialog list, and the index is clamped to the last item, so index 2 on a two-option
        // list picks item 1. Other view groups are walked depth first in child order, so rows are
        // answered top to bottom, and the children of a picker row are never visited.
        if (view instanceof RelativeLayout && view.hasOnClickListeners()) {
            view.performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            Shadows.shadowOf(picker).clickOnItem(Math.min(index, picker.getListView().getCount() - 1));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                pickAll(((ViewGroup) view).getChildAt(i), index);
            }
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Launches a fresh step-one form, types a fixed name and address plus the given phone and ID
     * number, answers every picker with option 1 and presses Next; the caller judges the outcome
     * from toasts or nextStarted.
     */
    private LoanActivity fillStepOne(String phone, String idNumber) {
        LoanActivity one = launch(LoanActivity.class);
        type(one, R.id.name, "张农");
        type(one, R.id.Address, "河南省郑州市");
        type(one, R.id.phone, phone);
        type(one, R.id.Identification, idNumber);
        pickAll(one.getWindow().getDecorView(), 1);
        one.findViewById(R.id.NextButton).performClick();
        return one;
    }

    @Test
    public void applyInThreeStepsStoresTheLoanAndClosesTheForm() {
        login();
        HomeActivity home = launch(HomeActivity.class);
        LoanActivity one = fillStepOne("13912345678", "410101199001011234");
        Intent toTwo = nextStarted(one);
        // Step one picked option 1 in every picker, so the sex picker's second option must arrive
        // as the sex in the bean handed to step two.
        assertEquals("女", ((LoanBean) toTwo.getSerializableExtra("LoanBean")).getSex());
        LoanActivity2 two = launch(LoanActivity2.class, toTwo);
        pickAll(two.getWindow().getDecorView(), 2);
        two.findViewById(R.id.NextButton).performClick();
        // Step three answers every picker with option 0; the stored farm machinery year is later
        // asserted as "0年", so option 0 of that picker yields that label.
        LoanActivity3 three = launch(LoanActivity3.class, nextStarted(two));
        pickAll(three.getWindow().getDecorView(), 0);
        type(three, R.id.EstimatedAmountFinancing, "50000");
        three.findViewById(R.id.NextButton).performClick();
        settle();

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // All three step screens must close on success while home stays open, so only the form
        // activities are finished.
        assertTrue(one.isFinishing() && two.isFinishing() && three.isFinishing());
        assertFalse(home.isFinishing());
        // The new loan is expected at index 0 and the table to hold 12 rows, so it starts with 11
        // loans and a new row goes in at the front.
        JsonObject stored = server.table("loans").get(0).getAsJsonObject();
        assertEquals("13912345678", stored.get("tel").getAsString());
        assertEquals("50000", stored.get("financing_money").getAsString());
        assertEquals("0年", stored.get("farm_machinery_year").getAsString());
        assertEquals(12, server.table("loans").size());
    }

    @Test
    public void stepOneRefusesAWrongPhoneOrIdNumber() {
        LoanActivity one = launch(LoanActivity.class);
        // The history link is found by its visible text and must open the records list with no
        // form input at all.
        click(one.getWindow().getDecorView(), "历史记录");
        assertEquals(LoanRecordActivity.class.getName(), nextStarted(one).getComponent().getClassName());
        // "1234" is refused as a phone, and a 17-digit ID, one digit short of the 18 in the valid
        // case, is refused as an ID; neither case starts the next step.
        one = fillStepOne("1234", "410101199001011234");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(one));
        one = fillStepOne("13912345678", "41010119900101123");
        assertEquals("请输入正确身份证号", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(one));
    }

    @Test
    public void recordsPageDeleteAndComeBackWithoutDuplicates() throws Exception {
        login();
        // Built through a tracked controller rather than launch so the test can pause and resume
        // it for the reload check.
        ActivityController<LoanRecordActivity> controller = track(org.robolectric.Robolectric.buildActivity(LoanRecordActivity.class,
                new Intent(app, LoanRecordActivity.class))).setup();
        settle();
        RecyclerView rows = controller.get().findViewById(R.id.RecyclerView);
        // 11 + 1 is the 11 seeded loans plus one more adapter row; after a delete the same check
        // expects 10 + 1.
        assertFailedPageLoadsOnRetry(rows, false, 11 + 1);
        assertResumeReloadsFromPageOne(controller, rows, 11 + 1);

        rows.scrollToPosition(0);
        settle();
        // Deleting the first row and confirming must drop the table from 11 to 10 rows; scrolling
        // to the end then checks the list holds 10 loans plus the extra row, with no row repeated
        // across pages.
        click(rows, "删除");
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10, server.table("loans").size());
        scrollToEnd(rows);
        assertEquals(10 + 1, rows.getAdapter().getItemCount());

        rows.scrollToPosition(0);
        settle();
        // The row found by the amount text "20000" must open the detail with the bean whose id is
        // "2", tying that row to loan 2 after the deletion.
        click(rows, "20000");
        assertEquals("2", ((LoanBean) nextStarted(controller.get()).getSerializableExtra("LoanBean")).getId());
    }

    @Test
    public void detailChangesASavedApplication() {
        login();
        LoanBean saved = new Gson().fromJson(server.table("loans").get(0), LoanBean.class);
        LoanDetailActivity detail = launch(LoanDetailActivity.class, new Intent(app, LoanDetailActivity.class).putExtra("LoanBean", saved));
        assertEquals("13800000001", ((TextView) detail.findViewById(R.id.phone)).getText().toString());
        assertEquals("等本等息月均还款", ((TextView) detail.findViewById(R.id.RepaymentType)).getText().toString());
        // Option 1 of the repayment picker turns the monthly plan into the quarterly one; the
        // saved value must reach row 0 of the table and the first title of the records list.
        detail.findViewById(R.id.RepaymentTypeLayout).performClick();
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        detail.findViewById(R.id.NextButton).performClick();
        settle();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        assertEquals("等本等息按季还款", server.table("loans").get(0).getAsJsonObject().get("repayment").getAsString());

        LoanRecordActivity records = launch(LoanRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.RecyclerView);
        assertEquals("等本等息按季还款", ((TextView) rows.getChildAt(0).findViewById(R.id.LoanTitle)).getText().toString());
    }
}
