// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry here serves.
package com.chad.library.adapter.base.entity;

/** An item that names its row type. */
public interface MultiItemEntity {
    int getItemType();
}
