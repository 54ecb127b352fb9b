/*
 * Shows a popup with camera, album and close buttons and reports the user's picture source to
 * ChooseOnclickListener as an integer code: 1 for camera, 2 for album. Each of the three buttons
 * dismisses the popup, whether or not a listener is set. Callers create it, set the listener, then
 * call showAsDropDownp1 with an anchor view.
 */
package com.belritia.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.belritia.app.R;

public class ChoosePic {
    private PopupWindow popupWindow;
    private Context context;
    private Button mCamera;
    private Button mClose;
    private Button mAlbum;
    private ChooseOnclickListener chooseOnclickListener;

    public void setChooseOnclickListener(ChooseOnclickListener chooseOnclickListener) {
        this.chooseOnclickListener = chooseOnclickListener;
    }

    /**
     * position is 1 for the camera button and 2 for the album button; the close button reports
     * nothing.
     */
    public interface ChooseOnclickListener {
        public void getChoose(int position);
    }

    public ChoosePic(Context context, Intent intent) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.choose_pic_way_layout, null);
        mCamera = (Button) view.findViewById(R.id.camera);
        mAlbum = (Button) view.findViewById(R.id.album);
        mClose = (Button) view.findViewById(R.id.btn_close);

        mCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseOnclickListener != null) {
                    chooseOnclickListener.getChoose(1);
                }
                // Dismissal sits outside the null check, so the popup closes even when no listener
                // is registered.
                dismiss();
            }
        });

        mAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chooseOnclickListener != null) {
                    chooseOnclickListener.getChoose(2);
                }
                dismiss();
            }
        });

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    public void showAsDropDownp1(View v) {
        // 显示在v的上方
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Uses v's screen coordinates with Gravity.TOP: x is v's left edge, and y is v's top minus
        // getHeight() minus 97. getHeight() returns the height passed to the constructor, here
        // WRAP_CONTENT (-2), so an anchor at y=1500 gives 1500 + 2 - 97 = 1405.
        popupWindow.showAtLocation(v, Gravity.TOP, location[0], location[1] - popupWindow.getHeight() - 97);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
