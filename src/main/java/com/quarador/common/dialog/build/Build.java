/*
 * Contract for builders that turn an input P into a product R.
 */
package com.quarador.common.dialog.build;

public interface Build <R,P>{
   R build(P p);
}
