/*
 * Contract for a product that receives its whole configuration through apply before use.
 */
package com.quarador.android.bbt.modulebase.dialog.build;

/**
 * desc   : 构建一个产品(Dialog)
 */
public interface Product<P>
{
    void apply(P params);
}
