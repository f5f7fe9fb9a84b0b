/*
 * Holds one shared Otto Bus created at class load; getBus always returns it.
 */
package com.syledex.shuabei.otto;

import com.squareup.otto.Bus;

public final class BusProvider {
    private static final Bus bus = new Bus();

    public static Bus getBus() {
        return bus;
    }

    private BusProvider() {
    }
}
