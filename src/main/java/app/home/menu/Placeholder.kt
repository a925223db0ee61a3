/*
 * Memberless marker class whose instance alone fills the bundle's placeholder row.
 */
package app.home.menu

class Placeholder
