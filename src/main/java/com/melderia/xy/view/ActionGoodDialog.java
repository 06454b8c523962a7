/*
 * Shows a single-column popup of specialty categories, headed by a synthetic 不限 entry with id -1.
 * Categories come from MyApplication.getCategoryList when it is non-null. Otherwise
 * CategoryRequest fetches them, and the adapter is attached only once the request succeeds, so the
 * list stays empty until then and stays empty on error. A row tap highlights it, reports the name
 * and the id as text to SelectGoodListener and closes the popup.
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
import com.melderia.xy.adapter.GoodListAdapter;
import com.melderia.xy.base.MyApplication;
import com.melderia.xy.bean.Category;
import com.melderia.xy.http.CategoryRequest;
import com.melderia.xy.http.HttpResult;

import java.util.ArrayList;
import java.util.List;

public class ActionGoodDialog extends PopupWindow {
    private List<Category> categoryList;
    private View mMenuView;
    private ListView mListLevel;
    private SelectGoodListener selectGoodListener;
    private GoodListAdapter levelListAdapter;

    public ActionGoodDialog(final Context context) {
        super(context);

        categoryList = new ArrayList<>();
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.action_level_good_layout, null);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(0x90333333);
        this.setBackgroundDrawable(dw);
        //设置背景点击退出dialog
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        mListLevel = (ListView) mMenuView.findViewById(R.id.list1);
        // Both branches build the same list, with the 不限 entry at index 0 and source category i at
        // index i + 1.
        List<Category> categorys = MyApplication.getCategoryList();
        if (categorys != null) {
            Category category = new Category();
            category.setName("不限");
            category.setCategoryid(-1);
            categoryList.add(category);
            categoryList.addAll(categorys);
            levelListAdapter = new GoodListAdapter(context, categoryList);
            levelListAdapter.setSelectedPosition(0);
            mListLevel.setAdapter(levelListAdapter);
        } else {
            CategoryRequest.request(new HttpResult() {
                @Override
                public void onSuccess(Object result, String type) {
                    // The result is cast to a list of Category without any check.
                    List<Category> categorys = (List<Category>) result;
                    Category category = new Category();
                    category.setName("不限");
                    category.setCategoryid(-1);
                    categoryList.add(category);
                    categoryList.addAll(categorys);
                    levelListAdapter = new GoodListAdapter(context, categoryList);
                    levelListAdapter.setSelectedPosition(0);
                    mListLevel.setAdapter(levelListAdapter);
                }

                @Override
                public void onError() {

                }
            });
        }

        // position indexes categoryList directly, the same list the adapter shows; tapping the
        // first row reports 不限 with id -1.
        mListLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                levelListAdapter.setSelectedPosition(position);
                levelListAdapter.notifyDataSetChanged();
                // The name comes first and the id second, matching SelectGoodListener; the int id
                // is turned into text by concatenation.
                selectGoodListener.select(categoryList.get(position).getName(),categoryList.get(position).getCategoryid() + "");
                dismiss();
            }
        });
    }

    public void setSelectGoodListener(SelectGoodListener selectGoodListener) {
        this.selectGoodListener = selectGoodListener;
    }

    public interface SelectGoodListener {
        void select(String goodName, String goodId);
    }
}
