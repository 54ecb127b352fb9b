/*
 * Shows the hongbao_page layout either as a bare activity or, through the static pophongbao, as a
 * floating dialog sized from the screen. In the dialog, the obtain button opens Myhongbao when
 * fromFlag is true and Hongbaodatalis otherwise, then dismisses the dialog. The close image only
 * dismisses it. The activity's own onCreate attaches no click handlers.
 */
package com.belritia.hongbao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.belritia.app.Hongbaodatalis;
import com.belritia.app.Myhongbao;
import com.belritia.app.R;

public class Hongbao extends Activity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, because Android throws if the
		// feature is requested after content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hongbao_page);

	}


	/**
	 * context must be an Activity, since it is cast to Activity to reach the window manager; any
	 * other Context makes the cast throw ClassCastException.
	 */
	public static void pophongbao(final Context context, final boolean fromFlag) {
		final Dialog myDialog = new Dialog(context, R.style.myDialog);

		View view = LayoutInflater.from(context).inflate(
				R.layout.hongbao_page, null);

		myDialog.setContentView(view);
		myDialog.show();

		WindowManager m = ((Activity) context).getWindowManager();
		Display d = m.getDefaultDisplay();
		WindowManager.LayoutParams p = myDialog.getWindow().getAttributes();
		// On a 1080x1920 display, y is 288, x is 10 (10.8 truncated), height is 768 and width is
		// 432 pixels.
		p.y = (int)(d.getHeight()*0.15);//设置dialog的y轴位置
		p.x = (int)(d.getWidth()*0.01);
		p.height = (int)(d.getHeight()*0.4);//设置dialog的宽高为屏幕宽高的0.4倍，单位为像素
		p.width = (int)(d.getWidth()*0.4);
		myDialog.getWindow().setAttributes(p);


		Button obtain = (Button) view
				.findViewById(R.id.obtain);
		obtain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                if(fromFlag){
                    Intent intent = new Intent(context,Myhongbao.class);
                    context.startActivity(intent);
                }else {
                    Intent intent = new Intent(context,Hongbaodatalis.class);
                    context.startActivity(intent);
                }
				myDialog.dismiss();
			}
		});

		ImageView close = (ImageView) view
				.findViewById(R.id.close);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

}
