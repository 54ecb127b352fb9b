/*
 * Shows one store item's photos in a grid and lets the user delete some of them or upload new ones
 * to the server. The photos start as the "info" extra and are copied into pictureList, which the
 * grid adapter shares, so every change to that list needs notifyDataSetChanged. The flag
 * isDeleteManage drives both the cell rendering and what a tap does. Deleting goes from onAction
 * through deletePhotosData and DeletePhotosDataTask. Adding goes from initImage to the media
 * picker, then onActivityResult, then SendAddStorePhotoDataTaks, which swaps local paths for the
 * URLs the server returns.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.RectangleTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 店铺图集管理
 */
public class StorePictureGalleryManageActivity extends BasePublish implements RuntimePermissions.PermissionsListener {

    private GridView mGridView;

    /**
     * Bar holding the delete button; onAction shows it only in delete mode, swapping it with
     * rtvSend.
     */
    private LinearLayout llDelete;

    /**
     * Upload button; onAction shows it only outside delete mode.
     */
    private RectangleTextView rtvSend;

    private TextView tvTitle;

    /**
     * Holds the same list instance as pictureList, so edits to the list reach the grid only after
     * a notify call.
     */
    private GridViewAdapter adapter;

    /**
     * Item passed in by the caller; supplies the title, the starting photos and the item id that
     * both server tasks send.
     */
    private CommonListInfo info;

    private Intent intent;

    /**
     * One entry per photo: the thumb is a remote URL, or a local path for freshly picked photos
     * until an upload rewrites it, and the select flag marks it for deletion.
     */
    private ArrayList<CommonListInfo> pictureList = null;

    /**
     * When true, grid taps and the check icon toggle selection instead of opening the viewer.
     */
    private boolean isDeleteManage = false;

    private WaitProgressDialog dialog;

    /**
     * Read from the stored user info and sent with each upload request.
     */
    private int userId;

    /**
     * Reused buffer of every thumb, rebuilt on each tap that opens the full-screen viewer.
     */
    private ArrayList<String> showBigPictureList;

    /**
     * Passed to MediaChoose.multipleCrop each time the picker is opened.
     */
    private List<LocalMedia> imgPath = new ArrayList<LocalMedia>();

    private PermissionChecker mPermissionChecker = new PermissionChecker();

    public String fileName = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/belritia/photots/";

    /**
     * Permissions that PermissionChecker must confirm before initImage opens the picker.
     */
    String[] initPhotoPermissions = new String[] {
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_store_picture_gallery_manage);
        StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
        init();
    }

    /**
     * Binds views, builds the photo list from the intent and wires the grid tap handler; if "info"
     * is missing or has no photos, the grid starts empty.
     */
    private void init() {
        mGridView = (GridView) findViewById(R.id.gridview);
        llDelete  = (LinearLayout) findViewById(R.id.ll_delete);
        rtvSend  = (RectangleTextView) findViewById(R.id.rtv_send);
        tvTitle  = (TextView) findViewById(R.id.tv_title);

        intent = getIntent();
        info = (CommonListInfo) intent.getSerializableExtra("info");
        userId = StringUtil.getUserInfo(this).getUserId();

        if (info != null) {
            tvTitle.setText(info.getTitle());
            // Every starting photo begins unselected.
            pictureList = new ArrayList<CommonListInfo>();
            if (info.getPhotos() != null) {
                for (String s : info.getPhotos()) {
                    pictureList.add(new CommonListInfo(s, false));
                }
            }
        }

        if (pictureList == null) {
            pictureList = new ArrayList<CommonListInfo>();
        }

        // Created here so onActivityResult can append picked paths before any upload runs.
        selectpictureList = new ArrayList<String>();

        adapter = new GridViewAdapter(this, pictureList);
        mGridView.setAdapter(adapter);

        dialog = new WaitProgressDialog(this);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap toggles the tapped photo's mark in delete mode; otherwise it opens
                // DetailsImagePager with all thumbs and the tapped index, for example index 2 for
                // the third cell.
                if (isDeleteManage) {
                    CommonListInfo info = pictureList.get(position);
                    info.setIsSelect(!info.getIsSelect());
                    adapter.notifyDataSetChanged();
                } else {
                    if (showBigPictureList == null) {
                        showBigPictureList = new ArrayList<String>();
                    } else {
                        showBigPictureList.clear();
                    }
                    for (CommonListInfo info : pictureList) {
                        showBigPictureList.add(info.getThumb());
                    }

                    Intent intent = new Intent(StorePictureGalleryManageActivity.this, DetailsImagePager.class);
                    intent.putStringArrayListExtra("info", showBigPictureList);
                    intent.putExtra("index", position);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Click handler for the screen's buttons, chosen by the clicked view's id.
     */
    public void onAction(View view) {
        switch (view.getId()) {
            case R.id.btn_return:
                finish();
                break;
            case R.id.btn_manage:
                // Switching modes redraws the grid so the check icons appear or vanish; selection
                // flags stay as they are when delete mode ends.
                if (!isDeleteManage) {
                    isDeleteManage = true;
                    adapter.notifyDataSetChanged();
                    rtvSend.setVisibility(View.GONE);
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    isDeleteManage = false;
                    adapter.notifyDataSetChanged();
                    llDelete.setVisibility(View.GONE);
                    rtvSend.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_delete:
                if (isDeleteManage) {
                    // Joins the selected thumbs with "|": with photos a and b marked, the builder
                    // holds "a|b|", and substring drops the final pipe to send "a|b".
                    StringBuilder sb = new StringBuilder();
                    for (CommonListInfo info : pictureList) {
                        if (info.getIsSelect()) {
                            sb.append(info.getThumb());
                            sb.append("|");
                        }
                    }

                    // An empty builder means no photo is marked, so a toast is shown and no
                    // request is made.
                    if (TextUtils.isEmpty(sb)) {
                        ToastUtil.showMsg(this, "请先选择要删除的图片");
                        return;
                    } else {
                        deletePhotosData(sb.substring(0, sb.length() - 1));
                    }
                }
                break;
            case R.id.rtv_send:
                initImage();
                break;

            default:
                break;
        }
    }

    /**
     * Grid adapter over pictureList; reads isDeleteManage from the activity on every bind.
     */
    class GridViewAdapter extends BaseAdapter{
        private final Context mContext;

        private final LayoutInflater mInflater;

        private ArrayList<CommonListInfo> mList;

        public GridViewAdapter(Context context, ArrayList<CommonListInfo> list){
            mContext = context;
            mList = list;
            mInflater = LayoutInflater.from(mContext);
        }

        /**
         * Only swaps the reference; the caller must still call notifyDataSetChanged.
         */
        public void setData(ArrayList<CommonListInfo> list){
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles cell views through the ViewHoder stored in the tag, so inflation and
         * findViewById run once per new cell.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHoder vh;
            if (convertView == null) {
                vh = new ViewHoder();
                convertView = mInflater.inflate(R.layout.store_picture_gallery_manager_list_item_layout, null);
                vh.ivThumb = (ImageView) convertView.findViewById(R.id.iv_thumb);
                vh.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
                convertView.setTag(vh);
            } else {
                vh = (ViewHoder) convertView.getTag();
            }

            final CommonListInfo info = mList.get(position);

            // Cells with an empty thumb show the default drawable instead of loading an image.
            if (!TextUtils.isEmpty(info.getThumb())) {
                HttpUtil.setImageViewPicture(mContext
                        .getApplicationContext(), info.getThumb(), vh.ivThumb,
                        R.drawable.mrt_default);
            } else {
                vh.ivThumb.setImageResource(R.drawable.mrt_default);
            }

            // The check icon appears only in delete mode, and its image follows the row's select
            // flag.
            if (isDeleteManage) {
                vh.ivSelected.setVisibility(View.VISIBLE);
                if (info.getIsSelect()) {
                    vh.ivSelected.setImageResource(R.drawable.ic_spyk_sc_xz);
                } else {
                    vh.ivSelected.setImageResource(R.drawable.ic_spyk_sc_k);
                }
            } else {
                vh.ivSelected.setVisibility(View.GONE);
            }
            // Set again on every bind so the listener points at this row's entry and not the one a
            // recycled view last showed.
            vh.ivSelected.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (info.getIsSelect()) {
                        info.setIsSelect(false);
                    } else {
                        info.setIsSelect(true);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHoder{
            ImageView ivThumb;
            ImageView ivSelected;
        }
    }

    /**
     * Asks the server to delete the photos in params[0], the pipe-joined thumbs, and on success
     * drops the selected entries locally.
     */
    class DeletePhotosDataTask extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(StorePictureGalleryManageActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Keys and values are parallel lists: the key at index i is sent with the value at
            // index i.
            String url = "http://www.shop-app.example/api/app.php";
            ArrayList<String> paramsKey = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            paramsKey.add("action");
            value.add("delete_photostorage");
            paramsKey.add("itemid");
            value.add(info.getItemid());
            paramsKey.add("storage");
            value.add(params[0]);
            paramsKey.add("back");
            value.add("json");

            return HttpUtil.getDataByMethodNameParams(url, paramsKey, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            StringUtil.cancelProgressDialog(StorePictureGalleryManageActivity.this, dialog);
            // An empty result is reported as a timeout, the literal "error" posts message 105 to
            // the handler, and anything else is parsed as a JSON reply.
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("delete_photostorage：" + result);
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "删除成功");

                    // Runs backwards so a removal never shifts an entry not yet visited: for [A
                    // marked, B marked, C], i=2 keeps C, i=1 removes B and i=0 removes A, leaving
                    // [C].
                    for (int i=pictureList.size()-1; i >= 0; i--) {
                        if (pictureList.get(i).getIsSelect()) {
                            pictureList.remove(i);
                        }
                    }

                    // Passes the same list the adapter already holds; the notify call is what
                    // redraws the grid.
                    adapter.setData(pictureList);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, msg);
                }
            }
        }

    }

    /**
     * Starts the delete task only when a network is connected; otherwise shows a toast.
     */
    private void deletePhotosData(String deleteUrl) {
        if (NetStates.isNetworkConnected(this)) {
            new DeletePhotosDataTask().execute(deleteUrl);
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

    /**
     * Turns message codes 103, 104 and 105 into toasts and ignores any other code; the tasks post
     * 105, and the handler is also passed to JsonTools.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // A null token removes every pending callback and message, so none arrive after the
            // activity is gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Paths from the latest pick that are waiting for upload; cleared only when an upload
     * succeeds.
     */
    private ArrayList<String> selectpictureList;

    /**
     * Runs the permission check for initPhotoPermissions and opens the multi-select crop picker,
     * passing 8 and imgPath, from both grant callbacks; onRequest and onGrantFail do nothing, so a
     * denial leaves the screen unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void initImage() {
        mPermissionChecker.setActivity(this).setDefaultDialog(true).setPermissions(initPhotoPermissions)
                .setCallback(new PermissionChecker.PermissionCheckCallback() {
                    @Override
                    public void onRequest() {

                    }

                    @Override
                    public void onGranted() {
                        MediaChoose.multipleCrop(StorePictureGalleryManageActivity.this, 8, imgPath);
                    }

                    @Override
                    public void onGrantSuccess() {
                        MediaChoose.multipleCrop(StorePictureGalleryManageActivity.this, 8, imgPath);
                    }

                    @Override
                    public void onGrantFail() {

                    }
                }).checkPermission();
    }

    /**
     * Uploads the paths in selectpictureList and then replaces the matching local thumbs with the
     * URLs the server returns.
     */
    class SendAddStorePhotoDataTaks extends AsyncTask<String, Void, String>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            StringUtil.showProgressDialog(StorePictureGalleryManageActivity.this, dialog);
        }

        @Override
        protected String doInBackground(String... params) {
            // Sends the action name, the user id, the item id and every pending path.
            return MyHttpConnect.SendAddStorePhotoData("add_photostorage", userId, info.getItemid(), selectpictureList);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            StringUtil.cancelProgressDialog(StorePictureGalleryManageActivity.this, dialog);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "连接超时");
            } else if (result.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                System.out.println("add_photostorage：" + result);
                String msg = JsonTools.getResult(result, handler);
                if (msg.equals("succeed")) {
                    // The data is read as a JSON array of strings, one URL per uploaded photo;
                    // "[]" leaves the local paths in place.
                    String data = JsonTools.getData(result, handler);
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, "上传成功");
                    if (!"[]".equals(data)) {
                        try {
                            JSONArray json = new JSONArray(data);
                            int count = json.length();
                            String[] pictureArray = new String[count];
                            for (int i=0;i < count; i++) {
                                pictureArray[i] = json.getString(i);
                            }

                            // the uploaded pictures are the last entries of pictureList
                            int startSelectPosition = pictureList.size() - selectpictureList.size();
                            int endSelectPoition = pictureList.size();
                            int index = 0;
                            // With 5 entries after picking 2, start is 3 and end is 5, so entries
                            // 3 and 4 take pictureArray[0] and pictureArray[1]; any parse or index
                            // exception is caught and printed.
                            for (int i = startSelectPosition;i< endSelectPoition;i++) {
                                pictureList.get(i).setThumb(pictureArray[index]);
                                index++;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Clears the pending batch so the next pick starts from an empty list.
                    selectpictureList.clear();
                } else {
                    ToastUtil.showMsg(StorePictureGalleryManageActivity.this, msg);
                }
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The inherited URL list is cleared for each new batch when it exists; the
                    // pending upload list is not.
                    if (pictrueURLList != null) {
                        pictrueURLList.clear();
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        if (selectList.get(i).isCut()) {
                            pictrueURLList.add(selectList.get(i).getCutPath());
                            selectpictureList.add(selectList.get(i).getCutPath());
                            // New entries go at the end of pictureList, which the upload task
                            // relies on when it maps returned URLs back to the list.
                            pictureList.add(new CommonListInfo(selectList.get(i).getCutPath(), false));
                        } else {
                            pictrueURLList.add(selectList.get(i).getPath());
                            selectpictureList.add(selectList.get(i).getPath());
                            pictureList.add(new CommonListInfo(selectList.get(i).getPath(), false));
                        }
                    }

                    // Redraws so the picked photos appear at once from their local paths.
                    adapter.notifyDataSetChanged();

                    // Uploads only when at least one path is pending; otherwise asks the user to
                    // pick photos.
                    if (selectpictureList.size() != 0) {
                        SendAddStorePhotoData();
                    } else {
                        ToastUtil.showMsg(this, "请选择要上传的图片");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Starts the upload task only when a network is connected; otherwise shows a toast.
     */
    private void SendAddStorePhotoData() {
        if (NetStates.isNetworkConnected(this)) {
            new SendAddStorePhotoDataTaks().execute();
        } else {
            ToastUtil.showMsg(this, "网络连接不可用");
        }
    }

}
