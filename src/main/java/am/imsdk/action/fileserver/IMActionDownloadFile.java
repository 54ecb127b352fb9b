/*
 * Downloads one file from the file server in two asynchronous steps and keeps its bytes in
 * mBuffer. onActionBegan checks the file ID and the current user's ID. Step 1 runs FetchURLTask,
 * which posts the file ID, the user ID and an MD5 check code, then reads a JSON reply whose "url"
 * it stores in mRealURL. Step 2 runs DownFileTask, which GETs that URL and fills mBuffer. Each
 * task's onPostExecute either ends the action with an error or calls nextStep, so step 2 starts
 * only after a usable URL is stored. Both tasks add to the shared progress counters and pass
 * percentages to done.
 */
package am.imsdk.action.fileserver;

import am.imsdk.model.IMParamJudge;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

import third.org.apache.http.entity.mime.MultipartEntity;
import third.org.apache.http.entity.mime.content.StringBody;

/**
 *  从服务器下载文件的API实现
 *  
 */
public class IMActionDownloadFile extends IMActionFile
{
	/** 文件的最大长度：1M */
	protected static final int MAX_FILE_LENGTH = 1 * 1024 * 1024;
	
	
	/** 文件ID */
	public String		mFileID = "";
	/** 文件内容 */
	public byte[]		mBuffer;
	/** 当前用户的ID */
	protected long		mUID;
	/** 文件的实际长度，以服务器端给出的长度为准 */
	public int			mRealFileLength;	// 实际的文件长度
	/** 文件的实际下载地址 */
	protected String	mRealURL = "";
	
	
	public IMActionDownloadFile()
	{
		// The first step fetches the real URL and the second downloads its content;
		// onActionStepBegan handles step numbers 1 and 2.
		mStepCount = 2;
	}
	
	@Override
	public long getTotalLengthExpected()
	{
		// Until DownFileTask reads the Content-Length, mRealFileLength is 0 and the 1 MB cap is
		// used; afterwards it is the real length plus the fixed 475 plus the accumulated
		// mLengthOffset, e.g. 1000 bytes with offset 0 gives 1475.
		return (mRealFileLength == 0 ? MAX_FILE_LENGTH : (mRealFileLength + 475 + mLengthOffset));
	}
	
	@Override
	public void onActionBegan()
	{
		// A failing file ID or a UID of 0 ends the action here, before any step starts.
		if (false == IMParamJudge.isFileIDLegal(mFileID))
		{
			DTLog.w("doneWithIMSDKError!");
			doneWithIMSDKError();
			return;
		}
		
		// 当前用户的ID
		mUID = IMUsersMgr.getInstance().getMySelfUID();
		
		if (0 == mUID)
		{
			DTLog.w("doneWithIMSDKError!");
			doneWithIMSDKError();
			return;
		}
	}
	
	@Override
	public void onActionStepBegan(int step)
	{
		switch (step)
		{
		/* 向服务器获取文件的URL地址  */
		case 1:
			FetchURLTask task1 = new FetchURLTask();
			// The task keeps its own copy of the UID for the worker thread; fetchURL returns an
			// empty string if that copy is 0.
			task1.mUID = mUID;
			task1.execute(mFileID);
			break;
			
		/* 向服务器获取到了文件的URL地址，下面下载文件的内数据容 */
		case 2:
			DTLog.d("mRealURL:" + mRealURL);
			// mRealURL is set only by FetchURLTask before it calls nextStep, yet null and empty
			// values are both checked again before downloading.
			if (null == mRealURL)
			{
				DTLog.w("doneWithIMSDKError!");
				doneWithIMSDKError();
			}
			else if (mRealURL.length() == 0)
			{
				DTLog.w("doneWithIMSDKError!");
				doneWithIMSDKError();
			}
			else
			{
				DownFileTask task2 = new DownFileTask();
				task2.execute(mRealURL);
			}
			break;
		}
	}
	
	/* ************************************************************************************
	 * 请求指定图片的完整地址并进行保存
	 * ************************************************************************************
	 */
	private class FetchURLTask extends AsyncTask<String, Integer, String>
	{
		private long mUID = 0;
		
		@Override
		protected String doInBackground(String...uid)
		{
			String url = "";
			try
			{
				url = fetchURL(uid[0]);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				DTLog.w("fetchURL error! url=" + uid[0]);
			}
			return url;
		}
		
		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			// fetchURL returns null when its request throws, and an empty string on bad input or a
			// non-200 status; both end up in the server-error case.
			if (null == result)
			{
				result = "";
			}
			
			if (0 == result.length())
			{
				doneWithServerError();
			}
			else
			{
				long errorCode = 0;
				JSONObject root_json;
				try
				{
					root_json = new JSONObject(result);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
					DTLog.w("doneWithIMSDKError!");
					doneWithIMSDKError();
					return;
				}
				
				try
				{
					// A reply without errcode keeps errorCode at 0 and counts as success; only a
					// positive code ends the action with the Illegal FileID message.
					errorCode = root_json.getLong("errcode");
				}
				catch (JSONException e)
				{//空的捕获不处理
					
				}
				
				if (0 < errorCode)
				{
					done("Illegal FileID");
				}
				else
				{
					try
					{
						// A reply without url ends with an SDK error, as does an empty url, so
						// nextStep runs only with a non-empty address.
						mRealURL = root_json.getString("url");
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						doneWithIMSDKError();
						return;
					}
					if (mRealURL.length() == 0)
					{
						DTLog.w("doneWithIMSDKError!");
						doneWithIMSDKError();
					}
					else
					{
						nextStep();
					}
				}
			}
		}
		
		private String fetchURL(String uid) throws IOException
		{
			// 判断参数
			if (0 == mUID)
			{
				DTLog.e("mUID == 0");
				return "";
			}
			else if (null == uid)
			{
				DTLog.e("fileID == null");
				return "";
			}
			else if (0 == uid.length())
			{
				DTLog.e("fileID.length() == 0");
				return "";
			}
			
			// 创建初始化数据结构
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5*1000);

			// 创建HttpPost结构，并增加参数
			String realIP = getHttpAddress1(false);
			HttpPost httpPost = new HttpPost(realIP);
			String result = null;

			try
			{
				MultipartEntity mpEntity = new MultipartEntity(); /* 文件传输 */
				mpEntity.addPart("fid", new StringBody("" + uid));
				mpEntity.addPart("fromuid", new StringBody("" + mUID)); // 字符参数传输
				// The check code is the MD5 of the file ID followed by the decimal UID, e.g. file
				// ID "abc" and UID 42 give the MD5 of "abc42".
				mpEntity.addPart("vercode", new StringBody("" + DTTool.getMD5String(uid + mUID)));
				
				httpPost.setEntity(mpEntity);

				// 设置http作用域，并执行结果
				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (null == httpResponse)
				{
					DTLog.e("response == null");
					return "";
				}
				// The request body length counts as finished progress, and its difference from 121
				// is added to mLengthOffset, which enlarges later totals from
				// getTotalLengthExpected.
				mLengthFinished = httpPost.getEntity().getContentLength();
				mLengthOffset += (mLengthFinished - 121);
				done(100.0 * mLengthFinished / getTotalLengthExpected());
				if(httpResponse.getStatusLine().getStatusCode() == 200)
				{  
					InputStream	inputStream = httpResponse.getEntity().getContent();
					result = StreamTools.streamToStr(inputStream);
					DTLog.d("======get file url :" + result);
				}
				else
				{
					DTLog.e("get file url error!");
					return "";
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				//关闭连接
				httpClient.getConnectionManager().shutdown();
			}
			done(100.0);
			return result;
		}
	}	
	
	/* ************************************************************************************
	 * 下载文件内容
	 * ************************************************************************************
	 */
	private class DownFileTask extends AsyncTask<String, Integer, byte[]>
	{
		@Override
		protected byte[] doInBackground(String... url)
		{
			byte[] content = null;
			try
			{
				content = downFile(url[0]);
			}
			catch (IOException e)
			{
				e.printStackTrace();
				DTLog.e("downFile error! params[0]=" + url[0]);
			}
			return content;
		}
		
		@Override
		protected void onPostExecute(byte[] result)
		{
			super.onPostExecute(result);
			
			// mBuffer is assigned even when the result is null, so a failed download leaves no
			// earlier content behind.
			mBuffer = result;

			if (null == result)
			{
				// An oversized file was already reported inside downFile, so only the other null
				// cases (no response, negative or short length, I/O error) raise the error here.
				if (mRealFileLength <= MAX_FILE_LENGTH)
				{
					DTLog.w("doneWithIMSDKError!");
					doneWithIMSDKError();
				}
				return;
			}

			nextStep();
		}
		
		/** 
		 * 下载指定的URL的内容
		 * @param fileURL	文件的下载地址
		 * @return			文件的内容
		 * @throws IOException
		 */
		private byte[] downFile(String fileURL) throws IOException
		{
			// 判断参数
			if (null == fileURL)
			{
				DTLog.e("realURL == null");
				return null;
			}
			else if (0 == fileURL.length())
			{
				DTLog.e("realURL.length() == 0");
				return null;
			}
			
			// 创建，并设置'HttpClient'的属性信息
			DefaultHttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5*1000);

			// 创建HttpGet结构，并增加参数
			HttpGet httpGet = new HttpGet(fileURL);

			// 设置http作用域，并执行结果
			HttpResponse httpResponse = httpClient.execute(httpGet);
			// The URL length counts as finished progress and its difference from 166 goes into
			// mLengthOffset, in the same way as the request size in fetchURL.
			mLengthFinished += fileURL.length();
			mLengthOffset += (fileURL.length() - 166);
			done(100.0 * mLengthFinished / getTotalLengthExpected());
			if (null == httpResponse)
			{
				DTLog.e("response == null");
				return null;
			}
			InputStream in = httpResponse.getEntity().getContent();
			byte[] content;	//	.读取服务器返回的数据  
			int realLength = 0;
			int lengthRecv = 0;
			int readResult = 0;
			
			// The Content-Length header sets the buffer size; a negative value, which means the
			// length is unknown, is rejected, as is anything over MAX_FILE_LENGTH.
			mRealFileLength = (int)httpResponse.getEntity().getContentLength();
			DTLog.d("mRealFileLength:" + mRealFileLength);
			if (mRealFileLength < 0)
			{
				DTLog.e("mRealFileLength < 0");
				return null;
			}
			if (mRealFileLength > MAX_FILE_LENGTH)
			{
				DTLog.e("mRealFileLength > MAX_FILE_LENGTH");
				doneWithIMSDKError();
				return null;
			}
			
			content = new byte[mRealFileLength];
			while (readResult != -1 && lengthRecv <= mRealFileLength)
			{
				// Each read asks only for the bytes still missing, so content fills in order
				// without overrunning, and every chunk advances progress.
				readResult = in.read(content , realLength, mRealFileLength - realLength);
				if (readResult == -1)
				{
					continue;
				}
				
				realLength += readResult;
				lengthRecv += readResult;
				mLengthFinished+=readResult;
				done(100.0 * mLengthFinished / getTotalLengthExpected());
			}
			
			// A stream that ends before the announced length yields null rather than a partly
			// filled buffer.
			if (mRealFileLength != realLength)
			{
				DTLog.e("mRealFileLength != recvLength");
				return null;
			}
			
			return content;
		}
	}
	
	/**
	 * 创建HttpPost
	 * @param uid			必要的文件ID
	 * @param ipAddress		传给getHttpAddress1的地址标志
	 * @return				构造好的HttpPost
	 * @throws UnsupportedEncodingException
	 */
	protected HttpPost initHttpPost(String uid, boolean ipAddress) throws UnsupportedEncodingException
	{
		// Builds a URL-encoded form with the same three fields that fetchURL sends as multipart;
		// IMActionDownloadImage2 overrides it to add size fields.
		String fileID = uid;
		long fromUID = 0;
		String vercode = DTTool.getMD5String(fileID + mUID);	//	获取身份验证码 
		fromUID = mUID;
		HttpPost httpPost;
		
		String httpAddress;
		
		httpAddress = getHttpAddress1(ipAddress);
		DTLog.d("httpAddress==" + httpAddress);
		httpPost = new HttpPost(httpAddress);
		
		//	添加请求参数数据 
		List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
		formparams.add(new BasicNameValuePair("fid",fileID));				//	文件ID 
		formparams.add(new BasicNameValuePair("fromuid",fromUID+""));				//	当前用户的ID 
		formparams.add(new BasicNameValuePair("vercode",vercode));			//	身份验证码 
		
		UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formparams, HTTP.UTF_8);
		httpPost.setEntity(entity);
		
		return httpPost;
	}
	
	/**
	 * 获取文件下载请求的地址
	 * @return			文件下载请求的地址
	 */
	protected String getHttpAddress1(boolean ipAddress)
	{
		// The flag is ignored: the result is always the file server host on port 8889 with path
		// /file/download.
		return "http://" + IM_FILE_URL_DOMAIN_NAME + ":8889/file/download";
	}
}
