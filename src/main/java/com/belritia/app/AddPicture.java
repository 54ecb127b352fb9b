/*
 * Lets a signed-in user pick up to five images from the gallery or camera, shows them in a grid
 * and uploads them with the key received from the previous screen. pictrueList (bitmaps) and
 * pictrueURLList (file paths) are parallel lists whose index 0 is an add tile with a null path. A
 * grid click on that tile opens a chooser that starts request 0 (gallery) or 1 (camera).
 * onActivityResult turns the result into a file path and thumbnail, appends both lists and
 * refreshes the adapter. Submit runs PicAsyncTask, which posts the path list and maps the reply to
 * toasts through handler.
 */
package com.belritia.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.belritia.adapter.AddPictureAdapter;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.view.MyGridView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AddPicture extends Activity implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	private MyGridView mAddGrid;
	private ImageView mReturn;
	private Button mSubmit;

	/**
	 * Raw bitmap from the camera's "data" extra, before compressImage shrinks it into cpbitmap.
	 */
	private Bitmap bitmap = null;
	// 保存上传的缩略图
	private Bitmap cpbitmap = null;

	/**
	 * userId and key are only read by PicAsyncTask; key comes from the "key" extra.
	 */
	private int userId;
	private String key;
	/**
	 * Reset to null on each add click; onActivityResult appends an image only when this ends up
	 * non-null.
	 */
	private String path = null;
	/**
	 * Filled by coolDrawableToBitmap from the add tile, so they hold its size by the time the
	 * adapter is built.
	 */
	private int width = 0, height = 0;

	/**
	 * Directory for camera JPEGs; onActivityResult appends a file name from StringUtil to it.
	 */
	private String fileName = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/" + "belritia" + "/" + "photots" + "/";

	/**
	 * Both lists must grow together so a grid position indexes the same image in each; sizes
	 * include the add tile.
	 */
	private ArrayList<Bitmap> pictrueList = new ArrayList<Bitmap>();
	private ArrayList<String> pictrueURLList = new ArrayList<String>();
	private AddPictureAdapter mAdapter = null;

	private ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_picure_layout);
		init();
	}

	private void init() {
		BelriTiaApplication.getInstance_2().addActivity(this);
		mAddGrid = (MyGridView) findViewById(R.id.pic_gridview);
		mReturn = (ImageView) findViewById(R.id.btn_return);
		mSubmit = (Button) findViewById(R.id.submit);

		userId = StringUtil.getUserInfo(this).getUserId();

		// Runs once, adding only the add tile with no path.
		for (int i = 0; i < 1; i++) {
			Bitmap mBitmap = coolDrawableToBitmap(this, R.drawable.add_pic_bg);
			pictrueList.add(mBitmap);
			pictrueURLList.add(null);
		}

		// width and height are already set here by the coolDrawableToBitmap call in the loop
		// above.
		mAdapter = new AddPictureAdapter(this, width, height, pictrueList,
				pictrueURLList, true);
		mAddGrid.setAdapter(mAdapter);

		eventListeners();
		key = getIntent().getStringExtra("key");

		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");

		mReturn.setOnClickListener(this);
		mSubmit.setOnClickListener(this);
	}

	private void eventListeners() {
		mAddGrid.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.submit:
			// Size 2 or more means at least one real image beside the add tile; with only the
			// tile, submit does nothing.
			if (pictrueList.size() >= 2) {
				getPicData();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The add tile counts toward the size, so fewer than 6 entries allows five real images.
		if (pictrueList.size() < 6) {
			// 判断点击的是不是最后一个添加对象
			if (TextUtils.isEmpty(pictrueURLList.get(position))) {
				// Clearing path means a cancelled or failed pick leaves the lists untouched in
				// onActivityResult.
				path = null;
				cpbitmap = coolDrawableToBitmap(this, R.drawable.add_pic_bg);
				createHeadDialog();
			}
		} else {
			ToastUtil.showMsg(this, "最多只能添加5张图片哦");
		}
	}

	/**
	 * 
	 * 获取Drawable资源的Bitmap，并记录其宽高
	 */
	public Bitmap coolDrawableToBitmap(Context context, int drawableId) {
		// Records the resource's width and height in the fields as a side effect; extractThumbnail
		// with the same dimensions returns a bitmap of equal size.
		InputStream is = context.getResources().openRawResource(drawableId);
		BitmapDrawable drawable = new BitmapDrawable(is);
		Bitmap b = drawable.getBitmap();
		width = b.getWidth();
		height = b.getHeight();
		b = ThumbnailUtils.extractThumbnail(b, b.getWidth(), b.getHeight());
		return b;
	}

	private void createHeadDialog() {
		// 判断上传的图片是否大于10张
		if (pictrueList.size() > 11) {
			ToastUtil.showMsg(this, "最多只能上传10张图片哦");
		} else {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择图片");
			// Item 0 starts request code 0 and item 1 request code 1; onActivityResult branches on
			// these codes.
			builder.setItems(new String[] { "本地照片", "照相机" },
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = null;
							switch (which) {
							// 选择本地照片
							case 0:
								intent = new Intent();
								intent.setType("image/*");
								intent.setAction(Intent.ACTION_GET_CONTENT);
								startActivityForResult(intent, 0);
								break;
							// 选择照相机
							case 1:
								intent = new Intent(
										MediaStore.ACTION_IMAGE_CAPTURE);
								startActivityForResult(intent, 1);
								break;
							}
						}
					});
			builder.create().show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without a mounted external storage the camera result is dropped, and nothing is added.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				Log.v("TestFile",
						"SD card is not avaiable/writeable right now.");
				Toast.makeText(this, "SD卡，不可用", Toast.LENGTH_SHORT).show();
				return;
			}
			bitmap = (Bitmap) data.getExtras().get("data");
			// 对拍照后的图片进行压缩一下
			cpbitmap = compressImage(bitmap);
			FileOutputStream out = null;
			// 由目标文件转化为目标文件名
			File file = new File(
					Environment.getExternalStorageDirectory().getAbsolutePath()
							+ "/" + "belritia" + "/" + "photots" + "/");
			// 判断目标文件夹是否存在，不存在就新建
			if (!file.exists()) {
				System.out.println("创建文件夹" + file.mkdirs());
			}

			// The compressed bitmap is written as quality-100 JPEG, and its file path is what gets
			// uploaded.
			String fileName = this.fileName + StringUtil.getPhotoFileName();
			try {
				out = new FileOutputStream(fileName);
				cpbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.flush();
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			path = fileName;
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			// Resolves the content URI to a file path through the media DATA column; a null cursor
			// or missing column leaves path null.
			Uri uri = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			// 执行这个方法，返回带媒体信息的游标
			Cursor cursor = managedQuery(uri, filePathColumn, null, null, null);
			int column_index = cursor == null ? -1 : cursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				path = cursor.getString(column_index);
			}
			if (path != null) {
				// Decodes with an 80x80 target; an unreadable file clears path so nothing is
				// appended.
				cpbitmap = getImage(path, 80f, 80f);
				if (cpbitmap == null) {
					path = null;
				}
			}
		}
		if (path != null) {
			// 将图片加入到集合中
			pictrueURLList.add(path);
			pictrueList.add(cpbitmap);
			// 定位到未发生变化之前的照片
			mAddGrid.setSelection((pictrueURLList.size() % 2) + 1);
			mAdapter.refresh(pictrueList, true);
		}
	}

	/**
	 * 按给定宽高计算采样率读取图片并压缩
	 */
	private static Bitmap getImage(String srcPath, float ww, float hh) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// With inJustDecodeBounds set, decodeFile returns no bitmap but fills outWidth and
		// outHeight for the sample-size math.
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		int be = 1;
		// The sample size follows the longer side. For example, 4000x3000 with ww 80 gives 4000 /
		// 80 = 50. Square images follow the width.
		if (w >= h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0)
			be = 1;
		// BitmapFactory rounds a non-power-of-two sample size down, so 50 becomes 32.
		newOpts.inSampleSize = be;// 设置采样率
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		// A file the decoder cannot read returns null to the caller instead of compressing.
		if (bitmap == null)
			return null;
		return compressImage(bitmap);
	}

	/**
	 * 压缩图片到100k
	 */
	private static Bitmap compressImage(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options = 100;
		while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
			baos.reset();// 重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;// 每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);

	}

	private void getPicData() {
		if (NetStates.isNetworkConnected(this)) {
			new PicAsyncTask().execute();
		} else {
			ToastUtil.showMsg(this, "网络连接不可用");
		}
	}

	/**
	 * onPreExecute shows the progress dialog, doInBackground posts on a worker thread, and
	 * onPostExecute closes the dialog and reports on the UI thread. The posted path list still
	 * holds the tile's null at index 0.
	 */
	class PicAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			return MyHttpConnect.PostCloudImage(userId, key, pictrueURLList);
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到的上传信息为：" + result);
			// Empty reply means timeout, "error" goes to handler code 105, anything else is parsed
			// by JsonTools.getResult. Only "succeed" closes the screen.
			if (TextUtils.isEmpty(result)) {
				ToastUtil.showMsg(AddPicture.this, "连接超时");
			} else if (result.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String back = JsonTools.getResult(result, handler);
				if (back.equals("succeed")) {
					ToastUtil.showMsg(AddPicture.this, "上传成功");
					finish();
				} else {
					ToastUtil.showMsg(AddPicture.this, back);
				}

			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}

	/**
	 * Turns message codes into toasts; only 105 is sent in this class, and the handler is also
	 * passed to JsonTools.getResult.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 103:
				ToastUtil.showMsg(AddPicture.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(AddPicture.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(AddPicture.this, "获取数据异常");
				break;
			}
		}
	};
}
