package com.wg.myhome.model;

/**
 * 有子项的类，需要实现此接口
 *
 * @param <C> 子项的类
 */
public interface ExpandableModel<C> {

    /**
     * 返回类子项的数量
     *
     * @return the number of children
     */
    int getChildrenCount();

    /**
     * 返回某个位置的子项
     *
     * @param position 子项的位置
     * @return the child at the given position
     */
    C getChild(int position);
}
