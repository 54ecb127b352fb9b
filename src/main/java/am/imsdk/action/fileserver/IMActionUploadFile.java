/*
 * Uploads an in-memory byte buffer of at most 256 KiB in two steps, then keeps the file id the
 * server returns in mFileID. Step 1 posts the buffer's MD5, the current user id and a check code
 * to a fixed endpoint and reads back a JSON object with token, key and url. Step 2 sends the
 * buffer as a multipart POST to that url and parses "fid" from the reply. Each network stage adds
 * to mLengthFinished and corrects mLengthOffset, so that done(percentage) can report progress
 * against getTotalLengthExpected().
 */
package am.imsdk.action.fileserver;

import am.imsdk.model.IMPrivateMyself;
import am.imsdk.model.userinfo.IMUsersMgr;
import am.imsdk.t.DTLog;
import am.imsdk.t.DTTool;

import android.os.AsyncTask;

import imsdk.data.IMMyself;

import java.io.DataOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传文件 
 */
public final class IMActionUploadFile extends IMActionFile {

	////////////////////实例相关////////////////////
	
	public IMActionUploadFile() {
		// The two steps are handled by cases 1 and 2 in onActionStepBegan.
		mStepCount = 2;
		mTimeoutInterval = 20;
	}
	
	@Override
	public void begin() {
		// A null or empty buffer returns before super.begin(), so the action is not started at
		// all.
		if (mBuffer == null) {
			DTLog.e("mBuffer == null");
			
			return;
		}
		
		if (mBuffer.length == 0) {
			DTLog.e("mBuffer.length == 0");
			
			return;
		}
		
		super.begin();
	}
	
	/**
	 * Must be set before begin(). Step 1 hashes it and step 2 sends it unchanged as the file part.
	 */
	public byte[] mBuffer = null; //待上传的内存数据
	/**
	 * Stays "" until UploadTask.onPostExecute parses the "fid" field from a 200 reply.
	 */
	public String mFileID = ""; //上传结束获取到的fid
	
	/**
	 * Used both in the Content-Type header and as every part delimiter in the multipart body. At
	 * 38 characters it makes the closing delimiter exactly 44 bytes, which matches the 44 in
	 * getTotalLengthExpected().
	 */
	public static final String BOUNDARY = "----WebKitFormBoundaryLL7ybo6JOpDyMqfb";
	
	/**
	 * Written by FetchTokenTask.onPostExecute in step 1, then copied into the UploadTask for step
	 * 2.
	 */
	private String mUploadToken = "";
	private String mUploadKey = "";
	private String mUploadURL = "";
	
	@Override
	public void onActionBegan() {
		// Checked again here because begin() only logs and returns, while this path reports the
		// failure through done.
		if ((mBuffer == null) || (mBuffer.length == 0)) {
			DTLog.w("upload mBuffer is null");
			
			done("upload file is null");
			return;
		}
		
		// 262144 bytes is 256 * 1024. A buffer of 262145 bytes fails here with "File to Upload is
		// Over Size."
		if (mBuffer.length > 262144) {
			DTLog.w("mBuffer.length:" + mBuffer.length);
			done("File to Upload is Over Size.");
			return;
		}
		
		//先判断是否登录
		if (IMUsersMgr.getInstance().getMySelfUID() == 0) {
			DTLog.w("IMUsersMgr.getInstance().getMySelfUID() == 0");
			
			// A uid of 0 means no user is known. Step 1 needs a real uid, since it is sent as
			// "fromuid" and mixed into the check code.
			this.doneWithIMSDKError();
			return;
		}
		
		//再判断是否登录上
		if (IMPrivateMyself.getInstance().getLoginStatus() != IMMyself.LoginStatus.Logined) {
			DTLog.w("IMPrivateMyself.getInstance().getLoginStatus() != LoginStatus.Logined , status=" + IMPrivateMyself.getInstance().getLoginStatus());
			
			this.doneWithIMSDKError();
			return;
		}
	}

	@Override
	public void onActionStepBegan(int stepNumber) {
		// Step 1 runs asynchronously and only its onPostExecute calls nextStep(), so step 2 cannot
		// begin before the token, key and url are set.
		switch (stepNumber) {
		case 1:
			FetchTokenTask fetchTokenTask = new FetchTokenTask();
			fetchTokenTask.execute(mBuffer);
			break;
			
		case 2:
			// Any of the three strings can still be empty if the JSON held empty values. Each is
			// checked separately so the log names the one that was missing.
			if (mUploadToken.length() == 0) {
				DTLog.w("mUploadToken.length() == 0");
				
				this.doneWithIMSDKError();
				return;
			}
			if (mUploadKey.length() == 0) {
				DTLog.w("mUploadKey.length() == 0");
				
				this.doneWithIMSDKError();
				return;
			}
			if (mUploadURL.length() == 0) {
				DTLog.w("mUploadURL.length() == 0");
				
				this.doneWithIMSDKError();
				return;
			}
			
			// The task gets its own copies because its fields of the same names hide the outer
			// ones. uploadBuffer reads only these copies.
			UploadTask uploadTask = new UploadTask();
			uploadTask.mUploadToken = mUploadToken;
			uploadTask.mUploadKey = mUploadKey;
			uploadTask.mUploadURL = mUploadURL;
			
			uploadTask.execute(mBuffer);
			break;

		default:
			break;
		}
	}

	/**
	 * Progress, completion and failure need no extra handling here. The result is read from
	 * mFileID.
	 */
	@Override
	public void onActionPartiallyDone(double percentage) {
	}

	@Override
	public void onActionDone() {
	}

	@Override
	public void onActionFailed(String message) {
	}
	
	
	//////////////////////////////////////////////////
	
	
	@Override
	public long getTotalLengthExpected() {
		//需要注意上传key,token,数据头，数据尾
		long ret = 0;
		
		// Returning 1 rather than 0 keeps the progress division in done(100. * mLengthFinished /
		// ...) from dividing by zero.
		if (mBuffer == null) {
			DTLog.e("mBuffer == null");

			ret = 1;
		}
		else {
			// The constants are fixed estimates for the protocol overhead. mLengthOffset replaces
			// each estimate with the real size once it is known. Example: for a 1000-byte buffer
			// and an offset of 0 the total is 3216. A 151-byte token request then adds 50 to the
			// offset, giving 3266, so progress reads 151/3266, about 4.6%.
			ret = 2109 + 44 + 63 + (long)mBuffer.length + mLengthOffset;
		}
		
		return ret;
	}
	

	
	////////////////////私有类////////////////////
	
	private class FetchTokenTask extends AsyncTask<byte[], Integer, String> {

		@Override
		protected String doInBackground(byte[]... data) {
			String ret = "";
			
			try {
				// An IOException leaves ret as "", which onPostExecute treats as a failed upload.
				ret = fetchToken(data[0]);
			} catch (IOException e) {
				e.printStackTrace();
				
				DTLog.e("fetchToken error! params[0]=" + data[0]);
			}
			
			return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// Any null is turned into "" so that the single empty check below covers both cases.
			if (result == null) {
				result = "";
			}
			
			if (result.length() == 0) {
				done("file upload error!");
			}
			else {
				try {
					// If any of "token", "key" or "url" is missing, getString throws. The step
					// then fails and nextStep() is never reached.
					JSONObject resultObj = new JSONObject(result);
					
					mUploadToken = resultObj.getString("token");
					mUploadKey = resultObj.getString("key");
					mUploadURL = resultObj.getString("url");
				} catch (JSONException e) {
					e.printStackTrace();
					
					DTLog.e("upload result: " + result + "\n" + e.getMessage());
					done("file upload error!");
					
					return;
				}
				
				// This is the only place that moves past step 1.
				nextStep();
			}
		}
		
		/**
		 * 全部用post
		 */
		private HttpPost initHttpPost(String fileMd5 ,boolean first) throws UnsupportedEncodingException {
			// All token requests use POST to the same hard-coded endpoint. The first argument is
			// used, the boolean is not.
			String httpAddress = "http://" + "203.0.113.10" + ":8889/file/upload";
			HttpPost post = new HttpPost(httpAddress);
			
			// The check code is the MD5 of the file hash followed by the uid in decimal. The
			// server receives it next to both values.
			String verCode = DTTool.getMD5String(fileMd5 + IMUsersMgr.getInstance().getMySelfUID());
			
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("hash", fileMd5));
			params.add(new BasicNameValuePair("fromuid", "" + IMUsersMgr.getInstance().getMySelfUID()));
			params.add(new BasicNameValuePair("vercode", verCode));
			
			// The three fields are sent as a UTF-8 application/x-www-form-urlencoded body. Its
			// length is what the progress code measures below.
			HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
			
			post.setEntity(entity);
			
			return post;
		}
		
		private String fetchToken(byte[] data) throws IOException {
			HttpClient httpClient = new DefaultHttpClient();
			httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
			// A 5000 ms connect timeout applies. No read timeout is set on this client.
			httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
			
			//获取文件的MD5
			String md5 = DTTool.getMD5String(data);
			
			HttpPost getToken = initHttpPost(md5,false);
			
			HttpResponse response = null; //获取不到的意思
			try {
				// On UnknownHostException the request is rebuilt with the same values and sent
				// once more. A second failure propagates as an IOException to doInBackground.
				response = httpClient.execute(getToken);
			} catch (UnknownHostException e) {
				getToken = initHttpPost(md5,true);
				response = httpClient.execute(getToken);
			}
			
			//记录传输长度
			mLengthFinished = getToken.getEntity().getContentLength();
			// mLengthFinished is assigned here rather than added to, because this is the first
			// counted transfer. The request's estimated size is 101 bytes, so an entity of 151
			// bytes adds 50 to the offset.
			mLengthOffset += (mLengthFinished - 101);
			done(100. * mLengthFinished / getTotalLengthExpected());

			String ret = "";
			if (response == null) {
				DTLog.e("response == null");
				
				ret = "";
			}
			else {
				//获取
				InputStream input = response.getEntity().getContent();

				//接收数据
				byte[] valid = new byte[1024];

				int read = 0;
				int len = 0;
				// The Content-Length header can be -1 if the length is unknown. Then it never
				// equals len, and the reply is rejected.
				long responseContentLength = response.getEntity().getContentLength();

				// Reads until end of stream or until the 1024-byte buffer is full. Any longer
				// reply is cut off at 1024 bytes and then fails the length check.
				while (read != -1 && len < valid.length) {
					read = input.read(valid, len, valid.length - len);

					if (read != -1) {
						len += read;
					}
				}

				if (responseContentLength != len) {
					DTLog.e("responseContentLength != recvLength");
					
					ret = "";
				} 
				else {
					//记录传输长度
					mLengthFinished += responseContentLength;
					// The reply's estimated size is 538 bytes. A 600-byte reply adds 62 to the
					// offset.
					mLengthOffset += (responseContentLength - 538);
					done(100. * mLengthFinished / getTotalLengthExpected());
					
					// Only the bytes actually read are decoded, as UTF-8.
					ret = new String(valid, 0, len, "UTF8");
				}
			}
			
			return ret;
	    }
	}
	
	/**
	 * Sends the multipart POST for step 2. Its empty or failed result ends the action through
	 * doneWithIMSDKError().
	 */
	private class UploadTask extends AsyncTask<byte[], Integer, String> {

		private String mUploadToken = "";
		private String mUploadKey = "";
		private String mUploadURL = "";
		
		@Override
		protected void onPreExecute() {
			// These checks repeat the ones in step 2 against the task's own copies.
			if (mUploadToken.length() == 0) {
				DTLog.w("mUploadToken is null");
				IMActionUploadFile.this.doneWithIMSDKError();
				
				// A task cancelled in onPreExecute skips doInBackground, and AsyncTask then calls
				// onCancelled instead of onPostExecute.
				this.cancel(true);
			}
			else if (mUploadKey.length() == 0) {
				DTLog.w("mUploadKey is null");
				IMActionUploadFile.this.doneWithIMSDKError();
				
				this.cancel(true);
			}
			else if (mUploadURL.length() == 0) {
				DTLog.w("mUploadURL is null");
				IMActionUploadFile.this.doneWithIMSDKError();
				
				this.cancel(true);
			}
			else {
				super.onPreExecute();
			}
		}

		@Override
		protected String doInBackground(byte[]... data) {
			String ret = "";
			
			try {
				// On an IOException the error is reported here and ret stays "". The empty result
				// then reports an error again in onPostExecute.
				ret = uploadBuffer(data[0]);
			} catch (IOException e) {
				e.printStackTrace();
				
				DTLog.w("doneWithIMSDKError!");
				IMActionUploadFile.this.doneWithIMSDKError();
			}
			
			return ret;
		}
		
		private String uploadBuffer(byte[] buffer) throws IOException {
			String PREFIX = "--";
	        String LINE_END = "\r\n";
	        String MULTIPART_FROM_DATA = "multipart/form-data";
	        
	        // This is the url returned by step 1, not the fixed token endpoint.
	        URL url = new URL(mUploadURL);
	        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	        
	        //超时
	        conn.setReadTimeout(5 * 1000);

	        //允许输入输出流
	        conn.setDoInput(true);
	        // A read timeout of 5 s is set, but no connect timeout. Setting DoOutput makes
	        // getOutputStream() usable for the request body.
	        conn.setDoOutput(true);
	        //不允许使用缓存
	        conn.setUseCaches(false);
	        //使用POST方法
	        conn.setRequestMethod("POST");
	        conn.setRequestProperty("Connection", "Keep-Alive");
	        conn.setRequestProperty("Charset", "UTF-8");
	        // The boundary declared here must match the delimiters written below, or the server
	        // cannot split the parts.
	        conn.setRequestProperty("Content-Type", MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

	        //构造key
	        StringBuilder keyStrings = new StringBuilder();
	        keyStrings.append("Content-Disposition: form-data; name=\"key\"").append(LINE_END);
	        String keyString = keyStrings.toString();
	        String keyValue = mUploadKey;

	        //构造token
	        StringBuilder tokenStrings = new StringBuilder();
	        tokenStrings.append("Content-Disposition: form-data; name=\"token\"").append(LINE_END);
	        String tokenString = tokenStrings.toString();
	        String tokenValue = mUploadToken;

	        //发送数据
	        DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

	        //-------------------------------------------------

	        //发送key
	        StringBuilder key1 = new StringBuilder();
	        // The body opens with a CRLF before the first delimiter. Each part is a
	        // Content-Disposition line, a blank line, the value, and then the next delimiter.
	        key1.append(LINE_END);
	        //spitate
	        key1.append(PREFIX).append(BOUNDARY).append(LINE_END);
	        //sub-value
	        key1.append(keyString).append(LINE_END);
	        key1.append(keyValue).append(LINE_END);
	        //spitate
	        key1.append(PREFIX).append(BOUNDARY).append(LINE_END);

	        //发送token
	        StringBuilder token1 = new StringBuilder();
	        //sub-value
	        token1.append(tokenString).append(LINE_END);
	        token1.append(tokenValue).append(LINE_END);
	        //spitate
	        token1.append(PREFIX).append(BOUNDARY).append(LINE_END);
	        
	        //构造文件头
	        StringBuilder tempStrings = new StringBuilder();
	        tempStrings.append("Content-Disposition: form-data; name=\"file\"; filename=\"filename\"").append(LINE_END);
	        tempStrings.append(LINE_END);
	        
	        // The key part, the token part and the file part's headers are sent in one write
	        // before the raw buffer. getBytes() uses the platform default charset.
	        byte[] temp = (key1.toString() + token1.toString() + tempStrings.toString()).getBytes();
	        dos.write(temp);
	        
	        mLengthFinished +=  temp.length;
	        // 769 is the estimated size of this header block, so only the difference from the real
	        // size moves the total.
	        mLengthOffset += (temp.length - 769);
	        done(100. * mLengthFinished / getTotalLengthExpected());
	        
	        // The buffer's length is already part of getTotalLengthExpected(), so it changes
	        // mLengthFinished but not the offset.
	        dos.write(buffer);
	        
	        // This progress call covers the whole file at once, because the buffer goes out in a
	        // single write.
	        mLengthFinished +=  buffer.length;
			done(100. * mLengthFinished / getTotalLengthExpected());
			
			//----------------------------------------------------------------------------------
			
	        StringBuilder key2 = new StringBuilder();
	        //spitate
	        key2.append(LINE_END);
	        // The closing delimiter has no trailing "--". It is CRLF, "--", BOUNDARY, CRLF.
	        key2.append(PREFIX).append(BOUNDARY).append(LINE_END);
	        
	        dos.write(key2.toString().getBytes());
	        dos.flush();
	        dos.close();
	       
	        mLengthFinished +=  key2.toString().getBytes().length;
			// The trailer is 2 + 2 + 38 + 2 = 44 bytes and exactly matches the subtracted lengths,
			// so this adds 0.
			mLengthOffset += (key2.toString().getBytes().length - PREFIX.length() - BOUNDARY.length() - LINE_END.length() * 2);
			done(100. * mLengthFinished / getTotalLengthExpected());
			
			//--------------------------------------------------------
			int res= conn.getResponseCode();
	       
	        String ret = "";
	        // Any status other than 200 returns "", and onPostExecute turns that into
	        // doneWithIMSDKError().
	        if (res != 200) {
	        	conn.disconnect();
	        	
	        	ret = "";
	        }
	        else {
	        	InputStream input = conn.getInputStream();

	        	//接收数据
	        	byte[] valid = new byte[1024];

	        	int read = 0;
	        	int len = 0;

	        	// This reads at most 1024 bytes in the same way as the token reply, but no length
	        	// check follows here.
	        	while (read != -1 && len < valid.length) {
	        		read = input.read(valid, len, valid.length - len);

	        		if (read != -1) {
	        			len += read;
	        		}
	        	}
	     
	        	// A full buffer may mean the reply was cut off. It is only logged and is still
	        	// parsed below.
	        	if (len == 1024) {
	        		DTLog.w("recvLength == 1024");
	        	}
	        	
	        	//记录传输长度
				mLengthFinished += len;
				// 63 is the estimated reply size. A 70-byte reply adds 7 to the offset.
				mLengthOffset += (len - 63);
				done(100. * mLengthFinished / getTotalLengthExpected());

	        	input.close();
	        	conn.disconnect();

	        	// The reply is decoded as UTF-8 and must be a JSON object with a "fid" string.
	        	ret = new String(valid, 0, len, "UTF8");
	        }
	        
	        return ret;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			
			// The empty string covers a non-200 status, an IOException, and an unparsable reply.
			if (result.length() == 0) {
				DTLog.w("result.length() == 0");
				IMActionUploadFile.this.doneWithIMSDKError();
			}
			else {
				try {
					JSONObject resultObj = new JSONObject(result);
					
					// This writes the outer mFileID, which the inner task does not hide.
					// nextStep() then moves past the final step.
					mFileID = resultObj.getString("fid");
				} catch (JSONException e) {
					e.printStackTrace();
					
					DTLog.w("doneWithIMSDKError!");
					IMActionUploadFile.this.doneWithIMSDKError();
					return;
				}
				
				nextStep();
			}
		}	
	}
	
	
	////////////////////myhttppost////////////////////
	
	public class ProgressHttpEntity extends HttpEntityWrapper {
	    
	    /**
	     * writeTo only hands off to the wrapped entity and counts no bytes itself.
	     */
	    public ProgressHttpEntity(final HttpEntity wrapped) {
	    	super(wrapped);
	    }

	    @Override
	    public void writeTo(final OutputStream out) throws IOException {
	        super.writeTo(out);
	    }
	}
	
	/**
	 * Declares no methods.
	 */
	public interface OnHttpListener {
		
	}
	
	
	////////////////////myhttppost////////////////////
	
	public interface ProgressListener {
        /**
         * Receives the running total of bytes written so far, not the size of the latest chunk.
         */
        void transferred(long num);
    }
	
	/**
	 * Passes every write through to the wrapped stream and then reports the new total to the
	 * listener. Example: writes of 100 and then 50 bytes report 100 and then 150.
	 */
	public static class CountingOutputStream extends FilterOutputStream {

        /**
         * Must not be null, since every write calls it without a check.
         */
        private final ProgressListener listener;
        private long transferred;

        public CountingOutputStream(final OutputStream out, final ProgressListener listener) {
            super(out);
            this.listener = listener;
            this.transferred = 0;
        }

        @Override
        public void write(byte[] b, int off, int len) throws IOException {
            // The count is raised only after the underlying write returns. A write that throws is
            // not counted.
            out.write(b, off, len);
            this.transferred += len;
            // The listener is called on the same thread that performs the write.
            this.listener.transferred(this.transferred);
        }

        @Override
        public void write(int b) throws IOException {
            out.write(b);
            this.transferred++;
            this.listener.transferred(this.transferred);
        }
    }
}
