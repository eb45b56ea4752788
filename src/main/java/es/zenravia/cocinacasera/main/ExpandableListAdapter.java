/*
 * Feeds the navigation drawer's ExpandableListView from a list of top-level entries and a map from
 * each entry to its children. Group rows show the entry's name with its icon on the left, and
 * child rows show the name indented. Both kinds reuse the platform's single-line text layout, so
 * every recycled convertView is a TextView. Ids are plain positions and declared unstable, and
 * every child row is selectable.
 */
package es.zenravia.cocinacasera.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Adaptador del menú lateral: groups show their icon, when set, and name; children their name.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<ExpandedMenuModel> mListDataHeader;
    /**
     * Keyed by the same group instances held in mListDataHeader; ExpandedMenuModel does not
     * override equals, so a key matches only that exact object.
     */
    private HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> mListDataChild;

    public ExpandableListAdapter(Context context, List<ExpandedMenuModel> listDataHeader,
                                 HashMap<ExpandedMenuModel, List<ExpandedMenuModel>> listChildData,
                                 ExpandableListView view) {
        this.mContext = context;
        this.mListDataHeader = listDataHeader;
        this.mListDataChild = listChildData;
    }

    @Override
    public int getGroupCount() {
        return mListDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The fixed entries have no children entry.
        List<ExpandedMenuModel> children = mListDataChild.get(mListDataHeader.get(groupPosition));
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mListDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mListDataChild.get(mListDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ExpandedMenuModel group = (ExpandedMenuModel) getGroup(groupPosition);
        TextView view = itemView(convertView, parent);
        view.setText(group.getName());
        // An icon resource of 0 clears the left drawable, so a recycled row that showed another
        // group's icon loses it.
        view.setCompoundDrawablesWithIntrinsicBounds(group.getIconRes(), 0, 0, 0);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        TextView view = itemView(convertView, parent);
        view.setText(((ExpandedMenuModel) getChild(groupPosition, childPosition)).getName());
        // Indents children by making the left padding three times the right one: a right padding
        // of 16 px gives 48 px on the left, and top and bottom are set to 0.
        view.setPadding(view.getPaddingRight() * 3, 0, view.getPaddingRight(), 0);
        return view;
    }

    private TextView itemView(View convertView, ViewGroup parent) {
        // Reuses convertView when the list hands one back; otherwise it inflates
        // simple_list_item_1, whose root is a TextView. Passing parent with attachToRoot false
        // gives the row its layout params without adding it to the parent.
        return (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
