/*
 * Composes and publishes a moment: text from an edit field plus up to nine photos or a single
 * video, picked through ChosePhotoActivity and returned in onActivityResult. The grid's backing
 * list holds one Bitmap per pick and, while more can be added, a trailing null that stands for the
 * add slot. fileList keeps the photo Uris in the same order, so deletions stay aligned.
 * upLoadMoment turns the picks into multipart parts and sends either a text-only or a media
 * request; the shared callback then deletes the uploaded image files, closes the screen and posts
 * "creatMoment" on AppBus after two seconds.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.elvavik.utils.Logger;
import com.elvavik.view.CustomDialog;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.Moment;
import com.daltavia.utils.AppBus;
import com.daltavia.utils.VideoToImageUtils;
import com.daltavia.view.adapter.MomentPhotoAdapter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import me.daltavia.R;
import me.daltavia.databinding.ActivityCreatMomentsBinding;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreatMomentsActivity extends Activity {
    private final String TAG = CreatMomentsActivity.class.getSimpleName();
    private ActivityCreatMomentsBinding self;
    /**
     * Thumbnails shown by the grid; a null at the end stands for the add cell, so the size is the
     * number of picks plus one until nine photos fill it.
     */
    private List<Bitmap> list;
    /**
     * True while the only pick is a video; list then holds just its thumbnail and no add cell.
     */
    private boolean isVideo;
    private MomentPhotoAdapter adapter;
    /**
     * Photo Uris in the same order as the bitmaps in list, read by upLoadMoment; stays empty for a
     * video.
     */
    private List<Uri> fileList = new ArrayList<>();
    /**
     * Files sent in the last photo upload, deleted by the callback after a successful post.
     */
    private List<File> files = new ArrayList<>();
    private Context context;
    private CustomDialog customDialog;
    private String videoPath;
    /**
     * Delays closing after success; set to null in onDestroy so the callback skips scheduling once
     * the activity is gone.
     */
    private Handler handler;
    private InputMethodManager inputMethodManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        self = DataBindingUtil.setContentView(this, R.layout.activity_creat_moments);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        context = this;
        handler = new Handler();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        AppBus.getInstance().register(this);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        list = new ArrayList<>();
        adapter = new MomentPhotoAdapter(context, list);
        self.titleBar.setLeftImg(0).setLeftMainTitleText("发布动态");
        self.titleBar.binding.leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog();
            }
        });
        self.titleBar.setRightImg(R.drawable.daltavia_icon_moment_creat);
        self.titleBar.binding.rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upLoadMoment();
            }
        });
        self.layoutEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (inputMethodManager != null) {
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        });
        self.gridView.setAdapter(adapter);
        adapter.setListener(new MomentPhotoAdapter.ClickListener() {
            @Override
            public void clickDelete(int position) {
                // Restores the add cell before removing, since nine photos or a video leave no
                // trailing null. For example, nine photos and a deletion at 3 give ten entries,
                // then nine: eight photos and the add cell.
                if ((list.size() == 9 && list.get(list.size() - 1) != null) || isVideo) {
                    list.add(null);
                }
                if (isVideo) {
                    isVideo = false;
                    videoPath = null;
                }
                list.remove(position);
                // For photos the grid position matches the Uri index; for a video fileList is
                // empty and the guard skips the removal.
                if (fileList.size() > 0) {
                    fileList.remove(position);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickAddPhoto() {
                chosePhoto();
            }
        });
        // The grid starts with only the add cell.
        list.add(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * 选择照片
     */
    private void chosePhoto() {
        Intent intent = new Intent(this, ChosePhotoActivity.class);
        // A size of one means only the add cell is present and nothing is picked, so a video is
        // still allowed; once a photo is in, only photos can follow.
        if (list.size() <= 1) {//上传视频
            intent.putExtra("features", "video");
        }
        startActivityForResult(intent, CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE);
    }

    /**
     * 显示图片
     */
    private void setBitmap(Uri uri) {
        // Decodes the full image through the content resolver; an IOException leaves both lists
        // unchanged, and the Uri is recorded only after addBitmap runs.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            addBitmap(bitmap);
            fileList.add(uri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "显示图片出错", Toast.LENGTH_SHORT).show();
        }
    }

    private void addBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            // Inserts before the last entry, keeping the add cell at the end.
            list.add(list.size() - 1, bitmap);
            // Ten entries mean nine pictures plus the placeholder, so the placeholder goes: eight
            // photos and null (9) plus one gives 10, then 9 photos. For a video the thumbnail
            // takes the only cell.
            if (list.size() == 10 || isVideo) {
                list.remove(list.size() - 1);
            }
            Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath + "   " + list.size());
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(context, "选择照片出错，请重新选择", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 发布动态
     */
    private void upLoadMoment() {
        // Text is required even when media is attached; input of only whitespace counts as empty.
        if (TextUtils.isEmpty(self.editContent.getText().toString().trim())) {
            Toast.makeText(context, "请输入动态内容", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<MultipartBody.Part> tempList = new ArrayList<>();
        if (isVideo) {
            File file = new File(videoPath);
            Logger.i(TAG, "upLoadMoment: " + videoPath + " file:  " + (file == null));
            if (file != null && file.exists()) {
                long length = file.length();
                // Integer division in MiB, so the check trips only from 9 MiB up: a file of 8.9
                // MiB gives 8 and passes. An oversized file is deleted before returning.
                if (length != 0 && (length / 1024 / 1024) > 8) {
                    Toast.makeText(context, "上传文件不得超过8M", Toast.LENGTH_SHORT).show();
                    if (file != null) {
                        file.delete();
                    }
                    return;
                }
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                // Sent under the form field "video" with the file's own name.
                MultipartBody.Part formData = MultipartBody.Part.createFormData("video", file.getName(), requestBody);
                tempList.add(formData);
            }
        } else {
            // Reset so only this attempt's files are deleted after success.
            files.clear();
            Logger.i(TAG, "upLoadMoment:  fileList:  " + fileList.size());
            if (fileList != null && !fileList.isEmpty()) {
                for (int i = 0; i < fileList.size(); i++) {
                    // The Uri's path is read as a local file path; entries whose file does not
                    // exist are skipped without notice.
                    File file = new File(fileList.get(i).getPath());
                    if (file != null && file.exists()) {
                        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                        // Field names carry the index in fileList, e.g. images[image0],
                        // images[image1]; a skipped entry leaves a gap in the numbering.
                        MultipartBody.Part formData = MultipartBody.Part.createFormData("images[image" + i + "]", file.getName(), requestBody);
                        tempList.add(formData);
                        files.add(file);
                    }
                }
            }
        }
        self.loading.show();
        // With no usable media, the text-only endpoint is called instead.
        if (tempList == null || tempList.size() == 0) {
            MiApi.getInstance().creatMoments(self.editContent.getText().toString()).enqueue(callback);
            return;
        }
        MiApi.getInstance().creatMoment(self.editContent.getText().toString(), tempList).enqueue(callback);//发布动态
    }

    /**
     * Shared by both publish calls in upLoadMoment.
     */
    private Callback<Moment> callback = new Callback<Moment>() {
        @Override
        public void onResponse(Call<Moment> call, Response<Moment> response) {
            self.loading.hide();
            if (response.isSuccessful() && response.body() != null) {
                Toast.makeText(context, "动态发布成功", Toast.LENGTH_SHORT).show();
                // Only the photo files gathered in files are removed; a video file is not in that
                // list.
                deleteFiles(files);
                if (handler != null) {
                    // The two-second delay lets the success toast show before closing; the bus
                    // event tells registered listeners that a moment was created.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            AppBus.getInstance().post("creatMoment");
                        }
                    }, 2000);
                }
            } else {
                MiApi.makeErrorText(context, response);
            }
        }

        @Override
        public void onFailure(Call<Moment> call, Throwable t) {
            MiApi.makeExceptionText(context, "请求失败", t);
            self.loading.hide();
        }
    };

    private void deleteFiles(List<File> fileList) {
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                file.delete();
            }
        }
    }

    /**
     * 显示dialog
     */
    private void showDialog() {
        // Does nothing if the dialog is already on screen; the dialog is built once and reused.
        if (customDialog == null || !customDialog.isShowing()) {
            if (customDialog == null) {
                customDialog = new CustomDialog(context, null, CustomDialog.DialogType.CONFIRM_NO_TITLE, new CustomDialog.CustomDialogCallback() {
                    @Override
                    public void onNegativeBtnClick(CustomDialog dialog) {
                    }

                    @Override
                    public void onPositiveBtnClick(CustomDialog dialog) {
                        // Confirming leaves without publishing; the negative handler does nothing
                        // here.
                        finish();
                    }
                });
            }
            customDialog.textContent.setText(context.getString(R.string.creat_moment_exit));
            customDialog.btnNegative.setText(R.string.live_video_exit_dialog_positive);
            customDialog.btnPositive.setText(context.getString(R.string.live_video_exit_dialog_negative));
            customDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never leaves directly; it asks through the same dialog as the title's left icon.
        showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppBus.getInstance().unregister(this);
        handler = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // REQUEST_CODE_UPLOAD_IMAGE is the request code used in chosePhoto.
        if (resultCode == RESULT_OK && requestCode == CommonDefine.RequestCode.REQUEST_CODE_UPLOAD_IMAGE) {
            if (data == null) {
                Toast.makeText(this, "获取失败,请重新选择", Toast.LENGTH_SHORT).show();
                return;
            }
            // The picker reports its result through camera_type: "video_path" carries a path
            // string, "image_uri" carries a Uri.
            String type = data.getStringExtra("camera_type");
            if ("video_path".equals(type)) {
                videoPath = data.getStringExtra("video_path");

                if (!TextUtils.isEmpty(videoPath)) {
                    isVideo = true;
                    adapter.setVideo(isVideo, videoPath);
                    // The thumbnail arrives asynchronously and goes through addBitmap, which drops
                    // the add cell because isVideo is already true.
                    VideoToImageUtils.getBitmap(videoPath, new VideoToImageUtils.AsyncTaskListener() {
                        @Override
                        public void getBitmap(Bitmap bitmap) {
                            addBitmap(bitmap);
                        }
                    });
                } else {
                    Toast.makeText(context, "获取视频失败", Toast.LENGTH_SHORT).show();
                }
                Logger.i(TAG, "onActivityResult:   videoPath : : " + videoPath);
            } else if ("image_uri".equals(type)) {
                Uri imgUri = data.getParcelableExtra("image_uri");
                Logger.i(TAG, "onActivityResult:   imguri : : " + imgUri);
                if (imgUri != null) {
                    // Back to photo mode; setBitmap appends the image before the add cell and
                    // records its Uri.
                    isVideo = false;
                    adapter.setVideo(isVideo, "");
                    setBitmap(imgUri);
                } else {
                    Toast.makeText(context, "获取照片失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(context, "获取失败，请重新选择", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
