/*
 * Holds only the no-argument selection callback interface; the outer class has no state.
 */
package com.melderia.xy.adapter;

/**
 * 系统消息列表的选中回调：MessageListAdapter 在选中状态变化后调用它
 */
public class SystemListAdapter {

    public interface SelectListener {
        void select();
    }
}
