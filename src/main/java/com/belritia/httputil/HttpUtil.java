package com.belritia.httputil;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.belritia.util.UrlMd5;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class HttpUtil {

    /**
     * @param url 字符串类型接口url地址
     * @return 返回字符串类型的json数据格式
     */
    public static String getDataGetUrl(String url) {
        // Sends no apitoken, unlike getDataByMethodNameParams.
        String result;
        MyHttpConnect conn = new MyHttpConnect();
        result = conn.HttpConnGet(url);
        return result;
    }


    /***
     * 此方法是post方法
     * @param url 字符串类型结构地址
     * @return 返回字符串类型的json数据格式
     */
    public static String getDataByUrl(String url) {
        // Posts an empty parameter list, so no apitoken is sent either.
        List<NameValuePair> param = new ArrayList<NameValuePair>();
        return new MyHttpConnect().HttpConnPost(url, param);
    }


    /***
     * 用Glide把图片加载到控件中
     * @param context 上下文内容，比如activity fragment
     * @param url 图片路径
     * @param imageView 对应的控件
     */
    public static void setImageViewPicture(@NonNull Context context, String url, @NonNull ImageView imageView) {
        // Glide ties the load to the context's lifecycle and rejects a destroyed Activity.
        Glide.with(context)
                .load(url).into(imageView);
    }

    /***
     * 用Glide把图片加载到控件中，这个方法是有默认图片的
     * @param context 上下文内容，比如activity fragment
     * @param url 图片路径
     * @param imageView 对应的控件
     * @param resource_id 默认图片drawbale 的id
     */
    public static void setImageViewPicture(@NonNull Context context, String url, @NonNull ImageView imageView, @DrawableRes int resource_id) {
        // The same drawable is shown while loading and after a failed load.
        Glide.with(context)
                .load(url).placeholder(resource_id)//默认图片
                .error(resource_id)//默认图片
                .into(imageView);
    }

    /**
     * @param method 接口url地址
     * @param paramsName 参数名
     * @param paramsValue 参数值
     * @return http数据交互之后返回的json格式的字符串，采用post数据交互
     */
    public static String getDataByMethodNameParams(String method,
                                                   List<String> paramsName, List<String> paramsValue) {


        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The loop is bounded by paramsName. paramsValue must be at least as long, or get(i)
        // throws IndexOutOfBoundsException; extra values are ignored.
        for (int i = 0; i < paramsName.size(); i++) {
            String name = paramsName.get(i);
            String value = paramsValue.get(i);
            param.add(new BasicNameValuePair(name, value));
        }
        // Only the address is logged: the parameters carry passwords, phone numbers and addresses.
        Log.e("获取参数url---", method);
        String timeValue = UrlMd5.getToken();
         // Added last. If the caller also passes a parameter named apitoken, both values are sent.
         param.add(new BasicNameValuePair("apitoken", timeValue));
        return new MyHttpConnect().HttpConnPost(method, param);
    }

}
