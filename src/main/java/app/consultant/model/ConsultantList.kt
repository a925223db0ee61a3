package app.consultant.model

class ConsultantList(
    val hasMore: Boolean,
    val offset: Boolean,
    total: Int,
    val consultantList: List<ConsultantInfo>
)
