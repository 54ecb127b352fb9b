/*
 * Builds a bottom sheet for publishing text with up to five pictures or one video, tied to a brand
 * key or a circle id from the arguments. Picked media is merged into allURLList, with the video
 * first. That list feeds the thumbnail adapter and, on publish, an UFileService upload. Without
 * media, the text goes straight to the host activity's publish method. Without a brand key,
 * tapping the name loads the user's circle list in the background and shows it in a popup whose
 * choice sets quanId. The isVideo flag, set before a picker opens, decides how the returned
 * selection is read.
 */
package com.belritia.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.jmrtc.JMRTCInternalUse;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.adapter.ImageAdapter;
import com.belritia.app.BrandCircleMainActivity;
import com.belritia.app.R;
import com.belritia.developer.fragment.FragmentMainActivity;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.view.PopAiNameList;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.M)
public class BrandPublishlFragment extends DialogFragment{
    private ImageView ivClose;
    private TextView tvImg;
    /**
     * Path of the chosen video. Null or empty means there is no video; when set, it sits at index
     * 0 of allURLList.
     */
    private String videoPath ;
    /**
     * Set just before a picker is launched, so that the returned selection is read either as one
     * video or as a list of pictures.
     */
    boolean isVideo ;
    private TextView tvName;
    private TextView tvVideo;
    private TextView tvBrandName;
    private Button btPublish;
    private RecyclerView recyclerview;
    private LinearLayoutManager mLayoutManager;
    private EditText etContent;
    private View view ;
    private PopupWindow popupWindow = null;
    /**
     * Paths of the chosen pictures, using the cropped path when a picture was cut. Kept at the
     * same indices as imgPath.
     */
    private ArrayList<String> pictrueURLList = new ArrayList<String>();
    /**
     * What the adapter shows and what gets uploaded: the video path if there is one, followed by
     * every picture path.
     */
    private ArrayList<String> allURLList = new ArrayList<String>();
    /**
     * Selected picture entries. They are handed back to the multi-picker so that earlier choices
     * stay selected.
     */
    private List<LocalMedia> imgPath = new ArrayList<>();
    private int userId;
    /**
     * Circle list filled by the background request. Once it is non-empty, later name taps open the
     * popup without fetching again.
     */
    private ArrayList<CommonListInfo> infos = new ArrayList<CommonListInfo>();
    private ImageAdapter adapter = null;
    private PermissionChecker mPermissionChecker = new PermissionChecker();
    private String [] initPhotoPermissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private PopAiNameList popMenu;
    /**
     * Brand key from the arguments. When present, the name label shows it, the circle popup is
     * disabled, and media-free publishing goes through BrandCircleMainActivity.
     */
    private String aiKey;
    private String quanId;
    /**
     * Progress dialog shown while the circle list loads.
     */
    private WaitProgressDialog dialog;

    @SuppressLint("WrongConstant")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new WaitProgressDialog(getActivity());
        userId = StringUtil.getUserInfo(getActivity()).getUserId();
        // This local variable hides the progress-dialog field, so every view below is looked up in
        // the bottom sheet.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_brand_publish_layout);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet takes three fifths of the display height; for example, a 2000-pixel display
        // gives 1200. showChoose uses the same fraction to place its popup.
        lp.height = (getActivity().getWindowManager().getDefaultDisplay().getHeight()) * 3 / 5;
        window.setAttributes(lp);
        // Arguments are required here, because a null from getArguments() would throw at this
        // call.
        aiKey = getArguments().getString("aiKey");
        quanId = getArguments().getString("id");
        ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        tvBrandName = (TextView) dialog.findViewById(R.id.tv_brand_name);
        tvImg = (TextView) dialog.findViewById(R.id.tv_img);
        tvVideo = (TextView) dialog.findViewById(R.id.tv_video);
        // This id comes from another library's R class, and the click switch matches the same
        // constant.
        tvName = (TextView) dialog.findViewById(cn.smssdk.gui.R.id.tv_name);
        btPublish = (Button) dialog.findViewById(R.id.iv_publish);
        etContent = (EditText) dialog.findViewById(R.id.et_content);
        recyclerview = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(mLayoutManager);
        recyclerview.setLayoutManager(mLayoutManager);
        // The adapter shares allURLList, so every change to that list is followed by refresh. The
        // 5 matches the picture count passed to the picker.
        recyclerview.setAdapter(adapter = new ImageAdapter(JMRTCInternalUse.getApplicationContext(), allURLList, 5));
        // Tapping a thumbnail deletes it. Taps on an empty list, or at a position equal to the
        // list size, are ignored.
        adapter.setOnItemClickListener(position -> {
            if (allURLList.size() > 0 && position != allURLList.size()) {
                // With no video, positions match pictures one to one, so the same index is removed
                // from all three lists.
                if(TextUtils.isEmpty(videoPath)){
                    imgPath.remove(position);
                    pictrueURLList.remove(position);
                    allURLList.remove(position);
                    adapter.refresh(allURLList , false);
                }else {
                    // With a video, index 0 is the video and picture i sits at allURLList index
                    // i+1. For example, with [video, p1, p2], a tap on 2 removes imgPath[1],
                    // pictrueURLList[1] and allURLList[2].
                    if(position == 0){
                        videoPath = null;
                        allURLList.remove(position);
                        adapter.refresh(allURLList , false);
                    }else {
                        imgPath.remove(position-1);
                        pictrueURLList.remove(position-1);
                        allURLList.remove(position);
                        // The second refresh argument is true exactly when the list still starts
                        // with a video.
                        adapter.refresh(allURLList , true);
                    }
                }

            }
        });

        ivClose.setOnClickListener(listener);
        tvImg.setOnClickListener(listener);
        tvVideo.setOnClickListener(listener);
        tvName.setOnClickListener(listener);
        btPublish.setOnClickListener(listener);

        if(!TextUtils.isEmpty(aiKey)){
            tvBrandName.setText(aiKey);
        }

        return dialog;
    }

    View.OnClickListener listener = new View.OnClickListener() {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void onClick(View v) {
            // Saved so that the handler can anchor the circle popup to the tapped view once the
            // list arrives.
            view = v;
            switch (v.getId()) {

                case cn.smssdk.gui.R.id.tv_name:

                    // The circle can be chosen only when there is no brand key. With a loaded list
                    // the popup opens at once; otherwise the list is fetched, and the handler
                    // opens the popup on message 102.
                    if(TextUtils.isEmpty(aiKey)){
                        if(infos.size() > 0){
                            popMenu = new PopAiNameList(getActivity(),infos);
                            popMenu.showAtLocation1(v);
                            popMenu.setUpDownOnclickListener(downOnclickListener);
                        }else {
                            getListData();
                        }
                    }

                    break;

                case R.id.tv_img:

                    // The picker opens from both the already-granted and the just-granted
                    // callbacks, and a denial does nothing. imgPath is passed so that earlier
                    // picks stay selected, up to 5.
                    mPermissionChecker.setActivity(getActivity()).setDefaultDialog(true).setPermissions(
                            initPhotoPermissions).setCallback(new PermissionChecker.PermissionCheckCallback() {
                        @Override
                        public void onRequest() {

                        }

                        @Override
                        public void onGranted() {
                            isVideo = false;
                            MediaChoose.multiple(BrandPublishlFragment.this, 5, imgPath);

                        }

                        @Override
                        public void onGrantSuccess() {
                            isVideo = false;
                            MediaChoose.multiple(BrandPublishlFragment.this, 5, imgPath);

                        }

                        @Override
                        public void onGrantFail() {

                        }
                    }).checkPermission();



                    break;

                case R.id.tv_video:
                    showChoose();
                    break;
                case R.id.iv_close:
                    getDialog().dismiss();
                    break;
                case R.id.iv_publish:

                    // Text is required; empty content shows a toast and nothing is published.
                    if(TextUtils.isEmpty(etContent.getText().toString())){
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext(), "请填写内容");
                        break;
                    }
                    // A brand key or a circle id is required. The return here ends onClick just as
                    // a break would.
                    if(TextUtils.isEmpty(aiKey) && TextUtils.isEmpty(quanId)){
                        ToastUtil.showMsg(JMRTCInternalUse.getApplicationContext() , "请选择品牌名");
                        return;
                    }
                    // With media, the upload service receives the full path list, whether its
                    // first entry is a video, the brand key, the circle id and the text.
                    if (allURLList.size() > 0) {
                        Intent i = new Intent(getActivity(), UFileService.class);
                        i.putExtra("fileList", allURLList);
                        if(TextUtils.isEmpty(videoPath)){
                            i.putExtra("haveVideo", false);
                        }else {
                            i.putExtra("haveVideo", true);
                        }
                        i.putExtra("aiKey" , aiKey);
                        i.putExtra("id" , quanId);
                        i.putExtra("content", etContent.getText().toString());
                        getActivity().startService(i);
                    } else {
                        // Without media, the host activity publishes directly. The cast expects
                        // FragmentMainActivity when there is no brand key and
                        // BrandCircleMainActivity otherwise; any other host throws
                        // ClassCastException.
                        if(TextUtils.isEmpty(aiKey)){
                            ((FragmentMainActivity) getActivity()).publish(quanId ,etContent.getText().toString(), userId);
                        }else {
                            ((BrandCircleMainActivity)getActivity()).publish(etContent.getText().toString());

                        }

                    }
                    // The sheet closes once either publish path has started, before any result is
                    // known.
                    getDialog().dismiss();

                    break;
            }
        }
    };
    /**
     * 记录弹框里面选中的品牌标识：id， name
     */
    PopAiNameList.UpDownOnclickListener downOnclickListener = (id, name) -> {
        // The chosen id replaces any id from the arguments, and the chosen name replaces the brand
        // label.
        quanId = id;
        tvBrandName.setText(name);
    };

    /**
     * Does the same work as onActivityResult for callers that already hold a selection. For a
     * video, the selection must be non-empty, since only entry 0 is read. For pictures, the new
     * selection replaces the whole picture list. allURLList is then rebuilt; for example, video v
     * with pictures [p1, p2] gives [v, p1, p2].
     */
    public void resultData(List<LocalMedia> selectList) {

        if(isVideo){
            videoPath = selectList.get(0).getPath();
        }else {
            if(pictrueURLList != null){
                pictrueURLList.clear();
            }
            for (int i = 0; i < selectList.size(); i++) {
                if (selectList.get(i).isCut()) {
                    pictrueURLList.add(selectList.get(i).getCutPath());
                } else {
                    pictrueURLList.add(selectList.get(i).getPath());
                }
            }
            // An empty picture selection clears pictrueURLList but leaves imgPath as it was.
            if (pictrueURLList.size() > 0) {
                if(imgPath != null){
                    imgPath.clear();
                    imgPath.addAll(selectList);
                }else {
                    imgPath.addAll(selectList);
                }
            }
        }

        if(allURLList!= null ){
            allURLList.clear();
        }

        if(TextUtils.isEmpty(videoPath)){
            allURLList.addAll(pictrueURLList);
            adapter.refresh(allURLList , false);
        }else {
            allURLList.add(videoPath);
            if(pictrueURLList.size() > 0){
                allURLList.addAll(pictrueURLList);
            }
            adapter.refresh(allURLList , true);
        }
    }

    /**
     * 获取圈子的列表数据
     */
    private void getListData() {
        // Without a network, only a toast is shown and no popup opens.
        if (NetStates.isNetworkConnected(getActivity())) {
            new ListAsyncTask().execute();
        } else {
            ToastUtil.showMsg(getActivity(), "网络连接不可用");
        }
    }

    /**
     * Fetches the user's focus list as JSON off the main thread. onPreExecute shows the progress
     * dialog, and onPostExecute hides it before checking the response.
     */
    class ListAsyncTask extends AsyncTask<String , String , String>{
        @Override
        protected String doInBackground(String... strings) {

            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();

            names.add("action");
            values.add("getfocuslist");

            names.add("userid");
            values.add(userId + "");

            names.add("back");
            values.add("json");

            // Returns the raw response string. An empty string is treated as a timeout and "error"
            // as a failed request.
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php", names, values);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            StringUtil.cancelProgressDialog(getActivity(),dialog);
            // The fragment may have been detached while the request ran; in that case the response
            // is dropped.
            if (getActivity() == null) {
                return;
            }
            System.out.println("获取到的列表信息为：" + s);
            // 数据为空的情况
            if (TextUtils.isEmpty(s)) {
                ToastUtil.showMsg(getActivity(), "连接超时");
                return;
            }
            if (s.equals("error")) {
                handler.sendEmptyMessage(105);
                return;
            }
            // Parsing reports through the handler, and the popup opens only when the handler
            // receives message 102.
            String result = JsonTools.getResult(s, handler);
            if (result.equals("succeed")) {
                // 获取得到的数据
                String dataJson = JsonTools.getData(s, handler);
                JsonTools.getCircleNameList(dataJson, handler, infos);

            } else {
                // Any other result string is shown to the user unchanged.
                ToastUtil.showMsg(getActivity(), result);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(getActivity(),dialog);
        }
    }


    /**
     * Created without an explicit looper, so it uses the looper of the thread that constructs the
     * fragment. Codes 103 to 105 show error toasts.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // JSON数据有错误的情况
                case 103:
                    ToastUtil.showMsg(getActivity(), "数据解析错误");
                    break;
                // JSON数据为空的情况
                case 104:
                    ToastUtil.showMsg(getActivity(), "暂无查询信息");
                    break;
                // 返回参数有错误的情况
                case 105:
                    ToastUtil.showMsg(getActivity(), "获取数据异常");
                    break;
                case 102:
                    popMenu = new PopAiNameList(getActivity(), infos);
                    // Anchored to the view saved by the most recent click.
                    popMenu.showAtLocation1(view);
                    popMenu.setUpDownOnclickListener(downOnclickListener);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 188 is handled; anything else goes only to the
        // superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {

            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

            // Choosing a video keeps the existing pictures, and choosing pictures keeps the
            // existing video, so the list can hold one video plus pictures.
            if(isVideo){
                videoPath = selectList.get(0).getPath();
            }else {
                if(pictrueURLList != null){
                    pictrueURLList.clear();
                }
                for (int i = 0; i < selectList.size(); i++) {
                    if (selectList.get(i).isCut()) {
                        pictrueURLList.add(selectList.get(i).getCutPath());
                    } else {
                        pictrueURLList.add(selectList.get(i).getPath());
                    }
                }
                if (pictrueURLList.size() > 0) {
                    if(imgPath != null){
                        imgPath.clear();
                        imgPath.addAll(selectList);
                    }else {
                        imgPath.addAll(selectList);
                    }
                }
            }

            // Rebuilt from scratch each time, so no path appears twice.
            if(allURLList!= null ){
                allURLList.clear();
            }

            if(TextUtils.isEmpty(videoPath)){
                allURLList.addAll(pictrueURLList);
                adapter.refresh(allURLList , false);
            }else {
                allURLList.add(videoPath);
                if(pictrueURLList.size() > 0){
                    allURLList.addAll(pictrueURLList);
                }
                    adapter.refresh(allURLList , true);
            }

        }
    }

    /**
     * Shows two choices near the video button: pick an existing video or record one. Each choice
     * checks the camera and storage permissions and sets isVideo before opening the picker.
     */
    private void showChoose() {
        View mView = LayoutInflater.from(getContext()).inflate(R.layout.pop_video_choose_layout, null);
        LinearLayout chooseLayout = mView.findViewById(R.id.choose_layout);
        LinearLayout takeLayout = mView.findViewById(R.id.take_layout);
        chooseLayout.setOnClickListener(v -> {
            // Dismissed first, so the popup is gone before the permission or picker screen
            // appears.
            popupWindow.dismiss();
            mPermissionChecker.setActivity(getActivity()).setDefaultDialog(true).setPermissions(
                    initPhotoPermissions).setCallback(new PermissionChecker.PermissionCheckCallback() {
                @Override
                public void onRequest() {

                }

                @Override
                public void onGranted() {
                    isVideo = true;
                    MediaChoose.singleVideo(BrandPublishlFragment.this);

                }

                @Override
                public void onGrantSuccess() {
                    isVideo = true;
                    MediaChoose.singleVideo(BrandPublishlFragment.this);

                }

                @Override
                public void onGrantFail() {

                }
            }).checkPermission();
        });
        takeLayout.setOnClickListener(v -> {
            popupWindow.dismiss();
            mPermissionChecker.setActivity(getActivity()).setDefaultDialog(true).setPermissions(
                    initPhotoPermissions).setCallback(new PermissionChecker.PermissionCheckCallback() {
                @Override
                public void onRequest() {

                }

                @Override
                public void onGranted() {
                    isVideo = true;
                    MediaChoose.takeVideo(BrandPublishlFragment.this);

                }

                @Override
                public void onGrantSuccess() {
                    isVideo = true;
                    MediaChoose.takeVideo(BrandPublishlFragment.this);

                }

                @Override
                public void onGrantFail() {

                }
            }).checkPermission();

        });

        // Fixed size of 700 by 400 pixels. The background drawable, together with the flags set
        // below, lets outside taps dismiss it.
        popupWindow = new PopupWindow(mView, 700, 400);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int[] location = new int[2];
        tvVideo.getLocationOnScreen(location);

        // Centres the popup on the video button and puts its bottom one button height above the
        // three-fifths line. For example, button x 100 and width 200 give x = 100 + 100 - 350 =
        // -150. A 2000-pixel display with a 60-pixel button gives y = 1200 - 400 - 60 = 740.
        popupWindow.showAtLocation(tvVideo, Gravity.NO_GRAVITY, location[0] + (tvVideo.getWidth() / 2) - (popupWindow.getWidth() / 2),
                getActivity().getWindowManager().getDefaultDisplay().getHeight() * 3 / 5 - popupWindow.getHeight() - tvVideo.getHeight());
        popupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(true); //设置PopupWindow外部可触摸

        // Applies the focus and outside-touch flags, which were set after the popup was already
        // showing.
        popupWindow.update();

    }

}
