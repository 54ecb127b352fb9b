/*
 * Collects a driver's name, plate number and vehicle model, plus four cropped photos: vehicle
 * licence, driver licence, ID card and vehicle. It checks the three document photos one after
 * another with a remote card-recognition service and only then uploads everything for driver
 * certification. onAction routes taps: each photo slot records picIndex and opens a
 * permission-gated cropping picker, and onActivityResult stores the result in path1 to path4.
 * Submitting runs isNull, then a chain in which each AsyncTask posts one image and parses the
 * reply into a shared IDCardInfo field. Handler cases 115, 111 and 110 inspect those fields and
 * either start the next step or stop with a toast.
 */
package com.belritia.app;

import android.Manifest;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.belritia.entity.IDCardInfo;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司机认证
 */
public class DriverAuthActivity extends BasePublish implements RuntimePermissions.PermissionsListener {
	/**
	 * Id of the logged-in user, read once in init and sent with the final submission in
	 * AuthAsyncTask.
	 */
	private int userId;
	private EditText etName, etNumber, etCar;
	private ImageView mImg1, mImg2, mImg3, mImg4;
	private WaitProgressDialog dialog;
	private Intent intent;
	/**
	 * Snapshot of the three text fields, taken by isNull when submit is tapped. Handler case 110
	 * and AuthAsyncTask read these copies rather than the EditTexts, so edits made while
	 * recognition is running are not used.
	 */
	private String mName,mCar,mNumber;
	/**
	 * Crop output paths for the four photo slots, in the order vehicle licence, driver licence, ID
	 * card, vehicle photo. Each is null until a picture is chosen, and isNull relies on that null
	 * to block submission.
	 */
	private String path1, path2, path3, path4;
	/**
	 * Passed to MediaChoose.singleCrop on every pick and emptied in onActivityResult once a result
	 * arrives.
	 */
	private List<LocalMedia> imgPath = new ArrayList<>();
	/**
	 * Set by onAction before initImage opens the picker, so onActivityResult knows which path and
	 * ImageView the returned crop belongs to.
	 */
	private int picIndex;// 记录本次选择的图片下标 1~4
	private final int PERMISSIONS_REQUEST = 1;
	public String fileName = Environment.getExternalStorageDirectory().getAbsolutePath() + "/belritia/photots/";
    
    /**
     * Parsed recognition results for the three document photos. Each is filled in its task's
     * onPostExecute and then read by the handler case that either advances or rejects the chain.
     */
    private IDCardInfo vehicleLicenseInfo;
    private IDCardInfo driverLicenseInfo;
    private IDCardInfo idCardFontInfo;

    private PermissionChecker mPermissionChecker = new PermissionChecker();
    /**
     * Requested by initImage before the picker opens; the camera is needed to take a photo and
     * storage read to pick one from the gallery.
     */
    String[] initPhotoPermissions = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,//读外部存储卡
    };

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; once content is added the
        // framework rejects the feature request with an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.driver_auth_layout);
		StringUtil.setColor(DriverAuthActivity.this, getResources().getColor(R.color.title_background_color));
        init();
	}

	private void init() {
		etName = (EditText) findViewById(R.id.et_name);
		etNumber = (EditText) findViewById(R.id.et_number);
		etCar = (EditText) findViewById(R.id.et_car);
        mImg1 = (ImageView) findViewById(R.id.iv_img1);
        mImg2 = (ImageView) findViewById(R.id.iv_img2);
        mImg3 = (ImageView) findViewById(R.id.iv_img3);
        mImg4 = (ImageView) findViewById(R.id.iv_img4);
		dialog = new WaitProgressDialog(DriverAuthActivity.this);
		userId = StringUtil.getUserInfo(DriverAuthActivity.this).getUserId();
	}

	/**
	 * Dispatches on the view id. Return closes the screen and submit starts validation. Each of
	 * the four image layouts first stores its slot number in picIndex and then opens the picker,
	 * so the picked image can be routed back to that slot.
	 */
	public void onAction(View v) {
		switch (v.getId()) {
		case R.id.btn_return:
			finish();
			break;
		case R.id.btn_submit:
			isNull();
			break;
		case R.id.img1_layout:
			picIndex = 1;
			initImage();
			break;
		case R.id.img2_layout:
			picIndex = 2;
			initImage();
			break;
		case R.id.img3_layout:
			picIndex = 3;
			initImage();
			break;
		case R.id.img4_layout:
			picIndex = 4;
			initImage();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks in a fixed order and reports only the first gap. For example, with both the name and
	 * the plate left blank, only the name prompt appears. When all three texts and all four paths
	 * are present, it starts the chain with the vehicle licence image. path4 is required here and
	 * uploaded at the end, but it is not sent for recognition.
	 */
	private void isNull() {
		mName = etName.getText().toString();
		mNumber = etNumber.getText().toString();
		mCar = etCar.getText().toString();
		if (TextUtils.isEmpty(mName)) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请输入您的姓名");
		} else if (TextUtils.isEmpty(mNumber)) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请输入您的车牌号");
		} else if (TextUtils.isEmpty(mCar)) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请输入您的车辆型号");
		} else if (path1 == null) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请添加您的行驶证图片");
		} else if (path2 == null) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请添加您的驾驶证图片");
		} else if (path3 == null) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请添加您的身份证图片");
		} else if (path4 == null) {
			ToastUtil.showMsg(DriverAuthActivity.this, "请添加您的车辆图片");
		} else {
		    // 依次识别行驶证、驾驶证、身份证，全部通过后再提交认证
		    sendVehicleLicenseData(path1);
		}
	}

    /**
     * Last step of the chain, called only from handler case 110 after every cross-check has
     * passed. When the device is offline it only shows a toast.
     */
    private void getAuthData() {
        if (NetStates.isNetworkConnected(DriverAuthActivity.this)) {
            new AuthAsyncTask().execute();
        } else {
            ToastUtil.showMsg(DriverAuthActivity.this, "网络连接不可用");
        }
    }
    
    /**
     * Same connectivity guard as getAuthData. Handler case 111 calls it with the ID card photo,
     * path3.
     */
    private void sendIDCardFrontData(String imgFilePath){
        if (NetStates.isNetworkConnected(DriverAuthActivity.this)) {
            new SendIDCardFrontDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(DriverAuthActivity.this, "网络连接不可用");
        }
    }
    
    /**
     * Handler case 115 calls this with the driver licence photo, path2.
     */
    private void sendDriverLicenseData(String imgFilePath){
        if (NetStates.isNetworkConnected(DriverAuthActivity.this)) {
            new SendDriverLicenseDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(DriverAuthActivity.this, "网络连接不可用");
        }
    }
    
    /**
     * Entry point of the recognition chain; isNull calls it with the vehicle licence photo, path1.
     */
    private void sendVehicleLicenseData(String imgFilePath){
        if (NetStates.isNetworkConnected(DriverAuthActivity.this)) {
            new SendVehicleLicenseDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(DriverAuthActivity.this, "网络连接不可用");
        }
    }
    
    private void sendCarNumberData(String imgFilePath){
        if (NetStates.isNetworkConnected(DriverAuthActivity.this)) {
            new SendCarNumberDataTask().execute(imgFilePath);
        } else {
            ToastUtil.showMsg(DriverAuthActivity.this, "网络连接不可用");
        }
    }

    /**
     * 是否是行驶证正面照
     */
    private boolean isVehicleLicense(IDCardInfo idCardInfo) {
        // Accepts only a front-side card of type 3 that has both a plate number and a model. Case
        // 110 later compares those two values with the typed plate and model.
        if (!TextUtils.isEmpty(idCardInfo.getPlateNo()) &&
                !TextUtils.isEmpty(idCardInfo.getSide()) &&
                "front".equals(idCardInfo.getSide()) &&
                !TextUtils.isEmpty(idCardInfo.getModel()) &&
                idCardInfo.getType() == 3) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 是否是驾驶证正面照
     */
    private boolean isDriverLicense(IDCardInfo idCardInfo) {
        // Requires type 2, the front side, a licence number and a name. Case 110 compares the name
        // and number against the ID card.
        if (!TextUtils.isEmpty(idCardInfo.getLicenseNumber()) &&
                idCardInfo.getType() == 2 &&
                "front".equals(idCardInfo.getSide()) &&
                !TextUtils.isEmpty(idCardInfo.getName())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * 是否是身份证正面照
     */
    private boolean isIDCardFontSuccess(IDCardInfo idCardInfo){
        // Requires type 1 and the front side, a gender that is exactly 男 or 女, and non-empty
        // birthday, race and address. Name and ID number are not checked here; case 110 compares
        // them with the driver licence.
        if (!TextUtils.isEmpty(idCardInfo.getGender()) &&
                (("男".equals(idCardInfo.getGender()) ||
                        "女".equals(idCardInfo.getGender())))
                &&
                !TextUtils.isEmpty(idCardInfo.getBirthday()) &&
                !TextUtils.isEmpty(idCardInfo.getRace()) &&
                !TextUtils.isEmpty(idCardInfo.getAddress()) &&
                idCardInfo.getType() == 1 &&
                "front".equals(idCardInfo.getSide())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * First link of the chain. It opens the progress dialog, which the next two tasks use without
     * reopening it, and posts path1 to the vehicle-licence recognition endpoint.
     */
    class SendVehicleLicenseDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            StringUtil.showProgressDialog(DriverAuthActivity.this,dialog);
        }
        
        @Override
        protected String doInBackground(String... params) {
            String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocrvehiclelicense";
            String imgFilePath = params[0];
            return MyHttpConnect.postIDCard(url, imgFilePath);
        }
        
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取行驶证正面识别信息：" + data);
            // An empty reply is treated as a timeout and closes the dialog. The literal "error"
            // becomes message 105. Any other reply goes to JsonTools.getAuthResult together with
            // the handler, and its result is either "succeed" or a text shown as a toast.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(DriverAuthActivity.this, "连接超时");
                StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getAuthResult(data, handler);
                if (result.equals("succeed")) {
                    try {
                        // On success the "cards" value is read as a string and parsed into
                        // vehicleLicenseInfo, which handler case 115 checks before moving on to
                        // the driver licence.
                        JSONObject json = new JSONObject(data);
                        String datas = json.getString("cards");
                        vehicleLicenseInfo  = JsonTools.getVehicleLicenseInfo(datas,handler);
                    } catch (JSONException e) {
                        // A malformed body only prints the stack trace. vehicleLicenseInfo is left
                        // unchanged and this method posts no message.
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showMsg(DriverAuthActivity.this,result);
                }
            }
        }
    }
    
    /**
     * Second link, started by handler case 115. onPreExecute does no extra work because the dialog
     * opened by the first task is still showing.
     */
    class SendDriverLicenseDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(String... params) {
           
            String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocrdriverlicense";
            String imgFilePath = params[0];
            return MyHttpConnect.postIDCard(url, imgFilePath);
        }
        
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取驾驶证正面识别信息：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(DriverAuthActivity.this, "连接超时");
                StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getAuthResult(data, handler);
                if (result.equals("succeed")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String datas = json.getString("cards");
                        // The parsed card goes into driverLicenseInfo, which handler case 111
                        // inspects before sending the ID card.
                        driverLicenseInfo  = JsonTools.getDriverLicenseInfo(datas,handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showMsg(DriverAuthActivity.this,result);
                }
            }
        }
    }
    
    /**
     * Third link, started by handler case 111 with path3.
     */
    class SendIDCardFrontDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(String... params) {
            String url = "https://api-cn.faceplusplus.com/cardpp/v1/ocridcard";
            String imgFilePath = params[0];
            return MyHttpConnect.postIDCard(url, imgFilePath);
        }
        
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // Closes the dialog as soon as the reply arrives, before the reply is judged, so the
            // case 110 cross-checks run without it. AuthAsyncTask shows it again for the upload.
            StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
            System.out.println("获取身份证识正面别信息：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(DriverAuthActivity.this, "连接超时");
                StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getAuthResult(data, handler);
                if (result.equals("succeed")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String datas = json.getString("cards");
                        // Stored in idCardFontInfo for case 110, which compares it with
                        // driverLicenseInfo, vehicleLicenseInfo and the typed fields.
                        idCardFontInfo  = JsonTools.getIDCardFontInfo(datas,handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showMsg(DriverAuthActivity.this,result);
                }
            }
        }
    }
    
    class SendCarNumberDataTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        
        @Override
        protected String doInBackground(String... params) {
           
            String url = "https://api-cn.faceplusplus.com/imagepp/v1/recognizetext";
            String imgFilePath = params[0];
            return MyHttpConnect.postIDCard(url, imgFilePath);
        }
        
        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            System.out.println("获取驾驶证正面识别信息：" + data);
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(DriverAuthActivity.this, "连接超时");
                StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                String result = JsonTools.getAuthResult(data, handler);
                if (result.equals("succeed")) {
                    try {
                        JSONObject json = new JSONObject(data);
                        String datas = json.getString("cards");
                        driverLicenseInfo  = JsonTools.getDriverLicenseInfo(datas,handler);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    ToastUtil.showMsg(DriverAuthActivity.this,result);
                }
            }
        }
    }
    
    /**
     * Runs the chain on the main thread. 102 does nothing and 103 to 105 show fixed error toasts.
     * 115, 111 and 110 each validate one parsed card and either start the next step or stop. 1105,
     * 1101 and 112 report an unrecognised card and close the dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    break;
                case 103:
                    ToastUtil.showMsg(DriverAuthActivity.this, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(DriverAuthActivity.this, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(DriverAuthActivity.this, "获取数据异常");
                    break;
                
                // Final check after the ID card, in this order. The ID card's name must equal the
                // driver licence name, and its ID number must equal the licence number. The typed
                // name must match both cards, the typed plate must match the vehicle licence
                // plate, and the typed model must match the vehicle licence model. Every
                // comparison is an exact String.equals. For example, a typed model that differs by
                // one character or by spacing stops at the model toast; only a full match reaches
                // getAuthData.
                case 110:
                    if (idCardFontInfo != null) {
                        if(isIDCardFontSuccess(idCardFontInfo)){
                            if(idCardFontInfo.getName().equals(driverLicenseInfo.getName())&&
                                    idCardFontInfo.getIdCardNumber().equals(driverLicenseInfo.getLicenseNumber())
                                ){
                                if(mName.equals(idCardFontInfo.getName()) && mName.equals(driverLicenseInfo.getName())){
                                    if(mNumber.equals(vehicleLicenseInfo.getPlateNo())){
                                        if(mCar.equals(vehicleLicenseInfo.getModel())){
                                            getAuthData();
                                        }else{
                                            ToastUtil.showMsg(DriverAuthActivity.this, "车辆型号与行驶证上的不一致,请检查");
                                        }
                                    }else{
                                        ToastUtil.showMsg(DriverAuthActivity.this, "车牌号码与行驶证上的不一致,请检查");
                                    }
                                }else{
                                    ToastUtil.showMsg(DriverAuthActivity.this, "填写的姓名与证件上的不一致,请检查");
                                }
                            }else{
                                ToastUtil.showMsg(DriverAuthActivity.this, "驾驶证和身份证信息不一致,请检查");
                            } 
                        }else{
                            StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                            ToastUtil.showMsg(DriverAuthActivity.this, "身份证信息有的无法识别,请检查");
                        }
                    }else{
                        StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                        ToastUtil.showMsg(DriverAuthActivity.this, "身份证无法识别,请检查");
                    }
                    break;
                    
                // Runs after the driver licence is parsed. A licence that passes isDriverLicense
                // sends the ID card photo, path3; a null or incomplete licence closes the dialog
                // and ends the chain.
                case 111:
                    if (driverLicenseInfo != null) {
                        if(isDriverLicense(driverLicenseInfo)){
                            sendIDCardFrontData(path3);
                        }else{
                            StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                            ToastUtil.showMsg(DriverAuthActivity.this, "驾驶证信息有的无法识别,请检查");
                        }
                    }else{
                        StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                        ToastUtil.showMsg(DriverAuthActivity.this, "驾驶证无法识别,请检查");
                    }
                    break;
                    
                // 112, 1101 and 1105 mark an unrecognised ID card, driver licence and vehicle
                // licence respectively. Each closes the dialog and ends the chain.
                case 112:
                    StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                    ToastUtil.showMsg(DriverAuthActivity.this, "身份证无法识别,请检查");
                    break;
                
                case 1101:
                    StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                    ToastUtil.showMsg(DriverAuthActivity.this, "驾驶证无法识别,请检查");
                    break;
                
                case 1105:
                    StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                    ToastUtil.showMsg(DriverAuthActivity.this, "行驶证无法识别,请检查");
                    break;
                
                // First handler step of the chain. A vehicle licence that passes isVehicleLicense
                // moves on to the driver licence photo, path2.
                case 115:
                        if (vehicleLicenseInfo != null) {
                            if(isVehicleLicense(vehicleLicenseInfo)){
                                sendDriverLicenseData(path2);
                            }else{
                                StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                                ToastUtil.showMsg(DriverAuthActivity.this, "行驶证信息有的无法识别,请检查");
                            }
                        }else{
                            StringUtil.cancelProgressDialog(DriverAuthActivity.this, dialog);
                            ToastUtil.showMsg(DriverAuthActivity.this, "行驶证无法识别,请检查");
                        }
                    break;
                }
        }
    };

	/**
	 * Uploads the user id, the three typed fields and all four crop paths. A "succeed" result
	 * returns RESULT_OK to the calling screen and finishes this one; any other result is shown as
	 * a toast and the user stays on the form.
	 */
	class AuthAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}

		@Override
		protected String doInBackground(String... params) {
			return MyHttpConnect.DriverAuth(userId, mName, mCar, mNumber, path1, path2, path3, path4);
		}

		@Override
		protected void onPostExecute(String data) {
			super.onPostExecute(data);
			if (dialog.isShowing()) {
				dialog.cancel();
			}
			System.out.println("获取到认证的信息为：" + data);
			if (TextUtils.isEmpty(data)) {
				ToastUtil.showMsg(DriverAuthActivity.this, "连接超时");
			} else if (data.equals("error")) {
				handler.sendEmptyMessage(105);
			} else {
				// The submission reply goes through JsonTools.getResult, a different parser from
				// the getAuthResult used for the recognition replies.
				String result = JsonTools.getResult(data, handler);
				if (result.equals("succeed")) {
					ToastUtil.showMsg(DriverAuthActivity.this, "提交认证成功");
					setResult(RESULT_OK,intent);
					finish();
				}else{
					ToastUtil.showMsg(DriverAuthActivity.this, result);
				}
			}
		}
	}

	/**
	 * Configures the permission checker with the camera and storage permissions and its default
	 * dialog. Both onGranted and onGrantSuccess open the single-image cropping picker with
	 * imgPath. A refusal does nothing, so picIndex simply stays set until the next tap.
	 */
	@RequiresApi(api = Build.VERSION_CODES.M)
	private void initImage() {
		mPermissionChecker.setActivity(DriverAuthActivity.this)
				.setDefaultDialog(true)
				.setPermissions(initPhotoPermissions)
				.setCallback(new PermissionChecker.PermissionCheckCallback() {
					@Override
					public void onRequest() {

					}

					@Override
					public void onGranted() {
						MediaChoose.singleCrop(DriverAuthActivity.this,imgPath);
					}

					@Override
					public void onGrantSuccess() {
						MediaChoose.singleCrop(DriverAuthActivity.this,imgPath);
					}

					@Override
					public void onGrantFail() {
					}
				}).checkPermission();
	}

	/**
	 * Acts only on successful picker results. It takes the crop path of the first selected item,
	 * so it relies on the picker returning at least one cropped item. picIndex decides which path
	 * and thumbnail are updated. For example, picIndex 3 fills path3 and mImg3, and a later pick
	 * for slot 3 overwrites both.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
									Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			if(resultCode == RESULT_OK){
				if(requestCode==PictureConfig.CHOOSE_REQUEST){
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					// Emptied so the next singleCrop call is handed an empty selection list.
					imgPath.clear();
					switch (picIndex) {
						case 1:
							path1 = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(), path1, mImg1);
							break;
						case 2:
							path2 = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(), path2, mImg2);
							break;
						case 3:
							path3 = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(), path3, mImg3);
							break;
						case 4:
							path4 = selectList.get(0).getCutPath();
							HttpUtil.setImageViewPicture(getApplicationContext(), path4, mImg4);
							break;
					}
				}
		}
	}
	
}
