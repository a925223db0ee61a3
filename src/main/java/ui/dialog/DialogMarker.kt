/*
 * Empty marker interface for dialog types that declares no members.
 */
package ui.dialog

interface DialogMarker
