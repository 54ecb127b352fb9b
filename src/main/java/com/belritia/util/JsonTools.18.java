package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.OrderInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;
import com.belritia.entity.UserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON parsing helpers that turn response strings into order, job, user,
 * quote and list data, reporting status codes through a Handler.
 */
public class JsonTools {

	// ==================== parsing the order data ====================
	public static OrderInfo getOrderRenData(String data, Handler handler) {
		OrderInfo orderInfo = new OrderInfo();
		ArrayList<ExceptFreightTemplateInfo> exceptFreightTemplateInfos = null;

		// TextUtils.isEmpty is true for both null and "", so neither reaches the parser.
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return orderInfo;
		}
		// Only the exact text "{}" is treated as empty. "{ }" or other spacing parses as an empty
		// object and ends with 102 and default fields.
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return orderInfo;
		}

		try {
			JSONObject temp = new JSONObject(data);
			String metrics = null;
			String addmetrics = null;
			String addcharge = null;
			String charge = null;
			// isNull is true for a missing key and for JSON null alike, so in both cases numeric
			// fields default to 0 and text fields to null. Only "price" defaults to "0".
			int type = 0;
			if (!temp.isNull("delivery")) {
				String delivery = temp.getString("delivery");
				// A "delivery" of exactly "{}" skips the freight fields. Any other text that is
				// not an object throws, and the whole order fails with 103.
				if (!delivery.equals("{}")) {
					JSONObject tempTemp = new JSONObject(delivery);
					if (!tempTemp.isNull("metrics")) {
						metrics = tempTemp.getString("metrics");
					}
					if (!tempTemp.isNull("addmetrics")) {
						addmetrics = tempTemp.getString("addmetrics");
					}
					if (!tempTemp.isNull("addcharge")) {
						addcharge = tempTemp.getString("addcharge");
					}
					if (!tempTemp.isNull("charge")) {
						charge = tempTemp.getString("charge");
					}
					if (!tempTemp.isNull("type")) {
						type = tempTemp.getInt("type");
					}
					if (!tempTemp.isNull("except")) {
						String temp11 = tempTemp.getString("except");
						exceptFreightTemplateInfos = getExceptFreightTemplateData(temp11, handler);
					}

				}
			}

			String title = null;
			if (!temp.isNull("title")) {
				title = temp.getString("title");
			}
			String tradeNO = null;
			if (!temp.isNull("tradeno")) {
				tradeNO = temp.getString("tradeno");
			}
			String sellerName = null;
			if (!temp.isNull("sellername")) {
				sellerName = temp.getString("sellername");
			}
			int maxcount = 0;
			if (!temp.isNull("maxcount")) {
				// getInt throws on a value that cannot be read as a number. That sends 103 for the
				// whole order instead of defaulting the one field.
				maxcount = temp.getInt("maxcount");
			}
			String price = "0";
			if (!temp.isNull("price")) {
				price = temp.getString("price");
			}

			String selleraddress = null;
			if (!temp.isNull("selleraddress")) {
				selleraddress = temp.getString("selleraddress");
			}
			String sellermobile = null;
			if (!temp.isNull("sellermobile")) {
				sellermobile = temp.getString("sellermobile");
			}
			String subTotal = null;
			if (!temp.isNull("subtotal")) {
				subTotal = temp.getString("subtotal");
			}
			String thumb = null;
			if (!temp.isNull("thumb")) {
				thumb = temp.getString("thumb");
			}
			String content = null;
			if (!temp.isNull("content")) {
				content = temp.getString("content");
			}
			int module = 0;
			if (!temp.isNull("moduleid")) {
				module = temp.getInt("moduleid");
			}

			String company = null;
			if (!temp.isNull("company")) {
				company = temp.getString("company");
			}
			String rednum = null;
			if (!temp.isNull("rednum")) {
				rednum = temp.getString("rednum");
			}
			int isred = 0;
			if (!temp.isNull("isred")) {
				isred = temp.getInt("isred");
			}
			int count = 0;
			if (!temp.isNull("count")) {
				count = temp.getInt("count");
			}
			String redamount = null;
			if (!temp.isNull("redamount")) {
				redamount = temp.getString("redamount");
			}
			int state = 0;
			if (!temp.isNull("state")) {
				state = temp.getInt("state");
			}
			String sstore = null;
			if (!temp.isNull("sstore")) {
				sstore = temp.getString("sstore");
			}
			String struename = null;
			if (!temp.isNull("struename")) {
				struename = temp.getString("struename");
			}

			String susername = null;
			if (!temp.isNull("susername")) {
				susername = temp.getString("susername");
			}

			String sellerID = null;
			if (!temp.isNull("seller")) {
				sellerID = temp.getString("seller");
			}

			// The order is built only after every field is read, so any JSONException above
			// returns the empty OrderInfo created at the start.
			orderInfo = new OrderInfo(isred, module, tradeNO, sellerName,
					selleraddress, sellermobile, subTotal, thumb, content,
					company, rednum, redamount, price, count, state, title,
					maxcount, sstore, struename, susername, sellerID, metrics,
					addmetrics, addcharge, charge, type,
					exceptFreightTemplateInfos);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return orderInfo;

	}

	// ==================== my resume list ====================
	public static void getMyResumeList(String data, Handler handler,
			ArrayList<JobInfo> list, boolean iscur) {

		// Clearing first leaves the caller's list empty after an empty, "[]" or unparseable
		// response. An exception partway through the array keeps the elements added before it.
		if (list != null) {
			list.clear();
		}

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject temp = array.getJSONObject(i);
				String open = null;
				if (!temp.isNull("open")) {
					open = temp.getString("open");
				}
				String miaoshu = null;
				if (!temp.isNull("miaoshu")) {
					miaoshu = temp.getString("miaoshu");
				}
				// The "addtime" key feeds updatetime, which is -1 when missing. The displayed
				// addtime comes from the "time" key below, formatted by StringUtil.getTime with
				// mode 3.
				long updatetime = -1;
				if (!temp.isNull("addtime")) {
					updatetime = temp.getLong("addtime");
				}
				int id = 0;
				if (!temp.isNull("id")) {
					id = temp.getInt("id");
				}
				int status = -1;
				if (!temp.isNull("status")) {
					status = temp.getInt("status");
				}
				String title = null;
				if (!temp.isNull("title")) {
					title = temp.getString("title");
				}
				String catname = null;
				if (!temp.isNull("catname")) {
					catname = temp.getString("catname");
				}
				String addtime = null;
				if (!temp.isNull("time")) {
					String time = temp.getString("time");
					addtime = StringUtil.getTime(time, 3);
				}
				JobInfo jobInfo = null;
				// With iscur set, only the first element gets the flag true. Every other element
				// gets false, and so does every element when iscur is false.
				if (iscur) {
					if (i == 0) {
						jobInfo = new JobInfo(id, title, addtime, catname,
								true, miaoshu, updatetime, false, open, status);
					} else {
						jobInfo = new JobInfo(id, title, addtime, catname,
								false, miaoshu, updatetime, false, open, status);
					}
				} else {
					jobInfo = new JobInfo(id, title, addtime, catname, false,
							miaoshu, updatetime, false, open, status);
				}
				list.add(jobInfo);
			}
			// This list reports success with 106, while getComJobList and getXiuQiuList use 102
			// for the same outcome.
			handler.sendEmptyMessage(106);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}

	// ==================== parsing notification messages ====================
	public static OrderInfo getNotify(String data) {
		OrderInfo info = null;
		// There is no Handler here. Empty input, "{}" and a parse failure all return null, so
		// callers must check for null.
		if (TextUtils.isEmpty(data)) {
			return info;
		}
		if (data.equals("{}")) {
			return info;
		}

		try {
			JSONObject temp = new JSONObject(data);

			int siteid = 0;
			if (!temp.isNull("siteid")) {
				siteid = temp.getInt("siteid");
			}
			System.out.println("siteid为：" +siteid);

			int itemid = 0;
			if (!temp.isNull("itemid")) {
				itemid = temp.getInt("itemid");
			}
			System.out.println("itemid为：" +itemid);
			String itemtitle = null;
			if (!temp.isNull("itemtitle")) {
				itemtitle = temp.getString("itemtitle");
			}
			String areaid = "0";
			if (!temp.isNull("areaid")) {
				areaid = temp.getString("areaid");
			}
			String area = null;
			if (!temp.isNull("area")) {
				area = temp.getString("area");
			}

			String typeid = "0";
			if (!temp.isNull("typeid")) {
				typeid = temp.getString("typeid");
			}
			String typename = null;
			if (!temp.isNull("typename")) {
				typename = temp.getString("typename");
			}

			String key = null;
			if (!temp.isNull("key")) {
				key = temp.getString("key");
			}

			// The int selectors below default to -1 rather than 0 when absent, while areaid and
			// typeid default to "0".
			int ispur = -1;
			if (!temp.isNull("ispur")) {
				ispur = temp.getInt("ispur");
			}

			int groupType = -1;
			if (!temp.isNull("grouptype")) {
				groupType = temp.getInt("grouptype");
			}
			int connecttype = -1;
			// The "traveltype" key fills connecttype and "cartype" fills engineeringtype. The
			// constructor arguments must stay in step with these names.
			if (!temp.isNull("traveltype")) {
				connecttype = temp.getInt("traveltype");
			}
			int jobtype = -1;
			if (!temp.isNull("jobtype")) {
				jobtype = temp.getInt("jobtype");
			}
			int engineeringtype = -1;
			if (!temp.isNull("cartype")) {
				engineeringtype = temp.getInt("cartype");
			}
			int houseType = -1;
			if (!temp.isNull("housetype")) {
				houseType = temp.getInt("housetype");
			}

			info = new OrderInfo(siteid, itemid, itemtitle, areaid, area,
					typeid, typename, key, ispur, groupType, connecttype,
					jobtype, engineeringtype, houseType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

	// ==================== parsing the number of order data ====================
	public static UserInfo getOrderNumData(String data, Handler handler) {
		UserInfo userInfo = new UserInfo();

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return userInfo;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return userInfo;
		}

		try {
			JSONObject jObject = new JSONObject(data);
			// Counts are kept as strings and default to "0". The keys map buygroup to qbuy,
			// sellgroup to qsell, sellserv to fsell and buyserv to fbuy.
			String qbuy = "0";
			if (!jObject.isNull("buygroup")) {
				qbuy = jObject.getString("buygroup");
			}
			String qsell = "0";
			if (!jObject.isNull("sellgroup")) {
				qsell = jObject.getString("sellgroup");
			}
			String fsell = "0";
			if (!jObject.isNull("sellserv")) {
				fsell = jObject.getString("sellserv");
			}
			String fbuy = "0";
			if (!jObject.isNull("buyserv")) {
				fbuy = jObject.getString("buyserv");
			}

			String sell = "0";
			if (!jObject.isNull("sell")) {
				sell = jObject.getString("sell");
			}
			String buy = "0";
			if (!jObject.isNull("buy")) {
				buy = jObject.getString("buy");
			}

			userInfo = new UserInfo(qbuy, qsell, fsell, fbuy, sell, buy);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return userInfo;

	}

	// ==================== fetch car quotation details ====================
	public static PurDetailsInfo getCarQuotateData(String data, Handler handler) {

		PurDetailsInfo purDetailsInfo = new PurDetailsInfo();
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return purDetailsInfo;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return purDetailsInfo;
		}

		try {
			JSONObject jObject = new JSONObject(data);

			String title = null;
			if (!jObject.isNull("title")) {
				title = jObject.getString("title");
			}
			String caddress = null;
			if (!jObject.isNull("caddress")) {
				caddress = jObject.getString("caddress");
			}
			String maddress = null;
			if (!jObject.isNull("maddress")) {
				maddress = jObject.getString("maddress");
			}
			String quoteprice = null;
			if (!jObject.isNull("quoteprice")) {
				quoteprice = jObject.getString("quoteprice");
			}
			if (!jObject.isNull("type")) {
				jObject.getString("type");
			}
			String deadtime = null;
			if (!jObject.isNull("deadtime")) {
				deadtime = jObject.getString("deadtime");
				// The two literal values here are kept as they are. Any other deadline is
				// reformatted by StringUtil.getTime with mode 4.
				if (!deadtime.equals("长期") && !deadtime.equals("不限")
						&& deadtime != null) {
					deadtime = StringUtil.getTime(deadtime, 4);
				}
			}
			String price = null;
			if (!jObject.isNull("price")) {
				price = jObject.getString("price");
			}
			String remark = null;
			if (!jObject.isNull("remark")) {
				remark = jObject.getString("remark");
			}
			ArrayList<String> photoUrls = new ArrayList<String>();
			if (!jObject.isNull("photos")) {
				String phototUrls = jObject.getString("photos");
				// "photos" is read as text and parsed again, so a value that is not a JSON array
				// throws. The whole quote then ends with 103 and the default details.
				JSONArray jPinPaiArray = new JSONArray(phototUrls);
				for (int j = 0; j < jPinPaiArray.length(); j++) {
					String photoUrl = jPinPaiArray.getString(j);
					photoUrls.add(photoUrl);
				}
			} else {
				// Without a "photos" key photoUrls stays null, but an empty array gives an empty
				// list, so callers have to handle both.
				photoUrls = null;
			}

			String tel = null;
			if (!jObject.isNull("tel")) {
				tel = jObject.getString("tel");

			}
			String sName = null;
			if (!jObject.isNull("seller")) {
				sName = jObject.getString("seller");
			}
			String bAddre = null;
			if (!jObject.isNull("baddr")) {
				bAddre = jObject.getString("baddr");
			}

			String sellerID = null;
			if (!jObject.isNull("sellerid")) {
				sellerID = jObject.getString("sellerid");
			}

			String sellerType = null;
			if (!jObject.isNull("sellertype")) {
				sellerType = jObject.getString("sellertype");
			}

			String btime = null;
			if (!jObject.isNull("btime")) {
				btime = jObject.getString("btime");
			}

			String bname = null;
			if (!jObject.isNull("bname")) {
				bname = jObject.getString("bname");
			}

			int iscaina = 0;
			if (!jObject.isNull("iscaina")) {
				iscaina = jObject.getInt("iscaina");
			}

			// The seller carries only tel, name, id and type, and the last two arguments are
			// always null and 0.
			SellerInfo sellerInfo = new SellerInfo(tel, sName, sellerID,
					sellerType, null, 0);
			purDetailsInfo = new PurDetailsInfo(iscaina, title, price,
					caddress, maddress, deadtime, quoteprice, sellerType, remark,
					bAddre, photoUrls, btime, bname, sellerInfo);
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}

		return purDetailsInfo;
	}

	// ==================== reads the "tn" field ====================
	public static String getTNData(String data, Handler handler) {
		String tn = null;
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return tn;
		}
		if (data.equals("{}")) {
			handler.sendEmptyMessage(104);
			return tn;
		}

		try {
			JSONObject jObject = new JSONObject(data);
			if (!jObject.isNull("tn")) {
				tn = jObject.getString("tn");
			}

			// 102 is sent even when "tn" is absent, so a null return can follow a success message.
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return tn;
	}

	// ==================== parse the job list ====================
	public static void getComJobList(String data, Handler handler,
			ArrayList<JobInfo> infos) {
		if (infos != null) {
			infos.clear();
		}
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				int id = 0;
				if (!jObject.isNull("id")) {
					id = jObject.getInt("id");
				}
				int jobId = 0;
				if (!jObject.isNull("jobid")) {
					jobId = jObject.getInt("jobid");
				}
				String title = null;
				if (!jObject.isNull("title")) {
					title = jObject.getString("title");
				}
				String address = null;
				// The "area" key is stored as the job's address.
				if (!jObject.isNull("area")) {
					address = jObject.getString("area");
				}
				String edu = null;
				if (!jObject.isNull("edu")) {
					edu = jObject.getString("edu");
				}
				String price = null;
				if (!jObject.isNull("price")) {
					price = jObject.getString("price");
				}
				String addtime = null;
				if (!jObject.isNull("addtime")) {
					addtime = jObject.getString("addtime");
				}

				// No update time is read for these jobs, so every entry gets -1, and every entry's
				// type is "work".
				long updateTime = -1;

				String catName = null;
				if (!jObject.isNull("catname")) {
					catName = jObject.getString("catname");
				}

				int itemId = 0;
				if (!jObject.isNull("itemid")) {
					itemId = jObject.getInt("itemid");
				}
				JobInfo info = new JobInfo(id, jobId, title, address, edu,
						price, "work", false, updateTime, catName, itemId,addtime);
				infos.add(info);
			}
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}

	}

	// ==================== parsing the need data ====================
	public static ArrayList<String> getXiuQiuData(String data, Handler handler) {
		ArrayList<String> demands = null;
		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return demands;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return demands;
		}

		try {
			JSONArray array = new JSONArray(data);
			// The list is created before the loop, so a JSONException partway through returns the
			// items already added, along with 103. Empty input and "[]" return null, not an empty
			// list.
			demands = new ArrayList<String>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				String demand = null;
				if (!jObject.isNull("demand")) {
					demand = jObject.getString("demand");
				}

				// A missing "demand" still adds a null entry, so positions match the source array.
				demands.add(demand);
			}
			handler.sendEmptyMessage(106);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
		return demands;
	}

	// ==================== fetch detailed list data ====================
	public static void getXiuQiuList(String data, Handler handler,
			ArrayList<UserInfo> infos) {

		if (infos != null) {
			infos.clear();
		}

		if (TextUtils.isEmpty(data)) {
			handler.sendEmptyMessage(105);
			return;
		}
		if (data.equals("[]")) {
			handler.sendEmptyMessage(104);
			return;
		}

		try {
			JSONArray array = new JSONArray(data);
			for (int i = 0; i < array.length(); i++) {
				JSONObject jObject = array.getJSONObject(i);
				String title = null;
				if (!jObject.isNull("title")) {
					title = jObject.getString("title");
				}
				String time = null;
				if (!jObject.isNull("time")) {
					time = jObject.getString("time");
				}
				String area = null;
				if (!jObject.isNull("area")) {
					area = jObject.getString("area");
				}
				String thumb = null;
				if (!jObject.isNull("thumb")) {
					thumb = jObject.getString("thumb");
				}
				// A missing "itemid" leaves id at -1, unlike the 0 default used for ids in the job
				// lists.
				int id = -1;
				if (!jObject.isNull("itemid")) {
					id = jObject.getInt("itemid");
				}
				UserInfo userInfo = new UserInfo(title, time, area, thumb, id);
				infos.add(userInfo);
			}
			handler.sendEmptyMessage(102);
		} catch (JSONException e) {
			handler.sendEmptyMessage(103);
			e.printStackTrace();
		}
	}
}
