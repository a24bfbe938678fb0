/*
 * Feeds an expandable list in which each VehicleSeriesGroupItem is one group, shown by its name,
 * and the entries from its getList() are the child rows, shown by series name. The list given to
 * the constructor is stored as is, so the caller owns it and must call notifyDataSetChanged after
 * changing it or any item's selected flag. Each child row is shaded by its item's isSelect()
 * value, and a tap on an unselected row is passed to the OnItemClickListener set through
 * setOnItemClickListener.
 */
package cn.telroto.lark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.telroto.lark.R;
import cn.telroto.lark.bean.SeriesBean;
import cn.telroto.lark.bean.VehicleSeriesGroupItem;

import java.util.ArrayList;

/**
 * 二级联动ExpandableListView适配器
 */
public class VehicleSeriesExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    //资源
    private int groupResourceId, childResourceId;
    //一级条目内容
    private ArrayList<VehicleSeriesGroupItem> list;

    //子项点击事件监听
    private OnItemClickListener listener;

    public VehicleSeriesExpandableListAdapter(Context context, int groupResourceId, int childResourceId, ArrayList<VehicleSeriesGroupItem> list) {
        this.context = context;
        this.groupResourceId = groupResourceId;
        this.childResourceId = childResourceId;
        // Stored by reference without copying; this same list is read on every count and view
        // request.
        this.list = list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // An out-of-range group position gives 0 children, for example i = 2 when there are two
        // groups.
        if (i > list.size() - 1) {
            return 0;
        }
        return list.get(i).getList().size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group and hasStableIds is false, so these ids are not
        // unique across the whole list.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // Inflates a new row only when no recycled view is offered, keeping its holder in the
        // view's tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(groupResourceId, null);
            holder = new GroupViewHolder();
            holder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.contentTextView.setText(list.get(i).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(childResourceId, null);
            holder = new ChildViewHolder();
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            holder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        holder.contentTextView.setText(list.get(groupPosition).getList().get(childPosition).getSeriesName());
        // Both branches set a colour because a recycled row keeps the background from the item it
        // showed before.
        if (list.get(groupPosition).getList().get(childPosition).isSelect()){
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorf2f3f8));
        }else {
            holder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
        // The listener is rebound on every bind so a reused row reports its current positions; a
        // tap on an already selected row does nothing, and the listener must be set before any
        // other row is tapped.
        holder.itemLayout.setOnClickListener(view1 -> {
            if(!list.get(groupPosition).getList().get(childPosition).isSelect()){
                listener.onItemClick(groupPosition,childPosition,list.get(groupPosition).getList().get(childPosition));
            }
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children are marked not selectable, so clicks arrive only through the itemLayout
        // listener.
        return false;
    }

    /**
     * 一级条目ViewHolder
     */
    class GroupViewHolder {
        TextView contentTextView;
    }

    /**
     * 二级条目ViewHolder
     */
    class ChildViewHolder {
        TextView contentTextView;
        LinearLayout itemLayout;
    }

    /**
     * 子项点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(int groupPosition,int childPosition, SeriesBean.ContentBean bean);
    }

    /**
     * 设置条目点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }




}
