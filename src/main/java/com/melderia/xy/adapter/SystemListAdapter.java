package com.melderia.xy.adapter;

/**
 * 系统消息列表。现有代码只用到它的选中回调：MessageListAdapter 在选中状态变化后调用它
 */
public class SystemListAdapter {

    public interface SelectListener {
        void select();
    }
}
