/*
 * Shows a user's photos in a 3-column grid. When the user is the signed-in one it also offers
 * adding photos by camera or gallery, and deleting them by long-press. photoPaths feeds the
 * adapter; for the user's own album it holds the marker string "addPhoto" at index 0, and binding,
 * clicks and loading all check for that entry. Adding a photo follows one path: the dialog starts
 * the camera or picker with a request code, onActivityResult turns the result into a file path,
 * uploadPhoto sends the file, and savePhoto records the returned url and then reloads the list.
 * Deleting takes the photo out of the list only after the server confirms.
 */
package cn.ixteren.activity.tabfragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixteren.R;
import cn.ixteren.Sheng;
import cn.ixteren.activity.YYSImageDetailActivity;
import cn.ixteren.adapter.EasyRecyclerAdapter;
import cn.ixteren.adapter.RecyclerViewHolder;
import cn.ixteren.imp.ICommonListener;
import cn.ixteren.service.cos.COSUploadListener;
import cn.ixteren.service.cos.YYSCOSClient;
import cn.ixteren.service.impl.UserPhotoServiceImpl;
import cn.ixteren.utils.DialogUtils;
import cn.ixteren.utils.IFSServiceImpl;
import cn.ixteren.utils.ImageLoader;
import cn.ixteren.utils.MyUtils;
import cn.ixteren.utils.PermissionUtils;
import cn.ixteren.widget.BaseDialog;
import cn.ixteren.widget.FixGridLayoutManager;

import com.tencent.cos.model.COSRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UserAlbumFragment extends BaseFragment {

    private RecyclerView photoRecyclerView;
    private EasyRecyclerAdapter<String> photoAdapter;
    private int itemSize;
    private String simpleName = getClass().getSimpleName();
    private Long userId;
    private BaseDialog photoDialog;
    /**
     * Photo paths from the server, in display order, plus the "addPhoto" marker at index 0 when
     * isSelf is true.
     */
    private ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Set in onCreateView when the argument id equals the current user's ssId; it controls the add
     * entry, the add dialog and the marker handling.
     */
    private boolean isSelf = false;

    /**
     * The id is stored under "key", and onCreateView reads it back from the same key.
     */
    public static UserAlbumFragment newInstance(Long userId) {
        UserAlbumFragment fragment = new UserAlbumFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("key", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            userId = getArguments().getLong("key");
            if (userId != null && userId.equals(Sheng.getInstance().getCurrentUser().getSsId())) {
                isSelf = true;
            }
        }
        View view = inflater.inflate(R.layout.fragment_user_album, container, false);
        // initViews must run first: setupAdapter attaches its adapter to photoRecyclerView, and
        // the add cell opens photoDialog, and initViews creates both.
        initViews(view);
        setupAdapter();
        return view;
    }

    private void initViews(View view) {
        photoRecyclerView = (RecyclerView) findView(view, R.id.rv_user_album);
        // Three columns, matching the modulo-3 checks in the decoration below and the width / 3
        // item size.
        FixGridLayoutManager gridLayoutManager = new FixGridLayoutManager(getContext(), 3); //3列
        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Column is position % 3: positions 0, 3, 6 are the first column, 2, 5, 8 the
                // last, and the rest the middle.
                int position = parent.getChildAdapterPosition(view);
                int spacing = MyUtils.dip2px(3.0F);
                // The first column gets a gap only on its right and the last column only on its
                // left, so the screen edges have no margin; every row gets the same top gap.
                if (position % 3 == 0) {        //第一列
                    outRect.left = 0;
                    outRect.right = spacing;
                    outRect.bottom = 0;
                    outRect.top = spacing;
                } else if ((position + 1) % 3 == 0) {   //最后一列
                    outRect.left = spacing;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = spacing;
                }
                else {  //中间列
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.bottom = 0;
                    outRect.top = spacing;
                }
            }
        });

        createPhotoDialog();
    }

    private void setupAdapter() {
        if (isSelf) {
            // The marker goes in before any photo loads, so the add cell is shown even while the
            // list is empty.
            photoPaths.add(0, "addPhoto");
        }
        // Each cell is a third of the screen width, for example 1080 / 3 = 360 px, set as both
        // width and height below.
        itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        photoAdapter = new EasyRecyclerAdapter<String>(getContext(), photoPaths) {
            @Override
            public int getLayoutId(int position) {
                return R.layout.item_user_photo;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, final int position, String data) {
                ImageView iv = holder.getImageView(R.id.iv_user_photo);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
                params.height = itemSize;
                params.width = itemSize;
                iv.setLayoutParams(params);

                // Only index 0 can be the add cell, and only in the user's own album while that
                // entry still holds the marker.
                if (isSelf && position == 0 && "addPhoto".equals(photoPaths.get(0))) {    //第一个为添加
                    iv.setImageResource(R.drawable.express_add);
                } else {    //加载缩略图
                    // Asks the image client for a 120 x 120 version of the stored path and shows
                    // chat_album until it loads.
                    String url = YYSCOSClient.getInstance().pullSizeImagePath(getContext(), data, 120, 120);
                    ImageLoader.getInstance().displayImage(context, url, R.drawable.chat_album, iv);
                }
            }
        };
        photoRecyclerView.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new EasyRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Ignores positions past the end of the list.
                if (position < photoPaths.size()) {
                    if (isSelf && position == 0 && "addPhoto".equals(photoPaths.get(0))) {   //添加图片，一直显示在第一位
                        if (photoDialog != null && !photoDialog.isShowing()) {
                            photoDialog.show();
                        }
                    } else {
                        // The tapped path goes under "uri"; the full list goes under "imgs" as a
                        // copy with the marker removed, so the viewer only gets real photo paths.
                        final String uri = photoPaths.get(position);
                        Intent intent = new Intent(getContext(), YYSImageDetailActivity.class);
                        intent.putExtra("uri", uri);
                        ArrayList<String> list = new ArrayList<>();
                        list.addAll(photoPaths);
                        if (isSelf && "addPhoto".equals(list.get(0))) {
                            list.remove(0);
                        }

                        intent.putStringArrayListExtra("imgs", list);
                        startActivity(intent);
                    }
                }
            }
        });
        // Delete on long-press is offered only when the album's id is the current user's ssId.
        if (userId.longValue() == Sheng.getInstance().getCurrentUser().getSsId()) {
            photoAdapter.setOnItemLongClickListener(new EasyRecyclerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, final int position) {
                    // The marker cell cannot be deleted.
                    if (position < photoPaths.size() && !"addPhoto".equals(photoPaths.get(position))) {
                        DialogUtils.showConfirmDialog(getContext(), "是否删除该图片？",
                                new DialogUtils.ClickListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The index is captured at long-press. The photo at that
                                        // index is removed only after the server confirms.
                                        deletePhoto(position);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    }
                }
            });
        }

        loadPhotos(true);
    }

    private void createPhotoDialog() {
        // A bottom sheet 137 dp high with a slide animation, no dimming behind it, and closed by
        // touching outside.
        photoDialog = new BaseDialog(getContext(), R.style.send_gift_dialog);
        photoDialog.setContentView(R.layout.dialog_user_info_head);
        photoDialog.getWindow().setWindowAnimations(R.style.AnimBottom);
        photoDialog.setPositionMode(0);
        photoDialog.setCanceledOnTouchOutside(true);
        photoDialog.setDimAmount(0.0);
        photoDialog.setHeightDp(137.0F);
        photoDialog.applyLayout();

        Button photograph = photoDialog.findViewById(R.id.btn_user_camera);//拍照
        Button picture = photoDialog.findViewById(R.id.btn_user_album);//从相册选择
        Button cancel = photoDialog.findViewById(R.id.btn_user_cancel);//取消

        photograph.setOnClickListener(dialogClickListener);
        picture.setOnClickListener(dialogClickListener);
        cancel.setOnClickListener(dialogClickListener);
    }

    private View.OnClickListener dialogClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_user_camera:
                    photoDialog.dismiss();
                    // From Android M on, the camera opens only if
                    // PermissionUtils.checkCameraPermission returns true; otherwise the tap does
                    // nothing more here.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!PermissionUtils.checkCameraPermission(getActivity())) {
                            return;
                        }
                        else {
                            openCamera();
                        }
                    }
                    else {
                        openCamera();
                    }
                    break;

                case R.id.btn_user_album:
                    photoDialog.dismiss();
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    PackageManager packageManager = context.getPackageManager();
                    if (null == intent.resolveActivity(packageManager)) {
                        intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        getActivity().startActivityForResult(intent, 10035);
                    } else {
                        getActivity().startActivityForResult(intent, 10035);
                    }

                    break;
                case R.id.btn_user_cancel:
                    if (photoDialog != null && photoDialog.isShowing()) {
                        photoDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }

        }

    };

    private void openCamera() {
        //拍照录像保存的本地照片
        File currentImageFile = new File(IFSServiceImpl.getInstance().getChatPicCachePath() + "temp");
        try {
            // If the file cannot be created, the IOException is printed and the camera is not
            // started.
            currentImageFile.createNewFile();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentImageFile));
            getActivity().startActivityForResult(intent, 10036);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isRefresh 如果isRefresh 为true，则是刷新，offset 为0，size为刷新的size
     *                  如果isRefresh 为false，则是加载，offset 为photo当前的size，size为加载的size
     */
    private void loadPhotos(final boolean isRefresh) {
        // Pages are 12 items long. The offset is 0 for a refresh and otherwise the list's size,
        // which includes the marker when it is present.
        UserPhotoServiceImpl.getInstance().getUserPhotos(userId, isRefresh ? 0 : photoPaths.size(), 12, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                handlePhotoList((List<String>) o);
            }

            public void handlePhotoList(List<String> res) {
                // An empty or null page changes nothing, so a refresh that comes back empty keeps
                // the old photos.
                if (res != null && res.size() > 0) {
                    if (isRefresh) {
                        // Clearing also drops the marker; the check below puts it back at index 0
                        // after the new paths are added.
                        photoPaths.clear();
                    }
                    photoPaths.addAll(res);
                    if (isSelf && !"addPhoto".equals(photoPaths.get(0))) {
                        photoPaths.add(0, "addPhoto");
                    }
                    photoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void deletePhoto(final int position) {
        // The path is read from the list when the delete is confirmed and used both for the
        // request and for the removal.
        final String path = photoPaths.get(position);
        UserPhotoServiceImpl.getInstance().deleteUserPhoto(path, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                handleDeleteResult((Long) o);
            }

            public void handleDeleteResult(Long res) {
                // A result of 1 removes the photo, 2 shows the login-expired message, and any
                // other value does nothing.
                if (res == 1) {
                    // Removed by its path, since the list may have changed while the request was pending.
                    if (photoPaths.remove(path)) {
                        photoAdapter.notifyDataSetChanged();
                        showToast("删除成功");
                    }
                } else if (res  == 2){
                    // 登录失效
                    showToast("登录失效，请重新登录");
                }
            }

            @Override
            public void onError(Exception e) {
                showToast("删除异常");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10035 comes from the gallery buttons and 10036 from openCamera; other codes and non-OK
        // results are ignored.
        if (requestCode == 10035) {
            if (resultCode == Activity.RESULT_OK) {
                // Resolves the returned content Uri to a file path through the DATA column.
                // Any failure, a missing Uri included, is shown and no upload starts.
                String[] projection = {MediaStore.Images.Media.DATA};
                try (Cursor cursor = MediaStore.Images.Media.query(getContext().getContentResolver(), data.getData(), projection)) {
                    cursor.moveToFirst(); //将游标移动到开始位置
                    int columnIndex = cursor.getColumnIndex(projection[0]);
                    String photoPath = cursor.getString(columnIndex);   //获取文件的路径
                    uploadPhoto(photoPath);
                } catch (Exception e) {
                    showToast("文件不可用");
                }
            }
        } else if (requestCode == 10036) {
            if (resultCode == Activity.RESULT_OK) {
                // Rebuilds the camera's output path from openCamera and uploads that file.
                File currentImageFile = new File(IFSServiceImpl.getInstance().getChatPicCachePath() + "temp");
                uploadPhoto(currentImageFile.getAbsolutePath());
            }
        }
    }

    private void uploadPhoto(String photoPath) {
        // Upload failures show nothing; only an unreadable file shows a message, and progress is
        // not displayed.
        YYSCOSClient.getInstance().uploadImage(photoPath, new COSUploadListener() {
            @Override
            public void onProgress(COSRequest request, long sent, long total) {
            }

            @Override
            public void fileCannotRead() {
                showToast("文件不可用");
            }

            @Override
            public void upLoadSuccess(String url) {
                // Only a non-null url is saved to the user's album.
                if (url != null) {
                    savePhoto(url);
                }
            }

            @Override
            public void upLoadFailed(String error) {
            }
        });
    }

    public void savePhoto(String url) {
        // Records the uploaded url for the user; on success it shows a toast and reloads from
        // offset 0 so the new photo appears, whatever value comes back.
        UserPhotoServiceImpl.getInstance().addUserPhoto(url, new ICommonListener() {
            @Override
            public void onSuccess(Object o) {
                handleUploadResult((Long)o);
            }

            public void handleUploadResult(Long res) {
                showToast("上传成功");
                loadPhotos(true);
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }
}
