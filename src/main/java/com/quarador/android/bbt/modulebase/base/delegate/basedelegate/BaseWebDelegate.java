/*
 * Base for web delegates whose constructor calls the subclass's init(); subclasses also supply
 * recycler() and removeTreeView().
 */
package com.quarador.android.bbt.modulebase.base.delegate.basedelegate;

public abstract class BaseWebDelegate {

    protected BaseWebDelegate(){
        init();
    }

    protected abstract void init();

    protected abstract void recycler();

    protected abstract void removeTreeView();

}
