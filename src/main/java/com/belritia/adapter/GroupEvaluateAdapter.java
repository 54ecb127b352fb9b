/*
 * Binds buyer orders awaiting evaluation into list rows, each showing order details with a rating
 * bar, three mutually exclusive grade choices and a text box, and sends one order's evaluation to
 * the server. Tapping a row's submit button copies that row's text, rating and visible grade tick
 * into shared adapter fields. getListData then checks connectivity and starts EvaluateAsyncTask,
 * which builds the request from those fields in the background. The reply is shown as a toast, and
 * some failures are routed through handler. Tapping the row body opens GroupDetails with extras
 * chosen by the order's group type.
 */
package com.belritia.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.belritia.app.GroupDetails;
import com.belritia.app.R;
import com.belritia.entity.OrderInfo;
import com.belritia.httputil.HttpUtil;
import com.belritia.util.JsonTools;
import com.belritia.util.NetStates;
import com.belritia.util.StringUtil;
import com.belritia.util.ToastUtil;
import com.belritia.util.WaitProgressDialog;

import java.util.ArrayList;

/**
 * 角色: 买家
 * 说明: 团购服务列表中待评价的列表适配器
 */

public class GroupEvaluateAdapter extends BaseAdapter {

    /**
     * Backing list, read by position in getCount, getItem and getView; the adapter never adds to
     * or removes from it.
     */
    private ArrayList<OrderInfo> arrayList;
    private Context mContext;
    private LayoutInflater mInflater;
    private Intent intent;
    /**
     * Created anew on each submit click, shown in onPreExecute and cancelled in onPostExecute, so
     * a submit click must always happen before the task runs.
     */
    private WaitProgressDialog dialog;
    private int userId;
    private int width, height;
    private Bitmap bitmap;
    /**
     * The order whose evaluation is being sent; EvaluateAsyncTask reads its site id and order
     * number from here.
     */
    private OrderInfo selectInfo;
    private float state = 0;//评价等级
    private int type = 1;//评价类型：1好评 2中评 3差评
    /**
     * Written by textWatcher on every edit and overwritten with the submitting row's text on
     * submit, so the request carries that row's text.
     */
    private String content;//评价的内容

    /**
     * width and height size each row's picture.
     */
    public GroupEvaluateAdapter(Context context,
                                ArrayList<OrderInfo> arrayList, int width,
                                int height, Bitmap bitmap) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.arrayList = arrayList;
        this.width = width;
        this.height = height;
        this.bitmap = bitmap;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public OrderInfo getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A single field shared by all getView calls, so it always points at the row bound most
     * recently.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call but replaced by the tagged one when convertView is
        // recycled, so the view lookups run only when a row is first inflated.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.group_evaluate_list_item_layout, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_price = (TextView) convertView.findViewById(R.id.price);
            holder.tv_orderAll = (TextView) convertView
                    .findViewById(R.id.order_all);
            holder.tv_lianxirem = (TextView) convertView
                    .findViewById(R.id.buyer);
            holder.tv_tel = (TextView) convertView.findViewById(R.id.tel);
            holder.tv_orderNum = (TextView) convertView.findViewById(R.id.order_num);
            holder.tv_dingNum = (TextView) convertView.findViewById(R.id.dingNum);
            holder.tv_jiaoNum = (TextView) convertView.findViewById(R.id.jiaoNum);
            holder.tv_orderTime = (TextView) convertView.findViewById(R.id.order_time);
            holder.btn_evaluate = (Button) convertView.findViewById(R.id.btn_evaluate);
            holder.tv_state = (TextView) convertView.findViewById(R.id.state);
            holder.img_group = (ImageView) convertView.findViewById(R.id.pic);
            holder.bar_state = (RatingBar) convertView
                    .findViewById(R.id.evaluate_state);
            holder.layout_height = (LinearLayout) convertView.findViewById(R.id.height_layout);
            holder.layout_middle = (LinearLayout) convertView.findViewById(R.id.middle_layout);
            holder.layout_low = (LinearLayout) convertView.findViewById(R.id.low_layout);
            holder.img_height = (ImageView) convertView.findViewById(R.id.height_img);
            holder.img_middle = (ImageView) convertView.findViewById(R.id.middle_img);
            holder.img_low = (ImageView) convertView.findViewById(R.id.low_img);
            holder.edit_content = (EditText) convertView.findViewById(R.id.content);
            holder.layout_item = (LinearLayout) convertView.findViewById(R.id.item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listeners below capture this final copy rather than the holder field, which later
        // getView calls reassign to other rows.
        final ViewHolder rowHolder = holder;
        // Captured so the submit and row-click listeners act on this position's order even after
        // the row view is reused.
        final OrderInfo info = arrayList.get(position);
        holder.tv_title.setText(info.getTitle());
        holder.tv_price.setText("￥" + info.getPrice());
        holder.tv_lianxirem.setText("卖家姓名:" + info.getLianxiren());
        holder.tv_tel.setText("联系方式:" + info.getTel());
        holder.tv_dingNum.setText("订单号:" + info.getDingNum());
        holder.tv_jiaoNum.setText("交流号:" + info.getJiaoNum());
        holder.tv_orderTime.setText("订单时间:" + info.getTime());
        holder.tv_state.setText("订单状态:" + info.getState());
        holder.tv_orderAll.setText("总价:" + info.getPrice());
        holder.tv_orderNum.setText("数量:" + info.getNum());
        //获取输入的评价内容
        holder.edit_content.requestFocus();
        // The one shared textWatcher is attached here, so any row's edits write into the same
        // content field.
        holder.edit_content.addTextChangedListener(textWatcher);
        // Stores the rating in the shared state field; the submit click re-reads the rating from
        // this row's bar anyway.
        holder.bar_state.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                //获取评分等级
                state = rating;
            }
        });
        //评价等级给高评
        holder.layout_height.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // getView never changes the tick images' visibility, so after notifyDataSetChanged
                // rebinds the list this row view keeps showing the chosen tick.
                type = 1;
                rowHolder.img_height.setVisibility(View.VISIBLE);
                rowHolder.img_middle.setVisibility(View.GONE);
                rowHolder.img_low.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        //评价等级给中评
        holder.layout_middle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Grade 2 shows only the middle tick; the submit click derives the type from which
                // tick is visible.
                type = 2;
                rowHolder.img_middle.setVisibility(View.VISIBLE);
                rowHolder.img_height.setVisibility(View.GONE);
                rowHolder.img_low.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        //评价等级给低评
        holder.layout_low.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Grade 3 shows only the low tick.
                type = 3;
                rowHolder.img_low.setVisibility(View.VISIBLE);
                rowHolder.img_height.setVisibility(View.GONE);
                rowHolder.img_middle.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        });
        holder.btn_evaluate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog = new WaitProgressDialog(mContext);
                // userId and selectInfo are copied into fields because the background task reads
                // them from there. state, type and content are taken from this row's views here.
                userId = StringUtil.getUserInfo(mContext).getUserId();
                selectInfo = info;
                content = rowHolder.edit_content.getText().toString();
                state = rowHolder.bar_state.getRating();
                // Tick visibility decides the grade: middle visible gives 2, else low visible
                // gives 3, else 1; for example, with both the middle and low ticks hidden the
                // request sends type 1.
                type = rowHolder.img_middle.getVisibility() == View.VISIBLE ? 2
                        : rowHolder.img_low.getVisibility() == View.VISIBLE ? 3 : 1;
                //评价
                getListData();
            }
        });
        // With no picture URL, the size and image loading are skipped for this row.
        if (info.getPic() != null) {
            StringUtil.setWidthAndHeight(width, height,
                    holder.img_group);
            HttpUtil.setImageViewPicture(mContext,
                    info.getPic(),
                    holder.img_group);
        }
        holder.layout_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Group type 1 opens GroupDetails with index 1 and "团购", 2 with index 2 and "预购",
                // and any other value, including 0, with index 3 and "定制".
                if (info.getGrouptype() == 1) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 1);
                    intent.putExtra("type", "团购");
                } else if (info.getGrouptype() == 2) {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 2);
                    intent.putExtra("type", "预购");
                } else {
                    intent = new Intent(mContext, GroupDetails.class);
                    intent.putExtra("index", 3);
                    intent.putExtra("type", "定制");
                }
                // The order's id goes along so GroupDetails can identify which item to show.
                intent.putExtra("id", info.getId());
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView tv_orderNum, tv_orderAll, tv_state,
                tv_title, tv_lianxirem, tv_orderTime, tv_dingNum, tv_jiaoNum,
                tv_tel, tv_price;
        Button btn_evaluate;
        ImageView img_height, img_middle, img_low, img_group;
        LinearLayout layout_height, layout_middle, layout_low, layout_item;
        RatingBar bar_state;
        EditText edit_content;
    }

    /**
     * One shared instance. Whichever box changed last sets content; a submission takes its own row's text.
     */
    TextWatcher textWatcher = new TextWatcher() {

        // s holds the box's whole current text, so content gets the full text and not just the
        // edited part.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            //当前输入框里面的值
            content = s.toString();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * 提交评价
     */
    private void getListData() {
        // When offline, only a toast appears; the task never runs and the newly created dialog is
        // never shown.
        if (NetStates.isNetworkConnected(mContext)) {
            new EvaluateAsyncTask().execute();
        } else {
            ToastUtil.showMsg(mContext, "网络连接不可用");
        }
    }

    /**
     * execute is called with no arguments, so every request value comes from adapter fields set by
     * the submit click.
     */
    class EvaluateAsyncTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // names and values are parallel lists: the name at index i pairs with the value at
            // index i, so both must always be added together.
            ArrayList<String> names = new ArrayList<String>();
            ArrayList<String> values = new ArrayList<String>();
            names.add("action");
            values.add("addpingjia");
            names.add("userid");
            values.add(userId + "");
            names.add("siteid");
            values.add(selectInfo.getSiteid() + "");
            names.add("otherid");
            // The order number from getDingNum is sent as otherid.
            values.add(selectInfo.getDingNum());
            // The star parameter is omitted when the rating is 0; a rating of 3.5 is sent as
            // "3.5".
            if (state > 0) {
                names.add("star");
                values.add(state + "");
            }
            names.add("type");
            values.add(type + "");
            names.add("content");
            values.add(content);
            names.add("back");
            values.add("json");
            // The response body comes back as a string and is handed to onPostExecute on the UI
            // thread.
            return HttpUtil.getDataByMethodNameParams("http://www.shop.example/api/app.php",
                    names, values);
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            // The dialog is closed before any result toast is shown.
            if (dialog.isShowing()) {
                dialog.cancel();
            }
            System.out.println("获取到我的评价的信息为：" + data);
            // An empty or null reply shows a timeout toast, a literal "error" goes to handler as
            // 105, and anything else is parsed by JsonTools.getResult, where "succeed" shows
            // success and any other text is shown as is.
            if (TextUtils.isEmpty(data)) {
                ToastUtil.showMsg(mContext, "连接超时");
            } else if (data.equals("error")) {
                handler.sendEmptyMessage(105);
            } else {
                // handler is passed along with the reply; this is the only call in the shown code,
                // besides the 105 message above, that gives it a way to receive messages.
                String msg = JsonTools.getResult(data, handler);
                if (msg.equals("succeed")) {
                    ToastUtil.showMsg(mContext, "评价成功");
                } else {
                    ToastUtil.showMsg(mContext, msg);
                }
            }
        }
    }

    /**
     * Created with no Looper argument, so it runs on the thread that built the adapter; codes 103,
     * 104 and 105 each show a fixed toast, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 103:
                    ToastUtil.showMsg(mContext, "数据解析错误");
                    break;
                case 104:
                    ToastUtil.showMsg(mContext, "暂无查询信息");
                    break;
                case 105:
                    ToastUtil.showMsg(mContext, "获取数据异常");
                    break;
                default:
                    break;
            }
        }
    };
}
