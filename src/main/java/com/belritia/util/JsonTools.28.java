package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FundsInfo;
import com.belritia.entity.JobInfo;
import com.belritia.entity.LogisticsInfo;
import com.belritia.entity.TypeInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parsers for server JSON replies. Each method reports its outcome to the handler: 102 (or 106 for
 * the type lists) after a full parse, 103 when the JSON fails to parse, 104 for an empty "{}" or
 * "[]" reply, and 105 for a null or empty string.
 */
public class JsonTools {
	/**
	 * 资金数据
	 * 
	 * @param data
	 * @param handler
	 * @return
	 */
	public static FundsInfo getFundsInfo(String data, Handler handler) {
		// Stays null unless the whole object parses, so callers must null-check the return value
		// even after a reply arrives.
		FundsInfo info = null;
		// TextUtils.isEmpty treats both null and "" as empty, so neither reaches the JSON parser.
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject temp = new JSONObject(data);
					String total = null, goods = null, commision = null, giro = null, deposit = null, order = null, cash = null, charge = null, goodspercent = null, commisionpercent = null, giropercent = null, depositpercent = null, orderpercent = null, cashpercent = null, chargepercent = null;
					// isNull is true both for a missing key and for a JSON null, so either case
					// leaves the field null. getString also turns numbers into text, so numeric
					// amounts come back as strings.
					if (!temp.isNull("total")) {
						total = temp.getString("total");
					}
					if (!temp.isNull("goods")) {
						goods = temp.getString("goods");
					}
					if (!temp.isNull("commision")) {
						commision = temp.getString("commision");
					}
					if (!temp.isNull("giro")) {
						giro = temp.getString("giro");
					}
					if (!temp.isNull("deposit")) {
						deposit = temp.getString("deposit");
					}
					if (!temp.isNull("order")) {
						order = temp.getString("order");
					}
					if (!temp.isNull("cash")) {
						cash = temp.getString("cash");
					}
					if (!temp.isNull("charge")) {
						charge = temp.getString("charge");
					}
					if (!temp.isNull("goodspercent")) {
						goodspercent = temp.getString("goodspercent");
					}
					if (!temp.isNull("commisionpercent")) {
						commisionpercent = temp.getString("commisionpercent");
					}
					if (!temp.isNull("giropercent")) {
						giropercent = temp.getString("giropercent");
					}
					if (!temp.isNull("depositpercent")) {
						depositpercent = temp.getString("depositpercent");
					}
					if (!temp.isNull("orderpercent")) {
						orderpercent = temp.getString("orderpercent");
					}
					if (!temp.isNull("cashpercent")) {
						cashpercent = temp.getString("cashpercent");
					}
					if (!temp.isNull("chargepercent")) {
						chargepercent = temp.getString("chargepercent");
					}

					info = new FundsInfo(total, goods, commision, giro,
							deposit, order, cash, charge, goodspercent,
							commisionpercent, giropercent, depositpercent,
							orderpercent, cashpercent, chargepercent);
					// The message is only queued here. The handler runs it later on its own
					// looper, after this method has already returned the value.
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

	/**
	 * 物流详情
	 * 
	 * @param data
	 * @param infoList
	 * @param handler
	 * @return
	 */
	public static LogisticsInfo getLogisticsDetailsData(String data,
			ArrayList<LogisticsInfo> infoList, Handler handler) {
		// Starts as an empty object rather than null. On every failure path the caller gets this
		// blank instance, not the Success and State values.
		LogisticsInfo info = new LogisticsInfo();
		if (infoList != null) {
			// Cleared before parsing so that traces from an earlier reply never mix with this one.
			// If parsing fails partway, the list keeps the traces added before the failure.
			infoList.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONObject temp = new JSONObject(data);
					int State = 0;
					boolean Success = false;
					if (!temp.isNull("State")) {
						State = temp.getInt("State");
					}
					if (!temp.isNull("Success")) {
						Success = temp.getBoolean("Success");
					}
					if (!temp.isNull("Traces")) {
						// Traces is read as text and then parsed again. This accepts either a real
						// JSON array or a string holding array text.
						String urls = temp.getString("Traces");
						JSONArray array = new JSONArray(urls);
						for (int i = 0; i < array.length(); i++) {
							// Each element is likewise turned into text and reparsed as an object.
							// An element that is not an object throws and ends the whole parse
							// with 103.
							String list = array.getString(i);
							JSONObject tempList = new JSONObject(list);
							String AcceptStation = null, AcceptTime = null;
							if (!tempList.isNull("AcceptStation")) {
								AcceptStation = tempList
										.getString("AcceptStation");
							}
							if (!tempList.isNull("AcceptTime")) {
								AcceptTime = tempList.getString("AcceptTime");
							}
							LogisticsInfo infos = new LogisticsInfo(
									AcceptStation, AcceptTime);
							infoList.add(infos);

						}
					}
					// Built only after every trace has been read, so Success and State are
					// returned only when the full reply parsed.
					info = new LogisticsInfo(Success, State);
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

	/**
	 * 物流自动识别
	 * 
	 * @param data
	 * @param handler
	 * @return
	 */
	public static ArrayList<String> getLogisticAutoList(String data,
			Handler handler) {
		// 物流集合
		ArrayList<String> presentInfo = new ArrayList<String>();
		if (!TextUtils.isEmpty(data)) {
			// Only the exact text "[]" counts as empty. Whitespace inside the brackets still goes
			// to the parser and ends with 102 and an empty list.
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String name = null;
						if (!temp.isNull("name")) {
							name = temp.getString("name");
						}
						// A null name is still added, so the list keeps one entry per array
						// element in the same order.
						presentInfo.add(name);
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
		return presentInfo;
	}

	/**
	 * 功能简述：获取服务LBS 查询列表数据
	 * 
	 */
	public static void getServiceLBSList(String data, Handler handler,
			ArrayList<CommonListInfo> lists) {
		// lists must not be null; its size is read before anything else.
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String itemid = null, username = null, userthumb = null, title = null, ali = null, latitude = null, longitude = null, catname = null, areaname = null, totime = null, type = null, departure = null, arrive = null, jiedao = null, v3 = null;
						// -1 marks a missing catid or iscar, while a missing distance or mennum
						// counts as 0. Callers cannot tell a missing distance from a real distance
						// of 0.
						int catid = -1, distance = 0, iscar = -1, mennum = 0;
						// getInt accepts numeric strings such as "12" but throws on other text.
						// One bad number ends the whole list with 103, and the items added before
						// it stay in the list.
						if (!temp.isNull("mennum")) {
							mennum = temp.getInt("mennum");
						}
						if (!temp.isNull("iscar")) {
							iscar = temp.getInt("iscar");
						}
						if (!temp.isNull("departure")) {
							departure = temp.getString("departure");
						}
						if (!temp.isNull("arrive")) {
							arrive = temp.getString("arrive");
						}
						if (!temp.isNull("jiedao")) {
							jiedao = temp.getString("jiedao");
						}
						if (!temp.isNull("v3")) {
							v3 = temp.getString("v3");
						}
						if (!temp.isNull("v3")) {
							v3 = temp.getString("v3");
						}
						if (!temp.isNull("type")) {
							type = temp.getString("type");
						}
						if (!temp.isNull("itemid")) {
							itemid = temp.getString("itemid");
						}
						if (!temp.isNull("username")) {
							username = temp.getString("username");
						}
						if (!temp.isNull("catid")) {
							catid = temp.getInt("catid");
						}
						if (!temp.isNull("userthumb")) {
							userthumb = temp.getString("userthumb");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("ali")) {
							ali = temp.getString("ali");
						}
						if (!temp.isNull("latitude")) {
							latitude = temp.getString("latitude");
						}
						if (!temp.isNull("longitude")) {
							longitude = temp.getString("longitude");
						}
						if (!temp.isNull("catname")) {
							catname = temp.getString("catname");
						}
						if (!temp.isNull("areaname")) {
							areaname = temp.getString("areaname");
						}
						if (!temp.isNull("totime")) {
							totime = temp.getString("totime");
						}
						if (!temp.isNull("distance")) {
							distance = temp.getInt("distance");
						}

						// The argument order must match the CommonListInfo constructor exactly.
						// Many neighbouring arguments are Strings, so a swap still compiles.
						CommonListInfo info = new CommonListInfo(itemid,
								username, catid, userthumb, title, ali,
								latitude, longitude, catname, areaname, totime,
								distance, type, iscar, departure, arrive,
								jiedao, v3, mennum);
						lists.add(info);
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
	 * 功能简述：获取服务LBS 分类列表数据
	 * 
	 */
	public static void getServiceLBSTypeList(String data, Handler handler,
			ArrayList<TypeInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// -1 marks a missing id. A real id is expected to be non-negative.
						int typeid = -1, moduleid = -1;
						String typename = null, moduleidname = null;
						if (!temp.isNull("typeid")) {
							typeid = temp.getInt("typeid");
						}
						if (!temp.isNull("typename")) {
							typename = temp.getString("typename");
						}
						if (!temp.isNull("moduleidname")) {
							moduleidname = temp.getString("moduleidname");
						}
						if (!temp.isNull("moduleid")) {
							moduleid = temp.getInt("moduleid");
						}
						TypeInfo info = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						lists.add(info);
					}
					// 106 rather than 102, so a handler that receives both kinds of list can tell
					// which one arrived.
					handler.sendEmptyMessage(106);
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
	 * 功能简述：获取服务LBS 分类列表数据
	 * 
	 */
	public static void getServiceLBSTypeList2(String data, Handler handler,
			ArrayList<TypeInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// Only "{}" is caught here. A "[]" reply parses to zero items and reports 106 with an
			// empty list.
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int typeid = -1, moduleid = -1;
						String typename = null, moduleidname = null;
						if (!temp.isNull("typeid")) {
							typeid = temp.getInt("typeid");
						}
						if (!temp.isNull("typename")) {
							typename = temp.getString("typename");
						}
						if (!temp.isNull("moduleidname")) {
							moduleidname = temp.getString("moduleidname");
						}
						if (!temp.isNull("moduleid")) {
							moduleid = temp.getInt("moduleid");
						}
						TypeInfo info = new TypeInfo(moduleid, moduleidname,
								typeid, typename);
						lists.add(info);
					}
					handler.sendEmptyMessage(106);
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
	 * 获取找技能列表信息 我的信息认证列表
	 * 
	 * @param data
	 * @param handler
	 * @param list
	 */
	public static void getSkillList(String data, Handler handler,
			ArrayList<CommonListInfo> list) {
		// A null list is allowed past this point only when the reply is empty or fails before any
		// item is added.
		if (list != null) {
			list.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("[]")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// title and idnum default to "" but thumb defaults to null. Code that
						// shows the thumb must handle null.
						String thumb = null, title = "", idnum = "";
						int itemid = 0, status = 0;
						if (!temp.isNull("itemid")) {
							itemid = temp.getInt("itemid");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("idnum")) {
							idnum = temp.getString("idnum");
						}
						CommonListInfo info = new CommonListInfo(itemid,
								status, thumb, title, idnum);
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
	 * 行业应用 职位收藏列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobCollectList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			// Only "{}" is caught here. A "[]" reply parses to zero items and reports 102 with an
			// empty list.
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						String title = null, company = null, salary = null, time = null, thumb = null, totime = null;
						// -1 marks a missing id. A real id is expected to be non-negative.
						int itemid = -1, siteid = -1, catid = -1, id = -1;
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("salary")) {
							salary = temp.getString("salary");
						}
						if (!temp.isNull("time")) {
							time = temp.getString("time");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("itemid")) {
							itemid = temp.getInt("itemid");
						}
						if (!temp.isNull("siteid")) {
							siteid = temp.getInt("siteid");
						}
						if (!temp.isNull("catid")) {
							catid = temp.getInt("catid");
						}
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("totime")) {
							totime = temp.getString("totime");
						}
						// This ten-argument constructor is a different JobInfo form from the ones
						// used by the evaluate and apply lists.
						JobInfo info = new JobInfo(title, company, salary,
								time, thumb, itemid, siteid, catid, id, totime);
						lists.add(info);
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
	 * 行业应用 职位评价列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobEvaluateList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						// -1 marks a missing applyid or status. imformid is kept as a string, not
						// an int.
						int applyid = -1, status = -1;
						String company = null, title = null, thumb = null, jobcatname = null, imformid = null;
						if (!temp.isNull("applyid")) {
							applyid = temp.getInt("applyid");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("jobcatname")) {
							jobcatname = temp.getString("jobcatname");
						}
						if (!temp.isNull("imformid")) {
							imformid = temp.getString("imformid");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						// Same constructor as the interview list, but the keys here are read in a
						// different order. The resulting objects are the same.
						JobInfo info = new JobInfo(applyid, thumb, company,
								title, status, jobcatname, imformid);
						lists.add(info);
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
	 * 行业应用 职位申请列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getJobApplyList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int id = -1, jobid = -1;
						String thumb = null, job = null, company = null, area = null;
						if (!temp.isNull("id")) {
							id = temp.getInt("id");
						}
						if (!temp.isNull("jobid")) {
							jobid = temp.getInt("jobid");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("job")) {
							job = temp.getString("job");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("area")) {
							area = temp.getString("area");
						}
						// Six-argument form. id and jobid stay -1 when the reply leaves them out.
						JobInfo info = new JobInfo(id, jobid, thumb, job,
								company, area);
						lists.add(info);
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
	 * 行业应用 我的面试通知列表
	 * 
	 * @param data
	 * @param handler
	 * @param lists
	 */
	public static void getMyInterviewList(String data, Handler handler,
			ArrayList<JobInfo> lists) {
		if (lists.size() != 0) {
			lists.clear();
		}
		if (!TextUtils.isEmpty(data)) {
			if (!data.equals("{}")) {
				try {
					JSONArray array = new JSONArray(data);
					for (int i = 0; i < array.length(); i++) {
						JSONObject temp = array.getJSONObject(i);
						int applyid = -1, status = -1;
						String company = null, title = null, thumb = null, jobcatname = null, imformid = null;
						if (!temp.isNull("applyid")) {
							applyid = temp.getInt("applyid");
						}
						if (!temp.isNull("thumb")) {
							thumb = temp.getString("thumb");
						}
						if (!temp.isNull("company")) {
							company = temp.getString("company");
						}
						if (!temp.isNull("title")) {
							title = temp.getString("title");
						}
						if (!temp.isNull("status")) {
							status = temp.getInt("status");
						}
						if (!temp.isNull("jobcatname")) {
							jobcatname = temp.getString("jobcatname");
						}
						if (!temp.isNull("imformid")) {
							imformid = temp.getString("imformid");
						}
						// Same constructor and field set as the evaluate list, so both screens can
						// use the same JobInfo fields.
						JobInfo info = new JobInfo(applyid, thumb, company,
								title, status, jobcatname, imformid);
						lists.add(info);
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
}
