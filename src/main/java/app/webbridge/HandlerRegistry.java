/*
 * Holds the bridge's shared state: event chains by name, pending native callbacks by integer id,
 * the host check, and the Handler used to post replies to the page. The client it builds keeps a
 * reference back to it.
 */
package app.webbridge;

import android.os.Handler;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

import app.webbridge.api.DeviceIdHasher;
import app.webbridge.api.Registry;

public class HandlerRegistry implements Registry {
    public Map<String, HandlerChain> handlers;
    public DelegatingWebViewClient webViewClient;
    public SparseArray<DeviceIdHasher> callbacks;

    public Listener listener;
    public Handler handler;
    public int nextId;

    public HandlerRegistry() {
        this.handlers = new HashMap<>();
        this.callbacks = new SparseArray<>();
        // A no-argument Handler binds to the constructing thread's Looper, so the registry must be
        // built on a thread that has one; replies then run on that thread.
        this.handler = new Handler();

        this.nextId = 0;

        this.webViewClient = new DelegatingWebViewClient(this);
    }
}
