/*
 * Stateless shared step that hands each InsuranceLectureResponse to
 * HomeRequestLogKt.requireArticles and then passes the same object on; any exception thrown by
 * that check propagates out of apply.
 */
package app.home.api;

import com.soltalio.yflink.network.model.home.InsuranceLectureResponse;

import io.reactivex.functions.Function;

/**
 * Checks the emitted InsuranceLectureResponse and emits it unchanged.
 */
public final class LectureResponseHandler implements Function<InsuranceLectureResponse, InsuranceLectureResponse> {
    public static final LectureResponseHandler INSTANCE = new LectureResponseHandler();

    private LectureResponseHandler() { }

    @Override
    public InsuranceLectureResponse apply(InsuranceLectureResponse response) {
        HomeRequestLogKt.requireArticles(response);
        return response;
    }
}
