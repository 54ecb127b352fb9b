package com.belritia.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.belritia.developer.db.BFDManager;
import com.belritia.developer.db.PFDManager;
import com.belritia.entity.AdInfo;
import com.belritia.entity.CommonListInfo;
import com.belritia.entity.FriendInfo;
import com.belritia.entity.TypeInfo;
import com.belritia.entity.UserInfo;
import com.belritia.util.ACache;
import com.belritia.util.GetLocation;
import com.belritia.util.ToastUtil;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class GoblinVoice extends BaseList implements GetLocation.LocationListener {
    private SpeechRecognizer mIat;// 语音听写对象
    private AnimationDrawable loadingAnimation;
    private ArrayList<TypeInfo> typeLists = null;
    private TypeInfo tInfo = null;
    private UserInfo userInfo = null;
    private ArrayList<CommonListInfo> typeInfo = null;
    private boolean isLoc; // 定位是否开启
    private ArrayList<FriendInfo> friend_infos = null;
    private ArrayList<FriendInfo> friend_infos_all = null; // 总好友
    public ArrayList<AdInfo> adInfo = new ArrayList<AdInfo>();
    private ACache mACache;
    private int userid;
    private Intent intent;

    @SuppressLint("HandlerLeak")
    Handler handler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Codes 103, 104 and 105 only toast an error in every handler here. Only 102 and the
            // friend codes 108 and 109 change state.
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
                case 102:// 获取成功
                    if (typeInfo != null) {
                        if (typeLists != null) {
                            typeLists.clear();
                        }

                        tInfo = new TypeInfo();
                        // Only the first parsed entry is used. It needs at least one element, and
                        // typeLists is cleared first so it ends up holding just this one type.
                        tInfo.setTypeName(typeInfo.get(0).getType());
                        tInfo.setTypeId(typeInfo.get(0).getTypeid());
                        tInfo.setKeyWord(typeInfo.get(0).getKeyWord());
                        typeLists.add(tInfo);
                        // The flag is set before the location request starts, so it is already
                        // true by the time any location result comes back.
                        isLoc = true; // 开启定位
                        GetLocation.getLocation();

                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler imHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(getApplicationContext(), "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(getApplicationContext(), "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(getApplicationContext(), "获取数据异常");
                    break;
                case 108:// 个人好友

                    PFDManager.getInstance(GoblinVoice.this, userid)
                            .getPersonFirendList(friend_infos);
                    if (friend_infos.size() != 0) {
                        // friend_infos_all only grows here. Each 108 or 109 message appends the
                        // whole current friend_infos again, so the personal and business lists are
                        // merged and repeated messages add duplicates.
                        friend_infos_all.addAll(friend_infos);
                    }
                    break;
                case 109:// 商家好友


                    BFDManager.getInstance(GoblinVoice.this, userid)
                            .getBusinessFirendList(friend_infos);

                    if (friend_infos.size() != 0) {
                        friend_infos_all.addAll(friend_infos);
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler adHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                case 102:// 获取成功
                    if (adInfo != null) {
                        // Only the first ad is checked, and the list must not be empty. The image
                        // is fetched only when its address is non-empty and differs from the one
                        // cached under "ad", or when nothing is cached yet.
                        if (adInfo.get(0).getImageSrc().length() > 0) {// 判断若为有效地址
                            if (mACache.getAsString("ad") == null) {
                                getImg();
                            } else if (!mACache.getAsString("ad").equals(
                                    adInfo.get(0).getImageSrc())) {
                                getImg();
                            }

                        }
                    }
                    break;
            }
        }
    };

    @SuppressLint("HandlerLeak")
    Handler userHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:// 数据解析错误
                    ToastUtil.showMsg(GoblinVoice.this, "数据解析错误");
                    break;
                case 104:// 暂无信息
                    ToastUtil.showMsg(GoblinVoice.this, "暂无查询信息");
                    break;
                case 105:// 获取数据异常
                    ToastUtil.showMsg(GoblinVoice.this, "获取数据异常");
                    break;
                case 102:// 获取成功
                    // On success the animation, the 106 message and the listening stop all happen
                    // before the status check. So they also happen for a status other than 0, 2 or
                    // 3, which opens no screen.
                    loadingAnimation.stop();
                    handler.sendEmptyMessage(106);
                    mIat.stopListening();
                    // Status 3 goes to claiming, 0 to choosing with the company passed along, and
                    // 2 to store intake. All three use request code 1.
                    if (userInfo.getStatus() == 3) {// 被认领
                        intent = new Intent(getApplicationContext(),
                                BrandClaimActivity.class);
                        startActivityForResult(intent, 1);
                    } else if (userInfo.getStatus() == 0) { // 普通用户
                        intent = new Intent(GoblinVoice.this, EnterChoose.class);

                        intent.putExtra("company", userInfo.getCompany());

                        startActivityForResult(intent, 1);

                    } else if (userInfo.getStatus() == 2) { // 认领后
                        intent = new Intent(GoblinVoice.this, StoreIntake.class);

                        intent.putExtra("type", 1);
                        startActivityForResult(intent, 1);
                    }
                    break;
            }
        }
    };

    private InitListener mTtsInitListener = new InitListener() {
        // The init result code is ignored, so a failed init is not reported here.
        @Override
        public void onInit(int code) {

        }

    };

}
