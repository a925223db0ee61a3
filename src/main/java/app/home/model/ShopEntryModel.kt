/*
 * Shop entry section, built only from a non-empty resolved URL.
 */
package app.home.model

class ShopEntryModel(val entryUrl: String) {

}
