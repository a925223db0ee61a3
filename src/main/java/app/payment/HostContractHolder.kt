/*
 * The setter returns a HostContractHolder, so calls can be chained.
 */
package app.payment

interface HostContractHolder {
    fun setHostContract(host: JockeyHost): HostContractHolder
}
