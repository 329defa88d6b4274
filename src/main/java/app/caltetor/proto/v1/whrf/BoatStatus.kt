/*
 * Maps four boat states to their proto3 integer values and back. The ADAPTER uses
 * BOAT_STATUS_UNSPECIFIED (0) as its default and does its int-to-enum lookup through fromValue.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class BoatStatus(override val value: Int) : WireEnum {
    BOAT_STATUS_UNSPECIFIED(0),
    BOAT_STATUS_ACTIVE(1),
    BOAT_STATUS_MAINTENANCE(2),
    BOAT_STATUS_RETIRED(3),
    ;

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<BoatStatus> = object : EnumAdapter<BoatStatus>(
            BoatStatus::class,
            Syntax.PROTO_3,
            BOAT_STATUS_UNSPECIFIED
        ) {
            override fun fromValue(value: Int): BoatStatus? = BoatStatus.fromValue(value)
        }

        @JvmStatic
        fun fromValue(value: Int): BoatStatus? = when (value) {
            0 -> BOAT_STATUS_UNSPECIFIED
            1 -> BOAT_STATUS_ACTIVE
            2 -> BOAT_STATUS_MAINTENANCE
            3 -> BOAT_STATUS_RETIRED
            else -> null
        }
    }
}
