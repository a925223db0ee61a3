/*
 * Stateless shared step that casts each value to EsubBaseUrlResponse, lets
 * HomeTabFragment.checkUrl inspect it, and emits the same object; exceptions from the cast or the
 * check propagate out of apply.
 */
package app.settings.rx;

import com.soltalio.yflink.network.model.setting.EsubBaseUrlResponse;

import io.reactivex.functions.Function;

/**
 * Checks the emitted EsubBaseUrlResponse and emits it unchanged.
 */
public final class BaseUrlResponseHandler implements Function<Object, Object> {
    public static final BaseUrlResponseHandler INSTANCE = new BaseUrlResponseHandler();

    private BaseUrlResponseHandler() { }

    @Override
    public Object apply(Object response) {
        EsubBaseUrlResponse body = (EsubBaseUrlResponse) response;
        HomeTabFragment.checkUrl(body);
        return body;
    }
}
