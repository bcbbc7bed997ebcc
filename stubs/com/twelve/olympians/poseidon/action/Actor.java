/* Stand-in for the Poseidon SDK's event sink (not served): the app hands its events on through it. */
package com.twelve.olympians.poseidon.action;

import android.os.Bundle;

public interface Actor {
    void actor(String msg);

    void send(String name, Bundle bundle);
}
