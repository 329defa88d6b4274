/*
 * Lists the engine-time modes with their fixed wire numbers and converts between numbers and
 * constants. ADAPTER decodes through fromValue and treats ENGINE_TIME_UNSPECIFIED (0) as the
 * default value.
 */
package app.caltetor.proto.v1.whrf

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

enum class EngineTime(override val value: Int) : WireEnum {
    /**
     * The wire numbers must stay stable, because encoded data stores only the number.
     */
    ENGINE_TIME_UNSPECIFIED(0),
    ENGINE_TIME_NONE(1),
    ENGINE_TIME_HOUR_METER(2),
    ENGINE_TIME_MANUAL(3);

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<EngineTime> = object : EnumAdapter<EngineTime>(
            EngineTime::class,
            Syntax.PROTO_3,
            ENGINE_TIME_UNSPECIFIED
        ) {
            override fun fromValue(`value`: Int): EngineTime? = EngineTime.fromValue(`value`)
        }

        /**
         * Returns null for any number outside 0–3, for example 5, instead of throwing.
         */
        @JvmStatic
        fun fromValue(`value`: Int): EngineTime? = when (`value`) {
            0 -> ENGINE_TIME_UNSPECIFIED
            1 -> ENGINE_TIME_NONE
            2 -> ENGINE_TIME_HOUR_METER
            3 -> ENGINE_TIME_MANUAL
            else -> null
        }
    }
}
