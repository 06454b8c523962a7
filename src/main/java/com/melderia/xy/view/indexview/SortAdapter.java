/*
 * Feeds SortModel rows to the list and lets it jump by letter; a section is the char code of a
 * row's first sort letter. getView shows the letter header only on the first row of its section,
 * which getPositionForSection finds by scanning from the top. Rows of one letter must therefore
 * sit together, as the sorted list keeps them.
 */
package com.melderia.xy.view.indexview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melderia.xy.R;

import java.util.List;

/**
 * Adapter of the A–Z city list, sorted by PinyinComparator. The first row of each letter shows the
 * letter as a header. Sections are the letters' chars.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> list;
    private LayoutInflater inflater;

    public SortAdapter(Context context, List<SortModel> list) {
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in. A recycled row gets its
            // header visibility set again below.
            convertView = inflater.inflate(R.layout.adapter_item_sort, parent, false);
        }
        TextView mTvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
        TextView mTvName = (TextView) convertView.findViewById(R.id.tv_name);
        SortModel model = list.get(position);
        // E.g. rows B Beijing and B Baoding both map to section 66 ('B'), whose first position is
        // 0, so only row 0 shows the header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            mTvLetter.setVisibility(View.VISIBLE);
            mTvLetter.setText(model.getSortLetters());
        } else {
            mTvLetter.setVisibility(View.GONE);
        }
        mTvName.setText(model.getName());
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * The first position filed under the letter, or -1 when no row has it.
     */
    @Override
    public int getPositionForSection(int section) {
        // The scan stops at the first match, so each header check in getView walks the rows up to
        // its own section's start.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return list.get(position).getSortLetters().charAt(0);
    }
}
