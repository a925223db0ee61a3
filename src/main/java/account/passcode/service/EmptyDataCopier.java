package account.passcode.service;

import com.soltalio.yflink.network.model.EmptyData;

import io.reactivex.functions.Function;

/**
 * Hands the emitted EmptyData to the service together with the captured one
 * and emits the captured instance.
 */
public final class EmptyDataCopier implements Function {
    private final EmptyData data;

    public EmptyDataCopier(EmptyData data) { this.data = data; }

    /**
     * Emits the captured instance, not the emitted one, which is only handed to the service.
     */
    @Override
    public Object apply(Object raw) {
        BusPasswordService.passThroughEmptyData(data, (EmptyData) raw);
        return data;
    }
}
