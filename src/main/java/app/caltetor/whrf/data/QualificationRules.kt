package app.caltetor.whrf.data

import kotlinx.datetime.LocalDate

/**
 * Qualification rules: requirements with generic `{scope, values}`
 * conditions, the users' qualification grants and the destination-to-waters
 * links. The engine only knows how to match scopes; business rules arrive
 * purely as [Requirement] data.
 */
data class QualificationRules(
	val requirements: List<Requirement>,
	val grants: List<Grant>,
	/** User ids exempt from booking checks. */
	val bookingExemptUserIds: Set<String> = emptySet(),
	val destinationWaters: Map<String, List<String>> = emptyMap(),
) {
	data class TypeRef(
		val id: String,
		val name: String,
	)

	enum class Mode { WARN, BLOCK }

	data class Condition(
		val scope: String,
		val values: List<String>,
	) {
		constructor(scope: String, value: String) : this(scope, listOf(value))
	}

	data class Requirement(
		val id: String,
		val name: String,
		val action: String,
		val mode: Mode,
		val conditions: List<Condition>,
		/** Empty = no grant qualifies. */
		val acceptedTypes: List<TypeRef>,
	)

	/** One stored qualification of one user. */
	data class Grant(
		val userId: String,
		val typeId: String,
		/** null = open-ended / unbounded validity. End date inclusive. */
		val validUntil: LocalDate?,
	)

	/**
	 * Context of a subject, derived from already-known booking data.
	 *
	 * @param crewRoles role ids the subject holds on this booking (feeds the
	 *   `crew_role` scope).
	 */
	data class Facts(
		val boatId: String? = null,
		val boatClass: String? = null,
		val boatKind: String? = null,
		val equipmentType: String? = null,
		val destinationId: String? = null,
		val watersIds: List<String> = emptyList(),
		val crewRoles: List<String> = emptyList(),
	)

	data class Subject(val userId: String, val facts: Facts)

	enum class Status { MET, MISSING, EXPIRED }

	data class Result(
		val requirementId: String,
		val requirementName: String,
		val action: String,
		val mode: Mode,
		val status: Status,
		val userId: String,
		/** Latest expiry of the matching grants; null when missing or unbounded. */
		val validUntil: LocalDate?,
		val acceptedTypes: List<TypeRef>,
	) {
		val met: Boolean get() = status == Status.MET
	}

	// An explicit waters id wins; otherwise the destination's linked waters.
	fun watersFor(watersId: String?, destinationId: String?): List<String> {
		// A blank waters id is ignored and falls through to the destination lookup.
		if (!watersId.isNullOrBlank()) return listOf(watersId) // explicit waters override
		// An unknown destination gives no waters, so "waters" conditions cannot match.
		if (!destinationId.isNullOrBlank()) return destinationWaters[destinationId].orEmpty()
		return emptyList()
	}

	/**
	 * Evaluate [action] for each subject. Empty when no requirement of this
	 * action exists or none matches/applies.
	 */
	fun evaluate(
		action: String,
		subjects: List<Subject>,
		today: LocalDate,
	): List<Result> {
		val applicable = requirements.filter { it.action == action }
		if (applicable.isEmpty()) return emptyList()
		val byUser = grants.groupBy { it.userId }
		val out = ArrayList<Result>()
		for (subject in subjects) {
			// Only requirements whose conditions match the subject's context.
			val scoped =
				applicable.filter { req ->
					req.conditions.all { matches(it, subject.facts) } &&
						appliesTo(req, subject.facts)
				}
			// Each subject gets one result per requirement that applies to it, so results repeat
			// requirement ids across subjects.
			for (req in scoped) {
				out +=
					resolve(
						req,
						subject.userId,
						byUser[subject.userId].orEmpty(),
						today,
					)
			}
		}
		return out
	}

	private fun resolve(
		req: Requirement,
		userId: String,
		grants: List<Grant>,
		today: LocalDate,
	): Result {
		// An empty accepted list leaves nothing typed, so the result is always MISSING.
		val accepted = req.acceptedTypes.map { it.id }.toSet()
		val typed = grants.filter { it.typeId in accepted }
		// The end date is inclusive: a grant ending today still counts as valid.
		val valid = typed.filter { it.validUntil == null || it.validUntil >= today }
		val (status, shown) =
			when {
				valid.isNotEmpty() -> {
					// A single open-ended grant makes the whole result unbounded, so the later
					// dates are not shown.
					val unbounded = valid.any { it.validUntil == null }
					Status.MET to
						if (unbounded) {
							null
						} else {
							valid.mapNotNull { it.validUntil }.max()
						}
				}
				// Every typed grant here carries a date, because a null one would have counted as
				// valid. The latest expiry is reported, e.g. 2023-03-01 and 2024-06-30 give
				// 2024-06-30.
				typed.isNotEmpty() -> Status.EXPIRED to typed.map { it.validUntil!! }.max()
				else -> Status.MISSING to null
			}
		return Result(req.id, req.name, req.action, req.mode, status, userId, shown, req.acceptedTypes)
	}

	companion object {
		const val START_TRIP = "start_trip"
		const val BOOK_EQUIPMENT = "book_equipment"

		/** No rules: evaluation always yields an empty list. */
		val NONE = QualificationRules(emptyList(), emptyList())

		/**
		 * Multi-valued scopes ("waters" vs facts.watersIds, "crew_role" vs
		 * facts.crewRoles) are true when ANY value is held; single-valued
		 * scopes by equality. Unknown scopes never match.
		 */
		fun matches(
			condition: Condition,
			facts: Facts,
		): Boolean = condition.values.any { v -> matchesValue(condition.scope, v, facts) }

		private fun matchesValue(
			scope: String,
			value: String,
			f: Facts,
		): Boolean =
			when (scope) {
				"boat_class" -> f.boatClass == value
				"boat_kind" -> f.boatKind == value
				"boat" -> f.boatId == value
				"equipment_type" -> f.equipmentType == value
				"destination" -> f.destinationId == value
				"waters" -> value in f.watersIds
				"crew_role" -> value in f.crewRoles
				else -> false
			}

		// Starting a trip with a launch is only subject to requirements
		// scoped to the equipment type or to a specific boat.
		private fun appliesTo(
			req: Requirement,
			f: Facts,
		): Boolean {
			if (req.action != START_TRIP) return true
			// Only a start_trip with a launch is narrowed. Every other action and equipment type
			// keeps all matching requirements.
			if (f.equipmentType != Equipment.LAUNCH) return true
			return req.conditions.any { it.scope == "equipment_type" || it.scope == "boat" }
		}

		/** Unmet BLOCK results. */
		fun blocking(results: List<Result>): List<Result> = results.filter { it.mode == Mode.BLOCK && !it.met }

		/** Unmet WARN results. */
		fun warnings(results: List<Result>): List<Result> = results.filter { it.mode == Mode.WARN && !it.met }

		/**
		 * Build the [Subject]s for a `start_trip` booking: one per crew
		 * member (user id, is-cox flag), plus the boat captain. Coxes get
		 * the crew role "cox", the captain "obmann"; all other facts come
		 * from [shared]. Subjects are sorted by user id.
		 */
		fun startTripSubjects(
			crew: List<Pair<String, Boolean>>,
			boatCaptainUserId: String?,
			shared: Facts,
		): List<Subject> {
			// Each user gets one subject even if listed twice. They count as cox if any of their
			// entries is.
			val roles = linkedMapOf<String, MutableSet<String>>()
			for ((userId, isCox) in crew) {
				val set = roles.getOrPut(userId) { linkedSetOf() }
				if (isCox) set += "cox"
			}
			// A blank captain id is treated as no captain.
			val captainId = boatCaptainUserId?.takeUnless { it.isBlank() }
			if (captainId != null) {
				// A captain who is also crew gets both roles. A captain outside the crew still
				// gets a subject with only "obmann".
				roles.getOrPut(captainId) { linkedSetOf() } += "obmann"
			}
			return roles.entries
				.sortedBy { it.key }
				.map { Subject(userId = it.key, facts = shared.copy(crewRoles = it.value.toList())) }
		}

		/**
		 * Build [QualificationRules] from the proto snapshot.
		 *
		 * An empty `valid_until` means no expiry and decodes to a null
		 * [Grant.validUntil]; a non-empty value is an ISO date, and a grant
		 * whose date cannot be parsed is dropped. A condition without
		 * `values` falls back to its single `value_`.
		 */
		fun fromProto(proto: app.caltetor.proto.v1.whrf.QualificationRules): QualificationRules {
			val reqs =
				proto.requirements.map { r ->
					Requirement(
						id = r.id,
						name = r.name,
						action = r.action,
						mode = if (r.mode == "block") Mode.BLOCK else Mode.WARN,
						conditions =
							r.conditions.map { c ->
								Condition(c.scope, c.values.ifEmpty { listOf(c.value_) })
							},
						acceptedTypes = r.accepted_types.map { t -> TypeRef(t.id, t.name) },
					)
				}
			val grants =
				proto.grants.mapNotNull { g ->
					val valid =
						if (g.valid_until.isBlank()) {
							null
						} else {
							runCatching {
								LocalDate.parse(g.valid_until)
							}.getOrNull()
						}
					// A blank date means open-ended, but an unparseable one drops the grant, so a
					// bad date never becomes unbounded validity.
					if (g.valid_until.isNotBlank() && valid == null) return@mapNotNull null
					Grant(g.user_id, g.qualification_type_id, valid)
				}
			return QualificationRules(
				requirements = reqs,
				grants = grants,
				bookingExemptUserIds = proto.booking_exempt_user_ids.toSet(),
				destinationWaters =
					proto.destination_waters.groupBy(
						{ it.destination_id },
						{ it.waters_id },
					),
			)
		}
	}
}
