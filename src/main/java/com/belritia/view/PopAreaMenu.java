package com.belritia.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.belritia.adapter.CityAdapter;
import com.belritia.app.BaseList;
import com.belritia.app.BaseList.AreaListener3;
import com.belritia.app.R;
import com.belritia.app.TogetherPublish;
import com.belritia.entity.CityInfo;

import java.util.ArrayList;

public class PopAreaMenu {
    /**
     * Created at the end of every constructor except the one-argument one; the show methods and
     * dismiss dereference it, so they need an instance built by a list constructor.
     */
    private PopupWindow popupWindow;
    /**
     * Adapter for the first column; its selected position is updated on every first-column click
     * so the tapped row stays highlighted.
     */
    private CityAdapter adapter;
    /**
     * Replaced by a new adapter over the chosen area's children on each first-column click
     * (outside the id 3765 and row-0 branches), so the second column reflects the most recent
     * first-level choice.
     */
    private CityAdapter adapter2;
    /**
     * Assigned only inside areaListener when third-level data is delivered; the third-column click
     * handlers highlight rows through it.
     */
    private CityAdapter adapter3;
    /**
     * First, second and third columns; threeListView is looked up only by the constructors that
     * inflate paixu_p2_three.
     */
    private ListView mainListView, listView, threeListView;
    /**
     * Receives results from the two constructors whose handlers call getMyContent: the first-level
     * entry plus the second-level entry or null.
     */
    private AreaOnclickListener areaOnclickListener;
    /**
     * Receives results from the constructors that take int2, as the tapped entry plus province,
     * city and district names.
     */
    private AreaOnclickListener3 areaOnclickListener3;
    /**
     * Children of the last clicked first-level area; second-column handlers index it by the tapped
     * position, so it must be the same list that adapter2 was built from.
     */
    private ArrayList<CityInfo> smallAreas; // 子数据
    /**
     * Kept in a field because areaListener builds adapter3 later, outside any constructor.
     */
    private Context context;
    /**
     * Containers for the second and third columns; their visibility is switched so deeper columns
     * appear only as the user drills down.
     */
    private LinearLayout pop_lay2, pop_lay3;
    TogetherPublish Partner;
    /**
     * Starts at -1 and is written only by the first-column handler of the (Context, list, int,
     * int) constructor, so instances built any other way always report -1.
     */
    protected int selectPosition = -1;

    /**
     * Stores only the context and leaves popupWindow, the list views and the containers unset, so
     * the show methods and dismiss need an instance from a list constructor instead.
     */
    public PopAreaMenu(Context con) {
        context = con;

    }

    /**
     * Two-level picker on the paixu_p2 layout; a second-column click reports the first-level entry
     * and the tapped child through AreaOnclickListener.
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas) {
        this.context = context;

        // Inflated with no parent because the view becomes the PopupWindow's content rather than
        // part of an existing hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.paixu_p2, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);

        // The last CityAdapter argument is passed straight to the adapter; the first column uses 2
        // and the second column here uses 1.
        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Highlights the tapped row, and the invalidate call makes every visible row
                // redraw so the previous highlight is cleared.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);
                // Written before the id check, so even the id 3765 branch replaces smallAreas with
                // that entry's children.
                smallAreas = info.getOtherCitys();
                // An entry with id 3765 ends the pick at once: it is reported with a null child
                // and the popup closes without showing the second column.
                if (info.getAreaid() == 3765) {
                    areaOnclickListener.getMyContent(info, null);
                    dismiss();
                } else {
                    // Reveals the second column, which every show method hides when the popup
                    // opens.
                    pop_lay2.setVisibility(View.VISIBLE);
                    // A new adapter and a new click listener are made on each first-level click;
                    // the inner listener captures this click's info, so a second-level click
                    // always pairs with the parent chosen most recently.
                    adapter2 = new CityAdapter(context, smallAreas, 1);
                    listView.setAdapter(adapter2);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Indexes the shared smallAreas, set from the same list as adapter2 in
                            // the enclosing click, so positions match; e.g. with children [A, B,
                            // C], tapping row 1 reports (parent, B).
                            final CityInfo info2 = smallAreas.get(position);
                            if (areaOnclickListener != null) {
                                areaOnclickListener.getMyContent(info, info2);
                            }
                            dismiss();
                        }

                    });
                    // Focus settings for the second list are reapplied after each new adapter is
                    // attached.
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });
        // Popup spans the full width, and its height wraps the inflated content.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A non-null background is set so the outside-touch setting applied in the show methods
        // can close the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Same two-level flow as the two-argument constructor, but it inflates paixuto_p3, which must
     * provide the ids paixu_list, paixu1_list and pop_lay2.
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas, int int1) {
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.paixuto_p3, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);

        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);


                if (info.getAreaid() == 3765) {//选中的是全国
                    areaOnclickListener.getMyContent(info, null);
                    dismiss();

                } else {
                    // Unlike the two-argument constructor, smallAreas is replaced only on this
                    // branch, so picking id 3765 leaves the previous children in place.
                    smallAreas = info.getOtherCitys();
                    pop_lay2.setVisibility(View.VISIBLE);
                    adapter2 = new CityAdapter(context, smallAreas, 1);
                    listView.setAdapter(adapter2);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            final CityInfo info2 = smallAreas.get(position);
                            if (areaOnclickListener != null) {
                                areaOnclickListener.getMyContent(info, info2);
                            }
                            dismiss();
                        }

                    });
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });
        // Same popup setup as the other constructors: full width, content height, background set
        // for outside-touch handling.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    String province, city, district;
    private String sheng;

    /**
     * Three-level picker on paixu_p2_three; results go to AreaOnclickListener3 as (entry,
     * province, city, district), with the district left null when the pick stops at the second
     * column.
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas,
                       final int int1, int int2) {
        this.context = context;

        // This layout must also provide paixu2_list and pop_lay3 for the third column.
        View view = LayoutInflater.from(context).inflate(R.layout.paixu_p2_three, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        threeListView = (ListView) view.findViewById(R.id.paixu2_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);
        pop_lay3 = (LinearLayout) view.findViewById(R.id.pop_lay3);

        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only this constructor records the first-column position that getSelectPosition
                // returns.
                selectPosition = position;
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);
                if (info.getAreaid() == 3765) {// 全国
                    // Id 3765 reports an empty province, the literal "全国" in the city slot and an
                    // empty district, then closes without opening any column.
                    areaOnclickListener3.getMyContent3(info, "", "全国", "");
                    dismiss();
                } else {
                    smallAreas = info.getOtherCitys();
                    // province and sheng receive the same name: sheng is what the second-column
                    // check compares against, and province is what is reported.
                    province = info.getAreaname();
                    sheng = info.getAreaname();
                    pop_lay2.setVisibility(View.VISIBLE);
                    // Hides a third column left over from an earlier second-level click, since its
                    // rows belonged to another area.
                    pop_lay3.setVisibility(View.GONE);
                    // Here the second column uses adapter mode 2, the same as the first column,
                    // unlike the two-level constructors.
                    adapter2 = new CityAdapter(context, smallAreas, 2);
                    listView.setAdapter(adapter2);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Highlights the tapped second-column row in the same way as the first
                            // column.
                            adapter2.setSelectedPosition(position);
                            adapter2.notifyDataSetInvalidated();
                            final CityInfo info2 = smallAreas.get(position);
                            // city is shared state: both the third-column handler installed below
                            // and the direct report read it.
                            city = info2.getAreaname();
                            // Third-level data is requested only when sheng matches none of the
                            // eight listed province names and city matches none of the thirty
                            // listed city names, using exact equals; e.g. sheng 北京市 skips the
                            // request and reports with a null district.
                            if (!sheng.equals("北京市")
                                    && !sheng.equals("天津市")
                                    && !sheng.equals("上海市")
                                    && !sheng.equals("重庆市")
                                    && !sheng.equals("台湾省")
                                    && !sheng.equals("香港")
                                    && !sheng.equals("澳门")
                                    && !sheng.equals("国外城市")
                                    && !city.equals("仙桃市")
                                    && !city.equals("潜江市")
                                    && !city.equals("天门市")
                                    && !city.equals("神农架林区")
                                    && !city.equals("东莞市")
                                    && !city.equals("三亚市")
                                    && !city.equals("五指山市")
                                    && !city.equals("琼海市")
                                    && !city.equals("儋州市")
                                    && !city.equals("文昌市")
                                    && !city.equals("万宁市")
                                    && !city.equals("东方市")
                                    && !city.equals("定安县")
                                    && !city.equals("屯昌县")
                                    && !city.equals("澄迈县")
                                    && !city.equals("临高县")
                                    && !city.equals("白沙黎族自治县")
                                    && !city.equals("昌江黎族自治县")
                                    && !city.equals("乐东黎族自治县")
                                    && !city.equals("陵水黎族自治县")
                                    && !city.equals("保亭黎族苗族自治县")
                                    && !city.equals("琼中黎族苗族自治县")
                                    && !city.equals("西沙群岛")
                                    && !city.equals("南沙群岛")
                                    && !city.equals("中沙群岛的岛礁及其海域")
                                    && !city.equals("嘉峪关市")
                                    && !city.equals("石河子市")
                                    && !city.equals("阿拉尔市")
                                    && !city.equals("图木舒克市")
                                    && !city.equals("五家渠市")) {

                                // Asks BaseList for the children of the tapped city by its id and
                                // name; the third column appears only when BaseList calls getArea3
                                // on areaListener.
                                BaseList.instance.getAreaInfo3(info2.getAreaid(), 1, info2.getAreaname());

                                // Hands this popup's areaListener to the shared BaseList.instance,
                                // so third-level results delivered after this call fill threeAreas
                                // and the third column here.
                                BaseList.instance.setAreaListener3(areaListener);
                                // The third-column handler is reattached on each qualifying
                                // second-level click; it indexes threeAreas, which areaListener
                                // set from the same list as adapter3, so positions match the rows
                                // shown.
                                threeListView
                                        .setOnItemClickListener(new OnItemClickListener() {

                                            @Override
                                            public void onItemClick(
                                                    AdapterView<?> parent, View view,
                                                    int position, long id) {
                                                adapter3.setSelectedPosition(position);
                                                adapter3.notifyDataSetInvalidated();
                                                final CityInfo info3 = threeAreas
                                                        .get(position);
                                                // The district name comes from the tapped row, while
                                                // province and city were stored by the two earlier
                                                // clicks, so all three names describe one drill-down
                                                // path.
                                                district = info3.getAreaname();
                                                if (areaOnclickListener3 != null) {
                                                    areaOnclickListener3.getMyContent3(info3,
                                                            province, city, district);
                                                }
                                                dismiss();
                                            }
                                        });
                            } else {
                                // A listed name ends the pick at the second column: the city entry
                                // is reported with a null district and no request is made.
                                if (areaOnclickListener3 != null) {
                                    areaOnclickListener3.getMyContent3(info2,
                                            province, city, null);
                                }
                                dismiss();
                            }

                        }

                    });
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 没有不限的条目
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas,
                       final int int1, int int2, int int3) {
        // Three-column layout, but no third column is ever requested: each second-column click
        // reports the city entry with a null district and closes.
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.paixu_p2_three, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        threeListView = (ListView) view.findViewById(R.id.paixu2_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);
        pop_lay3 = (LinearLayout) view.findViewById(R.id.pop_lay3);

        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);
                // As in the previous constructor, id 3765 reports the literal "全国" as city, but
                // here the district is null rather than an empty string.
                if (info.getAreaid() == 3765) {// 全国
                    areaOnclickListener3.getMyContent3(info, "", "全国", null);
                    dismiss();
                } else {
                    // sheng is written here as well, though this constructor's second-column
                    // handler never compares it.
                    smallAreas = info.getOtherCitys();
                    province = info.getAreaname();
                    sheng = info.getAreaname();
                    pop_lay2.setVisibility(View.VISIBLE);
                    pop_lay3.setVisibility(View.GONE);
                    adapter2 = new CityAdapter(context, smallAreas, 2);
                    listView.setAdapter(adapter2);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Highlights the row and then reports at once, since this variant has
                            // no third level.
                            adapter2.setSelectedPosition(position);
                            adapter2.notifyDataSetInvalidated();
                            final CityInfo info2 = smallAreas.get(position);
                            city = info2.getAreaname();

                            if (areaOnclickListener3 != null) {
                                areaOnclickListener3.getMyContent3(info2,
                                        province, city, null);
                            }
                            dismiss();
                        }

                    });
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 全国加不限的版本
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas,
                       final int int1, int int2, String int3) {
        // Three-level picker in which row 0 of each column ends the pick: first-column row 0
        // reports "全国", and second-column row 0 reports the city entry with an empty-string
        // district.
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.paixu_p2_three, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        threeListView = (ListView) view.findViewById(R.id.paixu2_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);
        pop_lay3 = (LinearLayout) view.findViewById(R.id.pop_lay3);

        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);
                // Unlike the earlier constructors, the shared fields are written before the
                // branch, so a row-0 click also overwrites smallAreas, province and sheng.
                smallAreas = info.getOtherCitys();
                province = info.getAreaname();
                sheng = info.getAreaname();
                // Position, not the area id, decides here: the first row of areas counts as the
                // whole-country choice whatever its id.
                if (position == 0) {
                    // Both lower columns are hidden before closing, so no child column from an
                    // earlier pick is left visible.
                    pop_lay2.setVisibility(View.GONE);
                    pop_lay3.setVisibility(View.GONE);
                    if (areaOnclickListener3 != null) {
                        areaOnclickListener3.getMyContent3(info, "", "全国", null);
                    }
                    dismiss();
                } else {
                    // The new adapter is attached before the column is made visible.
                    adapter2 = new CityAdapter(context, smallAreas, 2);
                    listView.setAdapter(adapter2);
                    pop_lay2.setVisibility(View.VISIBLE);
                    pop_lay3.setVisibility(View.GONE);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            adapter2.setSelectedPosition(position);
                            adapter2.notifyDataSetInvalidated();
                            final CityInfo info2 = smallAreas.get(position);
                            city = info2.getAreaname();
                            // A row-0 tap here sends an empty-string district and never requests a
                            // third column.
                            if (position == 0) {// 默认选中代表没有地区
                                pop_lay3.setVisibility(View.GONE);
                                if (areaOnclickListener3 != null) {
                                    areaOnclickListener3.getMyContent3(info2,
                                            province, city, "");
                                }
                                dismiss();

                            } else {
                                // Same exclusion check as the (int, int) constructor with 全北京市
                                // added, 31 city names in all; a matching name reports an
                                // empty-string district instead of requesting a third column.
                                if (!sheng.equals("北京市")
                                        && !sheng.equals("天津市")
                                        && !sheng.equals("上海市")
                                        && !sheng.equals("重庆市")
                                        && !sheng.equals("台湾省")
                                        && !sheng.equals("香港")
                                        && !sheng.equals("澳门")
                                        && !sheng.equals("国外城市")
                                        && !city.equals("仙桃市")
                                        && !city.equals("潜江市")
                                        && !city.equals("天门市")
                                        && !city.equals("神农架林区")
                                        && !city.equals("东莞市")
                                        && !city.equals("三亚市")
                                        && !city.equals("五指山市")
                                        && !city.equals("琼海市")
                                        && !city.equals("儋州市")
                                        && !city.equals("文昌市")
                                        && !city.equals("万宁市")
                                        && !city.equals("东方市")
                                        && !city.equals("定安县")
                                        && !city.equals("屯昌县")
                                        && !city.equals("澄迈县")
                                        && !city.equals("临高县")
                                        && !city.equals("白沙黎族自治县")
                                        && !city.equals("昌江黎族自治县")
                                        && !city.equals("乐东黎族自治县")
                                        && !city.equals("陵水黎族自治县")
                                        && !city.equals("保亭黎族苗族自治县")
                                        && !city.equals("琼中黎族苗族自治县")
                                        && !city.equals("西沙群岛")
                                        && !city.equals("南沙群岛")
                                        && !city.equals("中沙群岛的岛礁及其海域")
                                        && !city.equals("嘉峪关市")
                                        && !city.equals("石河子市")
                                        && !city.equals("阿拉尔市")
                                        && !city.equals("图木舒克市")
                                        && !city.equals("五家渠市")
                                        && !city.equals("全北京市")) {

                                    // Requests third-level data for the tapped city; the third
                                    // column shows once areaListener receives it.
                                    BaseList.instance.getAreaInfo3(info2.getAreaid(), 1, info2.getAreaname());

                                    // Registers this popup's callback with the shared
                                    // BaseList.instance before the user can tap a third-column
                                    // row.
                                    BaseList.instance.setAreaListener3(areaListener);
                                    threeListView
                                            .setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent, View view,
                                                        int position, long id) {
                                                    // Highlights the tapped district through adapter3,
                                                    // which areaListener built from the same threeAreas
                                                    // read below.
                                                    adapter3.setSelectedPosition(position);
                                                    adapter3.notifyDataSetInvalidated();
                                                    final CityInfo info3 = threeAreas
                                                            .get(position);
                                                    district = info3.getAreaname();
                                                    if (areaOnclickListener3 != null) {
                                                        areaOnclickListener3.getMyContent3(info3,
                                                                province, city, district);
                                                    }
                                                    dismiss();
                                                }
                                            });
                                } else {
                                    // Names on the exclusion list stop at the second level,
                                    // reported with an empty-string district.
                                    if (areaOnclickListener3 != null) {

                                        areaOnclickListener3.getMyContent3(info2,
                                                province, city, "");
                                    }
                                    dismiss();
                                }

                            }
                        }
                    });
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * 全国加不限的版本
     */
    public PopAreaMenu(final Context context, final ArrayList<CityInfo> areas,
                       final int int1, int int2, String int3, boolean f) {
        // Same flow as the String constructor, except every result that stops before the third
        // column passes null instead of an empty string as the district.
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.paixu_p2_three, null);
        mainListView = (ListView) view.findViewById(R.id.paixu_list);
        listView = (ListView) view.findViewById(R.id.paixu1_list);
        threeListView = (ListView) view.findViewById(R.id.paixu2_list);
        pop_lay2 = (LinearLayout) view.findViewById(R.id.pop_lay2);
        pop_lay3 = (LinearLayout) view.findViewById(R.id.pop_lay3);

        adapter = new CityAdapter(context, areas, 2);
        mainListView.setAdapter(adapter);
        mainListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetInvalidated();
                final CityInfo info = areas.get(position);
                smallAreas = info.getOtherCitys();
                province = info.getAreaname();
                sheng = info.getAreaname();
                // As in the String constructor, row 0 of the first column reports "全国" regardless
                // of the entry's id.
                if (position == 0) {
                    pop_lay2.setVisibility(View.GONE);
                    pop_lay3.setVisibility(View.GONE);
                    if (areaOnclickListener3 != null) {
                        areaOnclickListener3.getMyContent3(info, "", "全国", null);
                    }
                    dismiss();
                } else {
                    adapter2 = new CityAdapter(context, smallAreas, 2);
                    listView.setAdapter(adapter2);
                    pop_lay2.setVisibility(View.VISIBLE);
                    pop_lay3.setVisibility(View.GONE);
                    listView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            adapter2.setSelectedPosition(position);
                            adapter2.notifyDataSetInvalidated();
                            final CityInfo info2 = smallAreas.get(position);
                            city = info2.getAreaname();
                            // Row 0 of the second column reports with a null district here, where
                            // the String constructor sends an empty string.
                            if (position == 0) {// 默认选中代表没有地区
                                pop_lay3.setVisibility(View.GONE);
                                if (areaOnclickListener3 != null) {
                                    areaOnclickListener3.getMyContent3(info2,
                                            province, city, null);
                                }
                                dismiss();

                            } else {
                                // Same 8 province and 31 city exclusions as the String
                                // constructor.
                                if (!sheng.equals("北京市")
                                        && !sheng.equals("天津市")
                                        && !sheng.equals("上海市")
                                        && !sheng.equals("重庆市")
                                        && !sheng.equals("台湾省")
                                        && !sheng.equals("香港")
                                        && !sheng.equals("澳门")
                                        && !sheng.equals("国外城市")
                                        && !city.equals("仙桃市")
                                        && !city.equals("潜江市")
                                        && !city.equals("天门市")
                                        && !city.equals("神农架林区")
                                        && !city.equals("东莞市")
                                        && !city.equals("三亚市")
                                        && !city.equals("五指山市")
                                        && !city.equals("琼海市")
                                        && !city.equals("儋州市")
                                        && !city.equals("文昌市")
                                        && !city.equals("万宁市")
                                        && !city.equals("东方市")
                                        && !city.equals("定安县")
                                        && !city.equals("屯昌县")
                                        && !city.equals("澄迈县")
                                        && !city.equals("临高县")
                                        && !city.equals("白沙黎族自治县")
                                        && !city.equals("昌江黎族自治县")
                                        && !city.equals("乐东黎族自治县")
                                        && !city.equals("陵水黎族自治县")
                                        && !city.equals("保亭黎族苗族自治县")
                                        && !city.equals("琼中黎族苗族自治县")
                                        && !city.equals("西沙群岛")
                                        && !city.equals("南沙群岛")
                                        && !city.equals("中沙群岛的岛礁及其海域")
                                        && !city.equals("嘉峪关市")
                                        && !city.equals("石河子市")
                                        && !city.equals("阿拉尔市")
                                        && !city.equals("图木舒克市")
                                        && !city.equals("五家渠市")
                                        && !city.equals("全北京市")) {

                                    // Requests third-level data; results arrive through
                                    // areaListener, which shows the third column.
                                    BaseList.instance.getAreaInfo3(info2.getAreaid(), 1, info2.getAreaname());

                                    BaseList.instance.setAreaListener3(areaListener);
                                    threeListView
                                            .setOnItemClickListener(new OnItemClickListener() {

                                                @Override
                                                public void onItemClick(
                                                        AdapterView<?> parent, View view,
                                                        int position, long id) {
                                                    adapter3.setSelectedPosition(position);
                                                    adapter3.notifyDataSetInvalidated();
                                                    final CityInfo info3 = threeAreas
                                                            .get(position);
                                                    district = info3.getAreaname();
                                                    if (areaOnclickListener3 != null) {
                                                        areaOnclickListener3.getMyContent3(info3,
                                                                province, city, district);
                                                    }
                                                    dismiss();
                                                }
                                            });
                                } else {
                                    // Excluded names report the city entry with a null district.
                                    if (areaOnclickListener3 != null) {

                                        areaOnclickListener3.getMyContent3(info2,
                                                province, city, null);
                                    }
                                    dismiss();
                                }

                            }
                        }
                    });
                    listView.setFocusableInTouchMode(true);
                    listView.setFocusable(true);

                }

            }
        });
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    /**
     * Rows of the most recent third-level delivery; the third-column handlers index it by
     * position.
     */
    private ArrayList<CityInfo> threeAreas;


    /**
     * Callback given to BaseList.instance; each delivery replaces threeAreas, shows the third
     * column and builds a new adapter3, so the column always shows the latest response.
     */
    AreaListener3 areaListener = new AreaListener3() {

        @Override
        public void getArea3(ArrayList<CityInfo> areas) {
            threeAreas = areas;
            pop_lay3.setVisibility(View.VISIBLE);
            adapter3 = new CityAdapter(context, threeAreas, 2);
            threeListView.setAdapter(adapter3);
        }

    };


    /**
     * 最后一个参数为空表示该地区没有第三级
     */

    public interface AreaOnclickListener3 {
        /**
         * Receives the tapped entry (or the id 3765 or row-0 entry), the province name in the city
         * parameter, the city name or "全国" in area, and the district name in area3, or an empty
         * string or null when the pick stops earlier.
         */
        public void getMyContent3(CityInfo info, String city, String area,
                                  String area3);
    }

    public interface AreaOnclickListener {
        /**
         * info is the first-level entry; info2 is the tapped second-level entry, or null when the
         * id 3765 entry was picked.
         */
        public void getMyContent(CityInfo info, CityInfo info2);
    }

    /**
     * Handlers read this field at click time, so it must be set before the user finishes a pick,
     * and replacing it redirects any later results.
     */
    public void setAreaOnclickListener(AreaOnclickListener listener) {
        this.areaOnclickListener = listener;
    }

    /**
     * Read at click time by the handlers of the constructors that take int2; set it before showing
     * the popup.
     */
    public void setAreaOnclickListener3(AreaOnclickListener3 listener) {
        this.areaOnclickListener3 = listener;
    }

    /**
     * Returns -1 until a first-column click happens in an instance from the (Context, list, int,
     * int) constructor.
     */
    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 显示
     */

    public void showAsDropDownp1(View parent) {
        // Anchors the popup below parent, shifted 10 px right and 1 px down; hiding the second
        // column makes every opening start at the first level.
        popupWindow.showAsDropDown(parent, 10, 1);
        pop_lay2.setVisibility(View.GONE);
        // Focus and outside-touch are set after showing, so update() is needed to apply them to
        // the window already on screen.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

    }

    public void showAsDropDownp2(View parent) {
        // Same as showAsDropDownp1 but flush with the anchor, with no offset.
        popupWindow.showAsDropDown(parent, 0, 0);
        pop_lay2.setVisibility(View.GONE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

    }

    public void showAsDropDownp3(View parent) {
        // showAtLocation positions the popup in parent's window rather than relative to parent:
        // left edge, vertically centred, then moved 600 px down.
        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.CENTER_VERTICAL, 0, 600);
        pop_lay2.setVisibility(View.GONE);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

    }

    /**
     * Called after every completed pick, once the listener has been notified; the show methods
     * need a popup built by a list constructor.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

}
