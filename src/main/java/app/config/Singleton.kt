/*
 * Enum with one constant, Instance, usable as a single shared value.
 */
package app.config

enum class Singleton {
    Instance;
}
