/*
 * Builds the emoticon tables from a face.xml description and keeps the downloaded emoticon images
 * on disk in step with them. startParse fills two static maps: placeholder text to image file
 * name, and display position to placeholder, with delete-button entries placed between groups of
 * faces. checkEmoji parses face.xml from the store directory if needed, then checkEmojiFile
 * compares the files there with the map and wipes the directory on any mismatch. downLoadGif
 * either records the "gifLoaded" preference or downloads a package that parseGif splits into image
 * files.
 */
package imsdk.mm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import imsdk.data.IMMyself;
import imsdk.data.localchatmessagehistory.IMMyselfLocalChatMessageHistory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FacesXml
{
	public static final int REAL_IMAGENUM = 61;
	public static final int SHOW_IMAGENUM = 63;
	public static volatile int faceW = 0;
	public static volatile int faceH = 0;
	public static ConcurrentHashMap<String, Bitmap> face_StaticBitmaps = new ConcurrentHashMap<>();

	/**
	 * Maps placeholder text such as "{/fac:x.y}" to the file name shortName+subfix; insertion
	 * order follows the XML.
	 */
	private static LinkedHashMap<String, String> sMapFaceShortNames;//表情集合
	/**
	 * Display position (0, 1, 2, …) to placeholder text or a "[DEL]n" key; positions count delete
	 * entries too.
	 */
	private static LinkedHashMap<Integer,String> sMapFaceNames;				//有序整型 - 字符串
	
	public static LinkedHashMap<String,String> getFacesMap(){
		return sMapFaceShortNames;
	}
	
	public static LinkedHashMap<Integer,String> getFacesDes(){
		return sMapFaceNames;
	}
	
	public static boolean startParse(InputStream is)
	{
		// Returns early once both maps are full, so later calls never rebuild or reset them.
		if (hasParse())		//如果表情已经初始化就不再初始化
		{
			return true;
		}
		int index = 0;
		int index1 = 0;
		int delIndex = 0;
		XmlPullParser localXmlPullParser = Xml.newPullParser(); // 生成一个解析器
		try
		{
			localXmlPullParser.setInput(is, "UTF-8"); // 设置输入流 并指明编码方式
			for (int i = localXmlPullParser.getEventType();i != XmlPullParser.END_DOCUMENT; i = localXmlPullParser.next())
			{
				switch (i)
				{
					// START_DOCUMENT: the maps are replaced here, so a parse that fails midway
					// leaves fresh but partial maps.
					case 0:
						//文档开始时创建新的集合
						sMapFaceShortNames = new LinkedHashMap<String, String>();
						sMapFaceNames = new LinkedHashMap<Integer, String>();
						break;
					case XmlPullParser.START_TAG:
						String str1 = localXmlPullParser.getName();//获取表情配置文件中的表情
						if (str1.equals("Face"))
						{
							// Attributes are read by position, the third and fourth, not by name.
							String shortName = localXmlPullParser.getAttributeValue(2);
							String subfix = localXmlPullParser.getAttributeValue(3);
							String name = "{/fac:" + shortName + "." + subfix + "}";
							sMapFaceShortNames.put(name, String.valueOf(shortName + subfix));//保存表情的名字
							sMapFaceNames.put(Integer.valueOf(index), name);
							index++;
						}
						break;
					case XmlPullParser.END_TAG:
						//每隔一段表情插入一个删除按钮
						if (localXmlPullParser.getName().equals("Face")&&++index1 % 21 == 20) {
							sMapFaceShortNames.put("[DEL]"+delIndex,"emoticon_delete_button@2xpng");
							sMapFaceNames.put(Integer.valueOf(index++), "[DEL]"+delIndex);
							delIndex++;
							index1++;
						}
						break;
				}
			}
		}
		catch (XmlPullParserException e)
		{
			e.printStackTrace();
			return false;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public static boolean hasParse()
	{
		// Both maps must hold at least SHOW_IMAGENUM entries, delete entries included, to count as
		// parsed.
		return ((sMapFaceShortNames != null) && (sMapFaceShortNames.size() >= SHOW_IMAGENUM)) && (sMapFaceNames != null && sMapFaceNames.size() >= SHOW_IMAGENUM);
	}
	
	/**
	 * 从表情目录读取图片
	 * @param imgName
	 * @return 文件不存在时返回 null
	 */
	public static Bitmap getBitmap(String imgName)
	{
		File localFile = new File(FileUtils.getGifStorePath(), imgName);
		if (!localFile.exists()){
			return null;
		}
		
		Bitmap bitmap = BitmapFactory.decodeFile(localFile.getAbsolutePath());
		return bitmap;
	}
	
	public static final String key = "gifLoaded";
	
	/* 拉取表情包 */
	public static void downLoadGif(final Context context)
	{
		final SharedPreferences preference = context.getSharedPreferences(key, Context.MODE_PRIVATE);
		FileUtils.register(context);
		boolean flag = checkEmoji();
		if (flag)	//表情已完整则标记为已加载
		{
			preference.edit().putBoolean(key, true).commit();
		}
		else
		{
			IMMyselfLocalChatMessageHistory.downloadExpressionFile(new IMMyself.OnActionDownloadProgressListener()
			{
				@Override
				public void onSuccess(byte[] buffer)
				{
					//下载完成，解析表情包
					parseGif(buffer, context);
				}
				
				@Override
				public void onProgress(double progress)
				{
				}
				
				@Override
				public void onFailure(String error)
				{
					Log.w("imsdk", "===downloadExpressionFile error:" + error);
				}
			});
		}
	}
	
	public static boolean checkEmoji()	//判断是否有下载过对应表情
	{
		boolean result = false;
		// When the maps are not yet built, face.xml in the store directory is parsed first;
		// without it the result stays false.
		if(hasParse())
		{
			result = checkEmojiFile();
		}
		else
		{
			File filefacexml = new File(FileUtils.getGifStorePath(), "face.xml");
			if (filefacexml.exists())
			{
				FileInputStream fis = null;
				try
				{
					fis = new FileInputStream(filefacexml);
					boolean success = FacesXml.startParse(fis);
					if (success)
					{
						result = checkEmojiFile();
					}
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				finally
				{
					if (fis != null)
					{
						try {
							fis.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}
	
	//检查所下的表情文件是否损坏
	public static boolean checkEmojiFile()
	{
		boolean result = false;
		File dirEmoji = new File(FileUtils.getGifStorePath());
		if (dirEmoji == null || !dirEmoji.exists() || !dirEmoji.isDirectory())
		{
			return result;
		}

		File[] fileEmojis = dirEmoji.listFiles();
		// An empty directory or empty map counts as damaged but, returning here, deletes nothing.
		if (fileEmojis == null || fileEmojis.length == 0 || sMapFaceShortNames == null || sMapFaceShortNames.size() == 0)
		{
			return result;
		}
		List<String> emojiList = new ArrayList<String>();
		Iterator<Map.Entry<String, String>> it = sMapFaceShortNames.entrySet().iterator();
		while (it.hasNext())
		{
			Map.Entry<String, String> entry = it.next();
			String val = entry.getValue();
			emojiList.add(val);
		}
		result = true;
		// Every file except face.xml must equal some map value; parseGif strips the dot before
		// "png"/"gif", so "a.png" is stored as "apng", the same form as shortName+subfix.
		for (int i = 0; i < fileEmojis.length; i++)
		{
			File f = fileEmojis[i];
			//不做face.xml 表情是否完整的判断
			if (!f.getName().equals("face.xml"))
			{
				if (!emojiList.contains(f.getName()))
				{
					result = false;
					break;
				}
			}
		}
		
		//表情包不正确，删除所有表情
		if (!result)
		{
			for (int i = 0; i < fileEmojis.length; i++)
			{
				File f = fileEmojis[i];
				f.delete();
			}
		}
		return result;
	}
	
	//解析下载的表情包并写出各个图片文件
	private static void parseGif(byte[] downloadFileBuffer, Context context)
	{
		if (downloadFileBuffer == null)
		{
			Log.e("im", "parseGif downloadFile.mBuffer is null");
			return;
		}
		String desc = null;
		LinkedHashMap<String,Integer> imageUris = null;	//有序map ... 文件名 - 文件大小
		try
		{
			desc = new String(downloadFileBuffer, "UTF-8");
			// The package starts with a JSON array of one-key objects {fileName: byteSize} within
			// a fixed header of 1402 characters.
			String sub = desc.substring(0, 1402);
			JSONArray jsonArray = null;
			int i = 0;
			try
			{
				jsonArray = new JSONArray(sub);	//读取出来的信息
				
				// Created before the loop, so if a later element throws, entries already read are
				// still written below.
				imageUris = new LinkedHashMap<String, Integer>();
				for(i=0; i<jsonArray.length(); i++)
				{
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					String fileName = jsonObject.keys().next();//图片的名字
					int fileSize = jsonObject.getInt(fileName);//图片的大小
					imageUris.put(fileName, fileSize);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				Log.e("im", "jsonArray.getJSONObject error! jsonArray="+jsonArray + " i=" + i);
			}
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
			Log.e("im", "UnsupportedEncodingException error!");
		}

		if (imageUris != null)
		{
			// Image bytes are laid end to end after the header; e.g. sizes 100 then 200 give
			// ranges 1402–1501 and 1502–1701.
			int addByte = 1402; // 图片数据紧跟在头部的 JSON 描述之后
			Iterator<Map.Entry<String, Integer>> iterator = imageUris.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<String, Integer> entry = iterator.next();	//每个图片
				String fileName = entry.getKey();				//key存放了文件名
				int fileSiz = entry.getValue().intValue();		//value存放了文件的大小
				
				// 去掉扩展名前的点号
				fileName = fileName.replace(".png", "png");
				fileName = fileName.replace(".gif", "gif");
				
				File file = new File(FileUtils.getGifStorePath(), fileName);
				if (!isInsideDir(new File(FileUtils.getGifStorePath(), "."), file))
				{
					Log.e("im", "parseGif invalid file name: " + fileName);
					// The offset must still advance for a skipped entry so later images are read
					// from their own bytes.
					addByte += fileSiz;
					continue;
				}
				// Existing files are kept, not overwritten; the offset still moves past their
				// bytes in the else branch.
				if (!file.exists())
				{
					file.getParentFile().mkdirs();
					FileOutputStream fos = null;
					try
					{
						fos = new FileOutputStream(file);
						fos.write(downloadFileBuffer, addByte, fileSiz);		//继续加等下一段就行了
						addByte += fileSiz;
					}
					catch (FileNotFoundException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
					finally
					{
						if (fos != null)
						{
							try
							{
								fos.close();
							}
							catch (IOException e)
							{
								e.printStackTrace();
								Log.e("im", "fos.close error!");
							}
						}
					}
				}
				else
				{
					addByte += fileSiz;
				}
			}
			
			//解压完成后，记录下已解压
			SharedPreferences preference = context.getSharedPreferences(key, Context.MODE_PRIVATE);
			preference.edit().putBoolean(key, true).commit();
		}
	}
	
	//判断文件是否位于指定目录之内
	private static boolean isInsideDir(File dir, File file)
	{
		try
		{
			String dirPath = dir.getCanonicalPath();
			// The trailing separator stops a sibling such as ".../gif2" from passing as inside
			// ".../gif"; canonical paths resolve ".." and the "." passed in.
			if (!dirPath.endsWith(File.separator))
			{
				dirPath = dirPath + File.separator;
			}
			return file.getCanonicalPath().startsWith(dirPath);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// A path that cannot be resolved is treated as outside, so that entry is skipped.
			return false;
		}
	}
}
