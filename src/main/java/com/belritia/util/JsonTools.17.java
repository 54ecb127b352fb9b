package com.belritia.util;
import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.OrderInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
	public static void getStoreOrderList(String str, Handler handler, ArrayList<OrderInfo> arrayList) {
		String buyerNameKey = "buyername";
		String priceKey = "price";
		// Clearing first means the list only ever holds this call's result. On an empty string or
		// "[]" it stays empty. If parsing fails partway, the orders added before the bad one stay
		// in the list even though 103 is sent.
		if(arrayList !=null){
		  arrayList.clear();
		 }
		if(!TextUtils.isEmpty(str)){
			// This is an exact text match. A blank array with whitespace inside is parsed
			// normally, adds nothing, and sends 102 instead of 104.
			if(!str.equals("[]")){
				try {
					JSONArray jarray = new JSONArray(str);
					for(int i=0;i<jarray.length();i++){
						JSONObject jobj = jarray.getJSONObject(i);
						int id, sellerId, buyerId,  status2, pickupsid, pickupstatus, isRed, svCompany, vCompany;
						int  groupId,isexpress,expressStyle,totalQuantity,dType;
						String company, mCompany,redamount, cost, postage, commssion, status, orderNum,tradeNum,carrier,sThumb,
						mThumb,sMobile,mMobile,sUsername,bUsername,buyTime,payTime,updateTime,sendTime,receiptTime,commentTime,
						 replyTime,deliverytype,remark,returnPrice,address,contact,reason,buyername,ivtype,ivtitle,
						 ivname,ivstatus,ivtime,ivcode,ivnum, ivcompany,ivbuycompany,ivprice,ivimg,shipper,insurance,refundShipper,
						 insurancePrice,insuranceThumb,refunditemid,logistics,refundExpressno,isReceipt,moduleId,pickuptime, rushtime, picktime, qrtime, serviceType, fee, state;
						String sstore,struename,susername,bnicheng,bcompany,groupid,expressno,goodscost;
						// These lists are created fresh for each order, so no two OrderInfo
						// objects share a product or photo list.
						ArrayList<OrderInfo> productList = new ArrayList<OrderInfo>();
						ArrayList<OrderInfo> product = null;
						ArrayList<String> photoList = null;
						ArrayList<String> photos = new ArrayList<String>();
						goodscost = !jobj.isNull("goodscost") ? jobj.getString("goodscost") : null;
						// isNull is true both for a missing key and for a JSON null, so either one
						// gives the default. getInt also accepts numeric strings such as "12", but
						// throws on other text.
						totalQuantity = !jobj.isNull("totalquantity") ? jobj.getInt("totalquantity") : 0;
						pickupsid = !jobj.isNull("pickupsid") ? jobj.getInt("pickupsid") : 0;
						// -1 rather than 0 is the default here, so an absent value stays distinct
						// from a sent 0. isexpress, expressstyle and dtype follow the same rule.
						pickupstatus = !jobj.isNull("pickupstatus") ? jobj.getInt("pickupstatus") : -1;
						// This field is never read from the JSON and always reaches OrderInfo as
						// null.
						refundExpressno = null;
						id = !jobj.isNull("itemid") ? jobj.getInt("itemid") : 0;
						sellerId = !jobj.isNull("seller") ? jobj.getInt("seller") : 0;
						buyerId = !jobj.isNull("buyer") ? jobj.getInt("buyer") : 0;
						status2 = !jobj.isNull("status2") ? jobj.getInt("status2") : 0;
						isRed = !jobj.isNull("is_red") ? jobj.getInt("is_red") : 0;
						// groupid is read twice, as int here and as string below. A non-numeric
						// groupid throws at this line and fails the whole list.
						groupId = !jobj.isNull("groupid") ? jobj.getInt("groupid") : 0;
						sUsername = !jobj.isNull("susername") ? jobj.getString("susername") : null;
						bUsername = !jobj.isNull("busername") ? jobj.getString("busername") : null;
						company = !jobj.isNull("scompany") ? jobj.getString("scompany") : null;
						mCompany = !jobj.isNull("mcompany") ? jobj.getString("mcompany") : null;
						svCompany = !jobj.isNull("svcompany") ? jobj.getInt("svcompany") : 0;
						vCompany = !jobj.isNull("vcompany") ? jobj.getInt("vcompany") : 0;
						redamount = !jobj.isNull("redamount") ? jobj.getString("redamount") : null;
						cost = !jobj.isNull("cost") ? jobj.getString("cost") : null;
						postage = !jobj.isNull("shipfee") ? jobj.getString("shipfee") : null;
						commssion = !jobj.isNull("yongjin") ? jobj.getString("yongjin") : null;
						status = !jobj.isNull("status") ? jobj.getString("status") : null;
						orderNum = !jobj.isNull("odernum") ? jobj.getString("odernum") : null;
						tradeNum = !jobj.isNull("tradenum") ? jobj.getString("tradenum") : null;
						sThumb = !jobj.isNull("sthumb") ? jobj.getString("sthumb") : null;
						mThumb = !jobj.isNull("mthumb") ? jobj.getString("mthumb") : null;
						carrier = !jobj.isNull("carrier") ? jobj.getString("carrier") : null;
						expressno = !jobj.isNull("expressno") ? jobj.getString("expressno") : null;
						mMobile = !jobj.isNull("buymobile") ? jobj.getString("buymobile") : null;
						sMobile = !jobj.isNull("smobile") ? jobj.getString("smobile") : null;
						buyTime = !jobj.isNull("buytime") ? jobj.getString("buytime") : null;
						payTime = !jobj.isNull("paytime") ? jobj.getString("paytime") : null;
						updateTime = !jobj.isNull("updatetime") ? jobj.getString("updatetime") : null;
						sendTime = !jobj.isNull("sendtime") ? jobj.getString("sendtime") : null;
						receiptTime = !jobj.isNull("receipttime") ? jobj.getString("receipttime") : null;
						commentTime = !jobj.isNull("commenttime") ? jobj.getString("commenttime") : null;
						replyTime = !jobj.isNull("replytime") ? jobj.getString("replytime") : null;
						deliverytype = !jobj.isNull("deliverytype") ? jobj.getString("deliverytype") : null;
						remark = !jobj.isNull("remark") ? jobj.getString("remark") : null;
						returnPrice = !jobj.isNull(priceKey) ? jobj.getString(priceKey) : null;
						address = !jobj.isNull("address") ? jobj.getString("address") : null;
						// contact and buyername both come from the "buyername" key and always hold
						// the same value.
						contact = !jobj.isNull(buyerNameKey) ? jobj.getString(buyerNameKey) : null;
						reason = !jobj.isNull("reason") ? jobj.getString("reason") : null;
						buyername = !jobj.isNull(buyerNameKey) ? jobj.getString(buyerNameKey) : null;
						isexpress = !jobj.isNull("isexpress") ? jobj.getInt("isexpress") : -1;
						expressStyle = !jobj.isNull("expressstyle") ? jobj.getInt("expressstyle") : -1;
						dType = !jobj.isNull("dtype") ? jobj.getInt("dtype") : -1;
						sstore = !jobj.isNull("sstore") ? jobj.getString("sstore") : null;
						struename = !jobj.isNull("struename") ? jobj.getString("struename") : null;
						// This is the same key as sUsername. bUsername is likewise passed to the
						// constructor twice.
						susername = !jobj.isNull("susername") ? jobj.getString("susername") : null;
						bnicheng = !jobj.isNull("bnicheng") ? jobj.getString("bnicheng") : null;
						bcompany = !jobj.isNull("bcompany") ? jobj.getString("bcompany") : null;
						groupid = !jobj.isNull("groupid") ? jobj.getString("groupid") : null;
						refunditemid = !jobj.isNull("refunditemid") ? jobj.getString("refunditemid") : null;
						isReceipt = !jobj.isNull("shouhuo") ? jobj.getString("shouhuo") : null;
						moduleId = !jobj.isNull("module") ? jobj.getString("module") : null;
						pickuptime=!jobj.isNull("pickuptime") ? jobj.getString("pickuptime") : null;
						rushtime=!jobj.isNull("rushtime") ? jobj.getString("rushtime") : null;
						picktime=!jobj.isNull("picktime") ? jobj.getString("picktime") : null;
						qrtime=!jobj.isNull("qrtime") ? jobj.getString("qrtime") : null;
						serviceType = !jobj.isNull("mailing") ? jobj.getString("mailing"): null;
						fee = !jobj.isNull("fee") ? jobj.getString("fee") : null;
		                state = !jobj.isNull("state") ? jobj.getString("state") : null;
					    ivprice = !jobj.isNull("ivprice") ? jobj.getString("ivprice") : null;
		                ivbuycompany =!jobj.isNull("ivbuycompany") ? jobj.getString("ivbuycompany") : null;
						ivcompany =!jobj.isNull("ivcompany") ? jobj.getString("ivcompany") : null;
						ivnum =!jobj.isNull("ivnum") ? jobj.getString("ivnum") : null;
						ivcode =!jobj.isNull("ivcode") ? jobj.getString("ivcode") : null;
						ivtime =!jobj.isNull("ivtime") ? jobj.getString("ivtime") : null;
						ivtype =!jobj.isNull("ivtype") ? jobj.getString("ivtype") : null;
						ivtitle =!jobj.isNull("ivtitle") ? jobj.getString("ivtitle") : null;
						ivname =!jobj.isNull("ivname") ? jobj.getString("ivname") : null;
						ivstatus =!jobj.isNull("ivstatus") ? jobj.getString("ivstatus") : null;
						insurance =!jobj.isNull("insurance") ? jobj.getString("insurance") : null;
						insurancePrice =!jobj.isNull("insprice") ? jobj.getString("insprice") : null;
						insuranceThumb =!jobj.isNull("insthumb") ? jobj.getString("insthumb") : null;
						ivimg =!jobj.isNull("ivimg") ? jobj.getString("ivimg") : null;
						shipper =!jobj.isNull("shipper") ? jobj.getString("shipper") : null;
						refundShipper =!jobj.isNull("refundshipper") ? jobj.getString("refundshipper") : null;
						logistics =!jobj.isNull("logistics") ? jobj.getString("logistics") : null;
						// The value is taken as text and parsed again. This accepts both a nested
						// array and a string holding array text. photoList stays null when the key
						// is absent, and becomes an empty list for "[]".
						if (!jobj.isNull("photos")) {
							String ind = jobj.getString("photos");
							JSONArray jsonArray1 = new JSONArray(ind);
							for (int z = 0; z < jsonArray1.length(); z++) {
								String urls = jsonArray1.getString(z);
								photos.add(urls);
							}
							photoList = photos;
						}
						
						// product stays null when the key is absent, and is an empty list for an
						// empty array, so callers can tell the two apart.
						if(!jobj.isNull("product")){
							String indo = jobj.getString("product");
							JSONArray jsonArray2 = new JSONArray(indo);
							for(int j=0;j<jsonArray2.length();j++){
								JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
								String titles,quantity,prices,thumb,property;
								titles = !jsonObject2.isNull("title") ? jsonObject2.getString("title") : null;
								property = !jsonObject2.isNull("property") ? jsonObject2.getString("property") : null;
								quantity = !jsonObject2.isNull("quantity") ? jsonObject2.getString("quantity") : null;
								prices = !jsonObject2.isNull(priceKey) ? jsonObject2.getString(priceKey) : null;
								thumb = !jsonObject2.isNull("thumb") ? jsonObject2.getString("thumb") : null;
								// Each product entry keeps its fields as strings. Missing ones are
								// null, not zero.
								OrderInfo orderInfo = new OrderInfo(titles, property, quantity,prices, thumb);
								productList.add(orderInfo);
								
						
							}
							product = productList;
			
						}
						// This constructor is positional. Its argument order must match OrderInfo
						// exactly, since many neighbouring arguments share the same type and a
						// swap would still compile.
						OrderInfo orderInfo = new OrderInfo(id, sellerId, 
								buyerId, status2, pickupsid, pickupstatus,isRed, company, mCompany,
								redamount, cost, postage, product, commssion, svCompany,
								vCompany, status, orderNum, tradeNum,carrier, sThumb, mThumb, sMobile,
								mMobile, sUsername, bUsername, buyTime, payTime, updateTime,
								sendTime, receiptTime, commentTime, replyTime, deliverytype,
								remark,photoList, returnPrice, contact, address, reason, groupId,buyername,isexpress,
								sstore,struename,susername,bnicheng,bcompany,groupid,bUsername,expressno,ivtype,ivtitle,ivname,ivstatus,ivtime,
								ivcode,ivnum, ivcompany,ivbuycompany,ivprice,ivimg,shipper,insurance,insurancePrice,insuranceThumb,totalQuantity,
								refunditemid,logistics,refundExpressno,refundShipper,isReceipt,expressStyle,goodscost,moduleId,pickuptime, rushtime, 
								picktime, qrtime, serviceType, fee, state, dType);
						
						arrayList.add(orderInfo);
					}
					// 102 is sent once, only after every order has been added, so the list is
					// complete when this message arrives.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					// Any bad order aborts the whole loop. An order whose int field holds
					// non-numeric text ends here.
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			 handler.sendEmptyMessage(105);
		}
	}
	
	/**
	 * This never returns null. On an empty string, "{}" or a parse failure, the default OrderInfo
	 * from the line below is returned. The handler message tells which case happened.
	 */
	public static OrderInfo getOrderTips(String str,Handler handler){
		OrderInfo orderInfo =  new OrderInfo();
		if(!TextUtils.isEmpty(str)){
			// This is an exact match for "{}". An empty object with whitespace is parsed and
			// returns an OrderInfo whose fields are all null.
			if(!str.equals("{}")){
				try {
					JSONObject jsonObject = new JSONObject(str);
					String ssuoyou,sfuwu,slvyou,sfang,stuan,sping,sershou,scaigou,sspin,bsuoyou,bfuwu,blvyou,bfang
					,btuan,bping,bershou,bcaigou,bspin,swtuo;
					ssuoyou = !jsonObject.isNull("ssuoyou") ? jsonObject.getString("ssuoyou") : null;
					sfuwu = !jsonObject.isNull("sfuwu") ? jsonObject.getString("sfuwu") : null;
					slvyou = !jsonObject.isNull("slvyou") ? jsonObject.getString("slvyou") : null;
					sfang = !jsonObject.isNull("sfang") ? jsonObject.getString("sfang") : null;
					stuan = !jsonObject.isNull("stuan") ? jsonObject.getString("stuan") : null;
					sping = !jsonObject.isNull("sping") ? jsonObject.getString("sping") : null;
					sershou = !jsonObject.isNull("sershou") ? jsonObject.getString("sershou") : null;
					scaigou = !jsonObject.isNull("scaigou") ? jsonObject.getString("scaigou") : null;
					sspin = !jsonObject.isNull("sspin") ? jsonObject.getString("sspin") : null;
					bsuoyou = !jsonObject.isNull("bsuoyou") ? jsonObject.getString("bsuoyou") : null;
					bfuwu = !jsonObject.isNull("bfuwu") ? jsonObject.getString("bfuwu") : null;
					blvyou = !jsonObject.isNull("blvyou") ? jsonObject.getString("blvyou") : null;
					bfang = !jsonObject.isNull("bfang") ? jsonObject.getString("bfang") : null;
					btuan = !jsonObject.isNull("btuan") ? jsonObject.getString("btuan") : null;
					bping= !jsonObject.isNull("bping") ? jsonObject.getString("bping") : null;
					bershou= !jsonObject.isNull("bershou") ? jsonObject.getString("bershou") : null;
					bcaigou= !jsonObject.isNull("bcaigou") ? jsonObject.getString("bcaigou") : null;
					bspin= !jsonObject.isNull("bspin") ? jsonObject.getString("bspin") : null;
					swtuo= !jsonObject.isNull("swtuo") ? jsonObject.getString("swtuo") : null;
					// The default object is replaced only after every field has been read, so a
					// failure never yields a half-filled result.
					orderInfo = new OrderInfo(ssuoyou, sfuwu, slvyou, 
							sfang, stuan, sping, sershou, scaigou, sspin, 
							bsuoyou, bfuwu, blvyou, bfang, btuan,
							bping, bershou, bcaigou, bspin, swtuo);
					// The message is queued before the return, so a handler on another thread may
					// run before the caller has the object.
					handler.sendEmptyMessage(102);
				} catch (JSONException e) {
					handler.sendEmptyMessage(103);
					e.printStackTrace();
				}
			}else{
				handler.sendEmptyMessage(104);
			}
		}else{
			handler.sendEmptyMessage(105);
		}
		return orderInfo;
		
	}
	
	
}
