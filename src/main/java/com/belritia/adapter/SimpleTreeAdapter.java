/*
 * Renders each comment node of a multi-level tree list as a row from one shared layout, choosing
 * the row's look by the node's type. getConvertView caches the row's child views in a ViewHolder
 * on first inflation, then rebinds text, visibility, avatar and like state on every call, because
 * a recycled row still shows the previous node's values. Taps on the comment icon, the like box
 * and the comment count go to setComment, setLike and showComment, which are inherited from
 * TreeListViewAdapter. A like tap also updates the shown count locally through numChange.
 */
package com.belritia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.multilevel.treelist.Node;
import com.multilevel.treelist.TreeListViewAdapter;
import com.belritia.app.R;
import com.belritia.view.RoundImageView;

import java.util.List;

public class SimpleTreeAdapter extends TreeListViewAdapter {

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel, int iconExpand, int iconNoExpand) {
        super(mTree, context, datas, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    public SimpleTreeAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        super(mTree, context, datas, defaultExpandLevel);
    }

    @Override
    public View getConvertView(final Node node, final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A null view means there is nothing to recycle, so the row is inflated against parent
        // without attaching it, and its child views are looked up once and kept in the tag.
        if (view == null) {
            view = mInflater.inflate(R.layout.comment_parent_group_item, parent,
                    false);
            viewHolder = new ViewHolder();
            viewHolder.mLine = view.findViewById(R.id.line_view);
            viewHolder.mName = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.mReName = (TextView) view.findViewById(R.id.tv_re_name);
            viewHolder.mThumb = (RoundImageView) view.findViewById(R.id.iv_thumb);
            viewHolder.mLowThumb = (RoundImageView) view.findViewById(R.id.iv_low_thumb);
            viewHolder.mContent = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.mTime = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.mCommentNum = (TextView) view.findViewById(R.id.tv_comment_num);
            viewHolder.mLike = (CheckBox) view.findViewById(R.id.cb_like);
            viewHolder.mComment = (ImageView) view.findViewById(R.id.iv_comment);
            viewHolder.bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);
            viewHolder.nameLayout = (LinearLayout) view.findViewById(R.id.name_layout);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mName.setText(node.getName());
        viewHolder.mContent.setText(node.getContent());
        viewHolder.mTime.setText(node.getTime());
        // The count link is hidden when the count is empty or the literal "0"; any other string,
        // for example "5", is placed in the label unchanged.
        if (TextUtils.isEmpty(node.getOpinionnum()) || node.getOpinionnum().equals("0")) {
            viewHolder.mCommentNum.setVisibility(View.GONE);
        } else {
            viewHolder.mCommentNum.setVisibility(View.VISIBLE);
            viewHolder.mCommentNum.setText("查看评论(" + node.getOpinionnum() + ")");
        }
        // Type 3 rows hide the bottom bar and show the replied-to name and the small avatar. Type
        // 2 rows do the same but keep the bottom bar and its like count. Every other type gets the
        // large avatar and no name line.
        if (node.getType() == 3) {
            viewHolder.bottomLayout.setVisibility(View.GONE);
            viewHolder.nameLayout.setVisibility(View.VISIBLE);
            viewHolder.mReName.setText(node.getReName());
            viewHolder.mLowThumb.setVisibility(View.VISIBLE);
            viewHolder.mThumb.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(node.getThumb())) {
                Glide.with(mContext).load(node.getThumb()).into(viewHolder.mLowThumb);
            } else {
                // A null model still sends a Glide request into the recycled view, replacing the
                // request for the previous row's picture; the other two branches do the same.
                Glide.with(mContext).load((String) null).into(viewHolder.mLowThumb);
            }
        } else if (node.getType() == 2) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.nameLayout.setVisibility(View.VISIBLE);
            viewHolder.mLike.setText(node.getLike());
            viewHolder.mReName.setText(node.getReName());
            viewHolder.mLowThumb.setVisibility(View.VISIBLE);
            viewHolder.mThumb.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(node.getThumb())) {
                Glide.with(mContext).load(node.getThumb()).into(viewHolder.mLowThumb);
            } else {
                Glide.with(mContext).load((String) null).into(viewHolder.mLowThumb);
            }
        } else {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
            viewHolder.nameLayout.setVisibility(View.GONE);
            viewHolder.mLike.setText(node.getLike());
            viewHolder.mLowThumb.setVisibility(View.GONE);
            viewHolder.mThumb.setVisibility(View.VISIBLE);
            // In this branch the divider is hidden only on the first row of the list.
            if (position == 0) {
                viewHolder.mLine.setVisibility(View.GONE);
            } else {
                viewHolder.mLine.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(node.getThumb())) {
                Glide.with(mContext).load(node.getThumb()).into(viewHolder.mThumb);
            } else {
                Glide.with(mContext).load((String) null).into(viewHolder.mThumb);
            }
        }
        // Like state is reset on every bind; only an isFav of exactly 1 counts as liked.
        if (node.getIsFav() == 1) {
            viewHolder.mLike.setChecked(true);
        }else {
            viewHolder.mLike.setChecked(false);
        }
        viewHolder.mComment.setOnClickListener(v -> {
            setComment(node);
        });

        // viewHolder is reassigned above, so the lambda cannot capture it; it captures this
        // effectively final copy instead.
        ViewHolder finalViewHolder = viewHolder;
        viewHolder.mLike.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // On a recycled row the previous bind's listener is still attached when setChecked
            // runs above, and setChecked fires it. Requiring isPressed means only a user's tap
            // reaches setLike, never a bind.
            if (!finalViewHolder.mLike.isPressed()) return;
            setLike(isChecked, node.getId().toString());
            // The count comes from the label's current text, not from the node, e.g. "12" becomes
            // "13" on like and "11" on unlike.
            finalViewHolder.mLike.setText(numChange(finalViewHolder.mLike.getText().toString(), isChecked));
        });

        viewHolder.mCommentNum.setOnClickListener(v -> {
            showComment(position);
        });

        return view;
    }
    /**
     * Returns num plus or minus one as text, and returns "0" for empty num. Text that is not a
     * plain integer makes Integer.parseInt throw NumberFormatException.
     */
    private String numChange(String num,boolean isLike){
        int r = 0;
        if (TextUtils.isEmpty(num)) return "0";
        if (isLike){
            r = Integer.parseInt(num) + 1;
        }else {
            r = Integer.parseInt(num) - 1;
        }
        return r+"";
    }

    private final class ViewHolder {
        View mLine;
        TextView mName;
        TextView mReName;//回复的人

        RoundImageView mThumb;
        RoundImageView mLowThumb;//回复的头像

        TextView mContent;
        TextView mTime;
        TextView mCommentNum;
        CheckBox mLike;
        ImageView mComment;
        LinearLayout bottomLayout;
        LinearLayout nameLayout;
    }

}
