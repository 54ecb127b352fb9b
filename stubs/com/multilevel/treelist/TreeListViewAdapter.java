// Stand-in for the project's copy of the multilevel treelist TreeListViewAdapter: a ListView
// adapter over a tree of Nodes (linked by id and parent id) that shows the nodes whose ancestors
// are expanded, indented by depth; nodes above defaultExpandLevel start expanded. Tapping a row or
// showComment(position) expands or collapses it; setComment and setLike report to the
// OnItemViewClickListener.
package com.multilevel.treelist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class TreeListViewAdapter extends BaseAdapter {
    public interface OnItemViewClickListener {
        void onItemViewClick(String opinionId, String name);
        void onLike(boolean isLike, String id);
    }

    protected Context mContext;
    protected LayoutInflater mInflater;
    private final int defaultExpandLevel;
    private final List<Node> data = new ArrayList<>();
    private List<Node> allNodes = new ArrayList<>();
    private List<Node> visibleNodes = new ArrayList<>();
    private OnItemViewClickListener itemViewClickListener;

    public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel) {
        this(mTree, context, datas, defaultExpandLevel, 0, 0);
    }

    public TreeListViewAdapter(ListView mTree, Context context, List<Node> datas, int defaultExpandLevel,
                               int iconExpand, int iconNoExpand) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.defaultExpandLevel = defaultExpandLevel;
        addNodes(datas);
        mTree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    public abstract View getConvertView(Node node, int position, View convertView, ViewGroup parent);

    public void setItemViewClickListener(OnItemViewClickListener listener) {
        itemViewClickListener = listener;
    }

    /** The reply action on a node's row. */
    public void setComment(Node node) {
        if (itemViewClickListener != null) itemViewClickListener.onItemViewClick(node.getId(), node.getName());
    }

    public void setLike(boolean isLike, String id) {
        if (itemViewClickListener != null) itemViewClickListener.onLike(isLike, id);
    }

    /** Shows or hides the replies under the row at position. */
    public void showComment(int position) {
        expandOrCollapse(position);
    }

    public void addData(List<Node> nodes) {
        addNodes(nodes);
        notifyDataSetChanged();
    }

    public void removeData(List<Node> nodes) {
        data.removeAll(nodes);
        rebuild();
        notifyDataSetChanged();
    }

    private void addNodes(List<Node> nodes) {
        for (Node n : nodes) if (!data.contains(n)) data.add(n);
        rebuild();
        for (Node n : nodes) n.expand = n.getLevel() < defaultExpandLevel;
        filter();
    }

    private void expandOrCollapse(int position) {
        Node n = visibleNodes.get(position);
        if (n.children.isEmpty()) return;
        n.expand = !n.expand;
        filter();
        notifyDataSetChanged();
    }

    /** Links parents and children and orders the nodes depth first, keeping the given order. */
    private void rebuild() {
        for (Node n : data) {
            n.parent = null;
            n.children.clear();
        }
        for (Node n : data) {
            for (Node p : data) {
                if (p != n && p.getId() != null && p.getId().equals(n.getpId())) {
                    n.parent = p;
                    p.children.add(n);
                    break;
                }
            }
        }
        allNodes = new ArrayList<>();
        for (Node n : data) if (n.parent == null) addWithChildren(n);
        filter();
    }

    private void addWithChildren(Node n) {
        allNodes.add(n);
        for (Node c : n.children) addWithChildren(c);
    }

    private void filter() {
        visibleNodes = new ArrayList<>();
        for (Node n : allNodes) if (n.isShown()) visibleNodes.add(n);
    }

    @Override
    public int getCount() { return visibleNodes.size(); }

    @Override
    public Object getItem(int position) { return visibleNodes.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = visibleNodes.get(position);
        View view = getConvertView(node, position, convertView, parent);
        int indent = Math.round(node.getLevel() * 30 * mContext.getResources().getDisplayMetrics().density);
        view.setPadding(indent, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        return view;
    }
}
