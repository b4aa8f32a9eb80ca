/*
 * Two kinds of list data change: a refresh or a load of more items.
 */
package com.welnoria.caifair.support.bean;

/**
 * 数据的变化类型
 */
public enum ListViewDataChangeType {
    REFRESH, LOAD_MORE
}
