/*
 * Builder contract: build turns the collected parameters into a finished product such as a dialog.
 */
package com.quarador.android.bbt.modulebase.dialog.build;

/**
 * desc   : 在设置参数完毕后,创建一个Dialog
 */
public interface Build<R, P>
{
    R build(P params);
}
