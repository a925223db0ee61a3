/*
 * Immutable holder of an upgrade's type code, info text, URL and version.
 */
package app.upgrade

class UpgradeInfo(val upgradeType: Int, val upgradeInfo: String, val upgradeUrl: String, val version: String)
