package com.melderia.xy.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import com.melderia.xy.emoji.EmojiUtil;
import com.melderia.xy.util.WinToast;

import java.util.Arrays;

/**
 * EditText that refuses any input holding emoji (EmojiUtil.containsEmoji) and says so.
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Added after the filters from XML (maxLength), which stay in place.
        InputFilter[] filters = Arrays.copyOf(getFilters(), getFilters().length + 1);
        filters[filters.length - 1] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (EmojiUtil.containsEmoji(source.subSequence(start, end).toString())) {
                    WinToast.toast(getContext(), "不支持输入表情");
                    return "";
                }
                return null;
            }
        };
        setFilters(filters);
    }
}
