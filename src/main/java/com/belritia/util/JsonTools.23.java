package com.belritia.util;

import android.os.Handler;
import android.text.TextUtils;
import com.belritia.entity.CommodityAttributeInfo;
import com.belritia.entity.ExceptFreightTemplateInfo;
import com.belritia.entity.PurDetailsInfo;
import com.belritia.entity.SellerInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses store details and commodity attribute JSON responses into entity objects.
 */
public class JsonTools {

	/**
	 * Parses one store-detail object into a PurDetailsInfo and, when infoList is given, fills it
	 * with one row per SKU. The outcome goes to handler: 105 for null or "" data, 104 for "{}",
	 * 102 on success and 103 on a JSONException. Every path except success returns the blank
	 * instance.
	 */
	public static PurDetailsInfo getMyStoreDetailsData( String data, ArrayList<PurDetailsInfo> infoList, Handler handler )
	{
		PurDetailsInfo info = new PurDetailsInfo();

		// The list is cleared before any validation so that early returns and failures never leave
		// rows from an earlier call.
		if( infoList != null )
			infoList.clear();

		if( TextUtils.isEmpty(data) ){
			handler.sendEmptyMessage(105);
			return info;
		}
		else if( data.equals("{}") ){
			handler.sendEmptyMessage(104);
			return info;
		}
		try
		{
			JSONObject temp = new JSONObject( data );

			ArrayList<String> shop = new ArrayList<String>();
			ArrayList<String> photos = new ArrayList<String>();
			ArrayList<String> sku = new ArrayList<String>();
			ArrayList<ExceptFreightTemplateInfo> exceptLists = new ArrayList<ExceptFreightTemplateInfo>();

			int count = 0;
			int minamount = 0;
			int catid = 0;
			String file = null;
			String title = null;
			String cat = null;
			String brand = null;
			String thumb = null;
			String company = null;
			String n3 = null;
			String v3 = null;
			String time = null;
			String price = null;
			String days = null;
			String address = null;
			String discuss = null;
			String offer = null;
			String tel = null;
			String coupons = null;
			String charge = null;
			String totalsales = null;
			String area = null;
			String intend = null;
			String day7 = null;
			String assure = null;
			int score = 0;
			String goodsnum = null;
			String collection = null;
			// Defaults to "0" because it is later parsed with Float.valueOf, so a missing star
			// becomes 0.0f.
			String star = "0";
			String content = null;
			String picture = null;
			String store = null;
			String stock = null;
			String date = null;
			String shopUrls = "";
			String photoUrls = "";
			String skuUrls = "";
			String exceptlUrls = "";
			String uid  = "";
			String username  = "";
			// -1 marks a missing "collect", separate from any value the server sends.
			int  collect  = -1;
			String catname = null;
			String collectid = null;
			String redamount = null;
			String rednum = null;
			String metrics = null;
			String addmetrics = null;
			String addcharge = null;
			String deliveryname = null;
			String deliveryid = null;
			String moduleidname = null;

			String detail = null;
			String introduce = null;

            if (!temp.isNull("count"))
                count = temp.getInt("count");

            if (!temp.isNull("minamount"))
                minamount = temp.getInt("minamount");

            if (!temp.isNull("catid"))
                catid = temp.getInt("catid");

            if (!temp.isNull("file"))
                file = temp.getString("file");

            if (!temp.isNull("title"))
                title = temp.getString("title");

            if (!temp.isNull("cat"))
                cat = temp.getString("cat");

            if (!temp.isNull("brand"))
                brand = temp.getString("brand");

            if (!temp.isNull("thumb1"))
                thumb = temp.getString("thumb1");

            if (!temp.isNull("company"))
                company = temp.getString("company");

            if(!temp.isNull("n3"))
                n3 = temp.getString("n3");

            if(!temp.isNull("v3"))
                v3 = temp.getString("v3");

            if(!temp.isNull("time"))
                time = temp.getString("time");

            if(!temp.isNull("price"))
                price = temp.getString("price");

            if(!temp.isNull("days"))
                days = temp.getString("days");

            if(!temp.isNull("address"))
                address = temp.getString("address");

            if(!temp.isNull("detail"))
                detail = temp.getString("detail");

            if(!temp.isNull("introduce"))
                introduce = temp.getString("introduce");

            if(!temp.isNull("n3"))
                n3 = temp.getString("n3");

            if(!temp.isNull("discuss"))
                discuss = temp.getString("discuss");

            if(!temp.isNull("seller"))
                offer = temp.getString("seller");

            if(!temp.isNull("tel"))
                tel = temp.getString("tel");

            if(!temp.isNull("coupons"))
                coupons = temp.getString("coupons");

            if(!temp.isNull("charge"))
                charge = temp.getString("charge");

            if(!temp.isNull("totalsales"))
                totalsales = temp.getString("totalsales");

            if(!temp.isNull("area"))
                area = temp.getString("area");

            if(!temp.isNull("intend"))
                intend = temp.getString("intend");

            if(!temp.isNull("7day"))
                day7 = temp.getString("7day");

            if(!temp.isNull("assure"))
                assure = temp.getString("assure");

            if(!temp.isNull("score"))
                score = temp.getInt("score");

            if(!temp.isNull("goodsnum"))
                goodsnum = temp.getString("goodsnum");

            if(!temp.isNull("collection"))
                collection = temp.getString("collection");

            if(!temp.isNull("star"))
                star = temp.getString("star");

            if(!temp.isNull("content"))
                content = temp.getString("content");

            if(!temp.isNull("picture"))
                picture  = temp.getString("picture");

            if(!temp.isNull("store"))
                store  = temp.getString("store");

            // "stocks" is read as an int and then turned into text, for example 12 becomes "12".
            // The SKU rows use the key "stock" and keep it as a string.
            if(!temp.isNull("stocks"))
                stock = temp.getInt("stocks")+ "";

            // The response key is "data", but it is stored as the date.
            if(!temp.isNull("data"))
                date = temp.getString("data");

            if(!temp.isNull("userid"))
                uid = temp.getString("userid");

            if(!temp.isNull("username"))
                username = temp.getString("username");

            if(!temp.isNull("collect"))
                collect = temp.getInt("collect");

            if(!temp.isNull("catname"))
                catname = temp.getString("catname");

            if(!temp.isNull("collectid"))
                collectid = temp.getString("collectid");

            if(!temp.isNull("redamount"))
                redamount = temp.getString("redamount");

            if(!temp.isNull("rednum"))
                rednum = temp.getString("rednum");

            if(!temp.isNull("metrics"))
                metrics = temp.getString("metrics");

            if(!temp.isNull("addmetrics"))
                addmetrics = temp.getString("addmetrics");

            if(!temp.isNull("addcharge"))
                addcharge = temp.getString("addcharge");

            if(!temp.isNull("deliveryname"))
                deliveryname = temp.getString("deliveryname");

            if(!temp.isNull("delivery"))
                deliveryid = temp.getString("delivery");

            if(!temp.isNull("moduleidname"))
                moduleidname = temp.getString("moduleidname");

            // A missing or null key gives a null list. An empty JSON array gives an empty list, so
            // callers can tell the two apart.
            if(!temp.isNull("shop"))
            {
                shopUrls = temp.getString("shop");
                // getString returns the array's JSON text, which is parsed again. A value that is
                // not an array throws and ends in 103.
                JSONArray shopArray = new JSONArray( shopUrls );
                for( int i = 0; i < shopArray.length(); i++ )
                {
                    String url = shopArray.getString(i);
                    shop.add(url);
                }

            }
            else
                shop = null;

            if(!temp.isNull("photos"))
            {
                photoUrls = temp.getString("photos");
                JSONArray photoArray = new JSONArray( photoUrls );
                for( int i = 0; i < photoArray.length(); i++ )
                {
                    String url = photoArray.getString(i);
                    photos.add(url);
                }
            }
            else
                photos = null;

            // SKU rows are parsed only when the caller supplies a list. With a null infoList the
            // "sku" key is ignored and sku stays an empty list rather than null.
            if( infoList != null )
            {
                if(!temp.isNull("sku"))
                {
                    skuUrls = temp.getString("sku");
                    JSONArray skuArray = new JSONArray( skuUrls );
                    for( int i = 0; i < skuArray.length(); i++ )
                    {
                        String url = skuArray.getString(i);
                        sku.add(url);

                        // Each SKU element must be a JSON object. getString returns its JSON text,
                        // which is parsed again here. A plain string element throws and ends in
                        // 103.
                        JSONObject tempList = new JSONObject( url );

                        String mTitle = null;
                        String mPrice = null;
                        String mStock = null;
                        int mid = 0;

                        if(!tempList.isNull("title"))
                            mTitle = tempList.getString("title");

                        if(!tempList.isNull("price"))
                            mPrice = tempList.getString("price");

                        if(!tempList.isNull("stock"))
                            mStock  = tempList.getString("stock");

                        // A non-numeric id throws here. Rows already added to infoList stay there,
                        // so after a 103 the list can be partly filled.
                        if(!tempList.isNull("id"))
                            mid = tempList.getInt("id");

                        PurDetailsInfo infos = new PurDetailsInfo(mTitle, mPrice, mStock, mid);
                        infoList.add(infos);

                    }
                }
                else
                    sku = null;
            }

            // Like shop and photos, exceptLists is null when the key is missing. Each element must
            // be an object describing one area's freight override.
            if(!temp.isNull("except"))
            {
                exceptlUrls = temp.getString("except");
                JSONArray  shopArray = new JSONArray( exceptlUrls );

                for( int i = 0; i < shopArray.length(); i++ )
                {
                    String urls = shopArray.getString(i);
                    JSONObject templist = new JSONObject(urls);

                    String areaname   = null;
                    String areaid     = null;
                    String metrics2   = null;
                    String charge2    = null;
                    String addmetrics2= null;
                    String addcharge2 = null;

                    if(!templist.isNull("areaname"))
                        areaname = templist.getString("areaname");
                    if(!templist.isNull("area"))
                        areaid = templist.getString("area");
                    if(!templist.isNull("metrics"))
                        metrics2 = templist.getString("metrics");
                    if(!templist.isNull("charge"))
                        charge2 = templist.getString("charge");
                    if(!templist.isNull("addmetrics"))
                        addmetrics2 = templist.getString("addmetrics");
                    if(!templist.isNull("addcharge"))
                        addcharge2 = templist.getString("addcharge");

                    ExceptFreightTemplateInfo exceptInfo = new ExceptFreightTemplateInfo(areaname, areaid, metrics2, charge2, addmetrics2, addcharge2);
                    exceptLists.add(exceptInfo);

                }
            }
            else
                exceptLists = null;

            // The "seller" value, read into offer, goes into SellerInfo together with tel.
            SellerInfo sellerInfo = new SellerInfo(tel, offer);
            info = new PurDetailsInfo(count, title, price, days, address, detail, introduce, n3, discuss, shop, photos,
                    minamount, catid, cat, brand, n3, v3, time, company, thumb, sellerInfo, file, coupons, charge,
                    totalsales, area, intend, day7, assure, sku, score, goodsnum, collection, Float.valueOf(star).floatValue(), content,
                    picture, store, uid, username, collect, catname, collectid, redamount, rednum, exceptLists, metrics,
                    addmetrics, addcharge, deliveryname, deliveryid, moduleidname);
            // This is sent only after the entity is fully built.
            handler.sendEmptyMessage(102);

        }
        catch ( JSONException e )
        {
            // info is reassigned only after every field is parsed, so a JSON error anywhere
            // returns the blank object created at the start.
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
		return info;


	}

	/**
	 * Parses only the SKU rows into infoList. The returned CommodityAttributeInfo is always the
	 * blank instance. The 104/105/103 codes match the method above, but 102 is sent only when
	 * infoList is non-null, so a null list with valid JSON sends no message.
	 */
	public static CommodityAttributeInfo getModifyDetailsData( String data, ArrayList<CommodityAttributeInfo> infoList, Handler handler )
	{
		CommodityAttributeInfo info = new CommodityAttributeInfo();

		if( infoList != null )
			infoList.clear();

		if( TextUtils.isEmpty(data) ){
			handler.sendEmptyMessage(105);
			return info;
		}
		else if( data.equals("{}") ){
			handler.sendEmptyMessage(104);
			return info;
		}

		try
		{
            JSONObject temp = new JSONObject( data );

            ArrayList<String> sku = new ArrayList<String>();

            String skuUrls = "";

            if( infoList != null )
            {
                // A missing "sku" leaves the list empty but still reports 102.
                if(!temp.isNull("sku"))
                {
                    skuUrls = temp.getString("sku");
                    JSONArray skuArray = new JSONArray( skuUrls );

                    for( int i = 0; i < skuArray.length(); i++ )
                    {
                        String url = skuArray.getString(i);
                        sku.add(url);

                        JSONObject tempList = new JSONObject( url );

                        String mTitle = null;
                        String mPrice = null;
                        String mStock = null;
                        // Here the id is kept as a string, while the store-detail parser reads it
                        // as an int.
                        String mid    = null;

                        if(!tempList.isNull("title"))
                            mTitle = tempList.getString("title");
                        if(!tempList.isNull("price"))
                            mPrice = tempList.getString("price");
                        if(!tempList.isNull("stock"))
                            mStock  = tempList.getString("stock");
                        if(!tempList.isNull("id"))
                            mid = tempList.getString("id");

                        // This constructor takes stock before price, which is the reverse of the
                        // PurDetailsInfo SKU constructor.
                        CommodityAttributeInfo infos = new CommodityAttributeInfo(mTitle, mStock, mPrice, mid);
                        infoList.add(infos);
                    }
                }

                handler.sendEmptyMessage(102);
            }


        }
        catch ( JSONException e )
        {
            handler.sendEmptyMessage(103);
            e.printStackTrace();
        }
		return info;


	}
}
