package app.home.api;

import com.soltalio.yflink.network.model.home.InsuranceLectureResponse;

import t.a.w.e_2;

/**
 * Checks the emitted InsuranceLectureResponse and emits it unchanged.
 */
public final class LectureResponseHandler implements e_2 {
    public static final LectureResponseHandler INSTANCE = new LectureResponseHandler();

    private LectureResponseHandler() { }

    /**
     * Passes the response to requireArticles for its effect and emits the same instance unchanged.
     */
    @Override
    public Object apply(Object response) {
        InsuranceLectureResponse body = (InsuranceLectureResponse) response;
        HomeRequestLogKt.requireArticles(body);
        return body;
    }
}
