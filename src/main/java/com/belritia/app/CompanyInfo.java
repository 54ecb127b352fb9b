/*
 * Shows the signed-in user's company profile. init reads the user id, then getInfoData starts
 * InfoAsyncTask if the network is up. The task sends a getuserinfo request off the main thread,
 * then on the main thread parses the reply into the shared userInfo field; failures become toasts
 * or a code 105 message to handler. When handler gets code 102 it reveals the hidden scroll view
 * and fills the views from userInfo. The address line ends with a tappable map icon, built by
 * imageGetter and MTagHandler, that opens AddressGeoCoder with the stored coordinates.
 */
package com.belritia.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.io.InputStream;
import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class CompanyInfo extends BasePublish {

	private TextView mType,mName,mScale,mTrade,mAddress,mRemark;
	private WaitProgressDialog dialog;
	private ImageView mLogo;
	private ScrollView mContentLayout;
	private int userId;
	/**
	 * Parsed company record. It stays null until InfoAsyncTask parses a successful reply, and both
	 * handler case 102 and MSpan read it.
	 */
	private UserInfo userInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.company_info_layout);
		init();
	}
	
	 /**
	   * 初始化View
	   */
	  public void init() {

		mType = (TextView) findViewById(R.id.type);
		mName = (TextView) findViewById(R.id.name);
		mLogo = (ImageView) findViewById(R.id.logo);
		mScale = (TextView) findViewById(R.id.scale);
		mTrade = (TextView) findViewById(R.id.trade);
		mAddress = (TextView) findViewById(R.id.address);
		mRemark = (TextView) findViewById(R.id.introduce);
		mContentLayout = (ScrollView) findViewById(R.id.content_layout);
		// Kept hidden until handler receives code 102 with a parsed userInfo, so empty fields are
		// not shown while loading.
		mContentLayout.setVisibility(View.GONE);
		dialog = new WaitProgressDialog(this);
	    // Must be set before getInfoData runs, because doInBackground sends it as the userid
	    // parameter.
	    userId = StringUtil.getUserInfo(this).getUserId();	
	    getInfoData();
	}

	  /**
	   * 返回
	   * @param view
	   */
	  public void onAction(View view) {
		    finish();
	  }
	  
	  /**
	   * 处理返回参数，并判断json解析的数据
	   */
	  Handler handler = new Handler(){

		public void handleMessage(Message msg) {
			
			// Code 102 fills the screen, while 103, 104 and 105 only show a toast. Only 105 is
			// sent within this class; the handler is also passed to the JsonTools calls in
			// onPostExecute.
			switch (msg.what) {
			case 102:
				// A 102 with no parsed record does nothing and leaves the content hidden.
				if (userInfo!=null) {
					mContentLayout.setVisibility(View.VISIBLE);
					mName.setText(userInfo.getCompany());
					// Only a null logo falls back to the local placeholder; any other value,
					// including an empty one, goes to HttpUtil for loading.
					if (userInfo.getLogo()!=null) {
						
						InputStream imagestream = CompanyInfo.this.getResources().openRawResource(R.drawable.main_ad_normal_bg);
						Drawable drawable = new BitmapDrawable(imagestream);
						HttpUtil.setImageViewPicture(getApplicationContext(), userInfo.getLogo(), mLogo);
					} else {
						mLogo.setImageResource(R.drawable.image_bg_normal);
					}
					mType.setText(userInfo.getType());
					mScale.setText(userInfo.getScale());
					mTrade.setText(userInfo.getTrade());
					// The trailing spaces separate the address text from the map icon appended
					// next.
					mAddress.setText(userInfo.getAddress()+"    ");
					mAddress.setClickable(true);
					// LinkMovementMethod is what lets the ClickableSpan appended below receive
					// taps; without it the icon would not react.
					mAddress.setMovementMethod(LinkMovementMethod.getInstance());
					// Html.fromHtml asks imageGetter for the img source, which it parses as a
					// resource id, and passes the unknown maplink tag to MTagHandler, which wraps
					// the icon in MSpan. Appending keeps the address text in front of the icon.
					mAddress.append(Html.fromHtml("<maplink><img src='2131232241'/></maplink>", imageGetter, new MTagHandler(CompanyInfo.this)));
					mRemark.setText(userInfo.getRemark());
				}
				break;
			case 103:
				ToastUtil.showMsg(CompanyInfo.this, "数据解析错误");
				break;
			case 104:
				ToastUtil.showMsg(CompanyInfo.this, "暂无查询信息");
				break;
			case 105:
				ToastUtil.showMsg(CompanyInfo.this, "获取数据异常");
				break;
			}
		};
	  };
	 
	  /**
	   * Records where a maplink element opens and closes in the output and marks that range with
	   * MSpan. The start offset is held in a field between the opening and closing callbacks, so
	   * it relies on the opening call coming first.
	   */
	  public class MTagHandler implements Html.TagHandler {

			private final Context mContext;
			private int sIndex = 0;
			private int eIndex = 0;

			public MTagHandler(Context context) {
				mContext = context;
			}

			public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
				// Tag names are matched case-insensitively; other tags pass through untouched.
				if (tag.toLowerCase().equals("maplink")) {
					if (opening) {
						sIndex = output.length();
					} else {
						eIndex = output.length();
						// Example: fromHtml builds into an empty Editable, so the image
						// placeholder occupies offsets 0 to 1 and the span covers just the icon.
						// SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing over text inserted
						// at either edge.
						output.setSpan(new MSpan(), sIndex, eIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
				}
			}

			private class MSpan extends ClickableSpan implements View.OnClickListener {

				/**
				 * Reads userInfo at tap time and passes its latitude, longitude and address under
				 * the keys lat, lon and areaText.
				 */
				public void onClick(View widget) {
					Intent it = new Intent(CompanyInfo.this, AddressGeoCoder.class);
					it.putExtra("lat", userInfo.getLat());
					it.putExtra("lon", userInfo.getLocalong());
					it.putExtra("areaText", userInfo.getAddress());
					startActivity(it);
				}
			}
		} 
	
	 /**
	   * 定义Html.ImageGetter来显示图片，需要传入HTML字符串对应的参数值，即资源图片的id
	   */
	  Html.ImageGetter imageGetter = new Html.ImageGetter() {
		/**
		 * source就是HTML标签的src属性值
		 */
		public Drawable getDrawable(String source) {
			// source is the img src attribute; a non-numeric value would make parseInt throw
			// NumberFormatException.
			int id = Integer.parseInt(source);
			// 根据id从资源文件中获取图片对象
			Drawable d = getResources().getDrawable(id);
			// Html image spans draw nothing for a drawable with empty bounds, so the bounds are
			// set to the drawable's intrinsic size.
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	  };
	  
	 /**
	   * 获取详细信息
	   */
	  private void getInfoData() {
	    // Without a connection only a toast appears and no request starts, so the content stays
	    // hidden.
	    if (NetStates.isNetworkConnected(this)) {
	      new InfoAsyncTask().execute();
	    } else {
	      ToastUtil.showMsg(this, "网络连接不可用");
	    }
	  }
	  
	  @Override
	  protected void onDestroy() {
	    super.onDestroy();
	    //销毁动画
         if (dialog.isShowing()) {
	      dialog.cancel();
	    }
	  }
	  
	  /**
	   * 获取公司资料
	   */
	  class InfoAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {

          // 调用WEBSERVICE
          ArrayList<String> names = new ArrayList<String>();
          ArrayList<String> values = new ArrayList<String>();
          // Names and values are paired by index, so adds must stay in matching order. This builds
          // action=getuserinfo, userid as the decimal text of userId, type=com and back=json.
          names.add("action");
          values.add("getuserinfo");
          names.add("userid");
          values.add(userId + "");
          names.add("type");
          values.add("com");
          names.add("back");
          values.add("json");
          String url = "http://www.app-server.example/api/app.php";
          return HttpUtil.getDataByMethodNameParams(url, names, values);
        }

        @Override
        protected void onPostExecute(String result) {

          super.onPostExecute(result);
          // 调用WEBSERVICE传递回来的值
          if (dialog.isShowing()) {
            dialog.cancel();
          }
          System.out.println("获取到的公司的资料信息为：" + result);
          // An empty or null result is reported as a timeout, and the literal error maps to code
          // 105. Anything else must give succeed from JsonTools.getResult before its data part is
          // parsed into userInfo; any other value is shown as the toast text.
          if (TextUtils.isEmpty(result)) {
            ToastUtil.showMsg(CompanyInfo.this, "连接超时");
          } else {
            if (result.equals("error")) {
              handler.sendEmptyMessage(105);
            } else {
              String msg = JsonTools.getResult(result, handler);
              if (msg.equals("succeed")) {
                String data = JsonTools.getData(result, handler);
                userInfo = JsonTools.getCompanyData(data, handler);
              } else {
                ToastUtil.showMsg(CompanyInfo.this, msg);
              }
            }
          }
        }

        @Override
        protected void onPreExecute() {

          super.onPreExecute();
          dialog.show();
        }
	  }

}
