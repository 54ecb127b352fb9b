/*
 * Shows the my_quotate_aty layout and passes the title background color to StringUtil.setColor.
 */
package com.belritia.app;

import android.os.Bundle;

import com.belritia.util.StringUtil;

public class MyQuotateAty extends BasePublish {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_quotate_aty);
		StringUtil.setColor(this, getResources().getColor(R.color.title_background_color));
	}
	
}
