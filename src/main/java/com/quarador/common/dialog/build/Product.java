/*
 * Contract for products that take their configuration object P through apply.
 */
package com.quarador.common.dialog.build;

public interface Product<P>{
    void apply(P p);
}
