/*
 * Function object with no arguments whose invoke has an empty body.
 */
package app.route.hooks

internal object UnitSupplierA : () -> Unit {
    override fun invoke() {
    }
}
