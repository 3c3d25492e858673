/*
 * Drives the user zone screen's album list under Robolectric against the local test backend,
 * logged in as user 1001. open() builds the activity for a user id, waits until the adapter holds
 * the expected count and the last row is bound, and the tests then read and tap rows by adapter
 * position. In one's own album position 0 is an add cell ahead of the photos, so photo indexes
 * shift by one. Another user's album has no add cell. Uploads go through a fake media provider and
 * through the camera path, and deletes go through a long press and a confirm dialog.
 */
package cn.ixteren.activity.tabfragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.ixteren.R;
import cn.ixteren.FakeProvider;
import cn.ixteren.TestUtil;
import cn.ixteren.activity.YYSImageDetailActivity;
import cn.ixteren.activity.YYSUserZoneActivity;
import cn.ixteren.utils.IFSServiceImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserAlbumFragmentTest {

    /** The gallery: any picked image resolves to the file in PATH. */
    public static class Gallery extends FakeProvider {
        /**
         * Static because Robolectric creates the provider instance itself; the value outlives the
         * test that set it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }
    }

    private YYSUserZoneActivity activity;
    private RecyclerView photos;

    @Before
    public void setUp() {
        TestUtil.startBackend();
        TestUtil.login(1001);
    }

    /**
     * Waiting for the last view holder as well matters: the item count can be right before layout
     * binds the rows, and photo() would then get a null holder.
     */
    private void open(long ssId, int count) {
        activity = Robolectric.buildActivity(YYSUserZoneActivity.class, new Intent().putExtra("userzonessid", ssId)).setup().get();
        photos = activity.findViewById(R.id.rv_user_album);
        TestUtil.waitFor(() -> photos.getAdapter().getItemCount() == count && photos.findViewHolderForAdapterPosition(count - 1) != null);
    }

    /**
     * The image view's tag is what the tests match against image URLs. String.valueOf turns a
     * missing tag into the text "null", which is how the add cell is recognised.
     */
    private String photo(int position) {
        return String.valueOf(((ImageView) photos.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_user_photo)).getTag());
    }

    @Test
    public void anotherUsersAlbumListsPhotosAndOpensOne() {
        open(1002, 4);
        // The list shows the URL with a thumbnail query appended, so only its prefix is checked.
        // The detail screen below gets the plain URL.
        assertTrue(photo(0).startsWith("http://127.0.0.1:18080/files/p1002_0.jpg?imageView2"));
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(YYSImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/files/p1002_1.jpg", detail.getStringExtra("uri"));
        assertEquals(4, detail.getStringArrayListExtra("imgs").size());
        // no deleting in another user's album
        assertFalse(photos.findViewHolderForAdapterPosition(1).itemView.performLongClick());
    }

    @Test
    public void ownAlbumAddsFromTheGalleryAndTheCamera() throws Exception {
        // Four rows here are the add cell plus the three photos p1001_0 to p1001_2.
        open(1001, 4);
        // the add cell shows its own image, no photo
        assertEquals("null", photo(0));
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.btn_user_album).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        // The byte content is arbitrary. The later check for "photo" in the new row relies on the
        // upload keeping this temp file's name prefix.
        File image = File.createTempFile("photo", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        Gallery.path = image.getPath();
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The data URI's authority matches the provider registered just above, so the app's lookup
        // of the picked image's path lands in Gallery.query.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The backend's insert route puts the new path first, so after the upload the list has
        // five rows and the new photo sits at position 1, right after the add cell.
        TestUtil.waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()) && photos.getAdapter().getItemCount() == 5);
        TestUtil.waitFor(() -> photo(1).contains("photo"));

        // The camera button is expected to start the capture intent directly, so the permission is
        // granted beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_user_camera).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture result carries no data, so the picture is expected at the chat picture cache
        // path plus "temp"; the file is written there before the result is delivered.
        Files.write(new File(IFSServiceImpl.getInstance().getChatPicCachePath() + "temp").toPath(), new byte[]{4, 5});
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
        // Six rows are now the add cell plus five photos, with the newest at position 1.
        TestUtil.waitFor(() -> photos.getAdapter().getItemCount() == 6 && photo(1).contains("_temp"));
    }

    @Test
    public void ownPhotosAreDeletedByLongPressButNotTheAddCell() {
        open(1001, 4);
        // A long press on the add cell must open no alert dialog.
        photos.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        photos.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        // Row 2 is p1001_1, because row 0 is the add cell. Confirming deletes it and leaves
        // p1001_0 and p1001_2.
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btnOk).performClick();
        TestUtil.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, photos.getAdapter().getItemCount());
        // the detail screen gets the photos without the add cell
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        List<String> imgs = new ArrayList<>(shadowOf(activity).getNextStartedActivity().getStringArrayListExtra("imgs"));
        assertEquals(List.of("http://127.0.0.1:18080/files/p1001_0.jpg", "http://127.0.0.1:18080/files/p1001_2.jpg"), imgs);
        // after the login has expired the server refuses
        cn.ixteren.utils.AppConfig.setLoginUserSsid(77);
        photos.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.btnOk).performClick();
        TestUtil.waitFor(() -> "登录失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, photos.getAdapter().getItemCount());
    }
}
