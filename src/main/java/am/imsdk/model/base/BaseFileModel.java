/*
 * Persists one model object as a UTF-8 JSON text file under the SDK storage directory, while
 * subclasses supply the directory segments, the file name and the JSON conversion. Debug mode uses
 * the readable getDirectory/getFileName pair and other modes use the encrypted pair, so the two
 * modes read and write different files. saveFile builds the path with generateLocalFullPath, which
 * also creates missing folders and an empty file, and then overwrites that file with the buildJson
 * output. readFromFile and removeFile compute the path with getLocalFullPath, which creates
 * nothing on disk. The three I/O methods synchronize on the instance.
 */
package am.imsdk.model.base;

import am.dtlib.model.a.base.DTAppEnv;
import am.imsdk.t.DTLog;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFileModel
{
	private String mDefaultDirectoryPath;
	private String mLocalFullPath;
	/**
	 * Replaces the ".txt" suffix that debug mode appends to the readable file name; encrypted
	 * names never get a suffix.
	 */
	private String mFixname;
	
	public BaseFileModel()
	{
		mDefaultDirectoryPath = null;
		mLocalFullPath = null;
		mFixname = null;
	}
	
	public void setFixname(String fixname)
	{
		mFixname = fixname;
	}
	
	/**
	 * Builds the same path as getLocalFullPath but also creates missing directories and an empty
	 * file. It appends a file name only when both name hooks return non-null. Example in debug
	 * mode: root R, getDirectory {"IMUserMsg","42"}, file name "IMRecentContacts" and no fixname
	 * give R/IMUserMsg/42/IMRecentContacts.txt.
	 */
	protected String generateLocalFullPath()
	{
		if (mDefaultDirectoryPath == null)
		{
			mDefaultDirectoryPath = DTAppEnv.getIMSDKDirectoryFullPath();
		}
		
		mLocalFullPath = mDefaultDirectoryPath + File.separator + getDirectoryPath();
		
		File file = new File(mLocalFullPath);
		
		if (!file.exists())
		{
			file.mkdirs();
		}
		
		if (getFileName() != null && getEncryptedFileName() != null)
		{
			if (DTAppEnv.getIMSDKDebug())
			{
				mLocalFullPath += getFileName() + (mFixname == null ? ".txt" : mFixname);
			}
			else
			{
				mLocalFullPath += getEncryptedFileName();
			}
			
			file = new File(mLocalFullPath);
			
			// A failure to create the file is only logged; the path is still returned, and
			// saveFile's own write then reports the error.
			if (!file.exists())
			{
				try
				{
					file.createNewFile();
				}
				catch (IOException e)
				{
					DTLog.w("file createNewFile error! filepath=" + mLocalFullPath);
					e.printStackTrace();
				}
			}
		}
		
		return mLocalFullPath;
	}
	
	/**
	 * Computes the path without touching the disk. Unlike generateLocalFullPath it always appends
	 * the file name, so a null name is concatenated as the text "null".
	 */
	public String getLocalFullPath()
	{
		if (mDefaultDirectoryPath == null)
		{
			mDefaultDirectoryPath = DTAppEnv.getIMSDKDirectoryFullPath();
		}
		
		mLocalFullPath = mDefaultDirectoryPath + File.separator + getDirectoryPath();
		
		if (DTAppEnv.getIMSDKDebug())
		{
			mLocalFullPath += getFileName() + (mFixname == null ? ".txt" : mFixname);
		}
		else
		{
			mLocalFullPath += getEncryptedFileName();
		}
		
		return mLocalFullPath;
	}
	
	/**
	 * Puts a separator after every segment, so {"IUM","x"} gives "IUM/x/" and the file name can be
	 * appended directly; a null array gives "".
	 */
	private String getDirectoryPath()
	{
		String filedirptah = "";
		String[] filedirpathArr = null;
		
		if (DTAppEnv.getIMSDKDebug())
		{
			filedirpathArr = getDirectory();
		}
		else
		{
			filedirpathArr = getEncryptedDirectory();
		}
		
		if (filedirpathArr == null)
		{
			filedirptah = "";
		}
		else
		{
			for (int i = 0; i < filedirpathArr.length; i ++)
			{
				filedirptah += filedirpathArr[i] + File.separator;
			}
			
		}
		
		return filedirptah;
	}
	
	public synchronized boolean readFromFile()
	{
		String filepath = getLocalFullPath();
		
		File file = new File(filepath);
		
		if (!file.exists())
		{
			return false;
		}
		
		FileInputStream fis = null;
		
		try
		{
			fis = new FileInputStream(file);
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
			DTLog.w("FileNotFoundException filepath=" + filepath);
			return false;
		}
		
		byte[] buffer = null;
		
		try
		{
			buffer = new byte[fis.available()];
			fis.read(buffer);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		String result = EncodingUtils.getString(buffer, "UTF-8");
		
		// An empty file, such as the placeholder that generateLocalFullPath creates, is treated as
		// nothing to read.
		if (TextUtils.isEmpty(result)) return false;
		
		JSONObject jsb = null;
		
		try
		{
			jsb = new JSONObject(result);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			DTLog.w(e.toString() + " json=" + result);
			return false;
		}
		
		try
		{
			// Once the text parses as a JSON object the method returns true, even if parseJson
			// throws part-way and leaves only some fields set.
			parseJson(jsb);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return true;
	}
	
	public synchronized boolean saveFile()
	{
		String localFullPath = generateLocalFullPath();
		
		byte[] buffer = null;
		
		try
		{
			buffer = buildJson().getBytes("UTF8");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		
		// buffer stays null when buildJson throws, so that case returns false here.
		if (buffer == null || localFullPath == null)
		{
			DTLog.w("buffer == null || mLocalFullPath == null");
			return false;
		}
		
		FileOutputStream fileOutputStream = null;
		
		try
		{
			// The stream is opened without append, so each save replaces the whole file.
			fileOutputStream = new FileOutputStream(localFullPath);
			
			fileOutputStream.write(buffer);
			
			fileOutputStream.flush();
			
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			DTLog.w("FileOutputStream error! localFullPath=" + localFullPath);
			return false;
		}
		finally
		{
			if (fileOutputStream != null)
			{
				try
				{
					fileOutputStream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
					DTLog.w("fileOutputStream.close error!");
					return false;
				}
			}
		}	
	}
	
	public synchronized void removeFile()
	{
		String filepath = getLocalFullPath();
		
		File file = new File(filepath);
		
		// The callback runs only when a file existed, whatever delete returns, so subclasses can
		// reset their in-memory state.
		if (file.exists())
		{
			file.delete();
			
			removeFileCallback();
		}
		
	}
	
	public boolean isLocalFileExist()
	{
		String localFullPath = getLocalFullPath();
		
		File file = new File(localFullPath);
		
		// A directory at the path counts as no file.
		if (file.exists() && file.isFile())
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Readable directory segments, used in debug mode; the Encrypted variants below are used in
	 * all other cases.
	 */
	public abstract String[] getDirectory();
	
	public abstract String[] getEncryptedDirectory();
	
	public abstract String getFileName();
	
	public abstract String getEncryptedFileName();
	
	public abstract String buildJson() throws JSONException;
	
	public abstract void parseJson(JSONObject jsb) throws JSONException;

	public abstract void removeFileCallback();
}
