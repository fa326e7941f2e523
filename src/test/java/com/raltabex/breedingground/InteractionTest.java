/*
 * Covers the post list, a post's comments and the form that publishes a new post. The list shows
 * every post with state 1 and the user's own posts with state 2. Tests edit the backend's
 * interactions and comments tables, then check what the screens show and what they write back. A
 * stored flag named release links publishing to the list: ReleaseActivity sets it when a post
 * succeeds, and the list, on resume, reloads and clears it.
 */
package com.raltabex.breedingground;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.raltabex.breedingground.model.Bean.InteractionBean;
import com.raltabex.breedingground.ui.Activity.InteractionActivity;
import com.raltabex.breedingground.ui.Activity.InteractionDetailActivity;
import com.raltabex.breedingground.ui.Activity.ReleaseActivity;
import com.raltabex.breedingground.utils.SpUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class InteractionTest extends AppTest {
    /**
     * State 1 lists every post; state 2 lists the logged-in user's posts under the title 我的发布.
     */
    private InteractionActivity openList(int state) {
        Intent intent = new Intent(app, InteractionActivity.class);
        intent.putExtra("state", state);
        return launch(InteractionActivity.class, intent);
    }

    /**
     * Converts the row at index in the interactions table with Gson and hands it to the detail
     * screen as its InteractionBean extra.
     */
    private InteractionDetailActivity openPost(int index) {
        InteractionBean post = new Gson().fromJson(server.table("interactions").get(index), InteractionBean.class);
        return launch(InteractionDetailActivity.class, new Intent(app, InteractionDetailActivity.class).putExtra("InteractionBean", post));
    }

    @Test
    public void postsPageOpenAndReloadAfterAPublish() throws Exception {
        login();
        // Built through a controller rather than launch so the same screen can later be paused and
        // resumed.
        ActivityController<InteractionActivity> controller = track(Robolectric.buildActivity(InteractionActivity.class,
                new Intent(app, InteractionActivity.class).putExtra("state", 1))).setup();
        settle();
        InteractionActivity list = controller.get();
        RecyclerView rows = list.findViewById(R.id.RecyclerView);
        assertFailedPageLoadsOnRetry(rows, true, 12 + 1);
        rows.scrollToPosition(0);
        settle();
        click(rows, "互动帖子1：请问这块地的玉米叶子发黄怎么办？");
        Intent detail = nextStarted(list);
        assertEquals(InteractionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getId returns an Integer, so the expected value is boxed to use the object form of
        // assertEquals.
        assertEquals(Integer.valueOf(1), ((InteractionBean) detail.getSerializableExtra("InteractionBean")).getId());
        list.findViewById(R.id.Release).performClick();
        assertEquals(ReleaseActivity.class.getName(), nextStarted(list).getComponent().getClassName());

        // Deletes the first post on the server and sets release as a publish would. Pause then
        // resume must reload the list, giving eleven posts plus one item, and clear the flag.
        server.table("interactions").remove(0);
        SpUtils.put(app, "release", true);
        controller.pause().resume();
        settle();
        scrollToEnd(rows);
        assertEquals(11 + 1, rows.getAdapter().getItemCount());
        assertFalse(SpUtils.getBoolean(app, "release"));
    }

    @Test
    public void avatarsLoadFromTheirAddressOrShowTheDefault() {
        // Post 0 gets an address and post 1 an empty string, while post 2 is left as loaded. The
        // empty head and post 2's head both show the default picture.
        server.table("interactions").get(0).getAsJsonObject().addProperty("head", "http://media.example/heads/1.png");
        server.table("interactions").get(1).getAsJsonObject().addProperty("head", "");
        login();
        RecyclerView rows = openList(1).findViewById(R.id.RecyclerView);
        assertEquals("http://media.example/heads/1.png", avatar(rows, 0));
        assertEquals(R.mipmap.ic_recovery_head_s, avatar(rows, 1));
        assertEquals(R.mipmap.ic_recovery_head_s, avatar(rows, 2));
    }

    /** What Glide was asked to show as the row's avatar. */
    private static Object avatar(RecyclerView rows, int position) {
        // The view's tag is expected to be the Glide request, whose model field holds either the
        // address string or the default resource id.
        View picture = rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.UserPic);
        return ReflectionHelpers.getField(picture.getTag(), "model");
    }

    @Test
    public void releasePublishesTextAndAPicture() throws Exception {
        login();
        ReleaseActivity release = launch(ReleaseActivity.class);
        // Publishing with no text is refused with the 请输入内容 toast.
        click(release.getWindow().getDecorView(), "发布");
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.ReleaseText)).setText("今天的玉米长势不错");
        ((RecyclerView) release.findViewById(R.id.RecyclerView)).getChildAt(0).findViewById(R.id.fiv).performClick();
        // Tapping the first tile and answering the picker grows the picture grid from one item to
        // two.
        pickPicture(release);
        assertEquals(2, ((RecyclerView) release.findViewById(R.id.RecyclerView)).getAdapter().getItemCount());

        click(release.getWindow().getDecorView(), "发布");
        // A successful publish finishes the screen and sets release, the flag the list checks on
        // resume.
        assertTrue(release.isFinishing());
        assertTrue(SpUtils.getBoolean(app, "release"));
        JsonObject post = server.table("interactions").get(0).getAsJsonObject();
        assertEquals("今天的玉米长势不错", post.get("content").getAsString());
        // The saved picture value must be a key in the server's uploads, so the picture was
        // uploaded as part of publishing; issuer is the logged-in user's name.
        assertNotNull(server.uploads.get(post.get("picture").getAsString()));
        assertEquals("张农", post.get("issuer").getAsString());
    }

    @Test
    public void commentsPagePastPageTwoAndRefreshAfterNoNetwork() throws Exception {
        login();
        InteractionDetailActivity detail = openPost(0);
        RecyclerView rows = detail.findViewById(R.id.RecyclerView);
        // The adapter must end up with the post, all 23 comments and one more item.
        assertFailedPageLoadsOnRetry(rows, true, 1 + 23 + 1);

        RefreshLayout refresh = detail.findViewById(R.id.refreshLayout);
        // Offline, autoRefresh gives the 请检查网络连接 toast. Back online it returns true, and after
        // scrolling to the end all 25 items are back.
        setOnline(false);
        refresh.autoRefresh();
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
        setOnline(true);
        assertTrue(refresh.autoRefresh());
        settle();
        scrollToEnd(rows);
        assertEquals(1 + 23 + 1, rows.getAdapter().getItemCount());
    }

    @Test
    public void commentsArePostedWithinThirtyCharactersAndOwnOnesDeleted() {
        login();
        InteractionDetailActivity detail = openPost(1);
        EditText edit = detail.findViewById(R.id.CommentEditext);
        View send = detail.findViewById(R.id.CommentSent);
        send.performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // This text is 31 characters, one over the limit, so the length toast shows and the
        // comments table keeps its 23 rows.
        edit.setText("一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
        send.performClick();
        assertEquals("评论内容不能大于30字", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.table("comments").size() - 23);

        // An eleven-character comment with a newline, stored unchanged as the newest row, index 0.
        edit.setText("浇水后叶子恢复了\n谢谢");
        send.performClick();
        settle();
        assertEquals("浇水后叶子恢复了\n谢谢", server.table("comments").get(0).getAsJsonObject().get("comment").getAsString());
        RecyclerView rows = detail.findViewById(R.id.RecyclerView);
        View own = (View) byText(rows, "浇水后叶子恢复了\n谢谢").getParent();
        View delete = own.findViewById(R.id.DeleteImage);
        // Only the user's own comment is expected to show the delete icon here.
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        // Confirming removes the comment: the table is back to 23 rows and post 1's comment_number
        // reads "0".
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(23, server.table("comments").size());
        assertEquals("0", server.table("interactions").get(1).getAsJsonObject().get("comment_number").getAsString());
    }

    @Test
    public void myPostsCanBeDeleted() {
        login();
        InteractionActivity mine = openList(2);
        assertEquals("我的发布", ((TextView) mine.findViewById(R.id.TitleText)).getText().toString());
        RecyclerView rows = mine.findViewById(R.id.RecyclerView);
        // Four posts belong to the logged-in user. Deleting the first of them, after confirming,
        // leaves eleven posts in the table.
        assertEquals(4, rows.getAdapter().getItemCount());
        View first = rows.getChildAt(0);
        first.findViewById(R.id.DeleteImage).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(11, server.table("interactions").size());
    }
}
