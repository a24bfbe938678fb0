/*
 * Builds a two-level expandable list from a map of group titles to brand entries. refreshList
 * copies each key whose entry list is non-empty into the ordered list, and every group and child
 * lookup goes through that list and then back into the map by key, so group order follows the
 * map's own iteration order. Child rows pass taps to the OnItemClickListener registered through
 * setOnItemClickListener, and getSelectPosition maps a title back to its group index. New data
 * goes through setNewData, which rebuilds the list and notifies the view.
 */
package cn.telroto.lark.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telroto.lark.R;
import cn.telroto.lark.bean.BrandBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 二级联动ExpandableListView适配器
 */
public class VehicleBrandExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    //资源
    private int groupResourceId, childResourceId;
    //一级条目内容
    private ArrayList<String> list;
    //二级条目
    private Map<String, List<BrandBean.ContentBean>> map;
    //子项点击事件监听
    private OnItemClickListener listener;

    public VehicleBrandExpandableListViewAdapter(Context context, int groupResourceId, int childResourceId, Map<String, List<BrandBean.ContentBean>> map) {
        this.context = context;
        this.groupResourceId = groupResourceId;
        this.childResourceId = childResourceId;
        list = new ArrayList<>();
        this.map = map;
        // Must come after the fields are set: the list starts empty and is filled from the map
        // here, which also means the map must be non-null at construction.
        refreshList();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Positions past the end of the list yield zero children instead of an index error; with 3
        // visible groups, i = 3 returns 0.
        if (i > list.size() - 1) {
            return 0;
        }
        // Looks the group title up in the map; because refreshList keeps only keys with non-empty
        // lists, a visible group has at least one child as long as the map is unchanged since the
        // last refresh.
        return map.get(list.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        return list.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return map.get(list.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups; hasStableIds returning false
        // tells the list not to rely on them across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder holder;
        // A recycled row is reused when one is offered, and its holder is read back from the
        // view's tag, so every newly inflated row must get its holder set as the tag before it is
        // returned.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(groupResourceId, null);
            holder = new GroupViewHolder();
            holder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.contentTextView.setText(list.get(i));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(childResourceId, null);
            holder = new ChildViewHolder();
            holder.iconImageView = (ImageView) view.findViewById(R.id.icon_imageview);
            holder.contentTextView = (TextView) view.findViewById(R.id.content_textview);
            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        holder.contentTextView.setText(Objects.requireNonNull(map.get(list.get(groupPosition))).get(childPosition).getBrandName());
        // A new click listener is attached on every bind so a reused row reports the positions it
        // now shows; the listener field is called without a null check, so setOnItemClickListener
        // must be called before rows can be tapped.
        holder.itemLayout.setOnClickListener(view1 -> {
            listener.onChildClick(groupPosition, childPosition, map.get(list.get(groupPosition)).get(childPosition));
        });

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children report not selectable; taps reach the caller only through the itemLayout
        // listener set in getChildView.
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
        ImageView iconImageView;
        TextView contentTextView;
        LinearLayout itemLayout;
    }

    /**
     * 子项点击事件接口
     */
    public interface OnItemClickListener {
        void onChildClick(int groupPosition, int childPosition, BrandBean.ContentBean bean);
    }

    /**
     * 判断输入的内容所在集合的下标
     */
    public int getSelectPosition(String str) {
        // Returns -1 for a title that is absent, including one whose entry list was empty and was
        // therefore left out by refreshList.
        return list.indexOf(str);
    }

    /**
     * 刷新一级条目列表
     */
    public void refreshList() {
        // Clearing first stops titles from being added twice when this runs more than once.
        list.clear();
        // For example, a map of A to two brands and B to none yields the list [A]: one group with
        // two children, and B is not shown.
        Iterator<Map.Entry<String, List<BrandBean.ContentBean>>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<BrandBean.ContentBean>> entry = entries.next();
            //隐藏没有内容的条目
            if (entry.getValue().size() != 0) {
                list.add(entry.getKey());
            }
        }
        // Makes the attached list view ask again for counts and rows after the rebuild.
        notifyDataSetChanged();
    }

    /**
     * 设置条目点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * 设置新数据
     */
    public void setNewData(Map<String, List<BrandBean.ContentBean>> dt) {
        // Only the reference is replaced; the rebuild that follows is what makes the new groups
        // visible.
        this.map = dt;
        refreshList();
    }


}
