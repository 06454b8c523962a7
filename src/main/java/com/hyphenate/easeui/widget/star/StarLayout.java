/*
 * Shows a row of five icon-font stars as a tap-to-rate control. The constructor builds the stars
 * once, and each star carries two view tags: its index under star_count and its selected flag
 * under star_is_select. Taps, setStartCount and resetStar only rewrite text, color and those
 * flags. getStarCount reads the flags back, so the count it reports follows the tags rather than
 * any separate field.
 */
package com.hyphenate.easeui.widget.star;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.joanzapata.iconify.widget.IconTextView;

import java.util.ArrayList;

public class StarLayout extends LinearLayoutCompat implements View.OnClickListener {
    /** 星星的总数 */
    private static final int STAR_TOTAL_COUNT = 5;
    /** 没有被选中的样式 */
    private static final CharSequence ICON_UN_SELECT = "{fa-star-o}";
    /** 被选中的样式 */
    private static final CharSequence ICON_SELECTED = "{fa-star}";
    /** 所有的星星控件 */
    private final ArrayList<IconTextView> STARS = new ArrayList<>();
    /**
     * Color for selected stars. Deselected stars are set to Color.GRAY, while freshly built stars
     * keep the IconTextView default text color until they are first changed.
     */
    private  int starColor = Color.parseColor("#F8B231");
    /** 是否可以点击 */
    private boolean isClickable = true;
    /** 字体大小 */
    private int textSize = 30;

    public StarLayout(Context context) {
        this(context, null);
    }

    public StarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStarIcon();
    }

    /**
     * 初始化星星
     */
    private void initStarIcon() {
        for (int i = 0; i < STAR_TOTAL_COUNT; i++) {
            IconTextView star = new IconTextView(getContext());
            // 17 equals Gravity.CENTER, which centers the glyph in its cell.
            star.setGravity(17);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // With weight 1 on every star, extra width is split evenly across the five stars.
            lp.weight = 1f;
            star.setLayoutParams(lp);
            // 设置显示
            star.setText(ICON_UN_SELECT);
            // 设置文字大小
            star.setTextSize(textSize);
            // 设置padding
            star.setPadding(10, 5, 10, 5);
            // 设置位置信息
            star.setTag(R.id.star_count, i);
            // 标记是否选中
            star.setTag(R.id.star_is_select, false);
            // 星星是否可以点击
            if (isClickable) {
                star.setEnabled(true);
            }
            star.setOnClickListener(this);
            STARS.add(star);
            addView(star);
        }
    }

    /**
     * 设置星星是否可以点击
     */
    public void setStarClickable(boolean clickable) {
        this.isClickable = clickable;
        for (int i = 0; i < STARS.size(); i++) {
            STARS.get(i).setEnabled(clickable);
        }
    }

    /**
     * 获取星星的字体大小
     */
    public int getTextSize() {
        return textSize;
    }

    /**
     * 设置星星的大小
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
        for (int i = 0; i < STARS.size(); i++) {
            STARS.get(i).setTextSize(textSize);
        }
        invalidate();
    }

    @Override
    public void onClick(View v) {
        // Only star views register this listener, so the cast and the tag unboxing below depend on
        // the tags set in initStarIcon.
        IconTextView star = (IconTextView) v;
        int count = (int) star.getTag(R.id.star_count);
        boolean isSelect = (boolean) star.getTag(R.id.star_is_select);
        if (!isSelect) {
            // Example: with none selected, tapping index 2 selects indices 0 to 2 and getStarCount
            // gives 3; tapping index 1 afterwards deselects indices 1 through 4, leaving a count
            // of 1.
            selectStar(count);
        } else {
            unSelectStar(count);
        }
    }

    /**
     * 选择对应索引的星星
     * @param count 选中的索引位置
     */
    private void selectStar(int count) {
        for (int i = 0; i <=count; i++) {
            if (i <= count) {
                IconTextView star = STARS.get(i);
                star.setText(ICON_SELECTED);
                star.setTextColor(starColor);
                star.setTag(R.id.star_is_select, true);
            }
        }
    }

    /**
     * 取消选择索引及之后的星星
     * @param count 选中的索引位置
     */
    private void unSelectStar(int count) {
        for (int i = 0; i < STAR_TOTAL_COUNT; i++) {
            if (i >= count) {
                IconTextView star = STARS.get(i);
                star.setText(ICON_UN_SELECT);
                star.setTextColor(Color.GRAY);
                star.setTag(R.id.star_is_select, false);
            }
        }
    }

    /**
     * 重置所有的星星
     */
    public void resetStar() {
        for (int i = 0; i < STARS.size(); i++) {
            IconTextView star = STARS.get(i);
            star.setText(ICON_UN_SELECT);
            star.setTextColor(Color.GRAY);
            star.setTag(R.id.star_is_select, false);
        }
    }

    /**
     * 设置对应的星星选中的数量
     */
    public void setStartCount(int count) {
        // Counts outside 1 to 5 are ignored, so passing 0 leaves the current stars unchanged;
        // resetStar is the way to clear them.
        if (count > STARS.size() || count <= 0) return;
        for (int i = 0; i < STARS.size(); i++) {
            if (i < count) {
                IconTextView star = STARS.get(i);
                star.setText(ICON_SELECTED);
                star.setTextColor(starColor);
                star.setTag(R.id.star_is_select, true);
            } else {
                IconTextView star = STARS.get(i);
                star.setText(ICON_UN_SELECT);
                star.setTextColor(Color.GRAY);
                star.setTag(R.id.star_is_select, false);
            }
        }
    }

    /**
     * 获取选择星星的数量
     */
    public int getStarCount() {
        int count = 0;
        for (int i = 0; i < STAR_TOTAL_COUNT; i++) {
            IconTextView star = STARS.get(i);
            boolean isSelect = (boolean) star.getTag(R.id.star_is_select);
            if (isSelect) {
                count += 1;
            }
        }
        return count;
    }

}
