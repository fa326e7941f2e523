/*
 * Covers the subsidy screens: a static insurance page, the application form with its computed
 * total, and the records list that reopens a record for editing. The form checks the name and then
 * the type before it submits. Its total follows area times unit price, rounded to two decimals.
 * Results are read from toasts, started intents and the server's "subsidies" table, where new and
 * edited rows show up at index 0.
 */
package com.raltabex.breedingground;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raltabex.breedingground.model.Bean.SubsidyListBean;
import com.raltabex.breedingground.ui.Activity.AgriculturalInsuranceActivity;
import com.raltabex.breedingground.ui.Activity.MySubsidyActivity;
import com.raltabex.breedingground.ui.Activity.SubsidyRecordActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SubsidyTest extends AppTest {
    private static void type(MySubsidyActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void insuranceIsAStaticPageWithItsBackButton() {
        AgriculturalInsuranceActivity page = launch(AgriculturalInsuranceActivity.class);
        assertEquals("农业保险", ((TextView) page.findViewById(R.id.TitleText)).getText().toString());
        page.findViewById(R.id.ImageBack).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void applicationComputesTheTotalAndIsStored() {
        login();
        MySubsidyActivity form = launch(MySubsidyActivity.class);
        click(form.getWindow().getDecorView(), "历史记录");
        assertEquals(SubsidyRecordActivity.class.getName(), nextStarted(form).getComponent().getClassName());
        // An empty form first complains about the name, and with only a name filled it complains
        // about the type, so the name is checked before the type.
        form.findViewById(R.id.CommitButton).performClick();
        assertEquals("请输入名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.Name, "玉米种植补贴");
        form.findViewById(R.id.CommitButton).performClick();
        assertEquals("请选择补贴类型", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.SubsidyTypeLayout).performClick();
        // Option 1 of the type picker is what gets stored as "保险补贴".
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(form, R.id.SubsidyArea, "2.5");
        type(form, R.id.SubsidyUnitPrice, "3.25");
        // 2.5 × 3.25 = 8.125 shows as "8.13", so the total rounds half up to two places as soon as
        // both fields are typed, with no button press.
        assertEquals("8.13", ((TextView) form.findViewById(R.id.SubsidyTotalPrice)).getText().toString());
        form.findViewById(R.id.CommitButton).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
        JsonObject stored = server.table("subsidies").get(0).getAsJsonObject();
        assertEquals("保险补贴", stored.get("type").getAsString());
        assertEquals("8.13", stored.get("total").getAsString());
        // 12 rows afterwards means one row was added to the 11 seeded ones.
        assertEquals(12, server.table("subsidies").size());
    }

    @Test
    public void recordsPageAndOpenTheFormToEdit() throws Exception {
        login();
        // Ten copies of row 10 bring the table to 21 rows, enough for several pages; 21 + 1 is the
        // adapter count expected once every page has loaded.
        addCopies("subsidies", server.table("subsidies").get(10).getAsJsonObject(), 10);
        SubsidyRecordActivity records = launch(SubsidyRecordActivity.class);
        RecyclerView rows = records.findViewById(R.id.RecyclerView);
        assertFailedPageLoadsOnRetry(rows, false, 21 + 1);
        rows.scrollToPosition(0);
        settle();
        click(rows, "补贴申请1");
        Intent edit = nextStarted(records);
        // The row labelled "补贴申请1" carries id 1 and opens the form in edit mode, where the button
        // reads "修改" and the stored total 200.00 is shown.
        assertEquals(1, ((SubsidyListBean) edit.getSerializableExtra("SubsidyBean")).getId());
        MySubsidyActivity form = launch(MySubsidyActivity.class, edit);
        assertEquals("修改", ((TextView) form.findViewById(R.id.CommitButton)).getText().toString());
        assertEquals("200.00", ((TextView) form.findViewById(R.id.SubsidyTotalPrice)).getText().toString());
        // Changing the area to 12 recomputes the total to 240.00, a unit price of 20, and the edit
        // updates row 0 in place, so the table keeps 21 rows.
        type(form, R.id.SubsidyArea, "12");
        form.findViewById(R.id.CommitButton).performClick();
        settle();
        JsonObject stored = server.table("subsidies").get(0).getAsJsonObject();
        assertEquals("12", stored.get("area").getAsString());
        assertEquals("240.00", stored.get("total").getAsString());
        assertEquals(21, server.table("subsidies").size());
    }

    @Test
    public void noRecordsShowsTheNoDataView() {
        login();
        // Empties the table in place so the records page must show its no-data text.
        while (server.table("subsidies").size() > 0) {
            server.table("subsidies").remove(0);
        }
        SubsidyRecordActivity records = launch(SubsidyRecordActivity.class);
        assertNotNull(byText(records.getWindow().getDecorView(), "暂无数据～"));
    }
}
