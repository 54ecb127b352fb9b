/*
 * Sends the app's form submissions to a web API and returns the server's reply text, or an empty
 * string on any failure. Each public helper starts a Form with an action name, adds named fields
 * and optional local files, then calls post, which sends to the shared API address or, for
 * postIDCard only, to a caller-given URL. post appends back=json and apitoken, then sends a
 * url-encoded body through HttpConnPost when no local file was added, or a multipart body
 * otherwise. Both routes end in send, which makes one blocking request with fixed timeouts and
 * reads the whole reply as UTF-8. The helpers houseWant, carpooling and quote, and several
 * overload chains, pass null for fields they omit, and add drops every null, so those fields never
 * reach the server.
 */
package com.belritia.httputil;

import android.text.TextUtils;
import android.util.Log;

import com.belritia.util.UrlMd5;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * http 数据交互。请求失败时返回空字符串，调用处按超时处理。
 * 上传类接口以表单提交：文字字段加 apitoken，本地文件（图片、录音）以 multipart 上传。
 */
public class MyHttpConnect {

	/** 发布、认证、订单等上传接口 */
	private static final String API = "http://www.shop.example/api/app.php";

	/**
	 * UTF-8 encodes every request body and decodes every response, whatever charset the server
	 * declares.
	 */
	private static final Charset UTF_8 = Charset.forName("UTF-8");
	/**
	 * Connect timeout in milliseconds: if no connection is made within 10 s, send throws
	 * internally and returns "".
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	/**
	 * Read timeout in milliseconds: if no bytes of the response arrive for 30 s, the read throws
	 * and send returns "".
	 */
	private static final int READ_TIMEOUT = 30000;

	/**
	 * post 表单数据
	 *
	 * @return 服务器返回的文字，失败时为空字符串
	 */
	public String HttpConnPost(String url, List<NameValuePair> params) {
		// URL-encodes the pairs in list order, joined by '&'. For example, [action=headinfo,
		// userid=7, back=json] becomes "action=headinfo&userid=7&back=json". Spaces become '+' and
		// non-ASCII text is percent-encoded from its UTF-8 bytes.
		String body = URLEncodedUtils.format(params, UTF_8);
		// A non-null content type is what makes send use POST. The byte length of the encoded
		// string becomes the fixed Content-Length.
		return send(url, "application/x-www-form-urlencoded; charset=UTF-8",
				body.getBytes(UTF_8));
	}

	/**
	 * get 请求
	 *
	 * @return 服务器返回的文字，失败时为空字符串
	 */
	public String HttpConnGet(String url) {
		// A null content type selects GET in send, so the null body is never read on that path.
		return send(url, null, null);
	}

	/**
	 * contentType 为 null 时发 GET，否则 POST body
	 */
	private static String send(String url, String contentType, byte[] body) {
		// Declared outside the try so the finally block can disconnect it even when the request
		// itself throws.
		HttpURLConnection conn = null;
		try {
			// A malformed URL throws here. A scheme that does not give an HttpURLConnection fails
			// the cast. Both are caught below and produce "".
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			// Turns off cached responses so each call goes to the server.
			conn.setUseCaches(false);
			// The GET path skips this whole block. The POST path reads body.length, so it needs a
			// non-null body.
			if (contentType != null) {
				conn.setRequestMethod("POST");
				// doOutput has to be set before getOutputStream, or the stream cannot be opened
				// for writing.
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", contentType);
				// Fixed-length streaming sets Content-Length and stops the connection from
				// buffering the body a second time. It must be called before the output stream is
				// opened, and then exactly body.length bytes must be written, which the single
				// write below does.
				conn.setFixedLengthStreamingMode(body.length);
				OutputStream out = conn.getOutputStream();
				out.write(body);
				// Closing the stream ends the upload. The reply is then awaited by
				// getResponseCode.
				out.close();
			}
			// Only 200 counts as success. Any other status, such as 201, 204, 404 or 500, is
			// logged and gives the same empty string as a network error, so callers cannot tell
			// these cases apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e("MyHttpConnect", url + " 返回 " + conn.getResponseCode());
				return "";
			}
			// Reached only on status 200, where getInputStream returns the reply body.
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The reply is copied into memory in 4 KB chunks, and read returns -1 at the end of
			// the stream. For example, a 10,000-byte body takes reads of 4096, 4096 and 1808
			// bytes, then a final -1.
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) != -1) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Decoded as UTF-8 whatever charset the response headers name.
			return new String(bytes.toByteArray(), UTF_8);
		} catch (Exception e) {
			// Every exception lands here and is mapped to the documented failure value "":
			// timeouts, unknown hosts, I/O errors, the cast failure above, or a null POST body.
			Log.e("MyHttpConnect", url + " 请求失败: " + e);
			return "";
		} finally {
			// conn is still null only when parsing the URL or opening the connection failed.
			if (conn != null) {
				// Releases the connection in all three cases: success, a non-200 status, or an
				// exception.
				conn.disconnect();
			}
		}
	}

	/**
	 * 上传用的表单：空值不提交；本地存在的文件以 multipart 上传，不是本地文件的路径（已上传的网址）按文字提交
	 */
	private static class Form {
		/**
		 * Text fields in the order they were added. In both body formats they are sent first and
		 * in this order, and post adds back and apitoken at the end.
		 */
		private final List<NameValuePair> fields = new ArrayList<NameValuePair>();
		/**
		 * Local files stored as field name and path pairs. A non-empty list is what switches post
		 * to multipart. Each path is opened as a File only when the body is built.
		 */
		private final List<NameValuePair> files = new ArrayList<NameValuePair>();

		/**
		 * The action field names the server operation. With a null action, as in postIDCard, no
		 * action field is sent at all, because add drops nulls.
		 */
		Form(Object action) {
			add("action", action);
		}

		/**
		 * Skips only null. Any other value is sent through String.valueOf, so Integer 3 becomes
		 * "3" and Boolean true becomes "true". An empty string is still sent as an empty field.
		 * The same name added twice is sent twice, not merged. Returns this so calls can be
		 * chained.
		 */
		Form add(String name, Object value) {
			if (value != null) {
				fields.add(new BasicNameValuePair(name, String.valueOf(value)));
			}
			return this;
		}

		Form file(String name, String path) {
			// isEmpty treats both null and "" as absent, so no field of this name is sent at all.
			if (!TextUtils.isEmpty(path)) {
				// isFile is true only for an existing regular file. A URL of an image uploaded
				// earlier, a missing path or a directory all fail this test and take the text
				// branch.
				if (new File(path).isFile()) {
					files.add(new BasicNameValuePair(name, path));
				} else {
					// The path string itself is sent as a text field, for example the address of
					// an image already on the server. The server thus gets this field name either
					// as a file part or as text.
					add(name, path);
				}
			}
			return this;
		}

		/** 图片列表依次为 name1、name2 …… */
		Form files(String name, List<String> paths) {
			// A null or empty list adds nothing.
			if (paths != null) {
				// Numbers field names from 1 by position in the list, not by how many entries are
				// kept. For ["", "/sdcard/a.jpg", an image URL], the first entry is skipped,
				// thumb2 becomes a file part if that file exists, and thumb3 becomes a text field.
				for (int i = 0; i < paths.size(); i++) {
					file(name + (i + 1), paths.get(i));
				}
			}
			return this;
		}

		/**
		 * Posts to the shared API address. Only postIDCard passes a different URL.
		 */
		String post() {
			return post(API);
		}

		String post(String url) {
			// post adds these two fields itself, so they follow every field the caller added. Post
			// each Form only once: a second post would append back and apitoken again.
			add("back", "json");
			// The token is taken at post time, not when the Form is created.
			add("apitoken", UrlMd5.getToken());
			Log.e("上传参数url---", url);
			// With no local file, the request is a plain url-encoded POST through HttpConnPost.
			// This includes forms whose file calls all fell back to text fields.
			if (files.isEmpty()) {
				return new MyHttpConnect().HttpConnPost(url, fields);
			}
			// Multipart path. UTF-8 is set as the charset for part headers, so non-ASCII field
			// names and file names are written as UTF-8 in browser-compatible mode.
			MultipartEntityBuilder builder = MultipartEntityBuilder.create()
					.setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(UTF_8);
			// Each text part is labelled text/plain with UTF-8, so its bytes are declared as
			// UTF-8.
			ContentType text = ContentType.create("text/plain", UTF_8);
			// All text parts are written before any file part, in the same field order as the
			// url-encoded path.
			for (NameValuePair field : fields) {
				builder.addTextBody(field.getName(), field.getValue(), text);
			}
			for (NameValuePair file : files) {
				File f = new File(file.getValue());
				// Files go out as application/octet-stream, named by the last path segment, so
				// "/sdcard/DCIM/a.jpg" is sent as "a.jpg". The file content is read when the
				// entity is written, not here.
				builder.addBinaryBody(file.getName(), f, ContentType.DEFAULT_BINARY, f.getName());
			}
			HttpEntity entity = builder.build();
			try {
				// The whole multipart body, file bytes included, is built in memory first so send
				// can stream it with its exact size. Memory use therefore grows with the total
				// size of the files.
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				// writeTo reads each file. If a file was removed or became unreadable after the
				// isFile check, it throws here and the catch below handles it.
				entity.writeTo(body);
				// The entity's content type carries the generated boundary, as in
				// multipart/form-data; boundary=..., which is what lets the receiver split the
				// parts. So it has to be passed on rather than replaced with a fixed string.
				return send(url, entity.getContentType().getValue(), body.toByteArray());
			} catch (Exception e) {
				// Errors while building the body are logged and give "", the same failure value
				// send uses.
				Log.e("MyHttpConnect", url + " 上传失败: " + e);
				return "";
			}
		}
	}

	// ------------------------------------------------------------------ 身份证识别

	/**
	 * 上传身份证（驾驶证）照片到识别接口，返回识别结果
	 */
	public static String postIDCard(String url, String imgFilePath) {
		// With a null action, only image_file, back and apitoken are sent. The request goes to the
		// given recognition URL, not to the shared API.
		Form form = new Form(null);
		// If imgFilePath is not an existing file, it is sent as a text field and the request
		// becomes url-encoded instead of multipart.
		form.file("image_file", imgFilePath);
		return form.post(url);
	}

	// ------------------------------------------------------------------ 认证

	public static String TrueName(Object userId, Object trueName, String positivePath,
								  String versoPath, Object idCard) {
		// The front and back photos go as thumb1 and thumb2. Each may be a local file (a file
		// part), an uploaded URL (a text field), or null or empty (left out).
		return new Form("truename").add("userid", userId).add("truename", trueName)
				.file("thumb1", positivePath).file("thumb2", versoPath)
				.add("idcard", idCard).post();
	}

	public static String CompanyAuth(Object userId, Object company, String pic1, String pic2,
									 String pic3, String pic4) {
		// Up to four pictures as thumb1 to thumb4. A null or empty path just leaves its slot out,
		// and the later slots keep their numbers.
		return new Form("companyauth").add("userid", userId).add("company", company)
				.file("thumb1", pic1).file("thumb2", pic2).file("thumb3", pic3)
				.file("thumb4", pic4).post();
	}

	public static String PerCompanyAuth(Object userId, Object typeId, Object seller, String pic1,
										String pic2, String pic3, String pic4) {
		// Uses the same four-slot picture layout as CompanyAuth, plus typeid and seller fields.
		return new Form("percompanyauth").add("userid", userId).add("typeid", typeId)
				.add("seller", seller).file("thumb1", pic1).file("thumb2", pic2)
				.file("thumb3", pic3).file("thumb4", pic4).post();
	}

	public static String AuthDistribution(Object userId, Object trueName, Object address,
										  Object latitude, Object longitude, String positivePath,
										  String versoPath, String handPath, Object idCard) {
		// Sends three pictures as thumb1 to thumb3, plus coordinates and address. idcard is added
		// after the pictures, which only changes its place in a url-encoded body, since a
		// multipart body writes file parts last anyway.
		return new Form("authdistribution").add("userid", userId).add("truename", trueName)
				.add("address", address).add("latitude", latitude).add("longitude", longitude)
				.file("thumb1", positivePath).file("thumb2", versoPath).file("thumb3", handPath)
				.add("idcard", idCard).post();
	}

	public static String DriverAuth(Object userId, Object name, Object car, Object number,
									String path1, String path2, String path3, String path4) {
		// The name argument is sent as truename and number as platenum.
		return new Form("driverauth").add("userid", userId).add("truename", name)
				.add("car", car).add("platenum", number).file("thumb1", path1)
				.file("thumb2", path2).file("thumb3", path3).file("thumb4", path4).post();
	}

	public static String SkillAuth(Object userId, Object skill, Object idCard, String cardPath,
								   String auxiliaryPath) {
		// cardPath and auxiliaryPath become thumb1 and thumb2, after the skill and idcard text
		// fields.
		return new Form("skillauth").add("userid", userId).add("skill", skill)
				.add("idcard", idCard).file("thumb1", cardPath).file("thumb2", auxiliaryPath)
				.post();
	}

	public static String AiAuth(Object itemId, Object vItemId, Object userId, Object type,
								Object update, Object name, String pic1, String pic2) {
		// Sends itemid and vitemid together with type, update and name. Any of them left null is
		// simply not sent.
		return new Form("aiauth").add("itemid", itemId).add("vitemid", vItemId)
				.add("userid", userId).add("type", type).add("update", update)
				.add("name", name).file("thumb1", pic1).file("thumb2", pic2).post();
	}

	public static String AddRenZhengData(Object action, Object userId, ArrayList<String> pictureList) {
		// The caller supplies the action, so this one method serves several endpoints. Pictures
		// become thumb1, thumb2 and so on by list position.
		return new Form(action).add("userid", userId).files("thumb", pictureList).post();
	}

	// ------------------------------------------------------------------ 个人、公司、店铺资料

	public static String UserInfo(Object userId, Object nick, Object trueName, Object sex,
								  Object age, Object areaId, Object email, Object tel, Object mobile,
								  Object explain, ArrayList<String> pictrueURLList) {
		// Profile text fields plus a picture list as thumb1 to thumbN. explain is sent under the
		// name content.
		return new Form("userinfo").add("userid", userId).add("nick", nick)
				.add("truename", trueName).add("sex", sex).add("age", age)
				.add("areaid", areaId).add("email", email).add("tel", tel)
				.add("mobile", mobile).add("content", explain)
				.files("thumb", pictrueURLList).post();
	}

	public static String HeadInfo(Object userId, ArrayList<String> pictrueURLList) {
		// Sends only the user id and the pictures. A list holding nothing but existing URLs gives
		// a url-encoded request with thumbN text fields.
		return new Form("headinfo").add("userid", userId).files("thumb", pictrueURLList).post();
	}

	public static String CompanyInfo(Object userId, Object catId, Object company, Object keyword,
									 Object name, Object address, Object telephone, Object mobile,
									 Object explain, Object trade, Object type, Object size,
									 Object cityId, Object longitude, Object latitude,
									 ArrayList<String> pictrueURLList) {
		// Several arguments are renamed on the wire: telephone as tel, explain as content and
		// cityId as areaid.
		return new Form("companyinfo").add("userid", userId).add("catid", catId)
				.add("company", company).add("keyword", keyword).add("name", name)
				.add("address", address).add("tel", telephone).add("mobile", mobile)
				.add("content", explain).add("trade", trade).add("type", type)
				.add("size", size).add("areaid", cityId).add("longitude", longitude)
				.add("latitude", latitude).files("thumb", pictrueURLList).post();
	}

	/**
	 * 注册成功后完善资料
	 */
	public static String ImprovingData(Object userId, Object catId, Object name, Object areaId,
									   Object address, Object phone, Object longitude,
									   Object latitude, Object trade,
									   ArrayList<String> pictrueURLList) {
		// The name argument is sent as company and phone as tel.
		return new Form("improvingdata").add("userid", userId).add("catid", catId)
				.add("company", name).add("areaid", areaId).add("address", address)
				.add("tel", phone).add("longitude", longitude).add("latitude", latitude)
				.add("trade", trade).files("thumb", pictrueURLList).post();
	}

	public static String TogetherCompletion(Object userId, Object areaId, Object bornTime,
											Object sex, Object nicheng,
											ArrayList<String> pictrueURLList, Object qianming,
											Object xqah, Object qgzt) {
		// The picture calls sit between nicheng and qianming. In a multipart body the pictures are
		// still written after all text fields.
		return new Form("togethercompletion").add("userid", userId).add("areaid", areaId)
				.add("borntime", bornTime).add("sex", sex).add("nicheng", nicheng)
				.files("thumb", pictrueURLList).add("qianming", qianming).add("xqah", xqah)
				.add("qgzt", qgzt).post();
	}

	public static String StoreAdd(Object userId, Object storeName,
								  ArrayList<String> pictrueURLList, Object cityId, Object type,
								  Object address, Object telephone, Object classify, Object catId,
								  Object longitude, Object latitude) {
		// storeName is sent as title and cityId as areaid.
		return new Form("store_add").add("userid", userId).add("title", storeName)
				.files("thumb", pictrueURLList).add("areaid", cityId).add("type", type)
				.add("address", address).add("tel", telephone).add("classify", classify)
				.add("catid", catId).add("longitude", longitude).add("latitude", latitude)
				.post();
	}

	public static String StoreSetting(Object action, Object name, Object catId, Object areaId,
									  Object address, Object latitude, Object longitude,
									  Object phone, Object baozheng, Object userId,
									  ArrayList<String> pictrueURLList, Object chuliFlag) {
		// The caller chooses the action. name is sent as title and chuliFlag as chuli.
		return new Form(action).add("title", name).add("catid", catId).add("areaid", areaId)
				.add("address", address).add("latitude", latitude).add("longitude", longitude)
				.add("tel", phone).add("baozheng", baozheng).add("userid", userId)
				.files("thumb", pictrueURLList).add("chuli", chuliFlag).post();
	}

	public static String StorePhotoSetting(Object action, Object userId,
										   ArrayList<String> pictrueURLList) {
		// Same shape as HeadInfo, but with an action the caller chooses.
		return new Form(action).add("userid", userId).files("thumb", pictrueURLList).post();
	}

	public static String SendAddStorePhotoData(Object action, Object userId, Object itemId,
											   ArrayList<String> pictureList) {
		// itemid names the target item. Pictures become thumb1 to thumbN.
		return new Form(action).add("userid", userId).add("itemid", itemId)
				.files("thumb", pictureList).post();
	}

	/**
	 * 上传图片到图库
	 */
	public static String PostCloudImage(Object userId, Object key, ArrayList<String> pictrueURLList) {
		// key is sent as a plain text field. Pictures are sent as thumbN.
		return new Form("postcloudimage").add("userid", userId).add("key", key)
				.files("thumb", pictrueURLList).post();
	}

	// ------------------------------------------------------------------ 发布需求

	public static String PurPublish(Object action, Object id, Object typeId, Object typeName,
									Object userId, Object moduleId, Object moduleName,
									Object title, Object keyword, Object num, Object unit,
									Object price, Object content, Object contact, Object tel,
									Object address, Object cAddress, Object areaId,
									Object latitude, Object longitude, Object cAreaId,
									Object week, String filePath,
									ArrayList<String> pictrueURLList, ArrayList<String> fileURLList) {
		// Has three upload groups: one file field from filePath, pictures as thumb1 to thumbN, and
		// attachments as attach1 to attachN. Each group numbers by list position, and any entry
		// that is not a local file is sent as text under its numbered name.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("title", title).add("keyword", keyword).add("num", num).add("unit", unit)
				.add("price", price).add("content", content).add("contact", contact)
				.add("tel", tel).add("address", address).add("caddress", cAddress)
				.add("areaid", areaId).add("latitude", latitude).add("longitude", longitude)
				.add("careaid", cAreaId).add("week", week).file("file", filePath)
				.files("thumb", pictrueURLList).files("attach", fileURLList).post();
	}

	public static String SerPublish(Object action, Object id, Object typeId, Object typeName,
									Object userId, Object moduleId, Object moduleName,
									Object title, Object keyword, Object num, Object budget,
									Object content, Object contact, Object tel, Object address,
									Object cAddress, Object areaId, Object latitude,
									Object longitude, Object price, String filePath,
									ArrayList<String> pictrueURLList) {
		// Same layout as PurPublish, without week and attachments, and with budget and price
		// added.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("title", title).add("keyword", keyword).add("num", num)
				.add("budget", budget).add("content", content).add("contact", contact)
				.add("tel", tel).add("address", address).add("caddress", cAddress)
				.add("areaid", areaId).add("latitude", latitude).add("longitude", longitude)
				.add("price", price).file("file", filePath).files("thumb", pictrueURLList)
				.post();
	}

	public static String SecondPublish(Object action, Object id, Object typeId, Object typeName,
									   Object userId, Object moduleId, Object moduleName,
									   Object title, Object keyword, Object num, Object price,
									   Object content, Object contact, Object tel, Object address,
									   Object cAddress, Object areaId, Object latitude,
									   Object longitude, Object ershou, Object transactionId,
									   Object degree, Object model, Object other, Object hongbao,
									   Object delivery, String filePath,
									   ArrayList<String> pictrueURLList) {
		// Adds ershou, transactionid, degree, model, other, hongbao and delivery to the common
		// publish fields.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("title", title).add("keyword", keyword).add("num", num).add("price", price)
				.add("content", content).add("contact", contact).add("tel", tel)
				.add("address", address).add("caddress", cAddress).add("areaid", areaId)
				.add("latitude", latitude).add("longitude", longitude).add("ershou", ershou)
				.add("transactionid", transactionId).add("degree", degree).add("model", model)
				.add("other", other).add("hongbao", hongbao).add("delivery", delivery)
				.file("file", filePath).files("thumb", pictrueURLList).post();
	}

	public static String HotelPublish(Object action, Object id, Object moduleName, Object moduleId,
									  Object keyword, Object userId, Object typeId, Object areaId,
									  Object demand, Object goTime, Object days, Object budget,
									  Object content, Object address, Object contact, Object tel,
									  Object longitude, Object latitude, String filePath,
									  ArrayList<String> pictrueURLList) {
		// demand is sent as title and id as itemid.
		return new Form(action).add("itemid", id).add("modulename", moduleName)
				.add("moduleid", moduleId).add("keyword", keyword).add("userid", userId)
				.add("typeid", typeId).add("areaid", areaId).add("title", demand)
				.add("gotime", goTime).add("days", days).add("budget", budget)
				.add("content", content).add("address", address).add("contact", contact)
				.add("tel", tel).add("longitude", longitude).add("latitude", latitude)
				.file("file", filePath).files("thumb", pictrueURLList).post();
	}

	public static String TicketPublish(Object action, Object id, Object moduleName, Object moduleId,
									   Object keyword, Object userId, Object typeId, Object startAreaId,
									   Object endAreaId, Object startTime, Object endTime,
									   Object budget, Object content, Object contact, Object tel,
									   Object address, Object longitude, Object latitude,
									   String filePath, Object company,
									   ArrayList<String> pictrueURLList) {
		// startAreaId and endAreaId are sent as areaid and toareaid. startTime and endTime are
		// sent as stime and etime.
		return new Form(action).add("itemid", id).add("modulename", moduleName)
				.add("moduleid", moduleId).add("keyword", keyword).add("userid", userId)
				.add("typeid", typeId).add("areaid", startAreaId).add("toareaid", endAreaId)
				.add("stime", startTime).add("etime", endTime).add("budget", budget)
				.add("content", content).add("contact", contact).add("tel", tel)
				.add("address", address).add("longitude", longitude).add("latitude", latitude)
				.file("file", filePath).add("company", company).files("thumb", pictrueURLList)
				.post();
	}

	public static String Travelblish(Object action, Object id, Object moduleName, Object moduleId,
									 Object keyword, Object userId, Object typeId, Object typeName,
									 Object areaId, Object longitude, Object latitude,
									 Object location, Object title, Object content, Object budget,
									 Object contact, Object tel, String filePath,
									 ArrayList<String> pictrueURLList) {
		// location is sent as address, after the coordinates.
		return new Form(action).add("itemid", id).add("modulename", moduleName)
				.add("moduleid", moduleId).add("keyword", keyword).add("userid", userId)
				.add("typeid", typeId).add("typename", typeName).add("areaid", areaId)
				.add("longitude", longitude).add("latitude", latitude).add("address", location)
				.add("title", title).add("content", content).add("budget", budget)
				.add("contact", contact).add("tel", tel).file("file", filePath)
				.files("thumb", pictrueURLList).post();
	}

	public static String JobPublish(Object action, Object id, Object typeId, Object typeName,
									Object userId, Object moduleId, Object moduleName,
									Object keyword, Object title, Object number, Object education,
									Object workLong, Object content, Object minSalary,
									Object maxSalary, Object welfare, Object address,
									Object contact, Object tel, Object areaId, String filePath,
									Object latitude, Object longitude) {
		// Sends no picture list, only the single file. number is sent as num, welfare as fuli, and
		// the salary bounds as minprice and maxprice.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("keyword", keyword).add("title", title).add("num", number)
				.add("education", education).add("worklong", workLong).add("content", content)
				.add("minprice", minSalary).add("maxprice", maxSalary).add("fuli", welfare)
				.add("address", address).add("contact", contact).add("tel", tel)
				.add("areaid", areaId).file("file", filePath).add("latitude", latitude)
				.add("longitude", longitude).post();
	}

	public static String ResumePublish(Object action, Object id, Object userId, Object title,
									   Object position, Object name, Object sex, Object born,
									   Object areaId, Object education, Object experience,
									   Object tel, Object self, Object typeId, Object welfare,
									   Object minSalary, Object maxSalary, Object workAreaId,
									   Object school, Object workLong, Object company,
									   Object companyName, Object certificate, Object state,
									   Object spot, ArrayList<String> pictrueURLList,
									   String filePath) {
		// self is sent as content and name as truename. Both the picture list and the file are
		// optional.
		return new Form(action).add("itemid", id).add("userid", userId).add("title", title)
				.add("position", position).add("truename", name).add("sex", sex)
				.add("born", born).add("areaid", areaId).add("education", education)
				.add("experience", experience).add("tel", tel).add("content", self)
				.add("typeid", typeId).add("fuli", welfare).add("minprice", minSalary)
				.add("maxprice", maxSalary).add("workareaid", workAreaId).add("school", school)
				.add("worklong", workLong).add("company", company)
				.add("companyname", companyName).add("certificate", certificate)
				.add("state", state).add("spot", spot).files("thumb", pictrueURLList)
				.file("file", filePath).post();
	}

	public static String HouseSalePublish(Object action, Object id, Object typeId, Object typeName,
										  Object userId, Object moduleId, Object moduleName,
										  Object areaId, Object decoration, Object title,
										  Object keyword, Object location, Object room, Object hall,
										  Object toilet, Object area, Object floor,
										  Object totalFloor, Object content, Object price,
										  Object contact, Object tel, Object address,
										  Object longitude, Object latitude, String filePath,
										  ArrayList<String> pictrueURLList, Object isSale) {
		// location is sent as community and area as housearea. isSale is added after the uploads.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("areaid", areaId).add("decoration", decoration).add("title", title)
				.add("keyword", keyword).add("community", location).add("room", room)
				.add("hall", hall).add("toilet", toilet).add("housearea", area)
				.add("floor", floor).add("totalfloor", totalFloor).add("content", content)
				.add("price", price).add("contact", contact).add("tel", tel)
				.add("address", address).add("longitude", longitude).add("latitude", latitude)
				.file("file", filePath).files("thumb", pictrueURLList).add("issale", isSale)
				.post();
	}

	/** 求购、求租房屋 */
	private static String houseWant(Object action, Object id, Object typeId, Object typeName,
									Object userId, Object moduleId, Object moduleName,
									Object areaId, Object title, Object keyword, Object location,
									Object room, Object hall, Object toilet, Object area,
									Object content, Object price, Object contact, Object tel,
									Object address, Object longitude, Object latitude,
									String filePath, ArrayList<String> pictrueURLList) {
		// Shared by HouseBuyPublish and HouseRentPublish, which pass their arguments through
		// unchanged. The two therefore differ only in the action value the caller supplies.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("areaid", areaId).add("title", title).add("keyword", keyword)
				.add("community", location).add("room", room).add("hall", hall)
				.add("toilet", toilet).add("housearea", area).add("content", content)
				.add("price", price).add("contact", contact).add("tel", tel)
				.add("address", address).add("longitude", longitude).add("latitude", latitude)
				.file("file", filePath).files("thumb", pictrueURLList).post();
	}

	public static String HouseBuyPublish(Object action, Object id, Object typeId, Object typeName,
										 Object userId, Object moduleId, Object moduleName,
										 Object areaId, Object title, Object keyword,
										 Object location, Object room, Object hall, Object toilet,
										 Object area, Object content, Object price, Object contact,
										 Object tel, Object address, Object longitude,
										 Object latitude, String filePath,
										 ArrayList<String> pictrueURLList) {
		// Delegates to houseWant with the same argument order.
		return houseWant(action, id, typeId, typeName, userId, moduleId, moduleName, areaId,
				title, keyword, location, room, hall, toilet, area, content, price, contact, tel,
				address, longitude, latitude, filePath, pictrueURLList);
	}

	public static String HouseRentPublish(Object action, Object id, Object typeId, Object typeName,
										  Object userId, Object moduleId, Object moduleName,
										  Object areaId, Object title, Object keyword,
										  Object location, Object room, Object hall, Object toilet,
										  Object area, Object content, Object price, Object contact,
										  Object tel, Object address, Object longitude,
										  Object latitude, String filePath,
										  ArrayList<String> pictrueURLList) {
		// Same request as HouseBuyPublish. Only the action given by the caller tells a rental
		// request apart.
		return houseWant(action, id, typeId, typeName, userId, moduleId, moduleName, areaId,
				title, keyword, location, room, hall, toilet, area, content, price, contact, tel,
				address, longitude, latitude, filePath, pictrueURLList);
	}

	public static String HouseShortRentPublish(Object action, Object id, Object typeId,
											   Object typeName, Object userId, Object moduleId,
											   Object moduleName, Object areaId, Object title,
											   Object keyword, Object room, Object hall,
											   Object toilet, Object days, Object content,
											   Object price, Object contact, Object tel,
											   Object address, Object longitude, Object latitude,
											   Object date, String filePath,
											   ArrayList<String> pictrueURLList) {
		// date is sent as time, next to days.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("areaid", areaId).add("title", title).add("keyword", keyword)
				.add("room", room).add("hall", hall).add("toilet", toilet).add("days", days)
				.add("content", content).add("price", price).add("contact", contact)
				.add("tel", tel).add("address", address).add("longitude", longitude)
				.add("latitude", latitude).add("time", date).file("file", filePath)
				.files("thumb", pictrueURLList).post();
	}

	public static String LogisticsPublish(Object action, Object id, Object typeId, Object typeName,
										  Object userId, Object moduleId, Object moduleName,
										  Object keyword, Object endAreaId, Object startAreaId,
										  Object startArea, Object endArea, Object startLatitude,
										  Object endLatitude, Object startLongitude,
										  Object endLongitude, Object type, Object time,
										  Object content, Object pack, Object distanceType,
										  Object tag, Object price, Object address, Object contact,
										  Object tel, String filePath,
										  ArrayList<String> pictrueURLList) {
		// Start coordinates are sent as latitude and longitude, end coordinates as tolatitude and
		// tolongitude. startAreaId is sent as areaid and endAreaId as toareaid.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("keyword", keyword).add("toareaid", endAreaId).add("areaid", startAreaId)
				.add("startarea", startArea).add("endarea", endArea)
				.add("latitude", startLatitude).add("tolatitude", endLatitude)
				.add("longitude", startLongitude).add("tolongitude", endLongitude)
				.add("type", type).add("time", time).add("content", content).add("pack", pack)
				.add("distancetype", distanceType).add("tag", tag).add("price", price)
				.add("address", address).add("contact", contact).add("tel", tel)
				.file("file", filePath).files("thumb", pictrueURLList).post();
	}

	/**
	 * 拼车发布（语音类别页）
	 */
	public static String CarpoolingPublish(Object action, Object id, Object typeId, Object typeName,
										   Object userId, Object moduleId, Object moduleName,
										   Object keyword, Object startAreaId, Object startCity,
										   Object endAreaId, Object endCity, Object startLongitude,
										   Object startLatitude, Object startPlace,
										   Object endLongitude, Object endLatitude,
										   Object endPlace, Object rideType, Object isCar,
										   Object number, Object price, Object time, Object tel,
										   Object contact, Object address, Object plateNum) {
		// Posts only the shared carpooling fields, with no date, content, file or pictures, so
		// without a file this is always url-encoded.
		return carpooling(action, id, typeId, typeName, userId, moduleId, moduleName, keyword,
				startAreaId, startCity, endAreaId, endCity, startLongitude, startLatitude,
				startPlace, endLongitude, endLatitude, endPlace, rideType, isCar, number, price,
				time, tel, contact, address, plateNum).post();
	}

	/**
	 * 拼车发布（发布页，带日期、说明、录音、图片）
	 */
	public static String CarpoolingPublish(Object action, Object id, Object typeId, Object typeName,
										   Object userId, Object moduleId, Object moduleName,
										   Object keyword, Object startAreaId, Object startCity,
										   Object endAreaId, Object endCity, Object startLongitude,
										   Object startLatitude, Object startPlace,
										   Object endLongitude, Object endLatitude,
										   Object endPlace, Object rideType, Object isCar,
										   Object number, Object price, Object date, Object time,
										   Object content, Object tel, Object contact,
										   Object address, Object startName, Object endName,
										   String filePath, ArrayList<String> pictrueURLList,
										   Object hongbao, Object plateNum) {
		// Adds date, content, startname, endname, an optional file, the pictures and hongbao to
		// the Form returned by carpooling, then posts once. Because carpooling does not post, all
		// of these go in the same request.
		return carpooling(action, id, typeId, typeName, userId, moduleId, moduleName, keyword,
				startAreaId, startCity, endAreaId, endCity, startLongitude, startLatitude,
				startPlace, endLongitude, endLatitude, endPlace, rideType, isCar, number, price,
				time, tel, contact, address, plateNum)
				.add("date", date).add("content", content).add("startname", startName)
				.add("endname", endName).file("file", filePath).files("thumb", pictrueURLList)
				.add("hongbao", hongbao).post();
	}

	private static Form carpooling(Object action, Object id, Object typeId, Object typeName,
								   Object userId, Object moduleId, Object moduleName,
								   Object keyword, Object startAreaId, Object startCity,
								   Object endAreaId, Object endCity, Object startLongitude,
								   Object startLatitude, Object startPlace, Object endLongitude,
								   Object endLatitude, Object endPlace, Object rideType,
								   Object isCar, Object number, Object price, Object time,
								   Object tel, Object contact, Object address, Object plateNum) {
		// Returns the Form without posting, so each caller can add more fields and then call post
		// exactly once.
		return new Form(action).add("itemid", id).add("typeid", typeId).add("typename", typeName)
				.add("userid", userId).add("moduleid", moduleId).add("modulename", moduleName)
				.add("keyword", keyword).add("areaid", startAreaId).add("startcity", startCity)
				.add("toareaid", endAreaId).add("endcity", endCity)
				.add("longitude", startLongitude).add("latitude", startLatitude)
				.add("startplace", startPlace).add("tolongitude", endLongitude)
				.add("tolatitude", endLatitude).add("endplace", endPlace)
				.add("ridetype", rideType).add("iscar", isCar).add("num", number)
				.add("price", price).add("time", time).add("tel", tel).add("contact", contact)
				.add("address", address).add("platenum", plateNum);
	}

	public static String JoinCarPublish(Object siteId, Object userId, Object address,
										Object contact, Object id, Object price, Object content,
										Object tel, Object type) {
		// The action is fixed to joincar. siteid and type are sent as given.
		return new Form("joincar").add("siteid", siteId).add("userid", userId)
				.add("address", address).add("contact", contact).add("itemid", id)
				.add("price", price).add("content", content).add("tel", tel).add("type", type)
				.post();
	}

	public static String CarPartsPublish(Object userId, Object typeId, Object areaId, Object title,
										 Object isPersonal, Object demand, Object label,
										 Object content, Object price, Object contact, Object tel,
										 String filePath, ArrayList<String> pictrueURLList) {
		// isPersonal is sent as isper.
		return new Form("carparts").add("userid", userId).add("typeid", typeId)
				.add("areaid", areaId).add("title", title).add("isper", isPersonal)
				.add("demand", demand).add("label", label).add("content", content)
				.add("price", price).add("contact", contact).add("tel", tel)
				.file("file", filePath).files("thumb", pictrueURLList).post();
	}

	public static String CarRentOrAttornPublish(Object userId, Object areaId, Object isRent,
												Object isPersonal, Object title, Object carType,
												Object gearbox, Object mileage, Object content,
												Object price, Object contact, Object tel,
												String filePath, ArrayList<String> pictrueURLList) {
		// isRent and isPersonal are sent as isrent and isper.
		return new Form("carrent").add("userid", userId).add("areaid", areaId)
				.add("isrent", isRent).add("isper", isPersonal).add("title", title)
				.add("cartype", carType).add("gearbox", gearbox).add("mileage", mileage)
				.add("content", content).add("price", price).add("contact", contact)
				.add("tel", tel).file("file", filePath).files("thumb", pictrueURLList).post();
	}

	public static String partnerSinglePublish(Object userId, Object moduleName, Object moduleId,
											  Object keyword, Object catId, Object toAreaId,
											  Object longitude, Object latitude, Object title,
											  Object destination, Object address, Object time,
											  Object type, Object content, Object imgUrl,
											  Object sex, String filePath,
											  ArrayList<String> pictrueURLList) {
		// imgUrl is a plain text field, separate from the picture list.
		return new Form("partnersingle").add("userid", userId).add("modulename", moduleName)
				.add("moduleid", moduleId).add("keyword", keyword).add("catid", catId)
				.add("toareaid", toAreaId).add("longitude", longitude).add("latitude", latitude)
				.add("title", title).add("destination", destination).add("address", address)
				.add("time", time).add("type", type).add("content", content)
				.add("imgurl", imgUrl).add("sex", sex).file("file", filePath)
				.files("thumb", pictrueURLList).post();
	}

	/**
	 * 参加结伴
	 */
	public static String TogetherDetailsPublishNew(Object userId, Object itemId) {
		// Sends only two fields and no files, so the request is always url-encoded.
		return new Form("togetherjoin").add("userid", userId).add("itemid", itemId).post();
	}

	// ------------------------------------------------------------------ 商品

	public static String CommodityPublish(Object action, Object title, Object userId, Object catId,
										  Object sendTime, Object areaId, Object superMerchant,
										  Object redPage, Object state, Object content,
										  String filePath, ArrayList<String> pictrueURLList,
										  Object food) {
		// superMerchant is sent as super and redPage as hongbao. food is added after the uploads.
		return new Form(action).add("title", title).add("userid", userId).add("catid", catId)
				.add("sendtime", sendTime).add("areaid", areaId).add("super", superMerchant)
				.add("hongbao", redPage).add("state", state).add("content", content)
				.file("file", filePath).files("thumb", pictrueURLList).add("food", food).post();
	}

	public static String CommodityModify(Object id, Object title, Object sendTime, Object areaId,
										 Object redPage, Object content,
										 ArrayList<String> pictrueURLList) {
		// The action is fixed to goods_edit. id is sent as itemid and redPage as hongbao.
		return new Form("goods_edit").add("itemid", id).add("title", title)
				.add("sendtime", sendTime).add("areaid", areaId).add("hongbao", redPage)
				.add("content", content).files("thumb", pictrueURLList).post();
	}

	public static String SendCreateDiscountCouponData(Object action, Object storeId,
													  Object beginDate, Object endDate,
													  Object price, Object condition,
													  Object satisfyPrice, Object amount) {
		// beginDate and endDate are sent as fromtime and totime, and satisfyPrice as minprice.
		return new Form(action).add("storeid", storeId).add("fromtime", beginDate)
				.add("totime", endDate).add("price", price).add("condition", condition)
				.add("minprice", satisfyPrice).add("amount", amount).post();
	}

	/** 限时折扣 */
	public static String SendSettingPromotionData1(Object action, Object userId, Object goodsId,
												   Object beginDate, Object endDate,
												   Object discountPrice, Object allowNumber) {
		// type is fixed to "1", so the server gets type=1 for every call. discountPrice is sent as
		// price and allowNumber as num.
		return new Form(action).add("userid", userId).add("goodsid", goodsId).add("type", "1")
				.add("fromtime", beginDate).add("totime", endDate)
				.add("price", discountPrice).add("num", allowNumber).post();
	}

	/** 满减、满包邮 */
	public static String SendSettingPromotionData2(Object action, Object userId, Object goodsId,
												   Object price, Object manjian,
												   Object subtractPrice, Object manbaoyou,
												   Object areaId) {
		// type is fixed to "2". subtractPrice is sent as subprice.
		return new Form(action).add("userid", userId).add("goodsid", goodsId).add("type", "2")
				.add("price", price).add("manjian", manjian).add("subprice", subtractPrice)
				.add("manbaoyou", manbaoyou).add("areaid", areaId).post();
	}

	/** 多件折扣 */
	public static String SendSettingPromotionData3(Object action, Object userId, Object goodsId,
												   Object number, Object discount) {
		// type is fixed to "3". number is sent as num.
		return new Form(action).add("userid", userId).add("goodsid", goodsId).add("type", "3")
				.add("num", number).add("discount", discount).post();
	}

	// ------------------------------------------------------------------ 报价

	public static String PurSerQuotePublish(Object siteId, Object userId, Object id, Object price,
											Object otherPrice, Object name, Object dealDetail,
											Object quoteTime, Object address, Object contact,
											Object tel, String filePath,
											ArrayList<String> pictrueURLList, Object num,
											Object deliveryId) {
		// Passes null for hongbao, so that field is left out.
		return PurSerQuotePublish(siteId, userId, id, price, otherPrice, name, dealDetail,
				quoteTime, address, contact, tel, filePath, pictrueURLList, null, num, deliveryId);
	}

	public static String PurSerQuotePublish(Object siteId, Object userId, Object id, Object price,
											Object otherPrice, Object name, Object dealDetail,
											Object quoteTime, Object address, Object contact,
											Object tel, String filePath,
											ArrayList<String> pictrueURLList, Object hongbao,
											Object num, Object deliveryId) {
		// quote builds the shared addquote fields. otherprice and name are then added, and the
		// Form is posted once.
		return quote(siteId, userId, id, price, num, dealDetail, quoteTime, address, contact,
				tel, filePath, pictrueURLList, hongbao, deliveryId)
				.add("otherprice", otherPrice).add("name", name).post();
	}

	public static String TicketQuotePublish(Object siteId, Object userId, Object id, Object price,
											Object otherPrice, Object num, Object ticketName,
											Object dealDetail, Object quoteTime, Object address,
											Object contact, Object tel, Object deliveryId,
											String filePath, ArrayList<String> pictrueURLList) {
		// Moves deliveryId after the uploads to match the full overload, and passes null for
		// hongbao.
		return TicketQuotePublish(siteId, userId, id, price, otherPrice, num, ticketName,
				dealDetail, quoteTime, address, contact, tel, filePath, pictrueURLList, null,
				deliveryId);
	}

	public static String TicketQuotePublish(Object siteId, Object userId, Object id, Object price,
											Object otherPrice, Object num, Object ticketName,
											Object dealDetail, Object quoteTime, Object address,
											Object contact, Object tel, String filePath,
											ArrayList<String> pictrueURLList, Object hongbao,
											Object deliveryId) {
		// Same request as the PurSer quote, except that name carries ticketName.
		return quote(siteId, userId, id, price, num, dealDetail, quoteTime, address, contact,
				tel, filePath, pictrueURLList, hongbao, deliveryId)
				.add("otherprice", otherPrice).add("name", ticketName).post();
	}

	public static String HotelQuotePublish(Object siteId, Object id, Object userId, Object price,
										   Object num, Object dealDetail, Object quoteTime,
										   Object address, Object contact, Object tel,
										   String filePath, ArrayList<String> pictrueURLList) {
		// Passes null for hongbao, which is then dropped from the request.
		return HotelQuotePublish(siteId, id, userId, price, num, dealDetail, quoteTime, address,
				contact, tel, filePath, pictrueURLList, null);
	}

	public static String HotelQuotePublish(Object siteId, Object id, Object userId, Object price,
										   Object num, Object dealDetail, Object quoteTime,
										   Object address, Object contact, Object tel,
										   String filePath, ArrayList<String> pictrueURLList,
										   Object hongbao) {
		// Passes null for deliveryId, so this path never sends that field. This method takes
		// (siteId, id, userId) while quote takes (siteId, userId, id), and the call maps each
		// argument to its matching parameter.
		return quote(siteId, userId, id, price, num, dealDetail, quoteTime, address, contact,
				tel, filePath, pictrueURLList, hongbao, null).post();
	}

	private static Form quote(Object siteId, Object userId, Object id, Object price, Object num,
							  Object dealDetail, Object quoteTime, Object address, Object contact,
							  Object tel, String filePath, ArrayList<String> pictrueURLList,
							  Object hongbao, Object deliveryId) {
		// Builds the common addquote fields: quoteTime is sent as days and dealDetail as content.
		// The Form is returned without posting so callers can add to it.
		return new Form("addquote").add("siteid", siteId).add("userid", userId)
				.add("itemid", id).add("price", price).add("num", num)
				.add("content", dealDetail).add("days", quoteTime).add("address", address)
				.add("contact", contact).add("tel", tel).file("file", filePath)
				.files("thumb", pictrueURLList).add("hongbao", hongbao)
				.add("deliveryid", deliveryId);
	}

	public static String QuoteChange(Object siteId, Object userId, Object id, Object itemId,
									 Object price, Object num, Object otherPrice,
									 Object totalPrice, Object dealDetail, String filePath,
									 Object tel, Object name, Object address, Object hongbao,
									 Object deliveryId) {
		// id is the quote being changed and is sent as quoteid, while itemId is the item. name is
		// sent as contact.
		return new Form("quoteupdate").add("siteid", siteId).add("userid", userId)
				.add("quoteid", id).add("itemid", itemId).add("price", price).add("num", num)
				.add("otherprice", otherPrice).add("totalprice", totalPrice)
				.add("content", dealDetail).file("file", filePath).add("tel", tel)
				.add("contact", name).add("address", address).add("hongbao", hongbao)
				.add("deliveryid", deliveryId).post();
	}

	public static String HotelQuoteChange(Object siteId, Object userId, Object id, Object price,
										  Object num, Object totalPrice, Object dealDetail,
										  String filePath, Object tel, Object name,
										  Object address, Object hongbao, Object deliveryId) {
		// Like QuoteChange, but with no itemid or otherprice.
		return new Form("quoteupdate").add("siteid", siteId).add("userid", userId)
				.add("quoteid", id).add("price", price).add("num", num)
				.add("totalprice", totalPrice).add("content", dealDetail)
				.file("file", filePath).add("tel", tel).add("contact", name)
				.add("address", address).add("hongbao", hongbao)
				.add("deliveryid", deliveryId).post();
	}

	// ------------------------------------------------------------------ 订单

	/**
	 * 提交订单
	 */
	public static String Tijiaodingdan(Object userId, Object tradeNum, Object sellerName,
									   Object sellerMobile, Object isInvoice, Object address,
									   Object message, Object assuranceId, Object expressPrice) {
		// Passes null for peisong and forwards to the ten-argument overload.
		return Tijiaodingdan(userId, tradeNum, sellerName, sellerMobile, isInvoice, address,
				null, message, assuranceId, expressPrice);
	}

	public static String Tijiaodingdan(Object userId, Object tradeNum, Object sellerName,
									   Object sellerMobile, Object isInvoice, Object address,
									   Object peisong, Object message, Object assuranceId,
									   Object expressPrice) {
		// For orders without a red packet: the hongbao number and amount are passed as null, so
		// both fields are left out of the suborder request.
		return Yonghongbao(userId, tradeNum, sellerName, sellerMobile, null, null, isInvoice,
				address, peisong, message, assuranceId, expressPrice);
	}

	/**
	 * 使用红包提交订单
	 */
	public static String Yonghongbao(Object userId, Object tradeNum, Object sellerName,
									 Object sellerMobile, Object hongbaoNumber,
									 Object hongbaoAmount, Object isInvoice, Object address,
									 Object message, Object assuranceId, Object expressPrice) {
		// Passes null for peisong and forwards to the full overload.
		return Yonghongbao(userId, tradeNum, sellerName, sellerMobile, hongbaoNumber,
				hongbaoAmount, isInvoice, address, null, message, assuranceId, expressPrice);
	}

	public static String Yonghongbao(Object userId, Object tradeNum, Object sellerName,
									 Object sellerMobile, Object hongbaoNumber,
									 Object hongbaoAmount, Object isInvoice, Object address,
									 Object peisong, Object message, Object assuranceId,
									 Object expressPrice) {
		// Every order overload ends here with the action suborder. Any argument left null is not
		// sent.
		return new Form("suborder").add("userid", userId).add("tradeno", tradeNum)
				.add("truename", sellerName).add("mobile", sellerMobile)
				.add("hongbao", hongbaoNumber).add("hongbaoprice", hongbaoAmount)
				.add("isinvoice", isInvoice).add("address", address).add("peisong", peisong)
				.add("note", message).add("assuranceid", assuranceId)
				.add("expressprice", expressPrice).post();
	}

	/**
	 * 修改订单数量
	 */
	public static String Xiugainum(Object number, Object userId, Object tradeNum, Object message) {
		// number is sent as num and message as note.
		return new Form("updatenum").add("num", number).add("userid", userId)
				.add("tradeno", tradeNum).add("note", message).post();
	}

	public static String Refund(Object userId, Object reason, Object price, Object content,
								String photo) {
		// Sends one optional photo as thumb1. A path that is not a local file goes as text.
		return new Form("refund").add("userid", userId).add("reason", reason)
				.add("price", price).add("content", content).file("thumb1", photo).post();
	}

	public static String ReturnedGoods(Object action, Object userId, Object orderNum, Object title,
									   Object cost, Object refund, Object content,
									   ArrayList<String> pictrueURLList, Object dz, Object expound) {
		// The caller chooses the action. dz and expound come after the picture fields.
		return new Form(action).add("userid", userId).add("ordernum", orderNum)
				.add("title", title).add("cost", cost).add("refund", refund)
				.add("content", content).files("thumb", pictrueURLList).add("dz", dz)
				.add("expound", expound).post();
	}

	public static String ReturnPublish(Object action, Object orderNum, Object userId,
									   ArrayList<String> pictrueURLList) {
		// orderNum is sent as ordernum. Pictures are sent as thumbN.
		return new Form(action).add("ordernum", orderNum).add("userid", userId)
				.files("thumb", pictrueURLList).post();
	}

	/**
	 * 退货物流信息
	 */
	public static String ReturnCompanyPublish(Object orderNum, Object userId, Object company,
											  Object wuliuNum) {
		// company is sent as wuliu and wuliuNum as wuliunum.
		return new Form("returnwuliu").add("ordernum", orderNum).add("userid", userId)
				.add("wuliu", company).add("wuliunum", wuliuNum).post();
	}

	public static String SendInvoiceData(Object action, Object type, Object status, Object price,
										 Object sellName, Object buyName, Object invoiceDate,
										 Object invoiceCode, Object invoiceNumber, Object orderNum,
										 ArrayList<String> pictrueURLList) {
		// invoiceDate is sent as time, invoiceCode as code and invoiceNumber as number.
		return new Form(action).add("type", type).add("status", status).add("price", price)
				.add("sellname", sellName).add("buyname", buyName).add("time", invoiceDate)
				.add("code", invoiceCode).add("number", invoiceNumber)
				.add("ordernum", orderNum).files("thumb", pictrueURLList).post();
	}

	// ------------------------------------------------------------------ 投诉

	public static String addComplaint(Object action, Object userName, Object toUserName,
									  Object orderNum, Object refundId, Object moduleId,
									  Object content, Object complaintType,
									  ArrayList<String> pictrueURLList) {
		// complaintType is sent as type. userName and toUserName are sent as username and
		// tousername.
		return new Form(action).add("username", userName).add("tousername", toUserName)
				.add("ordernum", orderNum).add("refundid", refundId).add("moduleid", moduleId)
				.add("content", content).add("type", complaintType)
				.files("thumb", pictrueURLList).post();
	}

	public static String sendComplainData(Object action, Object itemId, Object userId,
										  Object content, ArrayList<String> pictureList) {
		// itemid and userid identify the complaint target and author. Pictures are sent as thumb1
		// to thumbN.
		return new Form(action).add("itemid", itemId).add("userid", userId)
				.add("content", content).files("thumb", pictureList).post();
	}

	// ------------------------------------------------------------------ 群组

	public static String SendCreateGroupData(Object action, Object userId, Object groupName,
											 ArrayList<String> imgList) {
		// groupName is sent as name. Images are sent as thumbN.
		return new Form(action).add("userid", userId).add("name", groupName)
				.files("thumb", imgList).post();
	}

	public static String sendEditGroupData(Object action, Object groupId, Object type,
										   Object groupName, ArrayList<String> imgList) {
		// type is sent together with groupid. groupName is sent as name and the images as thumbN.
		return new Form(action).add("groupid", groupId).add("type", type).add("name", groupName)
				.files("thumb", imgList).post();
	}
}
