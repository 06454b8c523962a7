/*
 * Shows a single-column popup of the strings in R.array.level, with the first entry highlighted on
 * creation. A row tap moves the highlight, reports that entry's text through SelectLevelListener
 * and dismisses, and a touch on the root view also dismisses. setSelectLevelListener must be
 * called before the user taps a row.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melderia.xy.R;
import com.melderia.xy.adapter.LevelListAdapter;

public class ActionLevelDialog extends PopupWindow {

    private ListView mListLevel;
    private LevelListAdapter levelListAdapter;
    private SelectLevelListener selectLevelListener;
    private Context context;
    private View mMenuView;

    private String[] lists;

    public ActionLevelDialog(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_level_good_layout, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x90333333);
        this.setBackgroundDrawable(dw);

        mListLevel = (ListView) mMenuView.findViewById(R.id.list1);

        // lists is kept so the click handler can map the tapped position back to its string; for
        // example, tapping row 2 reports lists[2].
        lists =  context.getResources().getStringArray(R.array.level);
        levelListAdapter = new LevelListAdapter(context, lists);
        // No current level is passed in, so row 0 starts highlighted.
        levelListAdapter.setSelectedPosition(0);
        mListLevel.setAdapter(levelListAdapter);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });

        mListLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is updated on the adapter before dismissing, so it reflects the
                // choice if this same popup is shown again.
                levelListAdapter.setSelectedPosition(position);
                levelListAdapter.notifyDataSetChanged();
                selectLevelListener.select(lists[position]);
                dismiss();
            }
        });
    }



    public void setSelectLevelListener(SelectLevelListener selectLevelListener) {
        this.selectLevelListener = selectLevelListener;
    }

    public interface SelectLevelListener {
        void select(String level);
    }
}
