package app.feature.overview;

import app.message.model.MessageListModel;

import io.reactivex.functions.Function;

/**
 * Hands the emitted MessageListModel to the view model together with the
 * captured client type and emits the model unchanged.
 */
public final class CacheWriter implements Function<MessageListModel, MessageListModel> {
    private final MessageListViewModel viewModel;
    private final String clientType;

    public CacheWriter(MessageListViewModel viewModel, String clientType) {
        this.viewModel = viewModel;
        this.clientType = clientType;
    }

    /**
     * Runs the view model's persist step with the client type fixed at construction, then emits
     * the received model unchanged.
     */
    @Override
    public MessageListModel apply(MessageListModel model) {
        MessageListViewModel.persistOverviewRecord(viewModel, clientType, model);
        return model;
    }
}
