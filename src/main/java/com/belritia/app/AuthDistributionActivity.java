/*
 * Collects a real name, an address, an ID number and three ID card photos, checks them on the
 * device, then runs the two card sides through a remote OCR service before uploading everything.
 * Photos come from a permission-gated crop picker, and picIndex decides which of the three slots
 * the next result fills. The address comes from a search dialog that opens when the screen
 * restarts with an area name left in Const. Submission is a chain: isNull validates, the front
 * task posts the front image, handler message 110 starts the back task, and message 111 compares
 * the recognized data with the typed values before TrueNameAsyncTask uploads.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.common.Const;
import com.belritia.entity.IDCardInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.httputil.MyHttpConnect;
import com.belritia.util.JsonTools;
import com.belritia.util.MediaChoose;
import com.belritia.util.NetStates;
import com.belritia.util.PermissionChecker;
import com.belritia.util.RuntimePermissions;
import com.belritia.util.SearchDialog;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the search dialog, so the dialog's confirm and cancel actions arrive in
 * doConfirm and doCancel.
 */
public class AuthDistributionActivity extends BasePublish implements
		RuntimePermissions.PermissionsListener,SearchDialog.SearchListenerInterface{

	/**
	 * Holds the launching intent after init and is replaced by the City intent when the location
	 * field is tapped.
	 */
	private Intent intent;
	private SearchDialog searchDialog; // 公用搜索框
	private WaitProgressDialog dialog;

	private LinearLayout mTrueNameLayout;
	private EditText mTrueNameEdit;
	private LinearLayout llPersionAuth;

	private UserInfo info;
	private int userId;
	public Bitmap bitmap = null;

	private EditText etIdCard;
	private String strIdCard;

	private ImageView ivCardPositive;
	private ImageView ivCardVerso;
	private ImageView ivCardHand;

	/**
	 * Cropped file paths of the three photos. Each stays null until the picker returns for its
	 * slot, and isNull refuses to submit while any of them is null.
	 */
	private String positivePath = null;
	private String versoPath = null;
	private String handPath = null;

	public String fileName = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/belritia/photots/";
	public String path = null;

	/**
	 * Selects the slot the next picker result fills: 1 is the front, 2 the back and 3 the handheld
	 * photo. onAction sets it before opening the picker.
	 */
	private int picIndex = 1;

	private String trueName;

	private TextView tvIdCard;
	private TextView tvAddress;
	private String city;
	private String address;
	private TextView tvTUserName;

	/**
	 * These stay null unless doConfirm finds coordinates in Const, and they are passed to the
	 * upload as they are.
	 */
	private String latitude;
	private String longitude;

	/**
	 * Selection list handed to the picker; onActivityResult clears it after each pick so the next
	 * choice starts empty.
	 */
	private List<LocalMedia> imgPath = new ArrayList<LocalMedia>();
	private final int PERMISSIONS_REQUEST = 1;
	/* 权限检测器 */
	private PermissionChecker mPermissionChecker = new PermissionChecker();
	/**
	 * Both permissions must be granted before initImage opens the picker.
	 */
	String[] initPhotoPermissions = {
			Manifest.permission.CAMERA,
			Manifest.permission.READ_EXTERNAL_STORAGE
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.auth_distribution_layout);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
		init();
	}

	/**
	 * Binds the views, reads the current user id for the upload, and creates the wait dialog that
	 * the recognition and submit tasks share.
	 */
	private void init() {
		mTrueNameLayout = (LinearLayout) findViewById(R.id.truename_layout);
		mTrueNameEdit = (EditText) findViewById(R.id.true_name);
		tvIdCard = (TextView) findViewById(R.id.id_card);
		tvTUserName = (TextView) findViewById(R.id.true_username);
		tvAddress = (TextView) findViewById(R.id.et_location);
		llPersionAuth = (LinearLayout) findViewById(R.id.ll_persion_auth);
		ivCardPositive = (ImageView) findViewById(R.id.iv_card_positive);
		ivCardVerso = (ImageView) findViewById(R.id.iv_card_verso);
		ivCardHand = (ImageView) findViewById(R.id.iv_card_hand);
		etIdCard = (EditText) findViewById(R.id.et_id_card);
		coolDrawableToBitmap(this, R.drawable.company_auth_add_bg_2);
		
		intent = getIntent();
		dialog = new WaitProgressDialog(AuthDistributionActivity.this);
		userId = StringUtil.getUserInfo(this).getUserId();
	}

    /**
     * Accepts a front-side result only if every listed field is present, the gender matches one of
     * the two accepted literals, type equals 1 and side equals "front"; a missing field makes it
     * false.
     */
    private boolean isIDCardFontSuccess(IDCardInfo idCardInfo) {
        // 识别出身份证正面信息（性别，出生日期，民族，住址）
        if (!TextUtils.isEmpty(idCardInfo.getGender())
                && ("男".equals(idCardInfo.getGender()) || "女".equals(idCardInfo.getGender()))
                && !TextUtils.isEmpty(idCardInfo.getBirthday())
                && !TextUtils.isEmpty(idCardInfo.getRace())
                && !TextUtils.isEmpty(idCardInfo.getAddress())
                && idCardInfo.getType() == 1 && "front".equals(idCardInfo.getSide())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Accepts a back-side result only when side is "back", type is 1, and both the validity date
     * and the issuing authority are non-empty.
     */
    private boolean isIDCardBackSuccess(IDCardInfo idCardInfo) {
        // 识别出身份证背面信息（有效日期，签发机关）
        if (!TextUtils.isEmpty(idCardInfo.getSide()) && "back".equals(idCardInfo.getSide())
                && idCardInfo.getType() == 1
                && !TextUtils.isEmpty(idCardInfo.getValidDate())
                && !TextUtils.isEmpty(idCardInfo.getIssuedBy())) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * Consumes an area name left in Const.areaName2 by clearing it and resetting areaId2 to -1, so
	 * the search dialog opens once per selection and not on every later restart.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (Const.areaName2 != null) {
			city = Const.areaName2;
			Const.areaName2 = null;
			Const.areaId2 = -1;
			showSearch(city);
		}
	}

	/**
	 * Routes clicks by view id. The three photo areas set picIndex before initImage, because the
	 * picker result is matched to a slot only through that field.
	 */
	public void onAction(View v){
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_submit:
			isNull();
			break;
		case R.id.card_layout:
			picIndex = 1;
			initImage();
			break;
		case R.id.auxiliary_layout:
			picIndex = 2;
			initImage();
			break;
		case R.id.hand_layout:
			picIndex = 3;
			initImage();
			break;
		case R.id.et_location:
			intent = new Intent(AuthDistributionActivity.this, City.class);
			intent.putExtra("type", 4);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

    /**
     * matches() must cover the whole string: 14 digits plus a digit or x/X (15 characters), or 17
     * digits plus one (18 characters). For example, "12345678901234567X" passes, while 13 digits
     * or a letter in the middle fails.
     */
    private boolean isIdcard(String idCard) {
        Pattern p = Pattern.compile("(\\d{14}(\\d|x|X))|(\\d{17}(\\d|x|X))");
        Matcher m = p.matcher(idCard);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

	/** 非空验证 */
	private void isNull() {
		// Checks run in a fixed order and only the first failure is shown: name, address, front
		// photo, back photo, handheld photo, empty ID number, then the ID number format.
		trueName = mTrueNameEdit.getText().toString();
        strIdCard = etIdCard.getText().toString();
        address = tvAddress.getText().toString();
		if (TextUtils.isEmpty(trueName)) {
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请输入您的真实姓名");
		} else if (TextUtils.isEmpty(address)) {
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请选择地址");
		} else if(positivePath == null){
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请添加您的身份证的正面图片");
		} else if(versoPath == null){
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请添加您身份证的反面图片");
		} else if(handPath == null){
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请添加您手持身份证照片");
		} else if(strIdCard == null || strIdCard.length() == 0){
			ToastUtil.showMsg(AuthDistributionActivity.this,
					"请输入身份证号码");
		} else if (!isIdcard(strIdCard)) {
            ToastUtil.showMsg(AuthDistributionActivity.this,
                    "输入的身份证号码有误");
        } else {
            // Clears both recognition flags so results from an earlier attempt cannot satisfy the
            // cross-check in message 111.
            isIDCardFont = false;
            isIDCardBack = false;
            sendIDCardFrontData(positivePath);
		}
	}

    //身份证识别是否通过
    private boolean isIDCardFont = false;
    /**
     * Message 111 sets isIDCardBack when back data exists, and resets it right after the
     * cross-check starts, so each later 111 must set it again.
     */
    private boolean isIDCardBack = false;

    /**
     * Parsed OCR results for each side. The handler reads them on messages 110 and 111 to decide
     * whether to continue.
     */
    private IDCardInfo idCardFontInfo;
    private IDCardInfo idCardBackInfo;

    //身份证正面识别
    private void sendIDCardFrontData(String imgFilePath) {
        // Without a connection no task starts and no progress dialog is shown, so nothing needs
        // closing.
        if (NetStates.isNetworkConnected(AuthDistributionActivity.this)) {
            new SendIDCardFrontDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(AuthDistributionActivity.this, "网络连接不可用");
        }
    }

    //身份证反面识别
    private void sendIDCardBackData(String imgFilePath) {
        if (NetStates.isNetworkConnected(AuthDistributionActivity.this)) {
            new SendIDCardBackDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(AuthDistributionActivity.this, "网络连接不可用");
        }
    }

	/** 点击完成获取数据成功后的处理 */
	private void getTrueNameData() {
		// Last step of the chain, reached only from message 111 after all cross-checks pass. The
		// wait dialog is still open at this point.
		if (NetStates.isNetworkConnected(AuthDistributionActivity.this)) {
			new TrueNameAsyncTask().execute();
		} else {
			ToastUtil.showMsg(AuthDistributionActivity.this, "网络连接不可用");
		}
	}

	/**
	 * Opens the drawable as a raw stream, decodes it through BitmapDrawable, and returns a
	 * thumbnail with the bitmap's own width and height.
	 */
	public Bitmap coolDrawableToBitmap(Context context, int ResourceID) {
		InputStream is = context.getResources().openRawResource(ResourceID);
		BitmapDrawable bmpDraw = new BitmapDrawable(is);
		Bitmap bmp = bmpDraw.getBitmap();
		return ThumbnailUtils.extractThumbnail(bmp, bmp.getWidth(),
				bmp.getHeight());
	}

	/**
	 * Both the already-granted and the just-granted callbacks open the same single-image crop
	 * picker. A refusal leaves the screen unchanged.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void initImage() {
		mPermissionChecker.setActivity(this)
				.setDefaultDialog(true)
				.setPermissions(initPhotoPermissions)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {
					}

					@Override
					public void onGranted() {
						MediaChoose.singleCrop(AuthDistributionActivity.this, imgPath);
					}

					@Override
					public void onGrantSuccess() {
						MediaChoose.singleCrop(AuthDistributionActivity.this, imgPath);
						// 当点击了允许提示按钮后
					}

					@Override
					public void onGrantFail() {
						// 当点击了拒绝对话框按钮后
					}
				}).checkPermission();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful picker result is handled; a cancelled pick leaves the current slot
		// path and preview as they were.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case PictureConfig.CHOOSE_REQUEST:
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					imgPath.clear();
					switch (picIndex) {
						case 1:
							// Takes the cropped path of the first selected item. The picker is
							// opened in single mode through singleCrop, so index 0 is the chosen
							// photo.
							positivePath = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(),
									positivePath, ivCardPositive);
							break;
						case 2:
							versoPath = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(),
									versoPath, ivCardVerso);
							break;
						case 3:
							handPath = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(),
									handPath, ivCardHand);
							break;
						default:
							break;
					}
					break;


			}
		}
	}

	@Override
	public void doCancel() {
		searchDialog.cancel();
	}

	@Override
	public void doConfirm() {
		// Copies each value the search left in Const and then nulls it, so a later confirm without
		// a new pick keeps the previous address and coordinates.
		if (Const.address != null) {
			address = Const.address;
			tvAddress.setText(address);
			Const.address = null;
		}
		if (Const.longitude != null) {
			longitude = Const.longitude;
			Const.longitude = null;
		}
		if (Const.latitude != null) {
			latitude = Const.latitude;
			Const.latitude = null;
		}
		searchDialog.cancel();
	}

	/** 显示Search */
	private void showSearch(String areaName) {
		// Builds a new dialog each time with this activity as listener; doCancel and doConfirm use
		// the field, so they rely on showSearch having run first.
		searchDialog = new SearchDialog(AuthDistributionActivity.this,
				R.style.SearchDialog, areaName);
		searchDialog.setCancelable(true);
		searchDialog.getWindow().setWindowAnimations(R.style.mystyle);
		searchDialog.getWindow().setGravity(Gravity.TOP);
		searchDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT); // 设置窗口的大小
		searchDialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		searchDialog.setSearchListener((SearchDialog.SearchListenerInterface) AuthDistributionActivity.this);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = searchDialog.getWindow().getAttributes();
		// Sets the window attributes to the display's full height and width after setLayout, so
		// the dialog covers the screen.
		p.height = d.getHeight(); // 高度设置为屏幕高度
		p.width = d.getWidth(); // 宽度设置为屏幕宽度
		searchDialog.getWindow().setAttributes(p);
		searchDialog.show();
	}

	/** 提交认证信息 */
	class TrueNameAsyncTask extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Sends the fields as they were when isNull last read them, together with the
			// coordinates from doConfirm and the three photo paths.
			return MyHttpConnect.AuthDistribution(userId, trueName, address, latitude, longitude,
					positivePath, versoPath, handPath, strIdCard);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			// Closes the dialog that the front task opened, whatever the outcome.
			StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
			System.out.println("获取到的个人认证的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				String msg = JsonTools.getResult(data, handler);
				// On "succeed" the screen finishes after the toast; any other message from
				// JsonTools.getResult is shown as it is.
				if (msg.equals("succeed")) {
					ToastUtil.showMsg(getApplicationContext(), "提交认证成功");
					try {
						Thread.sleep(1000);
						finish();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showMsg(getApplicationContext(), msg);
				}

			}
		}
	}

	/**
	 * 身份证正面识别信息
	 */
	class SendIDCardFrontDataTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog opened here stays up through back recognition and submission. It is
            // closed by the submit task or by each failing branch.
            StringUtil.showProgressDialog(AuthDistributionActivity.this, dialog);
        }

		@Override
		protected String doInBackground(String... params) {
		    // Posts the local image file at params[0] to the OCR endpoint and returns the raw
		    // response text. An empty result is treated as a timeout, and the literal "error" as a
		    // failure.
		    String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
            return MyHttpConnect.postIDCard(url, params[0]);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取身份证识正面别信息：" + data);
			if (TextUtils.isEmpty(data)) {
				StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
				handler.sendEmptyMessage(105);
			} else {
                // The handler goes to JsonTools.getAuthResult as well, so error codes can arrive
                // through handleMessage besides the returned message.
                String msg = JsonTools.getAuthResult(data, handler);
                if (msg.equals("succeed")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String datas = object.getString("cards");
                        // Only the "cards" member is parsed. A JSONException here is printed only,
                        // so idCardFontInfo keeps its previous value.
                        idCardFontInfo = JsonTools.getIDCardFontInfo(datas, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMsg(getApplicationContext(), msg);
                }
            }
        }
	}

	/**
	 * 身份证反面识别信息
	 */
	class SendIDCardBackDataTask extends AsyncTask<String, String, String> {

		/**
		 * Shows no dialog of its own; it runs while the dialog from the front task is still open.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
            String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
			return MyHttpConnect.postIDCard(url, params[0]);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			System.out.println("获取身份证识反面别信息：" + data);
			if (TextUtils.isEmpty(data)) {
				StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
				ToastUtil.showMsg(getApplicationContext(), "连接超时");
			} else if (data.equals("error")) {
				StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
				handler.sendEmptyMessage(105);
			} else {
                String msg = JsonTools.getAuthResult(data, handler);
                if (msg.equals("succeed")) {
                    try {
                        JSONObject object = new JSONObject(data);
                        String datas = object.getString("cards");
						// Stores the back-side result for the cross-check done on message 111.
						idCardBackInfo = JsonTools.getIDCardBackInfo(datas, handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showMsg(getApplicationContext(), msg);
                }
            }
        }
	}

	/**
	 * Created at field initialization on the thread that builds the activity, so handleMessage
	 * runs there and may touch views and the shared fields.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 103:
					ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
					break;
				case 104:
					ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
					break;
				case 105:
					ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
					break;
                // A front result starts back recognition with versoPath; a null result only clears
                // the flag.
                case 110:
                    if (idCardFontInfo == null) {
                        isIDCardFont = false;
                    } else {
                        isIDCardFont = true;
                        sendIDCardBackData(versoPath);
                    }
                    break;
                case 111:
                    if (idCardBackInfo == null) {
                        isIDCardBack = false;
                        StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                    } else {
                        isIDCardBack = true;
                    }
                    // Both sides must have produced data before any comparison. Example: typed
                    // name and number equal the front data and the front fields are complete, but
                    // the back lacks an issuer; the dialog closes, the back-unreadable toast
                    // shows, and nothing is uploaded.
                    if (isIDCardFont && isIDCardBack) {
                        isIDCardBack = false;
                        // Comparisons are exact String.equals, so a typed x against a recognized X
                        // in the number, or extra spaces in the name, fail.
                        if (trueName.equals(idCardFontInfo.getName())) {
                            if (strIdCard.equals(idCardFontInfo.getIdCardNumber())) {
                                if (isIDCardFontSuccess(idCardFontInfo)) {
                                    if (isIDCardBackSuccess(idCardBackInfo)) {
                                        getTrueNameData();
                                    } else {
                                        StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                                        ToastUtil.showMsg(AuthDistributionActivity.this,
                                                "身份证背面信息有的无法识别,请检查");
                                    }
                                } else {
                                    StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                                    ToastUtil.showMsg(AuthDistributionActivity.this,
                                            "身份证正面信息有的无法识别,请检查");
                                }
                            } else {
                                StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                                ToastUtil.showMsg(AuthDistributionActivity.this,
                                        "身份证号码不一样,请重新检查");
                            }
                        } else {
                            StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                            ToastUtil.showMsg(AuthDistributionActivity.this,
                                    "真实姓名不一样,请重新检查");
                        }
                    }
                    break;
                // Unreadable-side codes close the wait dialog so the user can try again.
                case 112:
                    ToastUtil.showMsg(AuthDistributionActivity.this,
                            "身份证正面无法识别,请检查");
                    StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                    break;
                case 113:
                    ToastUtil.showMsg(AuthDistributionActivity.this,
                            "身份证反面无法识别,请检查");
                    StringUtil.cancelProgressDialog(AuthDistributionActivity.this, dialog);
                    break;
				default:
					break;
			}
		};
	};



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no queued recognition step runs against views of a destroyed
        // activity.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

}
