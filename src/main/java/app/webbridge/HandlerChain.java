/*
 * Groups several handlers under one event name. dispatch hands the same payload to each handler in
 * list order, and all of them share one counting callback that answers the caller once they have
 * all replied.
 */
package app.webbridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

import app.webbridge.api.DeviceIdHasher;
import app.webbridge.api.ServiceItem;

public class HandlerChain implements ServiceItem {
    public List<ServiceItem> handlers;

    public HandlerChain(ServiceItem... handlers) {
        this.handlers = new ArrayList<>();
        this.handlers.addAll(Arrays.asList(handlers));
    }

    @Override
    public void dispatch(JSONObject payload, DeviceIdHasher callback) {
        // One shared callback, so the result is forwarded once every handler has answered
        ChainCallback chainCallback = new ChainCallback(callback);
        for(ServiceItem handler: handlers) {
            handler.dispatch(payload, chainCallback);
        }
    }

    public class ChainCallback implements DeviceIdHasher {
        public DeviceIdHasher next;
        /**
         * total is the list size when dispatch runs. The call that brings count to total forwards
         * its own result, and earlier results are dropped. With three handlers, replies one and
         * two are swallowed and reply three reaches next; any later reply forwards again. An empty
         * chain never answers.
         */
        public int count, total;

        public ChainCallback(DeviceIdHasher next) {
            this.next = next;
            this.total = handlers.size();
            this.count = 0;
        }

        @Override
        public void onResult(JSONObject result) {
            this.count++;
            if(this.count >= this.total && this.next != null) {
                this.next.onResult(result);
            }
        }
    }
}
