/*
 * Fills a carpool listing detail screen from a CommonListInfo read from the arguments of the
 * fragment tagged "179521". onCreateView binds every view, then picks the passenger-request or
 * driver-offer layout from getIscar, and formats the price, route, type, time and notes. It hides
 * the distance, notes and photo grid when their data is empty. Clicks open other screens: the map
 * with two coordinate pairs, the image pager at the tapped photo, and the credit description.
 */
package com.belritia.app;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritia.adapter.PingCheInDetailAdapter;
import com.belritia.developer.view.RoundedCornerImageView;
import com.belritia.entity.CommonListInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.StringUtil;

@SuppressLint("NewApi")
public class FragmentPCDetail extends Fragment {
    private TextView tv_cdtu;
    private TextView pc_time;
    private TextView pc_number;
    private TextView pc_price, tv_detail, driver_price;
    private GridView mGridView;
    private PingCheInDetailAdapter mAdapter;
    private CommonListInfo info;
    private TextView tvBigStart, tvSmallStart, tvBigArrive, tvSmallArrive, tvType;
    private RoundedCornerImageView head;
    private TextView tvuserName;
    private ImageView ivType;
    private TextView tvLever, tvCredit, tvDistance, tvDriverInfo;
    private LinearLayout map;
    private Intent intent;
    /**
     * Height read from the arguments and passed to the photo grid adapter.
     */
    private int height1;
    private ImageView ivDriverAuth;
    private RelativeLayout driverAuthLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pcdetail, null);

        tv_cdtu = (TextView) view.findViewById(R.id.tv_cdtu);
        pc_time = (TextView) view.findViewById(R.id.pc_time);
        pc_number = (TextView) view.findViewById(R.id.pc_number);
        pc_price = (TextView) view.findViewById(R.id.pc_price);
        driver_price = (TextView) view.findViewById(R.id.driver_price);
        tv_detail = (TextView) view.findViewById(R.id.tv_detail);
        mGridView = (GridView) view.findViewById(R.id.pc_gridview);

        tvBigStart = (TextView) view.findViewById(R.id.tv_big_start);
        tvSmallStart = (TextView) view.findViewById(R.id.tv_small_start);
        tvBigArrive = (TextView) view.findViewById(R.id.tv_big_arrive);
        tvSmallArrive = (TextView) view.findViewById(R.id.tv_small_arrive);
        tvType = (TextView) view.findViewById(R.id.pc_type);
        head = (RoundedCornerImageView) view.findViewById(R.id.personal_head_imageview);
        head.setRoundness(5);
        tvuserName = (TextView) view.findViewById(R.id.tv_username);
        ivType = (ImageView) view.findViewById(R.id.iv_type);
        ivDriverAuth = (ImageView) view.findViewById(R.id.iv_auth_state);
        tvLever = (TextView) view.findViewById(R.id.tv_lever);
        tvCredit = (TextView) view.findViewById(R.id.tv_credit);
        tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        tvDriverInfo = (TextView) view.findViewById(R.id.tv_driver_info);
        map = (LinearLayout) view.findViewById(R.id.map_layout);
        driverAuthLayout = (RelativeLayout) view.findViewById(R.id.driver_auth_layout);

        // The arguments come from the fragment registered under tag "179521", not from this
        // fragment's own getArguments, and must hold info and height1 before this view is created.
        Bundle bundle = getFragmentManager().findFragmentByTag("179521").getArguments();
        info = (CommonListInfo) bundle.getSerializable("info");
        height1 = bundle.getInt("height1");

        // A distance of 0 hides the label instead of showing a zero distance.
        if (info.getDistance1() == 0) {
            tvDistance.setVisibility(View.GONE);
        } else {
            tvDistance.setText(StringUtil.numberDistanceToKM(info.getDistance1()));
        }
        tvLever.setText(info.getLever());
        // The avatar is loaded only for a non-null, non-empty path; otherwise the layout's default
        // image stays.
        if (info.getHead() != null && !info.getHead().equals("")) {
            HttpUtil.setImageViewPicture(getActivity(), info.getHead(), head);
        }

        if (info.getIscar() == 0) {//乘客求座
            pc_number.setText("求 " + info.getNumnum() + " 座");
            ivType.setImageResource(R.drawable.ic_car_orange_ke);
            pc_price.setVisibility(View.VISIBLE);
            driver_price.setVisibility(View.GONE);
            // "面议" is shown as it is. Any other price gets " 元/人" appended, and the span from the
            // first space to the end is greyed. A price of 30 gives "30 元/人", with indexes 2 to 6
            // coloured and the number left in its own colour.
            if (info.getPrice().equals("面议")) {
                pc_price.setText(info.getPrice());
            } else {
                String price = info.getPrice() + " 元/人";
                SpannableString span = new SpannableString(price);
                span.setSpan(new ForegroundColorSpan(Color.rgb(0x55, 0x55, 0x55)),
                        price.indexOf(" "), price.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pc_price.setText(span);
            }
        } else {//车主余座
            pc_number.setText("余 " + info.getNumnum() + " 座");
            ivType.setImageResource(R.drawable.wl_che);
            pc_price.setVisibility(View.GONE);
            driver_price.setVisibility(View.VISIBLE);
            ivDriverAuth.setVisibility(View.VISIBLE);
            // Only the exact text "车主已认证" counts as verified. In that case the auth row shows
            // driver, plate and car type separated by four spaces; otherwise the row keeps its
            // layout visibility.
            if (info.getValidate().equals("车主已认证")) {
                ivDriverAuth.setBackgroundResource(R.drawable.driver_auth_ok);
                driverAuthLayout.setVisibility(View.VISIBLE);
                tvDriverInfo.setText(info.getDriver() + "    " + info.getPlatenum() + "    " + info.getCarType());
            } else {
                ivDriverAuth.setBackgroundResource(R.drawable.driver_auth_no);
            }
            // Same price formatting as the passenger branch, but written to driver_price, the only
            // price view left visible for drivers.
            if (info.getPrice().equals("面议")) {
                driver_price.setText(info.getPrice());
            } else {
                String price = info.getPrice() + " 元/人";
                SpannableString span = new SpannableString(price);
                span.setSpan(new ForegroundColorSpan(Color.rgb(0x55, 0x55, 0x55)),
                        price.indexOf(" "), price.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                driver_price.setText(span);
            }
        }


        // The seller ID comes from the nested info object and is prefixed with "ID ".
        tvuserName.setText("ID " + info.getInfo().getSeller());
        tvBigStart.setText(info.getChufa());
        tvSmallStart.setText(info.getJiedao());
        tvBigArrive.setText(info.getMudi());
        tvSmallArrive.setText(info.getV3());

        // A style of 1 labels the listing 约拼车; every other value labels it 求拼车.
        if (info.getStyle() == 1) {
            tvType.setText("约拼车");
        } else {
            tvType.setText("求拼车");
        }
        pc_time.setText(info.getTime());
        tv_cdtu.setText(info.getPptword());
        if (TextUtils.isEmpty(info.getExplain())) {
            tv_detail.setVisibility(View.GONE);
        } else {
            tv_detail.setText(info.getExplain());
        }
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getActivity(), DetailsBaiduMapAty.class);
                // Two coordinate pairs go to the map screen: latitude and longitude as lat and
                // lon, and v1 and v2 as lat2 and lon2.
                intent.putExtra("lat", info.getLatitude());
                intent.putExtra("lon", info.getLongitude());
                intent.putExtra("lat2", info.getV1());
                intent.putExtra("lon2", info.getV2());
                startActivity(intent);
            }
        });

        // A null or empty photo list hides the grid, and no adapter is created.
        if (info.getPhotos() == null || info.getPhotos().size() == 0) {
            mGridView.setVisibility(View.GONE);
        } else {
            mAdapter = new PingCheInDetailAdapter(getActivity(), info
                    .getPhotos(), height1);
            mGridView.setAdapter(mAdapter);
        }

        // The listener is set in both cases but can only fire while the grid is shown; position is
        // the tapped photo's index, so the pager opens on that photo with the full list.
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(getActivity(), DetailsImagePager.class);
                intent.putStringArrayListExtra("info", info.getPhotos());
                intent.putExtra("index", position);
                startActivity(intent);
            }
        });
        tvCredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(getActivity(), CreditDescription.class);
                startActivity(intent);
            }
        });
        return view;

    }

}
