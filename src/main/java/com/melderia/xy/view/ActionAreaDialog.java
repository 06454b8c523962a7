/*
 * Shows a full-width popup with two lists for picking a region and then a hospital, or a single
 * list of level or specialty strings taken from resources. setAreaData fills the left list with a
 * synthetic all-regions entry followed by MyApplication.areaList, and fills the right list with
 * the chosen region's hospitals. Choosing a region rebuilds the right list, and choosing a
 * hospital reports both through SelectAreaListener and dismisses. setAreaGoodData and
 * setAreaLevelData hide the left list and report the picked string through SelectLevelListener.
 * The listeners must be set before the user taps, because the callbacks call them directly.
 */
package com.melderia.xy.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melderia.xy.R;
import com.melderia.xy.adapter.Area2ListAdapter;
import com.melderia.xy.adapter.AreaListAdapter;
import com.melderia.xy.adapter.GoodListAdapter;
import com.melderia.xy.adapter.LevelListAdapter;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.AreaHospital;
import com.melderia.xy.bean.Category;

import java.util.ArrayList;
import java.util.List;

public class ActionAreaDialog extends PopupWindow {

    private ListView mListArea1;
    private String name1 = "";
    private int id1 = 0;
    private String name2 = "";
    private String id2 = "";
    private Area2ListAdapter area2ListAdapter;
    private AreaListAdapter areaListAdapter;
    private GoodListAdapter goodListAdapter;
    private LevelListAdapter levelListAdapter;
    private List<AreaHospital> areaList;
    private List<AreaHospital.HospitalBean> hospitalList;
    private View mMenuView;
    private SelectAreaListener selectAreaListener;
    private SelectGoodListener selectGoodListener;
    private SelectLevelListener selectLevelListener;
    private List<Category> categoryList;
    /**
     * Index in areaList of the current region; setAreaData never resets it, so a regionid that
     * matches nothing keeps the previous index (initially 0).
     */
    private int selectPosition = 0;
    /**
     * One synthetic all-regions entry with region id 0 and no hospitals; the same object is put at
     * index 0 each time setAreaData rebuilds areaList.
     */
    private AreaHospital areaHospital = new AreaHospital();
    private ListView mListArea2;
    private Context context;
    /**
     * String array loaded by the single-list modes; their select callbacks index it by the tapped
     * position.
     */
    private String[] lists;

    public ActionAreaDialog(Context context) {
        super(context);

        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_area_layout, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup takes input focus while it is shown.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x90333333);
        this.setBackgroundDrawable(dw);

        mListArea1 = (ListView) mMenuView.findViewById(R.id.list1);
        mListArea2 = (ListView) mMenuView.findViewById(R.id.list2);

        // Any touch that reaches the root view rather than a list row closes the popup.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void setSelectAreaListener(SelectAreaListener selectAreaListener) {
        this.selectAreaListener = selectAreaListener;
    }

    public void setSelectGoodListener(SelectGoodListener selectGoodListener) {
        this.selectGoodListener = selectGoodListener;
    }

    public void setSelectLevelListener(SelectLevelListener selectLevelListener) {
        this.selectLevelListener = selectLevelListener;
    }

    /**
     * 设置选择地区的数据
     */
    public void setAreaData(int regionid,String hospitalName) {

        // Preselects the region whose id equals regionid and the hospital named hospitalName;
        // hospitalName must not be null, since equals is called on it.
        mListArea1.setVisibility(View.VISIBLE);
        // Rebuilt on every call with the all-regions entry first, then the application's regions
        // in order; for example, with regions of ids 3 and 5 and regionid 5, the ids are [0, 3, 5]
        // and selectPosition becomes 2.
        areaList = new ArrayList<>();
        areaHospital.setRegion("全部区域");
        areaHospital.setRegionid(0);
        List<AreaHospital.HospitalBean> hospitalBeen = new ArrayList<>();
        areaHospital.setHospital(hospitalBeen);
        areaList.add(areaHospital);
        areaList.addAll(MyApplication.areaList);
        areaListAdapter = new AreaListAdapter(context, areaList);
        mListArea1.setAdapter(areaListAdapter);

        // The last match wins; a regionid of 0 selects the all-regions entry, whose hospital list
        // is empty.
        for (int i = 0; i < areaList.size(); i++) {
            if (regionid == areaList.get(i).getRegionid()) {
                selectPosition = i;
            }
        }
        areaListAdapter.setSelectedPosition(selectPosition);
        areaListAdapter.notifyDataSetChanged();
        name1 = areaList.get(selectPosition).getRegion();
        id1 = areaList.get(selectPosition).getRegionid();
        // The right list shows the preselected region's own hospital list, while a later region
        // tap copies the hospitals into a new list.
        hospitalList = areaList.get(selectPosition).getHospital();
        area2ListAdapter = new Area2ListAdapter(context,hospitalList);
        // Index of the hospital to highlight; if no name matches, row 0 is highlighted.
        int num =0;
        for (int i=0;i<hospitalList.size();i++){
            if (hospitalName.equals(hospitalList.get(i).getName())){
                num = i;
            }
        }
        area2ListAdapter.setSelectedPosition(num);
        mListArea2.setAdapter(area2ListAdapter);
        // A region tap replaces the right adapter and its listener, so the listener attached at
        // the end of this method only serves the initially shown region.
        areaListAdapter.setOnSelectListener(new AreaListAdapter.OnSelectListener() {
            @Override
            public void select(int position) {
                // The synthetic first entry reports at once with id 0 and empty names and hospital
                // id, without a hospital pick.
                if (position == 0) {
                    selectAreaListener.select("", 0, "", "");
                    dismiss();
                } else {
                    selectPosition = position;
                    areaListAdapter.setSelectedPosition(position);
                    areaListAdapter.notifyDataSetChanged();

                    name1 = areaList.get(position).getRegion();
                    id1 = areaList.get(position).getRegionid();
                    hospitalList = new ArrayList<>();
                    List<AreaHospital.HospitalBean> area2Lists = areaList.get(position).getHospital();
                    hospitalList.addAll(area2Lists);
                    area2ListAdapter = new Area2ListAdapter(context,hospitalList);
                    // Resets the hospital highlight to -1 after a region switch, an index that no
                    // row has.
                    area2ListAdapter.setSelectedPosition(-1);
                    mListArea2.setAdapter(area2ListAdapter);
                    area2ListAdapter.setOnSelectListener(new Area2ListAdapter.OnSelectListener() {
                        @Override
                        public void select(int position) {
                            // Reports only while selectPosition is a valid index into areaList.
                            if (selectPosition <= areaList.size() - 1) {
                                area2ListAdapter.setSelectedPosition(position);
                                area2ListAdapter.notifyDataSetChanged();

                                name2 = hospitalList.get(position).getName();
                                // The hospital id is turned into text by concatenation; name1 and
                                // id1 are the values stored from the region tap.
                                id2 = hospitalList.get(position).getHospitalid() + "";
                                selectAreaListener.select(name1, id1, name2, id2);
                                dismiss();
                            }
                        }
                    });
                }
            }
        });
        // Handles hospital taps on the preselected region's list until a region tap swaps in a new
        // adapter.
        area2ListAdapter.setOnSelectListener(new Area2ListAdapter.OnSelectListener() {
            @Override
            public void select(int position) {
                if (selectPosition <= areaList.size() - 1) {
                    area2ListAdapter.setSelectedPosition(position);
                    area2ListAdapter.notifyDataSetChanged();

                    name2 = hospitalList.get(position).getName();
                    id2 = hospitalList.get(position).getHospitalid() + "";
                    selectAreaListener.select(name1, id1, name2, id2);
                    dismiss();
                }
            }
        });
    }

    /**
     * 设置选择擅长的数据
     */
    public void setAreaGoodData(String categoryid) {
        // Highlights the entry equal to categoryid, taking the last match or row 0 if there is
        // none; categoryid must not be null.
        int num = 0;
        mListArea1.setVisibility(View.GONE);
        // Entries come from the goodat string array, and the same array index is used both for the
        // highlight and for the reported value.
        lists =  context.getResources().getStringArray(R.array.goodat);
        for (int i=0;i<lists.length;i++){
            if (categoryid.equals(lists[i])){
                num = i;
            }
        }
        levelListAdapter = new LevelListAdapter(context, lists);
        levelListAdapter.setSelectedPosition(num);
        mListArea2.setAdapter(levelListAdapter);
        // Replaces the constructor's touch listener with an identical one, so a touch on the root
        // view still dismisses.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        levelListAdapter.setOnSelectListener(new LevelListAdapter.OnSelectListener() {
            @Override
            public void select(int position) {
                levelListAdapter.setSelectedPosition(position);
                levelListAdapter.notifyDataSetChanged();
                // The specialty pick is reported through selectLevelListener with the array entry,
                // so that listener must be set for this mode too.
                selectLevelListener.select(lists[position]);
                dismiss();
            }
        });
    }

    /**
     * 设置选择等级
     */
    public void setAreaLevelData(String level) {
        // Same flow as setAreaGoodData but over the level array; for example, if level equals the
        // third array entry, row 2 is highlighted.
        int num = 0;
        mListArea1.setVisibility(View.GONE);
        lists =  context.getResources().getStringArray(R.array.level);
        for (int i=0;i<lists.length;i++){
            if (level.equals(lists[i])){
                num = i;
            }
        }
        levelListAdapter = new LevelListAdapter(context, lists);
        levelListAdapter.setSelectedPosition(num);
        mListArea2.setAdapter(levelListAdapter);

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        levelListAdapter.setOnSelectListener(new LevelListAdapter.OnSelectListener() {
            @Override
            public void select(int position) {
                levelListAdapter.setSelectedPosition(position);
                levelListAdapter.notifyDataSetChanged();
                selectLevelListener.select(lists[position]);
                dismiss();
            }
        });
    }

    public interface SelectGoodListener {
        void select(String goodId, String goodName);
    }

    /**
     * name1 and id1 describe the region and name2 and id2 the hospital, with id2 being the
     * hospital id as text; the all-regions row reports empty strings and 0.
     */
    public interface SelectAreaListener {
        void select(String name1, int id1, String name2, String id2);
    }

    public interface SelectLevelListener {
        void select(String level);
    }
}
