package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.belritia.entity.CommodityInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.GoblinInfo;
import com.belritia.entity.MsgInfo;
import com.belritia.entity.UserInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.GetLocation;
import com.belritia.util.JsonTools;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Voice assistant screen. The nested background tasks query the server for voice commands,
 * search results, music links and other content, then update the screen and speech output.
 */
@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {

    private String content;
    private int tipsNum;
    private SpeechRecognizer mIat;
    private SpeechSynthesizer mTts;
    private ImageView voiceMic;
    private ImageView loadingAnim;
    private ImageView voiceAnim;
    private AnimationDrawable animationDrawable;
    private AnimationDrawable loadingAnimation;
    private Intent intent;
    private UserInfo userInfo = null;
    private GoblinInfo goblinInfo = null;
    private int userid;
    private String erroMsg;
    private CommonListInfo info;
    private ArrayList<MsgInfo> infoList;
    private ArrayList<CommonListInfo> typeInfo = null;
    private ArrayList<CommodityInfo> infoLists = null;
    private ArrayList<GoblinInfo> infos = null;
    private TextView leftContent;
    private int type;
    private String username;
    private boolean isLoad = true;
    private String locLatitude;
    private String locLongitude;
    private String city;
    private String playUrl;
    private int musicPositon;

    class ListAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animationDrawable.stop();
            loadingAnimation.start();
            voiceMic.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            voiceAnim.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("command");
            key.add("content");
            value.add(content);
            key.add("userid");
            value.add(userid + "");
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的返回信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler);
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        infoList.clear();
                        info = JsonTools.getVoiceCommand(data, handler, infoList);
                    } else {
                        erroMsg = resultCode;
                        handler.sendEmptyMessage(110);
                    }
                }
            }
        }
    }

    class ContentAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            animationDrawable.stop();
            loadingAnimation.start();
            voiceMic.setVisibility(View.INVISIBLE);
            loadingAnim.setVisibility(View.VISIBLE);
            voiceAnim.setVisibility(View.INVISIBLE);
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("webdata");
            key.add("type");
            if (type == 7) {
                value.add("W3");
                key.add("city");
                value.add(city);
            } else if (type == 8) {
                value.add("T1");
                key.add("latitude");
                value.add(locLatitude);
                key.add("longitude");
                value.add(locLongitude);
                key.add("content");
                value.add(info.getKeyWord());
            } else if (type == 9) {
                value.add("W2");
                key.add("content");
                value.add(info.getKeyWord());
            } else if (type == 10) {
                value.add("W5");
            } else if (type == 11) {
                value.add("W4");
                key.add("content");
                value.add(info.getKeyWord());
            }
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadingAnimation.stop();
            handler.sendEmptyMessage(106);
            mIat.stopListening();
            System.out.println("获取到返回信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    if (type == 10) {
                        String data = JsonTools.getJokeData(result, handler);
                        JsonTools.getWeatherList(data, handler, infos);
                    } else {
                        String errorMsg = JsonTools.getResult(result, handler);
                        if (errorMsg.equals("succeed")) {
                            String data = JsonTools.getData(result, handler);
                            if (type == 11) {
                                goblinInfo = JsonTools.getQuestion(data, handler);
                            } else {
                                JsonTools.getWeatherList(data, handler, infos);
                            }
                        } else {
                            if (type == 9) {
                                isLoad = false;
                                leftContent.setText(errorMsg);
                                mTts.startSpeaking(errorMsg, mTtsListener);
                            } else {
                                ToastUtil.showMsg(GoblinVoice.this, errorMsg);
                            }
                        }
                    }
                }
            }
        }
    }

    class AnalyzeAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("analyze");
            key.add("content");
            value.add(params[0]);
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的分类信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(getApplicationContext(), "连接超时");
            } else {
                if (result.equals("error")) {
                    handler2.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, handler2);
                    if (TextUtils.isEmpty(resultCode)) {
                        resultCode = "没有找到相关结果";
                    }
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler2);
                        JsonTools.getVoiceTypeList(data, handler2, typeInfo);
                    } else {
                        erroMsg = resultCode;
                        handler.sendEmptyMessage(110);
                    }
                }
            }
        }
    }

    class PersonAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("getuserinfo");
            key.add("userid");
            value.add(userid + "");
            key.add("type");
            value.add("uc");
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的用户信息(getuserinfo)为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    userHandler.sendEmptyMessage(105);
                } else {
                    String resultCode = JsonTools.getResult(result, userHandler);
                    if (resultCode.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        userInfo = JsonTools.getUserInfoData(data, userHandler);

                    } else {
                        ToastUtil.showMsg(GoblinVoice.this, resultCode);
                    }
                }
            }
        }
    }

    class NumAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("getnummsg");
            key.add("username");
            value.add(username);
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的通知条数为：" + result);
            if (!TextUtils.isEmpty(result)) {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String code = JsonTools.getResult(result, handler);
                    if (code.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        JSONObject temp;
                        try {
                            temp = new JSONObject(data);
                            if (!temp.isNull("num3")) {
                                tipsNum = temp.getInt("num3");
                            } else {
                                tipsNum = 0;
                            }
                            handler.sendEmptyMessage(111);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showMsg(GoblinVoice.this, code);
                    }
                }
            }
        }
    }

    class GetSearchContentDataTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            ArrayList<String> key = new ArrayList<String>();
            ArrayList<String> value = new ArrayList<String>();
            key.add("action");
            value.add("inputsearch");
            key.add("module");
            value.add("25");
            key.add("key");
            value.add(info.getKeyWord());
            key.add("back");
            value.add("json");
            return HttpUtil.getDataByMethodNameParams("http://www.app-host.example/api/app.php", key, value);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("获取到的信息为searchKey = ：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    String code = JsonTools.getResult(result, handler);
                    if (code.equals("succeed")) {
                        String data = JsonTools.getData(result, handler);
                        infoLists = JsonTools.getGoodsInfo(data, handler);
                        if (infoLists.size() == 0) {
                            leftContent.setVisibility(View.VISIBLE);
                            leftContent.setText("没有找到这个商品");
                            type = 0;
                            mTts.startSpeaking("没有找到这个商品", mTtsListener);
                        } else if (infoLists.size() == 1) {
                            intent = new Intent(GoblinVoice.this, MyStoreDetail.class);
                            intent.putExtra("userId", Integer.valueOf(infoLists.get(0).getUserId()));
                            intent.putExtra("id", Integer.valueOf(infoLists.get(0).getGoodsid()));
                            startActivityForResult(intent, 1);
                        } else {
                            intent = new Intent(GoblinVoice.this, SearchCommodityList.class);
                            intent.putExtra("searchKey", info.getKeyWord());
                            intent.putExtra("isSearch", true);
                            startActivityForResult(intent, 1);
                        }
                    } else {
                        leftContent.setVisibility(View.VISIBLE);
                        leftContent.setText("没有找到这个商品");
                        type = 0;
                        mTts.startSpeaking("没有找到这个商品", mTtsListener);
                    }
                }
            }
        }
    }


    class MusicUrlAsyncTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url = "http://tingapi.ting.baidu.com/v1/restserver/ting?format=json&calback=&from=webapp_music&method=baidu.ting.song.play&songid="
                    + infos.get(musicPositon).getPlayUrl();
            return HttpUtil.getDataGetUrl(url);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            loadingAnimation.stop();
            handler.sendEmptyMessage(106);
            mIat.stopListening();
            System.out.println("获取到返回信息为：" + result);
            if (TextUtils.isEmpty(result)) {
                ToastUtil.showMsg(GoblinVoice.this, "连接超时");
            } else {
                if (result.equals("error")) {
                    handler.sendEmptyMessage(105);
                } else {
                    JSONObject temp;
                    try {
                        temp = new JSONObject(result);
                        String link = null;
                        if (!temp.isNull("bitrate")) {
                            link = temp.getString("bitrate");
                        }
                        JSONObject linkJson;
                        try {
                            linkJson = new JSONObject(link);
                            if (!linkJson.isNull("show_link")) {
                                playUrl = linkJson.getString("show_link");
                            }
                            handler.sendEmptyMessage(112);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
