/*
 * Provides one check that treats null and zero-length strings alike.
 */
package am.imsdk.a.util;

/**
 * 此类内仅封装字符串检测方法
 *
 */
public class StringUtils 
{

	public static boolean isNull(String str)
	{
		return (str == null || str.length() == 0) ? true : false;
	}

}
