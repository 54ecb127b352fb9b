/*
 * Shows a popup grid of seven share-platform icons and passes the ShareSDK name of the tapped
 * platform to OnShowChooseListener. platformNames and platformIcon are parallel arrays. The inner
 * GalleryAdapter takes its cell count from platformNames but draws each cell with the icon at the
 * same index, and the click handler maps the grid position back to platformNames. Callers create
 * the object, set the listener, then call showAsDropDownp1.
 */
package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.belritia.app.R;

public class ChooseShow {
    private PopupWindow popupWindow;
    private Context context;
    /**
     * Filled in the constructor; its length sets the grid's cell count, so it must keep the same
     * length as platformIcon.
     */
    public String[] platformNames = null;
    private OnShowChooseListener onShowChooseListener;
    private GridView mShowGridView;
    private GalleryAdapter mAdapter;
    /**
     * Entry i is the icon for platformNames[i]; reordering one array without the other would show
     * the wrong icon for a name.
     */
    public int[] platformIcon = {R.drawable.logo_wechat, R.drawable.logo_wechatmoments, R.drawable.logo_qq,
            R.drawable.logo_qzone, R.drawable.logo_tencentweibo, R.drawable.logo_sinaweibo, R.drawable.logo_shortmessage};

    public void setOnShowChooseListener(OnShowChooseListener onShowChooseListener) {
        this.onShowChooseListener = onShowChooseListener;
    }

    public interface OnShowChooseListener {
        public void getShowName(String name);
    }

    public ChooseShow(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.choose_show_layout, null);
        mShowGridView = (GridView) view.findViewById(R.id.show_gridview);
        // Assigned before the adapter is created and attached, because getCount reads this array's
        // length.
        platformNames = new String[]{Wechat.NAME, WechatMoments.NAME, QQ.NAME, QZone.NAME, TencentWeibo.NAME,
                SinaWeibo.NAME, ShortMessage.NAME};
        mAdapter = new GalleryAdapter();
        mShowGridView.setAdapter(mAdapter);
        mShowGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With no listener set, the tap does nothing and the popup stays open.
                if (onShowChooseListener != null) {
                    onShowChooseListener.getShowName(platformNames[position]);
                    dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDownp1(View v) {
        // 显示在v的正中间,并向x、y方向偏移的大小
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Adapter over the outer class's arrays: getItem returns the platform name, while getView
     * draws only the icon.
     */
    class GalleryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return platformNames.length;
        }

        @Override
        public Object getItem(int position) {
            return platformNames[position];
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, since items have no separate identifier.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid supplies one and inflates a new item only for fresh
            // cells.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.detail_gallery_item,
                        null);
            }

            ImageView imgeView = (ImageView) convertView.findViewById(R.id.img);
            // The image is set on every call, so a reused cell never keeps an earlier icon; e.g.
            // position 2 draws logo_qq, which matches platformNames[2], QQ.NAME.
            imgeView.setImageResource(platformIcon[position]);
            return convertView;
        }

    }
}
