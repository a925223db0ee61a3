/*
 * Wraps an ordered list of menu items, and builds the fixed list for each plate type through
 * createPlate, every item made by MenuItem.Factory.create from a numeric type.
 */
package app.home.menu

class ServiceList(val serviceItems: List<MenuItem>) {
    companion object {

        /**
         * Maps typeId to a fixed list kept in listOf order; for example typeId 4 gives items of
         * types 117 then 118, and typeId 2 gives only 101.
         */
        fun createPlate(typeId: Int): ServiceList {
            return when (typeId) {
                1-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(type = 100),
                            MenuItem.Factory.create(type = 101),
                            MenuItem.Factory.create(type = 115),
                            MenuItem.Factory.create(type = 102)
                ))}
                2-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(type = 101)
                    ))}
                3-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(type = 116)
                    ))}
                4-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(type = 117),
                            MenuItem.Factory.create(type = 118)
                    ))}
                6-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(type = 119)
                    ))}
                else -> {
                    // Any unlisted typeId, including 5, 0 or a negative, fails here rather than
                    // returning an empty list.
                    throw IllegalArgumentException("illegal type, can not find matched plate")
                }
            }
        }

    }
}
