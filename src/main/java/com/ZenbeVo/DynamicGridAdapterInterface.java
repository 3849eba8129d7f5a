/*
 * Lets a grid ask its adapter which cells may move, move them, and count columns.
 */
package com.ZenbeVo;

public interface DynamicGridAdapterInterface {
    boolean canReorder(int position);

    void reorderItems(int originalPosition, int newPosition);

    int getColumnCount();
}
