package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.developer.bean.NavigationInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.DetailInfo;
import com.belritia.entity.IDCardInfo;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static parsers that turn server or OCR JSON into entity objects and report the outcome to the
 * given Handler as an empty message. For every input, one of three paths runs: an empty or null
 * string sends 105, an empty literal sends a method-specific code, and a JSONException sends 103.
 */
public class JsonTools {
	
	/**
	 * 解析品牌列表HOT MSG
	 * @param hot
	 */
	public static void getBrandList(String hot, Handler handler, ArrayList<CommonListInfo> list) {
		
		// The list is cleared before any input check, so even an empty or failing response leaves
		// the caller's list holding no earlier items.
		if (list != null) {
			list.clear();
		}
		
		if (!TextUtils.isEmpty(hot)) {
			// Only the exact text "[]" counts as empty here. "[ ]" with whitespace parses to zero
			// items and takes the success path with an empty list.
			if (!hot.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(hot);
					// A key that is missing or holds JSON null keeps its default: 0 for the ints
					// and "" for the strings. getInt also accepts numeric strings such as "5". A
					// non-numeric value throws and ends the whole parse with 103.
					CommonListInfo info = null;
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String brand = "";
						String price = "";
						String shopurl = "";
						String pic1 = "";
						String pic2 = "";
						int itemid = 0;
						int vitemid = 0;
						int renzheng = 0;
						int vstatus = 0;
						int zlstatus = 0;
						int status = 0;
						int isstore = 0;
						int aistatus = 0;
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getInt("itemid");
						}
						if (!jsonObject.isNull("vitemid")) {
							vitemid = jsonObject.getInt("vitemid");
						}
						if (!jsonObject.isNull("renzheng")) {
							renzheng = jsonObject.getInt("renzheng");
						}
						if (!jsonObject.isNull("vstatus")) {
							vstatus = jsonObject.getInt("vstatus");
						}
						if (!jsonObject.isNull("zlstatus")) {
							zlstatus = jsonObject.getInt("zlstatus");
						}
						if (!jsonObject.isNull("status")) {
							status = jsonObject.getInt("status");
						}
						if (!jsonObject.isNull("isstore")) {
							isstore = jsonObject.getInt("isstore");
						}
						if (!jsonObject.isNull("aistatus")) {
							aistatus = jsonObject.getInt("aistatus");
						}
						if (!jsonObject.isNull("brand")) {
							brand = jsonObject.getString("brand");
						}
						if (!jsonObject.isNull("price")) {
							price = jsonObject.getString("price");
						}
						if (!jsonObject.isNull("shopurl")) {
							shopurl = jsonObject.getString("shopurl");
						}
						if (!jsonObject.isNull("pic1")) {
							pic1 = jsonObject.getString("pic1");
						}
						if (!jsonObject.isNull("pic2")) {
							pic2 = jsonObject.getString("pic2");
						}
						info = new CommonListInfo(brand, price, shopurl, pic1, pic2, itemid, vitemid, renzheng, vstatus, zlstatus, status, isstore, aistatus);
						// If a later element fails to parse, the items already added stay in the
						// list even though 103 is sent.
						list.add(info);
					}
					// This is sent only after the loop finishes, so the handler never sees a
					// half-filled list on success.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
                    handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

	public static void getNavigationList(String navigationList, Handler handler, ArrayList<NavigationInfo> list) {
		
		// This method reads list.size() before anything else, so the list must be non-null.
		if (list.size() != 0) {
			list.clear();
		}
		
		if (!TextUtils.isEmpty(navigationList)) {
			// The input is parsed as an array, but the empty check compares against "{}". An input
			// of "[]" therefore parses to zero items and sends 102.
			if (!navigationList.equals("{}")) {
				try {
					NavigationInfo info = null;
					JSONArray jsonArray = new JSONArray(navigationList);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						// Unlike getBrandList, fields missing from the JSON are passed on as null
						// rather than "".
						String itemid = null, userid = null, command = null, menuname = null, url = null, compositor = null;
						if (!jsonObject.isNull("itemid")) {
							itemid = jsonObject.getString("itemid");
						}
						if (!jsonObject.isNull("userid")) {
							userid = jsonObject.getString("userid");
						}
						if (!jsonObject.isNull("command")) {
							command = jsonObject.getString("command");
						}
						if (!jsonObject.isNull("menuname")) {
							menuname = jsonObject.getString("menuname");
						}
						if (!jsonObject.isNull("url")) {
							url = jsonObject.getString("url");
						}
						if (!jsonObject.isNull("compositor")) {
							compositor = jsonObject.getString("compositor");
						}
						info = new NavigationInfo(itemid, userid, command, menuname, url, compositor);
						list.add(info);
					}
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
	}

    /**
     * 解析保险品牌列表
     * @param assurance
     */
    public static void getAssuranceList(String assurance, Handler handler, ArrayList<CommonListInfo> list) {

        if (list != null) {
            list.clear();
        }

        if (!TextUtils.isEmpty(assurance)) {
            if (!assurance.equals("[]")) {
                try {
                    JSONArray jsonArray = new JSONArray(assurance);
                    CommonListInfo info = null;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        int assuranceId = 0;
                        String brandName = "";
                        // thumbImage stays null when absent, while brandName and price default to
                        // "".
                        String thumbImage = null;
                        String price = "";
                        if (!jsonObject.isNull("id")) {
                            assuranceId = jsonObject.getInt("id");
                        }
                        if (!jsonObject.isNull("thumb")) {
                            thumbImage = jsonObject.getString("thumb");
                        }
                        if (!jsonObject.isNull("insname")) {
                            brandName = jsonObject.getString("insname");
                        }
                        if (!jsonObject.isNull("insprice")) {
                            price = jsonObject.getString("insprice");
                        }
                        info = new CommonListInfo(assuranceId, brandName, thumbImage, price);
                        list.add(info);
                    }
                    // Success here is reported with 101, not the 102 used by the other list
                    // parsers.
                    handler.sendEmptyMessage(101);
                } catch (JSONException e) {
                    handler.sendEmptyMessage(103);
                    e.printStackTrace();
                }
            } else {
                handler.sendEmptyMessage(104);
            }
        } else {
            handler.sendEmptyMessage(105);
        }
    }
    
    /**
	 * 获得详情界面的数据
	 * @param detail
	 * @param handler
	 * @return 详情数据
	 */
	public static DetailInfo getDetailData(String detail, Handler handler) {
	    
	    // The method returns this default-constructed object on every failure path. Callers always
	    // get a non-null DetailInfo and must use the handler code to tell whether it was filled.
	    DetailInfo detailInfo = new DetailInfo();
		
		if (!TextUtils.isEmpty(detail)) {
			if (!detail.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(detail);

					int type = 0;
					int groupId = 0;
					String userId = null, toptitle = null, price = null, explains = null, account = null;
					String condition = null, paytype = null, creattime = null, payno = null, opposite = null;

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("groupid")) {
						groupId = jsonObject.getInt("groupid");
					}

					if (!jsonObject.isNull("userid")) {
						userId = jsonObject.getString("userid");
					}

					if (!jsonObject.isNull("toptitle")) {
						toptitle = jsonObject.getString("toptitle");
					}

					if (!jsonObject.isNull("price")) {
						price = jsonObject.getString("price");
					}

					// The JSON key is "explain" and is stored as explains.
					if (!jsonObject.isNull("explain")) {
						explains = jsonObject.getString("explain");
					}

					if (!jsonObject.isNull("account")) {
						account = jsonObject.getString("account");
					}

					if (!jsonObject.isNull("condition")) {
						condition = jsonObject.getString("condition");
					}

					if (!jsonObject.isNull("paytype")) {
						paytype = jsonObject.getString("paytype");
					}

					if (!jsonObject.isNull("creattime")) {
						creattime = jsonObject.getString("creattime");
					}

					if (!jsonObject.isNull("payno")) {
						payno = jsonObject.getString("payno");
					}

					if (!jsonObject.isNull("opposite")) {
						opposite = jsonObject.getString("opposite");
					}

					detailInfo = new DetailInfo(userId, groupId, type, toptitle,
							price, explains, account, condition, paytype,
							creattime, payno, opposite);

					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		
		return detailInfo;
	}

	/**
	 * 身份证正面扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getIDCardFontInfo(String ocrMsg, Handler handler) {
		// This stays null unless parsing succeeds. The returned value and the handler code (110 on
		// success) must agree.
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					// Only the first element is read, and any further elements are ignored. An
					// empty array written other than as "[]" makes this throw, which sends 103.
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String name = null, gender = null, id_card_number = null, birthday = null, race = null, address = null, side = null;
					// A type of -1 means the key was absent or null, so it is never mixed up with
					// a real type of 0.
					int type = -1;

					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}

					if (!jsonObject.isNull("gender")) {
						gender = jsonObject.getString("gender");
					}

					if (!jsonObject.isNull("id_card_number")) {
						id_card_number = jsonObject.getString("id_card_number");
					}

					if (!jsonObject.isNull("birthday")) {
						birthday = jsonObject.getString("birthday");
					}

					if (!jsonObject.isNull("race")) {
						race = jsonObject.getString("race");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					info = new IDCardInfo(name, gender, id_card_number,
							birthday, race, address, type, side);
					handler.sendEmptyMessage(110);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(112);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 身份证背面扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getIDCardBackInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String valid_date = null, issued_by = null, side = null;
					int type = -1;

					if (!jsonObject.isNull("valid_date")) {
						valid_date = jsonObject.getString("valid_date");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					// This is the short IDCardInfo constructor for the back side. It carries only
					// the validity, the issuer, the type and the side.
					info = new IDCardInfo(valid_date, issued_by, type, side);
					handler.sendEmptyMessage(111);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(113);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 行驶证扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getVehicleLicenseInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					// Like the ID card parsers, this reads only element 0 and returns null on
					// every path except success (115).
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String issue_date = null, vehicle_type = null, issued_by = null, vin = null;
					String plate_no = null, side = null, use_character = null, address = null;
					String owner = null, model = null, register_date = null, engine_no = null;
					int type = -1;

					if (!jsonObject.isNull("issue_date")) {
						issue_date = jsonObject.getString("issue_date");
					}

					if (!jsonObject.isNull("vehicle_type")) {
						vehicle_type = jsonObject.getString("vehicle_type");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("vin")) {
						vin = jsonObject.getString("vin");
					}

					if (!jsonObject.isNull("plate_no")) {
						plate_no = jsonObject.getString("plate_no");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					if (!jsonObject.isNull("use_character")) {
						use_character = jsonObject.getString("use_character");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("owner")) {
						owner = jsonObject.getString("owner");
					}

					if (!jsonObject.isNull("model")) {
						model = jsonObject.getString("model");
					}

					if (!jsonObject.isNull("register_date")) {
						register_date = jsonObject.getString("register_date");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("engine_no")) {
						engine_no = jsonObject.getString("engine_no");
					}

					info = new IDCardInfo(issue_date, vehicle_type, issued_by,
							vin, plate_no, side, use_character, address, owner,
							model, register_date, type, engine_no);

					handler.sendEmptyMessage(115);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				// An empty array here sends 1105, which is distinct from the 112 and 113 used by
				// the ID card parsers.
				handler.sendEmptyMessage(1105);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 驾驶证扫描解析
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static IDCardInfo getDriverLicenseInfo(String ocrMsg, Handler handler) {
		IDCardInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("[]")) {
				try {
					JSONArray jsonArray = new JSONArray(ocrMsg);
					JSONObject jsonObject = jsonArray.getJSONObject(0);

					String valid_from = null, gender = null, issued_by = null;
					String issue_date = null, classico = null, license_number = null;
					String valid_for = null, birthday = null, version = null, address = null;
					String nationality = null, side = null, name = null;
					int type = -1;

					if (!jsonObject.isNull("valid_from")) {
						valid_from = jsonObject.getString("valid_from");
					}

					if (!jsonObject.isNull("gender")) {
						gender = jsonObject.getString("gender");
					}

					if (!jsonObject.isNull("issued_by")) {
						issued_by = jsonObject.getString("issued_by");
					}

					if (!jsonObject.isNull("issue_date")) {
						issue_date = jsonObject.getString("issue_date");
					}

					if (!jsonObject.isNull("class")) {
						// The JSON key "class" is a Java reserved word, so it is held in classico.
						classico = jsonObject.getString("class");
					}

					if (!jsonObject.isNull("license_number")) {
						license_number = jsonObject.getString("license_number");
					}

					if (!jsonObject.isNull("valid_for")) {
						valid_for = jsonObject.getString("valid_for");
					}

					if (!jsonObject.isNull("birthday")) {
						birthday = jsonObject.getString("birthday");
					}

					if (!jsonObject.isNull("version")) {
						version = jsonObject.getString("version");
					}

					if (!jsonObject.isNull("address")) {
						address = jsonObject.getString("address");
					}

					if (!jsonObject.isNull("nationality")) {
						nationality = jsonObject.getString("nationality");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getInt("type");
					}

					if (!jsonObject.isNull("side")) {
						side = jsonObject.getString("side");
					}

					if (!jsonObject.isNull("name")) {
						name = jsonObject.getString("name");
					}

					info = new IDCardInfo(valid_from, gender, issued_by,
							issue_date, classico, license_number, valid_for,
							birthday, version, address, nationality, type,
							side, name);
					// Success sends 111, the same code that getIDCardBackInfo sends, so a handler
					// cannot tell the two apart by code alone.
					handler.sendEmptyMessage(111);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				// An empty array here sends 1101.
				handler.sendEmptyMessage(1101);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}

	/**
	 * 授权结果
	 * 
	 * @param ocrMsg
	 * @param handler
	 */
	public static String getAuthResult(String ocrMsg, Handler handler) {
		// The result is "succeed" when "cards" is a non-empty string. Otherwise it is the
		// "error_message" text, or null if neither key is present.
		String result = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			// On this path no handler message is ever sent, on success or on a JSONException. Only
			// the empty-input branch below notifies the handler.
			try {
				JSONObject jsonObject = new JSONObject(ocrMsg);
				String cards = null, error_message = null;

				if (!jsonObject.isNull("cards")) {
					// getString returns an array value as its JSON text, so even an empty "cards"
					// array yields "[]" and counts as succeed.
					cards = jsonObject.getString("cards");
				}

				if (!TextUtils.isEmpty(cards)) {
					result = "succeed";
				} else if (!jsonObject.isNull("error_message")) {
					error_message = jsonObject.getString("error_message");
					result = error_message;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return result;
	}

	public static OrderInfo getComplainDetails(String ocrMsg, Handler handler) {
		OrderInfo info = null;
		if (!TextUtils.isEmpty(ocrMsg)) {
			if (!ocrMsg.equals("{}")) {
				try {
					JSONObject jsonObject = new JSONObject(ocrMsg);
					String time = null, trade_no = null, refundno = null, cost = null;
					String type = null, contunt = null, thumb = null, touser = null;
					String refundstatus = null;
					// These ints default to -1 instead of 0, so a missing ID can be told apart
					// from an ID of 0.
					int itemid = -1, groupid = -1, userid = -1;
					String username = null, tousu = null, myusername = null;

					if (!jsonObject.isNull("itemid")) {
						itemid = jsonObject.getInt("itemid");
					}

					if (!jsonObject.isNull("username")) {
						username = jsonObject.getString("username");
					}

					if (!jsonObject.isNull("time")) {
						time = jsonObject.getString("time");
					}

					if (!jsonObject.isNull("trade_no")) {
						trade_no = jsonObject.getString("trade_no");
					}

					if (!jsonObject.isNull("refundno")) {
						refundno = jsonObject.getString("refundno");
					}

					if (!jsonObject.isNull("status")) {
						// The JSON key "status" is stored as refundstatus.
						refundstatus = jsonObject.getString("status");
					}

					if (!jsonObject.isNull("cost")) {
						cost = jsonObject.getString("cost");
					}

					if (!jsonObject.isNull("type")) {
						type = jsonObject.getString("type");
					}

					if (!jsonObject.isNull("tousu")) {
						tousu = jsonObject.getString("tousu");
					}

					if (!jsonObject.isNull("content")) {
						// The JSON key "content" is stored as contunt, both here and in each
						// feedback item.
						contunt = jsonObject.getString("content");
					}

					if (!jsonObject.isNull("thumb")) {
						thumb = jsonObject.getString("thumb");
					}

					if (!jsonObject.isNull("touser")) {
						touser = jsonObject.getString("touser");
					}

					if (!jsonObject.isNull("groupid")) {
						groupid = jsonObject.getInt("groupid");
					}

					if (!jsonObject.isNull("userid")) {
						userid = jsonObject.getInt("userid");
					}

					if (!jsonObject.isNull("myusername")) {
						myusername = jsonObject.getString("myusername");
					}

					ArrayList<OrderInfo> feedbackList = null;
					if (!jsonObject.isNull("feedback")) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("feedback");
						feedbackList = new ArrayList<OrderInfo>();
						int count = jsonArray.length();
						OrderInfo fbInfo = null;

						for (int i = 0; i < count; i++) {
							JSONObject feedbackObject = jsonArray
									.getJSONObject(i);
							String fb_time = null, fb_addtime = null, fb_userid = null;
							String fb_contunt = null, fb_tousu = null, fb_username = null;
							if (!feedbackObject.isNull("time")) {
								fb_time = feedbackObject.getString("time");
							}

							if (!feedbackObject.isNull("addtime")) {
								fb_addtime = feedbackObject.getString("addtime");
							}

							if (!feedbackObject.isNull("userid")) {
								fb_userid = feedbackObject.getString("userid");
							}

							if (!feedbackObject.isNull("content")) {
								fb_contunt = feedbackObject.getString("content");
							}

							if (!feedbackObject.isNull("tousu")) {
								fb_tousu = feedbackObject.getString("tousu");
							}

							if (!feedbackObject.isNull("username")) {
								fb_username = feedbackObject.getString("username");
							}
							fbInfo = new OrderInfo(fb_time, fb_addtime,
									fb_userid, fb_contunt, fb_tousu, fb_username, thumb);
							feedbackList.add(fbInfo);
						}
					}
					// This guarantees the OrderInfo always holds a non-null feedback list, empty
					// when the key is missing or null.
					if (feedbackList == null) {
						feedbackList = new ArrayList<OrderInfo>();
					}
					info = new OrderInfo(itemid, username, time, trade_no,
							refundno, refundstatus, cost, type, tousu, contunt,
							thumb, touser, groupid, userid, myusername, feedbackList);
					// This is sent only after info is built. On any JSONException info stays null
					// while 103 is sent.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			} else {
				handler.sendEmptyMessage(104);
			}
		} else {
			handler.sendEmptyMessage(105);
		}
		return info;
	}
}
