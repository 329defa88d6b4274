package app.caltetor.whrf.ui.trip

import app.caltetor.whrf.data.QualificationRules
import kotlinx.datetime.LocalDate

/**
 * Render-ready view of one unmet qualification requirement: the member's
 * name, the rule that is missing, and the names of the qualification types
 * that would satisfy it.
 */
data class QualificationIssue(
    val memberName: String,
    val requirementName: String,
    val qualificationNames: List<String>,
    val expired: Boolean,
    val validUntil: LocalDate?,
) {
    /**
     * Only unmet results become issues, and their order is kept. An unresolved user id gives an
     * empty name. Expired is true only for EXPIRED status.
     */
    companion object {
        /** [nameOf] resolves a user id to a display name. */
        fun from(
            results: List<QualificationRules.Result>,
            nameOf: (String) -> String?,
        ): List<QualificationIssue> = results.filterNot { it.met }.map { r ->
            QualificationIssue(
                memberName = nameOf(r.userId).orEmpty(),
                requirementName = r.requirementName,
                qualificationNames = r.acceptedTypes.map { it.name },
                expired = r.status == QualificationRules.Status.EXPIRED,
                validUntil = r.validUntil,
            )
        }
    }
}
