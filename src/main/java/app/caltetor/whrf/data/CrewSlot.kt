/*
 * Holds one crew seat (its position, role and an optional member id or guest name) and converts it
 * to the CrewMember message.
 */
package app.caltetor.whrf.data

import app.caltetor.proto.v1.whrf.CrewMember
import app.caltetor.proto.v1.whrf.CrewRole

data class CrewSlot(
    val seatPosition: Int,
    val role: Role,
    val userId: String? = null,
    val guestName: String? = null,
) {
  enum class Role(
      val proto: CrewRole,
  ) {
    COX(CrewRole.CREW_ROLE_COX),
    STROKE(CrewRole.CREW_ROLE_STROKE),
    ROWER(CrewRole.CREW_ROLE_ROWER),
    PASSENGER(CrewRole.CREW_ROLE_PASSENGER),
  }

  /**
   * A null userId or guestName is sent as an empty string rather than omitted.
   */
  internal fun toProto(): CrewMember =
      CrewMember(
          seat_position = seatPosition,
          role = role.proto,
          user_id = userId ?: "",
          guest_name = guestName ?: "",
      )
}
