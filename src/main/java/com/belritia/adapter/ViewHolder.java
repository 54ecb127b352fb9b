/*
 * Holds one new-friend row's child views so recycled rows skip findViewById.
 */
package com.belritia.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
	ImageView rci_nfhead;
	TextView tv_nfname, tv_friendsInfo;
	Button bt_add, bt_agree;
}
