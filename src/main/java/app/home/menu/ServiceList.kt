package app.home.menu

class ServiceList(val serviceItems: List<MenuItem>) {
    companion object {

        /**
         * Maps a type id to a fixed list of menu items; only 1, 2, 3, 4 and 6 are accepted.
         */
        fun createPlate(typeId: Int): ServiceList {
            return when (typeId) {
                // List order is kept as written, so id 115 comes before 102.
                1-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 100,itemTitleRes = 0,iconsRes = 2),
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 101,itemTitleRes = 0,iconsRes = 2),
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 115,itemTitleRes = 0,iconsRes = 2),
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 102,itemTitleRes = 0,iconsRes = 2)
                ))}
                2-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 101,itemTitleRes = 0,iconsRes = 2)
                    ))}
                3-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 116,itemTitleRes = 0,iconsRes = 2)
                    ))}
                4-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 117,itemTitleRes = 0,iconsRes = 2),
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 118,itemTitleRes = 0,iconsRes = 2)
                    ))}
                6-> {
                    ServiceList(listOf(
                            MenuItem.Factory.create(create = MenuItem.DEFAULT_TYPE,id = 119,itemTitleRes = 0,iconsRes = 2)
                    ))}
                else -> {
                    // Any other id, 5 included, throws rather than returning an empty list.
                    throw IllegalArgumentException("illegal type, can not find matched plate")
                }
            }
        }

    }
}
