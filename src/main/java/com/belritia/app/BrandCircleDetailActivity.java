/*
 * Shows one circle post (author, text, first video frame, photos and approve state) with a
 * threaded comment list under it, loaded page by page from a server. Three AsyncTasks each build
 * parallel key and value lists and post them through HttpUtil. The JSON goes to JsonTools along
 * with a target list (infos or dInfo) and a handler, and the handlers react to message codes 102,
 * 103 and 105. handler flattens the comment tree into mDatas and either builds the tree adapter or
 * appends to it. handler2 swaps in the next post, drops the old nodes and reloads comments. The
 * fields page, style, approveType, opinionId and nextId must be set before the matching task
 * starts, because the background work reads them.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeListViewAdapter;
import com.belritia.adapter.SimpleTreeAdapter;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CommentFragmentDialog;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;
import com.belritia.view.NoScrollListView;
import com.belritia.view.RoundImageView;
import com.belritia.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class BrandCircleDetailActivity extends FragmentActivity {

	@BindView(R.id.btn_return)
	ImageView btnReturn;
	@BindView(R.id.more_layout)
	LinearLayout moreLayout;
	@BindView(R.id.top_layout)
	RelativeLayout topLayout;
	@BindView(R.id.iv_thumb)
	RoundImageView ivThumb;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.tv_add_friend)
	TextView tvAddFriend;
	@BindView(R.id.tv_details)
	TextView tvDetails;
	@BindView(R.id.video_layout)
	RelativeLayout videoLayout;
	@BindView(R.id.iv_video)
	ImageView ivVideo;
	@BindView(R.id.image_layout)
	LinearLayout imageLayout;
	@BindView(R.id.iv_add)
	ImageView ivAdd;
	@BindView(R.id.tv_approve)
	CheckBox tvApprove;
	@BindView(R.id.tv_comment)
	TextView tvComment;
	@BindView(R.id.eList)
	NoScrollListView listView;
	@BindView(R.id.scroll_view)
	VerticalScrollView mScrollView;
	/**
	 * style selects the approve target ("post" sends postid, "opinion" sends opinionid),
	 * approveType is "likeit" or "cxlike", nextId is the post requested by DetailAsyncTask, and
	 * opinionId is the comment being approved.
	 */
	private String style , approveType , nextId , opinionId;
	//加载更多的页面位置
	private int page = 1;
	//默认加载个数
	private int pageSize = 10;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Sent with every request and compared with the post author to hide the add-friend button on
	 * one's own post.
	 */
	private int userId;
	private CommonListInfo info;
//	滚动到底部的次数，为1时加载下一页，再次到底部时清零
	private int calCount = 0;
	/**
	 * Read from the intent with a default of false; when true, DetailAsyncTask sends type
	 * "quanpost" plus quanid, otherwise "newpost".
	 */
	private boolean isMain;
	private CommentFragmentDialog commentFragmentDialog;
//  为true时重新创建列表适配器
	private boolean refresh_flag = true;
	/**
	 * Top-level comments of the page just loaded; each one carries replies through getListInfos,
	 * nested two levels deep.
	 */
	private ArrayList<CommonListInfo> infos = new ArrayList<>();
	/**
	 * Filled by the detail request; only its first entry is used.
	 */
	private ArrayList<CommonListInfo> dInfo = new ArrayList<>();
	private TreeListViewAdapter mAdapter;

	/**
	 * Flat node list for the tree adapter; root comments use parent id "0".
	 */
	private List<Node> mDatas = new ArrayList<>();

	@RequiresApi(api = Build.VERSION_CODES.M)
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.brand_circle_details_layout);
		
		// Binding has to follow setContentView so the annotated views can be found in the inflated
		// layout.
		ButterKnife.bind(this);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		@RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 102:
					// Flattens three levels into parent-linked nodes. Example: comment A with
					// reply B, which has reply C, gives A (parent "0", parent name ""), then B
					// (parent A's id and name), then C (parent B's id and name), in that order.
					if (infos != null){
						for (int i = 0 ; i < infos.size() ; i++){
							mDatas.add(new Node(infos.get(i).getOpinionId() ,
									"0" , infos.get(i).getName() , "" , infos.get(i).getContent() , infos.get(i).getThumb() , infos.get(i).getTime() , infos.get(i).getLike() , infos.get(i).getOpinionnum() , infos.get(i).getIsFav() ,infos.get(i).getDtype()));
							for (int j = 0 ; j < infos.get(i).getListInfos().size() ; j++){
								mDatas.add(new Node(infos.get(i).getListInfos().get(j).getOpinionId() , infos.get(i).getOpinionId() , infos.get(i).getListInfos().get(j).getName() , infos.get(i).getName() , infos.get(i).getListInfos().get(j).getContent()  ,
										infos.get(i).getListInfos().get(j).getThumb() , infos.get(i).getListInfos().get(j).getTime(),infos.get(i).getListInfos().get(j).getLike() ,infos.get(i).getListInfos().get(j).getOpinionnum(),infos.get(i).getListInfos().get(j).getIsFav() , infos.get(i).getListInfos().get(j).getDtype()));
								for (int k = 0 ; k < infos.get(i).getListInfos().get(j).getListInfos().size() ; k++){
									mDatas.add(new Node(infos.get(i).getListInfos().get(j).getListInfos().get(k).getOpinionId() , infos.get(i).getListInfos().get(j).getOpinionId() , infos.get(i).getListInfos().get(j).getListInfos().get(k).getName() , infos.get(i).getListInfos().get(j).getName() , infos.get(i).getListInfos().get(j).getListInfos().get(k).getContent()  ,
											infos.get(i).getListInfos().get(j).getListInfos().get(k).getThumb() , infos.get(i).getListInfos().get(j).getListInfos().get(k).getTime(),infos.get(i).getListInfos().get(j).getListInfos().get(k).getLike(),infos.get(i).getListInfos().get(j).getListInfos().get(k).getOpinionnum(),infos.get(i).getListInfos().get(j).getListInfos().get(k).getIsFav() , infos.get(i).getListInfos().get(j).getListInfos().get(k).getDtype()));
								}
							}
						}
					}
					// After the first build, a load only appends the freshly collected nodes,
					// which is why callers clear mDatas before each page. publish sets
					// refresh_flag back to true to rebuild from scratch.
					if (!refresh_flag){
						mAdapter.addData(mDatas);
					}else {
						mAdapter = new SimpleTreeAdapter(listView, BrandCircleDetailActivity.this,
								mDatas, 0 , R.drawable.pic_open_down , R.drawable.pic_open_up);
						listView.setAdapter(mAdapter);
						refresh_flag = false;
					}
					// Re-registered on every load, replacing the earlier listener. A row click
					// opens the reply dialog for that comment, and a like sends an approve for
					// that comment id.
					mAdapter.setItemViewClickListener(new TreeListViewAdapter.OnItemViewClickListener() {
						@Override
						public void onItemViewClick(String opinionId, String name) {
							showPublish(opinionId , name);
						}

						@Override
						public void onLike(boolean isLike, String id) {
							style = "opinion";
							opinionId = id;
							if (isLike){
								approveType = "likeit";
							}else {
								approveType = "cxlike";
							}
							getApproveData();
						}
					});
					break;
				case 103:
					ToastUtil.showMsg(BrandCircleDetailActivity.this, "数据解析错误");
					break;
				case 105:
					ToastUtil.showMsg(BrandCircleDetailActivity.this, "获取数据异常");
					break;
			}
		}
	};
	//广场明细
	@SuppressLint("HandlerLeak")
	Handler handler2 = new Handler(){
		@RequiresApi(api = Build.VERSION_CODES.M)
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 102:
					if (dInfo != null) {
						info = dInfo.get(0);
						// The old post's nodes leave the adapter before the list is cleared; the
						// comment reload then appends the new post's nodes to the same adapter.
						if (mDatas.size() > 0 ){
							mAdapter.removeData(mDatas);
							mDatas.clear();
						}
						getListData();
						setInfo();
					}
					break;
				case 103:
					ToastUtil.showMsg(BrandCircleDetailActivity.this, "数据解析错误");
					break;
				case 105:
					ToastUtil.showMsg(BrandCircleDetailActivity.this, "获取数据异常");
					break;
			}
		}
	};

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void init(){
		userId = StringUtil.getUserInfo(this).getUserId();
		dialog = new WaitProgressDialog(this);
		intent = getIntent();
		info = new CommonListInfo();
		// The object created on the line above is replaced at once by the post passed in the
		// intent.
		info = (CommonListInfo) intent.getSerializableExtra("info");
		isMain = intent.getBooleanExtra("isMain", false);
		setInfo();
		//滚动到底部时加载下一页评论
		mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
			@Override
			public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// The bottom is reached when the scroll offset plus the viewport height equals the
				// content height. calCount alternates 1, 0, so only every other bottom hit loads.
				// A next page is requested only when the last page was full; for example 10 of 10
				// loads page 2, while 7 of 10 loads nothing.
				if (mScrollView.getScrollY()+mScrollView.getHeight() == mScrollView.getChildAt(0).getHeight()) {
					calCount = calCount+1;
					if (calCount == 1){
						if (infos == null){
							Toast.makeText(BrandCircleDetailActivity.this , "已经没有可以加载的数据了" , Toast.LENGTH_LONG).show();
						}else if (infos.size() == pageSize){
							page++;
							if (mDatas != null){
								// Cleared so the handler appends only the new page's nodes.
								mDatas.clear();
							}
							getListData();
						}
					}else {
						calCount =0;
					}
				}
			}
		});
		getListData();
	}

	@SuppressLint("SetTextI18n")
	private void setInfo(){
		tvComment.setText("评论 (" + info.getOpinionnum() + ")");
		tvTitle.setText(info.getType());
		tvName.setText(info.getCompany());
		tvDetails.setText(info.getContent());
		tvTime.setText("发布于  " + info.getAddTime() + "  ·  著作权归作者所有");
		if (info.getUserId() == userId){
			tvAddFriend.setVisibility(View.GONE);
		}
		//发布人头像
		if (!TextUtils.isEmpty(info.getThumb())){
			HttpUtil.setImageViewPicture(this , info.getThumb() , ivThumb);
		}else {
			ivThumb.setBackgroundResource(R.drawable.head_img);
		}
		//视频
		if (info.getVedio() != null){
			videoLayout.setVisibility(View.VISIBLE);
			// Glide's frame option takes microseconds, so 1000000 grabs the frame at one second of
			// the first video.
			Glide.with(BrandCircleDetailActivity.this).setDefaultRequestOptions(new RequestOptions().frame(1000000).centerCrop()).load(info.getVedio().get(0)).into(ivVideo);
		}else {
			videoLayout.setVisibility(View.GONE);
		}
		//图片
		if (info.getPhotos() == null){
			imageLayout.setVisibility(View.GONE);
		}else if (info.getPhotos().size() > 0){
			imageLayout.setVisibility(View.VISIBLE);
			setImage();
		}
		//是否点赞
		if(info.getIsFav()==1){
			tvApprove.setChecked(true);
			tvApprove.setText("已认同");
		}else {
			tvApprove.setChecked(false);
			tvApprove.setText("认同");
		}
		// isPressed filters out the setChecked calls above, which run again on each setInfo, so
		// only a real tap sends a request. The label changes before the server replies.
		tvApprove.setOnCheckedChangeListener((compoundButton, b) -> {
			if (tvApprove.isPressed()) {
				style = "post";
				if (b) {
					approveType = "likeit";
					tvApprove.setText("已认同");
				} else {
					approveType = "cxlike";
					tvApprove.setText("认同");
				}
				getApproveData();
			}
		});
	}

	/**
	 * 页面按钮点击：返回、下一篇、加好友、播放视频、评论
	 * @param view
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	public void onAction(View view){
		// Each case acts on the post currently held in info.
		switch (view.getId()) {
		case R.id.btn_return:
			finish();
			break;
			case R.id.iv_next:
				// Page and dInfo are reset and the photo views removed so that setImage, run again
				// by handler2, does not stack the new post's photos under the old ones.
				nextId = info.getNextId();
				page = 1;
				if (dInfo != null){
					dInfo.clear();
				}
				imageLayout.removeAllViews();
				getDetailData();
				break;
			case R.id.tv_add_friend:
				intent = new Intent(this , InfomationDataActivity.class);
				intent.putExtra("userId" , info.getUserId());
				startActivity(intent);
				break;
			case R.id.video_layout:
				intent = new Intent(this , VideoViewActivity.class);
				// Only the first video is played.
				intent.putExtra("uri" , info.getVedio().get(0));
				startActivity(intent);
				break;
			case R.id.comment_layout:
				// A null opinionid means the comment targets the post itself, addressed by the
				// author's company name.
				showPublish(null , this.info.getCompany());
				break;

		}
	}

	@RequiresApi(api = Build.VERSION_CODES.M)
	private void showPublish(String opinionId , String name){
		FragmentManager fm = getSupportFragmentManager();
		commentFragmentDialog = new CommentFragmentDialog();
		Bundle bundle = new Bundle();
		bundle.putString("name" , name);
		bundle.putString("opinionid" , opinionId);
		bundle.putString("postid" , info.getPostid());
		commentFragmentDialog.setArguments(bundle);
		commentFragmentDialog.show(fm , "brand");
	}

	/**
	 * Must follow showPublish, since commentFragmentDialog is only assigned there. It reloads page
	 * 1 and rebuilds the adapter so the new comment appears in place.
	 */
	public void publish(){
		commentFragmentDialog.dismiss();
		if (mDatas != null){
			mDatas.clear();
		}
		refresh_flag = true;
		page = 1;
		getListData();
	}

	/**
	 * When offline, only a toast is shown and nothing is queued for later.
	 */
	private void getListData() {
		if (NetStates.isNetworkConnected(this)) {
			new ListAsyncTask().execute();
		} else {
			ToastUtil.showMsg(BrandCircleDetailActivity.this, "网络连接不可用");
		}
	}

	private void getApproveData() {
		if (NetStates.isNetworkConnected(this)) {
			new ApproveAsyncTask().execute();
		} else {
			ToastUtil.showMsg(BrandCircleDetailActivity.this, "网络连接不可用");
		}
	}

	private void getDetailData() {
		if (NetStates.isNetworkConnected(this)) {
			new DetailAsyncTask().execute();
		} else {
			ToastUtil.showMsg(BrandCircleDetailActivity.this, "网络连接不可用");
		}
	}
	
	//点赞
	class ApproveAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> strKey = new ArrayList<>();
			ArrayList<String> strValue = new ArrayList<>();

			strKey.add("action");
			strValue.add("identify");

			// The key list and the value list are matched index by index, so each add to one must
			// be paired with an add to the other.
			if (style.equals("post")){
				strKey.add("postid");
				strValue.add(info.getPostid());
			}else {
				strKey.add("opinionid");
				strValue.add(opinionId);
			}

			strKey.add("style");
			strValue.add(style);

			strKey.add("type");
			strValue.add(approveType);

			strKey.add("userid");
			strValue.add(userId + "");

			strKey.add("back");
			strValue.add("json");

			String data = HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", strKey,
					strValue);

			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BrandCircleDetailActivity.this,
					dialog);
			System.out.println("认同信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandCircleDetailActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The response updates nothing on screen; only messages JsonTools may send to
				// handler follow.
				JsonTools.getResult(data, handler).equals("succeed");
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The shared dialog is shown here and cancelled in onPostExecute whatever the outcome.
			StringUtil.showProgressDialog(BrandCircleDetailActivity.this, dialog);
		}

	}

	class ListAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> strKey = new ArrayList<>();
			ArrayList<String> strValue = new ArrayList<>();

			strKey.add("action");
			strValue.add("getopinion");

			strKey.add("postid");
			// info, page and pageSize are read when the background work runs, not when execute is
			// called.
			strValue.add(info.getPostid());

			strKey.add("userid");
			strValue.add(userId + "");

			strKey.add("page");
			strValue.add(page + "");

			strKey.add("pagesize");
			strValue.add(pageSize + "");

			strKey.add("back");
			strValue.add("json");

			String data = HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", strKey,
					strValue);

			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BrandCircleDetailActivity.this,
					dialog);
			System.out.println("获取到的列表信息为：" + data);
			// An empty reply is treated as a timeout, and the literal "error" as a fetch failure
			// (code 105).
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandCircleDetailActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					// The comment list is parsed into infos, with handler as the one to signal.
					JsonTools.getCircleOpinionList(
							JsonTools.getData(data, handler), handler,
							infos);
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(BrandCircleDetailActivity.this, dialog);
		}

	}
	
	class DetailAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			ArrayList<String> strKey = new ArrayList<>();
			ArrayList<String> strValue = new ArrayList<>();

			strKey.add("action");
			strValue.add("getquanpost");
			
			strKey.add("userid");
			strValue.add(userId + "");
			
			// The "type" key is added before the branch, so its value must be the next value added
			// in both branches to keep the lists aligned; quanid is only sent for isMain.
			strKey.add("type");
			if (isMain){
				strValue.add("quanpost");
				strKey.add("quanid");
				strValue.add(info.getQuanId());
			}else {
				strValue.add("newpost");
			}

			strKey.add("postid");
			strValue.add(nextId);

			strKey.add("page");
			strValue.add(page + "");

			strKey.add("pagesize");
			strValue.add(pageSize + "");
			
			strKey.add("back");
			strValue.add("json");

			String data = HttpUtil.getDataByMethodNameParams("http://www.shopapp.example/api/app.php", strKey,
					strValue);

			return data;
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			StringUtil.cancelProgressDialog(BrandCircleDetailActivity.this,
					dialog);
			System.out.println("获取到的列表信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(BrandCircleDetailActivity.this, "连接超时");
			} else if (data.equals("error")) {
				// Detail failures go to handler2, not handler, so the comment list is left alone.
				handler2.sendEmptyMessage(105);
			} else {
				String result = JsonTools.getResult(data, handler2);
				if (result.equals("succeed")) {
					JsonTools.getCircleList(
							JsonTools.getData(data, handler2), handler2,
							dInfo);
				} else {
					// A non-success result only shows a "nothing found" toast and keeps the
					// current post.
					ToastUtil.showMsg(BrandCircleDetailActivity.this, "暂无查询信息");
				}
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			StringUtil.showProgressDialog(BrandCircleDetailActivity.this, dialog);
		}

	}
	
	/**
	 * Adds one view per photo with an 18-pixel top gap; tapping a photo opens the pager with the
	 * full list and that photo's position, for example index 2 for the third photo.
	 */
	private void setImage(){
		for (int i = 0  ; i < info.getPhotos().size() ; i ++){
			ImageView imageView = new ImageView(this);
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(0 , 18 , 0 , 0);
			HttpUtil.setImageViewPicture(this , info.getPhotos().get(i) , imageView);
			// The loop index is copied because the lambda can capture only an effectively final
			// variable.
			int finalI = i;
			imageView.setOnClickListener(view -> {
				intent = new Intent(this , DetailsImagePager.class);
				intent.putStringArrayListExtra("info" , info.getPhotos());
				intent.putExtra("index" , finalI);
				startActivity(intent);
			});
			imageLayout.addView(imageView);
		}
	}
	
}
