package app.account.model.bind

/**
 * The policy holder entered on the life-insurance linking form: English name, ID number, birth date
 * as sent (yyyy-MM-dd) and as shown (MM/dd/yyyy).
 */
class BindAccountModel(
    var name: String?,
    var idNumber: String?,
    var birthDate: String?,
    var birthDateDisplay: String?
) {
    val englishName: String?
        get() = name
}
