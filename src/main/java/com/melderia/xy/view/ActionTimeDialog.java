/*
 * Shows a three-column picker for a day (today or tomorrow), an hour and a ten-minute step, and
 * passes the choice to a StarCommentListener as a 14-digit yyyyMMddHHmmss string. show() rebuilds
 * the option lists on each call, creates a new OptionsPickerView, and registers a select callback
 * that reads the same lists back by the selected indices. The listener is optional: if none is
 * set, a selection is dropped.
 */
package com.melderia.xy.view;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bigkoo.pickerview.OptionsPickerView;
import com.melderia.xy.bean.ProvinceBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ActionTimeDialog{
    private Context context;
    /**
     * These column lists are shared between show() and its select callback. options2Items and
     * options3Items are indexed first by the day's position in options1Items.
     */
    ArrayList<ProvinceBean> options1Items = new ArrayList<ProvinceBean>();
    ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<ArrayList<ArrayList<String>>>();
    private ActionTimeDialog.StarCommentListener starCommentListener;

    public ActionTimeDialog(Context context){

        this.context = context;
    }
    public void show() {
        final OptionsPickerView<ProvinceBean> pvOptions = new OptionsPickerView<>(context);
        // Clearing first keeps repeated show() calls from appending a second set of days and hours
        // to lists filled by an earlier call.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        options1Items.add(new ProvinceBean(0,"今天"));
        options1Items.add(new ProvinceBean(1,"明天"));


        ArrayList<String> hours = new ArrayList<>();
        for (int i=0;i<24;i++){
            hours.add(i+"");
        }
        options2Items.add(hours);
        // Both days reuse the same hours list, so each day offers hours 0 to 23.
        options2Items.add(hours);
        ArrayList<ArrayList<String>> options3list = new ArrayList<ArrayList<String>>();
        ArrayList<String> lists3 = new ArrayList<String>();
        lists3.add("00");
        lists3.add("10");
        lists3.add("20");
        lists3.add("30");
        lists3.add("40");
        lists3.add("50");
        // One minute list is shared by all 24 hours of a day, and the same per-day list is added
        // for both days.
        for(int i=0;i<24;i++){
            options3list.add(lists3);
        }
        options3Items.add(options3list);
        options3Items.add(options3list);

        //三级联动效果
        pvOptions.setPicker(options1Items, options2Items, options3Items,true);

        pvOptions.setCyclic(false,false,false);
        pvOptions.setCancelable(true);
        //设置默认选中的三级项目
        pvOptions.setSelectOptions(0,10,3);

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                @SuppressLint("SimpleDateFormat") SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                String date = null;
                if(options1==0){
                    date = df.format(new Date());
                }else{
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_YEAR,1);
                    Date dt=calendar.getTime();
                    date = df.format(dt);
                }

                // The hour text has no leading zero, so it is parsed and padded: hour 9 becomes
                // "09", and hour 14 stays "14".
                int hour = Integer.parseInt(options2Items.get(options1).get(option2));
                String hh ="";
                if(hour<10){
                    hh="0"+hour;
                }else{
                    hh=hour+"";
                }
                // The minutes are already two digits and the seconds are fixed at "00". For
                // example, tomorrow at 9:20 yields tomorrow's yyyyMMdd followed by "092000".
                date = date+hh+options3Items.get(options1).get(option2).get(options3)+"00";
                if (starCommentListener != null) {
                    starCommentListener.succsess(date);
                }
            }
        });

        pvOptions.show();
    }

    public void setUpdateListener(ActionTimeDialog.StarCommentListener starCommentListener){
        this.starCommentListener = starCommentListener;
    }

    public interface StarCommentListener {
        void succsess(String time);
    }
}
