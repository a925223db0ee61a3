/*
 * Holds the operation card items added as one home page section.
 */
package app.home.model

class OperationCardAreaModel(val operationCardItemModels:List<OperationCardItemModel>) {
}
