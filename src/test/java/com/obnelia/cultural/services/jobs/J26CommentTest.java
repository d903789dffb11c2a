package com.obnelia.cultural.services.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.obnelia.cultural.services.AppHost;
import com.obnelia.cultural.services.R;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J26: writing a comment on a course: too short is refused with the code's message, a real one is posted. */
@RunWith(RobolectricTestRunner.class)
public class J26CommentTest {
    @BeforeClass
    public static void server() {
        AppHost.startServer();
    }

    @Before
    public void setUp() throws Exception {
        AppHost.resetServer();
        ContentSession.login("demo", "demo1234");
    }

    private static String text(AppHost host, String target) {
        return ((TextView) host.find(target)).getText().toString();
    }

    /** The text of the latest toast; the app's ToastUtil shows it in a custom view. */
    private static String toastText() {
        android.view.View view = org.robolectric.shadows.ShadowToast.getLatestToast().getView();
        return view instanceof TextView ? ((TextView) view).getText().toString()
                : ((TextView) view.findViewById(R.id.toast_msg)).getText().toString();
    }

    @Test
    public void commentIsCheckedThenPosted() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".home.VideoPlayerActivity", "id:i=1"));
        host.step("tap video_comment");
        assertEquals("CommentActivity", host.top().getClass().getSimpleName());
        host.step("type comment_ed_text Nice");
        host.step("tap topbar_next");
        assertEquals("评论最少十个字", toastText());
        host.step("type comment_ed_text The bow exercises really helped me.");
        host.step("tap topbar_next");
        assertEquals("评论成功", toastText());
        assertEquals("VideoPlayerActivity", host.top().getClass().getSimpleName());
        AppHost again = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        again.launch(AppHost.intentFor(".home.VideoPlayerActivity", "id:i=1"));
        assertEquals("The bow exercises really helped me.", text(again, "\"The bow exercises\""));
    }

    /** A venue's comment is posted, lists when the detail opens again, and takes a reply (the venue's id is its comments' courseId). */
    @Test
    public void venueCommentIsPostedListedAndReplied() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".venue.UI.FacilitiesActivity", null));
        host.run("wait;tap \"Art Gallery\";wait;tap comment_tv;type comment_ed_text Quiet rooms and friendly staff.;tap topbar_next;wait");
        assertEquals("评论成功", toastText());
        host.run("back;tap \"Art Gallery\";wait;tap item_comment_comment;type replycpmment_context Agreed.;tap topbar_next;wait");
        assertEquals("回复成功", toastText());
        host.run("back;tap \"Art Gallery\";wait");
        assertEquals("Quiet rooms and friendly staff.", text(host, "item_comment_content"));
        assertEquals("Agreed.", text(host, "item_comment_reply_content"));
    }

    /** The older stack (gallery): an empty comment is refused with the field's error; a posted one is listed. */
    @Test
    public void galleryCommentIsCheckedThenListed() {
        AppHost host = new AppHost(new PrintStream(OutputStream.nullOutputStream()));
        host.launch(AppHost.intentFor(".activitys.GalleryInfoActivity", "id=1"));
        host.step("tap edit_comment");
        assertEquals("CommentAddActivity", host.top().getClass().getSimpleName());
        host.step("tap text_submit");
        assertEquals("评论内容不能为空！", String.valueOf(((TextView) host.find("edit_comment_info")).getError()));
        host.step("type edit_comment_info Lovely winter pictures here");
        host.step("tap text_submit"); // its result dialog closes with the screen, as a finishing activity's window does
        host.step("tap img_pl");
        assertEquals("CommentListActivity", host.top().getClass().getSimpleName());
        assertEquals("Lovely winter pictures here", text(host, "\"Lovely winter pictures\""));
    }
}
