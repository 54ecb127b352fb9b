/*
 * Shows a store's picture albums in a grid and up to four certification images above it. init
 * builds a four-column grid and, when a store is present, starts two background requests keyed by
 * the store's user id. One request fetches the album list, which JsonTools parses into infos_list
 * with the anonymous handler; message 102 on that handler refreshes the adapter. The other fetches
 * the certification record into renzhengInfo and reports through MyRenZhengHandler, whose message
 * 102 fills the four image slots and pictureList. In both handlers, codes 103 to 105 show error
 * toasts, and tapping an album or a certificate opens DetailsImagePager with a URL list and a
 * start index.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belritia.entity.CommonListInfo;
import com.belritia.entity.StoreInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.CustomDividerItemDecoration;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.RoundedCornerImageView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 商家详情-->图片功能Frg
 */
public class MerchantPicturesFrg extends Fragment {

	/**
	 * Filled in onCreate from the arguments; its user id keys both requests.
	 */
	private StoreInfo info;
	/**
	 * The adapter holds this same list, so filling it in place and calling notifyDataSetChanged is
	 * enough to show new rows.
	 */
	private ArrayList<CommonListInfo> infos_list;
	private RecyclerView mRecyclerView;
	private MerchantPictruesRVAdapter adapter;

	/**
	 * The "info" key must match the one read in onCreate.
	 */
	public static MerchantPicturesFrg getInstance(StoreInfo info) {

		Bundle args = new Bundle();
		args.putSerializable("info", info);
		MerchantPicturesFrg instance = new MerchantPicturesFrg();
		instance.setArguments(args);
		return instance;

	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		info = (StoreInfo) getArguments().getSerializable("info");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.merchant_pictures_frg, container, false);
		init(view);
		return view;

	}

	private void init(View view) {

		userId = StringUtil.getUserInfo(getContext()).getUserId();
		mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
		// Four album cells per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mRecyclerView.addItemDecoration(new CustomDividerItemDecoration(getContext()));
		llPictures = (LinearLayout) view.findViewById(R.id.ll_pictures);
		ivAuth1 = (RoundedCornerImageView) view.findViewById(R.id.iv_auth_1);
		ivAuth2 = (RoundedCornerImageView) view.findViewById(R.id.iv_auth_2);
		ivAuth3 = (RoundedCornerImageView) view.findViewById(R.id.iv_auth_3);
		ivAuth4 = (RoundedCornerImageView) view.findViewById(R.id.iv_auth_4);
		// Each certificate view opens the pager at a fixed position from 0 to 3 in pictureList.
		ivAuth1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPicture(0);
			}
		});
		ivAuth2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPicture(1);
			}
		});
		ivAuth3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPicture(2);
			}
		});
		ivAuth4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showBigPicture(3);
			}
		});
		// The lists and the handler are created before any request starts, because the tasks and
		// both handlers write into them.
		infos_list = new ArrayList<CommonListInfo>();
		pictureList = new ArrayList<String>();
		adapter = new MerchantPictruesRVAdapter(getContext(), infos_list);
		mRecyclerView.setAdapter(adapter);
		mRenZhengHandler = new MyRenZhengHandler(this);
		// With no store, no request is made, so the grid stays empty and the certificate views
		// keep their layout defaults.
		if (info != null) {
			getStorePhotosListData();
			getRenZhengData(info.getUserid());
		}
	}

	/**
	 * doInBackground runs the request off the main thread; onPostExecute runs on the main thread,
	 * so it can show toasts and touch views.
	 */
	class GetStorePhotosListDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("get_photostorage_list");
			names.add("userid");
			values.add(info.getUserid());
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-platform.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A null or empty response is reported as a timeout, while the literal "error" goes
			// through message 105.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getContext(), "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				System.out.println("get_photostorage_list)的数据详情为：" + result);
				// Only a "succeed" result is parsed; the handler is passed along so the parser can
				// report its outcome with the same message codes.
				if (JsonTools.getResult(result, handler).equals("succeed")) {
					String data = JsonTools.getData(result, handler);
					JsonTools.getStorePictureGalleryDataList(data, handler, infos_list);
				}
			}
		}
	}

	/**
	 * The whole pictureList is passed, and index picks which image the pager opens on.
	 */
	private void showBigPicture(int index) {
		Intent intent = new Intent(getContext(), DetailsImagePager.class);
		intent.putStringArrayListExtra("info", pictureList);
		intent.putExtra("index", index);
		startActivity(intent);
	}

	/**
	 * Built with the looper of the thread that creates the fragment, so its messages are handled
	 * there.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 102:
				// An empty list leaves the grid as it was.
				if (infos_list.size() != 0) {
					adapter.setData(infos_list);
					adapter.notifyDataSetChanged();
				}
				break;
			case 103:
				ToastUtil.showMsg(getContext(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(getContext(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(getContext(), "获取数据异常");
				break;

			default:
				break;
			}
		}
	};

	private void getStorePhotosListData() {
		if (NetStates.isNetworkConnected(getContext())) {
			new GetStorePhotosListDataTask().execute();
		} else {
			ToastUtil.showMsg(getContext(), "网络连接不可用");
		}
	}

	class MerchantPictruesRVAdapter extends RecyclerView.Adapter<ViewHodler> {

		private ArrayList<CommonListInfo> mList;
		private final LayoutInflater mInflater;
		private final Context mContext;

		public MerchantPictruesRVAdapter(Context context, ArrayList<CommonListInfo> list) {
			mContext = context;
			mList = list;
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * Swaps the list reference only; callers must still call notifyDataSetChanged.
		 */
		public void setData(ArrayList<CommonListInfo> list) {
			mList = list;
		}

		@Override
		public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
			// With a null parent, the item layout's root layout parameters are not applied.
			View view = mInflater.inflate(R.layout.merchant_pictures_list_item_layout, null);
			return new ViewHodler(view);
		}

		@Override
		public void onBindViewHolder(ViewHodler vh, int position) {
			// Final so the click listener captures this row's album rather than a later one.
			final CommonListInfo info = mList.get(position);

			if (!TextUtils.isEmpty(info.getThumb())) {
				HttpUtil.setImageViewPicture(mContext, info.getThumb(), vh.rcivThumb, R.drawable.mrt_default);
			} else {
				vh.rcivThumb.setImageResource(R.drawable.mrt_default);
			}
			// Title "Shop" with num 12 shows "Shop(12张)".
			vh.tvTitle.setText(info.getTitle() + "(" + info.getNum() + "张)");
			vh.rcivThumb.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A null or empty photo list shows a toast instead of opening an empty pager.
					if (info.getPhotos() == null || info.getPhotos().size() == 0) {
						ToastUtil.showMsg(mContext, "商家没有传图片");
						return;
					} else {
						Intent intent = new Intent(mContext, DetailsImagePager.class);
						intent.putStringArrayListExtra("info", info.getPhotos());
						intent.putExtra("index", 0);
						mContext.startActivity(intent);
					}
				}
			});
		}

		@Override
		public int getItemCount() {
			// Caps the grid at 20 cells: 25 albums show 20, 7 show 7.
			if (mList.size() < 20) {
				return mList.size();
			} else {
				return 20;
			}
		}
	}

	class ViewHodler extends RecyclerView.ViewHolder {

		RoundedCornerImageView rcivThumb;
		TextView tvTitle;

		public ViewHodler(View itemView) {
			super(itemView);
			rcivThumb = (RoundedCornerImageView) itemView.findViewById(R.id.rciv_thumb);
			tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
		}
	}

	private LinearLayout llPictures;
	private RoundedCornerImageView ivAuth1;
	private RoundedCornerImageView ivAuth2;
	private RoundedCornerImageView ivAuth3;
	private RoundedCornerImageView ivAuth4;
	private UserInfo renzhengInfo;
	private Handler mRenZhengHandler;
	private ArrayList<String> pictureList;
	private int userId;

	/**
	 * Static, and holds the fragment only through a WeakReference, so queued messages do not keep
	 * the fragment reachable.
	 */
	private static class MyRenZhengHandler extends Handler {

		WeakReference<MerchantPicturesFrg> reference = null;

		MyRenZhengHandler(MerchantPicturesFrg frg) {
			reference = new WeakReference<MerchantPicturesFrg>(frg);
		}

		@Override
		public void handleMessage(Message msg) {

			if (reference == null) {
				return;
			}

			MerchantPicturesFrg frg = reference.get();
			switch (msg.what) {

			case 102:
				if (frg.renzhengInfo != null) {
					// Only status 3 reveals the certificate images; any other status leaves the
					// views as laid out.
					if (frg.renzhengInfo.getStatus() == 3) {
						// Each of the four slots follows one rule: a non-empty URL is appended to
						// pictureList, loaded and shown, while an empty one makes the slot
						// INVISIBLE, which keeps its space in the row. Only the first slot's URL
						// makes llPictures visible.
						if (!TextUtils.isEmpty(frg.renzhengInfo.getRenzhang())) {
							frg.llPictures.setVisibility(View.VISIBLE);
							frg.pictureList.add(frg.renzhengInfo.getRenzhang());
							// The image load is skipped when the fragment has no context, but the
							// URL is still added to pictureList.
							if (frg.getContext() != null)
								HttpUtil.setImageViewPicture(frg.getContext(), frg.renzhengInfo.getRenzhang(),
										frg.ivAuth1);
							frg.ivAuth1.setVisibility(View.VISIBLE);
						} else {
							frg.ivAuth1.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(frg.renzhengInfo.getRenzhang1())) {
							frg.pictureList.add(frg.renzhengInfo.getRenzhang1());
							if (frg.getContext() != null)
								HttpUtil.setImageViewPicture(frg.getActivity(), frg.renzhengInfo.getRenzhang1(),
										frg.ivAuth2);
							frg.ivAuth2.setVisibility(View.VISIBLE);
						} else {
							frg.ivAuth2.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(frg.renzhengInfo.getRenzhang2())) {
							frg.pictureList.add(frg.renzhengInfo.getRenzhang2());
							if (frg.getContext() != null)
								HttpUtil.setImageViewPicture(frg.getActivity(), frg.renzhengInfo.getRenzhang2(),
										frg.ivAuth3);
							frg.ivAuth3.setVisibility(View.VISIBLE);
						} else {
							frg.ivAuth3.setVisibility(View.INVISIBLE);
						}
						if (!TextUtils.isEmpty(frg.renzhengInfo.getRenzhang3())) {
							frg.pictureList.add(frg.renzhengInfo.getRenzhang3());
							if (frg.getContext() != null)
								HttpUtil.setImageViewPicture(frg.getActivity(), frg.renzhengInfo.getRenzhang3(),
										frg.ivAuth4);
							frg.ivAuth4.setVisibility(View.VISIBLE);
						} else {
							frg.ivAuth4.setVisibility(View.INVISIBLE);
						}
					}
				}

				break;

			case 103:
				ToastUtil.showMsg(frg.getActivity(), "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(frg.getActivity(), "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(frg.getActivity(), "获取数据异常");
				break;

			default:
				break;
			}
		}

	}

	/**
	 * The user id is passed through execute and read back as params[0] in doInBackground.
	 */
	private void getRenZhengData(String userid) {
		if (NetStates.isNetworkConnected(getActivity())) {
			new GetDataTask().execute(userid);
		} else {
			ToastUtil.showMsg(getActivity(), "网络连接不可用.");
		}
	}

	class GetDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<String> names = new ArrayList<String>();
			ArrayList<String> values = new ArrayList<String>();
			names.add("action");
			values.add("getrenzheng");
			names.add("userid");
			values.add(params[0]);
			names.add("type");
			values.add("get");
			names.add("back");
			values.add("json");
			return HttpUtil.getDataByMethodNameParams("http://www.shop-platform.example/api/app.php", names, values);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			System.out.println("获取到的认证数据为：" + result);
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(getContext(), "连接超时");
			} else {
				if (result.equals("error")) {
					mRenZhengHandler.sendEmptyMessage(105);
				} else {
					// Messages sent while parsing are queued on the main thread and handled after
					// this method returns, so a 102 is processed only after renzhengInfo has been
					// assigned.
					if (JsonTools.getResult(result, mRenZhengHandler).equals("succeed")) {
						String data = JsonTools.getData(result, mRenZhengHandler);
						renzhengInfo = JsonTools.getRenzheng(data, mRenZhengHandler);
					}
				}
			}
		}

	}
}
