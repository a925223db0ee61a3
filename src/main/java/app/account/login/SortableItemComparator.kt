package app.account.login

import app.region.RegionItem

/**
 * Every element must be a non-null RegionItem; anything else fails the cast.
 */
internal class SortableItemComparator<T : Any?> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        // null initials sort first instead of failing
        return compareValues((o1 as RegionItem).initial as Comparable<*>?, (o2 as RegionItem).initial as Comparable<*>?)
    }
}
